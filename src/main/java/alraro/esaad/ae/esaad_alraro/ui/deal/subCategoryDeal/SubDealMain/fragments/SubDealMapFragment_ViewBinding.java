/*
 * Connects the four views that SubDealMapFragment uses to the views in its inflated layout, and
 * releases them again on unbind.
 */
package alraro.esaad.ae.esaad_alraro.ui.deal.subCategoryDeal.SubDealMain.fragments;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.gms.maps.MapView;

import alraro.esaad.ae.esaad_alraro.R;

public class SubDealMapFragment_ViewBinding implements Unbinder {
    private SubDealMapFragment target;

    @UiThread
    public SubDealMapFragment_ViewBinding(SubDealMapFragment target, View source) {
        this.target = target;

        // findRequiredViewAsType throws when an id is missing or has the wrong view type, and the
        // message names the field.
        target.mMapView = Utils.findRequiredViewAsType(source, R.id.mapView, "field 'mMapView'", MapView.class);
        target.rl_mapView_ = Utils.findRequiredViewAsType(source, R.id.rl_mapView_, "field 'rl_mapView_'", RelativeLayout.class);
        target.imageViewClose = Utils.findRequiredViewAsType(source, R.id.imageViewClose, "field 'imageViewClose'", ImageView.class);
        target.recyclerViewMapDeals = Utils.findRequiredViewAsType(source, R.id.recyclerViewMapDeals, "field 'recyclerViewMapDeals'", RecyclerView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        SubDealMapFragment target = this.target;
        // unbind works only once; a second call throws because target has already been cleared.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Setting the fields to null lets the fragment's null checks on mMapView skip the MapView
        // calls once the views are gone.
        target.mMapView = null;
        target.rl_mapView_ = null;
        target.imageViewClose = null;
        target.recyclerViewMapDeals = null;
    }
}
