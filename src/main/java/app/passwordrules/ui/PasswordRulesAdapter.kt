/*
 * Shows PasswordRule items in a RecyclerView, keeping them in the items list inherited from
 * BaseListAdapter. updateList fills that list directly on the first load and otherwise diffs old
 * against new with RuleDiffCallback, matching rows by id and spotting changes through content().
 * onCreateViewHolder makes one row binding per holder and passes screenName along, and
 * onBindViewHolder gives each holder its position and the whole list.
 */
package app.passwordrules.ui

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.AdapterListUpdateCallback
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import app.ui.binding.ScreenItemBinding as ItemPasswordRuleBinding
import app.common.BaseListAdapter
import app.common.BaseViewHolder
import model.PasswordRule
import app.screen.adapter.ScreenViewHolder as PasswordRuleViewHolder

class PasswordRulesAdapter(
    context: Context,
    val screenName: String = "SETUP_PASSWORD"
) : BaseListAdapter<PasswordRule>(context) {

    private val inflater: LayoutInflater = LayoutInflater.from(context)

    fun updateList(newList: List<PasswordRule>) {
        // On the first load there is no old list to diff, so the new rules are copied in as they
        // are.
        if (items.isEmpty()) items.addAll(newList)
        else {
            // The copy is needed because items is cleared next, and the diff must compare against
            // the old contents.
            val oldList = ArrayList(items)
            // Note the argument order: RuleDiffCallback takes the new list first and the old list
            // second.
            val diffResult = DiffUtil.calculateDiff(RuleDiffCallback(newList, oldList))
            items.clear()
            items.addAll(newList)
            diffResult.dispatchUpdatesTo(AdapterListUpdateCallback(this))
        }
        notifyDataSetChanged()
    }

    inner class RuleDiffCallback(
        val newList: List<PasswordRule>,
        val oldList: List<PasswordRule>
    ) : DiffUtil.Callback() {
        override fun getOldListSize(): Int = oldList.size

        override fun getNewListSize(): Int = newList.size

        override fun areItemsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
            val old = oldList[oldItemPosition]
            val new = newList[newItemPosition]
            return old.id == new.id
        }

        override fun areContentsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
            return oldList[oldItemPosition].content() == newList[newItemPosition].content()
        }
    }

    /**
     * The row is inflated with the parent's context and not attached, since RecyclerView attaches
     * it itself.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return PasswordRuleViewHolder(
            ItemPasswordRuleBinding.inflate(
                LayoutInflater.from(parent.context),
                parent,
                false
            ), screenName
        )
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // This cast throws if the holder is not a BaseViewHolder of PasswordRule.
        holder as BaseViewHolder<PasswordRule>
        holder.bind(position, items)
    }
}
