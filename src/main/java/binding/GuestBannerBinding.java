/*
 * Holds the views of item_guest_banner for direct access. inflate builds the layout and passes it
 * to bind, which checks that the indicator, logo and pager exist before the binding is made.
 */
package binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.imageview.ShapeableImageView;
import com.zhpan.indicator.IndicatorView;

import alraro.esaad.ae.esaad_alraro.R;

/**
 * Binding for item_guest_banner, the guest banner: logo, banner pager and its dots.
 */
public final class GuestBannerBinding implements ViewBinding {
    public final ConstraintLayout root;
    public final IndicatorView circleIndicator;
    public final ShapeableImageView ivLogo;
    public final ViewPager vpBanner;

    public GuestBannerBinding(ConstraintLayout root, IndicatorView circleIndicator, ShapeableImageView ivLogo, ViewPager vpBanner) {
        this.root = root;
        this.circleIndicator = circleIndicator;
        this.ivLogo = ivLogo;
        this.vpBanner = vpBanner;
    }

    @Override
    public View getRoot() {
        return root;
    }

    public static GuestBannerBinding inflate(LayoutInflater inflater) {
        // Without a parent, the inflated view is returned detached.
        return inflate(inflater, null, false);
    }

    public static GuestBannerBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Inflated without attaching, so bind receives the layout's root and not the parent, and
        // any attaching happens by hand below.
        View view = inflater.inflate(R.layout.item_guest_banner, parent, false);
        if (attachToParent) {
            // parent must not be null here.
            parent.addView(view);
        }
        return bind(view);
    }

    /** The first required view missing from the layout throws, naming its id. */
    public static GuestBannerBinding bind(View view) {
        int id;
        // A missing view breaks out of this block, and id is left at that view's id.
        missingId: {
            id = R.id.circleIndicator;
            IndicatorView circleIndicator = ViewBindings.findChildViewById(view, id);
            if (circleIndicator == null) break missingId;
            id = R.id.ivLogo;
            ShapeableImageView ivLogo = ViewBindings.findChildViewById(view, id);
            if (ivLogo == null) break missingId;
            id = R.id.vpBanner;
            ViewPager vpBanner = ViewBindings.findChildViewById(view, id);
            if (vpBanner == null) break missingId;
            // Reached only when all three lookups succeeded. A root that is not a ConstraintLayout
            // throws ClassCastException.
            return new GuestBannerBinding((ConstraintLayout) view, circleIndicator, ivLogo, vpBanner);
        }
        // The message carries the full resource name of the missing id, ending in its type and
        // entry such as id/vpBanner.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }
}
