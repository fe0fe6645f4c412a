/*
 * Supplies the banner deal cards of a RecyclerView, first as a fixed number of shimmering
 * placeholders and then as real deals. While the public showShimmer flag is true, getItemCount
 * reports shimmerCount and onBindViewHolder only sizes and animates the placeholder card. The
 * caller must set the flag to false for deals to appear; updateDeals only replaces the list and
 * notifies. In the content state, each position is bound through ViewHolder.bindDeal, which fills
 * text, discount badges, category colour, dates, heart, rating and image, and routes taps to the
 * BannerDealListener given at construction.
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
import android.widget.RatingBar;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.core.content.ContextCompat;
import androidx.core.view.ViewCompat;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.facebook.shimmer.ShimmerFrameLayout;
import com.squareup.picasso.Picasso;

import alraro.esaad.ae.esaad_alraro.R;
import alraro.esaad.ae.esaad_alraro.base.BaseApplication;
import alraro.esaad.ae.esaad_alraro.data.model.BannerDeal;
import alraro.esaad.ae.esaad_alraro.data.model.UserProfile;
import alraro.esaad.ae.esaad_alraro.common.listener.BannerDealListener;
import alraro.esaad.ae.esaad_alraro.preference.AppUtils;
import alraro.esaad.ae.esaad_alraro.util.views.CustomTextView;

import java.util.List;

public class BannerDealsAdapter extends RecyclerView.Adapter<BannerDealsAdapter.ViewHolder> {
    Context context;
    int itemWidth;
    int itemHeight;
    /**
     * Margins are in dp and are converted to pixels on every bind; for example, marginTop of 40 dp
     * at a density of 2.0 becomes 80 px.
     */
    int marginTop = 40;
    int marginBottom = 22;
    int marginStart = 8;
    int marginEnd = 8;
    /**
     * Public so the owner can switch from placeholders to deals; getItemCount and onBindViewHolder
     * read it on each pass, so it must be changed before notifying the adapter.
     */
    public boolean showShimmer = true;
    /**
     * Number of placeholder rows reported while showShimmer is true; deals.size() is ignored in
     * that state.
     */
    public int shimmerCount = 5;
    private List<BannerDeal> deals;
    private UserProfile user;
    private BannerDealListener listener;

    /**
     * context is later cast to Activity on every bind, so it must be an Activity. deals is kept by
     * reference and changed in place by updateDeals.
     */
    public BannerDealsAdapter(Context context, UserProfile user, List<BannerDeal> deals, BannerDealListener listener) {
        this.context = context;
        this.user = user;
        this.deals = deals;
        this.listener = listener;
    }

    @Override
    public int getItemCount() {
        // In the loading state the count ignores deals, so binding never indexes the list; with
        // showShimmer false, an empty list yields no items.
        if (showShimmer)
            return shimmerCount;
        return deals.size();
    }

    @Override
    public void onBindViewHolder(@NonNull BannerDealsAdapter.ViewHolder holder, int position) {
        // Card width is 65% of the screen width and height is 1.26 times that, truncated at each
        // step; a 1080 px screen gives 702 px by 884 px (884.52 truncated).
        int tempItemWidth = (int) (AppUtils.getScreenWidth(context) * 0.65);
        itemWidth = (int) tempItemWidth;
        itemHeight = (int) (tempItemWidth * 1.26);
        // The cast throws ClassCastException if context is not an Activity.
        int marginTop_ = (int) TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP, marginTop, ((Activity) context).getResources().getDisplayMetrics());
        int marginBottom_ = (int) TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP, marginBottom, ((Activity) context).getResources().getDisplayMetrics());

        int marginStart_ = (int) TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP, marginStart, ((Activity) context).getResources().getDisplayMetrics());
        int marginEnd_ = (int) TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP, marginEnd, ((Activity) context).getResources().getDisplayMetrics());

        // For an Arabic locale the whole item is mirrored with a 180 degree Y rotation; for other
        // languages the rotation is left as it is.
        if (BaseApplication.localeHelper.getLanguage().equalsIgnoreCase("ar"))
            holder.main_container.setRotationY(180);
        // Loading branch: sizes the placeholder card, starts its animation and hides the real
        // card, so no deal data is read.
        if (showShimmer) {
            ViewGroup.MarginLayoutParams shimmerLayoutParams = (ViewGroup.MarginLayoutParams) holder.home_shimmer_card.getLayoutParams();
            shimmerLayoutParams.width = itemWidth;
            shimmerLayoutParams.height = itemHeight;
            shimmerLayoutParams.setMargins(marginStart_, marginTop_, marginEnd_, marginBottom_);
            holder.home_shimmer_card.setLayoutParams(shimmerLayoutParams);
            holder.shimmerViewContainer.startShimmer();
            holder.shimmerViewContainer.setVisibility(View.VISIBLE);
            holder.card_view_banner.setVisibility(View.GONE);
        } else if (holder.shimmerViewContainer != null) {
            holder.shimmerViewContainer.stopShimmer();
            holder.shimmerViewContainer.setVisibility(View.GONE);
            ViewGroup.MarginLayoutParams cardLayoutParams = (ViewGroup.MarginLayoutParams) holder.card_view_banner.getLayoutParams();
            cardLayoutParams.width = itemWidth;
            cardLayoutParams.height = itemHeight;
            cardLayoutParams.setMargins(marginStart_, marginTop_, marginEnd_, marginBottom_);
            holder.card_view_banner.setLayoutParams(cardLayoutParams);
            holder.card_view_banner.setVisibility(View.VISIBLE);
            // position is below deals.size() here, because getItemCount returns deals.size()
            // whenever showShimmer is false.
            holder.bindDeal(position, context, deals.get(position), user, listener);
        }
    }



    /**
     * Replaces the contents of the list passed to the constructor, not the reference, so the
     * caller's list sees the same change. notifyDataSetChanged rebinds every visible row;
     * showShimmer is not touched.
     */
    public void updateDeals(List<BannerDeal> list) {
        deals.clear();
        deals.addAll(list);
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public BannerDealsAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView adds the item view itself; parent is still
        // passed so the layout params are built for it.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_banner, parent, false);
        return new BannerDealsAdapter.ViewHolder(view);
    }

    /**
     * A non-static inner class, so bindDeal can reach the adapter's context for Glide; its
     * annotated fields are filled by ButterKnife.bind in the constructor.
     */
    class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.main_container)
        LinearLayout main_container;
        @BindView(R.id.home_shimmer_container)
        ShimmerFrameLayout shimmerViewContainer;
        @BindView(R.id.home_shimmer_card)
        CardView home_shimmer_card;


        @BindView(R.id.card_view_banner)
        CardView card_view_banner;
        @BindView(R.id.special_container)
        FrameLayout special_container;

        @BindView(R.id.discount_container)
        LinearLayout discount_container;
        @BindView(R.id.discount_container_big)
        LinearLayout discount_container_big;
        @BindView(R.id.txt_from)
        CustomTextView txt_from;
        @BindView(R.id.txt_to)
        CustomTextView txt_to;
        @BindView(R.id.img_speacial_offer)
        ImageView img_speacial_offer;
        @BindView(R.id.tv_percent_off)
        CustomTextView tv_percent_off;
        @BindView(R.id.deal_content)
        LinearLayout deal_content;


        @BindView(R.id.img_banner)
        ImageView img_banner;
        @BindView(R.id.tv_deal_type)
        CustomTextView tv_deal_type;
        @BindView(R.id.img_favourite)
        ImageView img_favourite;
        @BindView(R.id.img_location)
        ImageView img_location;
        @BindView(R.id.img_call)
        ImageView img_call;
        @BindView(R.id.deal_name)
        CustomTextView deal_name;
        @BindView(R.id.tv_start_date)
        CustomTextView tv_start_date;
        @BindView(R.id.tv_end_date)
        CustomTextView tv_end_date;
        @BindView(R.id.banner_rating)
        RatingBar banner_rating;
        @BindView(R.id.deal_location)
        CustomTextView deal_location;

        /**
         * Records the last user and listener given to bindDeal; the click handlers below use the
         * final parameters, which shadow these fields.
         */
        private UserProfile user;
        private BannerDealListener listener;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        /**
         * Chooses between a bare image banner and a full deal card by checking the two ids. The
         * favourite handler captures position and hands it back to the listener.
         */
        void bindDeal(final int position, final Context context, final BannerDeal deal, final UserProfile user, final BannerDealListener listener) {
            this.user = user;
            this.listener = listener;

            // Click listeners are only attached in the other branch; this branch clears them so a
            // recycled holder drops the listeners of the deal it showed before.
            if (deal.getId() == null || deal.getMerchantId() == null) {
                special_container.setVisibility(View.GONE);
                deal_content.setVisibility(View.GONE);
                card_view_banner.setOnClickListener(null);
                img_favourite.setOnClickListener(null);
                img_location.setOnClickListener(null);
                img_call.setOnClickListener(null);

                // A bare banner shows its image scaled to fit inside the view, or a bundled
                // placeholder when there is no URL.
                if (deal.getImageUrl()!=null){
                    Picasso.with(context).load(deal.getImageUrl())
                            .fit()
                            .centerInside()
                            .into(img_banner);
                }else {
                    Picasso.with(context).load(R.drawable.deal_card_placholder2)
                            .fit()
                            .centerInside()
                            .into(img_banner);
                }

            } else if (deal.getMerchantId() != null || deal.getId() != null) {
                // Full deal card; both ids are non-null here, because every case with a null id
                // took the branch above.
                special_container.setVisibility(View.VISIBLE);
                deal_content.setVisibility(View.VISIBLE);
                tv_deal_type.setText(deal.getCategoryName());
                deal_name.setText(deal.getName());
                // A null location becomes empty text so a recycled holder does not keep the
                // previous deal's location.
                if (deal.getLocation() != null)
                    deal_location.setText(deal.getLocation());
                else
                    deal_location.setText("");

                // For a deal that is not a special offer: a range badge when both bounds are
                // positive, a single percentage badge when only the upper bound is set, and no
                // badge otherwise.
                if (!deal.isSpecialOffer()) {
                    img_speacial_offer.setVisibility(View.GONE);

                    // Takes the single-value path when the lower bound is missing or "0", or the
                    // upper bound is missing or empty; otherwise both bounds are present and go to
                    // the range badge.
                    if (deal.getDiscountFrom() == null || deal.getDiscountFrom().equalsIgnoreCase("0") || deal.getDiscountTo() == null || deal.getDiscountTo().equalsIgnoreCase("")) {
                        // The small badge can show only when the lower bound is missing or "0" and
                        // the upper bound is non-empty; for example, from "0" and to "30" shows
                        // "30%".
                        if ((deal.getDiscountFrom() == null || deal.getDiscountFrom().equalsIgnoreCase("0")) && deal.getDiscountTo() != null && !deal.getDiscountTo().equalsIgnoreCase("")) {
                            // Integer.valueOf throws NumberFormatException for text that is not an
                            // integer; an upper bound of "0" hides both badges.
                            if (Integer.valueOf(deal.getDiscountTo()) > 0) {
                                discount_container_big.setVisibility(View.GONE);
                                discount_container.setVisibility(View.VISIBLE);
                                tv_percent_off.setText(deal.getDiscountTo() + "%");
                            }else {
                                discount_container.setVisibility(View.GONE);
                                discount_container_big.setVisibility(View.GONE);
                            }
                        } else {
                            discount_container.setVisibility(View.GONE);
                            discount_container_big.setVisibility(View.GONE);
                        }

                    } else {
                        discount_container.setVisibility(View.GONE);
                        discount_container_big.setVisibility(View.VISIBLE);
                        img_speacial_offer.setVisibility(View.GONE);
                        // Both strings are parsed here; from "10" and to "50" shows "10" and
                        // "50%", while a non-positive value on either side hides the range badge
                        // again.
                        int to = Integer.valueOf(deal.getDiscountTo());
                        int from = Integer.valueOf(deal.getDiscountFrom());

                        if (to > 0 && from > 0) {
                            txt_from.setText(deal.getDiscountFrom());
                            txt_to.setText(deal.getDiscountTo() + "%");
                        } else {
                            discount_container_big.setVisibility(View.GONE);
                        }
                    }
                } else {
                    // Special offers show only the special-offer image and never a discount badge.
                    discount_container.setVisibility(View.GONE);
                    discount_container_big.setVisibility(View.GONE);
                    img_speacial_offer.setVisibility(View.VISIBLE);
                }

                //category color
                if (deal.getCategoryColor() != null && !deal.getCategoryColor().isEmpty()) {
                    // parseColor accepts forms such as "#RRGGBB" and throws
                    // IllegalArgumentException on text it cannot read. SRC_IN paints the colour
                    // over the drawable's opaque pixels, keeping its shape.
                    int color = Color.parseColor(deal.getCategoryColor());
                    Drawable unwrappedDrawable = ContextCompat.getDrawable(context, R.drawable.home_category_bg);
                    PorterDuffColorFilter porterFilter = new PorterDuffColorFilter(color, PorterDuff.Mode.SRC_IN);
                    unwrappedDrawable.setColorFilter(porterFilter);
                    tv_deal_type.setBackground(unwrappedDrawable);
                } else if (deal.getCategoryColor() == null) {
                    int color = context.getResources().getColor(R.color.default_category_color);
                    Drawable unwrappedDrawable = ContextCompat.getDrawable(context, R.drawable.home_category_bg);
                    PorterDuffColorFilter porterFilter = new PorterDuffColorFilter(color, PorterDuff.Mode.SRC_IN);
                    unwrappedDrawable.setColorFilter(porterFilter);
                    tv_deal_type.setBackground(unwrappedDrawable);
                }

                //start and end dates
                if (deal.getStartDate() != null && deal.getEndDate() != null) {
                    tv_start_date.setText(AppUtils.formatDate(deal.getStartDate()));
                    tv_end_date.setText(AppUtils.formatDate(deal.getEndDate()));

                } else {
                    tv_start_date.setText("");
                    tv_end_date.setText("");
                }

                //is favourite
                if (deal.isFavourite()) {
                    // The heart reflects the current favourite flag; the click handler below flips
                    // it.
                    Glide.with(BannerDealsAdapter.this.context).load(Integer.valueOf(R.drawable.home_heart_filled)).into(img_favourite);
                } else {
                    Glide.with(BannerDealsAdapter.this.context).load(Integer.valueOf(R.drawable.home_heart)).into(img_favourite);
                }

                //deal rating
                if (deal.getRating() != null) {
                    // The rating goes through its string form to a float; a null rating leaves the
                    // bar at the value it already had.
                    banner_rating.setRating(Float.valueOf(String.valueOf(deal.getRating())));
                }
                // Indicator mode makes the bar display-only, so touches cannot change the shown
                // rating.
                banner_rating.setIsIndicator(true);

                // Deal images are loaded at 200 by 200 px with a placeholder shown during loading;
                // with no URL, the placeholder itself is shown.
                if (deal.getImageUrl()!=null){
                    Picasso.with(context).load(deal.getImageUrl())
                            .resize(200, 200)
                            .placeholder(R.drawable.home_card_placeholder)
                            .into(img_banner);
                }else {
                    Picasso.with(context).load(R.drawable.home_card_placeholder)
                            .into(img_banner);
                }


                //card transition support
                ViewCompat.setTransitionName(card_view_banner, deal.getName());

                //click listeners
                card_view_banner.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The card view is passed along with the deal; its transition name was set
                        // to the deal name just above.
                        listener.onDealClicked(deal, card_view_banner);
                    }
                });

                // A guest, marked by user id -1, only gets a login toast. Otherwise the heart and
                // the deal's flag are flipped locally before the listener is told.
                img_favourite.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // A null user is not treated as a guest and falls through to the toggle.
                        if (user != null && user.getUserId() == -1) {
                            Toast.makeText(context, context.getString(R.string.login_esaad), Toast.LENGTH_SHORT).show();
                        } else {
                            if (deal.isFavourite()) {
                                Glide.with(BannerDealsAdapter.this.context).load(Integer.valueOf(R.drawable.home_heart)).into(img_favourite);
                                deal.setFavourite(false);
                            } else {
                                Glide.with(BannerDealsAdapter.this.context).load(Integer.valueOf(R.drawable.home_heart_filled)).into(img_favourite);
                                deal.setFavourite(true);
                            }
                            // position is the value captured at bind time, not the holder's
                            // current adapter position.
                            listener.onFavouriteClicked(deal, position);

                        }
                    }
                });

                img_location.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Location and call taps pass only the deal on to the listener.
                        listener.onLocationClicked(deal);
                    }
                });

                img_call.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        listener.onCallClicked(deal);
                    }
                });
            }


        }
    }
}
