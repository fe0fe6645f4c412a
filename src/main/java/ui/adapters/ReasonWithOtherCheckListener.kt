package ui.adapters

import android.widget.CompoundButton
import app.account.model.DeleteReasons
import app.viewholders.ReasonWithOtherViewHolder

/**
 * A delete reason's radio button: ticking it makes it the only chosen reason (the list is drawn
 * again, showing the text field for OTHER) and reports it with the words typed so far.
 */
class ReasonWithOtherCheckListener(
    private val holder: ReasonWithOtherViewHolder,
    private val item: DeleteReasons,
    private val data: ArrayList<DeleteReasons>,
) : CompoundButton.OnCheckedChangeListener {
    override fun onCheckedChanged(buttonView: CompoundButton?, isChecked: Boolean) {
        if (!item.isChecked) {
            data.forEach { it.isChecked = false }
            item.isChecked = true
            holder.bindingAdapter?.notifyDataSetChanged()
        }
        holder.onSelectReason.invoke(
            item.reasonText ?: "",
            item.reasonType ?: "",
            holder.binding.reasonInput.text.toString().trim(),
        )
    }
}
