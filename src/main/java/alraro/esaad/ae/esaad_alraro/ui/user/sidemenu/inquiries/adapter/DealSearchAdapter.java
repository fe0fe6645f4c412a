/*
 * Lists DealItem names in a RecyclerView and passes the deal of a tapped row to a
 * DealSelectionListener. onCreateViewHolder inflates and binds each row, and onBindViewHolder sets
 * its label and click handler.
 */
package alraro.esaad.ae.esaad_alraro.ui.user.sidemenu.inquiries.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;

import alraro.esaad.ae.esaad_alraro.R;
import alraro.esaad.ae.esaad_alraro.data.model.DealItem;
import alraro.esaad.ae.esaad_alraro.ui.user.sidemenu.inquiries.DealSelectionListener;

import java.util.ArrayList;

public class DealSearchAdapter extends RecyclerView.Adapter<DealSearchAdapter.ViewHolder> {

    /**
     * The caller's list itself is stored, not a copy, and is read by position on every bind.
     */
    private ArrayList<DealItem> items;
    private DealSelectionListener listener;

    public DealSearchAdapter(ArrayList<DealItem> items, Context context,
                             DealSelectionListener listener) {
        this.items = items;
        this.listener = listener;
    }


    @Override
    public int getItemCount() {
        if (items.size() > 0)
            return items.size();
        else
            return 0;
    }


    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {
        final DealItem item = items.get(position);
        // A null entry is skipped, so this call gives the row no text and no click handler.
        if (item != null) {
            holder.item_label.setText(item.getName());
            // The handler captures the item bound now, so a tap reports that DealItem rather than
            // whatever later sits at this position.
            holder.item_label.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    listener.onDealSelected(item);
                }
            });
        }
    }





    @Override
    public DealSearchAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView adds the row to parent itself; parent still
        // supplies the layout params.
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_custom_row_layout, parent, false);

        return new ViewHolder(view);
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        TextView item_label;

        public ViewHolder(View itemView) {
            super(itemView);
            // Fills item_label through DealSearchAdapter$ViewHolder_ViewBinding.
            ButterKnife.bind(this, itemView);
        }
    }


}
