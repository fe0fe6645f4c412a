/*
 * Lists redemption transactions: rows are inflated from the transaction layout and filled by the
 * shared base holder's bind.
 */
package adapters

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.common.BaseListAdapter
import app.common.BaseViewHolder
import app.ui.binding.TransactionItemBinding
import app.viewholders.TransactionViewHolder
import model.RedemptionHistory

/**
 * The member's redemptions of the chosen year, one TransactionViewHolder row each.
 */
class RedemptionHistoryAdapter(context: Context) : BaseListAdapter<RedemptionHistory>(context) {

    /**
     * Inflating against the parent with attach set to false gives the row the parent's layout
     * params and leaves attaching it to the RecyclerView.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder =
        TransactionViewHolder(TransactionItemBinding.inflate(LayoutInflater.from(parent.context), parent, false))

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        (holder as BaseViewHolder<RedemptionHistory>).bind(position, items)
    }
}
