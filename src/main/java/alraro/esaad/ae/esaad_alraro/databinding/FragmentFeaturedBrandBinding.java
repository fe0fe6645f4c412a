/*
 * Binds fragment_featured_brand: the header include, wrapped in its own binding, and the brand
 * list as a RecyclerView. inflate builds the tree unattached, adds it to parent on request and
 * hands it to bind. bind can also be called on a view inflated elsewhere. bind checks both
 * children before it constructs anything, so a partial binding is never returned.
 */
package alraro.esaad.ae.esaad_alraro.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import alraro.esaad.ae.esaad_alraro.R;
import databinding.IncludeHeaderBinding;

/**
 * Binding of layout fragment_featured_brand: the header and the grid of brands.
 */
public final class FragmentFeaturedBrandBinding implements ViewBinding {
    public final LinearLayout root;
    public final IncludeHeaderBinding ilHeader;
    public final RecyclerView rvBrands;

    private FragmentFeaturedBrandBinding(LinearLayout root, IncludeHeaderBinding ilHeader, RecyclerView rvBrands) {
        this.root = root;
        this.ilHeader = ilHeader;
        this.rvBrands = rvBrands;
    }

    @Override
    public LinearLayout getRoot() {
        return root;
    }

    public static FragmentFeaturedBrandBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View view = inflater.inflate(R.layout.fragment_featured_brand, parent, false);
        if (attachToParent) {
            parent.addView(view);
        }
        return bind(view);
    }

    public static FragmentFeaturedBrandBinding bind(View view) {
        View header = ViewBindings.findChildViewById(view, R.id.ilHeader);
        RecyclerView brands = ViewBindings.findChildViewById(view, R.id.rvBrands);
        // Both lookups run before the check, so the message names the first absent view. If both
        // are missing, it reports ilHeader; if only rvBrands is absent, it reports rvBrands.
        if (header == null || brands == null) {
            int id = header == null ? R.id.ilHeader : R.id.rvBrands;
            throw new NullPointerException("Missing required view with ID: " + view.getResources().getResourceName(id));
        }
        // The cast requires the passed view itself to be a LinearLayout. IncludeHeaderBinding.bind
        // receives the found header view, which cannot be null at this point.
        return new FragmentFeaturedBrandBinding((LinearLayout) view, IncludeHeaderBinding.bind(header), brands);
    }
}
