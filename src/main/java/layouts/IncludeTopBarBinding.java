/*
 * View binding for the top bar include: bind looks up the required back button and title by id and
 * wraps the root, then fills the optional search icon and separator.
 */
package layouts;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import alraro.esaad.ae.esaad_alraro.R;

/**
 * Binding of include_top_bar: a back button and the screen's title.
 */
public final class IncludeTopBarBinding implements ViewBinding {
    private final ConstraintLayout rootView;
    public final ImageView backButton;
    public final TextView titleText;
    /** The same two views under the names the news details and web page screens use. */
    public final ImageView ivBack;
    public final TextView tvTitle;
    /** The search icon and the line under the bar that the categories list shows (gone elsewhere). */
    public ImageView ivSearch;
    public View viewSeparator;

    private IncludeTopBarBinding(ConstraintLayout rootView, ImageView backButton, TextView titleText) {
        this.rootView = rootView;
        this.backButton = backButton;
        this.titleText = titleText;
        // The two name sets point to the same view objects, so a change through either shows in
        // both.
        this.ivBack = backButton;
        this.tvTitle = titleText;
    }

    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }

    public static IncludeTopBarBinding bind(View rootView) {
        ImageView back = ViewBindings.findChildViewById(rootView, R.id.ivTopBarBack);
        TextView title = ViewBindings.findChildViewById(rootView, R.id.tvTopBarTitle);
        // Either required view missing throws, naming the back button's id first when both are
        // absent.
        if (back == null || title == null) {
            int id = back == null ? R.id.ivTopBarBack : R.id.tvTopBarTitle;
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
        }
        // The root must itself be the ConstraintLayout; any other view type fails the cast.
        IncludeTopBarBinding binding = new IncludeTopBarBinding((ConstraintLayout) rootView, back, title);
        // Optional: each stays null when the included layout lacks its id.
        binding.ivSearch = ViewBindings.findChildViewById(rootView, R.id.ivTopBarSearch);
        binding.viewSeparator = ViewBindings.findChildViewById(rootView, R.id.viewTopBarSeparator);
        return binding;
    }
}
