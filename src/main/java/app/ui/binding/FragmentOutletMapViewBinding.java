/*
 * Binds fragment_outlet_map_view the same way the directions screen is bound. inflate creates the
 * view tree, then the private constructor finds the header, the filter RecyclerView, the Google
 * MapView and the location button through a local find that throws NullPointerException naming the
 * missing id. The root must be a LinearLayout.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.gms.maps.MapView;

import alraro.esaad.ae.esaad_alraro.R;
import databinding.IncludeHeaderBinding;

/**
 * Binding of fragment_outlet_map_view: the header, the filter chips, the Google map and the
 * my-location button.
 */
public final class FragmentOutletMapViewBinding implements ViewBinding {
    private final LinearLayout rootView;
    public final IncludeHeaderBinding ilTopBar;
    public final RecyclerView rvFilters;
    public final MapView mapView;
    public final ImageView ivCurrentLocation;

    private FragmentOutletMapViewBinding(LinearLayout rootView) {
        this.rootView = rootView;
        // ilTopBar here is an IncludeHeaderBinding, not the IncludeTopBarBinding the directions
        // screens use, so its children differ; the included container is found first and then
        // rebound.
        this.ilTopBar = IncludeHeaderBinding.bind(find(rootView, R.id.ilTopBar));
        this.rvFilters = find(rootView, R.id.rvFilters);
        this.mapView = find(rootView, R.id.mapView);
        this.ivCurrentLocation = find(rootView, R.id.ivCurrentLocation);
    }

    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    public static FragmentOutletMapViewBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.fragment_outlet_map_view, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return new FragmentOutletMapViewBinding((LinearLayout) root);
    }

    /**
     * ViewBindings.findChildViewById searches only below rootView; a null result becomes a
     * NullPointerException whose message carries the resource name given by getResourceName.
     */
    private static <T extends View> T find(View rootView, int id) {
        T view = ViewBindings.findChildViewById(rootView, id);
        if (view == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
        }
        return view;
    }
}
