package home.cards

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
            item.isExpanded = binding.ivArrow.isChecked
            show(item)
        }
    }

    private fun show(item: SectionItem) {
        binding.ivArrow.isChecked = item.isExpanded
        binding.tvAnswer.isVisible = item.isExpanded
    }
}
