package app.ui.binding;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatButton;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.google.android.material.checkbox.MaterialCheckBox;
import com.google.android.material.imageview.ShapeableImageView;
import com.google.android.material.textview.MaterialTextView;

import b8.ViewBinding;
import jl.ToolbarBinding;

/**
 * Holds a detail form: button, checkbox, two inputs, toolbar binding, icon, image, two containers
 * and seven labels.
 */
public final class DetailFormBinding implements ViewBinding {
    public final ConstraintLayout root;

    public final AppCompatButton button;

    public final MaterialCheckBox checkBox;

    public final EditText inputFirst;
    public final EditText inputSecond;

    /**
     * Nested binding for the included toolbar layout.
     */
    public final ToolbarBinding toolbar;

    public final ImageView icon;

    public final ShapeableImageView image;

    /**
     * LinearLayout containers grouping parts of the form.
     */
    public final LinearLayout containerFirst;
    public final LinearLayout containerSecond;

    public final MaterialTextView labelFirst;
    public final MaterialTextView labelSecond;
    public final MaterialTextView labelThird;
    public final MaterialTextView labelFourth;
    public final MaterialTextView labelFifth;
    public final MaterialTextView labelSixth;
    public final MaterialTextView labelSeventh;

    /**
     * Seventeen parameters, many of the same type. Argument order must match the field meaning,
     * because a swap still compiles.
     */
    public DetailFormBinding(ConstraintLayout root, AppCompatButton button, MaterialCheckBox checkBox, EditText inputFirst, EditText inputSecond, ToolbarBinding toolbar, ImageView icon, ShapeableImageView image, LinearLayout containerFirst, LinearLayout containerSecond, MaterialTextView labelFirst, MaterialTextView labelSecond, MaterialTextView labelThird, MaterialTextView labelFourth, MaterialTextView labelFifth, MaterialTextView labelSixth, MaterialTextView labelSeventh) {
        this.root = root;
        this.button = button;
        this.checkBox = checkBox;
        this.inputFirst = inputFirst;
        this.inputSecond = inputSecond;
        this.toolbar = toolbar;
        this.icon = icon;
        this.image = image;
        this.containerFirst = containerFirst;
        this.containerSecond = containerSecond;
        this.labelFirst = labelFirst;
        this.labelSecond = labelSecond;
        this.labelThird = labelThird;
        this.labelFourth = labelFourth;
        this.labelFifth = labelFifth;
        this.labelSixth = labelSixth;
        this.labelSeventh = labelSeventh;
    }

    @Override
    public View getRoot() {
        return root;
    }
}
