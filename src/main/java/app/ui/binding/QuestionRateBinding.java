/*
 * Binds one item_happiness_question row. inflate creates the LinearLayout root and delegates to
 * bind, which passes it to the constructor, where a local find looks up the question text and the
 * sad, neutral and happy faces. bind also works for rows inflated elsewhere.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import alraro.esaad.ae.esaad_alraro.R;

/**
 * Binding of item_happiness_question: a question and its three faces.
 */
public final class QuestionRateBinding implements ViewBinding {
    private final LinearLayout rootView;
    public final TextView tvQuestion;
    public final ImageView ivSad;
    public final ImageView ivNeutral;
    public final ImageView ivHappy;

    private QuestionRateBinding(LinearLayout rootView) {
        this.rootView = rootView;
        // Lookups run question, sad, neutral, happy; the first missing one throws and the rest are
        // not searched.
        this.tvQuestion = find(rootView, R.id.tvQuestion);
        this.ivSad = find(rootView, R.id.ivSad);
        this.ivNeutral = find(rootView, R.id.ivNeutral);
        this.ivHappy = find(rootView, R.id.ivHappy);
    }

    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    public static QuestionRateBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.item_happiness_question, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static QuestionRateBinding bind(View rootView) {
        return new QuestionRateBinding((LinearLayout) rootView);
    }

    @SuppressWarnings("unchecked")
    static <T extends View> T find(View rootView, int id) {
        T view = (T) ViewBindings.findChildViewById(rootView, id);
        if (view == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
        }
        return view;
    }
}
