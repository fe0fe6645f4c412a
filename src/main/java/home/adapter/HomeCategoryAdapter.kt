/*
 * Lists home category section items, all rendered as the one view type fixed at construction, and
 * forwards taps through the onHomeClick callback given to each holder. updateItems swaps the whole
 * list and redraws; binding casts the holder to BaseViewHolder and passes it the position and full
 * item list.
 */
package home.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.common.BaseListAdapter
import app.common.BaseViewHolder
import app.ui.binding.CategoryItemBinding
import app.ui.binding.HomeBrandItemBinding
import enums.EnumHomeClickType
import alraro.esaad.ae.esaad_alraro.R
import home.cards.CardBrandViewHolder
import home.cards.CategoryViewHolder
import home.sections.SectionItem

class HomeCategoryAdapter(
    context: Context,
    private val viewType: Int,
    private val onHomeClick : (EnumHomeClickType, Any) -> Unit
) : BaseListAdapter<SectionItem>(context) {
    fun updateItems(list: List<SectionItem>) {
        if (items.isEmpty())
            items.addAll(list)
        else {
            items.clear()
            items.addAll(list)
        }
        notifyDataSetChanged()
    }

    /**
     * The constructor's viewType is returned for every position, so one adapter only ever creates
     * one of these holder kinds.
     */
    override fun getItemViewType(position: Int): Int = viewType

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
       (holder as BaseViewHolder<SectionItem>).bind(position, items)
    }

    override fun onCreateViewHolder(parent: ViewGroup, type: Int): RecyclerView.ViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        val onClickFunc = onHomeClick
        return when(type) {
            // Type 1 inflates the category row without attaching it to parent; 4 and any other
            // type build a brand card, all with the same click callback.
            1 -> CategoryViewHolder(
                CategoryItemBinding.bind(
                    inflater.inflate(
                        R.layout.item_home_category,
                        parent,
                        false
                    )
                ), onClickFunc
            )
           4 -> CardBrandViewHolder(HomeBrandItemBinding.inflate(inflater, parent), onClickFunc)
            else -> CardBrandViewHolder(HomeBrandItemBinding.inflate(inflater, parent), onClickFunc)
        }
    }
}
