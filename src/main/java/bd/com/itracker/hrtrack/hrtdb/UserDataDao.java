/*
 * Room access to user_data for inserting a record and observing all records.
 */
package bd.com.itracker.hrtrack.hrtdb;

import androidx.lifecycle.LiveData;
import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.Query;

import bd.com.itracker.hrtrack.Entities.UserData;

import java.util.List;

@Dao
public interface UserDataDao {
    @Insert
    void insert(UserData userData);

    /**
     * Lists records newest first by id. The LiveData emits again whenever the table changes.
     */
    @Query("SELECT * FROM user_data ORDER BY id DESC")
    LiveData<List<UserData>> getAllUserData();
}
