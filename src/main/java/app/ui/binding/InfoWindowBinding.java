/*
 * Inflates the custom info window layout with no parent and binds its outlet image, tag list,
 * outlet name and validity text. inflate checks clBody, ivOutlet, rvTags, tvOutletName and
 * tvValidity in that order and throws naming the first one absent. All five must be present for
 * inflate to return a binding.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.imageview.ShapeableImageView;
import com.google.android.material.textview.MaterialTextView;

import androidx.viewbinding.ViewBindings;
import alraro.esaad.ae.esaad_alraro.R;

public final class InfoWindowBinding implements ViewBinding {
    public final ConstraintLayout root;
    public final ShapeableImageView outletImage;
    public final RecyclerView tagsList;
    public final MaterialTextView outletNameText;
    public final MaterialTextView validityText;

    public InfoWindowBinding(ConstraintLayout root, ShapeableImageView outletImage,
            RecyclerView tagsList, MaterialTextView outletNameText, MaterialTextView validityText) {
        this.root = root;
        this.outletImage = outletImage;
        this.tagsList = tagsList;
        this.outletNameText = outletNameText;
        this.validityText = validityText;
    }

    public static InfoWindowBinding inflate(LayoutInflater layoutInflater) {
        // With a null parent there is no container to build layout params from, so layout
        // attributes on the root are not applied at inflation time.
        final var view = layoutInflater.inflate(R.layout.item_custom_info_window, null, false);
        int id;
        missingId: {
            id = R.id.clBody;
            final ConstraintLayout body = (ConstraintLayout) ViewBindings.findChildViewById(view, id);
            if (body == null) break missingId;

            // The cast comes after the first lookup, so a root that is not a ConstraintLayout
            // throws ClassCastException only once clBody has been found.
            final var root = (ConstraintLayout) view;
            id = R.id.ivOutlet;
            final ShapeableImageView outletImage = (ShapeableImageView) ViewBindings.findChildViewById(view, id);
            if (outletImage == null) break missingId;

            id = R.id.rvTags;
            final RecyclerView tagsList = (RecyclerView) ViewBindings.findChildViewById(view, id);
            if (tagsList == null) break missingId;

            id = R.id.tvOutletName;
            final MaterialTextView outletNameText = (MaterialTextView) ViewBindings.findChildViewById(view, id);
            if (outletNameText == null) break missingId;

            id = R.id.tvValidity;
            final MaterialTextView validityText = (MaterialTextView) ViewBindings.findChildViewById(view, id);
            if (validityText == null) break missingId;

            return new InfoWindowBinding(root, outletImage,
                    tagsList, outletNameText, validityText);
        }
        // id still holds the value assigned just before the lookup that failed.
        final var string = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(string));
    }

    @Override
    public View getRoot() {
        return root;
    }
}
