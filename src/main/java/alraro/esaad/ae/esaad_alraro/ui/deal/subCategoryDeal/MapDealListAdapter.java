/*
 * Shows a list of deals in a RecyclerView, one row per deal. Each row has a title, a location, an
 * optional date range and an image. Tapping a row calls back with its Deal, and tapping the
 * direction text opens a Google Maps directions link to the deal's coordinates. The adapter copies
 * the caller's deals into its own list once, in the constructor. RecyclerView then asks for
 * counts, ids and bindings, and each bind sets up a holder whose views were filled by the matching
 * ViewBinding class.
 */
package alraro.esaad.ae.esaad_alraro.ui.deal.subCategoryDeal;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.lifecycle.LifecycleOwner;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;

import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;

import alraro.esaad.ae.esaad_alraro.R;
import alraro.esaad.ae.esaad_alraro.data.model.Deal;
import alraro.esaad.ae.esaad_alraro.preference.AppUtils;
import alraro.esaad.ae.esaad_alraro.util.views.CustomTextView;

import java.util.ArrayList;
import java.util.List;

public class MapDealListAdapter extends RecyclerView.Adapter<MapDealListAdapter.DealViewHolder> {

    /**
     * Receives the Deal of the row that was tapped.
     */
    public interface DealClickListener {
        void onDealClick(Deal deal);
    }

    /**
     * The adapter owns this list. Adding later to the caller's list does not change what is shown.
     */
    private final List<Deal> deals = new ArrayList<>();
    private Context context;
    private DealClickListener listener;

    /**
     * A null deals list gives an empty adapter. The lifecycleOwner argument is accepted but not
     * stored.
     */
    public MapDealListAdapter(Activity context, List<Deal> deals, LifecycleOwner lifecycleOwner, DealClickListener listener) {
        this.deals.clear();
        this.context = context;
        this.listener = listener;
        if (deals != null) {
            this.deals.addAll(deals);
            notifyDataSetChanged();
        }
        // With stable ids, RecyclerView matches rows across refreshes by getItemId, so each deal
        // id should be unique within the list.
        setHasStableIds(true);
    }

    @Override
    public int getItemCount() {
        return deals.size();
    }

    @Override
    public long getItemId(int position) {
        // The deal's id serves as the row id. Two deals with the same id would be treated as the
        // same item.
        return deals.get(position).getId();
    }

    @Override
    public void onBindViewHolder(DealViewHolder holder, int position) {
        // Every holder gets the same context and listener, so a click on any row goes to the one
        // listener given to the constructor.
        holder.bind(context,deals.get(position), listener);
    }

    @Override
    public DealViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView adds the row view to the parent itself.
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_recycler_map_deals, parent, false);
        return new DealViewHolder(v);
    }

    static final class DealViewHolder extends RecyclerView.ViewHolder {

        RelativeLayout ll_deal;
        ImageView imageViewDeal;
        TextView textViewTitle;
        TextView textViewDesc;
        TextView textViewLocation;
        TextView textViewDirection;
        TextView textViewTagline;
        RatingBar ratingBar;
        CustomTextView tvStartDate;
        CustomTextView tvEndDate;

        DealViewHolder(View itemView) {
            super(itemView);
            // Fills the view fields below from itemView. Every layout id they use must exist in
            // item_recycler_map_deals, or creation fails.
            ButterKnife.bind(this, itemView);
            itemView.setOnClickListener(view -> {
            });
        }

        /**
         * Called for each bind, including when a recycled holder is reused. Every view is reset
         * here, and new click listeners replace those left by the previous deal.
         */
        void bind(Context context, Deal deal, DealClickListener listener) {
            textViewTitle.setText(deal.getTitle());
            textViewLocation.setText(deal.getLocation());
            // Dates are set only when both are present. Otherwise the date views are cleared so a
            // recycled row does not show an earlier deal's dates.
            if (deal.getStartDate() != null && deal.getEndDate() != null) {
                tvStartDate.setText(AppUtils.formatDate(deal.getStartDate()));
                tvEndDate.setText(AppUtils.formatDate(deal.getEndDate()));
            } else {
                tvStartDate.setText("");
                tvEndDate.setText("");
            }
            // With no image URL nothing is loaded; any pending load is cancelled and the
            // placeholder is shown instead.
            if(deal.getImageUrl()!=null)
            {
                RequestCreator requestBuilder = Picasso.with(context)
                        .load(deal.getImageUrl().toString());
                {
                    requestBuilder.placeholder(R.drawable.deal_card_placholder2);
                }
                requestBuilder.into(imageViewDeal);
            }
            else
            {
                Picasso.with(context).cancelRequest(imageViewDeal);
                imageViewDeal.setImageResource(R.drawable.deal_card_placholder2);
            }

            // The listener must be non-null when a row is tapped, since it is called without a
            // check.
            ll_deal.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    listener.onDealClick(deal);
                }
            });
            textViewDirection.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The destination query value is the latitude and longitude joined by a comma.
                    // For example, 25.2 and 55.3 give "25.2,55.3".
                    Uri.Builder b = new Uri.Builder().scheme("https").authority("www.google.com").appendPath("maps").appendPath("dir")
                            .appendPath("").appendQueryParameter("api", "1")
                            .appendQueryParameter("destination", deal.getLatitude() + "," + deal.getLongitude());
                    // The ACTION_VIEW intent opens the link in whatever app handles it. The
                    // constructor takes an Activity as context, so starting the activity needs no
                    // extra task flag.
                    context.startActivity(new Intent(Intent.ACTION_VIEW, b.build()));
                }
                ;
            });

        }

    }
}
