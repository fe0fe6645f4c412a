/*
 * Keeps typed references to the onboarding screen's views. Both inflate forms end in bind, which
 * resolves each child with findViewById and passes them by position to the private constructor.
 * The container under ilExoPlayer is wrapped through ToolbarBinding.bind rather than kept as a
 * plain view. No lookup here is checked, so an absent id leaves its field null.
 */
package alraro.esaad.ae.esaad_alraro.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import alraro.esaad.ae.esaad_alraro.R;
import ui.binding.ToolbarBinding;

/**
 * Binding of layout fragment_onboarding: the clip, the brand and curve images, the footer texts,
 * the three page dots and the back, skip and next labels.
 */
public final class FragmentOnboardingBinding implements ViewBinding {
    public final ConstraintLayout root;
    public final ToolbarBinding ilExoPlayer;
    public final ImageView ivBrand;
    public final ImageView ivCurveShape;
    public final TextView tvTitleFooter;
    public final TextView tvDescFooter;
    /**
     * The dots are typed only as View. Any view class under these ids is accepted, and only View's
     * methods are available without a cast.
     */
    public final View dot1;
    public final View dot2;
    public final View dot3;
    public final TextView tvBack;
    public final TextView tvSkip;
    public final TextView tvNext;

    private FragmentOnboardingBinding(ConstraintLayout root, ToolbarBinding ilExoPlayer, ImageView ivBrand, ImageView ivCurveShape, TextView tvTitleFooter, TextView tvDescFooter, View dot1, View dot2, View dot3, TextView tvBack, TextView tvSkip, TextView tvNext) {
        this.root = root;
        this.ilExoPlayer = ilExoPlayer;
        this.ivBrand = ivBrand;
        this.ivCurveShape = ivCurveShape;
        this.tvTitleFooter = tvTitleFooter;
        this.tvDescFooter = tvDescFooter;
        this.dot1 = dot1;
        this.dot2 = dot2;
        this.dot3 = dot3;
        this.tvBack = tvBack;
        this.tvSkip = tvSkip;
        this.tvNext = tvNext;
    }

    @Override
    public ConstraintLayout getRoot() {
        return root;
    }

    public static FragmentOnboardingBinding inflate(LayoutInflater inflater) {
        // With a null parent and attach false, the root gets no container layout params and is not
        // attached.
        return inflate(inflater, null, false);
    }

    public static FragmentOnboardingBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.fragment_onboarding, parent, false);
        // parent is dereferenced only when attachToParent is true.
        if (attachToParent) parent.addView(root);
        return bind(root);
    }

    public static FragmentOnboardingBinding bind(View view) {
        // The parameters are positional, and neighbours share types: two footer TextViews, three
        // dot Views, then three TextViews for back, skip and next. Reordering ids here would
        // compile and silently swap views, for example putting the skip label into tvBack.
        return new FragmentOnboardingBinding((ConstraintLayout) view, ToolbarBinding.bind(view.findViewById(R.id.ilExoPlayer)),
                view.findViewById(R.id.ivBrand), view.findViewById(R.id.ivCurveShape), view.findViewById(R.id.tvTitleFooter),
                view.findViewById(R.id.tvDescFooter), view.findViewById(R.id.dot1), view.findViewById(R.id.dot2),
                view.findViewById(R.id.dot3), view.findViewById(R.id.tvBack), view.findViewById(R.id.tvSkip),
                view.findViewById(R.id.tvNext));
    }
}
