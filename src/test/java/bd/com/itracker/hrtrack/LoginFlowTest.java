/*
 * Checks the login screen end to end. A successful login stores the profile, the token and the
 * typed credentials and then opens home. Blank fields, a refused login and a missing network each
 * keep the user on the login screen. A stored login goes straight home, and logging out, by menu
 * or through a refused token, returns to login. It also checks that connectivity changes are
 * toasted.
 */
package bd.com.itracker.hrtrack;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.widget.EditText;

import bd.com.itracker.hrtrack.Helper.PrefManager;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import java.util.Map;
import java.util.concurrent.CountDownLatch;

public class LoginFlowTest extends AppTestBase {
    /**
     * The text that the login state receiver toasts when it gets the login broadcast.
     */
    private static final String LOGIN_STATE_TOAST = "Action: bd.com.itracker.hrtrack.action.LOGIN_STATE_UPDATE";

    /**
     * Opens a fresh login screen each time, so no earlier text carries over; settle lets the
     * click's work finish before the caller checks.
     */
    private LoginActivity typeAndLogin(String employeeId, String password) throws InterruptedException {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((EditText) login.findViewById(R.id.input_employee_id)).setText(employeeId);
        ((EditText) login.findViewById(R.id.input_password)).setText(password);
        login.findViewById(R.id.btn_login).performClick();
        settle();
        return login;
    }

    private String nextStartedActivity() {
        Intent intent = shadowOf(app).getNextStartedActivity();
        // Returns null when nothing was started, so tests can assert that no screen opened.
        return intent == null ? null : intent.getComponent().getClassName();
    }

    @Test
    public void loginSavesProfileAndTokenRemembersTheLoginAndOpensHome() throws Exception {
        answers.put("/login", "{\"success\":true,\"message\":\"Login successful.\",\"name\":\"Rahim Uddin\","
                + "\"company\":\"IFAD AUTOS LTD\",\"employee_id\":\"1001\",\"auth_token\":\"" + TOKEN + "\"}");
        LoginActivity login = typeAndLogin("1001", "secret1001");
        // The login screen finishing marks the end of the successful flow.
        waitUntil(login::isFinishing);

        Map<String, String> form = nextRequest("login");
        assertEquals("1001", form.get("employee_id"));
        assertEquals("secret1001", form.get("password"));
        PrefManager prefManager = new PrefManager(app);
        assertTrue(prefManager.isLoggedIn());
        assertEquals(TOKEN, prefManager.getAuthToken());
        assertEquals("IFAD AUTOS LTD", prefManager.getEmployeeCompany());
        assertEquals("1001", prefManager.getLoginId());
        // The typed password is stored as entered, for the login screen to fill in later.
        assertEquals("secret1001", prefManager.getLoginPassword());
        assertEquals(HomeActivity.class.getName(), nextStartedActivity());
        // the "login" broadcast reached LoginStateBroadcastReceiver, which opens no login screen
        assertEquals(LOGIN_STATE_TOAST, ShadowToast.getTextOfLatestToast());
        // The started activity was already taken by the call above, and nothing else was started
        // after it.
        assertNull(nextStartedActivity());
    }

    @Test
    public void loginRefusesEmptyFieldsShowsTheServersRefusalAndNeedsNetwork() throws Exception {
        // A password of a single space counts as empty, and no request is sent.
        LoginActivity login = typeAndLogin("1001", " ");
        assertTrue(texts(login.getWindow().getDecorView()).contains("Please enter Employee Id and Password."));
        assertEquals(0, server.getRequestCount());

        answers.put("/login", "{\"success\":false,\"message\":\"Invalid Employee Id or Password.\"}");
        login = typeAndLogin("1001", "wrong");
        // The server's message is shown as a toast, while the user stays logged out on the same
        // screen.
        waitUntil(() -> "Invalid Employee Id or Password.".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(new PrefManager(app).isLoggedIn());
        assertFalse(login.isFinishing());
        assertNull(nextStartedActivity());

        ConnectivityManager connectivityManager = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        // With no active network, CheckNetworkStatus reports the network as unavailable.
        shadowOf(connectivityManager).setActiveNetworkInfo(null);
        login = typeAndLogin("1001", "secret1001");
        assertTrue(texts(login.getWindow().getDecorView()).contains("Please connect to the internet."));
        // Still one: the blank attempt and this offline attempt sent nothing, and only the refused
        // login reached the server.
        assertEquals(1, server.getRequestCount());
    }

    @Test
    public void loggedInUserGoesStraightHomeWithTheRememberedLoginFilledIn() {
        logIn("IFAD AUTOS LTD");
        new PrefManager(app).saveLoginScreenDetails("1001", "secret1001");
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        // A stored login opens home at once, yet the remembered id and password are still put in
        // the fields.
        assertEquals(HomeActivity.class.getName(), nextStartedActivity());
        assertEquals("1001", ((EditText) login.findViewById(R.id.input_employee_id)).getText().toString());
        assertEquals("secret1001", ((EditText) login.findViewById(R.id.input_password)).getText().toString());
    }

    @Test
    public void logoutFromTheMenuAndOnARefusedTokenOpensLogin() throws Exception {
        logIn("IFAD AUTOS LTD");
        HomeActivity home = openHome(R.id.menu_logout);
        settle();
        // Logout clears the login state, finishes home and opens the login screen.
        assertTrue(home.isFinishing());
        assertFalse(new PrefManager(app).isLoggedIn());
        assertEquals(LoginActivity.class.getName(), nextStartedActivity());

        logIn("IFAD AUTOS LTD");
        answers.put("/target", "{\"success\":false,\"message\":\"Invalid Authentication token provided\"}");
        // The dashboard shown at start requests /target, and the refusal in that reply logs the
        // user out.
        Robolectric.buildActivity(HomeActivity.class).setup();
        waitUntil(() -> !new PrefManager(app).isLoggedIn());
        settle();
        assertEquals(LoginActivity.class.getName(), nextStartedActivity());

        // the refusal still logs out when it arrives after the user has left the dashboard
        logIn("IFAD AUTOS LTD");
        // held is set before the screens open and released only after the notifications screen has
        // replaced the dashboard.
        held = new CountDownLatch(1);
        openHome(R.id.menu_notifications);
        held.countDown();
        waitUntil(() -> !new PrefManager(app).isLoggedIn());
    }

    @Test
    public void connectivityChangeIsToasted() {
        // The broadcast is handled only when the main looper runs, hence the idle before the
        // check.
        app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertEquals("Action: " + ConnectivityManager.CONNECTIVITY_ACTION, ShadowToast.getTextOfLatestToast());
    }
}
