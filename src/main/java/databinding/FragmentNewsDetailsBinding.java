/*
 * View binding for the news details screen. Its inflate and bind work the same way as the gallery
 * binding's. The top bar comes through IncludeTopBarBinding, bound from the included view. Every
 * field is resolved eagerly, so the image carousel, the banner and the play button must all be in
 * the layout.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;
import androidx.viewpager.widget.ViewPager;

import alraro.esaad.ae.esaad_alraro.R;
import layouts.IncludeTopBarBinding;

/**
 * Binding of fragment_news_details: the top bar, the image carousel or the video banner with its
 * play button, the counter, date, title and description.
 */
public final class FragmentNewsDetailsBinding implements ViewBinding {
    private final LinearLayout rootView;
    public final IncludeTopBarBinding ilTopBar;
    public final ScrollView svData;
    public final ViewPager vpImageCarousel;
    public final ImageView ivBanner;
    public final ImageView ivPlayVideo;
    public final TextView tvCount;
    public final TextView tvDate;
    public final TextView tvNewsStoryTitle;
    public final TextView tvNewsStoryDesc;

    /**
     * Only stores views; all lookups and all failures happen in bind.
     */
    private FragmentNewsDetailsBinding(LinearLayout rootView, IncludeTopBarBinding ilTopBar, ScrollView svData,
            ViewPager vpImageCarousel, ImageView ivBanner, ImageView ivPlayVideo, TextView tvCount, TextView tvDate,
            TextView tvNewsStoryTitle, TextView tvNewsStoryDesc) {
        this.rootView = rootView;
        this.ilTopBar = ilTopBar;
        this.svData = svData;
        this.vpImageCarousel = vpImageCarousel;
        this.ivBanner = ivBanner;
        this.ivPlayVideo = ivPlayVideo;
        this.tvCount = tvCount;
        this.tvDate = tvDate;
        this.tvNewsStoryTitle = tvNewsStoryTitle;
        this.tvNewsStoryDesc = tvNewsStoryDesc;
    }

    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    public static FragmentNewsDetailsBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // parent may be null only when attachToParent is false. Because the root is added to
        // parent before bind, a lookup failure still leaves it attached.
        View root = inflater.inflate(R.layout.fragment_news_details, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static FragmentNewsDetailsBinding bind(View rootView) {
        // Java evaluates these arguments left to right, so the first missing id throws a
        // NullPointerException naming that id and stops the later lookups. The top bar's own
        // children are checked by its binding, and the root must be a LinearLayout.
        return new FragmentNewsDetailsBinding((LinearLayout) rootView,
                IncludeTopBarBinding.bind(HomeShowAllBinding.find(rootView, R.id.ilTopBar)),
                HomeShowAllBinding.find(rootView, R.id.svData), HomeShowAllBinding.find(rootView, R.id.vpImageCarousel),
                HomeShowAllBinding.find(rootView, R.id.ivBanner), HomeShowAllBinding.find(rootView, R.id.ivPlayVideo),
                HomeShowAllBinding.find(rootView, R.id.tvCount), HomeShowAllBinding.find(rootView, R.id.tvDate),
                HomeShowAllBinding.find(rootView, R.id.tvNewsStoryTitle), HomeShowAllBinding.find(rootView, R.id.tvNewsStoryDesc));
    }
}
