package bd.com.itracker.hrtrack.Helper;

import retrofit2.Retrofit;

public class ApiTwoClient {
    // The second API (save-user-data) has its own base URL setting: hrtrack.api2.url (README).
    public static final String BASE_URL_SETTING = "hrtrack.api2.url";

    public static Retrofit getClient() {
        return ApiClient.buildClient(System.getProperty(BASE_URL_SETTING, ApiClient.DEFAULT_BASE_URL));
    }
}
