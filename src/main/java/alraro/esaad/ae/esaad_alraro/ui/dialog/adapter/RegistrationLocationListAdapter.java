/*
 * Shows locations as tappable rows in a RecyclerView and hands the tapped location to a listener.
 * The adapter keeps its own copy of the list, which setLocations replaces wholesale. Each bound
 * row gets the location at its position and the shared listener. Stable row ids come from each
 * location's id, so every location needs a non-null id.
 */
package alraro.esaad.ae.esaad_alraro.ui.dialog.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;

import alraro.esaad.ae.esaad_alraro.R;
import alraro.esaad.ae.esaad_alraro.data.model.Location2;

import java.util.ArrayList;
import java.util.List;

public class RegistrationLocationListAdapter extends RecyclerView.Adapter<RegistrationLocationListAdapter.ViewHolder> {
    public interface LocationSelectionListener {
        void onSelected(Location2 location);
    }

    /**
     * Holds a separate list, so later changes to the caller's list reach the adapter only when
     * setLocations copies it again.
     */
    private List<Location2> locations = new ArrayList<>();
    private LocationSelectionListener listener;

    public RegistrationLocationListAdapter(List<Location2> locations,LocationSelectionListener listener) {
        this.locations.clear();
        if (locations != null) {
            this.locations.addAll(locations);
            notifyDataSetChanged();
        }
        this.listener = listener;
        // This must be set before the adapter is attached, because RecyclerView rejects the change
        // once observers are registered.
        setHasStableIds(true);
    }

    @Override
    public int getItemCount() {
        return this.locations.size();
    }

    @Override
    public long getItemId(int i) {
        // The location's id becomes the row id, so an id of 7 gives item id 7.
        return this.locations.get(i).getId().intValue();
    }

    @Override
    public void onBindViewHolder(ViewHolder viewHolder, int i) {
        viewHolder.bind(this.locations.get(i),listener);
    }

    public void setLocations(List<Location2> cities) {
        this.locations.clear();
        this.locations.addAll(cities);
        notifyDataSetChanged();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        // Every row inflates the same item layout, which must contain the ll_department and
        // textViewTitle ids the binding looks up.
        return new ViewHolder(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_recycler_department, viewGroup, false));
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        LinearLayout ll_department;
        TextView textViewTitle;

        ViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
            view.setOnClickListener(view1 -> { });
        }

        /**
         * This runs on each rebind, so the click listener is replaced and captures the row's
         * current location rather than the first location it showed.
         */
        void bind(Location2 location, LocationSelectionListener listener) {
            textViewTitle.setText(location.getName());
            ll_department.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    listener.onSelected(location);
                    // Redraws all rows after the listener has handled the selection.
                    RegistrationLocationListAdapter.this.notifyDataSetChanged();
                }
            });
        }
    }
}
