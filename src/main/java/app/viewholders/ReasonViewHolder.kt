/*
 * Binds one unsubscribe option as a radio button in a single-choice list whose checked state lives
 * in the items. The callback gets the option text and subscribe value, defaulting to "" and 0.
 */
package app.viewholders

import android.view.View
import app.account.model.UnsubscribeOptions
import app.common.BaseViewHolder
import app.ui.binding.DeleteReasonBinding

class ReasonViewHolder(
    private val binding: DeleteReasonBinding,
    private val onSelectReason: (reason: String, subscribe: Int) -> Unit,
) : BaseViewHolder<UnsubscribeOptions>(binding.root) {

    override fun bind(position: Int, data: ArrayList<UnsubscribeOptions>) {
        val item = data[position]

        binding.radioButton.text = item.optionText

        if (position == data.size - 1) {
            binding.separator.visibility = View.GONE
        }

        binding.radioButton.apply {
            // The listener is detached before isChecked is set, so restoring the state during bind
            // does not run the selection logic.
            setOnCheckedChangeListener(null)
            isChecked = item.isChecked
            setOnCheckedChangeListener { _, _ ->
                if (!item.isChecked) {
                    data.forEach {
                        it.isChecked = false
                    }
                    item.isChecked = true
                    bindingAdapter?.notifyDataSetChanged()
                }
                onSelectReason.invoke(item.optionText ?: "", item.subscribe ?: 0)
            }
        }
    }
}
