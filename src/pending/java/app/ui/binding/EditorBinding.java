package app.ui.binding;

import android.view.View;
import android.widget.EditText;

import androidx.appcompat.widget.AppCompatButton;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.checkbox.MaterialCheckBox;
import com.google.android.material.textview.MaterialTextView;

import app.ui.layout.IncludeTopBarBinding;

/**
 * Binding for an editor screen. It has three inputs, three check boxes, each paired with a label
 * by position, a list and a submit button.
 */
public final class EditorBinding implements ViewBinding {
    public final ConstraintLayout root;
    public final AppCompatButton submitButton;
    public final EditText firstInput;
    public final EditText secondInput;
    public final EditText thirdInput;
    public final IncludeTopBarBinding state;
    public final RecyclerView list;
    public final MaterialCheckBox checkBoxOne;
    public final MaterialCheckBox checkBoxTwo;
    public final MaterialCheckBox checkBoxThree;
    public final MaterialTextView labelOne;
    public final MaterialTextView labelTwo;
    public final MaterialTextView labelThree;

    public EditorBinding(ConstraintLayout root, AppCompatButton submitButton, EditText firstInput,
            EditText secondInput, EditText thirdInput, IncludeTopBarBinding state,
            RecyclerView list, MaterialCheckBox checkBoxOne, MaterialCheckBox checkBoxTwo,
            MaterialCheckBox checkBoxThree, MaterialTextView labelOne,
            MaterialTextView labelTwo, MaterialTextView labelThree) {
        this.root = root;
        this.submitButton = submitButton;
        this.firstInput = firstInput;
        this.secondInput = secondInput;
        this.thirdInput = thirdInput;
        this.state = state;
        this.list = list;
        this.checkBoxOne = checkBoxOne;
        this.checkBoxTwo = checkBoxTwo;
        this.checkBoxThree = checkBoxThree;
        this.labelOne = labelOne;
        this.labelTwo = labelTwo;
        this.labelThree = labelThree;
    }

    @Override
    public View getRoot() {
        return root;
    }
}
