package bd.com.itracker.hrtrack.Helper;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.Executor;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class ApiClient {
    // The API's base URL is the setting hrtrack.api.url (a system property, see README).
    public static final String BASE_URL_SETTING = "hrtrack.api.url";
    static final String DEFAULT_BASE_URL = "http://localhost:8080/";

    // Retrofit posts callbacks to the main thread only on Dalvik: do the same on every VM.
    private static final Executor MAIN_THREAD = new Executor() {
        @Override
        public void execute(Runnable runnable) {
            new Handler(Looper.getMainLooper()).post(runnable);
        }
    };

    public static Retrofit getClient() {
        return buildClient(System.getProperty(BASE_URL_SETTING, DEFAULT_BASE_URL));
    }

    static Retrofit buildClient(String baseUrl) {
        return new Retrofit.Builder()
                .baseUrl(baseUrl)
                .callbackExecutor(MAIN_THREAD)
                .addConverterFactory(GsonConverterFactory.create())
                .build();
    }
}
