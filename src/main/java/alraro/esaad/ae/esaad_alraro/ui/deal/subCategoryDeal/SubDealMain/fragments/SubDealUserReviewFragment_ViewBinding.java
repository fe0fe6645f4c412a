/*
 * Binds the review fragment's view fields to views in the inflated layout and clears them again.
 * The constructor looks up each id in source, checks the view's class and stores the view on the
 * target. findRequiredViewAsType throws when a view is missing or has another class, naming the
 * field through its description string. unbind is meant to be called once, after the views are no
 * longer needed.
 */
package alraro.esaad.ae.esaad_alraro.ui.deal.subCategoryDeal.SubDealMain.fragments;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.textfield.TextInputEditText;

import alraro.esaad.ae.esaad_alraro.R;

public class SubDealUserReviewFragment_ViewBinding implements Unbinder {
    /**
     * The fragment being bound; unbind sets it to null, and that null is what marks the bindings
     * as cleared.
     */
    private SubDealUserReviewFragment target;

    /**
     * Must run on the UI thread after the layout is inflated. All thirteen fields are set here, so
     * one missing or mistyped id makes the whole binding fail.
     */
    @UiThread
    public SubDealUserReviewFragment_ViewBinding(SubDealUserReviewFragment target, View source) {
        this.target = target;

        target.recyclerViewReviews = Utils.findRequiredViewAsType(source, R.id.recyclerViewReviews, "field 'recyclerViewReviews'", RecyclerView.class);
        target.tv_noDataFoundReviews = Utils.findRequiredViewAsType(source, R.id.tv_noDataFoundReviews, "field 'tv_noDataFoundReviews'", ImageView.class);
        target.ratingBarUser = Utils.findRequiredViewAsType(source, R.id.user_rating, "field 'ratingBarUser'", RatingBar.class);
        target.ll_rate_main = Utils.findRequiredViewAsType(source, R.id.ll_rate_main, "field 'll_rate_main'", LinearLayout.class);
        target.arrow_back = Utils.findRequiredViewAsType(source, R.id.arrow_back, "field 'arrow_back'", ImageView.class);
        target.arrow_forward = Utils.findRequiredViewAsType(source, R.id.arrow_forward, "field 'arrow_forward'", ImageView.class);
        target.page_dot1 = Utils.findRequiredViewAsType(source, R.id.page_dot1, "field 'page_dot1'", ImageView.class);
        target.page_dot2 = Utils.findRequiredViewAsType(source, R.id.page_dot2, "field 'page_dot2'", ImageView.class);
        target.et_comment = Utils.findRequiredViewAsType(source, R.id.et_comment, "field 'et_comment'", TextInputEditText.class);
        target.ll_comment_bar = Utils.findRequiredViewAsType(source, R.id.ll_comment_bar, "field 'll_comment_bar'", LinearLayout.class);
        target.ll_rating_bar = Utils.findRequiredViewAsType(source, R.id.ll_rating_bar, "field 'll_rating_bar'", LinearLayout.class);
        target.btn_submit = Utils.findRequiredViewAsType(source, R.id.btn_submit, "field 'btn_submit'", Button.class);
        target.add_review_fab_button = Utils.findRequiredViewAsType(source, R.id.add_review_fab_button, "field 'add_review_fab_button'", FloatingActionButton.class);
    }

    /**
     * Overrides must call this method. Because target is cleared first, a second call throws
     * IllegalStateException. Afterwards every bound field is null, so the fragment no longer holds
     * any of these views.
     */
    @Override
    @CallSuper
    public void unbind() {
        SubDealUserReviewFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.recyclerViewReviews = null;
        target.tv_noDataFoundReviews = null;
        target.ratingBarUser = null;
        target.ll_rate_main = null;
        target.arrow_back = null;
        target.arrow_forward = null;
        target.page_dot1 = null;
        target.page_dot2 = null;
        target.et_comment = null;
        target.ll_comment_bar = null;
        target.ll_rating_bar = null;
        target.btn_submit = null;
        target.add_review_fab_button = null;
    }
}
