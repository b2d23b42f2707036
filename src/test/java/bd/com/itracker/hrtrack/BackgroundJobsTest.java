/*
 * Checks the app's background location work: fixes saved offline and listed on the offline screen,
 * fixes uploaded to save-user-data only while logged in, the location alarm's fused updates, the
 * boot path that arms the alarm, the dated log file, vehicle model suggestions and the map screen.
 * Replies are set per path through answers and codes. A refusal body sent with status 500 leaves
 * the login in place, while the same body with a normal status logs the user out.
 */
package bd.com.itracker.hrtrack;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.mockito.ArgumentMatchers.any;
import static org.mockito.Mockito.mock;
import static org.mockito.Mockito.mockStatic;
import static org.mockito.Mockito.verify;
import static org.mockito.Mockito.when;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlarmManager;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.os.Looper;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.work.WorkInfo;
import androidx.work.WorkManager;

import bd.com.itracker.hrtrack.Adapts.VehicleModelAdapter;
import bd.com.itracker.hrtrack.Helper.HrtUtils;
import bd.com.itracker.hrtrack.Helper.LocationAlarm;
import bd.com.itracker.hrtrack.Helper.MyLogger;
import bd.com.itracker.hrtrack.Helper.PrefManager;
import bd.com.itracker.hrtrack.Models.VehicleModel;

import com.google.android.gms.location.FusedLocationProviderClient;
import com.google.android.gms.location.LocationCallback;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationResult;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.tasks.Tasks;

import org.junit.Test;
import org.mockito.ArgumentCaptor;
import org.mockito.MockedStatic;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlarmManager;

import java.io.File;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Map;

public class BackgroundJobsTest extends AppTestBase {
    /**
     * Every fix uses this one time, so the shown row text and the created_at field can be checked
     * exactly.
     */
    private static final long FIX_TIME = 1767225600000L;

    private static Location fix(double lat, double lon) {
        Location location = new Location("fused");
        location.setLatitude(lat);
        location.setLongitude(lon);
        location.setTime(FIX_TIME);
        return location;
    }

    @Test
    public void aFixStoredOfflineIsListedOnTheOfflineScreen() throws Exception {
        // An intent with no location result goes in first; the count of one below shows that it
        // stores nothing.
        HrtUtils.saveDataLocally(app, new Intent());
        Intent located = new Intent().putExtra("com.google.android.gms.location.EXTRA_LOCATION_RESULT",
                LocationResult.create(Collections.singletonList(fix(23.7806, 90.4074))));
        HrtUtils.saveDataLocally(app, located);

        OfflineDataActivity offline = Robolectric.buildActivity(OfflineDataActivity.class).setup().get();
        RecyclerView list = offline.findViewById(R.id.userdata_recycler_view);
        // The offline list fills after setup, and settle lets any further load finish before the
        // count is checked.
        waitUntil(() -> list.getAdapter().getItemCount() > 0);
        settle();
        assertEquals(1, list.getAdapter().getItemCount());
        // A RecyclerView creates its row views only once it is measured and laid out, so
        // getChildAt would find no row before this.
        list.measure(0, 0);
        list.layout(0, 0, 480, 800);
        // Rows read "data_type: lat, lon at time", with the time as raw milliseconds.
        assertEquals("location_data: 23.7806, 90.4074 at " + FIX_TIME, ((TextView) list.getChildAt(0)).getText().toString());

        offline.onBackPressed();
        assertEquals(HomeActivity.class.getName(), shadowOf(offline).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void aFixIsUploadedAsUserDataOnlyWhenLoggedIn() throws Exception {
        HrtUtils.updateLocation(app, fix(23.7806, 90.4074));
        settle();
        assertEquals(0, server.getRequestCount());

        logIn("IFAD AUTOS LTD");
        answers.put("/save-user-data", "{\"success\":false,\"message\":\"User authentication failed.\"}");
        // The refusal body comes with status 500, and the login survives: only a normal reply with
        // that message logs the user out.
        codes.put("/save-user-data", 500);
        HrtUtils.updateLocation(app, fix(23.7806, 90.4074));
        // Waiting for this request before clearing codes makes sure the next upload is the one
        // that gets the normal reply.
        nextRequest("save-user-data");
        settle();
        assertTrue(new PrefManager(app).isLoggedIn());
        codes.clear();
        HrtUtils.updateLocation(app, fix(23.7806, 90.4074));
        Map<String, String> form = nextRequest("save-user-data");
        assertEquals(TOKEN, form.get("token"));
        assertEquals("23.7806", form.get("lat"));
        assertEquals("90.4074", form.get("lon"));
        // created_at is the fix's own time, not the send time, formatted in the default time zone.
        assertEquals(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(FIX_TIME)), form.get("created_at"));
        assertEquals("location_data", form.get("data_type"));
        // The same body now arrives with a normal status, and this refusal logs the user out.
        waitUntil(() -> !new PrefManager(app).isLoggedIn());
    }

    @Test
    public void theLocationAlarmReportsFusedFixesOnlyWithPermission() throws Exception {
        logIn("IFAD AUTOS LTD");
        answers.put("/location", "{\"success\":false,\"message\":\"Invalid Authentication token provided\"}");
        FusedLocationProviderClient client = mock(FusedLocationProviderClient.class);
        // requestLocationUpdates is stubbed to return a finished task, so the alarm gets a task
        // back rather than null.
        when(client.requestLocationUpdates(any(LocationRequest.class), any(LocationCallback.class), any(Looper.class)))
                .thenReturn(Tasks.forResult(null));
        try (MockedStatic<LocationServices> locationServices = mockStatic(LocationServices.class)) {
            locationServices.when(() -> LocationServices.getFusedLocationProviderClient(any(Context.class))).thenReturn(client);
            // Without location permission, the alarm does not call LocationServices at all.
            new LocationAlarm().onReceive(app, new Intent());
            locationServices.verifyNoInteractions();

            shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
            new LocationAlarm().onReceive(app, new Intent());
            ArgumentCaptor<LocationCallback> callback = ArgumentCaptor.forClass(LocationCallback.class);
            // The callback the alarm registers is captured so that fixes can be fed to it by hand.
            verify(client).requestLocationUpdates(any(LocationRequest.class), callback.capture(), any(Looper.class));
            codes.put("/location", 500);
            callback.getValue().onLocationResult(LocationResult.create(Collections.singletonList(fix(1, 2))));
            // Waiting inside the block ties the 500 reply to this request before codes are
            // cleared.
            nextRequest("location");
            settle();
            assertTrue(new PrefManager(app).isLoggedIn());
            codes.clear();
            // With two fixes in one result, only the last is sent: the query carries the second
            // fix's coordinates.
            callback.getValue().onLocationResult(LocationResult.create(Arrays.asList(fix(1, 2), fix(23.7806, 90.4074))));
        }
        // This is read after the static mock closes, because the callback already sent the
        // request.
        Map<String, String> query = nextRequest("location");
        assertEquals(Arrays.asList(TOKEN, "23.7806", "90.4074"), Arrays.asList(query.get("token"), query.get("lat"), query.get("lon")));
        waitUntil(() -> !new PrefManager(app).isLoggedIn());
    }

    @Test
    public void bootStartsTheWorkerWhichArmsTheLocationAlarm() throws Exception {
        app.sendBroadcast(new Intent(Intent.ACTION_BOOT_COMPLETED));
        // Delivers the boot broadcast on the main looper. The checks below show that it led to a
        // finished worker run and to a repeating alarm with interval UPDATE_INTERVAL that targets
        // LocationAlarm.
        shadowOf(Looper.getMainLooper()).idle();
        List<WorkInfo> work = WorkManager.getInstance().getWorkInfosByTag(LocationBroadcastWorker.class.getName()).get();
        assertEquals(WorkInfo.State.SUCCEEDED, work.get(0).getState());
        ShadowAlarmManager.ScheduledAlarm alarm = shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE)).getNextScheduledAlarm();
        assertEquals(HrtUtils.UPDATE_INTERVAL, alarm.getIntervalMs());
        assertEquals(LocationAlarm.class.getName(), shadowOf(alarm.operation).getSavedIntent().getComponent().getClassName());
    }

    @Test
    public void theFileLogAppendsDatedLines() throws Exception {
        MyLogger logger = new MyLogger(app);
        logger.writeDataToFile("LocationAlarm", "alarm received");
        logger.writeDataToFile("LocationUpdater", "location sent");
        String log = new String(Files.readAllBytes(new File(app.getFilesDir(), "hrtracklog.txt").toPath()));
        String date = "\\d{4}-\\d\\d-\\d\\d \\d\\d:\\d\\d:\\d\\d";
        // Each entry reads "date : tag : message" and ends with a line feed and then a carriage
        // return; the second call appends after the first.
        assertTrue(log, log.matches(date + " : LocationAlarm : alarm received\n\r" + date + " : LocationUpdater : location sent\n\r"));
    }

    @Test
    public void vehicleModelsAreSuggestedByAnyPartOfTheirName() throws Exception {
        // The models go in as an ArrayList, because a filter that clears the adapter would throw
        // on the fixed-size list that Arrays.asList returns.
        VehicleModelAdapter adapter = new VehicleModelAdapter(app, R.layout.vehicle_model_listview_row, R.id.listview_vehicle_model,
                Arrays.asList(new VehicleModel("Ashok Leyland Dost"), new VehicleModel("Tata Ace"), new VehicleModel("Mahindra Supro")).stream()
                        .collect(java.util.stream.Collectors.toCollection(java.util.ArrayList::new)));
        // "LEY" matches only one of the three names, inside its second word, so matching ignores
        // case and is not limited to the start of the name.
        adapter.getFilter().filter("LEY");
        waitUntil(() -> adapter.getCount() == 1);
        assertEquals("Ashok Leyland Dost", ((TextView) adapter.getView(0, null, null)).getText().toString());
        // Picking a suggestion puts the model's full name in the field.
        assertEquals("Ashok Leyland Dost", adapter.getFilter().convertResultToString(adapter.getItem(0)));
    }

    @Test
    public void theMapScreenOpensWithItsMapFragment() {
        MapsActivity maps = Robolectric.buildActivity(MapsActivity.class).setup().get();
        // The map fragment is present, and the activity did not finish itself during setup.
        assertTrue(maps.getSupportFragmentManager().findFragmentById(R.id.map) instanceof SupportMapFragment);
        assertFalse(maps.isFinishing());
    }
}
