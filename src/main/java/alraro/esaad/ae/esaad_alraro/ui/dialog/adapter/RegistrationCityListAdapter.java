/*
 * Shows cities as tappable rows in a RecyclerView and hands the tapped city to a listener. The
 * adapter keeps its own copy of the list, which setCities replaces wholesale. Each bound row gets
 * the city at its position and the shared listener. Stable row ids come from each city's id, so
 * every city needs a non-null id.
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
import alraro.esaad.ae.esaad_alraro.data.model.City2;

import java.util.ArrayList;
import java.util.List;

public class RegistrationCityListAdapter extends RecyclerView.Adapter<RegistrationCityListAdapter.ViewHolder> {
    public interface CitySelectionListener {
        void onSelected(City2 city);
    }

    /**
     * Holds a separate list, so later changes to the caller's list reach the adapter only when
     * setCities copies it again.
     */
    private List<City2> cities = new ArrayList<>();
    private CitySelectionListener listener;

    public RegistrationCityListAdapter(List<City2> cities,CitySelectionListener listener) {
        this.cities.clear();
        if (cities != null) {
            this.cities.addAll(cities);
            notifyDataSetChanged();
        }
        this.listener = listener;
        // This must be set before the adapter is attached, because RecyclerView rejects the change
        // once observers are registered.
        setHasStableIds(true);
    }

    @Override
    public int getItemCount() {
        return this.cities.size();
    }

    @Override
    public long getItemId(int i) {
        return this.cities.get(i).getId().intValue();
    }

    @Override
    public void onBindViewHolder(ViewHolder viewHolder, int i) {
        viewHolder.bind(this.cities.get(i),listener);
    }

    public void setCities(List<City2> cities) {
        this.cities.clear();
        this.cities.addAll(cities);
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
         * current city rather than the first city it showed.
         */
        void bind(City2 city, CitySelectionListener listener) {
            textViewTitle.setText(city.getName());
            ll_department.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    listener.onSelected(city);
                    // Redraws all rows after the listener has handled the selection.
                    RegistrationCityListAdapter.this.notifyDataSetChanged();
                }
            });
        }
    }
}
