/*
 * Binds one text label inside a ConstraintLayout root. inflate creates item_merchant_rating_star,
 * optionally adds it to the parent, and pairs the root with the view
 * FragmentFavoriteListBinding.find returns for tvStarNo.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.textview.MaterialTextView;

import alraro.esaad.ae.esaad_alraro.R;

public final class TitleBinding implements ViewBinding {
    public final ConstraintLayout root;
    public final MaterialTextView text;

    public TitleBinding(ConstraintLayout root, MaterialTextView text) {
        this.root = root;
        this.text = text;
    }

    @Override
    public View getRoot() {
        return root;
    }

    /** item_merchant_rating_star: one star value of the rating sheet. */
    public static TitleBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Inflated with attachToRoot false, so the parent only lends layout params; a true
        // attachToParent adds the view by hand and needs a non-null parent.
        View root = inflater.inflate(R.layout.item_merchant_rating_star, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return new TitleBinding((ConstraintLayout) root, FragmentFavoriteListBinding.find(root, R.id.tvStarNo));
    }
}
