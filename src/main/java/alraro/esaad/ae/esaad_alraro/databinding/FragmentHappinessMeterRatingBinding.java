/*
 * Keeps typed references to the happiness-meter rating screen. The private constructor looks up
 * nine views by id through find, then fills seven more fields by copying references. As a result,
 * cbSadFace, sadFace and negativeOption are one ImageView, and likewise for the neutral and happy
 * triples, and submitButton is btnContinue. State set through any of these names is seen through
 * the others. Both inflate and bind end in that constructor.
 */
package alraro.esaad.ae.esaad_alraro.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import alraro.esaad.ae.esaad_alraro.R;

/**
 * Binding of fragment_happiness_meter_rating: back, the overall question with its three faces, then the
 * questions to rate and continue. The faces and the button also stand under the names the touch
 * listeners use (sadFace, negativeOption, ..., submitButton).
 */
public final class FragmentHappinessMeterRatingBinding implements ViewBinding {
    private final LinearLayout rootView;
    public final ImageView ivBack;
    /**
     * This field is typed only as View, so methods of the actual container class need a cast by
     * the caller.
     */
    public final View nsvQuestions;
    public final TextView tvTitleOverallRating;
    public final ImageView cbSadFace;
    public final ImageView cbNeutralFace;
    public final ImageView cbHappyFace;
    public final TextView tvTitleQuestions;
    public final RecyclerView rvQuestions;
    public final Button btnContinue;
    public final ImageView sadFace;
    public final ImageView neutralFace;
    public final ImageView happyFace;
    public final ImageView negativeOption;
    public final ImageView neutralOption;
    public final ImageView positiveOption;
    public final Button submitButton;

    private FragmentHappinessMeterRatingBinding(LinearLayout rootView) {
        this.rootView = rootView;
        this.ivBack = find(rootView, R.id.ivBack);
        this.nsvQuestions = find(rootView, R.id.nsvQuestions);
        this.tvTitleOverallRating = find(rootView, R.id.tvTitleOverallRating);
        this.cbSadFace = find(rootView, R.id.cbSadFace);
        this.cbNeutralFace = find(rootView, R.id.cbNeutralFace);
        this.cbHappyFace = find(rootView, R.id.cbHappyFace);
        this.tvTitleQuestions = find(rootView, R.id.tvTitleQuestions);
        this.rvQuestions = find(rootView, R.id.rvQuestions);
        this.btnContinue = find(rootView, R.id.btnContinue);
        // These copies must come after the lookups: reading a blank final field by its simple name
        // before it is assigned does not compile.
        this.sadFace = cbSadFace;
        this.neutralFace = cbNeutralFace;
        this.happyFace = cbHappyFace;
        // negativeOption, neutralOption and positiveOption repeat the same three faces a second
        // time. Each face therefore has three names, for example cbHappyFace, happyFace and
        // positiveOption.
        this.negativeOption = cbSadFace;
        this.neutralOption = cbNeutralFace;
        this.positiveOption = cbHappyFace;
        this.submitButton = btnContinue;
    }

    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    public static FragmentHappinessMeterRatingBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Inflating with attach set to false makes inflate return the root itself, so bind can
        // cast it; adding to parent happens only on request.
        View root = inflater.inflate(R.layout.fragment_happiness_meter_rating, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static FragmentHappinessMeterRatingBinding bind(View rootView) {
        return new FragmentHappinessMeterRatingBinding((LinearLayout) rootView);
    }

    @SuppressWarnings("unchecked")
    static <T extends View> T find(View rootView, int id) {
        // The lookup is limited to rootView's descendants. An absent id throws a
        // NullPointerException naming the resource; a wrong view class only fails later, at the
        // constructor's assignment, because the cast is erased.
        T view = (T) ViewBindings.findChildViewById(rootView, id);
        if (view == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
        }
        return view;
    }
}
