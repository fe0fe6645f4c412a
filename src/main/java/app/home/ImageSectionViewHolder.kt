/*
 * Binds a section with a title, an icon, an optional "show all" link and a list of items. The
 * items go to a new ViewTypeAdapter chosen by section type. The spacing decoration is added only
 * once. The show-all click goes through ImageSectionShowAllAction to onHomeClick.
 */
package app.home

import home.adapter.ViewTypeAdapter
import androidx.core.view.isVisible
import enums.EnumHomeClickType
import app.common.BaseViewHolder
import binding.NearbySectionBinding as ImageSectionBinding
import decoration.SpacingItemDecoration
import alraro.esaad.ae.esaad_alraro.R
import home.sections.Section
import util.getSectionType
import util.loadImageWithDefaults
import app.ui.util.setOnClick

class ImageSectionViewHolder(
    val binding: ImageSectionBinding,
    val onHomeClick: (EnumHomeClickType, Any?) -> Unit,
) : BaseViewHolder<Section>(binding.root) {

    override fun bind(position: Int, data: ArrayList<Section>) {
        val item = data[position]
        // The title is hidden when sectionIdentifier is null, but its text is still set. A null
        // showAll counts as false.
        binding.tvSectionTitle.isVisible = item.sectionIdentifier != null
        binding.tvShowAll.isVisible = item.showAll == true
        binding.tvSectionTitle.text = item.title.orEmpty()
        binding.ivIcon.loadImageWithDefaults(item.imageUrl.orEmpty())
        item.sectionItems?.let { items ->
            // 3 is the default section type
            val sectionType = item.sectionIdentifier?.getSectionType()
                ?: 3
            val adapter = ViewTypeAdapter(view.context, sectionType, onHomeClick)
            binding.recyclerView.adapter = adapter
            adapter.updateItems(items)

            val edgeSpacing = view.context.resources.getDimension(R.dimen.d_8)
            val itemSpacing = view.context.resources.getDimension(R.dimen.d_6)
            val startSpacing = view.context.resources.getDimension(R.dimen.d_16)
            // Holders are reused, so the decoration is added only when none is present. Without
            // this check, each bind would add another decoration and stack the spacing.
            if (binding.recyclerView.itemDecorationCount == 0) {
                val spacingItemDecoration = SpacingItemDecoration(
                    edgeSpacing.toInt(),
                    itemSpacing.toInt(),
                    startSpacing.toInt(),
                    8,
                    includeEdge = true
                )
                binding.recyclerView.addItemDecoration(spacingItemDecoration)
            }
        }

        binding.tvShowAll.setOnClick(ImageSectionShowAllAction(this, item))
    }
}
