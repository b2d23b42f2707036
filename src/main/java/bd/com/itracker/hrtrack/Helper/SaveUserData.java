/*
 * Stores one user-data row, such as a location point, in the local database. saveToDatabase fills
 * a UserData entity and hands it to an AsyncTask, so the insert runs on a background thread and
 * the call returns before the row is written.
 */
package bd.com.itracker.hrtrack.Helper;

import android.content.Context;
import android.os.AsyncTask;
import android.util.Log;

import bd.com.itracker.hrtrack.Entities.UserData;
import bd.com.itracker.hrtrack.hrtdb.DatabaseClient;

final class SaveUserData {
    private static final String TAG = "SaveUserData";
    private Context mContext;

    SaveUserData(Context context) {
        mContext = context;
    }

    void saveToDatabase(double lat, double lon, String createdAt, String dataType, String typeSpecificData, int isUploaded) {
        UserData userData = new UserData();
        userData.setLat(lat);
        userData.setLon(lon);
        userData.setCreatedAt(createdAt);
        userData.setDataType(dataType);
        userData.setTypeSpecificData(typeSpecificData);
        userData.setIsUploaded(isUploaded);

        // Each call starts a new task; AsyncTask.execute runs tasks one at a time on a shared
        // background executor, so inserts run in the order they are called.
        new InsertUserDataTask(mContext, userData).execute();
    }

    //Inserts the data on a background thread instead of the main thread.
    private static class InsertUserDataTask extends AsyncTask<Void, Void, Boolean> {
        private Context mCtx;
        private UserData userData;

        InsertUserDataTask(Context context, UserData ud) {
            mCtx = context;
            userData = ud;
        }

        @Override
        protected Boolean doInBackground(Void... voids) {
            DatabaseClient.getInstance(mCtx).getHrtDatabase().getUserDataDao().insert(userData);
            // Returns true whenever insert returns, so onPostExecute always takes its first
            // branch; an exception thrown in insert ends the task before this line.
            return true;
        }

        @Override
        protected void onPostExecute(Boolean value) {
            if (value) {
                Log.v(TAG, "User Data Saved. Returned True. Why???");
            } else {
                Log.e(TAG, "User Data Saving Failed. False Returned. Why???");
            }
        }
    }
}
