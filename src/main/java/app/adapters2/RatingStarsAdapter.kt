/*
 * Shows a list of star-rating choices the same way as the other adapters. submitList swaps the
 * contents of items and redraws every row. Each RatingViewHolder receives the full list and its
 * position at bind time, and every holder created is given onStarsClick.
 */
package app.adapters2

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.common.BaseListAdapter
import app.common.BaseViewHolder
import app.merchant.CustomRatingStars
import app.ui.binding.TitleBinding as ItemMerchantRatingStarsBinding
import ui.adapters.RatingViewHolder

class RatingStarsAdapter(
    context: Context,
    private val onStarsClick: (CustomRatingStars) -> Unit
) : BaseListAdapter<CustomRatingStars>(context = context) {

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        (holder as BaseViewHolder<CustomRatingStars>).bind(
            position = position,
            data = items
        )
    }

    /** The star values to show; the sheet keeps the same items, whose selection the rows change. */
    fun submitList(list: List<CustomRatingStars>) {
        // Clearing first means a shorter new list leaves no stale rows: with 5 old values and 3
        // new ones, items ends up holding exactly the 3.
        items.clear()
        items.addAll(list)
        notifyDataSetChanged()
    }

    /**
     * Each holder gets its own inflated binding; attachToParent is false because RecyclerView adds
     * the row view to parent itself.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val binding =
            ItemMerchantRatingStarsBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return RatingViewHolder(binding, onStarsClick)
    }
}
