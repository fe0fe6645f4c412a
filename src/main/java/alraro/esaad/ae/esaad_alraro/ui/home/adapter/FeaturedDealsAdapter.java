/*
 * Shows up to six featured deals as fixed-size cards in a RecyclerView, with shimmer placeholder
 * cards while data loads. The public showLoading flag decides, for every bound row, between an
 * animated placeholder and a filled deal card, and getItemCount uses the same flag to show five
 * placeholder rows when no more than six deals are held. Card size and margins are worked out on
 * each bind from the screen width and dp values. updateDeals swaps the contents of the
 * constructor's list, and the holder's bindDeal fills one card from one deal.
 */
package alraro.esaad.ae.esaad_alraro.ui.home.adapter;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.drawable.Drawable;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.cardview.widget.CardView;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import androidx.core.view.ViewCompat;

import butterknife.ButterKnife;

import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;

import com.facebook.shimmer.ShimmerFrameLayout;

import alraro.esaad.ae.esaad_alraro.R;
import alraro.esaad.ae.esaad_alraro.data.model.FeaturedDeal;
import alraro.esaad.ae.esaad_alraro.data.model.UserProfile;
import alraro.esaad.ae.esaad_alraro.common.listener.DealClickListener;
import alraro.esaad.ae.esaad_alraro.preference.AppUtils;
import alraro.esaad.ae.esaad_alraro.util.views.CustomTextView;

import java.util.List;

public class FeaturedDealsAdapter  extends RecyclerView.Adapter<FeaturedDealsAdapter.FeaturedDealViewHolder> {

    Context context;
    private UserProfile config;
    private List<FeaturedDeal> deals;
    private DealClickListener clickListener;
    /**
     * Margins are in dp and converted to pixels in onBindViewHolder; card width and height are
     * overwritten on every bind.
     */
    int cardWidth, cardHeight, marginTop = 22, marginBottom = 22, marginStart = 10, marginEnd = 10;
    /**
     * Upper limit on the rows shown, even when the list holds more deals.
     */
    private int maxItems = 6;
    /**
     * Public so the owner can switch from placeholders to real cards; while it is true, binding
     * reads no deal data.
     */
    public boolean showLoading = true;
    /**
     * Number of placeholder rows shown while loading, unless more than maxItems deals are already
     * held.
     */
    int loadingItemCount = 5;

    /**
     * The deals list is kept as given and later cleared and refilled by updateDeals, so it must be
     * a mutable list.
     */
    public FeaturedDealsAdapter(Context context, UserProfile config, List<FeaturedDeal> deals, DealClickListener clickListener) {
        this.context = context;
        this.config = config;
        this.deals = deals;
        this.clickListener = clickListener;
    }

    @Override
    public FeaturedDealViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Every row uses the same layout and viewType is ignored; the row holds both the shimmer
        // card and the deal card.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.new_deal_item, parent, false);
        return new FeaturedDealViewHolder(view);
    }

    @Override
    public void onBindViewHolder(FeaturedDealViewHolder holder, int position) {

        // The card is 41% of the screen width and 1.18 times as tall: a 1080 px wide screen gives
        // (int)442.8 = 442 px wide and (int)521.56 = 521 px high.
        cardWidth = (int)(AppUtils.getScreenWidth(context) * 0.41);
        cardHeight = (int)(cardWidth * 1.18);

        // Converts the dp margins to pixels with the display density; at density 2.0 the 22 dp top
        // margin becomes 44 px. The cast means the context given to the constructor must be an
        // Activity.
        int margin_top_toolbar = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, marginTop, ((Activity) context).getResources().getDisplayMetrics());
        int margin_top_bottom = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, marginBottom, ((Activity) context).getResources().getDisplayMetrics());
        int margin_top_start = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, marginStart, ((Activity) context).getResources().getDisplayMetrics());
        int margin_top_end = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, marginEnd, ((Activity) context).getResources().getDisplayMetrics());

        // Placeholder path: sizes the shimmer card like a real card so the layout keeps its size
        // when data arrives, starts the animation and hides the deal card.
        if (showLoading) {
            ViewGroup.MarginLayoutParams mlp = (ViewGroup.MarginLayoutParams) holder.newDealShimmerCard.getLayoutParams();

            mlp.width = cardWidth;
            mlp.height = cardHeight;

            mlp.setMargins(margin_top_start, margin_top_toolbar, margin_top_end, margin_top_bottom);

            holder.newDealShimmerCard.setLayoutParams(mlp);


            holder.shimmerViewContainer.startShimmer();
            holder.shimmerViewContainer.setVisibility(View.VISIBLE);
            holder.card_view_deal.setVisibility(View.GONE);
        } else {
            // Content path: stops and hides the shimmer, gives the deal card the same size and
            // margins and fills it. When the shimmer field is null the whole branch is skipped and
            // the row is left unchanged.
            if (holder.shimmerViewContainer != null) {
                holder.shimmerViewContainer.stopShimmer();
                holder.shimmerViewContainer.setVisibility(View.GONE);
                ViewGroup.MarginLayoutParams mlp = (ViewGroup.MarginLayoutParams) holder.card_view_deal.getLayoutParams();

                mlp.width = cardWidth;
                mlp.height = cardHeight;

                mlp.setMargins(margin_top_start, margin_top_toolbar, margin_top_end, margin_top_bottom);

                holder.card_view_deal.setLayoutParams(mlp);
                holder.card_view_deal.setVisibility(View.VISIBLE);

                // position is below deals.size() here because getItemCount counts real deals when
                // showLoading is false.
                holder.bindDeal(position,context, deals.get(position), config, clickListener);
            }
        }


    }

    @Override
    public int getItemCount() {
        // Examples: 9 deals give 6 rows either way; 3 deals give 5 rows while loading and 3
        // afterwards; an empty list gives 5 rows while loading and 0 afterwards.
        if (deals.size() > maxItems) {
            return maxItems;
        } else if (showLoading) {
            // shimmer placeholders while the deals are loading
            return loadingItemCount;
        }
        return deals.size();
    }


    /**
     * Replaces the contents of the constructor's list in place and rebinds all rows; showLoading
     * is not changed here, so rows keep showing placeholders until the caller sets it to false.
     */
    public void updateDeals(List<FeaturedDeal> list) {
        deals.clear();
        deals.addAll(list);
        notifyDataSetChanged();
    }

    /**
     * Holds the views of one row; ButterKnife fills its fields in the constructor through the
     * matching binding class.
     */
    class FeaturedDealViewHolder extends RecyclerView.ViewHolder {

        ShimmerFrameLayout shimmerViewContainer;

        CardView newDealShimmerCard;

        CardView card_view_deal;

        FrameLayout special_container;

        LinearLayout discount_container;

        LinearLayout discount_container_big;

        CustomTextView txt_from;

        CustomTextView txt_to;

        ImageView img_speacial_offer;

        CustomTextView tv_percent_off;

        ImageView img_featured_deal;

        CustomTextView txtOff;

        CustomTextView tvDealType;

        CustomTextView tvDealName;

        CustomTextView tvStartDate;

        CustomTextView tvEndDate;

        RelativeLayout city_container;

        CustomTextView tvDealLocation;

        public FeaturedDealViewHolder(View itemView) {
            super(itemView);

            // Fills every field from the row view; binding fails if the layout lacks any required
            // id.
            ButterKnife.bind(this, itemView);
        }

        /**
         * Sets most views for both the present and the absent case, because holders are reused and
         * earlier values would otherwise remain. position and profile are not read here.
         */
        void bindDeal(int position, Context context, final FeaturedDeal deal, UserProfile profile, final DealClickListener clickListener) {
            tvDealName.setText(deal.getName());
            tvDealType.setText(deal.getCategoryName());
            if(deal.getLocation()!=null) {
                this.tvDealLocation.setText(deal.getLocation());
            }else{
                this.tvDealLocation.setText("-");
            }
            // A special offer hides both discount badges and shows the offer image; otherwise the
            // offer image is hidden.
            if(deal.isSpecialOffer() == false){
                // A non-zero "from" value together with a non-empty percentage shows the large
                // badge, and both strings must parse as integers. Example: from "10" with percent
                // "25" shows "10" and "25%", while percent "0" hides the badge.
                if((deal.getDiscountFrom()!=null && !deal.getDiscountFrom().equalsIgnoreCase("0")) && (deal.getDiscountPercent()!=null && !deal.getDiscountPercent().equalsIgnoreCase(""))){
                    discount_container.setVisibility(View.GONE);
                    discount_container_big.setVisibility(View.VISIBLE);
                    img_speacial_offer.setVisibility(View.GONE);
                    int to = Integer.valueOf(deal.getDiscountPercent());
                    int from = Integer.valueOf(deal.getDiscountFrom());
                    if(to>0 && from>0){
                        txt_from.setText(deal.getDiscountFrom());
                        txt_to.setText(deal.getDiscountPercent()+"%");
                    }else {
                        discount_container_big.setVisibility(View.GONE);
                    }
                }else  if((deal.getDiscountFrom()==null || deal.getDiscountFrom().equalsIgnoreCase("0")) && (deal.getDiscountPercent()!=null && !deal.getDiscountPercent().equalsIgnoreCase(""))){
                    img_speacial_offer.setVisibility(View.GONE);
                    int discount = Integer.valueOf(deal.getDiscountPercent());
                    if(discount>0){
                        discount_container_big.setVisibility(View.GONE);
                        discount_container.setVisibility(View.VISIBLE);
                        tv_percent_off.setText(deal.getDiscountPercent()+"%");
                    }else {
                        discount_container.setVisibility(View.GONE);
                        discount_container_big.setVisibility(View.GONE);
                    }
                }else {
                    // Neither discount form is present, so all three badges are hidden.
                    discount_container.setVisibility(View.GONE);
                    discount_container_big.setVisibility(View.GONE);
                    img_speacial_offer.setVisibility(View.GONE);
                }

            }else {
                discount_container.setVisibility(View.GONE);
                discount_container_big.setVisibility(View.GONE);
                img_speacial_offer.setVisibility(View.VISIBLE);
            }

            // A non-empty colour string tints the category background and must be in a form
            // Color.parseColor accepts, such as "#FF8800". An empty string matches neither branch
            // and leaves the previous background in place.
            if(deal.getCategoryColor()!=null && !deal.getCategoryColor().isEmpty()){
                int color = Color.parseColor(deal.getCategoryColor());
                Drawable drawable = ContextCompat.getDrawable(context, R.drawable.home_category_bg);
                // SRC_IN keeps the drawable's shape and replaces its pixels with the colour.
                PorterDuffColorFilter filter = new PorterDuffColorFilter(color, PorterDuff.Mode.SRC_IN);
                drawable.setColorFilter(filter);
                tvDealType.setBackground(drawable);
            }else if (deal.getCategoryColor()==null){
                int color = context.getResources().getColor(R.color.default_category_color);
                Drawable drawable = ContextCompat.getDrawable(context, R.drawable.home_category_bg);
                PorterDuffColorFilter filter = new PorterDuffColorFilter(color, PorterDuff.Mode.SRC_IN);
                drawable.setColorFilter(filter);
                tvDealType.setBackground(drawable);
            }

            RequestCreator requestCreator;
            // A URL is loaded resized to 200 by 200, with the placeholder shown meanwhile; with no
            // URL the placeholder itself is loaded, so a reused row does not keep a previous
            // deal's image.
            if (deal.getImageUrl() != null) {
                requestCreator = Picasso.with(context)
                        .load(deal.getImageUrl()); // image url

                // Resize to 200x200
                requestCreator.resize(200, 200);

                // Placeholder while the image loads
                requestCreator.placeholder(R.drawable.home_card_placeholder);

            } else {
                // No image url: show the placeholder drawable itself
                requestCreator = Picasso.with(context)
                        .load(R.drawable.home_card_placeholder);
            }
            requestCreator.into(img_featured_deal);

            // Gives the card the deal name as its shared-element transition name; the same card is
            // the view passed to the click listener below.
            ViewCompat.setTransitionName(card_view_deal, deal.getName());

            // Dates are only set when both are present; otherwise they are cleared.
            if (deal.getStartDate() != null && deal.getEndDate() != null) {
                tvStartDate.setText(AppUtils.formatDate(deal.getStartDate()));
                tvEndDate.setText(AppUtils.formatDate(deal.getEndDate()));
            } else {
                tvStartDate.setText("");
                tvEndDate.setText("");
            }
            // A new listener on each bind captures this deal, so a reused card reports the deal it
            // currently shows.
            card_view_deal.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    clickListener.onDealClick(deal, card_view_deal);
                }
            });
        }
    }



}
