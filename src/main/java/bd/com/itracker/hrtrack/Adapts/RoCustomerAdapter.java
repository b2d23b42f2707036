/*
 * Backs the customer pick fields: each row shows the customer id and name, and typed text narrows
 * the list to customers whose id or name contains it, ignoring case. The full list is copied once
 * at construction. Every query searches that copy, then clears the adapter and refills it with the
 * matches, so an earlier, narrower query never hides customers from a later one.
 */
package bd.com.itracker.hrtrack.Adapts;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Filter;
import android.widget.TextView;

import bd.com.itracker.hrtrack.Models.RoCustomer;
import bd.com.itracker.hrtrack.R;

import java.util.ArrayList;
import java.util.List;

public class RoCustomerAdapter extends ArrayAdapter<RoCustomer> {

    private Context context;
    /**
     * items is the list handed to ArrayAdapter, which publishResults clears and refills; tempItems
     * is the untouched copy that every query searches.
     */
    private List<RoCustomer> items, tempItems;

    public RoCustomerAdapter(Context context, int resource, int textViewResourceId, List<RoCustomer> items) {
        super(context, resource, textViewResourceId, items);
        this.context = context;
        this.items = items;
        this.tempItems = new ArrayList<RoCustomer>(items);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = convertView;
        if (convertView == null) {
            LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            view = inflater.inflate(R.layout.ro_customer_listview_row, parent, false);
        }
        // items holds the current matches, so position indexes the suggestions now shown, not the
        // full list.
        RoCustomer customer = items.get(position);
        if (customer != null) {
            TextView lblCustomer = view.findViewById(R.id.listview_ro_customer_id);
            lblCustomer.setText(customer.getCustomerId() + " - " + customer.getName());
        }
        return view;
    }

    @Override
    public Filter getFilter() {
        return customerFilter;
    }

    Filter customerFilter = new Filter() {
        @Override
        public String convertResultToString(Object resultValue) {
            // The forms send the field's text as customer_id: a picked customer becomes its id.
            return ((RoCustomer) resultValue).getCustomerId();
        }

        @Override
        protected FilterResults performFiltering(CharSequence constraint) {
            FilterResults filterResults = new FilterResults();
            // A null constraint leaves values null, and publishResults then keeps whatever the
            // adapter last showed.
            if (constraint != null) {
                String query = constraint.toString().toLowerCase();
                List<RoCustomer> suggestions = new ArrayList<RoCustomer>();
                for (RoCustomer customer : tempItems) {
                    // Both sides are lowercased, so typing "AUTO-0001" becomes "auto-0001" and
                    // matches that id; a name fragment such as "shirin" matches by name.
                    if (customer.getCustomerId().toLowerCase().contains(query)
                            || customer.getName().toLowerCase().contains(query)) {
                        suggestions.add(customer);
                    }
                }
                filterResults.values = suggestions;
                filterResults.count = suggestions.size();
            }
            return filterResults;
        }

        @Override
        protected void publishResults(CharSequence constraint, FilterResults results) {
            // The count is not checked, so an empty match list still clears the adapter and leaves
            // no suggestions.
            if (results.values != null) {
                clear();
                addAll((List<RoCustomer>) results.values);
            }
        }
    };
}
