/*
 * Connects each view field of a branch row holder to the matching child of the row layout, and
 * clears those fields again. ButterKnife.bind finds this class by the holder's class name plus
 * "_ViewBinding" and runs the constructor, which fills every field at once. unbind later sets the
 * same fields to null so the holder no longer holds the views.
 */
package alraro.esaad.ae.esaad_alraro.ui.deal.subCategoryDeal.SubDealMain.adapters;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;

import androidx.cardview.widget.CardView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.facebook.shimmer.ShimmerFrameLayout;

import alraro.esaad.ae.esaad_alraro.R;
import alraro.esaad.ae.esaad_alraro.util.views.CustomTextView;

public class BranchesAdapter$BranchesViewHolder_ViewBinding implements Unbinder {
  /**
   * The holder being filled; it is set to null by the first unbind, which marks the binding as
   * cleared.
   */
  private BranchesAdapter.BranchesViewHolder target;

  /**
   * Fills the holder from the inflated row view given as source; every lookup must succeed before
   * the holder can be used.
   */
  public BranchesAdapter$BranchesViewHolder_ViewBinding(BranchesAdapter.BranchesViewHolder target,
      View source) {
    this.target = target;

    // findRequiredViewAsType throws IllegalStateException if the id is missing from the layout or
    // the view has a different type, and the quoted field text names the culprit in that message.
    target.shimmerViewContainer = Utils.findRequiredViewAsType(source, R.id.new_deal_shimmer_container, "field 'shimmerViewContainer'", ShimmerFrameLayout.class);
    target.newDealShimmerCard = Utils.findRequiredViewAsType(source, R.id.new_deal_shimmer_card, "field 'newDealShimmerCard'", CardView.class);
    target.cardViewBranches = Utils.findRequiredViewAsType(source, R.id.card_view_branches, "field 'cardViewBranches'", CardView.class);
    target.special_container = Utils.findRequiredViewAsType(source, R.id.special_container, "field 'special_container'", FrameLayout.class);
    target.discount_container = Utils.findRequiredViewAsType(source, R.id.discount_container, "field 'discount_container'", LinearLayout.class);
    target.discount_container_big = Utils.findRequiredViewAsType(source, R.id.discount_container_big, "field 'discount_container_big'", LinearLayout.class);
    // The text fields here are typed as CustomTextView, so the layout must declare that view class
    // for these ids, not a plain TextView.
    target.txt_from = Utils.findRequiredViewAsType(source, R.id.txt_from, "field 'txt_from'", CustomTextView.class);
    target.txt_to = Utils.findRequiredViewAsType(source, R.id.txt_to, "field 'txt_to'", CustomTextView.class);
    target.img_speacial_offer = Utils.findRequiredViewAsType(source, R.id.img_speacial_offer, "field 'img_speacial_offer'", ImageView.class);
    target.tv_percent_off = Utils.findRequiredViewAsType(source, R.id.tv_percent_off, "field 'tv_percent_off'", CustomTextView.class);
    target.imgBranch = Utils.findRequiredViewAsType(source, R.id.img_branch, "field 'imgBranch'", ImageView.class);
    target.tv_branch_name = Utils.findRequiredViewAsType(source, R.id.tv_branch_name, "field 'tv_branch_name'", CustomTextView.class);
    target.tv_branch_type = Utils.findRequiredViewAsType(source, R.id.tv_branch_type, "field 'tv_branch_type'", CustomTextView.class);
    target.ratingBar_branch = Utils.findRequiredViewAsType(source, R.id.ratingBar_branch, "field 'ratingBar_branch'", RatingBar.class);
    target.tv_branch_location = Utils.findRequiredViewAsType(source, R.id.tv_branch_location, "field 'tv_branch_location'", CustomTextView.class);
    target.tv_start_date = Utils.findRequiredViewAsType(source, R.id.tv_start_date, "field 'tv_start_date'", CustomTextView.class);
    target.tv_end_date = Utils.findRequiredViewAsType(source, R.id.tv_end_date, "field 'tv_end_date'", CustomTextView.class);
  }

  @Override
  public void unbind() {
    // The target is copied to a local first so the field can be cleared before the views are
    // released.
    BranchesAdapter.BranchesViewHolder target = this.target;
    // unbind may run only once per binding; a second call finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulls the fields in the same order they were bound, so every view set in the constructor is
    // released.
    target.shimmerViewContainer = null;
    target.newDealShimmerCard = null;
    target.cardViewBranches = null;
    target.special_container = null;
    target.discount_container = null;
    target.discount_container_big = null;
    target.txt_from = null;
    target.txt_to = null;
    target.img_speacial_offer = null;
    target.tv_percent_off = null;
    target.imgBranch = null;
    target.tv_branch_name = null;
    target.tv_branch_type = null;
    target.ratingBar_branch = null;
    target.tv_branch_location = null;
    target.tv_start_date = null;
    target.tv_end_date = null;
  }
}
