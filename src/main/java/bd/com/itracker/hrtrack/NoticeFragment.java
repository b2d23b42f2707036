/*
 * Shows a fixed list of five visit notices in a ListView through an ArrayAdapter. Once the view
 * exists, it sets the host activity's title to "Notifications".
 */
package bd.com.itracker.hrtrack;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import androidx.fragment.app.Fragment;

public class NoticeFragment extends Fragment {
    /**
     * Static and built into the code, so every instance shows the same five entries and nothing
     * updates them.
     */
    private static String[] NOTICES = {
            "Visit Mr. Alder 27 Feb, 2021", "Visit Mr. Birchwood on 28 Feb, 2021",
            "Visit Mr. Cedarfield on 01 Mar, 2021", "Visit Mr. Dalemoor on 02 Mar, 2021",
            "Visit Mr. Elmstone on 03 Mar, 2021"
    };

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View fragmentView = inflater.inflate(R.layout.notice_fragment, container, false);

        // Show the notice entries in the ListView
        ListView listView = fragmentView.findViewById(R.id.notificationListView);
        // simple_list_item_1 renders each string in a single TextView row, in array order.
        ArrayAdapter<String> adapter = new ArrayAdapter<>(getActivity(),
                android.R.layout.simple_list_item_1, NOTICES);
        listView.setAdapter(adapter);

        return fragmentView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Runs each time the view is created, so returning to this fragment sets the title again.
        getActivity().setTitle("Notifications");
    }
}
