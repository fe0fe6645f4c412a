/*
 * Lists merchant ratings in a RecyclerView and inflates one review row per item. Unlike the other
 * adapters here, it passes no click callback to its holder.
 */
package app.adapters2

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.common.BaseListAdapter
import app.common.BaseViewHolder
import app.merchant.MerchantRating
import app.ui.binding.ReviewBinding
import ui.adapters.ReviewViewHolder

class ReviewAdapter(
    context: Context
) : BaseListAdapter<MerchantRating>(context) {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val binding = ReviewBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return ReviewViewHolder(binding)
    }

    /**
     * The holder receives the full list and the position and reads its own rating from them.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        (holder as BaseViewHolder<MerchantRating>).bind(position, items)
    }

}
