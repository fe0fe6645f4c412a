/*
 * Feeds new-deal cards to a RecyclerView: shimmer placeholder cards until data arrives, then at
 * most six deal cards. isShimmering, which callers set directly, decides both how many items
 * getItemCount reports and which of the two cards in an item onBindViewHolder shows. Each bind
 * sizes the visible card from the screen width and, for a real deal, passes the list entry to
 * NewDealViewHolder.bind, which fills texts, discount badges, category colour, image, dates and
 * the click callback. The adapter keeps and changes the list given to its constructor.
 */
package alraro.esaad.ae.esaad_alraro.ui.home.adapter;

import android.annotation.SuppressLint;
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

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import androidx.core.view.ViewCompat;

import butterknife.ButterKnife;

import com.squareup.picasso.Picasso;

import alraro.esaad.ae.esaad_alraro.R;
import alraro.esaad.ae.esaad_alraro.base.BaseApplication;
import alraro.esaad.ae.esaad_alraro.data.model.NewDeal;
import alraro.esaad.ae.esaad_alraro.data.model.UserProfile;
import alraro.esaad.ae.esaad_alraro.common.listener.DealClickListener2;
import alraro.esaad.ae.esaad_alraro.preference.AppUtils;
import alraro.esaad.ae.esaad_alraro.util.views.CustomTextView;

import java.util.List;

public class NewDealsAdapter extends RecyclerView.Adapter<NewDealsAdapter.NewDealViewHolder> {

    /**
     * Card size in pixels, recomputed on every bind from the screen width.
     */
    int cardWidth;
    int cardHeight;

    /**
     * Margins in dp, converted to pixels on each bind.
     */
    int marginTop = 22;
    int marginBottom = 22;
    int marginStart = 10;
    int marginEnd = 10;

    /**
     * Upper bound on the number of items shown, even when more deals are held.
     */
    private int maxItems = 6;

    // While loading, placeholder shimmer cards are shown instead of deals.
    public boolean isShimmering = true;
    int shimmerCount = 5;


    Context context;
    private UserProfile presenter;
    private List<NewDeal> deals;
    private DealClickListener2 clickListener;


    public NewDealsAdapter(Context context, UserProfile presenter, List<NewDeal> deals, DealClickListener2 clickListener)
    {
        this.context = context;
        this.presenter = presenter;
        this.deals = deals;
        this.clickListener = clickListener;
    }

    @Override
    public int getItemCount() {
        // The cap is checked before the shimmer flag, so with more than six deals the count is six
        // even while shimmering. Examples: 10 deals gives 6; 3 deals while shimmering gives 5; 3
        // deals afterwards gives 3; an empty list afterwards gives 0.
        if (deals.size() > maxItems) {
            return maxItems;
        } else if (isShimmering) {
            return shimmerCount;
        } else {
            return deals.size();
        }
    }

    @Override
    public void onBindViewHolder(@NonNull NewDealViewHolder newDealViewHolder, int i) {
        // Width is 41% of the screen and height 1.18 times that, each cut to an int: on a 1080 px
        // wide screen the card is 442 by 521 px.
        cardWidth = (int) (AppUtils.getScreenWidth(context) * 0.41);
        cardHeight = (int) (cardWidth * 1.18);

        // The cast requires the adapter's context to be an Activity. The local names are crossed,
        // but traced through setMargins(left, top, right, bottom) the values land as left 10, top
        // 22, right 10 and bottom 22 dp.
        int margin_top_in_pixels = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, marginTop, ((Activity) context).getResources().getDisplayMetrics());
        int margin_end_in_pixels = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, marginBottom, ((Activity) context).getResources().getDisplayMetrics());
        int margin_start_in_pixels = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, marginStart, ((Activity) context).getResources().getDisplayMetrics());
        int margin_bottom_in_pixels = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, marginEnd, ((Activity) context).getResources().getDisplayMetrics());

        // Mirror the shimmer card for the Arabic (right-to-left) layout.
        if(BaseApplication.localeHelper.getLanguage() .equalsIgnoreCase("ar") )
            newDealViewHolder.newDealShimmerCard.setRotationY(180f);

        // Placeholder mode reads no deal data, so the list may be empty here; only the shimmer
        // card is sized, animated and shown.
        if (isShimmering) {
            ViewGroup.MarginLayoutParams cardViewParams = (ViewGroup.MarginLayoutParams) newDealViewHolder.newDealShimmerCard.getLayoutParams();
            cardViewParams.width = cardWidth;
            cardViewParams.height = cardHeight;
            cardViewParams.setMargins(margin_start_in_pixels, margin_top_in_pixels,
                    margin_bottom_in_pixels, margin_end_in_pixels);

            newDealViewHolder.newDealShimmerCard.setLayoutParams(cardViewParams);

            newDealViewHolder.shimmerViewContainer.startShimmer();
            newDealViewHolder.shimmerViewContainer.setVisibility(View.VISIBLE);
            newDealViewHolder.card_view_deal.setVisibility(View.GONE);
        }
        else {
            if (newDealViewHolder.shimmerViewContainer != null) {
                newDealViewHolder.shimmerViewContainer.stopShimmer();
                newDealViewHolder.shimmerViewContainer.setVisibility(View.GONE);

                ViewGroup.MarginLayoutParams cardViewParams = (ViewGroup.MarginLayoutParams) newDealViewHolder.card_view_deal.getLayoutParams();
                cardViewParams.width = cardWidth;
                cardViewParams.height = cardHeight;
                cardViewParams.setMargins(margin_start_in_pixels, margin_top_in_pixels,
                        margin_bottom_in_pixels, margin_end_in_pixels);

                newDealViewHolder.card_view_deal.setLayoutParams(cardViewParams);

                newDealViewHolder.card_view_deal.setVisibility(View.VISIBLE);
                // deals.get(i) is in range because, outside shimmering, getItemCount never exceeds
                // the list size.
                newDealViewHolder.bind(i,context, deals.get(i), presenter, clickListener);
            }
        }
    }



    /**
     * Refills the held list and redraws every item. dealsList must be a different list object,
     * because the held list is cleared first. isShimmering is not changed here, so the caller must
     * set it to false for the deals to appear.
     */
    public void replaceDeals(List<NewDeal> dealsList){
        deals.clear();
        deals.addAll(dealsList);
        notifyDataSetChanged();
    }
    @NonNull
    @Override
    public NewDealViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(viewGroup.getContext())
                .inflate(R.layout.new_deal_item,viewGroup, false);
        return new NewDealViewHolder(view);
    }


    class NewDealViewHolder extends RecyclerView.ViewHolder {

        com.facebook.shimmer.ShimmerFrameLayout shimmerViewContainer;
        CardView newDealShimmerCard;
        CardView card_view_deal;
        FrameLayout special_container;
        LinearLayout discount_container;
        LinearLayout discount_container_big;
        CustomTextView txt_from;
        CustomTextView txt_to;
        ImageView img_speacial_offer;
        CustomTextView tv_percent_off;
        ImageView newDealBanner;
        CustomTextView txtOff;
        CustomTextView tvDealType;
        CustomTextView tvDealName;
        CustomTextView tvStartDate;
        CustomTextView tvEndDate;
        RelativeLayout city_container;
        CustomTextView tvDealLocation;

        private DealClickListener2 clickListener;

        public NewDealViewHolder(@NonNull View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }


        @SuppressLint("NewApi") void bind(int i, Context context, NewDeal deal, UserProfile presenter, DealClickListener2 clickListener){
            this.clickListener = clickListener;
            tvDealName.setText(deal.getName());
            tvDealType.setText(deal.getDealType());

            if(deal.getLocation() != null) {
                tvDealLocation.setText(deal.getLocation());
            } else {
                tvDealLocation.setText("-");
            }


            // Badge order: a special offer shows only its image; a range needs a non-zero
            // discountFrom and a non-empty discount; a single percentage needs discountFrom null
            // or "0"; anything else hides both containers. Every path sets both containers, so a
            // recycled holder keeps no badge from its previous deal.
            if(!deal.isSpecialOffer()) {
                img_speacial_offer.setVisibility(View.GONE);
                if (deal.getDiscountFrom() != null && !deal.getDiscountFrom().equalsIgnoreCase("0") && deal.getDiscount() != null && !deal.getDiscount().equalsIgnoreCase("")) {
                    discount_container.setVisibility(View.GONE);
                    discount_container_big.setVisibility(View.VISIBLE);
                    img_speacial_offer.setVisibility(View.GONE);

                    // Both strings must be decimal integers, or Integer.valueOf throws
                    // NumberFormatException. With discountFrom "20" and discount "50" the range
                    // shows 20 and 50%; if either is zero or negative, such as discount "-5", no
                    // badge is shown.
                    int minDiscount = Integer.valueOf(deal.getDiscount());
                    int maxDiscount = Integer.valueOf(deal.getDiscountFrom());

                    if (minDiscount > 0 && maxDiscount > 0) {
                        txt_from.setText(deal.getDiscountFrom());
                        txt_to.setText(deal.getDiscount() + "%");
                    } else {
                        discount_container_big.setVisibility(View.GONE);
                    }
                }
                else if ((deal.getDiscountFrom() == null || deal.getDiscountFrom().equalsIgnoreCase("0")) && deal.getDiscount() != null && !deal.getDiscount().equalsIgnoreCase("") ) {
                    // Example: discountFrom null and discount "30" shows the small badge with 30%;
                    // a discount of "0" hides both.
                    int minDiscount = Integer.valueOf(deal.getDiscount());
                    if (minDiscount > 0) {
                        discount_container_big.setVisibility(View.GONE);
                        discount_container.setVisibility(View.VISIBLE);
                        tv_percent_off.setText(deal.getDiscount() + "%");
                    }
                    else
                    {
                        discount_container.setVisibility(View.GONE);
                        discount_container_big.setVisibility(View.GONE);
                    }
                } else {
                    discount_container.setVisibility(View.GONE);
                    discount_container_big.setVisibility(View.GONE);
                }
            }
            else {
                discount_container.setVisibility(View.GONE);
                discount_container_big.setVisibility(View.GONE);
                img_speacial_offer.setVisibility(View.VISIBLE);
            }

            // Color.parseColor accepts forms such as #RRGGBB or #AARRGGBB and throws
            // IllegalArgumentException on text it cannot read; SRC_IN keeps the shape of
            // home_category_bg and fills it with that colour. An empty string matches neither
            // branch, so the label keeps its current background, possibly one set for an earlier
            // deal in a recycled holder.
            if (deal.getCategoryColor() != null && !deal.getCategoryColor().isEmpty()) {
                int color = Color.parseColor(deal.getCategoryColor()); // This will convert string to int color.

                Drawable drawable = ContextCompat.getDrawable(context, R.drawable.home_category_bg);
                PorterDuffColorFilter porterDuffColorFilter = new PorterDuffColorFilter(color, PorterDuff.Mode.SRC_IN);
                drawable.setColorFilter(porterDuffColorFilter);
                tvDealType.setBackground(drawable);
            }
            else if(deal.getCategoryColor() == null) {
                int color = context.getResources().getColor(R.color.default_category_color);

                Drawable drawable = ContextCompat.getDrawable(context, R.drawable.home_category_bg);
                PorterDuffColorFilter porterDuffColorFilter = new PorterDuffColorFilter(color, PorterDuff.Mode.SRC_IN);
                drawable.setColorFilter(porterDuffColorFilter);
                tvDealType.setBackground(drawable);
            }


            // Remote images load asynchronously, downscaled to 200 by 200 px, with the placeholder
            // shown until they arrive; without a URL the placeholder drawable itself is loaded.
            if (deal.getImageUrl() != null) {
                Picasso.with(context)
                        .load(deal.getImageUrl())
                        .resize(200, 200)
                        .placeholder(R.drawable.home_card_placeholder)
                        .into(newDealBanner);
            } else {
                Picasso.with(context).load(R.drawable.home_card_placeholder).into(newDealBanner);
            }

            ViewCompat.setTransitionName(card_view_deal, deal.getName());

            // Dates are set only when both are present; otherwise they are cleared.
            if(deal.getStartDate() != null && deal.getEndDate() != null) {
                tvStartDate.setText(AppUtils.formatDate(deal.getStartDate()));
                tvEndDate.setText(AppUtils.formatDate(deal.getEndDate()));
            } else {
                tvStartDate.setText("");
                tvEndDate.setText("");
            }

            // Each bind installs a new handler that captures that bind's deal, so after recycling
            // a click reports the newly bound deal, together with the card view that carries the
            // deal name as its transition name.
            card_view_deal.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    NewDealViewHolder.this.clickListener.onDealClick(deal, card_view_deal);
                }
            });
        }

    }
}
