/*
 * Shows a diffed list of SectionItem rows in which every row is an offer card built by
 * ShowAllOfferViewHolder; HomeDiffCallback decides which rows changed, and card clicks go to the
 * callback given to the constructor.
 */
package home.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.common.BaseViewHolder
import app.ui.binding.ShowAllOfferItemBinding
import enums.EnumHomeClickType
import cards.ShowAllOfferViewHolder
import home.sections.SectionItem
import paging.DiffListAdapter

class DiffHomeAdapter(
    context: Context, onHomeClick: (EnumHomeClickType, Any) -> Unit
) : DiffListAdapter<SectionItem>(HomeDiffCallback()) {
    private val homeClickListener: (EnumHomeClickType, Any) -> Unit

    init {
        homeClickListener = onHomeClick
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val item = getItem(position)
        // A null item is not bound, so the holder keeps whatever it showed before.
        if (item != null) {
            // Filling goes through onRestoreState rather than bind, and the cast throws if the
            // holder does not extend BaseViewHolder.
            val holderItem = holder as BaseViewHolder<SectionItem?>?
            holderItem!!.onRestoreState(item)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val binding = ShowAllOfferItemBinding.inflate(LayoutInflater.from(parent.context), parent)
        return ShowAllOfferViewHolder(binding, homeClickListener)
    }
}
