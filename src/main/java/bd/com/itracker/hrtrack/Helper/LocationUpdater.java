/*
 * Sends one location point to the server's location endpoint asynchronously, but only while the
 * stored login state says the user is logged in. Responses are logged. A failure whose message is
 * exactly the invalid-token text clears the stored login and broadcasts a logout, which
 * LoginStateBroadcastReceiver turns into the login screen.
 */
package bd.com.itracker.hrtrack.Helper;

import android.content.Context;
import android.content.Intent;
import android.util.Log;

import bd.com.itracker.hrtrack.BroadcastReceivers.LoginStateBroadcastReceiver;
import bd.com.itracker.hrtrack.Models.GenericResponse;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class LocationUpdater {
    private static final String TAG = "LocationUpdater";
    private Context mContext;
    private PrefManager prefManager;

    public LocationUpdater(Context context) {
        mContext = context;
    }

    public void updateCurrentLocation(String token, String lat, String lon){
        // Created here rather than in the constructor, and the callback below reuses this same
        // field.
        prefManager = new PrefManager(mContext);

        // When logged out, the method returns before any request is built.
        if(!prefManager.isLoggedIn())
            return;

        ApiInterface apiService = ApiClient.getClient().create(ApiInterface.class);
        Call<GenericResponse> call = apiService.updateLocation(token, lat, lon);

        call.enqueue(new Callback<GenericResponse>() {
            @Override
            public void onResponse(Call<GenericResponse> call, Response<GenericResponse> response) {
                GenericResponse updateLocationResp = response.body();
                // Retrofit gives a null body for non-2xx replies as well as for empty ones, so
                // only the HTTP code and message are logged.
                if (updateLocationResp == null) {
                    Log.e(TAG, "Failed - " + response.code() + " " + response.message());
                    return;
                }

                if (updateLocationResp.getSuccess()) {
                    Log.v(TAG, "Success - " + updateLocationResp.getMessage());
                }
                else {
                    Log.e(TAG, "Failed - " + updateLocationResp.getMessage());

                    //If authentication is invalid, we log the user out.
                    if(updateLocationResp.getMessage().equals("Invalid Authentication token provided")) {
                        prefManager.forgetLoginDetails();
                        Intent broadcastIntent = new Intent(mContext, LoginStateBroadcastReceiver.class);
                        broadcastIntent.setAction(LoginStateBroadcastReceiver.ACTION_LOGIN_STATE_UPDATE);
                        broadcastIntent.putExtra("data", "logout");
                        mContext.sendBroadcast(broadcastIntent);
                    }
                }
            }

            @Override
            public void onFailure(Call<GenericResponse> call, Throwable t) {
                Log.e(TAG, "Failed. " + t.toString());
            }
        });
    }
}
