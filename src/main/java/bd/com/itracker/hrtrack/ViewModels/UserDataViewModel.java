/*
 * Holds the observable list of stored records for the UI. The ViewModel outlives configuration
 * changes, so screens observing it keep the same list.
 */
package bd.com.itracker.hrtrack.ViewModels;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.LiveData;

import bd.com.itracker.hrtrack.Entities.UserData;
import bd.com.itracker.hrtrack.Repositories.UserDataRepository;

import java.util.List;

public class UserDataViewModel extends AndroidViewModel {
    private LiveData<List<UserData>> listLiveData;

    public UserDataViewModel(@NonNull Application application) {
        super(application);
        // The query is set up once here, so every observer receives the same LiveData instead of
        // starting a new query.
        listLiveData = new UserDataRepository(application).getListLiveData();
    }

    public LiveData<List<UserData>> getListLiveData() {
        return listLiveData;
    }
}
