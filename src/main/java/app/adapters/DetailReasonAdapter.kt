/*
 * Lists DeleteReasons entries in ReasonWithOtherViewHolder rows. Each row gets the onSelectReason
 * callback, which carries two option strings and a free-text other reason. Rows bind by position
 * from the items list of BaseListAdapter.
 */
package app.adapters

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.account.model.DeleteReasons
import app.common.BaseListAdapter
import app.common.BaseViewHolder
import app.ui.binding.DeleteReasonBinding
import app.viewholders.ReasonWithOtherViewHolder

class DetailReasonAdapter(
    context: Context,
    private val onSelectReason: (firstOption: String, secondOption: String, otherReason: String) -> Unit,
) : BaseListAdapter<DeleteReasons>(context) {

    val items4 = ArrayList<DeleteReasons>()

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // The cast relies on onCreateViewHolder returning only ReasonWithOtherViewHolder rows.
        val reasonViewHolder = holder as BaseViewHolder<DeleteReasons>
        reasonViewHolder.bind(
            position, items
        )
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val binding = DeleteReasonBinding.inflate(
            LayoutInflater.from(parent.context), parent
        )
       return ReasonWithOtherViewHolder(binding, onSelectReason)
    }

}
