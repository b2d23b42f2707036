/*
 * Records a recovery check-in visit: it loads the customers assigned to the logged-in user, lets
 * the user pick one or type the visit details by hand, and posts the visit with the device
 * location. onCreateView wires the views, starts a last-known-location lookup and enqueues the
 * customer request. The request's callback chooses between customer mode (hasCustomers true, an
 * autocomplete picker plus no-payment reason radios) and manual mode. customerSelected stores the
 * picked customer and shows its balances; submitCheckinForm builds the request from whichever mode
 * is active; clearCheckinForm resets the form after a successful submit. lat, lon, hasCustomers
 * and selectedRoCustomer are written by callbacks and read at submit time.
 */
package bd.com.itracker.hrtrack;

import android.Manifest;
import android.app.DatePickerDialog;
import android.content.Context;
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
import android.widget.DatePicker;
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
import com.google.android.material.textfield.TextInputLayout;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class AutosRecoveryCheckinFragment extends Fragment {
    private View rootView;
    private ProgressBar roCheckinProgressBar;
    private ScrollView roCheckinScrollView;
    private LinearLayout noCustomersAssignedLayout;
    private LinearLayout customersAssignedLayout;

    /**
     * Rebuilt from each successful customer response and cleared first, so a repeated load does
     * not duplicate entries.
     */
    private List<RoCustomer> roCustomerList = new ArrayList<>();

    /**
     * Decides how submitCheckinForm reads the form. When true, name and phone come from
     * selectedRoCustomer and the summary comes from the reason radio group. When false, all of
     * them come from the typed fields. It is set to true only when a non-empty customer list
     * arrives, and nothing here sets it back to false.
     */
    private boolean hasCustomers = false;

    private TextView rentalAmountTextView;
    private TextView overdueTextView;
    private TextView outstandingTextView;
    private TextView totalCollectionTextView;

    /**
     * Null until the user taps an autocomplete suggestion, and set back to null by
     * clearCheckinForm. A submit in customer mode is refused while it is null.
     */
    private RoCustomer selectedRoCustomer;

    private TextInputLayout noPaymentReasonTextLayout;
    private RadioGroup noPaymentReasonRadioGroup;

    private AutoCompleteTextView customerAutoCompleteTextInput;
    private EditText customerId;
    private EditText customerName;
    private EditText customerPhone;
    private EditText customerAddress;
    private EditText checkinSummary;
    private EditText nextVisitDate;

    /**
     * Holds the date chosen in the picker. It starts at the current date and keeps the last pick,
     * so reopening the dialog shows that pick.
     */
    private Calendar myCalendar;

    /**
     * Coordinates from the latest last-known-location fix. Both stay 0.0 until a fix arrives, and
     * they keep their previous values when a lookup yields no location or permission is missing.
     */
    private double lat;
    private double lon;

    public AutosRecoveryCheckinFragment() {
        // Required empty public constructor
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        rootView = inflater.inflate(R.layout.fragment_autos_recovery_checkin, container, false);

        // Started early so the asynchronous fix has time to arrive before the user submits.
        getLastKnownLocation();

        myCalendar = Calendar.getInstance();

        nextVisitDate = rootView.findViewById(R.id.next_visit_date);

        // The picker's month is zero-based, as Calendar.MONTH is, so the value is stored without
        // adjustment.
        final DatePickerDialog.OnDateSetListener date = new DatePickerDialog.OnDateSetListener() {

            @Override
            public void onDateSet(DatePicker view, int year,
                                  int monthOfYear, int dayOfMonth) {
                myCalendar.set(Calendar.YEAR, year);
                myCalendar.set(Calendar.MONTH, monthOfYear);
                myCalendar.set(Calendar.DAY_OF_MONTH, dayOfMonth);
                updateNextVisitDate();
            }

        };

        nextVisitDate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                hideKeyboard();
                new DatePickerDialog(getContext(), date, myCalendar
                        .get(Calendar.YEAR), myCalendar.get(Calendar.MONTH),
                        myCalendar.get(Calendar.DAY_OF_MONTH)).show();
            }
        });

        roCheckinProgressBar = rootView.findViewById(R.id.ro_checkin_progressbar);
        // The progress bar shows until the customer request completes. The form and both customer
        // layouts stay hidden so nothing can be used before the mode is known.
        roCheckinProgressBar.setVisibility(View.VISIBLE);

        roCheckinScrollView = rootView.findViewById(R.id.ro_checkin_scrollview);
        roCheckinScrollView.setVisibility(View.GONE);

        noCustomersAssignedLayout = rootView.findViewById(R.id.no_customer_assigned_layout);
        noCustomersAssignedLayout.setVisibility(View.GONE);
        customersAssignedLayout = rootView.findViewById(R.id.customers_assigned_layout);
        customersAssignedLayout.setVisibility(View.GONE);

        final PrefManager prefManager = new PrefManager(getContext());
        String token = prefManager.getAuthToken();

        rentalAmountTextView = rootView.findViewById(R.id.rental_amount_textview);
        overdueTextView = rootView.findViewById(R.id.overdue_textview);
        outstandingTextView = rootView.findViewById(R.id.outstanding_textview);
        totalCollectionTextView = rootView.findViewById(R.id.total_collection_textview);

        // The balance fields stay hidden until customerSelected fills them.
        rentalAmountTextView.setVisibility(View.GONE);
        overdueTextView.setVisibility(View.GONE);
        outstandingTextView.setVisibility(View.GONE);
        totalCollectionTextView.setVisibility(View.GONE);

        noPaymentReasonTextLayout = rootView.findViewById(R.id.np_reason_details_container);
        // The free-text reason box is shown only while the "Other" radio is checked; see the radio
        // listener below.
        noPaymentReasonTextLayout.setVisibility(View.GONE);

        customerAutoCompleteTextInput = rootView.findViewById(R.id.ro_checkin_customer_autocomplete_textinput);
        // All three watcher methods are empty, so typing alone changes no state. A customer counts
        // as chosen only through the item click listener set later.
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
        ApiInterface apiInterface = ApiClient.getClient().create(ApiInterface.class);
        Call<RoAllCustomerResponse> roAllCustomerResponseCall = apiInterface.getRoCustomers(token);
        roAllCustomerResponseCall.enqueue(new Callback<RoAllCustomerResponse>() {
            @Override
            public void onResponse(Call<RoAllCustomerResponse> call, Response<RoAllCustomerResponse> response) {
                // Every response, even one without a usable body, ends the loading state and shows
                // the form first; the branches below may hide it again.
                roCheckinProgressBar.setVisibility(View.GONE);
                roCheckinScrollView.setVisibility(View.VISIBLE);
                RoAllCustomerResponse roAllCustomerResponse = response.body();
                // Three outcomes follow. A null body shows a no-customers message and hides the
                // form. A body with success false logs the user out. A body with success true
                // rebuilds the customer list.
                if(roAllCustomerResponse != null){
                    if(roAllCustomerResponse.getSuccess()) {
                        roCustomerList.clear();
                        List<RoSingleCustomerResponse> allSingleCustomers = roAllCustomerResponse.getRoCustomers();
                        for(RoSingleCustomerResponse currentSingleCustomer : allSingleCustomers){
                            RoCustomer singlecustomer = new RoCustomer(
                                    currentSingleCustomer.getId(),
                                    currentSingleCustomer.getName(),
                                    currentSingleCustomer.getMobileNumber(),
                                    currentSingleCustomer.getCustomerId(),
                                    currentSingleCustomer.getRoId(),
                                    currentSingleCustomer.getRoName(),
                                    currentSingleCustomer.getZone(),
                                    currentSingleCustomer.getVehicleModel(),
                                    currentSingleCustomer.getFirstInstallmentDate(),
                                    currentSingleCustomer.getLastInstallmentDate(),
                                    currentSingleCustomer.getInstallmentAmount(),
                                    currentSingleCustomer.getRentalAmount(),
                                    currentSingleCustomer.getTotalCollection(),
                                    currentSingleCustomer.getTotalDue(),
                                    currentSingleCustomer.getOverdue(),
                                    currentSingleCustomer.getOutstanding(),
                                    currentSingleCustomer.getRegistrationNumber(),
                                    currentSingleCustomer.getChassisNumber(),
                                    currentSingleCustomer.getCreatedAt(),
                                    currentSingleCustomer.getUpdatedAt()
                            );
                            roCustomerList.add(singlecustomer);
                        }
                        // An empty list shows the no-customers layout and leaves hasCustomers
                        // false, so submit uses the typed name, phone, address and summary fields.
                        if(roCustomerList.size() == 0){
                            //No Customers Assigned
                            noCustomersAssignedLayout.setVisibility(View.VISIBLE);
                        } else {
                            hasCustomers = true;
                            customersAssignedLayout.setVisibility(View.VISIBLE);
                            // The autocomplete draws its suggestions from roCustomerList through
                            // RoCustomerAdapter.
                            RoCustomerAdapter roCustomerAdapter = new RoCustomerAdapter(rootView.getContext(),
                                    R.layout.fragment_autos_recovery_collection, R.id.listview_ro_customer_id, roCustomerList);
                            customerAutoCompleteTextInput.setAdapter(roCustomerAdapter);
                            customerAutoCompleteTextInput.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                                @Override
                                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                                    // The clicked entry is read from the parent adapter view at
                                    // the given position and becomes the selected customer. The
                                    // keyboard is then hidden.
                                    RoCustomer selectedCustomer = (RoCustomer) parent.getItemAtPosition(position);
                                    customerSelected(selectedCustomer);
                                    hideKeyboard();
                                }
                            });
                        }
                    } else {
                        // On success false, the server message is shown, the form is hidden and
                        // the saved login is wiped through PrefManager. An explicit broadcast to
                        // LoginStateBroadcastReceiver then carries the login-state action with
                        // "data" set to "logout".
                        Toast.makeText(rootView.getContext(), roAllCustomerResponse.getMessage(), Toast.LENGTH_LONG).show();
                        roCheckinScrollView.setVisibility(View.GONE);
                        prefManager.forgetLoginDetails();
                        Intent intent = new Intent(rootView.getContext(),
                                LoginStateBroadcastReceiver.class);
                        intent.setAction("bd.com.itracker.hrtrack.action.LOGIN_STATE_UPDATE");
                        intent.putExtra("data","logout");
                        rootView.getContext().sendBroadcast(intent);
                    }
                } else {
                    // A null body is reported as having no assigned customers, and the form is
                    // hidden.
                    Toast.makeText(rootView.getContext(), "You don't have any customer assigned.", Toast.LENGTH_LONG).show();
                    roCheckinScrollView.setVisibility(View.GONE);
                }
            }

            @Override
            public void onFailure(Call<RoAllCustomerResponse> call, Throwable t) {
                // On a transport failure the progress bar is hidden but the form stays hidden, so
                // only the error text is shown.
                roCheckinProgressBar.setVisibility(View.GONE);
                Toast.makeText(rootView.getContext(), t.toString(), Toast.LENGTH_LONG).show();
            }
        });

        customerName = rootView.findViewById(R.id.autos_recovery_checkin_client_name);
        customerPhone = rootView.findViewById(R.id.autos_recovery_checkin_client_phone);
        customerAddress = rootView.findViewById(R.id.autos_recovery_checkin_client_address);
        checkinSummary = rootView.findViewById(R.id.autos_recovery_checkin_summary);
        noPaymentReasonRadioGroup = rootView.findViewById(R.id.no_payment_reason_radio);

        noPaymentReasonRadioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // The checked button is found by id and compared by its visible text, so the label
                // in the layout must read exactly "Other" for the details box to appear.
                RadioButton radioButton = rootView.findViewById(checkedId);
                String radioButtonText = radioButton.getText().toString();
                if(radioButtonText.equals("Other")){
                    noPaymentReasonTextLayout.setVisibility(View.VISIBLE);
                } else {
                    noPaymentReasonTextLayout.setVisibility(View.GONE);
                }
            }
        });

        Button checkinSubmitButton = rootView.findViewById(R.id.autos_recovery_checkin_submit_button);
        checkinSubmitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                submitCheckinForm();
            }
        });

        return rootView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        getActivity().setTitle("Checkin");
    }

    private void getLastKnownLocation() {
        // Returns without looking up a location when neither fine nor coarse location permission
        // is granted; lat and lon then keep their earlier values. No permission is requested here.
        if (ActivityCompat.checkSelfPermission(getContext(), Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED && ActivityCompat.checkSelfPermission(getContext(), Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            return;
        }
        FusedLocationProviderClient fusedLocationProviderClient = LocationServices.getFusedLocationProviderClient(getContext());
        // Passing the activity scopes the listener to it, so the listener is removed when the
        // activity stops.
        fusedLocationProviderClient.getLastLocation().addOnSuccessListener(getActivity(),
                new OnSuccessListener<Location>() {
                    @Override
                    public void onSuccess(Location location) {
                        // getLastLocation can yield null when the device has no recent fix; the
                        // stored coordinates are left unchanged in that case.
                        if(location != null){
                            lat = location.getLatitude();
                            lon = location.getLongitude();
                        }
                    }
                }
        );
    }

    private void submitCheckinForm(){
        // Only customer mode requires a selection; in manual mode the form is sent even if its
        // fields are empty.
        if(hasCustomers && selectedRoCustomer == null){
            Toast.makeText(getContext(), "Please select a customer.", Toast.LENGTH_LONG).show();
            return;
        }
        // The form is hidden while the request is in flight, so the submit button cannot be tapped
        // again until a response or failure restores it.
        roCheckinProgressBar.setVisibility(View.VISIBLE);
        roCheckinScrollView.setVisibility(View.GONE);

        // This lookup completes asynchronously, so the request below uses the coordinates already
        // stored, not the result of this call.
        getLastKnownLocation();

        PrefManager prefManager = new PrefManager(getContext());
        String token = prefManager.getAuthToken();
        // In customer mode, name and phone come from the selected customer and the address is sent
        // as null. In manual mode, all three are read from the typed fields.
        String customerNameString = hasCustomers ? selectedRoCustomer.getName() : customerName.getText().toString();
        String customerPhoneString = hasCustomers ? selectedRoCustomer.getMobileNumber() : customerPhone.getText().toString();
        String customerAddressString = hasCustomers ? null : customerAddress.getText().toString();
        // Double.toString gives a plain decimal such as "23.8103"; with no fix yet, both strings
        // are "0.0".
        String latString = Double.toString(lat);
        String longString = Double.toString(lon);
        String summary = null;
        // In customer mode the summary is the label of the checked reason radio. When that label
        // is "Other", the typed details replace it.
        if(hasCustomers){
            int selectedId = noPaymentReasonRadioGroup.getCheckedRadioButtonId();
            RadioButton radioButton = rootView.findViewById(selectedId);
            summary = radioButton.getText().toString();
            String radioButtonText = radioButton.getText().toString();
            if(radioButtonText.equals("Other")){
                EditText summaryTextInput = rootView.findViewById(R.id.np_reason_other_details);
                summary = summaryTextInput.getText().toString();
            }
        } else {
            summary = checkinSummary.getText().toString();
        }
        // Holds the text written by updateNextVisitDate in yyyy-MM-dd form, or an empty string if
        // no date was picked.
        String nextDate = nextVisitDate.getText().toString();

        // This default type is kept unless the stored employee company string exactly matches one
        // of the two values checked below, each of which selects its own type.
        String checkinType = "Recovery CheckIn";

        if(prefManager.getEmployeeCompany().equals("IFAD MOTORS LTD")){
            checkinType = "MotorsRecoveryCheckIn";
        }

        if(prefManager.getEmployeeCompany().equals("IFAD AUTOS LTD")){
            checkinType = "AutosRecoveryCheckIn";
        }

        // Arguments are positional and must follow ApiInterface.checkin's parameter order; the
        // null slots are values this screen does not collect.
        ApiInterface apiInterface = ApiClient.getClient().create(ApiInterface.class);
        Call<GenericResponse> genericResponseCall = apiInterface.checkin(
                token,
                latString,
                longString,
                checkinType,
                customerNameString,
                customerPhoneString,
                summary,
                nextDate,
                null,
                null,
                customerAddressString,
                null,
                null
        );
        genericResponseCall.enqueue(new Callback<GenericResponse>() {
            @Override
            public void onResponse(Call<GenericResponse> call, Response<GenericResponse> response) {
                // Both outcomes restore the form, but only success clears it, so after a rejected
                // submit the user's entries stay for a retry.
                roCheckinProgressBar.setVisibility(View.GONE);
                roCheckinScrollView.setVisibility(View.VISIBLE);
                GenericResponse genericResponse = response.body();
                if (genericResponse == null) {
                    Toast.makeText(rootView.getContext(), "Something error occured. Please try later.", Toast.LENGTH_LONG).show();
                    return;
                }
                boolean isSuccess = genericResponse.getSuccess();
                if(isSuccess){
                    clearCheckinForm();
                    Toast.makeText(rootView.getContext(), genericResponse.getMessage(), Toast.LENGTH_SHORT).show();
                } else {
                    Toast.makeText(rootView.getContext(), genericResponse.getMessage(), Toast.LENGTH_LONG).show();
                }
            }

            @Override
            public void onFailure(Call<GenericResponse> call, Throwable t) {
                roCheckinProgressBar.setVisibility(View.GONE);
                roCheckinScrollView.setVisibility(View.VISIBLE);
                Toast.makeText(rootView.getContext(), t.toString(), Toast.LENGTH_LONG).show();
            }
        });
    }

    private void customerSelected(RoCustomer selectedCustomer){
        double rentalAmount = selectedCustomer.getRentalAmount();
        // %.2f rounds to two decimals using the default locale; for example, 1250.5 becomes
        // "1250.50".
        String rentalAmountString = String.format("%.2f", rentalAmount);
        rentalAmountTextView.setText(rentalAmountString);
        rentalAmountTextView.setVisibility(View.VISIBLE);

        double overdue = selectedCustomer.getOverdue();
        String overdueString = String.format("%.2f", overdue);
        overdueTextView.setText(overdueString);
        overdueTextView.setVisibility(View.VISIBLE);

        double outstanding = selectedCustomer.getOutstanding();
        String outstandingString = String.format("%.2f", outstanding);
        outstandingTextView.setText(outstandingString);
        outstandingTextView.setVisibility(View.VISIBLE);

        double totalCollection = selectedCustomer.getTotalCollection();
        String totalCollectionString = String.format("%.2f", totalCollection);
        totalCollectionTextView.setText(totalCollectionString);
        totalCollectionTextView.setVisibility(View.VISIBLE);

        // Stored after the balances are shown; this is the value submitCheckinForm reads.
        this.selectedRoCustomer = selectedCustomer;
    }

    private void clearCheckinForm(){
        // Clearing the autocomplete text triggers no item click, so the selection is nulled
        // explicitly on the next line.
        customerAutoCompleteTextInput.setText(null);
        selectedRoCustomer = null;

        rentalAmountTextView.setText(null);
        rentalAmountTextView.setVisibility(View.GONE);

        overdueTextView.setText(null);
        overdueTextView.setVisibility(View.GONE);

        outstandingTextView.setText(null);
        outstandingTextView.setVisibility(View.GONE);

        totalCollectionTextView.setText(null);
        totalCollectionTextView.setVisibility(View.GONE);

        customerName.setText(null);
        customerPhone.setText(null);
        customerAddress.setText(null);
        checkinSummary.setText(null);
        nextVisitDate.setText(null);
    }

    private void hideKeyboard(){
        // Hides the soft keyboard for whichever view currently has focus in the host activity.
        InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(getActivity().getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
    }

    private void updateNextVisitDate() {
        // The pattern gives a four-digit year, two-digit month and two-digit day joined by
        // hyphens, which is the text later sent as the next visit date.
        String myFormat = "yyyy-MM-dd";
        SimpleDateFormat sdf = new SimpleDateFormat(myFormat);
        nextVisitDate.setText(sdf.format(myCalendar.getTime()));
    }
}
