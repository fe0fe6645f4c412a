/*
 * Binds one footer link's text and sends that link on a tap. The callback accepts Any?, unlike the
 * feed holders' callbacks, yet this holder always passes the bound item.
 */
package home.cards

import app.common.BaseViewHolder
import app.ui.binding.FooterItemBinding
import enums.EnumHomeClickType
import home.sections.FooterItems
import app.ui.util.setOnClick

/** A footer link under the FAQ; a tap sends the link as FOOTER_CLICK. */
class FooterViewHolder(
    val binding: FooterItemBinding,
    val onHomeClick: (EnumHomeClickType, Any?) -> Unit
) : BaseViewHolder<FooterItems>(binding.root) {
    override fun bind(position: Int, data: ArrayList<FooterItems>) {
        val item = data[position]
        binding.tvText.text = item.text.orEmpty()
        binding.root.setOnClick { onHomeClick(EnumHomeClickType.FOOTER_CLICK, item) }
    }
}
