/*
 * Lists UnsubscribeOptions in ReasonViewHolder rows and reuses the delete-reason row layout.
 * onSelectReason receives the chosen reason text and its position.
 */
package app.adapters

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.account.model.UnsubscribeOptions
import app.common.BaseListAdapter
import app.common.BaseViewHolder
import app.ui.binding.DeleteReasonBinding
import app.viewholders.ReasonViewHolder

class ReasonAdapter(
    context: Context,
    private val onSelectReason: (reason: String, position: Int) -> Unit,
) : BaseListAdapter<UnsubscribeOptions>(context) {

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // The cast relies on onCreateViewHolder returning only ReasonViewHolder rows, and the
        // holder picks its option from items by position.
        val reasonViewHolder = holder as BaseViewHolder<UnsubscribeOptions>
        reasonViewHolder.bind(
            position, items
        )
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val binding = DeleteReasonBinding.inflate(
            LayoutInflater.from(parent.context), parent
        )
       return ReasonViewHolder(binding, onSelectReason)
    }

}
