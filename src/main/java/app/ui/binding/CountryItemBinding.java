/*
 * Inflates and binds one country row: a check icon, a flag image and a name label inside a
 * ConstraintLayout root. inflate builds the row without attaching it, then looks up each child in
 * turn. If any child is absent it throws with that view's resource name, so a binding that is
 * returned always holds three non-null children.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.imageview.ShapeableImageView;
import com.google.android.material.textview.MaterialTextView;

import androidx.viewbinding.ViewBindings;
import alraro.esaad.ae.esaad_alraro.R;

public final class CountryItemBinding implements ViewBinding {
    public final ConstraintLayout root;
    public final ShapeableImageView checkIcon;
    public final ShapeableImageView flagImage;
    public final MaterialTextView nameText;

    public CountryItemBinding(ConstraintLayout root, ShapeableImageView checkIcon,
            ShapeableImageView flagImage, MaterialTextView nameText) {
        this.root = root;
        this.checkIcon = checkIcon;
        this.flagImage = flagImage;
        this.nameText = nameText;
    }

    public static CountryItemBinding inflate(LayoutInflater layoutInflater,
            ViewGroup parent) {
        // attachToRoot is false, so parent only supplies layout params; the caller must add the
        // row itself.
        final View view = layoutInflater.inflate(R.layout.item_country, parent, false);
        int id;
        // id is set before every lookup so that after a break it still names the view that failed.
        // Lookups run in the order check, flag, name, so if ivCheck and ivFlag are both missing,
        // the message names ivCheck.
        missingId: {
            id = R.id.ivCheck;
            final ShapeableImageView checkIcon = (ShapeableImageView) ViewBindings.findChildViewById(view, id);
            if (checkIcon == null) break missingId;

            id = R.id.ivFlag;
            final ShapeableImageView flagImage = (ShapeableImageView) ViewBindings.findChildViewById(view, id);
            if (flagImage == null) break missingId;

            id = R.id.tvName;
            final MaterialTextView nameText = (MaterialTextView) ViewBindings.findChildViewById(view, id);
            if (nameText == null) break missingId;

            return new CountryItemBinding((ConstraintLayout) view,
                    checkIcon, flagImage, nameText);
        }
        // getResourceName turns the int id into a readable package:type/entry name for the
        // exception message.
        final var string = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(string));
    }

    @Override
    public View getRoot() {
        return root;
    }
}
