/*
 * Shows the monthly target, the fulfilled amount and the fulfilled share as a percentage, fetched
 * once with the stored auth token when the view is created. It makes the same target request and
 * computation as the dashboard screen but never logs the user out; a refusal, a null body or a
 * failed call only shows a toast.
 */
package bd.com.itracker.hrtrack;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import bd.com.itracker.hrtrack.Helper.ApiClient;
import bd.com.itracker.hrtrack.Helper.ApiInterface;
import bd.com.itracker.hrtrack.Helper.PrefManager;
import bd.com.itracker.hrtrack.Models.TargetResponse;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class AutosRecoveryTargetFragment extends Fragment {
    private View rootView;
    public AutosRecoveryTargetFragment() {
        // Required empty public constructor
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_autos_recovery_target, container, false);
        PrefManager prefManager = new PrefManager(getContext());
        final String authToken = prefManager.getAuthToken();
        ApiInterface apiService = ApiClient.getClient().create(ApiInterface.class);
        Call<TargetResponse> call = apiService.target(authToken);
        call.enqueue(new Callback<TargetResponse>() {
            @Override
            public void onResponse(Call<TargetResponse> call, Response<TargetResponse> response) {
                TargetResponse targetResponse = response.body();
                // A null body, as for a non-2xx status, shows a generic message and leaves the
                // text views unfilled.
                if (targetResponse == null) {
                    Toast.makeText(rootView.getContext(), "Something error occured. Please try later.", Toast.LENGTH_LONG).show();
                    return;
                }
                if (targetResponse.getSuccess()) {
                    double targetAmount = targetResponse.getTarget();
                    double fulfilledAmount = targetResponse.getFulfilled();
                    TextView targetTextView = rootView.findViewById(R.id.target_text);
                    TextView fulfilledTextView = rootView.findViewById(R.id.fulfilled_text);
                    TextView fulfilledPercentTextView = rootView.findViewById(R.id.fulfill_percent);
                    targetTextView.setText("Your Target Is: "+String.format("%.2f", targetAmount));
                    fulfilledTextView.setText("Your Fulfilled Amount is: "+String.format("%.2f", fulfilledAmount));
                    double percent;
                    // A zero target is shown as 0% because the double division would give Infinity
                    // or NaN; e.g. target 40000 and fulfilled 30000 give 75.00%.
                    if (targetAmount != 0) {
                        percent = (fulfilledAmount * 100) / targetAmount;
                    } else {
                        percent = 0;
                    }
                    fulfilledPercentTextView.setText("You Fulfilled : "+String.format("%.2f", percent)+"%");
                    // The server's message is toasted on success too, after the three fields are
                    // filled.
                    Toast.makeText(rootView.getContext(), targetResponse.getMessage(), Toast.LENGTH_LONG).show();
                } else {
                    // A refusal only shows the server's message; the session and stored login are
                    // kept.
                    Toast.makeText(rootView.getContext(), targetResponse.getMessage(), Toast.LENGTH_LONG).show();
                }
            }

            @Override
            public void onFailure(Call<TargetResponse> call, Throwable t) {
                // Network or parsing failures toast the exception text.
                Toast.makeText(rootView.getContext(), t.toString(), Toast.LENGTH_LONG).show();
            }
        });
        return rootView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Sets the host activity's title once the view has been created.
        getActivity().setTitle("Monthly Target Info");
    }
}
