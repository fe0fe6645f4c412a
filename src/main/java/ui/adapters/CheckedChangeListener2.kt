/*
 * Routes a compound button's checked change to a branch chosen by type, and casts holder and
 * payload to the classes that branch expects; a mismatch throws ClassCastException. Type 0 reports
 * an outlet favourite toggle and ignores isChecked. Type 1 expands or collapses an FAQ answer.
 * Every other type reports a home favourite click.
 */
package ui.adapters

import android.os.Parcelable
import android.view.View
import android.widget.CompoundButton
import androidx.recyclerview.widget.RecyclerView
import app.merchant.Outlets as Outlet
import ui.adapters.OutletViewHolder2 as MerchantClickAction2Holder
import home.cards.FaqViewHolder
import app.home.SectionViewHolder as HomeItemViewHolder
import home.cards.OfferViewHolder as HomeOfferViewHolder
import home.sections.SectionItem
import enums.EnumCategoryClickType
import enums.EnumHomeClickType

internal class CheckedChangeListener2(
    val holder: RecyclerView.ViewHolder,
    val payload: Parcelable,
    val type: Int
) :
    CompoundButton.OnCheckedChangeListener {
    override fun onCheckedChanged(button: CompoundButton?, isChecked: Boolean) {
        when (type) {
            0 -> {
                return (holder as MerchantClickAction2Holder).onClick(EnumCategoryClickType.FAVOURITE, payload as Outlet)
            }
            1 -> {
                val holder = holder as FaqViewHolder
                val binding = holder.binding
                val item = payload as SectionItem
                binding.ivArrow.isChecked = isChecked
                // The FAQ item's isFavourite flag stores whether its answer is expanded.
                item.isFavourite = isChecked
                binding.tvAnswer.visibility = if (isChecked) View.VISIBLE else View.GONE
                binding.ivArrow.isSelected = isChecked
                holder.setTitleBold(isChecked)
            }
            2 -> {
                (holder as HomeOfferViewHolder).onHomeClick(EnumHomeClickType.FAVOURITE, payload as SectionItem)
                // This is set after the callback, so onHomeClick still sees the item's previous
                // isFavourite value.
                payload.isFavourite = isChecked
            }
            else -> {
                (holder as HomeItemViewHolder).onHomeClick(EnumHomeClickType.FAVOURITE, payload as SectionItem)
                payload.isFavourite = isChecked
            }
        }
    }
}
