/*
 * Fills the view fields of a new-deal row holder by id from the row view and clears them again on
 * unbind. All twelve lookups happen in the constructor, so each id must be present in the row with
 * the given type, or the lookup fails and names the field. unbind can run once; a second call
 * throws.
 */
package alraro.esaad.ae.esaad_alraro.ui.home.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import alraro.esaad.ae.esaad_alraro.R;

public final class NewDealListAdapter$DealViewHolder_ViewBinding implements Unbinder {
  /**
   * Cleared by unbind, which is how a repeated unbind is detected.
   */
  private NewDealListAdapter$DealViewHolder target;

  /**
   * The source must be the row root that contains every id below; the holder's fields are written
   * directly, one by one.
   */
  public NewDealListAdapter$DealViewHolder_ViewBinding(NewDealListAdapter$DealViewHolder target, View source) {
    this.target = target;

    target.ll_deal = Utils.findRequiredViewAsType(source, R.id.ll_deal, "field 'll_deal'", CardView.class);
    target.imageViewDeal = Utils.findRequiredViewAsType(source, R.id.imageViewDeal, "field 'imageViewDeal'", ImageView.class);
    target.textViewTitle = Utils.findRequiredViewAsType(source, R.id.textViewTitle, "field 'textViewTitle'", TextView.class);
    target.textViewDetail = Utils.findRequiredViewAsType(source, R.id.textViewDetail, "field 'textViewDetail'", TextView.class);
    target.textViewLocation = Utils.findRequiredViewAsType(source, R.id.textViewLocation, "field 'textViewLocation'", TextView.class);
    target.textViewRating = Utils.findRequiredViewAsType(source, R.id.textViewRating, "field 'textViewRating'", TextView.class);
    target.textViewTagline = Utils.findRequiredViewAsType(source, R.id.textViewTagline, "field 'textViewTagline'", TextView.class);
    target.textViewStartDate = Utils.findRequiredViewAsType(source, R.id.textViewStartDate, "field 'textViewStartDate'", TextView.class);
    target.textViewEndDate = Utils.findRequiredViewAsType(source, R.id.textViewEndDate, "field 'textViewEndDate'", TextView.class);
    target.textViewPhone = Utils.findRequiredViewAsType(source, R.id.textViewPhone, "field 'textViewPhone'", TextView.class);
    target.imageViewBadge = Utils.findRequiredViewAsType(source, R.id.imageViewBadge, "field 'imageViewBadge'", ImageView.class);
    // The rating view must really be a RatingBar, since the lookup checks the type as well as the
    // id.
    target.ratingBar = Utils.findRequiredViewAsType(source, R.id.ratingBar, "field 'ratingBar'", RatingBar.class);
  }

  @Override
  public void unbind() {
    // Copies the reference into a local first so it can be cleared before the fields are nulled.
    NewDealListAdapter$DealViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Drops each view reference so the holder no longer points at the row's views.
    target.ll_deal = null;
    target.imageViewDeal = null;
    target.textViewTitle = null;
    target.textViewDetail = null;
    target.textViewLocation = null;
    target.textViewRating = null;
    target.textViewTagline = null;
    target.textViewStartDate = null;
    target.textViewEndDate = null;
    target.textViewPhone = null;
    target.imageViewBadge = null;
    target.ratingBar = null;
  }
}
