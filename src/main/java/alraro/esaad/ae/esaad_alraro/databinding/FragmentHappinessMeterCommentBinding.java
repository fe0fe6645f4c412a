/*
 * Keeps typed references to the happiness-meter comment screen's views. Both inflate and bind lead
 * to the private constructor. It resolves each child through find in field order, from ivBack to
 * btnSubmit, so a missing view stops construction with a NullPointerException naming its resource
 * id. find has package access rather than private, so other classes in this package can call it.
 */
package alraro.esaad.ae.esaad_alraro.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import alraro.esaad.ae.esaad_alraro.R;

/**
 * Binding of fragment_happiness_meter_comment: back, the comment's question and field, the mobile number
 * and submit.
 */
public final class FragmentHappinessMeterCommentBinding implements ViewBinding {
    private final LinearLayout rootView;
    public final ImageView ivBack;
    public final TextView tvCommentTitle;
    public final EditText etComment;
    public final TextView tvPhoneNoTitle;
    public final EditText etMobileNo;
    public final Button btnSubmit;

    private FragmentHappinessMeterCommentBinding(LinearLayout rootView) {
        this.rootView = rootView;
        this.ivBack = find(rootView, R.id.ivBack);
        this.tvCommentTitle = find(rootView, R.id.tvCommentTitle);
        this.etComment = find(rootView, R.id.etComment);
        this.tvPhoneNoTitle = find(rootView, R.id.tvPhoneNoTitle);
        this.etMobileNo = find(rootView, R.id.etMobileNo);
        this.btnSubmit = find(rootView, R.id.btnSubmit);
    }

    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    public static FragmentHappinessMeterCommentBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Inflating without attaching makes inflate return the new root rather than parent, which
        // bind then casts.
        View root = inflater.inflate(R.layout.fragment_happiness_meter_comment, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static FragmentHappinessMeterCommentBinding bind(View rootView) {
        // bind does no check of its own. The cast fails on a root that is not a LinearLayout, and
        // the constructor's lookups report any missing children.
        return new FragmentHappinessMeterCommentBinding((LinearLayout) rootView);
    }

    @SuppressWarnings("unchecked")
    static <T extends View> T find(View rootView, int id) {
        // Only rootView's descendants are searched. Because the cast to T is unchecked and erased,
        // a view of the wrong class shows up as ClassCastException at the assignment in the
        // constructor, not here.
        T view = (T) ViewBindings.findChildViewById(rootView, id);
        if (view == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
        }
        return view;
    }
}
