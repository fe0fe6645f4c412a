/*
 * Exposes the twelve views of one redemption history row as fields, found once by id in the
 * private constructor. inflate creates the row unattached, adds it to parent on request and hands
 * it to bind. bind can also wrap a row inflated elsewhere, given the row's LinearLayout root
 * rather than a child. A layout missing any id fails during construction.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import alraro.esaad.ae.esaad_alraro.R;

/**
 * Binding of item_redemption_history: one redemption, its outlet, discount, address, date, reference code
 * (with copy), amount and the special-offer tag.
 */
public final class TransactionItemBinding implements ViewBinding {
    private final LinearLayout rootView;
    public final ImageView ivMerchant;
    public final TextView tvOutletName;
    public final TextView tvPercentageDiscount;
    public final TextView tvAddress;
    public final TextView tvRedemptionDatetime;
    public final TextView tvReferenceCodeTitle;
    public final TextView tvReferenceCode;
    public final TextView tvCopy;
    public final View sectionDivider2;
    public final TextView tvTitleAmount;
    public final TextView tvAmount;
    public final ImageView ivSpecialOffer;

    private TransactionItemBinding(LinearLayout rootView) {
        this.rootView = rootView;
        // Fields are filled top to bottom and find throws at the first missing id, so ivMerchant
        // is checked before tvOutletName and the later lookups are never reached.
        this.ivMerchant = find(rootView, R.id.ivMerchant);
        this.tvOutletName = find(rootView, R.id.tvOutletName);
        this.tvPercentageDiscount = find(rootView, R.id.tvPercentageDiscount);
        this.tvAddress = find(rootView, R.id.tvAddress);
        this.tvRedemptionDatetime = find(rootView, R.id.tvRedemptionDatetime);
        this.tvReferenceCodeTitle = find(rootView, R.id.tvReferenceCodeTitle);
        this.tvReferenceCode = find(rootView, R.id.tvReferenceCode);
        this.tvCopy = find(rootView, R.id.tvCopy);
        this.sectionDivider2 = find(rootView, R.id.sectionDivider2);
        this.tvTitleAmount = find(rootView, R.id.tvTitleAmount);
        this.tvAmount = find(rootView, R.id.tvAmount);
        this.ivSpecialOffer = find(rootView, R.id.ivSpecialOffer);
    }

    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    /**
     * parent must be non-null when attachToParent is true, since addView is called on it.
     */
    public static TransactionItemBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.item_redemption_history, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static TransactionItemBinding bind(View rootView) {
        return new TransactionItemBinding((LinearLayout) rootView);
    }

    @SuppressWarnings("unchecked")
    static <T extends View> T find(View rootView, int id) {
        T view = (T) ViewBindings.findChildViewById(rootView, id);
        if (view == null) {
            // The message resolves the id to its resource name, in the form package:id/name.
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
        }
        return view;
    }
}
