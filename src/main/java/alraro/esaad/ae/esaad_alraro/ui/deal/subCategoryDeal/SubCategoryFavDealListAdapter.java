/*
 * Shows a list of favourite deals in a RecyclerView, with a shimmer placeholder phase before the
 * data arrives. While loading is true, getItemCount reports shimmerCount rows and each row shows a
 * shimmer card sized to 0.48 of the screen width. Once loading is false, rows within the list hide
 * the shimmer, size the banner to 0.48 of the measured card width and call DealViewHolder.bind to
 * fill text, dates, colour, discount badges, rating and image and to route taps to the two
 * listener interfaces. Changing loading alone does not notify the RecyclerView, but setDeals does.
 * The clickEnabled flag is shared by all rows, so one card tap blocks further opens until
 * setClickEnabled(true) is called.
 */
package alraro.esaad.ae.esaad_alraro.ui.deal.subCategoryDeal;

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

import com.facebook.shimmer.ShimmerFrameLayout;

import alraro.esaad.ae.esaad_alraro.R;
import alraro.esaad.ae.esaad_alraro.data.model.Deal;
import alraro.esaad.ae.esaad_alraro.preference.AppUtils;
import alraro.esaad.ae.esaad_alraro.util.views.CustomTextView;

import java.util.ArrayList;
import java.util.List;

public class SubCategoryFavDealListAdapter extends RecyclerView.Adapter<SubCategoryFavDealListAdapter.DealViewHolder> {
    /**
     * The adapter's own list; the constructor and setDeals copy the caller's elements into it
     * instead of keeping the caller's list.
     */
    private final List<Deal> deals = new ArrayList<>();
    private Context context;
    private DealActionListener dealListener;
    private FavouriteListener favouriteListener;
    /**
     * Written from posted runnables on whichever row ran last, so these hold only the most recent
     * measurement.
     */
    int cardWidth;
    int bannerHeight;
    /**
     * One flag for every row: a card tap clears it, and rows stay unopenable until
     * setClickEnabled(true).
     */
    boolean clickEnabled = true;
    /**
     * Read by both getItemCount and onBindViewHolder, so it decides whether rows are placeholders
     * or deals.
     */
    public boolean loading = true;
    public int shimmerCount = 5;

    /**
     * A null deals argument leaves the list empty rather than failing.
     */
    public SubCategoryFavDealListAdapter(Activity context, List<Deal> deals, int count, LifecycleOwner
            lifeCycle, DealActionListener dealActionListener, FavouriteListener favouriteListener) {
        this.deals.clear();
        this.context = context;
        if (deals != null) {
            this.deals.addAll(deals);
            notifyDataSetChanged();
        }
        this.dealListener = dealActionListener;
        this.favouriteListener = favouriteListener;
        // Paired with getItemId, which returns the position, so ids follow positions rather than
        // particular deals.
        setHasStableIds(true);
    }

    public class DealViewHolder extends RecyclerView.ViewHolder {
        ShimmerFrameLayout shimmerViewContainer;
        CardView listingDealShimmerCard;
        CardView
                card_view_deal;
        FrameLayout special_container;
        LinearLayout
                discount_container;
        LinearLayout
                discount_container_big;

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
        private Deal deal;

        /**
         * Row taps outside the card and its icons are swallowed by an empty listener.
         */
        DealViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
            // Consumes clicks on the item itself; the card has its own listener
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                }
            });
        }

        /**
         * Fully resets every view it touches except the category background noted below, because a
         * recycled holder still shows the previous deal's values.
         */
        void bind(Context context, Deal deal, DealActionListener listener, FavouriteListener
                favouriteListener) {
            this.deal = deal;
            tvDealName.setText(this.deal.getName());
            tvDealDescription.setText(this.deal.getDescription());
            tvDealType.setText(this.deal.getType());

            // Both dates use the long format; a single date uses the short format. A missing
            // date leaves its text view empty.
            tvStartDate.setText("");
            tvEndDate.setText("");
            // For example, start and end both set give two long-format dates; only an end date
            // gives a short end date and an empty start.
            if (this.deal.getStartDate() != null && this.deal.getEndDate() != null) {
                tvStartDate.setText(AppUtils.formatDate(this.deal.getStartDate()));
                tvEndDate.setText(AppUtils.formatDate(this.deal.getEndDate()));
            } else if (this.deal.getStartDate() != null) {
                tvStartDate.setText(AppUtils.formatDateShort(this.deal.getStartDate()));
            } else if (this.deal.getEndDate() != null) {
                tvEndDate.setText(AppUtils.formatDateShort(this.deal.getEndDate()));
            }

            Drawable bg;
            PorterDuffColorFilter filter;
            // Color.parseColor throws IllegalArgumentException on a string it cannot parse; a
            // non-null but empty colour matches neither branch and leaves the existing background
            // in place.
            if (this.deal.getColor() != null && !this.deal.getColor().isEmpty()) {
                final int color = Color.parseColor(this.deal.getColor());
                bg = ContextCompat.getDrawable(context, R.drawable.home_category_bg);
                filter = new PorterDuffColorFilter(color, PorterDuff.Mode.SRC_IN);
                bg.setColorFilter(filter);
                tvDealType.setBackground(bg);
            } else if (this.deal.getColor() == null) {
                final int color = context.getResources().getColor(R.color.default_category_color);
                bg = ContextCompat.getDrawable(context, R.drawable.home_category_bg);
                filter = new PorterDuffColorFilter(color, PorterDuff.Mode.SRC_IN);
                bg.setColorFilter(filter);
                tvDealType.setBackground(bg);
            }

            // Special offers show only the special-offer image; the discount badges apply only to
            // other deals.
            if (!this.deal.isSpecialOffer()) {
                img_speacial_offer.setVisibility(View.GONE);


                // Range case: from is set and not "0", to is set and not empty, e.g. from "10" and
                // to "50" show "10" and "50%" in the big badge.
                if (this.deal.getDiscountFrom() != null && !this.deal.getDiscountFrom()
                        .equalsIgnoreCase("0") && this.deal.getDiscountTo() != null && !this.deal
                        .getDiscountTo().equalsIgnoreCase("")) {
                    discount_container.setVisibility(View.GONE);
                    discount_container_big.setVisibility(View.VISIBLE);
                    img_speacial_offer.setVisibility(View.GONE);

                    // Integer.valueOf throws NumberFormatException if either discount string is
                    // not a plain integer.
                    int percentInt = Integer.valueOf(this.deal.getDiscountTo());
                    int frompercentInt = Integer.valueOf(this.deal.getDiscountFrom());

                    // A non-positive value on either side, such as to "0", hides the range badge
                    // so neither badge shows.
                    if (percentInt > 0 && frompercentInt > 0) {

                        txt_from.setText(this.deal.getDiscountFrom());
                        txt_to.setText("" + this.deal.getDiscountTo() + "%");
                    } else {
                        discount_container_big.setVisibility(View.GONE);
                    }


                } else if ((this.deal.getDiscountFrom() == null || this.deal.getDiscountFrom()
                        .equalsIgnoreCase("0")) && this.deal.getDiscountTo() != null && !this.deal
                        .getDiscountTo().equalsIgnoreCase("")) {
                    // Single badge for a "to"-only discount, e.g. "30" shows "30%".
                    if (Integer.valueOf(this.deal.getDiscountTo()) > 0) {
                        discount_container_big.setVisibility(View.GONE);
                        discount_container.setVisibility(View.VISIBLE);
                        tv_percent_off.setText("" + this.deal.getDiscountTo() + "%");
                    } else {
                        discount_container.setVisibility(View.GONE);
                        discount_container_big.setVisibility(View.GONE);
                    }
                } else {

                    // Reached when to is null or empty, so no discount badge is shown.
                    discount_container.setVisibility(View.GONE);
                    discount_container_big.setVisibility(View.GONE);

                }
            } else {
                discount_container_big.setVisibility(View.GONE);
                discount_container.setVisibility(View.GONE);
                img_speacial_offer.setVisibility(View.VISIBLE);
            }

            if (this.deal.getRating() != null) {
                // The rating is turned into a string and parsed back to a float, so its toString
                // must be numeric.
                dealRating.setRating(Float.valueOf(String.valueOf(this.deal.getRating())));
            } else {
                dealRating.setRating(0F);
            }

            // Indicator mode makes the bar display-only, so users cannot change the rating here.
            dealRating.setIsIndicator(true);
            if (this.deal.getBannerUrl() != null) {
                // The placeholder shows until the download finishes and stays if it fails.
                Picasso.with(context).load(this.deal.getBannerUrl().toString()).placeholder(R.drawable.listing_placeholder)
                        .into(imgBanner);
            } else {
                Picasso.with(context).load(R.drawable.listing_placeholder).into(imgBanner);
            }

            // Names the banner, the same view handed to listener.open, after the deal name.
            ViewCompat.setTransitionName(imgBanner, this.deal.getName());
            // Redeem is always hidden and the heart always filled because every row here is a
            // favourite.
            img_redeem.setVisibility(View.GONE);
            imgFavourite.setVisibility(View.VISIBLE);
            Glide.with(context).load(Integer.valueOf(R.drawable.home_heart_filled)).into(imgFavourite);
            imgFavourite.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Passes the deal's current isFavourite value unchanged; this adapter does not
                    // flip the flag or remove the row itself.
                    favouriteListener.onFavouriteChanged(DealViewHolder.this.deal.isFavourite() ? true : false,
                            DealViewHolder.this.deal);
                }
            });

            card_view_deal.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Clearing the flag before calling open makes a quick second tap on any card
                    // do nothing.
                    if (clickEnabled) {
                        clickEnabled = false;
                        listener.open(DealViewHolder.this.deal, imgBanner);
                    }
                }
            });

            imgLocation.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    listener.showLocation(DealViewHolder.this.deal);
                }
            });

            imgCall.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    listener.call(DealViewHolder.this.deal);
                }
            });

        }


    }


    @Override
    public DealViewHolder onCreateViewHolder(final ViewGroup parent, int i) {

        // Not attached to parent here; the RecyclerView adds the row itself.
        final View view = LayoutInflater.from(parent.getContext()).inflate(R.layout
                .item_listing_deal, parent, false);
        return new DealViewHolder(view);
    }


    @Override
    public void onBindViewHolder(final DealViewHolder holder, final int position) {
        // Real data only when loading is off and the position indexes an existing deal; any other
        // row shows the shimmer.
        if (position <= deals.size() - 1 && !loading) {
            if (holder.shimmerViewContainer != null) {
                holder.shimmerViewContainer.stopShimmer();
                holder.shimmerViewContainer.setVisibility(View.GONE);
                // Posted so it runs after layout, when getWidth returns the real width, e.g. 1000
                // px gives a 480 px banner.
                holder.card_view_deal.post(new Runnable() {
                    @Override
                    public void run() {
                        cardWidth = holder.card_view_deal.getWidth();

                        // banner height follows the card width
                        bannerHeight = (int) (0.48 * cardWidth);

                        ViewGroup.MarginLayoutParams imgBannerParams = (ViewGroup
                                .MarginLayoutParams) holder.img_banner_container.getLayoutParams();
                        imgBannerParams.height = bannerHeight;


                        holder.img_banner_container.setLayoutParams(imgBannerParams);

                    }
                });
                // Data is bound at once; the banner height lands later, when the posted runnable
                // runs.
                holder.card_view_deal.setVisibility(View.VISIBLE);
                holder.bind(context, deals.get(position), dealListener, favouriteListener);
            }
        } else {
            // Placeholder path, e.g. a 1080 px screen gives a 518 px shimmer card (0.48 × 1080 =
            // 518.4, truncated).
            holder.shimmerViewContainer.post(new Runnable() {
                @Override
                public void run() {

                    bannerHeight = (int) (0.48 * AppUtils.getScreenWidth(context));

                    ViewGroup.MarginLayoutParams imgBannerParams = (ViewGroup.MarginLayoutParams)
                            holder.listingDealShimmerCard.getLayoutParams();
                    imgBannerParams.height = bannerHeight;


                    holder.listingDealShimmerCard.setLayoutParams(imgBannerParams);
                }
            });
            // Shimmer is restarted on every placeholder bind because a recycled holder may have
            // had it stopped.
            holder.shimmerViewContainer.startShimmer();
            holder.shimmerViewContainer.setVisibility(View.VISIBLE);
            holder.card_view_deal.setVisibility(View.GONE);
        }
    }

    @Override
    public int getItemCount() {
        // While loading, the count ignores how many deals are held.
        return loading ? shimmerCount : deals.size();
    }

    /**
     * The argument must be non-null, since ArrayList.addAll throws on null; this does not change
     * loading.
     */
    public void setDeals(List<Deal> deals) {
        this.deals.clear();
        this.deals.addAll(deals);
        notifyDataSetChanged();
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * Counterpart to the card tap, which clears the flag; call it once the opened deal is
     * dismissed.
     */
    public void setClickEnabled(boolean enabled) {
        this.clickEnabled = enabled;
    }

    /**
     * isFav carries the deal's favourite state at the moment of the tap.
     */
    public interface FavouriteListener {
        void onFavouriteChanged(boolean isFav, Deal deal);
    }

    /**
     * Receives card, location and call taps; open also gets the banner view.
     */
    public interface DealActionListener {
        void open(Deal deal, ImageView imageView);

        void showLocation(Deal deal);

        void call(Deal deal);

    }
}
