/*
 * Binding for the shared header include. It has no inflate; callers pass the included view to
 * bind. tvHeaderTitle refers to the same view as tvTitle, and actionImageView to the same view as
 * ivLocation. Both aliases are set in the constructor.
 */
package databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import alraro.esaad.ae.esaad_alraro.R;

/**
 * Binding of include_header: back, title, search, location and list icons and the separator line.
 */
public final class IncludeHeaderBinding implements ViewBinding {
    private final ConstraintLayout rootView;
    public final ImageView ivBack;
    public final TextView tvTitle;
    public final ImageView ivSearch;
    public final ImageView ivLocation;
    public final View viewSeparator;
    /** The list icon that the outlet map shows. */
    public ImageView ivMenu;
    /** The title and the map icon under the names the outlet list uses. */
    public final TextView tvHeaderTitle;
    public final ImageView actionImageView;

    /**
     * Receives every view except ivMenu, which bind fills in afterwards.
     */
    private IncludeHeaderBinding(ConstraintLayout rootView, ImageView ivBack, TextView tvTitle,
            ImageView ivSearch, ImageView ivLocation, View viewSeparator) {
        this.rootView = rootView;
        this.ivBack = ivBack;
        this.tvTitle = tvTitle;
        this.ivSearch = ivSearch;
        this.ivLocation = ivLocation;
        this.viewSeparator = viewSeparator;
        this.tvHeaderTitle = tvTitle;
        this.actionImageView = ivLocation;
    }

    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }

    public static IncludeHeaderBinding bind(View rootView) {
        IncludeHeaderBinding binding = new IncludeHeaderBinding((ConstraintLayout) rootView,
                HomeShowAllBinding.find(rootView, R.id.ivBack), HomeShowAllBinding.find(rootView, R.id.tvTitle),
                HomeShowAllBinding.find(rootView, R.id.ivSearch), HomeShowAllBinding.find(rootView, R.id.ivLocation),
                HomeShowAllBinding.find(rootView, R.id.viewSeparator));
        // ivMenu is assigned after construction, which is why the field is not final. It is
        // required like the others. The constructor is private, so every instance bind returns
        // already has it set.
        binding.ivMenu = HomeShowAllBinding.find(rootView, R.id.ivMenu);
        return binding;
    }
}
