/*
 * Lists sales leads with one row per lead that shows only the lead's name. Rows are inflated from
 * saleslead_listview_row when the list offers no recycled view, and are reused otherwise.
 */
package bd.com.itracker.hrtrack.Adapts;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import bd.com.itracker.hrtrack.Models.SalesLead;
import bd.com.itracker.hrtrack.R;

import java.util.List;

public class LeadsListAdapter extends ArrayAdapter<SalesLead> {

    /**
     * Kept so that getView can reach the layout inflater service.
     */
    private Context context;

    public LeadsListAdapter(Context context, int resource, int textViewResourceId, List<SalesLead> items) {
        super(context, resource, textViewResourceId, items);
        this.context = context;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = convertView;
        if (convertView == null) {
            LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            view = inflater.inflate(R.layout.saleslead_listview_row, parent, false);
        }
        TextView lblName = view.findViewById(R.id.listview_saleslead_name);
        // getItem reads the adapter's own list, so each row follows any add or clear made through
        // the ArrayAdapter.
        lblName.setText(getItem(position).getName());
        return view;
    }
}
