/*
 * Lazily creates and keeps a single Room database named "hrtdb" for the whole process.
 */
package bd.com.itracker.hrtrack.hrtdb;

import android.content.Context;

import androidx.room.Room;

public class DatabaseClient {
    private static final String DATABASE_NAME = "hrtdb";
    private static DatabaseClient mInstance;
    private HrtDatabase hrtDatabase;

    private DatabaseClient(Context context) {
        // Uses the application context so the database does not hold on to an Activity.
        hrtDatabase = Room.databaseBuilder(context.getApplicationContext(), HrtDatabase.class, DATABASE_NAME).build();
    }

    /**
     * synchronized ensures only one instance is built even if threads race. The Context passed on
     * later calls is ignored.
     */
    public static synchronized DatabaseClient getInstance(Context context) {
        if (mInstance == null) {
            mInstance = new DatabaseClient(context);
        }
        return mInstance;
    }

    public HrtDatabase getHrtDatabase() {
        return hrtDatabase;
    }
}
