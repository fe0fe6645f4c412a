/*
 * Builds the directions screen's view binding by hand: it inflates the layout, attaches it to the
 * parent only when asked, then looks up each required child by id. The nested null checks return a
 * binding only when all four views exist. Otherwise control falls through to the throw, and
 * because viewId holds the last id tried, the NullPointerException names the view that was
 * missing. The fragment passes this object to its base-class constructor as the function that
 * creates its binding.
 */
package alraro.esaad.ae.esaad_alraro.category.presentation.fragments

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.appcompat.widget.AppCompatButton
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewbinding.ViewBindings
import layouts.IncludeTopBarBinding
import com.huawei.hms.maps.MapView
import alraro.esaad.ae.esaad_alraro.R
import app.ui.binding.FragmentMerchantHuaweiDirectionsBinding

object MerchantHuaweiDirectionsInflater : (LayoutInflater, ViewGroup?, Boolean) -> FragmentMerchantHuaweiDirectionsBinding {
  override operator fun invoke(
    inflater: LayoutInflater,
    parent: ViewGroup?,
    attachToParent: Boolean
  ): FragmentMerchantHuaweiDirectionsBinding {
    // Inflates with attach false so the parent only supplies layout parameters, and attaching is
    // done explicitly below.
    val root = inflater.inflate(R.layout.fragment_merchant_huawei_directions, parent, false)
    if (attachToParent) {
       // When attachToParent is true, the parent must be non-null, or this throws.
       parent!!.addView(root)
    }
    // viewId is reassigned before each lookup. For example, if ivCurrentLocation is absent, viewId
    // still equals R.id.ivCurrentLocation at the throw.
    var viewId: Int = R.id.btnGetDirections
    val btnGetDirections = ViewBindings.findChildViewById<AppCompatButton>(root, viewId)
          if(btnGetDirections!=null){
    
    viewId = R.id.ilTopBar
    val ilTopBarBinding = ViewBindings.findChildViewById<View>(root, viewId)
          if(ilTopBarBinding!=null){
    // The top bar is an included layout, so it is wrapped in its own IncludeTopBarBinding rather
    // than stored as a plain view.
    val ilTopBarBindingBinding = IncludeTopBarBinding.bind(ilTopBarBinding)
    
    viewId = R.id.ivCurrentLocation
    val ivCurrentLocation = ViewBindings.findChildViewById<ImageView>(root, viewId)
          if(ivCurrentLocation!=null){
    
    viewId = R.id.mapView
    val mapView = ViewBindings.findChildViewById<MapView>(root, viewId)
          if(mapView!=null){
    // Casting the root throws ClassCastException if the layout's root is not a ConstraintLayout.
    return FragmentMerchantHuaweiDirectionsBinding(
root as ConstraintLayout,btnGetDirections, ilTopBarBindingBinding, ivCurrentLocation, mapView
)
          }
          }
          }
          }
    throw NullPointerException("Missing required view with ID: ".plus(root.resources.getResourceName(viewId)))
  }
}
