/*
 * On each broadcast it starts a short burst of high-accuracy location requests through the fused
 * location provider and sends each fix to the server through LocationUpdater with the stored auth
 * token. The request, callback and client are kept in fields so that the delayed Runnable can
 * remove the same callback it registered. Updates are removed 5 seconds after onReceive, so only
 * fixes that arrive within that window are uploaded. Without location permission nothing is
 * requested.
 */
package bd.com.itracker.hrtrack.Helper;

import static android.Manifest.permission.ACCESS_COARSE_LOCATION;
import static android.Manifest.permission.ACCESS_FINE_LOCATION;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.Location;
import android.os.Handler;
import android.os.Looper;
import android.text.format.DateFormat;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;

import com.google.android.gms.location.FusedLocationProviderClient;
import com.google.android.gms.location.LocationCallback;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationResult;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;

import java.util.List;

public class LocationAlarm extends BroadcastReceiver {
    private LocationRequest locationRequest;
    private LocationCallback locationCallback;
    private FusedLocationProviderClient fusedLocationClient;
    private double lat, lon;
    private long locTime;
    private LocationUpdater locationUpdater;
    private PrefManager prefManager;

    /**
     * These intervals are far longer than the 5-second window below; they shape the request, but
     * the window decides how long the updates run.
     */
    private long UPDATE_INTERVAL = 10 * 60 * 1000;  /* 10 min */
    private long FASTEST_INTERVAL = 5 * 60 * 1000; /* 5 min */

    @Override
    public void onReceive(Context context, Intent intent) {
        // Both helpers are rebuilt on every broadcast and are read later by the callback, which
        // runs after onReceive has returned.
        locationUpdater = new LocationUpdater(context);
        prefManager = new PrefManager(context);

        // Either permission is enough; the request is skipped only when fine and coarse location
        // are both denied.
        if (ActivityCompat.checkSelfPermission(context, ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED
                && ActivityCompat.checkSelfPermission(context, ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            Log.e("LocationAlarm", "Location permission is not granted.");
            return;
        }
        locationRequest = new LocationRequest();

        locationRequest.setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY);
        locationRequest.setInterval(UPDATE_INTERVAL);
        locationRequest.setFastestInterval(FASTEST_INTERVAL);
        locationCallback = new LocationCallback() {
            @Override
            public void onLocationResult(LocationResult locationResult) {
                if (locationResult == null) {
                    Log.e("LocationResult", "Location Result Null");
                    return;
                }
                List<Location> list = locationResult.getLocations();
                if (list.size() > 0) {
                    //showing the last location, locationResult.getLastLocation() should also work
                    Location location = list.get(list.size() - 1);
                    lat = location.getLatitude();
                    lon = location.getLongitude();
                    locTime = location.getTime();

                    Log.v("LocationDetails: ", "Lat: " + Double.toString(lat) + ", Lon: " + Double.toString(lon) + ", Time: " + convertDate(Long.toString(locTime), "yyyy-MM-dd hh:mm:ss"));

                    Log.v("LocationCallback", "Location is being updated...");
                    locationUpdater.updateCurrentLocation(prefManager.getAuthToken(), Double.toString(lat), Double.toString(lon));
                }
            }
        };
        fusedLocationClient = LocationServices.getFusedLocationProviderClient(context);
        // Results are delivered on the main looper, so onLocationResult runs on the UI thread; the
        // completion listener only logs whether registration succeeded.
        fusedLocationClient.requestLocationUpdates(locationRequest, locationCallback, Looper.getMainLooper())
                .addOnCompleteListener(new OnCompleteListener<Void>() {
                    @Override
                    public void onComplete(@NonNull Task<Void> task) {
                        if (task.isSuccessful()) {
                            Log.v("RequestLocationUpdate", "Success - Location will be requested periodically.");
                        } else {
                            Log.e("RequestLocationUpdate", "Failure - Location will not be requested periodically.");
                        }
                    }
                });

        // Handler() with no argument binds to the calling thread's looper; onReceive runs on the
        // main thread, so the removal runs there 5000 ms later.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                fusedLocationClient.removeLocationUpdates(locationCallback);
            }
        }, 5 * 1000);
    }

    /**
     * Takes milliseconds as text and parses them back to a long before formatting; text that is
     * not numeric throws NumberFormatException.
     */
    private static String convertDate(String dateInMilliseconds, String dateFormat) {
        return DateFormat.format(dateFormat, Long.parseLong(dateInMilliseconds)).toString();
    }
}
