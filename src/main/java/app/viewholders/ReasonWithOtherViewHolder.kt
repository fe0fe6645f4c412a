/*
 * Binds one account-deletion reason as a radio button, with a free-text box that appears only for
 * the checked reason of type "OTHER". The checked reason is drawn in a bold font and the others in
 * a regular one. Checking is handled by ReasonWithOtherCheckListener, which receives this holder,
 * the item and the full list. Text typed in the box is reported along with the reason's text and
 * type.
 */
package app.viewholders

import android.text.Editable
import android.text.TextWatcher
import android.view.View
import androidx.core.view.isVisible
import app.account.model.DeleteReasons
import app.common.BaseViewHolder
import app.ui.binding.DeleteReasonBinding
import alraro.esaad.ae.esaad_alraro.R
import fonts.FontLoader
import ui.adapters.ReasonWithOtherCheckListener

class ReasonWithOtherViewHolder(
    val binding: DeleteReasonBinding,
    val onSelectReason: (reason: String, reasonType: String, inputReason: String) -> Unit,
) : BaseViewHolder<DeleteReasons>(binding.root) {

    companion object {
        const val DEFAULT_INDEX = 0
    }

    override fun bind(position: Int, data: ArrayList<DeleteReasons>) {
        val item = data[position]

        binding.radioButton.text = item.reasonText

        // The last row has no separator below it.
        if (position == data.size - 1) {
            binding.separator.visibility = View.GONE
        }

        binding.radioButton.apply {
            // Detaching the listener first keeps the isChecked assignment below from triggering
            // the check listener during bind.
            setOnCheckedChangeListener(null)

            isChecked = item.isChecked

            // The free-text input is only shown for the checked "OTHER" reason
            binding.reasonInput.isVisible = item.isChecked && item.reasonType == "OTHER"

            typeface = if (item.isChecked) {
                FontLoader.loadFont(R.font.dubai_bold, itemView.context)
            } else {
                FontLoader.loadFont(R.font.dubai_regular, itemView.context)
            }

            setOnCheckedChangeListener(
                ReasonWithOtherCheckListener(
                    holder = (this@ReasonWithOtherViewHolder),
                    item = item,
                    data = data,
                )
            )
        }
        binding.reasonInput.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(chars: CharSequence?, start: Int, before: Int, count: Int) {
            }

            override fun onTextChanged(chars: CharSequence?, start: Int, before: Int, count: Int) {
            }

            override fun afterTextChanged(editableText: Editable?) {
                val text = editableText.toString()
                // Reports the trimmed text read from the input itself, with the item's text and
                // type, and uses empty strings for nulls.
                onSelectReason.invoke(
                    item.reasonText ?: "",
                    item.reasonType ?: "",
                    binding.reasonInput.text.toString().trim()
                )
            }
        })
    }
}
