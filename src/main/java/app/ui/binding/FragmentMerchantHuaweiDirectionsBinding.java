/*
 * Holds views of the Huawei-map directions screen that were already found elsewhere. Unlike the
 * other bindings here it has no inflate or lookup of its own, so whoever calls the public
 * constructor supplies every view and decides how it was found. getRoot returns the
 * ConstraintLayout typed only as View.
 */
package app.ui.binding;

import android.view.View;
import android.widget.ImageView;

import androidx.appcompat.widget.AppCompatButton;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.huawei.hms.maps.MapView;

import layouts.IncludeTopBarBinding;

/** Binding of fragment_merchant_huawei_directions (built by MerchantHuaweiDirectionsInflater): the top bar, the Huawei map, the my-location button and Get directions. */
public final class FragmentMerchantHuaweiDirectionsBinding implements ViewBinding {
    public final ConstraintLayout root;
    public final AppCompatButton btnGetDirections;
    public final IncludeTopBarBinding ilTopBar;
    public final ImageView ivCurrentLocation;
    public final MapView mapView;

    /**
     * Arguments are stored as given, with no lookup or check here, so the caller must make them
     * match the layout.
     */
    public FragmentMerchantHuaweiDirectionsBinding(ConstraintLayout root, AppCompatButton btnGetDirections, IncludeTopBarBinding ilTopBar,
            ImageView ivCurrentLocation, MapView mapView) {
        this.root = root;
        this.btnGetDirections = btnGetDirections;
        this.ilTopBar = ilTopBar;
        this.ivCurrentLocation = ivCurrentLocation;
        this.mapView = mapView;
    }

    @Override
    public View getRoot() {
        return root;
    }
}
