/*
 * Binds one outlet to a reused list row. Each bind overwrites every field and installs new
 * listener objects that hold this holder and the outlet. Those listeners reach the screen's lambda
 * only through onClick.
 */
package ui.adapters

import androidx.recyclerview.widget.RecyclerView
import app.merchant.Outlets
import app.ui.binding.ItemOutletBinding
import app.ui.util.setOnClick
import enums.EnumCategoryClickType

/**
 * OutletAdapter3's row: the outlet's name and address and its favourite mark; a tap on the row
 * sends MERCHANT (MerchantClickAction2), a toggle of the mark FAVOURITE (CheckedChangeListener2), each with the outlet.
 */
class OutletViewHolder2(
    private val binding: ItemOutletBinding,
    private val onOutletClick: (EnumCategoryClickType, Any) -> Unit
) : RecyclerView.ViewHolder(binding.root) {

    fun bind(outlet: Outlets) {
        // A null name or address becomes empty text, so a recycled row never keeps the previous
        // outlet's words.
        binding.tvOutletName.text = outlet.outletName ?: ""
        binding.tvAddress.text = outlet.address ?: ""
        // The listener goes before isChecked is set, so a rebind sends no click.
        binding.cbFavourite.setOnCheckedChangeListener(null)
        binding.cbFavourite.isChecked = outlet.isFavourite == true
        // A new listener on each bind ties the toggle to this outlet, not to the one the recycled
        // row showed before.
        binding.cbFavourite.setOnCheckedChangeListener(CheckedChangeListener2(this, outlet, 0))
        binding.root.setOnClick(MerchantClickAction2(this, outlet))
    }

    /** A tap's type with its outlet, to the screen's callback. */
    fun onClick(type: EnumCategoryClickType, item: Any) = onOutletClick(type, item)
}
