/*
 * Adds no behaviour of its own: the constructor only hands context, map and cluster manager to
 * DefaultClusterRenderer, which does all the drawing.
 */
package alraro.esaad.ae.esaad_alraro.ui.near_by;

import android.content.Context;

import com.google.android.gms.maps.GoogleMap;
import com.google.maps.android.clustering.ClusterManager;
import com.google.maps.android.clustering.view.DefaultClusterRenderer;

/** Draws the near-by map's places: one marker each, and a numbered bubble where several are close. */
public class MarkerRenderer extends DefaultClusterRenderer<BranchMarker> {

    public MarkerRenderer(Context context, GoogleMap map, ClusterManager<BranchMarker> clusterManager) {
        super(context, map, clusterManager);
    }
}
