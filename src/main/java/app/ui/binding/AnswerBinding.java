/*
 * Holds the views of an FAQ row for a caller that finds them and passes them in. There is no
 * inflate or bind here, so the public constructor is the only way to create one.
 */
package app.ui.binding;

import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.checkbox.MaterialCheckBox;
import com.google.android.material.textview.MaterialTextView;

/**
 * Binding for item_faq: a question, its arrow and the answer; the layout also holds the divider view2.
 */
public final class AnswerBinding implements ViewBinding {
    public final ConstraintLayout root;
    public final MaterialCheckBox ivArrow;
    public final MaterialTextView tvAnswer;
    public final MaterialTextView tvQuestion;

    /**
     * Arguments are stored as given, without any null or type check beyond the declared parameter
     * types.
     */
    public AnswerBinding(ConstraintLayout root, MaterialCheckBox ivArrow, MaterialTextView tvAnswer, MaterialTextView tvQuestion) {
        this.root = root;
        this.ivArrow = ivArrow;
        this.tvAnswer = tvAnswer;
        this.tvQuestion = tvQuestion;
    }

    @Override
    public View getRoot() {
        return root;
    }
}
