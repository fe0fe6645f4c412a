/*
 * Feeds a RecyclerView of outlet rows. setItems replaces the adapter's items list and redraws it.
 * onCreateViewHolder inflates one row binding per holder and wires it to the click callback.
 * onBindViewHolder hands each holder the whole list plus its position, so the holder picks its own
 * row.
 */
package app.adapters2

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.common.BaseListAdapter
import app.common.BaseViewHolder
import enums.EnumCategoryClickType
import app.ui.binding.OutletItemBinding as SearchSuggestionBinding
import app.merchant.Outlets
import ui.adapters.OutletViewHolder

class OutletAdapter2(
    context: Context,
    private val onOutletClick: (EnumCategoryClickType, Any) -> Unit
) : BaseListAdapter<Outlets>(context = context) {

  /** The suggestions the search screen shows, in place of the earlier ones. */
  fun setItems(list: List<Outlets>) {
    items.clear()
    items.addAll(list)
    notifyDataSetChanged()
  }

  /**
   * The cast assumes every holder comes from onCreateViewHolder below, so OutletViewHolder must be
   * a BaseViewHolder<Outlets> or this line throws ClassCastException.
   */
  override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
    (holder as BaseViewHolder<Outlets>).bind(
        position = position,
        data = items
    )
  }

  override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder =
      OutletViewHolder(
          SearchSuggestionBinding.inflate(LayoutInflater.from(parent.context), parent, false),
          onOutletClick
      )
}
