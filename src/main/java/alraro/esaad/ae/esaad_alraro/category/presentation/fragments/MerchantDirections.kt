/*
 * Shows a map screen for one destination read from the fragment arguments, with a title bar, a
 * recenter button and a button that opens an external directions link. initialize reads the
 * arguments, initViews sets the title and starts the async map load, and setupObservers routes all
 * three clicks to onClick. The position stored in preferences is both the camera target and the
 * route start. Each lifecycle callback is forwarded to the embedded MapView, which does not follow
 * the fragment lifecycle on its own.
 */
package alraro.esaad.ae.esaad_alraro.category.presentation.fragments

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.View
import app.injection.fragments.GeneratedMerchantDirectionsFragment
import app.injection.fragments.MapReadyCallback
import app.ui.binding.FragmentMerchantDirectionsBinding
import app.prefs.AppPreferences
import app.ui.util.navigateBack
import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.model.LatLng

public class MerchantDirections :
    GeneratedMerchantDirectionsFragment<FragmentMerchantDirectionsBinding>(BindingInflater) {

    /**
     * Must be assigned before the location or directions button is clicked, because both read the
     * stored position from it.
     */
    public lateinit var mAppSharedStorage: AppPreferences
    /**
     * These stay 0.0 when there are no arguments, and getDouble also returns 0.0 for a missing
     * key.
     */
    var latitude: Double = 0.toDouble()
    var longitude: Double = 0.toDouble()
    var title: String? = null
    /**
     * initialize overwrites this with the argument, which is null if the key is missing.
     */
    var categoryIcon: String? = ""
    /**
     * onClick reads this null-safely, so the recenter button does nothing while it is null.
     */
    var googleMap: GoogleMap? = null

  override fun initialize(): Unit {
    // Without arguments, every field keeps its initial value.
    arguments?.let { bundle ->
            bundle.getString("source_screen")
            title = bundle.getString("title")
            latitude = bundle.getDouble("latitude")
            longitude = bundle.getDouble("longitude")
            categoryIcon = bundle.getString("category_icon")
        }
  }

  override fun initViews(): Unit {
    binding!!.ilTopBar.tvTitle.text = title
    // The map arrives asynchronously through a callback built with this fragment, so code that
    // needs the map must wait for that callback.
    binding!!.mapView.getMapAsync(MapReadyCallback(this, 0))
  }

  override fun setupObservers(): Unit {
    // This fragment is the listener for all three views, and onClick tells them apart by
    // reference.
    binding!!.ilTopBar.ivBack.setOnClickListener(this)
        binding!!.ivCurrentLocation.setOnClickListener(this)
        binding!!.btnGetDirections.setOnClickListener(this)
  }

  public override fun onClick(view: View): Unit {
    when {
            // A view that matches no branch is ignored.
            view == binding!!.ilTopBar.ivBack -> navigateBack()
            view == binding!!.ivCurrentLocation -> googleMap?.animateCamera(
                    CameraUpdateFactory.newLatLngZoom(
                            LatLng(mAppSharedStorage.getLatitude().toDouble(),
                                    mAppSharedStorage.getLongitude().toDouble()), 12f)
            )
            view == binding!!.btnGetDirections -> {
                val context = requireContext()
                // The route starts at the stored position, not at the map's camera.
                val source = LatLng(mAppSharedStorage.getLatitude().toDouble(), mAppSharedStorage.getLongitude().toDouble())
                val destination = LatLng(latitude, longitude)
                // Start 25.2,55.3 and end 25.1,55.2 give saddr=25.2,55.3&daddr=25.1,55.2. The
                // system picks the app that handles the intent, and startActivity throws if none
                // can.
                context.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse("http://maps.google.com/maps?saddr=${source.latitude},${source.longitude}&daddr=${destination.latitude},${destination.longitude}")))
            }
        }
  }

  /**
   * The MapView is torn down before super, while binding is still non-null here.
   */
  public override fun onDestroyView(): Unit {
    binding!!.mapView.onDestroy()
    super.onDestroyView()
  }

  public override fun onLowMemory(): Unit {
    super.onLowMemory()
    binding!!.mapView.onLowMemory()
  }

  /**
   * The MapView resumes first and pauses first, mirroring onStart and onStop around super.
   */
  public override fun onResume(): Unit {
    binding!!.mapView.onResume()
    super.onResume()
  }

  public override fun onStart(): Unit {
    super.onStart()
    binding!!.mapView.onStart()
  }

  public override fun onPause(): Unit {
    binding!!.mapView.onPause()
    super.onPause()
  }

  public override fun onStop(): Unit {
    binding!!.mapView.onStop()
    super.onStop()
  }

  /**
   * Uses safe calls, unlike the other callbacks, so the map state is skipped when no view is
   * bound.
   */
  public override fun onSaveInstanceState(outState: Bundle): Unit {
    super.onSaveInstanceState(outState)
    binding?.mapView?.onSaveInstanceState(outState)
  }

  public override fun onViewCreated(view: View, savedInstanceState: Bundle?): Unit {
    // The MapView gets onCreate with the saved state before super.onViewCreated runs.
    binding!!.mapView.onCreate(savedInstanceState)
    super.onViewCreated(view, savedInstanceState)
  }

  companion object
}
