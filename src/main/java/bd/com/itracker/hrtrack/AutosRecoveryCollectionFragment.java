/*
 * Lets a recovery officer pick one of their assigned customers and record a payment collection
 * tagged with the device's last known location. onCreateView binds the views, starts a location
 * lookup and fetches the customer list with the stored auth token. The reply fills roCustomerList
 * and feeds the autocomplete adapter, or switches the screen to an empty or error state, logging
 * the user out when the server reports failure. Picking a suggestion fills four balance fields and
 * hides the keyboard. The submit button sends the field text, the payment mode label and the
 * cached lat and lon, and clears the form on success.
 */
package bd.com.itracker.hrtrack;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.Location;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;
import androidx.fragment.app.Fragment;

import bd.com.itracker.hrtrack.Adapts.RoCustomerAdapter;
import bd.com.itracker.hrtrack.BroadcastReceivers.LoginStateBroadcastReceiver;
import bd.com.itracker.hrtrack.Helper.ApiClient;
import bd.com.itracker.hrtrack.Helper.ApiInterface;
import bd.com.itracker.hrtrack.Helper.PrefManager;
import bd.com.itracker.hrtrack.Models.GenericResponse;
import bd.com.itracker.hrtrack.Models.RoAllCustomerResponse;
import bd.com.itracker.hrtrack.Models.RoCustomer;
import bd.com.itracker.hrtrack.Models.RoSingleCustomerResponse;

import com.google.android.gms.location.FusedLocationProviderClient;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.tasks.OnSuccessListener;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Views are bound once in onCreateView and read later by the network callbacks and the submit
 * handler, while lat and lon are written from the location listener whenever a fix arrives.
 */
public class AutosRecoveryCollectionFragment extends Fragment {
    private View rootView;
    /**
     * The adapter reads this list once attached; it is cleared and refilled on each successful
     * customer reply, so a repeat fetch does not stack duplicate entries.
     */
    private List<RoCustomer> roCustomerList = new ArrayList<>();
    private AutoCompleteTextView customerAutoCompleteTextInput;
    private ProgressBar roCollectionProgressbar;
    private LinearLayout noCustomerAssignedAlertLayout;
    private ScrollView roCollectionScrollView;
    private LinearLayout errorMessageLayout;
    private TextView errorMessageTextView;
    private TextView rentalAmountTextView;
    private TextView overdueTextView;
    private TextView outstandingTextView;
    private TextView totalCollectionTextView;
    private EditText customerId;
    private EditText collectionAmount;
    private RadioGroup paymentModeRadioGroup;
    /**
     * lat and lon start at 0.0 and change only when a non-null location fix arrives;
     * submitCollectionForm sends whatever values they hold at the moment it runs.
     */
    private double lat;
    private double lon;

    public AutosRecoveryCollectionFragment() {
        // Required empty public constructor
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        rootView = inflater.inflate(R.layout.fragment_autos_recovery_collection, container, false);
        // The lookup needs only the context, so it starts before the views are bound; its result
        // reaches lat and lon later.
        getLastKnownLocation();
        roCollectionProgressbar = rootView.findViewById(R.id.ro_collection_progressbar);
        // The spinner stays visible until the customer request answers, whether the call succeeds
        // or fails.
        roCollectionProgressbar.setVisibility(View.VISIBLE);
        noCustomerAssignedAlertLayout = rootView.findViewById(R.id.no_customer_assigned_layout);
        noCustomerAssignedAlertLayout.setVisibility(View.GONE);
        roCollectionScrollView = rootView.findViewById(R.id.roCollectionScrollView);
        errorMessageLayout = rootView.findViewById(R.id.error_message_layout);
        errorMessageLayout.setVisibility(View.GONE);
        errorMessageTextView = rootView.findViewById(R.id.error_alert_text);
        PrefManager prefManager = new PrefManager(getContext());
        String authToken = prefManager.getAuthToken();
        rentalAmountTextView = rootView.findViewById(R.id.rental_amount_textview);
        overdueTextView = rootView.findViewById(R.id.overdue_textview);
        outstandingTextView = rootView.findViewById(R.id.outstanding_textview);
        totalCollectionTextView = rootView.findViewById(R.id.total_collection_textview);
        // The four balance fields stay hidden until customerSelected fills them from a chosen
        // customer.
        rentalAmountTextView.setVisibility(View.GONE);
        overdueTextView.setVisibility(View.GONE);
        outstandingTextView.setVisibility(View.GONE);
        totalCollectionTextView.setVisibility(View.GONE);
        customerAutoCompleteTextInput = rootView.findViewById(R.id.ro_customer_autocomplete_textinput);

        customerAutoCompleteTextInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {


            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        ApiInterface apiService = ApiClient.getClient().create(ApiInterface.class);
        // The token read from preferences goes with every request; enqueue runs the call in the
        // background, and Retrofit on Android delivers the callbacks on the main thread, so they
        // can touch views directly.
        Call<RoAllCustomerResponse> roCustomers = apiService.getRoCustomers(authToken);
        roCustomers.enqueue(new Callback<RoAllCustomerResponse>() {
            @Override
            public void onResponse(Call<RoAllCustomerResponse> call, Response<RoAllCustomerResponse> response) {
                roCollectionProgressbar.setVisibility(View.GONE);
                RoAllCustomerResponse roAllCustomerResponse = response.body();
                // A null body, which Retrofit gives for a non-2xx status, and a reply with success
                // false both fall through to the else branch.
                if (roAllCustomerResponse != null && roAllCustomerResponse.getSuccess()) {
                    roCustomerList.clear();
                    for (RoSingleCustomerResponse customerResponse : roAllCustomerResponse.getRoCustomers()) {
                        // Each wire record is copied field by field into a RoCustomer, the type
                        // the adapter works with.
                        RoCustomer roCustomer = new RoCustomer(
                                customerResponse.getId(),
                                customerResponse.getName(),
                                customerResponse.getMobileNumber(),
                                customerResponse.getCustomerId(),
                                customerResponse.getRoId(),
                                customerResponse.getRoName(),
                                customerResponse.getZone(),
                                customerResponse.getVehicleModel(),
                                customerResponse.getFirstInstallmentDate(),
                                customerResponse.getLastInstallmentDate(),
                                customerResponse.getInstallmentAmount(),
                                customerResponse.getRentalAmount(),
                                customerResponse.getTotalCollection(),
                                customerResponse.getTotalDue(),
                                customerResponse.getOverdue(),
                                customerResponse.getOutstanding(),
                                customerResponse.getRegistrationNumber(),
                                customerResponse.getChassisNumber(),
                                customerResponse.getCreatedAt(),
                                customerResponse.getUpdatedAt()

                        );
                        roCustomerList.add(roCustomer);
                    }
                    // A successful but empty list shows the no-customer alert in place of the
                    // form.
                    if (roCustomerList.size() < 1) {
                        noCustomerAssignedAlertLayout.setVisibility(View.VISIBLE);
                        roCollectionScrollView.setVisibility(View.GONE);
                    } else {
                        // Attach the adapter to the customer autocomplete input
                        RoCustomerAdapter adapter = new RoCustomerAdapter(rootView.getContext(),
                                R.layout.fragment_autos_recovery_collection, R.id.listview_ro_customer_id, roCustomerList);
                        // Once the adapter is set, the autocomplete offers entries from
                        // roCustomerList as suggestions.
                        customerAutoCompleteTextInput.setAdapter(adapter);
                        customerAutoCompleteTextInput.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                            @Override
                            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                                // The clicked item comes back from the adapter and is cast to
                                // RoCustomer, then used to fill the balance fields before the
                                // keyboard is hidden.
                                RoCustomer customer = (RoCustomer) parent.getItemAtPosition(position);
                                customerSelected(customer);
                                hideKeyboard();
                            }
                        });
                    }
                } else {
                    // A null body hides the form and shows a fixed message, but the stored login
                    // is kept.
                    if (roAllCustomerResponse == null) {
                        Toast.makeText(rootView.getContext(), "No Customer Assigned To You.", Toast.LENGTH_LONG).show();
                        roCollectionScrollView.setVisibility(View.GONE);
                        errorMessageLayout.setVisibility(View.VISIBLE);
                        errorMessageTextView.setText("You don't have any customer assigned.");
                    } else {
                        // A reply with success false is treated as a dead session: the server's
                        // message is shown with advice to log in again, stored login details are
                        // wiped, the login-state receiver is told to log out and the back stack is
                        // popped.
                        Toast.makeText(rootView.getContext(), roAllCustomerResponse.getMessage(), Toast.LENGTH_LONG).show();
                        roCollectionScrollView.setVisibility(View.GONE);
                        errorMessageLayout.setVisibility(View.VISIBLE);
                        errorMessageTextView.setText(roAllCustomerResponse.getMessage() + "\n Please clear your app cache and data and login again.");
                        // log the user out and notify the login state receiver
                        prefManager.forgetLoginDetails();
                        // The intent names the receiver class directly and carries the login-state
                        // action with "logout" as its data.
                        Intent intent = new Intent(rootView.getContext(), LoginStateBroadcastReceiver.class);
                        intent.setAction("bd.com.itracker.hrtrack.action.LOGIN_STATE_UPDATE");
                        intent.putExtra("data", "logout");
                        rootView.getContext().sendBroadcast(intent);
                        ((Activity) rootView.getContext()).getFragmentManager().popBackStack();

                    }
                }
            }

            @Override
            public void onFailure(Call<RoAllCustomerResponse> call, Throwable t) {
                // A network or conversion failure only hides the spinner and toasts the exception
                // text; the form is left as it was.
                roCollectionProgressbar.setVisibility(View.GONE);
                Toast.makeText(rootView.getContext(), t.toString(), Toast.LENGTH_LONG).show();
            }
        });
        // customerId is bound to the same autocomplete view as customerAutoCompleteTextInput, so
        // the id submitted is whatever text that field holds.
        customerId = rootView.findViewById(R.id.ro_customer_autocomplete_textinput);
        collectionAmount = rootView.findViewById(R.id.collection_amount);
        paymentModeRadioGroup = rootView.findViewById(R.id.payment_mode_radio);
        Button collectionSubmitButton = rootView.findViewById(R.id.collection_submit_button);
        collectionSubmitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                submitCollectionForm();
            }
        });
        return rootView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The title is set once the view exists and updates the host activity's title bar each
        // time this view is created.
        getActivity().setTitle("Collection");
    }

    /**
     * Returns without a fix when neither fine nor coarse location permission is granted, leaving
     * lat and lon unchanged; it never asks for permission.
     */
    private void getLastKnownLocation() {
        if (ActivityCompat.checkSelfPermission(getContext(),
                Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED
                && ActivityCompat.checkSelfPermission(getContext(), Manifest.permission.ACCESS_COARSE_LOCATION)
                != PackageManager.PERMISSION_GRANTED) {
            return;
        }
        FusedLocationProviderClient locationProviderClient =
                LocationServices.getFusedLocationProviderClient(getContext());
        // getLastLocation can complete with null when the device holds no cached fix, hence the
        // null check; tying the listener to the activity lets the Tasks API drop it when that
        // activity stops.
        locationProviderClient.getLastLocation()
                .addOnSuccessListener(getActivity(), new OnSuccessListener<Location>() {
                    @Override
                    public void onSuccess(Location location) {
                        if (location != null) {
                            lat = location.getLatitude();
                            lon = location.getLongitude();
                        }
                    }
                });
    }

    private void submitCollectionForm() {
        roCollectionProgressbar.setVisibility(View.VISIBLE);
        // The refresh is asynchronous, so this submission sends the lat and lon from an earlier
        // fix, or 0.0 if none has arrived yet; the new fix serves the next submit.
        getLastKnownLocation();
        PrefManager prefManager = new PrefManager(getContext());
        final String authToken = prefManager.getAuthToken();
        final String cid = customerId.getText().toString();
        final String amount = collectionAmount.getText().toString();
        // Coordinates go to the server as strings, e.g. 23.8103 becomes "23.8103", and an unset
        // value becomes "0.0".
        final String latitude = Double.toString(lat);
        final String longitude = Double.toString(lon);
        int selectedRadioButtonId = paymentModeRadioGroup.getCheckedRadioButtonId();
        // The checked button is found in the inflated layout by the group's checked id, and its
        // visible label is sent as the payment mode.
        RadioButton checkedRadioButton = rootView.findViewById(selectedRadioButtonId);
        final String payment_mode = checkedRadioButton.getText().toString();
        ApiInterface apiService = ApiClient.getClient().create(ApiInterface.class);
        // Every form value travels as a string, together with the auth token and the coordinates.
        Call<GenericResponse> call = apiService.billcollection(authToken, latitude, longitude, cid, amount, payment_mode);
        call.enqueue(new Callback<GenericResponse>() {
            @Override
            public void onResponse(Call<GenericResponse> call, Response<GenericResponse> response) {
                roCollectionProgressbar.setVisibility(View.GONE);
                GenericResponse collectionResponse = response.body();
                // A null body gets a generic retry message and keeps the form filled, so the user
                // can resend the same entry.
                if (collectionResponse == null) {
                    Toast.makeText(rootView.getContext(), "Something error occured. Please try later.", Toast.LENGTH_LONG).show();
                    return;
                }
                // Only a successful reply clears the customer and amount fields; a refusal keeps
                // them and shows the server's message for longer.
                if (collectionResponse.getSuccess()) {
                    clearCollectionForm();
                    Toast.makeText(rootView.getContext(), collectionResponse.getMessage(), Toast.LENGTH_SHORT).show();
                } else {
                    Toast.makeText(rootView.getContext(), collectionResponse.getMessage(), Toast.LENGTH_LONG).show();
                }
            }

            @Override
            public void onFailure(Call<GenericResponse> call, Throwable t) {
                roCollectionProgressbar.setVisibility(View.GONE);
                Toast.makeText(rootView.getContext(), t.toString(), Toast.LENGTH_LONG).show();
            }
        });
    }

    private void customerSelected(RoCustomer customer) {
        // Each amount is shown with two decimals in the default locale, e.g. 1500.5 becomes
        // "1500.50".
        rentalAmountTextView.setText(String.format("%.2f", customer.getRentalAmount()));
        rentalAmountTextView.setVisibility(View.VISIBLE);
        overdueTextView.setText(String.format("%.2f", customer.getOverdue()));
        overdueTextView.setVisibility(View.VISIBLE);
        outstandingTextView.setText(String.format("%.2f", customer.getOutstanding()));
        outstandingTextView.setVisibility(View.VISIBLE);
        totalCollectionTextView.setText(String.format("%.2f", customer.getTotalCollection()));
        totalCollectionTextView.setVisibility(View.VISIBLE);
    }

    private void clearCollectionForm() {
        // Setting null text empties both inputs; the payment mode choice and the four balance
        // fields are left unchanged.
        customerId.setText(null);
        collectionAmount.setText(null);
    }

    private void hideKeyboard() {
        // Hides the soft keyboard from the view that currently holds focus in the activity's
        // window.
        InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Activity.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(getActivity().getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
    }
}
