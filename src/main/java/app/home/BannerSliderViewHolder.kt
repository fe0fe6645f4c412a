/*
 * Binds the home page's top section: a search field above a paged banner with a dot indicator. The
 * search hint uses the section's placeholder, or a stock string when there is none. When the
 * section has items, they feed a new banner adapter, the indicator is styled and attached to the
 * pager, and taps on the search field report SEARCH with the slides. In right-to-left layouts both
 * pager and indicator are mirrored.
 */
package app.home

import adapter.BannerAdapter
import app.common.BaseViewHolder
import binding.HomeBannerBinding as BannerSliderBinding
import alraro.esaad.ae.esaad_alraro.R
import enums.EnumHomeClickType
import home.sections.Section
import app.ui.util.isRtl
import app.ui.util.setOnClick

class BannerSliderViewHolder(val binding: BannerSliderBinding, val onHomeClick: (EnumHomeClickType, Any?) -> Unit) :
    BaseViewHolder<Section>(binding.root) {

    override fun bind(position: Int, data: ArrayList<Section>) {
        val item = data[position]
        binding.tvSearch.text = item.searchBar?.placeholder?: binding.tvSearch.context.getString(R.string.what_are_you_looking_for)

        item.sectionItems?.let { slides ->
            val adapter = BannerAdapter(itemView.context, slides, onHomeClick)
            binding.vpBanner.adapter = adapter

            val unselectedColor: Int = itemView.context.getColor(R.color.color_gray_d9d9d9)
            val selectedColor: Int = itemView.context.getColor(R.color.color_green_008755)

            // Configure the indicator's colours and dimensions
            binding.circleIndicator.apply {
                run {
                    setSliderColor(unselectedColor, selectedColor)
                    val w = resources.getDimension(R.dimen.d_8)
                    setSliderWidth(w, w)
                    setSliderGap(resources.getDimension(R.dimen.d_2))
                    setSlideMode(2)
                    setIndicatorStyle(0)
                }
            }
            // The indicator is attached only after its colours and sizes are set.
            binding.circleIndicator.setupWithViewPager(binding.vpBanner)
            // This listener is set only inside the items block, so a section with null items
            // leaves the search field with whatever listener it already had.
            binding.tvSearch.setOnClick {
                onHomeClick(EnumHomeClickType.SEARCH, slides)
            }

            binding.apply {
                if (isRtl()) {
                    // A 180 degree turn around the vertical axis mirrors both views, so the paging
                    // direction and dot order follow a right-to-left layout.
                    circleIndicator.rotationY = 180F
                    circleIndicator.rotationY = 180F
                    vpBanner.rotationY = 180F
                    vpBanner.rotationY = 180F
                }
            }

        }
    }
}
