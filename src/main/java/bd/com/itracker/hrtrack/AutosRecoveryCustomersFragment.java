/*
 * Lists every customer assigned to the signed-in recovery officer. onCreateView shows a spinner,
 * requests the customer list with the stored auth token and, on a successful reply, copies each
 * record into roCustomerList and hands it to a ListView adapter, or shows the no-customer alert
 * when the list is empty. A null body or a failed call only shows a toast, and the list stays
 * empty.
 */
package bd.com.itracker.hrtrack;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import bd.com.itracker.hrtrack.Adapts.RoCustomerAdapter;
import bd.com.itracker.hrtrack.Helper.ApiClient;
import bd.com.itracker.hrtrack.Helper.ApiInterface;
import bd.com.itracker.hrtrack.Helper.PrefManager;
import bd.com.itracker.hrtrack.Models.RoAllCustomerResponse;
import bd.com.itracker.hrtrack.Models.RoCustomer;
import bd.com.itracker.hrtrack.Models.RoSingleCustomerResponse;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class AutosRecoveryCustomersFragment extends Fragment {
    private View rootView;
    /**
     * Cleared before each refill so repeated replies do not stack duplicates; the adapter reads
     * from this list.
     */
    private List<RoCustomer> roCustomerList = new ArrayList<>();
    private ProgressBar roCollectionProgressbar;
    private ListView roCustomersListview;
    private LinearLayout noCustomerAssignedAlertLayout;
    private LinearLayout errorMessageLayout;
    private TextView errorMessageTextView;

    public AutosRecoveryCustomersFragment() {
        // Required empty public constructor
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        rootView = inflater.inflate(R.layout.fragment_autos_recovery_customers, container, false);
        roCustomersListview = rootView.findViewById(R.id.autos_ro_customers_listview);
        roCollectionProgressbar = rootView.findViewById(R.id.ro_collection_progressbar);
        // The spinner stays up until the request returns, whether it succeeds or fails.
        roCollectionProgressbar.setVisibility(View.VISIBLE);
        noCustomerAssignedAlertLayout = rootView.findViewById(R.id.no_customer_assigned_layout);
        noCustomerAssignedAlertLayout.setVisibility(View.GONE);
        PrefManager prefManager = new PrefManager(getContext());
        final String authToken = prefManager.getAuthToken();
        ApiInterface apiService = ApiClient.getClient().create(ApiInterface.class);
        // The token read from preferences authorises the request; enqueue runs it in the
        // background and calls back on the main thread.
        Call<RoAllCustomerResponse> roCustomers = apiService.getRoCustomers(authToken);
        roCustomers.enqueue(new Callback<RoAllCustomerResponse>() {
            @Override
            public void onResponse(Call<RoAllCustomerResponse> call, Response<RoAllCustomerResponse> response) {
                roCollectionProgressbar.setVisibility(View.GONE);
                RoAllCustomerResponse roAllCustomerResponse = response.body();
                // A null body, as Retrofit gives for a non-2xx status, shows a generic message and
                // leaves the list empty.
                if (roAllCustomerResponse == null) {
                    Toast.makeText(rootView.getContext(), "Something error occured. Please try later.", Toast.LENGTH_LONG).show();
                    return;
                }
                // When success is false nothing else happens: the spinner is gone, but no message,
                // alert or list is shown.
                if (roAllCustomerResponse.getSuccess()) {
                    roCustomerList.clear();
                    // Each wire record is copied into the RoCustomer type the adapter works with,
                    // field for field in constructor order.
                    for (RoSingleCustomerResponse customerResponse : roAllCustomerResponse.getRoCustomers()) {
                        RoCustomer customer = new RoCustomer(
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
                        roCustomerList.add(customer);
                    }
                    // A successful but empty list swaps the ListView for the no-customer alert.
                    if (roCustomerList.size() < 1) {
                        noCustomerAssignedAlertLayout.setVisibility(View.VISIBLE);
                        roCustomersListview.setVisibility(View.GONE);
                    } else {
                        // Attach the adapter to a ListView for showing all customer under current autos RO
                        RoCustomerAdapter adapter = new RoCustomerAdapter(rootView.getContext(),
                                R.layout.fragment_autos_recovery_collection, R.id.listview_ro_customer_id,
                                roCustomerList);
                        // The adapter gets the same layout and item id that the collection screen
                        // passes to its own RoCustomerAdapter.
                        roCustomersListview.setAdapter(adapter);
                    }
                }
            }

            @Override
            public void onFailure(Call<RoAllCustomerResponse> call, Throwable t) {
                // Network or parsing errors hide the spinner and toast the exception text.
                roCollectionProgressbar.setVisibility(View.GONE);
                Toast.makeText(rootView.getContext(), t.toString(), Toast.LENGTH_LONG).show();
            }
        });
        return rootView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Sets the host activity's title once the view has been created.
        getActivity().setTitle("My Customers");
    }
}
