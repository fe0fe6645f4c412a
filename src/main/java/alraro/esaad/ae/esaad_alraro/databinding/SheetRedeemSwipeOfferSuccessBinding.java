/*
 * Gives typed access to the swipe-offer success sheet. inflate builds the layout, adds it to the
 * parent only when attachToParent is true, and passes the root to the private constructor. That
 * constructor casts it to LinearLayout and finds all eleven child views by id in one pass. There
 * is no static bind, so an instance only comes from inflate, and every field is fixed once built.
 */
package alraro.esaad.ae.esaad_alraro.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;

import alraro.esaad.ae.esaad_alraro.R;

/**
 * Binding of sheet_redeem_swipe_offer_success: the redemption's result (the saving and the offer),
 * the swipe offer's two steps with its code and the apply button, and done.
 */
public final class SheetRedeemSwipeOfferSuccessBinding implements ViewBinding {
    public final LinearLayout root;
    public final ImageView ivIcon;
    public final TextView tvYouSaved;
    public final TextView tvOfferName;
    public final TextView tvOnTotalBill;
    public final TextView tvStep1Title;
    public final TextView tvStep1Desc;
    /**
     * The text view that shows the code; this binding does not fill it.
     */
    public final TextView tvDiscountCode;
    public final TextView tvStep2Title;
    public final TextView tvStep2Desc;
    /**
     * Both actions are typed Button, so the layout's views with these ids must be Buttons or
     * subclasses for the assignment to succeed.
     */
    public final Button btnApplyCode;
    public final Button btnDone;

    private SheetRedeemSwipeOfferSuccessBinding(View root) {
        this.root = (LinearLayout) root;
        this.ivIcon = root.findViewById(R.id.ivIcon);
        this.tvYouSaved = root.findViewById(R.id.tvYouSaved);
        this.tvOfferName = root.findViewById(R.id.tvOfferName);
        this.tvOnTotalBill = root.findViewById(R.id.tvOnTotalBill);
        this.tvStep1Title = root.findViewById(R.id.tvStep1Title);
        this.tvStep1Desc = root.findViewById(R.id.tvStep1Desc);
        this.tvDiscountCode = root.findViewById(R.id.tvDiscountCode);
        this.tvStep2Title = root.findViewById(R.id.tvStep2Title);
        this.tvStep2Desc = root.findViewById(R.id.tvStep2Desc);
        this.btnApplyCode = root.findViewById(R.id.btnApplyCode);
        this.btnDone = root.findViewById(R.id.btnDone);
    }

    @Override
    public LinearLayout getRoot() {
        return root;
    }

    public static SheetRedeemSwipeOfferSuccessBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.sheet_redeem_swipe_offer_success, parent, false);
        if (attachToParent) parent.addView(root);
        return new SheetRedeemSwipeOfferSuccessBinding(root);
    }
}
