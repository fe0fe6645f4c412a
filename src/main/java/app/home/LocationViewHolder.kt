/*
 * Binds the location prompt section. The title and icon come from the section, and the allow
 * button goes through LocationPermissionAction to onHomeClick.
 */
package app.home

import androidx.core.view.isVisible
import enums.EnumHomeClickType
import app.common.BaseViewHolder
import binding.LocationPermissionBinding as LocationBinding
import home.sections.Section
import util.getSectionType
import util.loadImageWithDefaults
import app.ui.util.setOnClick

class LocationViewHolder(
    val binding: LocationBinding,
    val onHomeClick: (EnumHomeClickType, Any?) -> Unit,
) : BaseViewHolder<Section>(binding.root) {

    override fun bind(position: Int, data: ArrayList<Section>) {
        val item = data[position]
        // section type 2 shows the location icon
        val isLocationSection =
            item.sectionIdentifier?.getSectionType() == 2
        binding.ivLocationIcon.isVisible = isLocationSection
        // The image is loaded even when the icon is hidden, because visibility and loading are set
        // separately. A null URL is passed as an empty string.
        binding.ivLocationIcon.loadImageWithDefaults(item.imageUrl.orEmpty())
        binding.tvSectionTitle.isVisible = item.sectionIdentifier != null
        binding.tvSectionTitle.text = item.title.orEmpty()
        binding.btnAllow.setOnClick(LocationPermissionAction(this))
    }
}
