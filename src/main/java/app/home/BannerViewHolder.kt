/*
 * Builds the home banner carousel: it puts a fixed video entry before the section's items, gives
 * that list to a BannerAdapter on the pager, styles the circle indicator and attaches it, and
 * mirrors both views for right-to-left layouts. Page clicks go back to the caller through
 * onHomeClick. When the section has no item list, nothing is bound.
 */
package app.home

import adapter.BannerAdapter
import androidx.core.view.isVisible
import enums.EnumHomeClickType
import app.common.BaseViewHolder
import binding.GuestBannerBinding as BannerBinding
import alraro.esaad.ae.esaad_alraro.R
import home.sections.Section
import home.sections.SectionItem
import app.ui.util.getAppComponent
import app.ui.util.isRtl

class BannerViewHolder(
    val binding: BannerBinding,
    val onHomeClick: (EnumHomeClickType, Any?) -> Unit,
) : BaseViewHolder<Section>(binding.root) {

    override fun bind(position: Int, data: ArrayList<Section>) {
        val item = data[position]
        // This extra entry is rebuilt from string resources on every bind, and the deeplink is the
        // scheme prefix joined to the resource text.
        val videoItem = SectionItem(
            deeplink = "esaadcard://${view.context.getString(R.string.deeplink_activate)}",
            title = view.context.getString(R.string.video_text)
        )
        item.sectionItems?.let {
            // The logo shows only when the app component reports no session token.
            binding.ivLogo.isVisible =
                !binding.root.context.getAppComponent().hasSessionToken()
            // The video entry comes first, ahead of the section's own list, which stays as it is.
            binding.vpBanner.adapter = BannerAdapter(view.context, listOf(videoItem) + it, onHomeClick)

            val unselectedColor = view.context.getColor(R.color.color_gray_d9d9d9)
            val selectedColor = view.context.getColor(R.color.color_green_008755)

            // The options are set before setupWithViewPager so the indicator
            // uses them when it attaches.
            binding.circleIndicator.apply {
                // configure the indicator's options directly
                setSliderColor(unselectedColor, selectedColor)

                val radius = resources.getDimension(R.dimen.d_8)
                setSliderWidth(radius, radius)

                val padding = resources.getDimension(R.dimen.d_2)
                setSliderGap(padding)

                setSlideMode(2)
                setIndicatorStyle(0)
                setupWithViewPager(binding.vpBanner)
            }

            binding.apply {
                // A rotationY of 180 flips the pager and indicator horizontally, so swipe
                // direction and dot order follow the RTL layout. Nothing resets the flip when
                // isRtl() is false.
                if (isRtl()) {
                    circleIndicator.rotationY = 180f
                    circleIndicator.rotationY = 180f
                    vpBanner.rotationY = 180f
                    vpBanner.rotationY = 180f
                }
            }
        }
    }
}
