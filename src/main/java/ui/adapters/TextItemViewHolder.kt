/*
 * Binds the string at the given position to the row's single text view.
 */
package ui.adapters

import app.common.BaseViewHolder
import app.ui.binding.TextItemBinding
import java.util.ArrayList

class TextItemViewHolder(
    val binding: TextItemBinding
) : BaseViewHolder<String>(binding.root) {

    override fun bind(position: Int, data: ArrayList<String>) {
        val binding = binding
        binding.text.text = data[position]
    }
}
