/*
 * Holds the views of item_home_banner. inflate creates the layout and hands it to bind, which
 * looks up the indicator, search text and pager by id and stops at the first one that is missing.
 */
package binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.textview.MaterialTextView;
import com.zhpan.indicator.IndicatorView;

import alraro.esaad.ae.esaad_alraro.R;

/**
 * Binding for item_home_banner, the signed-in banner: search field, banner pager and its dots.
 */
public final class HomeBannerBinding implements ViewBinding {
    public final ConstraintLayout root;
    public final IndicatorView circleIndicator;
    /**
     * The view with id tvSearch.
     */
    public final MaterialTextView tvSearch;
    public final ViewPager vpBanner;

    public HomeBannerBinding(ConstraintLayout root, IndicatorView circleIndicator, MaterialTextView tvSearch, ViewPager vpBanner) {
        this.root = root;
        this.circleIndicator = circleIndicator;
        this.tvSearch = tvSearch;
        this.vpBanner = vpBanner;
    }

    @Override
    public View getRoot() {
        return root;
    }

    public static HomeBannerBinding inflate(LayoutInflater inflater) {
        // No parent is given, so the view stays detached.
        return inflate(inflater, null, false);
    }

    public static HomeBannerBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Inflated unattached even when attaching is asked for, so the returned view is the
        // layout's root. It is added to the parent just below.
        View view = inflater.inflate(R.layout.item_home_banner, parent, false);
        if (attachToParent) {
            // parent must not be null when attachToParent is true.
            parent.addView(view);
        }
        return bind(view);
    }

    /** The first required view missing from the layout throws, naming its id. */
    public static HomeBannerBinding bind(View view) {
        int id;
        // A failed lookup jumps past the return with id still set to the view that was not found.
        missingId: {
            id = R.id.circleIndicator;
            IndicatorView circleIndicator = ViewBindings.findChildViewById(view, id);
            if (circleIndicator == null) break missingId;
            id = R.id.tvSearch;
            MaterialTextView tvSearch = ViewBindings.findChildViewById(view, id);
            if (tvSearch == null) break missingId;
            id = R.id.vpBanner;
            ViewPager vpBanner = ViewBindings.findChildViewById(view, id);
            if (vpBanner == null) break missingId;
            // Only reached with all three views present, and the cast fails if the root is not a
            // ConstraintLayout.
            return new HomeBannerBinding((ConstraintLayout) view, circleIndicator, tvSearch, vpBanner);
        }
        // The resource name of the missing id goes into the message.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }
}
