/*
 * Fetches the sales leads assigned to the logged-in user and shows them in a list. onCreateView
 * inflates the layout, reads the auth token from PrefManager and enqueues a Retrofit call. The
 * callback turns each returned SalesLeadPojo into a SalesLead and binds the filled list to the
 * ListView through a LeadsListAdapter. The view is returned before the response arrives, so the
 * list starts empty and is filled asynchronously.
 */
package bd.com.itracker.hrtrack;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import bd.com.itracker.hrtrack.Adapts.LeadsListAdapter;
import bd.com.itracker.hrtrack.Helper.ApiClient;
import bd.com.itracker.hrtrack.Helper.ApiInterface;
import bd.com.itracker.hrtrack.Helper.PrefManager;
import bd.com.itracker.hrtrack.Models.SalesLead;
import bd.com.itracker.hrtrack.Models.SalesLeadPojo;
import bd.com.itracker.hrtrack.Models.SalesLeadResponse;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class AssignedSalesLeads extends Fragment {
    private View rootView;
    private ListView listView;
    private String token;
    /**
     * Filled only inside the network callback and recreated empty on each onCreateView, so a
     * rebuilt view does not keep leads from an earlier load.
     */
    private List<SalesLead> salesLeadList;
    public AssignedSalesLeads() {
        // Required empty public constructor
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        rootView = inflater.inflate(R.layout.fragment_assigned_sales_leads, container, false);
        listView = rootView.findViewById(R.id.sales_lead_list);

        PrefManager prefManager = new PrefManager(getContext());
        token = prefManager.getAuthToken();

        salesLeadList = new ArrayList<>();

        ApiInterface apiInterface = ApiClient.getClient().create(ApiInterface.class);
        // The stored token is passed as-is to the lead request. On Android, Retrofit runs the
        // enqueued callback on the main thread, which is why the callback can touch views
        // directly.
        Call<SalesLeadResponse> salesLeadResponseCall = apiInterface.ielSalesLeads(token);
        salesLeadResponseCall.enqueue(new Callback<SalesLeadResponse>() {
            @Override
            public void onResponse(Call<SalesLeadResponse> call, Response<SalesLeadResponse> response) {
                SalesLeadResponse salesLeadResponse = response.body();
                // A null body covers non-2xx responses and bodies that could not be converted,
                // because Retrofit keeps error bodies apart from body(). The user gets a generic
                // message and the list stays empty.
                if (salesLeadResponse == null) {
                    Toast.makeText(rootView.getContext(), "Something error occured. Please try later.", Toast.LENGTH_LONG).show();
                    return;
                }
                // The request can succeed over HTTP while the payload reports failure; the
                // server's own message is shown in that case and no list is built.
                if (!salesLeadResponse.getSuccess()) {
                    Toast.makeText(rootView.getContext(), salesLeadResponse.getMessage(), Toast.LENGTH_LONG).show();
                    return;
                }
                List<SalesLeadPojo> pojoList = salesLeadResponse.getSalesLeads();
                // Only id, name, status and contact number are carried from each pojo into the
                // SalesLead the list displays.
                for(SalesLeadPojo salesLeadPojo : pojoList){
                    int id = salesLeadPojo.getId();
                    String name = salesLeadPojo.getName();
                    String status = salesLeadPojo.getStatus();
                    String contactNumber = salesLeadPojo.getContactNumber();

                    SalesLead salesLead = new SalesLead(id, name, status, contactNumber);
                    salesLeadList.add(salesLead);
                }
                // The adapter is created once the whole list is built, so all leads appear
                // together rather than one by one.
                LeadsListAdapter adapter = new LeadsListAdapter(rootView.getContext(),
                        R.layout.fragment_ent_checkin, R.id.listview_saleslead_name, salesLeadList);
                listView.setAdapter(adapter);
            }

            @Override
            public void onFailure(Call<SalesLeadResponse> call, Throwable t) {

            }
        });
        return rootView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The title is set here because both the view and the host activity are available at this
        // point.
        getActivity().setTitle("Assigned Sales Lead");
    }
}
