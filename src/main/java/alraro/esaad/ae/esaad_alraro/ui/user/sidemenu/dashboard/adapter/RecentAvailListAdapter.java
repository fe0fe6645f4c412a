/*
 * Feeds a RecyclerView of recent deals, first as shimmer placeholders and then as real deal cards.
 * While loading is true it reports placeholderCount rows and shows only the shimmer card; once
 * false it reports the deal list size and fills each card through ViewHolder.bind. dealType picks
 * the labels and icon: "availed" shows saved amount with branch and city, any other value shows
 * discounted amount with the user name. The clickEnabled flag is shared by all rows, so after one
 * tap no row reacts until setClickEnabled(true) is called. replaceDeals refills the list in place
 * and redraws everything.
 */
package alraro.esaad.ae.esaad_alraro.ui.user.sidemenu.dashboard.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.core.view.ViewCompat;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;

import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;

import com.facebook.shimmer.ShimmerFrameLayout;

import alraro.esaad.ae.esaad_alraro.R;
import alraro.esaad.ae.esaad_alraro.data.model.dashboard.Deal;
import alraro.esaad.ae.esaad_alraro.preference.AppUtils;
import alraro.esaad.ae.esaad_alraro.util.views.CustomTextView;

import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class RecentAvailListAdapter extends RecyclerView.Adapter<RecentAvailListAdapter.ViewHolder> {


    /**
     * Rounds to whole units with US grouping and DecimalFormat's default half-even rounding:
     * 1234567.5 gives "1,234,568", 1234.5 gives "1,234", -1000 gives "-1,000".
     */
    public static String formatAmount(double amount) {
        DecimalFormat formatter = (DecimalFormat) NumberFormat.getInstance(Locale.US);
        formatter.applyPattern("#,###");
        return formatter.format(amount);
    }

    /**
     * Scratch values shared by all rows and overwritten by each posted runnable; they hold no
     * per-row state.
     */
    int cardWidth;
    int bannerHeight;

    private Context context;
    private DealClickListener listener;
    private String dealType;

    /**
     * The constructor replaces this with the caller's list itself, so replaceDeals clears and
     * refills that same list object.
     */
    List<Deal> deals = new ArrayList<>();

    /**
     * One flag for the whole adapter: the first tap on any row disables taps on every row.
     */
    boolean clickEnabled = true;
    /**
     * Starts true, so a new adapter shows placeholderCount shimmer rows; setting it does not
     * notify the RecyclerView by itself.
     */
    public boolean loading = true;
    public int placeholderCount = 5;

    public RecentAvailListAdapter(Context context,List<Deal> deals,String dealType, DealClickListener listener) {
        this.context = context;
        this.deals = deals;
        this.listener = listener;
        this.dealType = dealType;
    }

    @Override
    public RecentAvailListAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {



        View view;
        // attachToRoot is false because the RecyclerView attaches the row view itself.
        view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_recent_avail_deals, parent, false);
        return new RecentAvailListAdapter.ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final RecentAvailListAdapter.ViewHolder holder, int position) {


        if (loading) {

            // Posted so it runs after the view is attached; height is 48% of screen width, e.g.
            // 1080 px gives (int) 518.4 = 518 px.
            holder.shimmerViewContainer.post(new Runnable() {
                @Override
                public void run() {
                    bannerHeight = (int) (AppUtils.getScreenWidth(context)*.48);
                    ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) holder.listingDealShimmerCard.getLayoutParams();
                    params.height = bannerHeight;
                    holder.listingDealShimmerCard.setLayoutParams(params);
                }
            });

            // Only the shimmer placeholder shows; the real card is hidden so no deal data is read
            // while loading.
            holder.shimmerViewContainer.startShimmer();
            holder.shimmerViewContainer.setVisibility(View.VISIBLE);
            holder.card_view_deal.setVisibility(View.GONE);

        } else {

            // When the shimmer field is null the row is left untouched and no deal is bound.
            if (holder.shimmerViewContainer != null) {

                holder.shimmerViewContainer.stopShimmer();
                holder.shimmerViewContainer.setVisibility(View.GONE);

                // Posted so the card's measured width is used; a 1000 px wide card gets a 480 px
                // tall banner container.
                holder.card_view_deal.post(new Runnable() {
                    @Override
                    public void run() {
                        cardWidth = holder.card_view_deal.getWidth();
                        bannerHeight = (int) (cardWidth*.48);
                        ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) holder.img_banner_container.getLayoutParams();
                        params.height = bannerHeight;
                        holder.img_banner_container.setLayoutParams(params);
                    }
                });

                holder.card_view_deal.setVisibility(View.VISIBLE);
                // position indexes deals directly, which holds because getItemCount returns
                // deals.size() when not loading.
                holder.bind(context, deals.get(position), listener);

            }
        }
    }


    @Override
    public int getItemCount() {
        // Switching loading changes the count, so a refresh such as replaceDeals must follow for
        // rows to match.
        return loading ? placeholderCount : deals.size();
    }


    @Override
    public long getItemId(int position) {
        // Ids equal positions, so an id moves to another deal whenever the list changes.
        return position;
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        CardView card_view_deal;
        RelativeLayout ll_deal;
        ImageView img_banner,iv_branch;
        RelativeLayout img_banner_container;
        TextView tv_date_deals,tv_recent_deal_name,tv_total_save,tv_total_amount,tv_branch_city;
        RatingBar rating_recent_deals;
        FrameLayout special_container;
        private Deal deal;
        LinearLayout discount_container;
        ImageView img_speacial_offer;
        CustomTextView tv_percent_off;
        ShimmerFrameLayout shimmerViewContainer;
        CardView listingDealShimmerCard;


        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);

        }

        /**
         * Each text is set only when its value is non-null; deal must be non-null for anything to
         * be bound.
         */
        void bind(final Context context, Deal deal, final DealClickListener listener) {
            this.deal = deal;
            if (this.deal != null) {

                if (this.deal.getDate() !=null){
                    tv_date_deals.setText(AppUtils.formatDate(deal.getDate())+" - "+AppUtils.formatTime(deal.getDate()));
                }

                if (this.deal.getDealName() !=null){
                    tv_recent_deal_name.setText(deal.getDealName());
                }

                if (this.deal.getTotalAmount() !=null){
                    // The amount goes through String.valueOf and Double.parseDouble, so a
                    // non-numeric value throws NumberFormatException here.
                    String totalamtformat  = formatAmount(Double.parseDouble(String.valueOf(this.deal.getTotalAmount())));
                    tv_total_amount.setText(context.getString(R.string.about_total)+" "+totalamtformat+" "+context.getString(R.string.dash_aed));
                }


                // Exact, case-sensitive match; dealType must not be null or equals throws.
                if (RecentAvailListAdapter.this.dealType.equals("availed")){
                    if (this.deal.getSavedAmount() !=null){
                        String totalsavedformat  = formatAmount(Double.parseDouble(String.valueOf(this.deal.getSavedAmount())));
                        tv_total_save.setText(context.getString(R.string.dash_saved)+" "+totalsavedformat+" "+context.getString(R.string.dash_aed));
                    }

                    // Branch "Main" and city "North" give "Main, North"; only branch gives "Main,
                    // "; only city gives "North".
                    String branchcityaddress="";
                    if (this.deal.getBranchName() !=null){
                        branchcityaddress =this.deal.getBranchName()+", ";
                    }
                    if (this.deal.getCity() !=null){
                        branchcityaddress =branchcityaddress+this.deal.getCity();
                    }

                    tv_branch_city.setText(branchcityaddress);

                    iv_branch.setImageDrawable(RecentAvailListAdapter.this.context.getDrawable(R.drawable.ic_branch));

                } else {

                    if (this.deal.getSavedAmount() !=null){
                        String totalsavedformat  = formatAmount(Double.parseDouble(String.valueOf(this.deal.getSavedAmount())));
                        tv_total_save.setText(context.getString(R.string.dash_discounted)+" "+totalsavedformat+" "+context.getString(R.string.dash_aed));
                    }

                    // Non-availed rows show who used the deal, with the user icon instead of the
                    // branch icon.
                    tv_branch_city.setText(this.deal.getUserName());
                    iv_branch.setImageDrawable(RecentAvailListAdapter.this.context.getDrawable(R.drawable.ic_user));
                }

                // A regular deal hides the special badge and shows the discount box only for a
                // positive percent; a special deal shows the badge and never the discount.
                if (!this.deal.isSpecialDeal()) {

                    img_speacial_offer.setVisibility(View.GONE);

                    discount_container.setVisibility(View.VISIBLE);


                    // "15" shows "15%", "0" or "" hides the box, and a value like "12.5" makes
                    // Integer.valueOf throw NumberFormatException.
                    if (this.deal.getDiscountPercent() !=null && !this.deal.getDiscountPercent().equals("")&& Integer.valueOf(this.deal.getDiscountPercent()) > 0) {

                        discount_container.setVisibility(View.VISIBLE);
                        tv_percent_off.setText(this.deal.getDiscountPercent() + "%");

                    } else {
                        discount_container.setVisibility(View.GONE);
                    }

                } else {
                    discount_container.setVisibility(View.GONE);
                    img_speacial_offer.setVisibility(View.VISIBLE);
                }


                // With a URL Picasso shows the placeholder until the image loads; without one it
                // loads the placeholder drawable itself.
                RequestCreator imageRequest;
                if (this.deal.getImageUrl() != null) {
                    imageRequest = Picasso.with(RecentAvailListAdapter.this.context).load(this.deal.getImageUrl().toString());
                    imageRequest.placeholder(R.drawable.listing_placeholder);
                } else {
                    imageRequest = Picasso.with(RecentAvailListAdapter.this.context).load(R.drawable.listing_placeholder);
                }
                imageRequest.into(img_banner);
                // The transition name is the image URL, pairing this banner with the view passed
                // to onDealClick for a shared-element transition.
                ViewCompat.setTransitionName(img_banner, this.deal.getImageUrl());

                // A rating that fails to parse is ignored and the bar keeps whatever value it had.
                try{
                    if (this.deal.getRating() !=null){
                        rating_recent_deals.setRating(Float.valueOf(String.valueOf(this.deal.getRating())));
                        rating_recent_deals.setIsIndicator(true);
                    }

                }catch (Exception ex){

                }

                // Reset on each bind and reads the holder's current deal, so a recycled row
                // reports its newest deal.
                card_view_deal.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (clickEnabled) {
                            clickEnabled = false;
                            // The flag is cleared before the callback, so the listener must call
                            // setClickEnabled(true) to allow later taps.
                            RecentAvailListAdapter.this.listener.onDealClick(ViewHolder.this.deal, img_banner);
                        }
                    }
                });

            }
        }
    }

    /**
     * Clears and refills the existing list object, then redraws all rows.
     */
    public void replaceDeals(List<Deal> deals) {
        this.deals.clear();
        this.deals.addAll(deals);
        notifyDataSetChanged();
    }


    public interface DealClickListener {
        /**
         * Receives the tapped deal and its banner view for use in the next screen's transition.
         */
        void onDealClick(Deal dealModel, ImageView banner);
    }

    public void setClickEnabled(boolean clickEnabled) {
        this.clickEnabled = clickEnabled;
    }
}
