package app.adapters2

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.common.BaseListAdapter
import app.common.BaseViewHolder
import app.enums.EnumCategoryClickType
import app.ui.binding.SearchSuggestionBinding
import ui.adapters.OutletViewHolder

/**
 * Row taps reach onOutletClick with a click type and the tapped item.
 */
class OutletAdapter2(
    context: Context,
    private val onOutletClick: (EnumCategoryClickType, Any) -> Unit
) : BaseListAdapter(context = context) {

  /**
   * The full items list goes to the holder, which reads its own entry by position.
   */
  override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
    (holder as BaseViewHolder).bind(
        position = position,
        item = items
    )
  }

  /**
   * Every row uses the same SearchSuggestionBinding layout, so viewType is ignored.
   */
  override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder =
      OutletViewHolder(
          SearchSuggestionBinding.inflate(LayoutInflater.from(parent.context), parent, false),
          onOutletClick
      )
}
