/*
 * Wires the view fields of a map deal row holder to the views in its inflated layout, and clears
 * them again on request. The constructor assigns every field from the given root view. unbind()
 * must run at most once after that, and it nulls the same fields so the holder no longer keeps the
 * row's views.
 */
package alraro.esaad.ae.esaad_alraro.ui.deal.subCategoryDeal;

import android.view.View;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import alraro.esaad.ae.esaad_alraro.R;
import alraro.esaad.ae.esaad_alraro.util.views.CustomTextView;

public final class MapDealListAdapter$DealViewHolder_ViewBinding implements Unbinder {
    /**
     * Holds the holder whose fields were filled. It is null after unbind(), and unbind() uses that
     * to detect a second call.
     */
    private MapDealListAdapter.DealViewHolder target;

    /**
     * Every lookup searches the subtree under source, so source must be the row's root view.
     */
    public MapDealListAdapter$DealViewHolder_ViewBinding(MapDealListAdapter.DealViewHolder target, View source) {
        this.target = target;

        // Each lookup finds the view by id and casts it to the given class. If the id is missing
        // or the view has another type, the lookup fails with an exception quoting the field
        // description string.
        target.ll_deal = Utils.findRequiredViewAsType(source, R.id.ll_deal, "field 'll_deal'", RelativeLayout.class);
        target.imageViewDeal = Utils.findRequiredViewAsType(source, R.id.imageViewDeal, "field 'imageViewDeal'", ImageView.class);
        target.textViewTitle = Utils.findRequiredViewAsType(source, R.id.textViewTitle, "field 'textViewTitle'", TextView.class);
        target.textViewDesc = Utils.findRequiredViewAsType(source, R.id.textViewDesc, "field 'textViewDesc'", TextView.class);
        target.textViewLocation = Utils.findRequiredViewAsType(source, R.id.textViewLocation, "field 'textViewLocation'", TextView.class);
        target.textViewDirection = Utils.findRequiredViewAsType(source, R.id.textViewDirection, "field 'textViewDirection'", TextView.class);
        target.textViewTagline = Utils.findRequiredViewAsType(source, R.id.textViewTagline, "field 'textViewTagline'", TextView.class);
        target.ratingBar = Utils.findRequiredViewAsType(source, R.id.ratingBar, "field 'ratingBar'", RatingBar.class);
        // The layout ids here use snake case (tv_start_date), while the holder fields use camel
        // case (tvStartDate).
        target.tvStartDate = Utils.findRequiredViewAsType(source, R.id.tv_start_date, "field 'tvStartDate'", CustomTextView.class);
        target.tvEndDate = Utils.findRequiredViewAsType(source, R.id.tv_end_date, "field 'tvEndDate'", CustomTextView.class);
    }

    @Override
    public void unbind() {
        MapDealListAdapter.DealViewHolder target = this.target;
        // A second unbind() call fails here rather than silently nulling fields twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // The reference is dropped before the fields are cleared, so the binding itself no longer
        // holds the holder either.
        this.target = null;

        target.ll_deal = null;
        target.imageViewDeal = null;
        target.textViewTitle = null;
        target.textViewDesc = null;
        target.textViewLocation = null;
        target.textViewDirection = null;
        target.textViewTagline = null;
        target.ratingBar = null;
        target.tvStartDate = null;
        target.tvEndDate = null;
    }
}
