package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.checkbox.MaterialCheckBox;
import com.google.android.material.textview.MaterialTextView;

import alraro.esaad.ae.esaad_alraro.R;

/**
 * Binding for item_faq: a question, its arrow and the answer; the layout also holds the divider view2.
 */
public final class AnswerBinding implements ViewBinding {
    public final ConstraintLayout root;
    public final MaterialCheckBox ivArrow;
    public final MaterialTextView tvAnswer;
    public final MaterialTextView tvQuestion;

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

    public static AnswerBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static AnswerBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View view = inflater.inflate(R.layout.item_faq, parent, false);
        if (attachToParent) {
            parent.addView(view);
        }
        return bind(view);
    }

    /** The first required view missing from the layout throws, naming its id. */
    public static AnswerBinding bind(View view) {
        int id;
        missingId: {
            id = R.id.ivArrow;
            MaterialCheckBox ivArrow = ViewBindings.findChildViewById(view, id);
            if (ivArrow == null) break missingId;
            id = R.id.tvAnswer;
            MaterialTextView tvAnswer = ViewBindings.findChildViewById(view, id);
            if (tvAnswer == null) break missingId;
            id = R.id.tvQuestion;
            MaterialTextView tvQuestion = ViewBindings.findChildViewById(view, id);
            if (tvQuestion == null) break missingId;
            id = R.id.view2;
            View view2 = ViewBindings.findChildViewById(view, id);
            if (view2 == null) break missingId;
            return new AnswerBinding((ConstraintLayout) view, ivArrow, tvAnswer, tvQuestion);
        }
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }
}
