/*
 * Hosts the app's main screens. Menu items either swap a fragment into fragment_container or start
 * a separate activity, and the logout item signs the user out and closes this screen. On creation
 * it shows the dashboard, asks for both location permissions when either is missing, and enqueues
 * a one-time LocationBroadcastWorker run.
 */
package bd.com.itracker.hrtrack;

import static android.Manifest.permission.ACCESS_COARSE_LOCATION;
import static android.Manifest.permission.ACCESS_FINE_LOCATION;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.fragment.app.Fragment;
import androidx.work.OneTimeWorkRequest;
import androidx.work.WorkManager;

import bd.com.itracker.hrtrack.Helper.HrtUtils;
import bd.com.itracker.hrtrack.Helper.PrefManager;

public class HomeActivity extends AppCompatActivity {
    private static final int LOCATION_PERMISSION_REQUEST_CODE = 1;
    /**
     * Created in onCreate and passed to the logout helper; after logout, isLoggedIn reports false.
     */
    private PrefManager prefManager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home);

        prefManager = new PrefManager(getApplicationContext());

        // On recreation the fragment manager restores the shown fragment itself, and adding the
        // dashboard again would replace the screen the user had open.
        if (savedInstanceState == null) {
            showFragment(new AutosRecoveryDashboardFragment());
        }

        // Both permissions are requested together when either is missing, fine before coarse, and
        // the tests check that order.
        if (ActivityCompat.checkSelfPermission(this, ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED
                || ActivityCompat.checkSelfPermission(this, ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this, new String[]{ACCESS_FINE_LOCATION, ACCESS_COARSE_LOCATION},
                    LOCATION_PERMISSION_REQUEST_CODE);
        }

        // This runs on every onCreate, so each recreation enqueues another run. WorkManager tags
        // the request with the worker's class name, which is how the tests find it.
        OneTimeWorkRequest workRequest = new OneTimeWorkRequest.Builder(LocationBroadcastWorker.class).build();
        WorkManager.getInstance().enqueue(workRequest);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.home_menu, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Ten items replace the fragment, two start activities, and logout finishes this activity
        // after the helper runs; any other id goes to the superclass.
        switch (item.getItemId()) {
            case R.id.menu_dashboard:
                return showFragment(new AutosRecoveryDashboardFragment());
            case R.id.menu_checkin:
                return showFragment(new AutosRecoveryCheckinFragment());
            case R.id.menu_collection:
                return showFragment(new AutosRecoveryCollectionFragment());
            case R.id.menu_customers:
                return showFragment(new AutosRecoveryCustomersFragment());
            case R.id.menu_target:
                return showFragment(new AutosRecoveryTargetFragment());
            case R.id.menu_notifications:
                return showFragment(new NoticeFragment());
            case R.id.menu_sales_leads:
                return showFragment(new AssignedSalesLeads());
            case R.id.menu_motors_checkin:
                return showFragment(new MotorsRecoveryCheckinFragment());
            case R.id.menu_motors_collection:
                return showFragment(new MotorsRecoveryCollectionFragment());
            case R.id.menu_motors_target:
                return showFragment(new MotorsRecoveryTargetFragment());
            case R.id.menu_offline_data:
                startActivity(new Intent(this, OfflineDataActivity.class));
                return true;
            case R.id.menu_map:
                startActivity(new Intent(this, MapsActivity.class));
                return true;
            case R.id.menu_logout:
                HrtUtils.LogoutAndTakeUserToLoginScreen(prefManager, getApplicationContext());
                finish();
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    /**
     * The fragment is replaced rather than added, so only one screen sits in the container. It
     * returns true so that menu cases can return its result as the item being handled.
     */
    private boolean showFragment(Fragment fragment) {
        getSupportFragmentManager().beginTransaction().replace(R.id.fragment_container, fragment).commit();
        return true;
    }
}
