/*
 * Holds the views of fragment_merchant_feedback after one inflate call, which looks up all ten
 * required children and passes them to the private constructor. Lookups go through
 * FragmentFavoriteListBinding.find, which other bindings in this package also use. Two extra
 * fields alias existing views, so code using either name works on the same widget.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;

import alraro.esaad.ae.esaad_alraro.R;

/**
 * Binding of fragment_merchant_feedback: back, the complaint and suggestion choices, the comment
 * with its count, the attachment (its title, preview, name and delete) and submit.
 */
public final class FragmentMerchantFeedbackBinding implements ViewBinding {
    public final LinearLayout root;
    public final ImageView ivBack;
    public final TextView tvComplainTitle;
    public final TextView tvSuggestionTitle;
    /** The feedback types under the names the touch listeners use. */
    public final TextView suggestionOption;
    /**
     * Same object as tvComplainTitle, set in the constructor, so a listener or text set through
     * one name applies to the other.
     */
    public final TextView otherFeedbackOption;
    public final EditText etComment;
    public final TextView tvCharCount;
    public final TextView tvAttachmentTitle;
    public final ImageView ivAttachment;
    public final TextView tvFileName;
    public final ImageView ivDelete;
    public final Button btnSubmit;

    private FragmentMerchantFeedbackBinding(LinearLayout root, ImageView ivBack, TextView tvComplainTitle,
            TextView tvSuggestionTitle, EditText etComment, TextView tvCharCount, TextView tvAttachmentTitle,
            ImageView ivAttachment, TextView tvFileName, ImageView ivDelete, Button btnSubmit) {
        this.root = root;
        this.ivBack = ivBack;
        this.tvComplainTitle = tvComplainTitle;
        this.tvSuggestionTitle = tvSuggestionTitle;
        // Both option fields are aliases, not separate views: suggestionOption is
        // tvSuggestionTitle and otherFeedbackOption is tvComplainTitle, so they need no extra
        // lookup or id.
        this.suggestionOption = tvSuggestionTitle;
        this.otherFeedbackOption = tvComplainTitle;
        this.etComment = etComment;
        this.tvCharCount = tvCharCount;
        this.tvAttachmentTitle = tvAttachmentTitle;
        this.ivAttachment = ivAttachment;
        this.tvFileName = tvFileName;
        this.ivDelete = ivDelete;
        this.btnSubmit = btnSubmit;
    }

    @Override
    public LinearLayout getRoot() {
        return root;
    }

    public static FragmentMerchantFeedbackBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // The parent is used here only for layout params, and attaching, if asked for, happens
        // next; the root must be a LinearLayout or the cast below throws ClassCastException.
        View root = inflater.inflate(R.layout.fragment_merchant_feedback, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        // Arguments are evaluated left to right, so the lookups run in constructor order starting
        // with ivBack, and if one throws, the later ones never run.
        return new FragmentMerchantFeedbackBinding((LinearLayout) root, FragmentFavoriteListBinding.find(root, R.id.ivBack),
                FragmentFavoriteListBinding.find(root, R.id.tvComplainTitle), FragmentFavoriteListBinding.find(root, R.id.tvSuggestionTitle),
                FragmentFavoriteListBinding.find(root, R.id.etComment), FragmentFavoriteListBinding.find(root, R.id.tvCharCount),
                FragmentFavoriteListBinding.find(root, R.id.tvAttachmentTitle), FragmentFavoriteListBinding.find(root, R.id.ivAttachment),
                FragmentFavoriteListBinding.find(root, R.id.tvFileName), FragmentFavoriteListBinding.find(root, R.id.ivDelete),
                FragmentFavoriteListBinding.find(root, R.id.btnSubmit));
    }
}
