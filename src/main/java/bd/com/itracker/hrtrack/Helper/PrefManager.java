/*
 * Wraps two SharedPreferences files. "LoginDetails" holds the signed-in employee's profile, the
 * auth token and the isLoggedIn flag, and "LoginScreenDetails" holds the id and password entered
 * on the login screen. Each method opens its file anew, so separate PrefManager instances see the
 * same stored values. Only the FCM token lives in an instance field and is lost with the object.
 * Getters return "" when a key is absent.
 */
package bd.com.itracker.hrtrack.Helper;

import android.content.Context;
import android.content.SharedPreferences;

public class PrefManager {
    /**
     * Held only in memory, unlike every other value here; nothing writes it to preferences.
     */
    private String fcmToken;
    Context mContext;

    public PrefManager(Context context) {
        mContext = context;
    }

    public void saveLoginDetails(String employeeName, String employeeCompany, String employeeDepartment, String designation, String mobileNumber, String email, String authToken) {
        SharedPreferences sharedPreferences = mContext.getSharedPreferences("LoginDetails", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();

        editor.putString("employeeName", employeeName);
        editor.putString("employeeCompany", employeeCompany);
        editor.putString("employeeDepartment", employeeDepartment);
        editor.putString("designation", designation);
        editor.putString("mobileNumber", mobileNumber);
        editor.putString("email", email);
        editor.putString("authToken", authToken);
        editor.putBoolean("isLoggedIn", true);

        // commit writes to disk before returning, unlike apply.
        editor.commit();
    }

    public void forgetLoginDetails() {
        SharedPreferences sharedPreferences = mContext.getSharedPreferences("LoginDetails", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();

        editor.remove("employeeName");
        editor.remove("employeeCompany");
        editor.remove("employeeDepartment");
        editor.remove("designation");
        editor.remove("mobileNumber");
        editor.remove("email");
        editor.remove("authToken");
        // isLoggedIn is set to false rather than removed, so isLoggedIn() fails on the flag as
        // well as on the missing token.
        editor.putBoolean("isLoggedIn", false);

        // Removes an "fcm_token" preference key; the in-memory fcmToken field is left as it is.
        editor.remove("fcm_token");

        editor.commit();
    }

    public boolean isLoggedIn() {
        SharedPreferences sharedPreferences = mContext.getSharedPreferences("LoginDetails", Context.MODE_PRIVATE);
        // Both conditions are required: a token without the flag, or the flag without a token,
        // counts as logged out.
        if(sharedPreferences.contains("authToken") && sharedPreferences.getBoolean("isLoggedIn", false)) {
            return true;
        }
        else {
            return false;
        }
    }

    public String getAuthToken() {
        SharedPreferences sharedPreferences = mContext.getSharedPreferences("LoginDetails", Context.MODE_PRIVATE);
        // Returns "" after logout, because forgetLoginDetails removes the key.
        return sharedPreferences.getString("authToken", "");
    }

    public void setFcmToken(String token) {
        fcmToken = token;
    }

    public String getFcmToken() {
        return fcmToken;
    }

    public String getEmployeeId() {
        SharedPreferences sharedPreferences = mContext.getSharedPreferences("LoginDetails", Context.MODE_PRIVATE);
        return sharedPreferences.getString("employeeId", "");
    }

    public String getEmployeeName() {
        SharedPreferences sharedPreferences = mContext.getSharedPreferences("LoginDetails", Context.MODE_PRIVATE);
        return sharedPreferences.getString("employeeName", "");
    }

    public String getEmployeeCompany() {
        SharedPreferences sharedPreferences = mContext.getSharedPreferences("LoginDetails", Context.MODE_PRIVATE);
        return sharedPreferences.getString("employeeCompany", "");
    }

    public String getEmployeeDepartment() {
        SharedPreferences sharedPreferences = mContext.getSharedPreferences("LoginDetails", Context.MODE_PRIVATE);
        return sharedPreferences.getString("employeeDepartment", "");
    }

    public String getEmployeeEmail() {
        SharedPreferences sharedPreferences = mContext.getSharedPreferences("LoginDetails", Context.MODE_PRIVATE);
        // Reads the "email" key, the name saveLoginDetails stores it under, not a name with an
        // employee prefix.
        return sharedPreferences.getString("email", "");
    }

    public void saveLoginScreenDetails(String loginId, String loginPassword) {
        // A separate file from LoginDetails, so forgetLoginDetails leaves the remembered id and
        // password in place.
        SharedPreferences sharedPreferences = mContext.getSharedPreferences("LoginScreenDetails", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();

        editor.putString("loginId", loginId);
        editor.putString("loginPassword", loginPassword);

        editor.commit();
    }

    public String getLoginId() {
        SharedPreferences sharedPreferences = mContext.getSharedPreferences("LoginScreenDetails", Context.MODE_PRIVATE);
        return sharedPreferences.getString("loginId", "");
    }

    public String getLoginPassword() {
        SharedPreferences sharedPreferences = mContext.getSharedPreferences("LoginScreenDetails", Context.MODE_PRIVATE);
        return sharedPreferences.getString("loginPassword", "");
    }
}
