/*
 * Room database declaration listing UserData as its only table.
 */
package bd.com.itracker.hrtrack.hrtdb;

import androidx.room.Database;
import androidx.room.RoomDatabase;

import bd.com.itracker.hrtrack.Entities.UserData;

/**
 * Any change to UserData's fields needs a higher version and a migration.
 */
@Database(entities = {UserData.class}, version = 1, exportSchema = false)
public abstract class HrtDatabase extends RoomDatabase {
    public abstract UserDataDao getUserDataDao();
}
