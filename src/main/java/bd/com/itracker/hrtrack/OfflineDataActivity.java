/*
 * Lists locally stored UserData rows in a RecyclerView, fed by the LiveData from
 * UserDataViewModel. The adapter starts on an empty list, and each LiveData emission hands it the
 * new list. Pressing Back opens HomeActivity instead of closing this screen.
 */
package bd.com.itracker.hrtrack;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import bd.com.itracker.hrtrack.Adapts.UserDataAdapter;
import bd.com.itracker.hrtrack.Entities.UserData;
import bd.com.itracker.hrtrack.Repositories.UserDataRepository;
import bd.com.itracker.hrtrack.ViewModels.UserDataViewModel;

import java.util.ArrayList;
import java.util.List;

public class OfflineDataActivity extends AppCompatActivity {

    private UserDataRepository userDataRepository;
    private UserDataViewModel userDataViewModel;
    private RecyclerView recyclerView;
    private UserDataAdapter userDataAdapter;
    private List<UserData> userDataList;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_offline_data);
        Log.v("OFFLINEDATA", "ACTIVITY CALLED");

        userDataRepository = new UserDataRepository(this);
        // Scoped to this activity, so the same view model survives configuration changes such as
        // rotation.
        userDataViewModel = ViewModelProviders.of(this).get(UserDataViewModel.class);

        recyclerView = findViewById(R.id.userdata_recycler_view);
        // Tells RecyclerView that content changes do not resize the view, which lets it skip
        // re-measuring.
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        userDataList = new ArrayList<>();
        userDataAdapter = new UserDataAdapter(userDataList);

        recyclerView.setAdapter(userDataAdapter);

        // Observing with this lifecycle means updates arrive only while the activity is started,
        // and the observer is dropped on destroy.
        userDataViewModel.getListLiveData().observe(this, new Observer<List<UserData>>() {
            @Override
            public void onChanged(List<UserData> userData) {
                // Each emission replaces the adapter's whole list, not an incremental change.
                userDataAdapter.setUserDataList(userData);
            }
        });
    }

    @Override
    public void onBackPressed() {
        // super is not called, so this activity is not finished; HomeActivity is started on top of
        // it.
        Intent intent = new Intent(this, HomeActivity.class);
        startActivity(intent);
    }
}
