/*
 * Inflates the in-store redemption sheet and keeps close, icon, outlet name, offer name, validity,
 * terms, footer and redeem button in final fields. The private constructor receives the root as a
 * plain View, casts it once and looks up each child through FragmentFavoriteListBinding.find. How
 * a missing view is handled therefore depends on that helper.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;

import alraro.esaad.ae.esaad_alraro.R;

/** Binding of sheet_redeem_merlin_instore_offer: close, the outlet and offer, the terms link, the footer and the redeem button. */
public final class SheetRedeemMerlinInstoreOfferBinding implements ViewBinding {
    public final LinearLayout root;
    public final TextView tvClose;
    public final ImageView ivIcon;
    public final TextView tvOutletName;
    public final TextView tvOfferName;
    public final TextView tvValidity;
    public final TextView tvTermsConditions;
    public final TextView tvFooter;
    public final Button btnRedeem;

    /**
     * The cast comes before the lookups, so a root that is not a LinearLayout throws
     * ClassCastException before any child is searched.
     */
    private SheetRedeemMerlinInstoreOfferBinding(View root) {
        this.root = (LinearLayout) root;
        this.tvClose = FragmentFavoriteListBinding.find(root, R.id.tvClose);
        this.ivIcon = FragmentFavoriteListBinding.find(root, R.id.ivIcon);
        this.tvOutletName = FragmentFavoriteListBinding.find(root, R.id.tvOutletName);
        this.tvOfferName = FragmentFavoriteListBinding.find(root, R.id.tvOfferName);
        this.tvValidity = FragmentFavoriteListBinding.find(root, R.id.tvValidity);
        this.tvTermsConditions = FragmentFavoriteListBinding.find(root, R.id.tvTermsConditions);
        this.tvFooter = FragmentFavoriteListBinding.find(root, R.id.tvFooter);
        this.btnRedeem = FragmentFavoriteListBinding.find(root, R.id.btnRedeem);
    }

    @Override
    public LinearLayout getRoot() {
        return root;
    }

    public static SheetRedeemMerlinInstoreOfferBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.sheet_redeem_merlin_instore_offer, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        // The constructor runs after the optional addView, so the root may already sit in the
        // parent when a lookup goes wrong.
        return new SheetRedeemMerlinInstoreOfferBinding(root);
    }
}
