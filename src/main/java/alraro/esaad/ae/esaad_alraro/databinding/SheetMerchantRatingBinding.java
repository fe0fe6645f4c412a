/*
 * Gives typed access to the merchant-rating sheet. Instead of a static bind, inflate passes the
 * root straight to the private constructor, which casts it to LinearLayout and finds each child by
 * id itself, so an instance only ever comes from inflate.
 */
package alraro.esaad.ae.esaad_alraro.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import alraro.esaad.ae.esaad_alraro.R;

/** Binding of sheet_merchant_rating: close, the stars' picture, the outlet, the star values, the comment and submit. */
public final class SheetMerchantRatingBinding implements ViewBinding {
    public final LinearLayout root;
    public final TextView tvClose;
    public final ImageView ivStars;
    public final TextView tvOutletName;
    /**
     * Only the RecyclerView is held here; this binding sets no adapter or layout manager on it.
     */
    public final RecyclerView rvRatingStars;
    public final EditText etFeedback;
    public final Button btnSubmit;

    /**
     * Each lookup runs once; a missing id leaves that field null, while a root of another type
     * throws ClassCastException.
     */
    private SheetMerchantRatingBinding(View root) {
        this.root = (LinearLayout) root;
        this.tvClose = root.findViewById(R.id.tvClose);
        this.ivStars = root.findViewById(R.id.ivStars);
        this.tvOutletName = root.findViewById(R.id.tvOutletName);
        this.rvRatingStars = root.findViewById(R.id.rvRatingStars);
        this.etFeedback = root.findViewById(R.id.etFeedback);
        this.btnSubmit = root.findViewById(R.id.btnSubmit);
    }

    @Override
    public LinearLayout getRoot() {
        return root;
    }

    public static SheetMerchantRatingBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.sheet_merchant_rating, parent, false);
        if (attachToParent) parent.addView(root);
        return new SheetMerchantRatingBinding(root);
    }
}
