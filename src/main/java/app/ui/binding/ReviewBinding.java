/*
 * Inflates the row layout for one review and keeps its five child views in final fields. A holder
 * can then fill the avatar, name, rating, comment and date on every bind without searching the row
 * again.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;

import com.google.android.material.imageview.ShapeableImageView;

import alraro.esaad.ae.esaad_alraro.R;

/**
 * Binding of item_review: one merchant rating's avatar, name, stars, comment and date (ReviewViewHolder).
 */
public final class ReviewBinding implements ViewBinding {
    private final LinearLayout rootView;
    public final ShapeableImageView ivProfile;
    public final TextView name;
    public final RatingBar ratingBar;
    public final TextView comment;
    public final TextView createdAt;

    private ReviewBinding(LinearLayout rootView, ShapeableImageView ivProfile, TextView name, RatingBar ratingBar,
                          TextView comment, TextView createdAt) {
        this.rootView = rootView;
        this.ivProfile = ivProfile;
        this.name = name;
        this.ratingBar = ratingBar;
        this.comment = comment;
        this.createdAt = createdAt;
    }

    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    public static ReviewBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Inflating with the parent but without attaching lets the parent supply layout parameters
        // for the root, while the flag below decides whether it is added. Inflating with true and
        // then calling addView would add the root twice.
        View root = inflater.inflate(R.layout.item_review, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        // Each child is looked up with findViewById, which returns null for an id absent from the
        // layout, so that field ends up null and the call does not fail. The cast requires the
        // layout's root to be a LinearLayout.
        return new ReviewBinding((LinearLayout) root, root.findViewById(R.id.ivProfile), root.findViewById(R.id.name),
                root.findViewById(R.id.ratingBar), root.findViewById(R.id.comment), root.findViewById(R.id.createdAt));
    }
}
