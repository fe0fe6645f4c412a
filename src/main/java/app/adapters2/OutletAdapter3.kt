/*
 * Displays outlets in a RecyclerView through ListAdapter, so a new list is handed over with
 * submitList and the adapter works out row changes itself. Each row's holder forwards clicks with
 * a click type and a payload.
 */
package app.adapters2

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import app.merchant.Outlets as Outlet
import app.ui.binding.ItemOutletBinding
import enums.EnumCategoryClickType
import ui.adapters.OutletViewHolder2

/**
 * OutletAdapter3 extends ListAdapter to provide built-in diff
 * calculations on a background thread.
 */
class OutletAdapter3(
    context: Context,
    private val onOutletClick: (EnumCategoryClickType, Any) -> Unit
) : ListAdapter<Any, RecyclerView.ViewHolder>(OutletDiffCallback()) {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val binding = ItemOutletBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return OutletViewHolder2(binding, onOutletClick)
    }

    /**
     * Items are typed Any, so any submitted item that is not an Outlet throws ClassCastException
     * here and in the diff callback.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        (holder as OutletViewHolder2).bind(getItem(position) as Outlet)
    }

    class OutletDiffCallback : DiffUtil.ItemCallback<Any>() {
        override fun areItemsTheSame(oldItem: Any, newItem: Any): Boolean {
            // A matching outletId marks the same row, so an edited outlet shows as an update
            // rather than as a removal plus an insertion.
            return (oldItem as Outlet).outletId == (newItem as Outlet).outletId
        }
        override fun areContentsTheSame(oldItem: Any, newItem: Any): Boolean {
            // This relies on Outlet's equals to decide whether a matched row needs rebinding.
            return (oldItem as Outlet) == (newItem as Outlet)
        }
    }
}
