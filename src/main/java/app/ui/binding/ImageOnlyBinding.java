/*
 * Builds a binding for one hero image page: inflate creates item_hero_image, optionally adds it to
 * the parent, and pairs the root with the view that FragmentFavoriteListBinding.find returns for
 * ivImage.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.imageview.ShapeableImageView;

import alraro.esaad.ae.esaad_alraro.R;

public final class ImageOnlyBinding implements ViewBinding {
    public final ConstraintLayout root;
    public final ShapeableImageView image;

    public ImageOnlyBinding(ConstraintLayout root, ShapeableImageView image) {
        this.root = root;
        this.image = image;
    }

    @Override
    public View getRoot() {
        return root;
    }

    /** item_hero_image: one page of the merchant details' images. */
    public static ImageOnlyBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // attachToRoot is false here and adding is done separately below, so a true attachToParent
        // with a null parent throws NullPointerException.
        View root = inflater.inflate(R.layout.item_hero_image, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return new ImageOnlyBinding((ConstraintLayout) root, FragmentFavoriteListBinding.find(root, R.id.ivImage));
    }
}
