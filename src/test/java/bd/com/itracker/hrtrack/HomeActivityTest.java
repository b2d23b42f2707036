/*
 * Checks HomeActivity's start-up and its menu: the dashboard shows first, both location
 * permissions are requested, the location worker is enqueued, and each menu item opens its
 * fragment or activity. The two static helpers read the shown fragment and the next started
 * activity, and other tests reuse them.
 */
package bd.com.itracker.hrtrack;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertArrayEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;

import androidx.fragment.app.Fragment;
import androidx.work.WorkManager;

import org.junit.Test;

public class HomeActivityTest extends AppTestBase {

    @Test
    public void showsDashboardAsksForLocationAndStartsTheLocationJob() throws Exception {
        logIn("IFAD AUTOS LTD");
        HomeActivity home = openHome(R.id.menu_dashboard);
        assertEquals(AutosRecoveryDashboardFragment.class, shown(home).getClass());
        assertArrayEquals(new String[]{Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION},
                shadowOf(home).getLastRequestedPermission().requestedPermissions);
        assertFalse(WorkManager.getInstance().getWorkInfosByTag(LocationBroadcastWorker.class.getName()).get().isEmpty());
    }

    @Test
    public void eachMenuItemOpensItsScreen() throws Exception {
        logIn("IFAD AUTOS LTD");
        // The sales leads screen requests leads when shown, so it is given an empty but valid
        // reply.
        answers.put("/iel/sales-leads", "{\"success\":true,\"sales_leads\":[]}");
        // items and screens are parallel arrays: the item at each index must open the fragment
        // class at the same index.
        int[] items = {R.id.menu_checkin, R.id.menu_collection, R.id.menu_customers, R.id.menu_target,
                R.id.menu_notifications, R.id.menu_sales_leads, R.id.menu_motors_checkin,
                R.id.menu_motors_collection, R.id.menu_motors_target};
        Class<?>[] screens = {AutosRecoveryCheckinFragment.class, AutosRecoveryCollectionFragment.class,
                AutosRecoveryCustomersFragment.class, AutosRecoveryTargetFragment.class, NoticeFragment.class,
                AssignedSalesLeads.class, MotorsRecoveryCheckinFragment.class, MotorsRecoveryCollectionFragment.class,
                MotorsRecoveryTargetFragment.class};
        for (int i = 0; i < items.length; i++) {
            HomeActivity home = openHome(items[i]);
            assertEquals(screens[i], shown(home).getClass());
            // Lets each screen's requests finish before the next home screen opens.
            settle();
        }
        // These two items start activities instead of swapping a fragment.
        assertEquals(OfflineDataActivity.class.getName(), nextStarted(openHome(R.id.menu_offline_data)));
        assertEquals(MapsActivity.class.getName(), nextStarted(openHome(R.id.menu_map)));
    }

    static Fragment shown(HomeActivity home) {
        return home.getSupportFragmentManager().findFragmentById(R.id.fragment_container);
    }

    static String nextStarted(HomeActivity home) {
        // This throws NullPointerException, failing the test, when no activity was started.
        Intent intent = shadowOf(home).getNextStartedActivity();
        return intent.getComponent().getClassName();
    }
}
