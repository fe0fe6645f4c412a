/*
 * Inflates the item_home_brand card and binds its single icon image, refusing to build the binding
 * when the icon is absent. The root must be a CardView for the cast on return.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.cardview.widget.CardView;

import com.google.android.material.imageview.ShapeableImageView;

import androidx.viewbinding.ViewBinding;
import alraro.esaad.ae.esaad_alraro.R;
import androidx.viewbinding.ViewBindings;

public final class HomeBrandItemBinding implements ViewBinding {
    public final CardView root;

    public final ShapeableImageView icon;

    public HomeBrandItemBinding(CardView root, ShapeableImageView icon) {
        this.root = root;
        this.icon = icon;
    }

    @Override
    public View getRoot() {
        return root;
    }

    public static HomeBrandItemBinding inflate(LayoutInflater inflater, ViewGroup parent) {
        View view = inflater.inflate(R.layout.item_home_brand, parent, false);

        int idx = R.id.ivIcon;
        ShapeableImageView icon = (ShapeableImageView) ViewBindings.findChildViewById(view, idx);
        // Throwing here instead of storing null means every built binding has a non-null icon. The
        // message carries the resource name of ivIcon.
        if (icon == null) {
            String id = view.getResources().getResourceName(idx);
            throw new NullPointerException("Missing required view with ID: ".concat(id));
        }

        return new HomeBrandItemBinding((CardView) view, icon);
    }
}
