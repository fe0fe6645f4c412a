/*
 * Binds an outlet radio row, showing its address and its checked flag, and attaches a
 * CheckChangeListener of type 0 over the whole list to keep a single outlet selected.
 */
package ui.adapters

import app.common.BaseViewHolder
import app.merchant.MerchantOutlet
import app.ui.binding.RadioItemBinding

class OutletRadioViewHolder(
    val binding: RadioItemBinding,
    val onOutletSelected: (MerchantOutlet) -> Unit
) : BaseViewHolder<MerchantOutlet>(binding.root) {

    override fun bind(position: Int, data: ArrayList<MerchantOutlet>) {
        val outlet = data[position]
        with(binding) {
            // Removed before isChecked is set so that rebinding does not trigger selection and
            // redraw.
            radioButton.setOnCheckedChangeListener(null)
            radioButton.text = outlet.address
            radioButton.isChecked = outlet.isChecked
            radioButton.setOnCheckedChangeListener(CheckChangeListener(outlet,data,this@OutletRadioViewHolder,0))
        }
    }

}
