/*
 * Binds a titled section and passes its items to a new ViewTypeAdapter picked by section type. A
 * "show all" text goes through RecyclerShowAllAction to onHomeClick. The spacing decoration is
 * added only once per RecyclerView.
 */
package app.home

import home.adapter.ViewTypeAdapter
import androidx.core.view.isVisible
import enums.EnumHomeClickType
import app.common.BaseViewHolder
import app.ui.binding.MainSectionBinding
import decoration.SpacingItemDecoration
import alraro.esaad.ae.esaad_alraro.R
import home.sections.Section
import util.getSectionType
import app.ui.util.setOnClick

class RecyclerSectionViewHolder(
    val binding: MainSectionBinding,
    val onHomeClick: (EnumHomeClickType, Any?) -> Unit,
) : BaseViewHolder<Section>(binding.root) {

    override fun bind(position: Int, data: ArrayList<Section>) {
        val item = data[position]
        // The title shows only when the section has an identifier. The "show all" text needs
        // showAll to be exactly true.
        binding.titleText.isVisible = item.sectionIdentifier != null
        binding.showAllText.isVisible = item.showAll == true
        binding.titleText.text = item.title.orEmpty()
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
            // The count check stops reused holders from adding a second decoration, which would
            // apply the gaps again.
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

        // The click listener is set even when the link is hidden or the section has no items.
        binding.showAllText.setOnClick(RecyclerShowAllAction(this, item))
    }
}
