/*
 * main hands its two arguments to launch through system properties, because JUnitCore creates the
 * test class itself and passes it nothing. The exit code is 0 only when launch passed. launch
 * types the values into the login form, waits for the login to end, follows the one started
 * activity if there is any, and prints what ends up on screen.
 */
package bd.com.itracker.hrtrack;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.junit.runner.notification.Failure;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/**
 * The start, not a test (the test run leaves it out): Robolectric plays Android, opens the manifest's
 * launcher activity against the backend that hrtrack.api.url names, signs in and prints the screen reached.
 * Usage (README): HrtrackLauncher EMPLOYEE_ID PASSWORD
 */
@RunWith(RobolectricTestRunner.class)
public class HrtrackLauncher {

    public static void main(String[] args) {
        // A missing argument becomes an empty string, so the form is still filled and submitted.
        System.setProperty("hrtrack.launch.employee", args.length > 0 ? args[0] : "");
        System.setProperty("hrtrack.launch.password", args.length > 1 ? args[1] : "");
        Result result = JUnitCore.runClasses(HrtrackLauncher.class);
        for (Failure failure : result.getFailures()) {
            System.err.println(failure.getTrace());
        }
        System.exit(result.wasSuccessful() ? 0 : 1);
    }

    @Test
    public void launch() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // WorkManager is set up before any screen opens, because HomeActivity enqueues work in its
        // onCreate.
        AppTestBase.initWorkManager(app);
        Activity activity = start(app.getPackageManager().getLaunchIntentForPackage(app.getPackageName()));
        ((EditText) activity.findViewById(R.id.input_employee_id)).setText(System.getProperty("hrtrack.launch.employee"));
        ((EditText) activity.findViewById(R.id.input_password)).setText(System.getProperty("hrtrack.launch.password"));
        activity.findViewById(R.id.btn_login).performClick();
        View progressBar = activity.findViewById(R.id.progressBar);
        // The login attempt counts as over once its progress bar is no longer visible.
        AppTestBase.waitUntil(() -> progressBar.getVisibility() != View.VISIBLE);

        Intent next = shadowOf(app).getNextStartedActivity();
        // If no activity was started, the login stayed on the same screen, and that screen is the
        // one printed.
        if (next != null) {
            int toasts = ShadowToast.shownToastCount();
            activity = start(next);
            // Waits for a toast shown after the new screen started, so the printed toast comes
            // from that screen rather than an earlier one.
            AppTestBase.waitUntil(() -> ShadowToast.shownToastCount() > toasts);
        }
        AppTestBase.settle();
        System.out.println("Screen: " + activity.getClass().getSimpleName());
        System.out.println("Title:  " + activity.getTitle());
        System.out.println("Texts:  " + AppTestBase.texts(activity.getWindow().getDecorView()));
        System.out.println("Toast:  " + ShadowToast.getTextOfLatestToast());
    }

    private static Activity start(Intent intent) throws ClassNotFoundException {
        // The component's class name is resolved by reflection; a class that is not an Activity
        // makes asSubclass throw ClassCastException.
        Class<? extends Activity> screen = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        return Robolectric.buildActivity(screen, intent).setup().get();
    }
}
