/*
 * Holds the views of a form screen: a ConstraintLayout root with one button, four checkboxes, two
 * text inputs, a nested toolbar binding, two images, a list and four labels. Nothing is looked up
 * here. Whoever constructs it must pass every view already resolved, and the class only keeps them
 * in public final fields.
 */
package app.ui.binding;

import android.view.View;
import android.widget.EditText;

import androidx.appcompat.widget.AppCompatButton;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.checkbox.MaterialCheckBox;
import com.google.android.material.imageview.ShapeableImageView;
import com.google.android.material.textview.MaterialTextView;

import androidx.viewbinding.ViewBinding;
import ui.binding.ToolbarBinding;

public final class FormScreenBinding implements ViewBinding {
    public final ConstraintLayout root;

    public final AppCompatButton button;

    public final MaterialCheckBox checkBoxFirst;
    public final MaterialCheckBox checkBoxSecond;
    public final MaterialCheckBox checkBoxThird;
    public final MaterialCheckBox checkBoxFourth;

    public final EditText inputFirst;
    public final EditText inputSecond;

    public final ToolbarBinding toolbar;

    public final ShapeableImageView imageFirst;
    public final ShapeableImageView imageSecond;

    public final RecyclerView list;

    public final MaterialTextView labelFirst;
    public final MaterialTextView labelSecond;
    public final MaterialTextView labelThird;
    public final MaterialTextView labelFourth;

    /**
     * The parameter order differs from the field order: the third and fourth checkboxes come after
     * the list, not next to the first two. Callers must match this sequence position by position.
     * Where neighbouring parameters share a type, a swap still compiles and silently puts views in
     * the wrong fields.
     */
    public FormScreenBinding(ConstraintLayout root, AppCompatButton button, MaterialCheckBox checkBoxFirst, MaterialCheckBox checkBoxSecond, EditText inputFirst, EditText inputSecond, ToolbarBinding toolbar, ShapeableImageView imageFirst, ShapeableImageView imageSecond, RecyclerView list, MaterialCheckBox checkBoxThird, MaterialCheckBox checkBoxFourth, MaterialTextView labelFirst, MaterialTextView labelSecond, MaterialTextView labelThird, MaterialTextView labelFourth) {
        this.root = root;
        this.button = button;
        this.checkBoxFirst = checkBoxFirst;
        this.checkBoxSecond = checkBoxSecond;
        this.inputFirst = inputFirst;
        this.inputSecond = inputSecond;
        this.toolbar = toolbar;
        this.imageFirst = imageFirst;
        this.imageSecond = imageSecond;
        this.list = list;
        this.checkBoxThird = checkBoxThird;
        this.checkBoxFourth = checkBoxFourth;
        this.labelFirst = labelFirst;
        this.labelSecond = labelSecond;
        this.labelThird = labelThird;
        this.labelFourth = labelFourth;
    }

    @Override
    public View getRoot() {
        return root;
    }
}
