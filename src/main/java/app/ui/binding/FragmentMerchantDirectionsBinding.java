/*
 * Wraps the inflated fragment_merchant_directions layout and finds its four required children
 * once, at construction, so callers read them as final fields. inflate is the entry point: it
 * inflates the layout, attaches it if asked, then passes the root to the private constructor,
 * where find throws as soon as an id is absent.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.appcompat.widget.AppCompatButton;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.gms.maps.MapView;

import alraro.esaad.ae.esaad_alraro.R;
import layouts.IncludeTopBarBinding;

/** Binding of fragment_merchant_directions: the top bar, the Google map, the my-location button and Get directions. */
public final class FragmentMerchantDirectionsBinding implements ViewBinding {
    private final ConstraintLayout rootView;
    public final AppCompatButton btnGetDirections;
    public final IncludeTopBarBinding ilTopBar;
    public final ImageView ivCurrentLocation;
    public final MapView mapView;

    private FragmentMerchantDirectionsBinding(ConstraintLayout rootView) {
        this.rootView = rootView;
        this.btnGetDirections = find(rootView, R.id.btnGetDirections);
        // The top bar is an included layout, so its container is found first and then rebound with
        // IncludeTopBarBinding.bind to expose that layout's own children.
        this.ilTopBar = IncludeTopBarBinding.bind(find(rootView, R.id.ilTopBar));
        this.ivCurrentLocation = find(rootView, R.id.ivCurrentLocation);
        this.mapView = find(rootView, R.id.mapView);
    }

    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }

    public static FragmentMerchantDirectionsBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // With attachToRoot false the parent still supplies layout params, and attaching is done
        // separately below; a null parent with attachToParent true fails at addView.
        View root = inflater.inflate(R.layout.fragment_merchant_directions, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return new FragmentMerchantDirectionsBinding((ConstraintLayout) root);
    }

    private static <T extends View> T find(View rootView, int id) {
        T view = ViewBindings.findChildViewById(rootView, id);
        if (view == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
        }
        return view;
    }
}
