/*
 * Gives callers the stored location records without exposing the database setup. It fetches the
 * DAO from the shared DatabaseClient singleton.
 */
package bd.com.itracker.hrtrack.Repositories;

import android.content.Context;

import androidx.lifecycle.LiveData;

import bd.com.itracker.hrtrack.Entities.UserData;
import bd.com.itracker.hrtrack.hrtdb.DatabaseClient;
import bd.com.itracker.hrtrack.hrtdb.UserDataDao;

import java.util.List;

public class UserDataRepository {
    private UserDataDao userDataDao;

    public UserDataRepository(Context context) {
        // Each repository shares the one database instance that DatabaseClient keeps.
        userDataDao = DatabaseClient.getInstance(context).getHrtDatabase().getUserDataDao();
    }

    public LiveData<List<UserData>> getListLiveData() {
        return userDataDao.getAllUserData();
    }
}
