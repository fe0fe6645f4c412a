/*
 * Binds UserMapLocationFragment's map view field to the mapView id in the inflated layout and
 * nulls it again on unbind. A missing id makes binding throw, and so does a second unbind.
 */
package alraro.esaad.ae.esaad_alraro.ui.user.profile;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.gms.maps.MapView;

import alraro.esaad.ae.esaad_alraro.R;

public class UserMapLocationFragment_ViewBinding implements Unbinder {
    private UserMapLocationFragment target;

    public UserMapLocationFragment_ViewBinding(UserMapLocationFragment target, View source) {
        this.target = target;

        target.mMapView = Utils.findRequiredViewAsType(source, R.id.mapView, "field 'mMapView'", MapView.class);
    }

    @Override
    public void unbind() {
        UserMapLocationFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Cleared first, so a repeat call hits the check above.
        this.target = null;

        target.mMapView = null;
    }
}
