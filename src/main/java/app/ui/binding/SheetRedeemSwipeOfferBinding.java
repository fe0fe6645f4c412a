/*
 * Inflates the swipe-to-redeem sheet and keeps its close, icon, outlet and offer names, validity,
 * terms, slider pieces and footer in final fields. There is no redeem button: the slider is
 * exposed as its container clSlider, the background view viewSliderBg and the arrow ivSliderArrow,
 * so the code that drives the swipe can move or resize them. Every child is found through
 * FragmentFavoriteListBinding.find after one cast of the root.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import alraro.esaad.ae.esaad_alraro.R;

/**
 * Binding of sheet_redeem_swipe_offer: close, the outlet and offer, the terms link, the slider (its
 * track, the filled part behind the arrow, the arrow) and the footer.
 */
public final class SheetRedeemSwipeOfferBinding implements ViewBinding {
    public final LinearLayout root;
    public final TextView tvClose;
    public final ImageView ivIcon;
    public final TextView tvOutletName;
    public final TextView tvOfferName;
    public final TextView tvValidity;
    public final TextView tvTermsConditions;
    public final ConstraintLayout clSlider;
    public final View viewSliderBg;
    public final ImageView ivSliderArrow;
    public final TextView tvFooter;

    /**
     * Lookups run in declaration order, so an early missing view is met before any later one is
     * searched.
     */
    private SheetRedeemSwipeOfferBinding(View root) {
        this.root = (LinearLayout) root;
        this.tvClose = FragmentFavoriteListBinding.find(root, R.id.tvClose);
        this.ivIcon = FragmentFavoriteListBinding.find(root, R.id.ivIcon);
        this.tvOutletName = FragmentFavoriteListBinding.find(root, R.id.tvOutletName);
        this.tvOfferName = FragmentFavoriteListBinding.find(root, R.id.tvOfferName);
        this.tvValidity = FragmentFavoriteListBinding.find(root, R.id.tvValidity);
        this.tvTermsConditions = FragmentFavoriteListBinding.find(root, R.id.tvTermsConditions);
        // The three slider views are separate fields, so code can move the arrow or resize the
        // filled background independently of the container.
        this.clSlider = FragmentFavoriteListBinding.find(root, R.id.clSlider);
        this.viewSliderBg = FragmentFavoriteListBinding.find(root, R.id.viewSliderBg);
        this.ivSliderArrow = FragmentFavoriteListBinding.find(root, R.id.ivSliderArrow);
        this.tvFooter = FragmentFavoriteListBinding.find(root, R.id.tvFooter);
    }

    @Override
    public LinearLayout getRoot() {
        return root;
    }

    public static SheetRedeemSwipeOfferBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.sheet_redeem_swipe_offer, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        // Runs after the optional addView, so a failing lookup can leave the root already attached
        // to the parent.
        return new SheetRedeemSwipeOfferBinding(root);
    }
}
