/*
 * Shows VehicleModel names in list rows and narrows the list with a case-insensitive substring
 * filter, as used by auto-complete inputs. tempItems is a snapshot of the starting list that every
 * filter pass searches, and suggestions collects the matches of that pass. publishResults then
 * replaces the adapter's contents with those matches through clear and add.
 */
package bd.com.itracker.hrtrack.Adapts;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Filter;
import android.widget.TextView;

import bd.com.itracker.hrtrack.Models.VehicleModel;
import bd.com.itracker.hrtrack.R;

import java.util.ArrayList;
import java.util.List;

public class VehicleModelAdapter extends ArrayAdapter<VehicleModel> {

    private int textViewResourceId;
    private Context context;
    private int resource;
    /**
     * items is the list given to the superclass, so clear and add change it; tempItems keeps the
     * full set so a later, wider query can still match entries that were cleared from items.
     */
    private List<VehicleModel> items, tempItems, suggestions;

    public VehicleModelAdapter(Context context, int resource, int textViewResourceId, List<VehicleModel> items) {
        super(context, resource, textViewResourceId, items);
        this.context = context;
        this.resource = resource;
        this.textViewResourceId = textViewResourceId;
        this.items = items;
        // Copied before any filtering; searching items instead would shrink the pool with each
        // query.
        this.tempItems = new ArrayList<VehicleModel>(items);
        this.suggestions = new ArrayList<VehicleModel>();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = convertView;
        if (convertView == null) {
            LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            view = inflater.inflate(R.layout.vehicle_model_listview_row, parent, false);
        }
        VehicleModel vm = items.get(position);
        if (vm != null) {
            TextView lblName = view.findViewById(R.id.listview_vehicle_model);
            lblName.setText(vm.getName());
        }
        return view;
    }

    @Override
    public Filter getFilter() {
        return nameFilter;
    }

    Filter nameFilter = new Filter() {
        @Override
        public String convertResultToString(Object resultValue) {
            return ((VehicleModel) resultValue).getName();
        }

        @Override
        protected FilterResults performFiltering(CharSequence constraint) {
            if (constraint != null) {
                // suggestions is reused across passes, so matches from the previous query are
                // cleared first.
                suggestions.clear();

                for (VehicleModel vehicleModel : tempItems) {
                    // Both sides are lowercased, so "cor" matches "Corolla" and "COROLLA".
                    if (vehicleModel.getName().toLowerCase().contains(constraint.toString().toLowerCase())) {
                        suggestions.add(vehicleModel);
                    }
                }

                FilterResults filterResults = new FilterResults();
                filterResults.values = suggestions;
                filterResults.count = suggestions.size();
                return filterResults;
            } else {
                return new FilterResults();
            }
        }

        @Override
        protected void publishResults(CharSequence constraint, FilterResults results) {
            List<VehicleModel> filterList = (ArrayList<VehicleModel>) results.values;
            // When nothing matches, or a null constraint returns empty results, count is 0 and the
            // current list is left unchanged.
            if (results != null && results.count > 0) {
                clear();
                for (VehicleModel vehicleModel : filterList) {
                    add(vehicleModel);
                    notifyDataSetChanged();
                }
            }
        }
    };
}
