/*
 * Supplies the Huawei map's marker info window from one view binding, inflated once and reused for
 * every marker. Each request rebinds that view from the marker's tag when the tag is an Outlet. It
 * fills in the outlet name, the validity date, a tag list through InfoOutletAdapter, and an image
 * that Picasso loads asynchronously. When the image arrives, MarkerRefreshCallback hides and
 * re-shows the window if it is still open.
 */
package app.adapters2

import android.content.Context
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import com.huawei.hms.maps.HuaweiMap
import com.huawei.hms.maps.model.Marker
import app.ui.binding.InfoWindowBinding
import home.adapter.InfoOutletAdapter
import com.squareup.picasso.Picasso as ImageLoader
import com.squareup.picasso.RequestCreator as ImageRequest
import com.squareup.picasso.Callback as LoadCallback
import app.ui.util.isRtl
import app.merchant.Outlets as Outlet

class MapInfoWindowAdapter (private val context: Context) : HuaweiMap.InfoWindowAdapter {

    private val binding: InfoWindowBinding = InfoWindowBinding.inflate(LayoutInflater.from(context))

    fun bindMarker(marker: Marker){
        val merchantOutlet = marker.tag
        // If the tag is not an Outlet, the binding is left untouched and the returned view shows
        // whatever was last bound.
        if (merchantOutlet != null && merchantOutlet is Outlet) {
            val imageLoader = ImageLoader.with(context)
            val imageRequest: ImageRequest =
                imageLoader.load(merchantOutlet.imageUrl)
			
            // Load your image in the image request
            imageRequest.into(binding.outletImage, MarkerRefreshCallback(marker))
            imageLoader.invalidate(merchantOutlet.imageUrl)
            // Now we have the merchant outlet object - we can show more details
            val infoOutletAdapter = InfoOutletAdapter(context)
            binding.tagsList.setAdapter(infoOutletAdapter)
            infoOutletAdapter.updateItems(merchantOutlet.tags)
            binding.outletNameText.text = merchantOutlet.outletName

            with(binding.validityText) {
                text = merchantOutlet.validTillDate
                // In right-to-left layouts the date text stays left-to-right and is aligned to the
                // end.
                if (isRtl()) {
                    textDirection = View.TEXT_DIRECTION_LTR
                    gravity = Gravity.END
                }
            }
        }
    }

    inner class MarkerRefreshCallback constructor(private val marker: Marker) : LoadCallback {

        override fun onError() {
        }

        // Re-show the window so the freshly loaded image is drawn
        override fun onSuccess() {
            // Only a window that is still open gets refreshed. A window closed before loading
            // finished stays closed.
            if (marker.isInfoWindowShown) {
                marker.hideInfoWindow()
                marker.showInfoWindow()
            }
        }

    }


    override fun getInfoContents(marker: Marker): View? {
        // Defines the content of the InfoWindow
        bindMarker(marker)
        return binding.root
    }

    override fun getInfoWindow(marker: Marker): View? {
        // Defines the contents of the InfoWindow
        bindMarker(marker)
        return binding.root
    }
}
