/*
 * Holds references to the views of a details screen: three plain Views used as dividers and a
 * spacer, a nested ToolbarBinding, two images, four text labels and an action button, under a
 * ConstraintLayout root. It performs no lookup; the creator passes views already found. getRoot
 * returns only root, so the nested panel binding is reached through its field.
 */
package app.ui.binding;

import android.view.View;

import androidx.appcompat.widget.AppCompatButton;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.imageview.ShapeableImageView;
import com.google.android.material.textview.MaterialTextView;

import ui.binding.ToolbarBinding;

public final class DetailsBinding implements ViewBinding {
    public final ConstraintLayout root;
    public final View topDivider;
    public final View bottomDivider;
    public final View spacer;
    /**
     * panel holds a separate binding object, not a View; the views it covers belong to that
     * binding.
     */
    public final ToolbarBinding panel;
    public final ShapeableImageView avatar;
    public final ShapeableImageView icon;
    public final MaterialTextView titleText;
    public final MaterialTextView subtitleText;
    public final AppCompatButton actionButton;
    public final MaterialTextView valueText;
    public final MaterialTextView labelText;

    public DetailsBinding(ConstraintLayout root, View topDivider, View bottomDivider, View spacer,
            ToolbarBinding panel, ShapeableImageView avatar, ShapeableImageView icon,
            MaterialTextView titleText, MaterialTextView subtitleText,
            AppCompatButton actionButton, MaterialTextView valueText, MaterialTextView labelText) {
        this.root = root;
        this.topDivider = topDivider;
        this.bottomDivider = bottomDivider;
        this.spacer = spacer;
        this.panel = panel;
        this.avatar = avatar;
        this.icon = icon;
        this.titleText = titleText;
        this.subtitleText = subtitleText;
        this.actionButton = actionButton;
        this.valueText = valueText;
        this.labelText = labelText;
    }

    @Override
    public View getRoot() {
        return root;
    }
}
