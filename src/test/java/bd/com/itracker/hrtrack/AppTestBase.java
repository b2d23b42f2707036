package bd.com.itracker.hrtrack;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.work.Configuration;
import androidx.work.impl.WorkManagerImpl;
import androidx.work.impl.utils.SynchronousExecutor;
import androidx.work.impl.utils.taskexecutor.WorkManagerTaskExecutor;

import bd.com.itracker.hrtrack.Helper.ApiClient;
import bd.com.itracker.hrtrack.Helper.ApiTwoClient;
import bd.com.itracker.hrtrack.Helper.PrefManager;
import bd.com.itracker.hrtrack.hrtdb.DatabaseClient;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.RoboMenuItem;

import java.lang.reflect.Field;
import java.net.InetAddress;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

/** The host's part for the tests: backend on 127.0.0.1, WorkManager, a fresh database, waiting for callbacks. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {
    /**
     * Saved by logIn and expected back in the token field of requests.
     */
    protected static final String TOKEN = "token-1001";
    /** What the screens show when the backend answers with an error status. */
    protected static final String ERROR_TOAST = "Something error occured. Please try later.";
    protected Application app;
    protected MockWebServer server = new MockWebServer();
    /** The backend's answers by path; a path with no answer gets a refusal. */
    protected Map<String, String> answers = new HashMap<>();
    /** HTTP status by path where the backend answers with an error instead. */
    protected Map<String, Integer> codes = new HashMap<>();
    /** While a test holds this, the backend keeps its answers back. */
    protected volatile CountDownLatch held = new CountDownLatch(0);

    @Before
    public void startHost() throws Exception {
        app = RuntimeEnvironment.getApplication();
        server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) throws InterruptedException {
                // Blocks the server thread, so no answer goes out until the test counts held down.
                held.await();
                // Keys in answers and codes carry the leading slash, as in "/login".
                String path = request.getRequestUrl().encodedPath();
                String body = answers.get(path);
                // An error status still sends the answer body, so a test can set a body and a code
                // for the same path.
                return new MockResponse().setResponseCode(codes.getOrDefault(path, 200))
                        .setBody(body != null ? body : "{\"success\":false,\"message\":\"no answer\"}");
            }
        });
        // Port 0 takes any free port. Both clients read their base URL from these properties, so
        // the properties must be set before any screen is built.
        server.start(InetAddress.getByName("127.0.0.1"), 0);
        System.setProperty(ApiClient.BASE_URL_SETTING, server.url("/").toString());
        System.setProperty(ApiTwoClient.BASE_URL_SETTING, server.url("/").toString());
        initWorkManager(app);
        // Clears DatabaseClient's single instance so each test opens a fresh database. The lookup
        // depends on the field being named mInstance.
        Field database = DatabaseClient.class.getDeclaredField("mInstance");
        database.setAccessible(true);
        database.set(null, null);
    }

    @After
    public void stopServer() throws Exception {
        // Released before shutdown so that a dispatcher waiting on held can return.
        held.countDown();
        server.shutdown();
    }

    /** Robolectric runs no manifest provider, so WorkManager's initializer is the host's part. */
    static void initWorkManager(Context context) {
        // Work runs on the calling thread, so tests can read WorkInfo states without waiting for a
        // background pool.
        SynchronousExecutor executor = new SynchronousExecutor();
        Configuration config = new Configuration.Builder().setExecutor(executor).setTaskExecutor(executor)
                .setDefaultProcessName(context.getPackageName()).build();
        WorkManagerImpl.setDelegate(new WorkManagerImpl(context, config,
                new WorkManagerTaskExecutor(config.getTaskExecutor()), true));
    }

    protected void logIn(String company) {
        new PrefManager(app).saveLoginDetails("Rahim", company, "Recovery", "Officer", "01700000001", "rahim@example.com", TOKEN);
    }

    /** Runs the main looper until the condition holds, as a device would while callbacks arrive. */
    static void waitUntil(BooleanSupplier condition) throws InterruptedException {
        // Up to 500 rounds of 10 ms, about 5 s plus idle time, before failing with "timed out".
        for (int i = 0; i < 500 && !condition.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        assertTrue("timed out", condition.getAsBoolean());
    }

    /** Lets answers already on their way arrive. */
    static void settle() throws InterruptedException {
        // A fixed 20 rounds, about 200 ms, with no condition. Tests use it to let late answers and
        // callbacks land before asserting that nothing more happened.
        for (int i = 0; i < 20; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
    }

    /** The form fields (or query) of the next request to that path of the backend. */
    protected Map<String, String> nextRequest(String path) throws Exception {
        RecordedRequest request;
        // Requests to other paths are taken and dropped. Each take waits up to 5 s.
        do {
            request = server.takeRequest(5, TimeUnit.SECONDS);
            assertTrue("no request to " + path, request != null);
        } while (!request.getRequestUrl().encodedPath().equals("/" + path));
        // A form is read from the body and a GET from the query. "a=1&b=x%40y" gives {a=1, b=x@y},
        // and a pair without "=" maps to "".
        String encoded = request.getBodySize() > 0 ? request.getBody().readUtf8() : request.getRequestUrl().encodedQuery();
        Map<String, String> fields = new HashMap<>();
        for (String pair : encoded.split("&")) {
            String[] kv = pair.split("=", 2);
            fields.put(kv[0], kv.length > 1 ? URLDecoder.decode(kv[1], "UTF-8") : "");
        }
        return fields;
    }

    protected HomeActivity openHome(int menuItemId) {
        // setup runs onCreate first, so the dashboard, the permission request and the location job
        // all come before the item is chosen. idle lets the fragment transaction commit.
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        home.onOptionsItemSelected(new RoboMenuItem(menuItemId));
        shadowOf(Looper.getMainLooper()).idle();
        return home;
    }

    /** Every text shown under a view, in order. */
    static List<String> texts(View view) {
        List<String> texts = new ArrayList<>();
        // Hidden views are skipped along with all their children. INVISIBLE and GONE both count as
        // hidden.
        if (view.getVisibility() != View.VISIBLE) {
            return texts;
        }
        if (view instanceof TextView) {
            texts.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                texts.addAll(texts(((ViewGroup) view).getChildAt(i)));
            }
        }
        return texts;
    }
}
