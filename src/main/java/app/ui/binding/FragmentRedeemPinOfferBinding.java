/*
 * Captures the twenty views of the PIN redemption screen: the offer details, the amount entry,
 * five single PIN boxes and the proceed button. inflate builds the tree and passes the untyped
 * root to the constructor. The constructor casts it to ScrollView and finds each child through
 * FragmentFavoriteListBinding.find in field order. The five PIN boxes are separate fields with no
 * array joining them.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import alraro.esaad.ae.esaad_alraro.R;

/**
 * Binding of fragment_redeem_pin_offer: back, the outlet and offer, the terms link, the amount (its
 * titles, the box with the currency and the field, the limit's message), the five PIN boxes and
 * proceed.
 */
public final class FragmentRedeemPinOfferBinding implements ViewBinding {
    public final ScrollView root;
    public final ImageView ivBack;
    public final ImageView ivMerchantLogo;
    public final TextView tvOutletName;
    public final TextView tvOfferName;
    public final TextView tvValidity;
    public final TextView tvTermsConditions;
    public final TextView tvAmountTitle;
    public final TextView tvAmountDesc;
    /**
     * Found by searching from root, just like tvCurrency and etAmount; the binding records no
     * parent-child link between the box and those two views.
     */
    public final ConstraintLayout clInputAmount;
    public final TextView tvCurrency;
    public final EditText etAmount;
    public final TextView tvError;
    public final TextView tvPinTitle;
    public final TextView tvPinDesc;
    /**
     * Five separate boxes rather than a list, numbered 1 to 5 in field order; changing the PIN
     * length means adding or removing both the fields and their lookups here.
     */
    public final EditText etPinCode1;
    public final EditText etPinCode2;
    public final EditText etPinCode3;
    public final EditText etPinCode4;
    public final EditText etPinCode5;
    public final Button btnProceed;

    private FragmentRedeemPinOfferBinding(View root) {
        // The cast runs before any lookup, so a root of another type fails with ClassCastException
        // before find is called.
        this.root = (ScrollView) root;
        this.ivBack = FragmentFavoriteListBinding.find(root, R.id.ivBack);
        this.ivMerchantLogo = FragmentFavoriteListBinding.find(root, R.id.ivMerchantLogo);
        this.tvOutletName = FragmentFavoriteListBinding.find(root, R.id.tvOutletName);
        this.tvOfferName = FragmentFavoriteListBinding.find(root, R.id.tvOfferName);
        this.tvValidity = FragmentFavoriteListBinding.find(root, R.id.tvValidity);
        this.tvTermsConditions = FragmentFavoriteListBinding.find(root, R.id.tvTermsConditions);
        this.tvAmountTitle = FragmentFavoriteListBinding.find(root, R.id.tvAmountTitle);
        this.tvAmountDesc = FragmentFavoriteListBinding.find(root, R.id.tvAmountDesc);
        this.clInputAmount = FragmentFavoriteListBinding.find(root, R.id.clInputAmount);
        this.tvCurrency = FragmentFavoriteListBinding.find(root, R.id.tvCurrency);
        this.etAmount = FragmentFavoriteListBinding.find(root, R.id.etAmount);
        this.tvError = FragmentFavoriteListBinding.find(root, R.id.tvError);
        this.tvPinTitle = FragmentFavoriteListBinding.find(root, R.id.tvPinTitle);
        this.tvPinDesc = FragmentFavoriteListBinding.find(root, R.id.tvPinDesc);
        this.etPinCode1 = FragmentFavoriteListBinding.find(root, R.id.etPinCode1);
        this.etPinCode2 = FragmentFavoriteListBinding.find(root, R.id.etPinCode2);
        this.etPinCode3 = FragmentFavoriteListBinding.find(root, R.id.etPinCode3);
        this.etPinCode4 = FragmentFavoriteListBinding.find(root, R.id.etPinCode4);
        this.etPinCode5 = FragmentFavoriteListBinding.find(root, R.id.etPinCode5);
        this.btnProceed = FragmentFavoriteListBinding.find(root, R.id.btnProceed);
    }

    @Override
    public ScrollView getRoot() {
        return root;
    }

    public static FragmentRedeemPinOfferBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Inflated against parent for its layout params without attaching; the constructor takes a
        // plain View, so the ScrollView check happens there, not here.
        View root = inflater.inflate(R.layout.fragment_redeem_pin_offer, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return new FragmentRedeemPinOfferBinding(root);
    }
}
