/*
 * Backs a RecyclerView of search tiles, one per string. updateList fills items and redraws. Each
 * SearchViewHolder binds from the full list at its position, and the enabled flag and
 * onSearchClick given at construction reach every holder created.
 */
package app.adapters2

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.common.BaseListAdapter
import app.common.BaseViewHolder
import enums.EnumSearchType
import app.ui.binding.HeaderBinding as ItemTileWithIconBinding
import ui.adapters.SearchViewHolder

class SearchTileAdapter(
    context: Context,
    private val enabled: Boolean = true,
    private val onSearchClick: (EnumSearchType, Any) -> Unit
) : BaseListAdapter<String>(context = context) {


    /**
     * Either branch ends with items holding exactly newList in order, and an empty newList leaves
     * no tiles.
     */
    fun updateList(newList: List<String>) {
        if (items.isEmpty()) {
            items.addAll(newList)
        } else {
            items.clear()
            items.addAll(newList)
        }
        notifyDataSetChanged()
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        (holder as BaseViewHolder<String>).bind(
            position = position,
            data = items
        )
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val binding =
            ItemTileWithIconBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        // enabled is fixed per adapter, so every tile it creates shares the same value.
        return SearchViewHolder(binding, onSearchClick, enabled)
    }
}
