package alraro.esaad.ae.esaad_alraro.category.presentation.adapters

import android.content.Context
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import com.squareup.picasso.Callback
import com.squareup.picasso.Picasso
import app.merchant.Outlets as Outlet
import app.ui.binding.InfoWindowBinding
import app.ui.util.isRtl
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.model.Marker
import home.adapter.InfoOutletAdapter

internal class CustomInfoWindowAdapter(private val context: Context) : GoogleMap.InfoWindowAdapter {

    /**
     * One binding is shared by every marker, so each render overwrites what the previous marker
     * showed.
     */
    private val binding = InfoWindowBinding.inflate(LayoutInflater.from(context))

    /**
     * Failures are ignored; the window keeps whatever image it had.
     */
    class MarkerRefreshCallback(private val marker: Marker) : Callback {
        override fun onError() { /* No op */
        }

        override fun onSuccess() {
            // If currently shown marker is this marker, then calling
            // hideInfoWindow() and then showInfoWindow() on it will
            // cause a refresh of content. Useful to load remote image(s)
            // in the info window.
            if (marker.isInfoWindowShown) {
                // Hiding then showing makes the map call the adapter again, re-rendering with the
                // now loaded image.
                marker.hideInfoWindow()
                marker.showInfoWindow()
            }
        }
    }

    private fun renderWindowInfo(marker: Marker) {
        val data = marker.tag
        // A marker whose tag is not an Outlet leaves the view unchanged, still showing the last
        // rendered outlet.
        if (data != null && data is Outlet) {
            val imageLoader = Picasso.with(context)
            val url = data.imageUrl
            imageLoader.load(url).into(binding.outletImage, MarkerRefreshCallback(marker))
            imageLoader.invalidate(url)

            val adapter = InfoOutletAdapter(context)
            // A fresh tag adapter per render avoids keeping tags from another outlet.
            binding.tagsList.adapter = adapter
            adapter.updateList(data.tags)
            binding.outletNameText.text = data.outletName

            val validity = binding.validityText
            validity.text = data.validTillDate

            // In RTL layouts the date stays left-to-right but is aligned to the end
            if (isRtl()) {
                validity.textDirection = View.TEXT_DIRECTION_LTR
                validity.gravity = (Gravity.END)
            }
        }
    }

    override fun getInfoContents(marker: Marker): View {
        renderWindowInfo(marker)
        return binding.root
    }

    /**
     * Returning a view here means the map uses it as the whole window and does not fall back to
     * getInfoContents.
     */
    override fun getInfoWindow(marker: Marker): View {
        renderWindowInfo(marker)
        return binding.root
    }

}
