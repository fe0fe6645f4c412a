/*
 * Binds one star-rating option as a selectable label. Tapping it makes it the only selected entry,
 * reports it, and redraws the list.
 */
package ui.adapters

import app.ui.binding.TitleBinding
import app.common.BaseViewHolder
import app.merchant.CustomRatingStars
import app.ui.util.setOnClick

class RatingViewHolder(
    private val binding: TitleBinding,
    private val onStarsClick: ((stars: CustomRatingStars) -> Unit)
) : BaseViewHolder<CustomRatingStars>(binding.root) {
    override fun bind(position: Int, data: ArrayList<CustomRatingStars>) {
        val ratingStars = data[position]

        binding.text.apply {
            text = ratingStars.star.toString()
            isSelected = ratingStars.isSelected
            setOnClick {
                // Clearing every entry first leaves at most one selection. notifyDataSetChanged
                // then rebinds all rows so the old highlight disappears. A null bindingAdapter
                // skips the redraw.
                data.forEach {
                    it.isSelected = false
                }
                ratingStars.isSelected = true
                onStarsClick(ratingStars)
                bindingAdapter?.notifyDataSetChanged()
            }
        }
    }
}
