/*
 * Shows a deal's branches as cards in a RecyclerView, first as a fixed row of shimmer placeholders
 * and then as real branch cards. While the public loading flag is true, the item count is the
 * placeholder count and each bind only sizes and animates the shimmer card. Once loading is false,
 * the count follows the branch list and each bind sizes the real card and hands the branch to the
 * holder. The holder fills text, discount badge, category tint, dates, rating and image, and
 * reports taps on the card to the listener.
 */
package alraro.esaad.ae.esaad_alraro.ui.deal.subCategoryDeal.SubDealMain.adapters;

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

import androidx.cardview.widget.CardView;
import androidx.lifecycle.LifecycleOwner;
import androidx.recyclerview.widget.RecyclerView;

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

public class BranchesAdapter extends RecyclerView.Adapter<BranchesAdapter.BranchesViewHolder> {

    private Activity activity;
    private final List<Branch2> branches = new ArrayList<>();
    UserProfile dealDetails;
    int cardWidth;
    int cardHeight;
    /**
     * Card margins are kept in dp and converted to pixels for the device density on each bind.
     */
    int marginTop = 22;
    int marginBottom = 22;
    int marginLeft =10;
    int marginRight =10;

    private BranchClickListener branchClickListener;

    // While loading, a fixed number of shimmer placeholders is shown instead of the branches
    public boolean loading = true;
    int placeholderCount = 5;

    /**
     * Copies the given list into the adapter's own list, so later changes to the caller's list are
     * not seen until setBranches is called.
     */
    public BranchesAdapter(Activity activity, List<Branch2> branchesList, UserProfile dealDetails, LifecycleOwner lifecycleOwner,
                           BranchClickListener branchClickListener) {
        branches.clear();
        this.activity = activity;

        if(branchesList != null) {
            branches.addAll(branchesList);
            this.dealDetails = dealDetails;
            this.branchClickListener = branchClickListener;
            this.notifyDataSetChanged();
        }
        // Item ids are the positions themselves (see getItemId), so an id stays stable only while
        // the list order does.
        this.setHasStableIds(true);
    }

    @Override
    public int getItemCount() {
        return loading ? placeholderCount : branches.size();
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public BranchesAdapter.BranchesViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_deal_branches, parent, false);
        return new BranchesAdapter.BranchesViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final BranchesViewHolder holder, int position) {
         // Card size scales with the screen; for a 1080 px wide screen the width is (int)(1080 ×
         // 0.41) = 442 px and the height is (int)(442 × 1.18) = 521 px.
         cardWidth = (int) (AppUtils.getScreenWidth(activity) * 0.41);
         cardHeight = (int) (cardWidth * 1.18);
        // Converts the dp margins to pixels; at a density of 2.0, 22 dp becomes 44 px and 10 dp
        // becomes 20 px.
        int marginTop_ = (int)TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,marginTop,activity.getResources().getDisplayMetrics());
        int marginBottom_ = (int)TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,marginBottom,activity.getResources().getDisplayMetrics());
        int marginLeft_ = (int)TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,marginLeft,activity.getResources().getDisplayMetrics());
        int marginRight_ = (int)TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,marginRight,activity.getResources().getDisplayMetrics());

        // In the loading state no branch data is read, so a position may be past the end of an
        // empty branch list.
        if (loading) {
            ViewGroup.MarginLayoutParams lp = (ViewGroup.MarginLayoutParams) holder.newDealShimmerCard.getLayoutParams();
            lp.width = cardWidth;
            lp.height = cardHeight;
            lp.setMargins(marginLeft_,marginTop_,marginRight_,marginBottom_);
            holder.newDealShimmerCard.setLayoutParams(lp);

            holder.shimmerViewContainer.startShimmer();
            holder.shimmerViewContainer.setVisibility(View.VISIBLE);
            holder.cardViewBranches.setVisibility(View.GONE);

        } else {
            // The shimmer is stopped and hidden before the real card is shown, so a holder reused
            // from the loading state stops animating.
            if (holder.shimmerViewContainer != null) {
                holder.shimmerViewContainer.stopShimmer();
                holder.shimmerViewContainer.setVisibility(View.GONE);

                ViewGroup.MarginLayoutParams lp = (ViewGroup.MarginLayoutParams) holder.cardViewBranches.getLayoutParams();
                lp.width = cardWidth;
                lp.height = cardHeight;
                lp.setMargins(marginLeft_,marginTop_,marginRight_,marginBottom_);
                holder.cardViewBranches.setLayoutParams(lp);
                holder.cardViewBranches.setVisibility(View.VISIBLE);

                // The position is within range here because getItemCount returns branches.size()
                // when not loading.
                holder.bind(activity, branches.get(position), dealDetails, branchClickListener);
            }
        }
    }


    /**
     * Replaces all branches and redraws every item; branchesList must not be null, because addAll
     * throws NullPointerException on null.
     */
    public void setBranches(List<Branch2> branchesList) {
        branches.clear();

        branches.addAll(branchesList);

       this.notifyDataSetChanged();
    }

    public interface BranchClickListener {
        public void onBranchClick(Branch2 branch);
    }


    public class  BranchesViewHolder extends RecyclerView.ViewHolder {

        ShimmerFrameLayout shimmerViewContainer;
        CardView newDealShimmerCard;
        CardView cardViewBranches;

        FrameLayout special_container;
        LinearLayout discount_container;
        LinearLayout discount_container_big;

        CustomTextView txt_from;
        CustomTextView txt_to;
        ImageView img_speacial_offer;
        CustomTextView tv_percent_off;
        ImageView imgBranch;
        CustomTextView tv_branch_name;
        CustomTextView tv_branch_type;
        RatingBar ratingBar_branch;
        CustomTextView tv_branch_location;
        CustomTextView tv_start_date;
        CustomTextView tv_end_date;


        public BranchesViewHolder(View v) {
            super(v);
            // ButterKnife.bind fills the view fields through the matching view binding class; the
            // fields are read only after this call.
            ButterKnife.bind(this, v);

            // Taps on the row root are taken and ignored; branch taps are handled by the card
            // listener set in bind.
            v.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                }
            });

        }


        /**
         * Fills one card from a branch; loggedInUser is not read here.
         */
        void bind(final Context context, final Branch2 branch, UserProfile loggedInUser, final BranchClickListener listener) {

            tv_branch_name.setText(branch.getName());
            tv_branch_name.setAllCaps(true);
            tv_branch_type.setText(branch.getCategory());
            tv_branch_location.setText(branch.getLocation());
            // A special offer shows only the offer image and hides both discount badges.
            if(branch.isSpecialOffer()){
                discount_container.setVisibility(View.GONE);
                discount_container_big.setVisibility(View.GONE);
                img_speacial_offer.setVisibility(View.VISIBLE);
            }else{
                img_speacial_offer.setVisibility(View.GONE);
                // A "from" value other than "0" with a non-empty discount selects the range badge;
                // both strings go through Integer.valueOf, which throws NumberFormatException if
                // either is not a whole number.
                if(branch.getDiscountFrom()!= null && !branch.getDiscountFrom().equalsIgnoreCase("0") && branch.getDiscount()!=null && !branch.getDiscount().equals("")){
                    discount_container.setVisibility(View.GONE);
                    discount_container_big.setVisibility(View.VISIBLE);
                    img_speacial_offer.setVisibility(View.GONE);
                    int differenceint = Integer.valueOf(branch.getDiscount ());

                    int strIntFrom = Integer.valueOf (branch.getDiscountFrom ());

                    // For instance, from "10" and discount "30" show "10" and "30%"; if either
                    // value is zero or negative, the range badge is hidden.
                    if (differenceint>0 && strIntFrom >0){
                        txt_from.setText(branch.getDiscountFrom());
                        txt_to.setText(branch.getDiscount()+"%");
                    }else{
                        discount_container_big.setVisibility(View.GONE);
                    }
                }else if((branch.getDiscountFrom()== null || branch.getDiscountFrom().equalsIgnoreCase("0")) && branch.getDiscount()!=null && !branch.getDiscount().equals("")){

                    int differenceint = Integer.valueOf(branch.getDiscount ());

                    if (differenceint>0){

                        discount_container_big.setVisibility(View.GONE);
                        discount_container.setVisibility(View.VISIBLE);
                        tv_percent_off.setText(branch.getDiscount()+"%");
                    }else{
                        discount_container.setVisibility(View.GONE);
                    }



                }else{
                    discount_container.setVisibility(View.GONE);
                    discount_container_big.setVisibility(View.GONE);
                }
            }

            // A non-empty color string is parsed by Color.parseColor, which throws
            // IllegalArgumentException on an unknown format; SRC_IN then paints the background
            // shape entirely in that color.
            if (branch.getCategoryColor() != null && !branch.getCategoryColor().isEmpty()){
                int color = Color.parseColor(branch.getCategoryColor());
                Drawable bg = androidx.core.content.ContextCompat.getDrawable(context, R.drawable.deal_category_bg);
                bg.setColorFilter(new PorterDuffColorFilter(color, PorterDuff.Mode.SRC_IN));
                tv_branch_type.setBackground(bg);
            } else if(branch.getCategoryColor() == null){
                int color = context.getResources().getColor(R.color.default_category_color);
                Drawable bg = androidx.core.content.ContextCompat.getDrawable(context, R.drawable.deal_category_bg);
                bg.setColorFilter(new PorterDuffColorFilter(color, PorterDuff.Mode.SRC_IN));
                tv_branch_type.setBackground(bg);
            }
            // Each date is only set when present; a missing one is left empty, so reused holders
            // keep no dates from a previous branch.
            tv_start_date.setText("");
            tv_end_date.setText("");
            if (branch.getStartDate() != null){
                tv_start_date.setText(AppUtils.formatDate(branch.getStartDate ()));

            }
            if(branch.getEndDate() != null){
                tv_end_date.setText(AppUtils.formatDate(branch.getEndDate ()));
            }
            // The rating is only displayed; setIsIndicator stops the user from changing it.
            ratingBar_branch.setRating(Float.valueOf (branch.getRating()));
            ratingBar_branch.setIsIndicator(true);

            String bannerUrl = branch.getImageUrl();
            RequestCreator requestBuilder ;
            // With a URL, the placeholder shows until the image arrives; with none, the
            // placeholder itself is loaded. fit() waits until the image view has a size, and
            // centerInside keeps the whole image visible.
            Picasso requestManager = Picasso.with(context);
            if(bannerUrl != null){
                requestBuilder =  requestManager.load (branch.getImageUrl());
                requestBuilder.fit();
                requestBuilder.centerInside();
                requestBuilder.placeholder(R.drawable.deal_card_placholder2);
            } else{
                requestBuilder = requestManager.load(R.drawable.deal_card_placholder2);
                requestBuilder.fit();
                requestBuilder.centerInside();
            }
            requestBuilder.into(imgBranch);

            // The listener keeps this bind's branch and callback, and each rebind replaces it, so
            // a reused card always reports its current branch.
            cardViewBranches.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    listener.onBranchClick(branch);
                }
            });

        }
    }
}
