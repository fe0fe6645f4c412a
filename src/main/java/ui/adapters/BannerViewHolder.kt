/*
 * Binds one category banner by loading its image and reporting taps to the callback as a BANNER
 * click with the banner item.
 */
package ui.adapters

import app.ui.binding.ImageItemBinding
import app.common.BaseViewHolder
import app.merchant.CategoryBanner
import enums.EnumCategoryClickType
import util.loadImageWithDefaults
import app.ui.util.setOnClick

class BannerViewHolder(
    private val binding: ImageItemBinding,
    private val onBannerClick: ((type: EnumCategoryClickType, item: Any) -> Unit)
) : BaseViewHolder<CategoryBanner>(binding.root) {
    override fun bind(position: Int, data: ArrayList<CategoryBanner>) {
        val bannerItem = data[position]
        binding.image.apply {
            // A null banner URL becomes an empty string, so the loader gets a non-null value.
            loadImageWithDefaults(bannerItem.bannerUrl ?: "")
            setOnClick {
                onBannerClick(EnumCategoryClickType.BANNER, bannerItem)
            }
        }
    }
}
