/*
 * DiffUtil treats rows that share an id as one row, moving or rebinding it, and rebinds when
 * SectionItem's equals reports a difference.
 */
package home.adapter

import androidx.recyclerview.widget.DiffUtil
import home.sections.SectionItem

/** Rows are the same item when their ids match, and unchanged when every field matches. */
class HomeDiffCallback : DiffUtil.ItemCallback<SectionItem>() {
    override fun areItemsTheSame(oldItem: SectionItem, newItem: SectionItem) = oldItem.id == newItem.id

    override fun areContentsTheSame(oldItem: SectionItem, newItem: SectionItem) = oldItem == newItem
}
