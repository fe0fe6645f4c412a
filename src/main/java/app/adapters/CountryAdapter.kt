/*
 * Shows a searchable list of countries of residence. addItems fills both the shown items list from
 * BaseListAdapter and the full copy items2. CountryFilter then rebuilds items from items2 on each
 * query, so no search loses the full list. Rows are CountryViewHolder instances that report taps
 * through onCountryClick.
 */
package app.adapters

import android.annotation.SuppressLint
import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.Filter
import android.widget.Filterable
import androidx.recyclerview.widget.RecyclerView
import app.account.model.CountryOfResidence
import app.common.BaseListAdapter
import app.common.BaseViewHolder
import app.ui.binding.CountryItemBinding
import app.viewholders.CountryViewHolder

class CountryAdapter(
    context: Context, private val onCountryClick: (modelView: Int, model: Any) -> Unit
) : BaseListAdapter<CountryOfResidence>(context), Filterable {

    /**
     * Built once, so every getFilter call returns the same Filter.
     */
    private val filter = CountryFilter()

    // Full list of countries; the shown items are filtered from it.
    val items2 = ArrayList<CountryOfResidence>()

    override fun getFilter(): Filter {
        return filter
    }

    /** The countries to pick from: shown, and kept whole for the filter. */
    fun addItems(list: List<CountryOfResidence>) {
        // Repeated calls append to both lists rather than replace them.
        items.addAll(list)
        items2.addAll(list)
        notifyDataSetChanged()
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // The cast relies on onCreateViewHolder returning only CountryViewHolder rows; the holder
        // picks its country from items by position.
        val countryViewHolder = holder as BaseViewHolder<CountryOfResidence>
        countryViewHolder.bind(
            position, items
        )
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val binding = CountryItemBinding.inflate(
            LayoutInflater.from(parent.context), parent
        )
        return CountryViewHolder(binding, onCountryClick)
    }

    inner class CountryFilter : Filter() {

        override fun performFiltering(constraint: CharSequence?): FilterResults {
            val filteredList: ArrayList<CountryOfResidence> = ArrayList()

            /*  Case 1:
         If constraint if empty then filtered list will be all items list
          Case 2:
         If constraint is non empty then filtered list will be list of items
         that contains the string
       */

            if (constraint.isNullOrEmpty()) filteredList.addAll(items2)
            else {
                // Matching is a case-insensitive substring test: the query "RAN" becomes "ran" and
                // keeps both "France" and "Iran". A country with a null name is skipped here, but
                // it is kept when the query is null or empty.
                val filterPattern = constraint.toString()
                    .lowercase()
                for (item in items2) {
                    item.name?.let {
                        if (it.lowercase()
                                .contains(filterPattern)
                        ) {
                            filteredList.add(item)
                        }
                    }
                }
            }
            val results = FilterResults()
            results.values = filteredList
            return results
        }

        @SuppressLint("NotifyDataSetChanged")
        override fun publishResults(
            constraint: CharSequence?,
            results: FilterResults?
        ) {
            // Runs on the main thread after performFiltering and changes only items, so clearing
            // the query restores every country from items2.
            items.clear()
            items.addAll(results!!.values as ArrayList<CountryOfResidence>)
            notifyDataSetChanged()
        }


    }

}
