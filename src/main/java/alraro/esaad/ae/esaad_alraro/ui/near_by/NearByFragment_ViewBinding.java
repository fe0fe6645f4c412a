/*
 * Links the fragment's five annotated view fields to views found by id in a given root view, and
 * clears them again on unbind. A required view that is missing or of the wrong type throws while
 * binding.
 */
package alraro.esaad.ae.esaad_alraro.ui.near_by;

import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.gms.maps.MapView;

import alraro.esaad.ae.esaad_alraro.R;

public class NearByFragment_ViewBinding implements Unbinder {
  private NearByFragment target;

  /**
   * The fragment's fields are valid only between this constructor and unbind.
   */
  public NearByFragment_ViewBinding(NearByFragment target, View source) {
    this.target = target;

    target.mapView = Utils.findRequiredViewAsType(source, R.id.map, "field 'mapView'", MapView.class);
    target.rv_branches = Utils.findRequiredViewAsType(source, R.id.rv_branches, "field 'rv_branches'", RecyclerView.class);
    target.nearByFragRL = Utils.findRequiredViewAsType(source, R.id.nearByFragRL, "field 'nearByFragRL'", RelativeLayout.class);
    target.no_internet_main = Utils.findRequiredViewAsType(source, R.id.no_internet_main, "field 'no_internet_main'", RelativeLayout.class);
    target.btn_refresh = Utils.findRequiredViewAsType(source, R.id.btn_refresh, "field 'btn_refresh'", Button.class);
  }

  @Override
  public void unbind() {
    NearByFragment target = this.target;
    // Unbinding twice throws, because the first call clears the stored target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // The fields are nulled so the fragment keeps no references to the old view tree.
    target.mapView = null;
    target.rv_branches = null;
    target.nearByFragRL = null;
    target.no_internet_main = null;
    target.btn_refresh = null;
  }
}
