/*
 * View binding for the gallery screen. inflate builds the view tree, and bind resolves each child
 * by id into a final field. Lookups go through HomeShowAllBinding.find, so one missing id makes
 * the whole bind fail.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewpager.widget.ViewPager;

import alraro.esaad.ae.esaad_alraro.R;

/**
 * Binding of fragment_gallery: back, the page counter, the image pager and the thumbnail row.
 */
public final class FragmentGalleryBinding implements ViewBinding {
    private final LinearLayout rootView;
    public final ImageView ivBack;
    public final TextView tvCount;
    public final ViewPager vpGallery;
    public final RecyclerView rvThumbnail;
    /** The pager under the name the thumbnail callbacks use. */
    public final ViewPager viewPager;

    private FragmentGalleryBinding(LinearLayout rootView, ImageView ivBack, TextView tvCount, ViewPager vpGallery,
            RecyclerView rvThumbnail) {
        this.rootView = rootView;
        this.ivBack = ivBack;
        this.tvCount = tvCount;
        this.vpGallery = vpGallery;
        this.rvThumbnail = rvThumbnail;
        // viewPager is the same object as vpGallery, so an adapter or page set through either name
        // changes the one pager.
        this.viewPager = vpGallery;
    }

    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    public static FragmentGalleryBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // The layout is inflated unattached and added afterwards. parent is needed only when
        // attachToParent is true and may be null otherwise. The root is added before bind runs, so
        // a failed bind leaves it attached.
        View root = inflater.inflate(R.layout.fragment_gallery, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static FragmentGalleryBinding bind(View rootView) {
        // The root cast fails unless the layout root is a LinearLayout. The arguments follow the
        // constructor's parameter order.
        return new FragmentGalleryBinding((LinearLayout) rootView, HomeShowAllBinding.find(rootView, R.id.ivBack),
                HomeShowAllBinding.find(rootView, R.id.tvCount), HomeShowAllBinding.find(rootView, R.id.vpGallery),
                HomeShowAllBinding.find(rootView, R.id.rvThumbnail));
    }
}
