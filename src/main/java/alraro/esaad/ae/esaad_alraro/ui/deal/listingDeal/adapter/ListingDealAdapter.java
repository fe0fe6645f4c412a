/*
 * Shows a list of deals as cards in a RecyclerView, with animated shimmer placeholders while
 * loading. While the public loading flag is true, getItemCount reports shimmerCount rows and
 * onBindViewHolder shows only the shimmer card. Otherwise each row binds one deal from the
 * internal list. ListingDealViewHolder.bind fills a card from a Deal and the current UserProfile,
 * and wires taps on the card, call, location, favourite and redeem icons to five listener
 * interfaces that receive the deal. Callers swap content with replaceDeals and reopen card taps
 * with setClickEnabled, because one card tap closes them for the whole adapter.
 */
package alraro.esaad.ae.esaad_alraro.ui.deal.listingDeal.adapter;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.RelativeLayout;

import androidx.cardview.widget.CardView;
import androidx.core.content.ContextCompat;
import androidx.lifecycle.LifecycleOwner;
import androidx.recyclerview.widget.RecyclerView;

import androidx.core.view.ViewCompat;

import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;

import com.facebook.shimmer.ShimmerFrameLayout;

import alraro.esaad.ae.esaad_alraro.R;
import alraro.esaad.ae.esaad_alraro.data.model.Deal;
import alraro.esaad.ae.esaad_alraro.data.model.UserProfile;
import alraro.esaad.ae.esaad_alraro.preference.AppUtils;
import alraro.esaad.ae.esaad_alraro.util.views.CustomTextView;

import java.util.ArrayList;
import java.util.List;

public class ListingDealAdapter extends RecyclerView.Adapter<ListingDealAdapter.ListingDealViewHolder> {

    /**
     * The backing list belongs to the adapter. Initial and replacement lists are copied into it,
     * so later changes to the caller's list do not reach it.
     */
    private final List<Deal> deals = new ArrayList<>();

    /**
     * Shared by every holder. The first card tap sets it to false, so further taps do not fire
     * onBannerClick again until setClickEnabled(true) is called.
     */
    boolean clickEnabled = true;

    /**
     * Starts true, so a new adapter shows shimmerCount placeholders until a caller sets it to
     * false. getItemCount and onBindViewHolder both read it, so a change only shows once the
     * adapter is notified.
     */
    public boolean loading = true;
    public int shimmerCount = 5;
    String query = "";
    Context context;
    private UserProfile user;
    private BannerClickListener bannerClickListener;
    private CallListener callListener;
    private LocationListener locationListener;
    private FavouriteListener favouriteListener;
    private RedeemListener redeemListener;

    /**
     * Written by the posted layout callbacks of whichever holder ran last. Each callback reads the
     * value it just computed, so rows do not pick up each other's sizes.
     */
    int cardWidth, bannerHeight;


    /**
     * initialDeals may be null, which leaves the list empty. The user passed here later decides
     * which action icons each card shows.
     */
    public ListingDealAdapter(Activity context, List<Deal> initialDeals,
                              int limit, UserProfile user, String query,
                              LifecycleOwner lifecycleOwner,
                              BannerClickListener bannerClickListener,
                              CallListener callListener, LocationListener locationListener,
                              FavouriteListener favouriteListener,
                              RedeemListener redeemListener) {
        this.deals.clear();
        this.context = context;
        this.user = user;
        this.query = query;
        if (initialDeals != null) {
            this.deals.addAll(initialDeals);
            notifyDataSetChanged();
        }
        this.bannerClickListener = bannerClickListener;
        this.callListener = callListener;
        this.locationListener = locationListener;
        this.favouriteListener = favouriteListener;
        this.redeemListener = redeemListener;
        // Item ids are the adapter positions, because getItemId returns position.
        setHasStableIds(true);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public ListingDealViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_listing_deal, parent, false);
        return new ListingDealViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ListingDealViewHolder holder, int position) {


        // Placeholder branch. It is taken for every row while loading, and for any position past
        // the end of the list.
        if (position > deals.size() - 1 || loading) {

            // Posted so it runs after layout. The placeholder height is 0.48 of the screen width:
            // a 1080 px wide screen gives (int)(1080 * 0.48) = 518 px.
            holder.shimmerViewContainer.post(new Runnable() {
                @Override
                public void run() {
                    bannerHeight = (int) (AppUtils.getScreenWidth(context) * 0.48);
                    ViewGroup.MarginLayoutParams mp = (ViewGroup.MarginLayoutParams) holder.listingDealShimmerCard.getLayoutParams();
                    mp.height = bannerHeight;
                    holder.listingDealShimmerCard.setLayoutParams(mp);

                }
            });
            holder.shimmerViewContainer.startShimmer();
            holder.shimmerViewContainer.setVisibility(View.VISIBLE);
            // The real card is hidden because the same layout holds both views, and a recycled
            // holder may have shown a deal before.
            holder.card_view_deal.setVisibility(View.GONE);
        } else {

            if (holder.shimmerViewContainer != null) {
                holder.shimmerViewContainer.stopShimmer();
                holder.shimmerViewContainer.setVisibility(View.GONE);

                // Posted because the card's width is only known after layout. A 700 px wide card
                // gets a 336 px banner area, the same 0.48 ratio the placeholder uses.
                holder.card_view_deal.post(new Runnable() {
                    @Override
                    public void run() {
                        cardWidth = holder.card_view_deal.getWidth();
                        bannerHeight = (int) (cardWidth * 0.48);
                        ViewGroup.MarginLayoutParams mp = (ViewGroup.MarginLayoutParams) holder.img_banner_container.getLayoutParams();
                        mp.height = bannerHeight;
                        holder.img_banner_container.setLayoutParams(mp);

                    }
                });
                holder.card_view_deal.setVisibility(View.VISIBLE);
                // bind runs right after the Runnable is queued, so the banner height is applied
                // later on the UI thread, after the content is set.
                holder.bind(context, deals.get(position), user, query, bannerClickListener, callListener, locationListener, favouriteListener, redeemListener);
            }


        }


    }

    @Override
    public int getItemCount() {
        // While loading, the count ignores the real list: 12 loaded deals still show 5 rows until
        // loading turns false.
        return loading ? shimmerCount : deals.size();
    }

    /**
     * Replaces all rows at once with a copy of newList and redraws every row.
     */
    public void replaceDeals(List<Deal> newList, int totalItems) {
        deals.clear();
        deals.addAll(newList);
        notifyDataSetChanged();
    }

    /**
     * Callers set this back to true to reopen card taps after handling onBannerClick.
     */
    public void setClickEnabled(boolean clickEnabled) {
        this.clickEnabled = clickEnabled;
    }


    /**
     * Also receives the banner ImageView, which carries the deal name as its transition name.
     */
    public interface BannerClickListener {
        void onBannerClick(Deal deal, ImageView imageView);
    }


    public interface CallListener {
        void onCallClick(Deal deal);
    }

    public interface LocationListener {
        void onLocationClick(Deal deal);
    }

    public interface FavouriteListener {
        void onFavouriteToggled(Deal deal);
    }

    public interface RedeemListener {
        void onRedeem(Deal deal);
    }

    /**
     * An inner class, so its click handlers can read and reset the adapter's clickEnabled.
     */
    public class ListingDealViewHolder extends RecyclerView.ViewHolder {


        /**
         * Filled by the ButterKnife binding during construction.
         */
        ShimmerFrameLayout shimmerViewContainer;

        CardView listingDealShimmerCard;

        CardView card_view_deal;

        FrameLayout special_container;

        LinearLayout discount_container;

        LinearLayout discount_container_big;

        CustomTextView txt_from;

        CustomTextView txt_to;

        ImageView img_speacial_offer;

        CustomTextView tv_percent_off;

        RelativeLayout img_banner_container;

        ImageView imgBanner;

        CustomTextView tvDealType;

        ImageView imgFavourite;

        ImageView img_redeem;

        ImageView imgLocation;

        ImageView imgCall;

        CustomTextView tvDealName;

        CustomTextView tvStartDate;

        CustomTextView tvEndDate;

        RatingBar dealRating;

        CustomTextView tvDealDescription;

        /**
         * The deal and user last bound to this holder. They are overwritten each time the holder
         * is recycled.
         */
        private Deal deal;
        private UserProfile user;

        public ListingDealViewHolder(View itemView) {
            super(itemView);
            // Must run before bind, since every view field is null until the generated binding
            // fills it.
            ButterKnife.bind(this, itemView);
            itemView.setOnClickListener(v -> {
            });

        }

        /**
         * Sets the card's views on each call because a recycled holder still shows the previous
         * deal. For that reason, each branch that hides or shows a view also sets the related
         * views explicitly.
         */
        void bind(Context context, Deal deal, UserProfile user, String query, BannerClickListener bannerClickListener,
                  CallListener callListener, LocationListener locationListener, FavouriteListener favouriteListener, RedeemListener mRedeemListener) {
            this.deal = deal;
            this.user = user;

            this.tvDealName.setText(this.deal.getName());

            tvDealType.setText(this.deal.getCategoryName());


            // A null description leaves the view's current text unchanged.
            if (this.deal.getDescription() != null) {
                tvDealDescription.setText(this.deal.getDescription());
            }

            //Check for special here
            if (!this.deal.isSpecialOffer()) {

                // Range case: discountFrom is set and not "0", and discountTo is non-empty. For
                // example, from "20" and to "50" show "20" and "50%" in the big container.
                if (this.deal.getDiscountFrom() != null && !this.deal.getDiscountFrom().equalsIgnoreCase("0") && this.deal.getDiscountTo() != null && !this.deal.getDiscountTo().equalsIgnoreCase("")) {
                    discount_container.setVisibility(View.GONE);
                    discount_container_big.setVisibility(View.VISIBLE);
                    img_speacial_offer.setVisibility(View.GONE);

                    // Integer.valueOf throws NumberFormatException if either string is not a whole
                    // number.
                    int originalPrice = Integer.valueOf(this.deal.getDiscountTo());
                    int specialPrice = Integer.valueOf(this.deal.getDiscountFrom());

                    // Both values must be positive. A discountTo of "0" hides the big container,
                    // and the small one stays hidden as well.
                    if (originalPrice > 0 && specialPrice > 0) {
                        txt_from.setText(this.deal.getDiscountFrom());
                        txt_to.setText(this.deal.getDiscountTo() + "%");
                    } else {
                        discount_container_big.setVisibility(View.GONE);
                    }

                } else if ((this.deal.getDiscountFrom() == null || this.deal.getDiscountFrom().equalsIgnoreCase("0"))
                        && this.deal.getDiscountTo() != null && !this.deal.getDiscountTo().equalsIgnoreCase("")) {

                    // Single-value case, reached when discountFrom is null or "0". A discountTo of
                    // "30" shows "30%" in the small container, while "0" hides both containers.
                    img_speacial_offer.setVisibility(View.GONE);
                    if (Integer.valueOf(this.deal.getDiscountTo()) > 0) {
                        discount_container_big.setVisibility(View.GONE);
                        discount_container.setVisibility(View.VISIBLE);
                        tv_percent_off.setText(this.deal.getDiscountTo() + "%");
                    } else {
                        discount_container.setVisibility(View.GONE);
                        discount_container_big.setVisibility(View.GONE);
                    }
                } else {
                    // No usable discount, such as an empty discountTo, so all three discount views
                    // are hidden.
                    discount_container.setVisibility(View.GONE);
                    discount_container_big.setVisibility(View.GONE);
                    img_speacial_offer.setVisibility(View.GONE);
                }

            } else {
                // A special offer shows only its image, whatever discount values the deal carries.
                discount_container.setVisibility(View.GONE);
                discount_container_big.setVisibility(View.GONE);
                img_speacial_offer.setVisibility(View.VISIBLE);
            }


            Drawable unwrappedDrawable;
            // Tints the category background with the deal's colour string, parsed by
            // Color.parseColor (for example "#FF5722"). An empty string matches neither branch and
            // leaves the background unchanged.
            if (this.deal.getCategoryColor() != null && !this.deal.getCategoryColor().isEmpty()) {
                int customColor = Color.parseColor(this.deal.getCategoryColor());
                unwrappedDrawable = ContextCompat.getDrawable(context, R.drawable.home_category_bg);

                // SRC_IN keeps the drawable's shape and alpha but replaces its colour with
                // customColor.
                PorterDuffColorFilter normal = new PorterDuffColorFilter(customColor, PorterDuff.Mode.SRC_IN);
                unwrappedDrawable.setColorFilter(normal);
                tvDealType.setBackground(unwrappedDrawable);

            } else if (this.deal.getCategoryColor() == null) {
                // A null colour falls back to the app's default category colour resource.
                int customColor = context.getResources().getColor(R.color.default_category_color);
                unwrappedDrawable = ContextCompat.getDrawable(context, R.drawable.home_category_bg);

                PorterDuffColorFilter normal = new PorterDuffColorFilter(customColor, PorterDuff.Mode.SRC_IN);
                unwrappedDrawable.setColorFilter(normal);
                tvDealType.setBackground(unwrappedDrawable);
            }

            // When only one date is present, the other field shows "-".
            if (this.deal.getStartDate() != null && this.deal.getEndDate() != null) {
                // Both dates are present, so each uses AppUtils' range format. The branches below
                // use formatSingleDate instead.
                tvStartDate.setText(AppUtils.formatRangeDate(this.deal.getStartDate()));
                tvEndDate.setText(AppUtils.formatRangeDate(this.deal.getEndDate()));
            } else if (this.deal.getStartDate() != null) {
                tvStartDate.setText(AppUtils.formatSingleDate(this.deal.getStartDate()));
                tvEndDate.setText("-");
            } else if (this.deal.getEndDate() != null) {
                tvStartDate.setText("-");
                tvEndDate.setText(AppUtils.formatSingleDate(this.deal.getEndDate()));
            } else if (this.deal.getStartDate() == null && this.deal.getEndDate() == null) {
                tvStartDate.setText("-");
                tvEndDate.setText("-");
            }


            // Retail users get the redeem icon instead of the favourite heart. The match is made
            // case-insensitively on the user type's string form.
            if (this.user.getUserType() != null && this.user.getUserType().toString().equalsIgnoreCase("retail_user")) {
                imgFavourite.setVisibility(View.GONE);
                img_redeem.setVisibility(View.VISIBLE);
            } else {
                imgFavourite.setVisibility(View.VISIBLE);
                img_redeem.setVisibility(View.GONE);

                // The heart reflects the deal's current favourite flag. It is redrawn only on the
                // next bind, not when the icon is tapped.
                if (this.deal.isFavourite()) {
                    Glide.with(context)
                            .load(R.drawable.home_heart_filled)
                            .into(imgFavourite);
                } else {
                    Glide.with(context)
                            .load(R.drawable.home_heart)
                            .into(imgFavourite);
                }

            }

            // Indicator mode makes the stars display-only.
            dealRating.setIsIndicator(true);
            if (this.deal.getRating() != null) {
                // The rating is converted through its string form, so whatever numeric type
                // getRating returns becomes a float: 4 becomes 4.0.
                dealRating.setRating(Float.valueOf(String.valueOf(this.deal.getRating())));
            } else {
                dealRating.setRating(0.0f);
            }


            String imageUrl = this.deal.getImageUrl();
            Picasso picasso = Picasso.with(context);

            RequestCreator requestCreator;
            // With a URL, the image loads at 300x200 and the placeholder shows meanwhile. Without
            // one, the placeholder itself is drawn, fitted and centred inside the banner.
            if (imageUrl != null) {
                requestCreator = picasso.load(this.deal.getImageUrl().toString());
                requestCreator.resize(300, 200);
                requestCreator.placeholder(R.drawable.listing_placeholder);
            } else {
                requestCreator = picasso.load(R.drawable.listing_placeholder);
                requestCreator.fit();
                requestCreator.centerInside();

            }
            requestCreator.into(imgBanner);
            // The deal name serves as the banner's transition name, which the banner listener can
            // use when it opens the deal.
            ViewCompat.setTransitionName(imgBanner, this.deal.getName());


            card_view_deal.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Closes the gate before calling out, so a second tap before the next screen
                    // opens is ignored.
                    if (clickEnabled) {
                        clickEnabled = false;
                        bannerClickListener.onBannerClick(deal, imgBanner);
                    }

                }
            });

            imgCall.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    callListener.onCallClick(deal);

                }
            });

            imgLocation.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    locationListener.onLocationClick(deal);

                }
            });

            imgFavourite.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Flips the flag on the Deal object itself before calling the listener, so the
                    // listener receives the new state.
                    deal.setFavourite(deal.isFavourite() ? false : true);
                    favouriteListener.onFavouriteToggled(deal);
                }
            });

            img_redeem.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // This icon is only visible to retail users, per the user-type check above.
                    mRedeemListener.onRedeem(deal);
                }
            });

        }

    }

}
