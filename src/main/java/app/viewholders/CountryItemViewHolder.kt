/*
 * Binds one Nationality row, showing its name, flag and a check mark when selected, and passes
 * clicks to the callback.
 */
package app.viewholders

import androidx.core.view.isVisible
import app.account.model.Nationality
import app.common.BaseViewHolder
import app.ui.binding.CountryItemBinding
import app.ui.util.loadFlag
import app.ui.util.setOnClick

class CountryItemViewHolder(
    private val binding: CountryItemBinding,
    private val onCountryClick: (position: Int, item: Any) -> Unit,
) : BaseViewHolder<Nationality>(binding.root) {

    override fun bind(position: Int, data: ArrayList<Nationality>) {
        val item = data[position]

        binding.nameText.text = item.name ?: ""

        binding.checkIcon.isVisible = item.isSelected

        // A null country code is passed on as an empty string.
        binding.flagImage.loadFlag(item.countryCode ?: "")

        binding.root.setOnClick {
            // layoutPosition is read at click time, so it gives the row's current place rather
            // than the position seen during bind.
            onCountryClick.invoke(layoutPosition, item)
        }
    }
}
