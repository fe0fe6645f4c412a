/*
 * Inflates the item_guest_program layout and binds its banner image, description and title,
 * rejecting the layout if any of the three is missing. The checks run banner, description, title
 * in that order. Only when all succeed is the binding built around the root ConstraintLayout.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.google.android.material.imageview.ShapeableImageView;
import com.google.android.material.textview.MaterialTextView;

import androidx.viewbinding.ViewBinding;
import alraro.esaad.ae.esaad_alraro.R;
import androidx.viewbinding.ViewBindings;

public final class GuestProgramItemBinding implements ViewBinding {
    public final ConstraintLayout root;

    public final ShapeableImageView banner;

    public final MaterialTextView description;
    public final MaterialTextView title;

    public GuestProgramItemBinding(ConstraintLayout root, ShapeableImageView banner, MaterialTextView description, MaterialTextView title) {
        this.root = root;
        this.banner = banner;
        this.description = description;
        this.title = title;
    }

    @Override
    public View getRoot() {
        return root;
    }

    public static GuestProgramItemBinding inflate(LayoutInflater inflater, ViewGroup parent) {
        // The item is inflated against the parent only for layout parameters and is never
        // attached, which leaves attachment to the caller.
        View view = inflater.inflate(R.layout.item_guest_program, parent, false);

        int idx = R.id.ivBanner;
        ShapeableImageView banner = (ShapeableImageView) ViewBindings.findChildViewById(view, idx);
        if (banner != null) {

            idx = R.id.tvDescription;
            MaterialTextView description = (MaterialTextView) ViewBindings.findChildViewById(view, idx);
            if (description != null) {

                idx = R.id.tvTitle;
                MaterialTextView title = (MaterialTextView) ViewBindings.findChildViewById(view, idx);
                if (title != null) {

                    return new GuestProgramItemBinding((ConstraintLayout) view, banner, description, title);
                }
            }
        }

        // This line is reached only after a failed lookup, and idx still holds that view's id. For
        // example, a missing tvDescription yields the message Missing required view with ID:
        // followed by its full resource name.
        String id = view.getResources().getResourceName(idx);
        throw new NullPointerException("Missing required view with ID: ".concat(id));
    }
}
