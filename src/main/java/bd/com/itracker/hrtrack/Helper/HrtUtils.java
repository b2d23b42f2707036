/*
 * Static helpers for uploading a location, storing one locally, logging out and formatting
 * timestamps. updateLocation passes a fix to UserDataUpdater for sending. saveDataLocally stores a
 * fix taken from a location-result intent through SaveUserData. LogoutAndTakeUserToLoginScreen
 * clears the stored login and broadcasts a logout, which LoginStateBroadcastReceiver turns into
 * the login screen.
 */
package bd.com.itracker.hrtrack.Helper;

import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.text.format.DateFormat;
import android.util.Log;

import bd.com.itracker.hrtrack.BroadcastReceivers.LoginStateBroadcastReceiver;
import bd.com.itracker.hrtrack.Models.UserData;

import com.google.android.gms.location.LocationResult;

import java.util.Calendar;
import java.util.Locale;

public class HrtUtils {
    private static final String TAG = "HrtUtils";
    // Location updates intervals in milliseconds
    public static final long UPDATE_INTERVAL = 60000; // 1 minute
    public static final long FASTEST_UPDATE_INTERVAL = 30000; // 30 sec
    public static final long MAX_WAIT_TIME = UPDATE_INTERVAL * 2; // 2 minutes


    public static void updateLocation(Context context, Location loc) {
        Log.v(TAG, "UpdateLocation in HrtUtils called.");

        double lat = loc.getLatitude();
        double lon = loc.getLongitude();
        // getDateFormatted expects seconds, so the millisecond time is divided here and multiplied
        // back there; for example, 1500 ms becomes 1 s and prints as that whole second, dropping
        // the sub-second part.
        String createdAt = getDateFormatted(loc.getTime() / 1000);

        UserData locData = new UserData(lat, lon, createdAt, "location_data", "{}");
        UserDataUpdater userDataUpdater = new UserDataUpdater(context);

        userDataUpdater.updateUserData(locData);
    }

    public static void saveDataLocally(Context context, Intent intent) {
        LocationResult result = LocationResult.extractResult(intent);

        SaveUserData dataSaver = new SaveUserData(context);

        if (result != null) {
            // Takes the first location of the batch and stores its raw millisecond time as text,
            // not the formatted date that updateLocation uses; 0 is passed as isUploaded.
            Location lastLocation = result.getLocations().get(0);
            double lat = lastLocation.getLatitude();
            double lon = lastLocation.getLongitude();
            String createdAt = String.valueOf(lastLocation.getTime());

            Log.v(TAG, "Saving Data to Database...");

            dataSaver.saveToDatabase(lat, lon, createdAt, "location_data", "{}", 0);
        } else {
            Log.v("SaveData", "No Location Data");
        }
    }

    public static void LogoutAndTakeUserToLoginScreen(PrefManager pref, Context mContext) {
        pref.forgetLoginDetails();
        // The explicit intent names the receiver class, so it is delivered to
        // LoginStateBroadcastReceiver; because "logout" differs from "login", the receiver opens
        // LoginActivity.
        Intent broadcastIntent = new Intent(mContext, LoginStateBroadcastReceiver.class);
        broadcastIntent.setAction(LoginStateBroadcastReceiver.ACTION_LOGIN_STATE_UPDATE);
        broadcastIntent.putExtra("data", "logout");
        mContext.sendBroadcast(broadcastIntent);
    }

    public static String getDateFormatted(long timestamp) {
        Calendar calendar = Calendar.getInstance(Locale.ENGLISH);
        calendar.setTimeInMillis(timestamp * 1000);
        return DateFormat.format("yyyy-MM-dd HH:mm:ss", calendar).toString();
    }
}
