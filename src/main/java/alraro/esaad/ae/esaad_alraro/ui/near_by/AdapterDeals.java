/*
 * Supplies a RecyclerView with deal cards built from Branch2 records, first as shimmering
 * placeholders and then as real cards. The adapter keeps its own copy of the deal list; setDeals
 * replaces it, switches showShimmer and makes the list rebind. Each bind sizes the card from the
 * screen width, then either animates the placeholder or passes the deal to DealViewHolder.bind.
 * bind fills the text, discount badges, category tint, date range and banner image. Clicks go to
 * the OnDealClickListener together with the card view, for a shared-element transition.
 */
package alraro.esaad.ae.esaad_alraro.ui.near_by;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.drawable.Drawable;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.lifecycle.LifecycleOwner;
import androidx.recyclerview.widget.RecyclerView;

import androidx.core.view.ViewCompat;

import butterknife.ButterKnife;

import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;

import com.facebook.shimmer.ShimmerFrameLayout;

import alraro.esaad.ae.esaad_alraro.R;
import alraro.esaad.ae.esaad_alraro.data.model.Branch2;
import alraro.esaad.ae.esaad_alraro.data.model.UserProfile;
import alraro.esaad.ae.esaad_alraro.preference.AppUtils;
import alraro.esaad.ae.esaad_alraro.util.views.CustomTextView;

import java.util.ArrayList;
import java.util.List;

public class AdapterDeals extends RecyclerView.Adapter<AdapterDeals.DealViewHolder> {

    /**
     * A private copy of the caller's list. The constructor and setDeals clear it and add every
     * element, so later changes to the caller's list don't show until setDeals runs again.
     */
    private final List<Branch2> deals = new ArrayList<Branch2>();
    /**
     * While this is true, getItemCount reports shimmerCount rows and no deal is read, so the list
     * may be empty.
     */
    public boolean showShimmer = true;
    public int shimmerCount = 5;
    UserProfile dealsHelper;

    int cardWidth;
    int cardHeight;
    int marginTop = 22;
    int marginBottom = 22;
    int marginLeft = 20;
    int marginRight = 10;
    private OnDealClickListener listener;


    private Activity activity;

    public AdapterDeals(final Activity activity, final List<Branch2> deals, final UserProfile dealsHelper,
                        final LifecycleOwner lifecycleOwner, OnDealClickListener onDealClickListener) {
        this.deals.clear();
        this.activity = activity;
        // When deals is null, the list stays empty and dealsHelper and listener are also left
        // unset.
        if (deals != null) {
            this.deals.addAll(deals);
            this.dealsHelper = dealsHelper;
            this.listener = onDealClickListener;
            notifyDataSetChanged();
        }
        // RecyclerView accepts this only before an observer is registered, which is why it is
        // called in the constructor. The ids come from getItemId.
        setHasStableIds(true);
    }

    /**
     * c must be an Activity, as the cast requires. The result is the default display's width in
     * pixels.
     */
    public static int getScreenWidth(Context c) {
        DisplayMetrics dm = new DisplayMetrics();
        ((Activity) c).getWindowManager().getDefaultDisplay().getMetrics(dm);
        return dm.widthPixels;
    }

    @Override
    public DealViewHolder onCreateViewHolder(ViewGroup parent, int position) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_deal, parent, false);
        return new DealViewHolder(view);
    }

    @Override
    public int getItemCount() {
        return showShimmer ? shimmerCount : deals.size();
    }

    @Override
    public long getItemId(final int position) {
        // The id is the adapter position itself, so a deal's id changes when it moves to another
        // position.
        return position;
    }

    @Override
    public void onBindViewHolder(final DealViewHolder holder, final int position) {

        // The card is 41% of the screen wide and 1.18 times that high, truncated each time. For
        // example, a 1080-pixel screen gives 442.8, so 442, and 442 * 1.18 = 521.56, so 521.
        cardWidth = (int) (getScreenWidth(activity) * 0.41);
        cardHeight = (int) (cardWidth * 1.18);


        // applyDimension scales dp by the display density. At density 2.0, the 22 dp top margin
        // becomes 44 px and the 10 dp right margin becomes 20 px.
        int marginTopPx = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
                marginTop, activity.getResources().getDisplayMetrics());
        int marginBottomPx = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
                marginBottom, activity.getResources().getDisplayMetrics());
        int marginLeftPx = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
                marginLeft, activity.getResources().getDisplayMetrics());
        int marginRightPx = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
                marginRight, activity.getResources().getDisplayMetrics());


        // loading placeholders instead of real deals
        if (showShimmer) {
            // The placeholder card gets the same size and margins as a real card, so rows keep
            // their size when real data replaces the placeholders.
            CardView.MarginLayoutParams layoutParams = (CardView.MarginLayoutParams) holder.mapViewShimmerCard.getLayoutParams();
            layoutParams.width = cardWidth;
            layoutParams.height = cardHeight;
            layoutParams.setMargins(marginLeftPx, marginTopPx, marginRightPx, marginBottomPx);
            holder.mapViewShimmerCard.setLayoutParams(layoutParams);

            holder.shimmerViewContainer.startShimmer();
            holder.shimmerViewContainer.setVisibility(View.VISIBLE);
            holder.cardViewMapDeals.setVisibility(View.GONE);
        } else {
            // Holders are recycled across the two phases, so a reused placeholder holder must have
            // its shimmer stopped and hidden, and its real card made visible again.
            if (holder.shimmerViewContainer != null) {
                holder.shimmerViewContainer.stopShimmer();
                holder.shimmerViewContainer.setVisibility(View.GONE);
                CardView.MarginLayoutParams layoutParams = (CardView.MarginLayoutParams) holder.cardViewMapDeals.getLayoutParams();
                layoutParams.width = cardWidth;
                layoutParams.height = cardHeight;
                layoutParams.setMargins(marginLeftPx, marginTopPx, marginRightPx, marginBottomPx);
                holder.cardViewMapDeals.setLayoutParams(layoutParams);
                holder.cardViewMapDeals.setVisibility(View.VISIBLE);
                // position indexes deals directly. This matches getItemCount, which returns
                // deals.size() once showShimmer is false.
                holder.bind(activity, deals.get(position), dealsHelper, listener);
            }
        }
    }

    /**
     * deals must not be null, because addAll throws on null. Passing showShimmer as true keeps the
     * placeholders even when deals is non-empty.
     */
    public void setDeals(final List<Branch2> deals, boolean showShimmer) {
        this.deals.clear();
        this.deals.addAll(deals);
        this.showShimmer = showShimmer;
        notifyDataSetChanged();
    }

    /**
     * sharedView is the card whose transition name bind set, for use as a shared element.
     */
    public interface OnDealClickListener {
        void onDealClick(Branch2 deal, CardView sharedView);
    }

    public class DealViewHolder extends RecyclerView.ViewHolder {
        ShimmerFrameLayout shimmerViewContainer;
        CardView mapViewShimmerCard;
        CardView cardViewMapDeals;
        ImageView img_banner;
        TextView tv_startDate;
        CustomTextView tvDealType;
        TextView tv_branch_name;
        TextView tv_branch_location;
        TextView textViewTagline;
        RelativeLayout rl_percent_main;
        FrameLayout special_container;
        LinearLayout discount_container_big;
        CustomTextView txt_from;
        CustomTextView txt_to;
        LinearLayout discount_container;
        ImageView img_speacial_offer;
        CustomTextView tv_percent_off;
        private Branch2 currentDeal;

        public DealViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);

            // The lambda reads listener and currentDeal at click time, so a recycled holder
            // reports the deal it currently shows. Clicks on the card itself go to the card's own
            // listener, set in bind.
            itemView.setOnClickListener(v -> listener.onDealClick(currentDeal, cardViewMapDeals));
        }

        void bind(final Context context, final Branch2 deal,
                  final UserProfile dealsHelper, final OnDealClickListener listener) {
            currentDeal = deal;

            tvDealType.setText(deal.getDealType());
            tv_branch_name.setText(deal.getBranchName());
            tv_branch_name.setAllCaps(true);
            tv_branch_location.setText(deal.getBranchLocation());

            // At most one badge ends up visible. A special offer shows only the offer image. A
            // non-zero discountFrom with a non-empty discountPercent uses the big container, so
            // from 10 and percent 25 show 10 and 25%. A null or 0 discountFrom with a percent of
            // 15 shows only the small container with 15%.
            if (deal.isSpecialOffer() == false) {
                //special offer not activated
                img_speacial_offer.setVisibility(View.GONE);

                //normal offer
                if (deal.getDiscountFrom() != null && !deal.getDiscountFrom().equalsIgnoreCase("0") && deal.getDiscountPercent() != null && !deal.getDiscountPercent().equals("")) {
                    discount_container.setVisibility(View.GONE);
                    discount_container_big.setVisibility(View.VISIBLE);
                    img_speacial_offer.setVisibility(View.GONE);
                    // Both strings must be integer text, or Integer.valueOf throws
                    // NumberFormatException. If either value is zero or negative, the big
                    // container is hidden again.
                    Integer percentFrom = Integer.valueOf(deal.getDiscountPercent());
                    Integer percentTo = Integer.valueOf(deal.getDiscountFrom());
                    if (percentFrom > 0 && percentTo > 0) {
                        txt_from.setText(deal.getDiscountFrom());
                        txt_to.setText(deal.getDiscountPercent() + "%");
                    } else {
                        discount_container_big.setVisibility(View.GONE);
                    }
                } else if ((deal.getDiscountFrom() == null || deal.getDiscountFrom().equalsIgnoreCase("0")) && deal.getDiscountPercent() != null && !deal.getDiscountPercent().equals("")) {
                    discount_container_big.setVisibility(View.GONE);
                    if (Integer.valueOf(deal.getDiscountPercent()) > 0) {
                        discount_container_big.setVisibility(View.GONE);
                        discount_container.setVisibility(View.VISIBLE);
                        tv_percent_off.setText(deal.getDiscountPercent() + "%");
                    } else {
                        discount_container.setVisibility(View.GONE);
                    }
                } else {

                    discount_container.setVisibility(View.GONE);
                    discount_container_big.setVisibility(View.GONE);
                }

            } else {
                discount_container.setVisibility(View.GONE);
                discount_container_big.setVisibility(View.GONE);
                img_speacial_offer.setVisibility(View.VISIBLE);
            }

            Drawable wrappedDrawable = null;
            // Color.parseColor accepts forms such as #RRGGBB and throws IllegalArgumentException
            // on text it doesn't recognise. SRC_IN fills the shape with that color while keeping
            // its outline. An empty string matches neither branch, so a recycled view keeps its
            // previous background.
            if (deal.getCategoryColor() != null && !deal.getCategoryColor().isEmpty()) {
                int color = Color.parseColor(deal.getCategoryColor());
                wrappedDrawable = androidx.core.content.ContextCompat.getDrawable(context, R.drawable.home_category_bg);
                PorterDuffColorFilter srcInFilter = new PorterDuffColorFilter(color, android.graphics.PorterDuff.Mode.SRC_IN);
                wrappedDrawable.setColorFilter(srcInFilter);
                tvDealType.setBackground(wrappedDrawable);
            } else if (deal.getCategoryColor() == null) {
                int color = context.getResources().getColor(R.color.default_category_color);
                wrappedDrawable = androidx.core.content.ContextCompat.getDrawable(context, R.drawable.home_category_bg);
                PorterDuffColorFilter srcInFilter = new PorterDuffColorFilter(color, android.graphics.PorterDuff.Mode.SRC_IN);
                wrappedDrawable.setColorFilter(srcInFilter);
                tvDealType.setBackground(wrappedDrawable);
            }


            // The date range is set only when both dates exist; otherwise it is cleared.
            if (deal.getStartDate() != null && deal.getEndDate() != null) {
                tv_startDate.setText(AppUtils.formatDate(deal.getStartDate()) + " - " + AppUtils.formatDate(deal.getEndDate()));
            } else {
                tv_startDate.setText("");
            }
            RequestCreator requestCreator = null;
            Picasso picasso = null;
            picasso = picasso.with(context);
            // fit makes Picasso wait for the banner's measured size, and centerCrop fills that
            // size. A missing URL loads the placeholder drawable instead, so the banner is
            // replaced on every bind.
            if (deal.getImageUrl() != null) {
                requestCreator = picasso.load(deal.getImageUrl());
                requestCreator.centerCrop();
                requestCreator.fit();
                requestCreator.placeholder(R.drawable.deal_card_placholder2);

            } else {
                requestCreator = picasso.load(R.drawable.deal_card_placholder2);
                requestCreator.centerCrop();
                requestCreator.fit();
            }
            requestCreator.into(img_banner);
            // The transition name and the click listener are set again on every bind because the
            // views are recycled. The listener captures this deal and the listener passed to bind.
            ViewCompat.setTransitionName(cardViewMapDeals, deal.getBranchName());
            cardViewMapDeals.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    listener.onDealClick(deal, cardViewMapDeals);
                }
            });
        }
    }
}
