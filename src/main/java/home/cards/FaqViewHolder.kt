/*
 * Expand state lives on the SectionItem rather than the view, so a recycled holder restores each
 * question's open or closed state on bind. Both the row and the arrow change that state and then
 * call show, which keeps the arrow and the answer in step.
 */
package home.cards

import android.graphics.Typeface
import androidx.core.view.isVisible
import app.common.BaseViewHolder
import app.ui.binding.AnswerBinding
import home.sections.SectionItem
import app.ui.util.setOnClick

/** A question whose answer opens and closes on a tap; the arrow's checked state follows it. */
class FaqViewHolder(val binding: AnswerBinding) : BaseViewHolder<SectionItem>(binding.root) {
    override fun bind(position: Int, data: ArrayList<SectionItem>) {
        val item = data[position]
        binding.tvQuestion.text = item.title.orEmpty()
        binding.tvAnswer.text = item.description.orEmpty()
        show(item)
        binding.root.setOnClick {
            item.isExpanded = !item.isExpanded
            show(item)
        }
        binding.ivArrow.setOnClick {
            // Copies the arrow's checked state instead of flipping the flag, so the item and the
            // arrow agree whatever the arrow already did on its own tap.
            item.isExpanded = binding.ivArrow.isChecked
            show(item)
        }
    }

    /** The question in bold while its answer shows (CheckedChangeListener2's kind 1). */
    fun setTitleBold(bold: Boolean) = binding.tvQuestion.setTypeface(null, if (bold) Typeface.BOLD else Typeface.NORMAL)

    private fun show(item: SectionItem) {
        binding.ivArrow.isChecked = item.isExpanded
        binding.tvAnswer.isVisible = item.isExpanded
    }
}
