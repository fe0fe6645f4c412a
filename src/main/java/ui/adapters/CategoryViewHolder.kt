/*
 * Binds one category row as a horizontal banner carousel. A new BannerCategoryAdapter is attached
 * on each bind, and a pager snap helper makes the list page one banner at a time. A dots indicator
 * appears only when there is more than one banner. The banner list is handed to the adapter last,
 * after the list view is configured.
 */
package ui.adapters

import androidx.recyclerview.widget.PagerSnapHelper
import app.adapters2.BannerCategoryAdapter
import app.ui.binding.RecyclerListBinding
import app.common.BaseViewHolder
import app.ui3.DotsIndicatorDecoration
import app.merchant.CategoryListData
import enums.EnumCategoryClickType

class CategoryViewHolder(
    private val binding: RecyclerListBinding,
    private val onCategoryClick: ((type: EnumCategoryClickType, item: Any) -> Unit)
) : BaseViewHolder<CategoryListData>(binding.root) {
    override fun bind(position: Int, data: ArrayList<CategoryListData>) {
        // A row with no banner section returns before touching the list.
        val bannerItems = data[position].bannerSection ?: return

        val bannerAdapter =
            BannerCategoryAdapter(itemView.context, onCategoryClick)
        binding.list.apply {
            adapter = bannerAdapter
            // SnapHelper.attachToRecyclerView throws IllegalStateException if the list already has
            // an OnFlingListener, so a rebound holder must skip it.
            if (onFlingListener == null) {
                // attach a snap helper once per list
                PagerSnapHelper().attachToRecyclerView(this)
            }
            if (bannerItems.size > 1) {
                // The count check stops a second indicator being stacked when a recycled holder is
                // rebound.
                if (itemDecorationCount == 0) {
                    addItemDecoration(DotsIndicatorDecoration(context))
                }
            } else {
                if (itemDecorationCount > 0) {
                    // Index 0 is removed because the dots indicator is the only decoration this
                    // holder adds.
                    removeItemDecorationAt(0)
                }
            }
        }
        bannerAdapter.updateItems(bannerItems)
    }
}
