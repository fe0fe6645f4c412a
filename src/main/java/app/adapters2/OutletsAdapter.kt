/*
 * Renders quick-filter sections in a RecyclerView. setItems replaces the list held by the base
 * adapter and redraws it, and each row's holder forwards filter clicks with a click type and a
 * payload.
 */
package app.adapters2

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.common.BaseListAdapter
import app.common.BaseViewHolder
import app.merchant.FiltersSection
import app.ui.binding.ItemQuickFilterBinding
import enums.EnumFiltersClickType
import ui.adapters.FilterViewHolder

class OutletsAdapter(
    context: Context,
    private val onFiltersClick: (EnumFiltersClickType, Any) -> Unit
) : BaseListAdapter<FiltersSection>(context) {
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val binding = ItemQuickFilterBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return FilterViewHolder(binding, onFiltersClick)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        (holder as BaseViewHolder<FiltersSection>).bind(position, items)
    }

    /**
     * Both branches leave items holding exactly the given list. A null list throws
     * NullPointerException at the !!. With no diff computed, notifyDataSetChanged rebinds every
     * visible row.
     */
    fun setItems(list: List<FiltersSection>?) {
        if (items.isEmpty()) {
            items.addAll(list!!)
        }else{
            items.clear()
            items.addAll(list!!)
        }
        notifyDataSetChanged()
    }

}
