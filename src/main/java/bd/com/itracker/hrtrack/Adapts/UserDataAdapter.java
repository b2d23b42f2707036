/*
 * Shows stored location records in a RecyclerView, one line of text per record, using the
 * platform's simple single-line list layout. The adapter holds whatever list it was given and
 * reads it in place; setUserDataList swaps in a new list and redraws every row.
 */
package bd.com.itracker.hrtrack.Adapts;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import bd.com.itracker.hrtrack.Entities.UserData;

import java.util.List;

public class UserDataAdapter extends RecyclerView.Adapter<UserDataAdapter.UserDataViewHolder> {

    private List<UserData> userDataList;

    public UserDataAdapter(List<UserData> userDataList) {
        this.userDataList = userDataList;
    }

    @NonNull
    @Override
    public UserDataViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(android.R.layout.simple_list_item_1, parent, false);
        return new UserDataViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull UserDataViewHolder holder, int position) {
        UserData userData = userDataList.get(position);
        // Builds the row text as type, latitude, longitude and time, so a record with type "GPS",
        // lat 23.8 and lon 90.4 shows as "GPS: 23.8, 90.4 at " followed by createdAt; a null field
        // prints as "null".
        holder.textView.setText(userData.getDataType() + ": " + userData.getLat() + ", "
                + userData.getLon() + " at " + userData.getCreatedAt());
    }

    @Override
    public int getItemCount() {
        // The list must not be null, or this throws when the RecyclerView asks for the count.
        return userDataList.size();
    }

    public void setUserDataList(List<UserData> userDataList) {
        this.userDataList = userDataList;
        // Marks every row as changed, so the whole list redraws even if only one record differs.
        notifyDataSetChanged();
    }

    static class UserDataViewHolder extends RecyclerView.ViewHolder {
        private TextView textView;

        UserDataViewHolder(View itemView) {
            super(itemView);
            // The id text1 is the single TextView inside simple_list_item_1, the layout inflated
            // above.
            textView = itemView.findViewById(android.R.id.text1);
        }
    }
}
