/*
 * Sends one UserData record (coordinates, creation time, data type and JSON payload) to the server
 * through the ApiTwoClient Retrofit interface, using the auth token read from PrefManager. Nothing
 * is sent when PrefManager reports no login. The request runs asynchronously and its result is
 * only logged. The one exception is a reply with the exact message "User authentication failed.",
 * which clears the stored login details and sends a logout broadcast to
 * LoginStateBroadcastReceiver.
 */
package bd.com.itracker.hrtrack.Helper;

import android.content.Context;
import android.content.Intent;
import android.util.Log;

import bd.com.itracker.hrtrack.BroadcastReceivers.LoginStateBroadcastReceiver;
import bd.com.itracker.hrtrack.Models.GenericResponse;
import bd.com.itracker.hrtrack.Models.UserData;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class UserDataUpdater {

    private static final String TAG = "UserDataUpdater";

    private Context mContext;
    private PrefManager prefManager;

    public UserDataUpdater(Context context) {
        mContext = context;
    }

    public void updateUserData(UserData userData) {

        // A new PrefManager is built on every call, so the login check reads the current stored
        // state; the callback below reuses this same field.
        prefManager = new PrefManager(mContext);
        if(!prefManager.isLoggedIn()) {
            Log.e(TAG, "User is not logged in!");
            return;
        }

        ApiInterface apiInterface = ApiTwoClient.getClient().create(ApiInterface.class);
        Call<GenericResponse> call = apiInterface.saveUserData(prefManager.getAuthToken(),
                userData.getLat(), userData.getLon(), userData.getCreatedAt(), userData.getCreatedAt(),
                userData.getDataType(), userData.getJsonData());

        // enqueue returns at once, and the result arrives only in this callback, so the caller
        // never gets a success or error value back.
        call.enqueue(new Callback<GenericResponse>() {
            @Override
            public void onResponse(Call<GenericResponse> call, Response<GenericResponse> response) {

                GenericResponse userDataResponse = response.body();
                // Retrofit leaves body() null for unsuccessful HTTP statuses, so this branch logs
                // the status code and message and stops.
                if(userDataResponse == null) {
                    Log.e(TAG, "Failure on updating user data: " + response.code() + " " + response.message());
                    return;
                }
                if(userDataResponse.getSuccess()) {
                    Log.v(TAG, "Success on updating user data");
                } else {
                    Log.e(TAG, "System Failure on updating user data");
                    Log.e(TAG, userDataResponse.getMessage());

                    // The server rejected the token: drop the stored login and notify the app
                    if(userDataResponse.getMessage().equals("User authentication failed.")) {
                        // Stored login details are forgotten before the broadcast is sent, so
                        // anything that reacts to it already sees no saved login.
                        prefManager.forgetLoginDetails();

                        Intent intent = new Intent(mContext, LoginStateBroadcastReceiver.class);
                        intent.setAction("bd.com.itracker.hrtrack.action.LOGIN_STATE_UPDATE");
                        intent.putExtra("data", "logout");
                        mContext.sendBroadcast(intent);
                    }
                }


            }

            @Override
            public void onFailure(Call<GenericResponse> call, Throwable t) {
                // Network or conversion failures end here; the Throwable is not logged and the
                // request is not retried.
                Log.e(TAG, "Call Failure on updating user data");
            }
        });

    }
}
