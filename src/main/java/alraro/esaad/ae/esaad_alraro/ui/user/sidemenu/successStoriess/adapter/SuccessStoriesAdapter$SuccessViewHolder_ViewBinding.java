/*
 * Attaches the success story row's view fields to the views in its inflated item layout, and
 * detaches them again. The constructor looks up each view by id inside the given root and stores
 * it in the matching holder field, and unbind sets every one of those fields back to null. A
 * binding instance can be cleared only once.
 */
package alraro.esaad.ae.esaad_alraro.ui.user.sidemenu.successStoriess.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.facebook.shimmer.ShimmerFrameLayout;

import alraro.esaad.ae.esaad_alraro.R;

public class SuccessStoriesAdapter$SuccessViewHolder_ViewBinding implements Unbinder {
  /**
   * Holder whose fields are filled; set to null by unbind, which is how a second unbind is
   * detected.
   */
  private SuccessStoriesAdapter.SuccessViewHolder target;

  public SuccessStoriesAdapter$SuccessViewHolder_ViewBinding(SuccessStoriesAdapter.SuccessViewHolder target,
      View source) {
    this.target = target;

    // Each lookup throws with the quoted field name if the id is absent under source or the view
    // is of another class, so a layout change that drops or retypes a view fails here when the row
    // is created rather than later as a null field.
    target.ll_stories = Utils.findRequiredViewAsType(source, R.id.ll_stories, "field 'll_stories'", LinearLayout.class);
    target.imageViewSuccess = Utils.findRequiredViewAsType(source, R.id.imageViewSuccess, "field 'imageViewSuccess'", ImageView.class);
    target.textViewTitle = Utils.findRequiredViewAsType(source, R.id.textViewTitle, "field 'textViewTitle'", TextView.class);
    target.textViewDetail = Utils.findRequiredViewAsType(source, R.id.textViewDetail, "field 'textViewDetail'", TextView.class);
    target.textViewTitleDate = Utils.findRequiredViewAsType(source, R.id.textViewTitleDate, "field 'textViewTitleDate'", TextView.class);
    target.card_item = Utils.findRequiredViewAsType(source, R.id.card_item, "field 'card_item'", CardView.class);
    target.img_play_story = Utils.findRequiredViewAsType(source, R.id.img_play_story, "field 'img_play_story'", ImageView.class);
    target.overlay = Utils.findRequiredViewAsType(source, R.id.overlay, "field 'overlay'", RelativeLayout.class);
    target.shimmerViewContainer = Utils.findRequiredViewAsType(source, R.id.shimmer_view_container, "field 'shimmerViewContainer'", ShimmerFrameLayout.class);
  }

  @Override
  public void unbind() {
    SuccessStoriesAdapter.SuccessViewHolder target = this.target;
    // A second unbind on the same binding fails here instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The reference is dropped before the fields are cleared, so any later unbind call stops at
    // the check above.
    this.target = null;

    // Nulling each field lets the holder stop referencing the row's views once it is unbound.
    target.ll_stories = null;
    target.imageViewSuccess = null;
    target.textViewTitle = null;
    target.textViewDetail = null;
    target.textViewTitleDate = null;
    target.card_item = null;
    target.img_play_story = null;
    target.overlay = null;
    target.shimmerViewContainer = null;
  }
}
