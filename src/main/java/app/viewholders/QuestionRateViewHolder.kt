/*
 * Binds one happiness-meter question whose three smiley icons act as a single choice stored in the
 * item. Bind clears all three icons, then restores the stored smiley if a rating exists. Touching
 * an icon writes its smiley and ratingSelected into the item and selects only that icon. The
 * no-argument callback runs on each restore and on each touch.
 */
package app.viewholders

import android.annotation.SuppressLint
import app.common.BaseViewHolder
import app.ui.binding.QuestionRateBinding
import model.HappinessMeterQuestion

class QuestionRateViewHolder(
    private val binding: QuestionRateBinding,
    private val onQuestionRate: () -> Unit,
) : BaseViewHolder<HappinessMeterQuestion>(binding.root) {

    @SuppressLint("ClickableViewAccessibility")
    override fun bind(position: Int, data: ArrayList<HappinessMeterQuestion>) {
        val item = data[position]
        binding.tvQuestion.text = item.text
        // Resetting first keeps a recycled view from showing the previous question's choice.
        binding.ivSad.isSelected = false
        binding.ivNeutral.isSelected = false
        binding.ivHappy.isSelected = false

        if (item.ratingSelected == true) {
            // An unknown smiley string leaves all icons unselected, but the callback still fires.
            when (item.smiley) {
                "HAPPY" -> binding.ivHappy.isSelected = true
                "SAD" -> binding.ivSad.isSelected = true
                "NEUTRAL" -> binding.ivNeutral.isSelected = true
            }
            onQuestionRate.invoke()
        }

        // Each touch listener returns true, which consumes every touch event, so the item update
        // and callback run on each event of a gesture (down, move, up), not once per tap.
        binding.ivSad.setOnTouchListener { _, _ ->
            item.apply {
                smiley = "SAD"
            }
            binding.ivSad.isSelected = true
            binding.ivNeutral.isSelected = false
            binding.ivHappy.isSelected = false
            item.ratingSelected = true
            onQuestionRate.invoke()
            true
        }

        binding.ivNeutral.setOnTouchListener { _, _ ->
            item.apply {
                smiley = "NEUTRAL"
            }
            binding.ivSad.isSelected = false
            binding.ivNeutral.isSelected = true
            binding.ivHappy.isSelected = false
            item.ratingSelected = true
            onQuestionRate.invoke()
            true
        }

        binding.ivHappy.setOnTouchListener { _, _ ->
            item.apply {
                smiley = "HAPPY"
            }
            binding.ivSad.isSelected = false
            binding.ivNeutral.isSelected = false
            binding.ivHappy.isSelected = true
            item.ratingSelected = true
            onQuestionRate.invoke()
            true
        }
    }
}
