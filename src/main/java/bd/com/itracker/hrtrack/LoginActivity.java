/*
 * Shows a login form prefilled with the stored id and password, and skips straight to HomeActivity
 * when PrefManager reports a saved login. A tap on the button checks network and input, then sends
 * the credentials through Retrofit asynchronously. On a successful reply it builds a User, writes
 * the profile and login-screen values through PrefManager, and broadcasts a login-state update to
 * LoginStateBroadcastReceiver. It then opens HomeActivity and finishes. Failed replies, null
 * bodies and transport errors each end in a Toast.
 */
package bd.com.itracker.hrtrack;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import bd.com.itracker.hrtrack.BroadcastReceivers.LoginStateBroadcastReceiver;
import bd.com.itracker.hrtrack.Helper.ApiClient;
import bd.com.itracker.hrtrack.Helper.ApiInterface;
import bd.com.itracker.hrtrack.Helper.CheckNetworkStatus;
import bd.com.itracker.hrtrack.Helper.PrefManager;
import bd.com.itracker.hrtrack.Models.LoginResponse;
import bd.com.itracker.hrtrack.Models.User;

import com.google.android.material.snackbar.Snackbar;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class LoginActivity extends AppCompatActivity {
    public static final String LOG_TAG = "LoginActivity";
    private EditText employeeIdTextView;
    private EditText passwordTextView;
    /**
     * Created in onCreate, so setUserLoginDetails and saveLoginScreenInfo rely on onCreate having
     * run first.
     */
    private PrefManager prefManager;
    private ProgressBar progressBar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);

        prefManager = new PrefManager(getApplicationContext());

        // Read before the logged-in check so the form can be prefilled further down.
        String savedLoginId = prefManager.getLoginId();
        String savedLoginPassword = prefManager.getLoginPassword();

        // Starting home and finishing does not return from onCreate, so the view setup below still
        // runs for this instance.
        if (prefManager.isLoggedIn()) {
            startHomeActivity();
        }

        progressBar = findViewById(R.id.progressBar);
        // Hidden until a request is in flight; both Retrofit callbacks hide it again.
        progressBar.setVisibility(View.GONE);

        employeeIdTextView = findViewById(R.id.input_employee_id);
        passwordTextView = findViewById(R.id.input_password);

        Button loginButton = findViewById(R.id.btn_login);

        employeeIdTextView.setText(savedLoginId);
        passwordTextView.setText(savedLoginPassword);

        loginButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The network check comes first, so an offline user with empty fields sees the
                // connectivity message, not the input one.
                if (!CheckNetworkStatus.isNetworkAvailable(getApplicationContext())) {
                    Snackbar.make(view, "Please connect to the internet.", Snackbar.LENGTH_LONG)
                            .setAction("Action", null).show();
                } else if (!isInputValid()) {
                    Snackbar.make(view, "Please enter Employee Id and Password.", Snackbar.LENGTH_LONG)
                            .setAction("Action", null).show();
                } else {
                    // The untrimmed text is sent; trimming is used only in the emptiness checks,
                    // so " 123 " passes validation and goes out with its spaces.
                    String employeeId = employeeIdTextView.getText().toString();
                    String password = passwordTextView.getText().toString();

                    progressBar.setVisibility(View.VISIBLE);

                    // Calling Retrofit API
                    ApiInterface apiInterface = ApiClient.getClient().create(ApiInterface.class);
                    Call<LoginResponse> call = apiInterface.login(employeeId, password);

                    // enqueue returns at once; on Android, Retrofit runs these callbacks on the
                    // main thread, which lets them touch views directly.
                    call.enqueue(new Callback<LoginResponse>() {
                        @Override
                        public void onResponse(Call<LoginResponse> call, Response<LoginResponse> response) {
                            progressBar.setVisibility(View.GONE);

                            // Retrofit gives a null body for non-2xx responses, so an HTTP error
                            // lands in the generic-message branch below.
                            LoginResponse loginResponse = response.body();
                            if (loginResponse != null && loginResponse.getSuccess()) {
                                Log.v("LoginSuccess", "Login successful.");

                                String employeeName = loginResponse.getEmployeeName();
                                String employeeCompany = loginResponse.getEmployeeCompany();
                                String employeeDepartment = loginResponse.getEmployeeDepartment();
                                String designation = loginResponse.getDesignation();
                                String office = loginResponse.getOffice();
                                // This is the id returned by the server; it shadows the typed id,
                                // and it is the value saved as the login-screen id.
                                String employeeId = loginResponse.getEmployeeId();
                                String mobileNumber = loginResponse.getMobileNumber();
                                String email = loginResponse.getEmail();
                                String authToken = loginResponse.getAuthToken();

                                // The constructor takes department and designation before company,
                                // unlike the getter order above, so the argument positions matter.
                                User user = new User(employeeName, employeeDepartment, designation,
                                        employeeCompany, office, employeeId, mobileNumber, email, authToken);

                                //Save user info in prefs
                                setUserLoginDetails(user);

                                // The password is the value typed in the form, captured when the
                                // button was clicked.
                                saveLoginScreenInfo(employeeId, password);

                                // Explicit intent aimed at the receiver class; the receiver gets
                                // the action plus extra "data" set to "login".
                                Intent intent = new Intent(getApplicationContext(), LoginStateBroadcastReceiver.class);
                                intent.setAction("bd.com.itracker.hrtrack.action.LOGIN_STATE_UPDATE");
                                intent.putExtra("data", "login");
                                getApplicationContext().sendBroadcast(intent);

                                // Runs last because it finishes this activity; the prefs are
                                // already written and the broadcast already sent.
                                startHomeActivity();
                            } else {
                                // Reached both when the body is null and when the server reports
                                // success as false.
                                if (loginResponse != null) {
                                    Toast.makeText(getApplicationContext(), loginResponse.getMessage(), Toast.LENGTH_LONG).show();
                                    Log.e("LoginFailed", loginResponse.getMessage());
                                } else {
                                    Toast.makeText(getApplicationContext(), "Something error occured. Please try later.", Toast.LENGTH_LONG).show();
                                    Log.e("LoginFailed", "Null response from server.");
                                }
                            }
                        }

                        @Override
                        public void onFailure(Call<LoginResponse> call, Throwable t) {
                            // Shows the throwable's toString, for example an exception class name
                            // followed by its message.
                            Toast.makeText(getApplicationContext(), t.toString(), Toast.LENGTH_LONG).show();
                            progressBar.setVisibility(View.GONE);
                            Log.e("RetrofitError", t.toString());
                        }
                    });
                }
            }
        });
    }

    //Returns true if employee id is entered
    private boolean isEmployeeIdValid() {
        // Trimming makes a whitespace-only id count as empty.
        String empId = employeeIdTextView.getText().toString().trim();
        return !empId.isEmpty();
    }

    //Returns true if password is entered
    private boolean isPasswordValid() {
        String password = passwordTextView.getText().toString().trim();
        return !password.isEmpty();
    }

    //Returns the validity of the inputs
    private boolean isInputValid() {
        // Short-circuits, so the password is not read when the id is empty.
        return isEmployeeIdValid() && isPasswordValid();
    }

    /**
     * finish() removes login from the back stack, so Back from home does not return here.
     */
    private void startHomeActivity() {
        Intent intent = new Intent(LoginActivity.this, HomeActivity.class);
        startActivity(intent);
        finish();
    }

    /**
     * Passes seven of the User's fields to PrefManager; office and employee id are not among them.
     */
    protected void setUserLoginDetails(User user) {
        prefManager.saveLoginDetails(user.getEmployeeName(), user.getCompany(), user.getEmployeeDepartment(),
                user.getDesignation(), user.getMobileNumber(), user.getEmail(), user.getAuthToken());
    }

    /**
     * Stored separately from the profile so onCreate can prefill the form on the next launch.
     */
    protected void saveLoginScreenInfo(String loginId, String loginPassword) {
        prefManager.saveLoginScreenDetails(loginId, loginPassword);
    }
}
