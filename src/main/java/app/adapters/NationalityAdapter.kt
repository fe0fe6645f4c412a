/*
 * Shows a searchable list of nationalities, built like the country list but with
 * CountryItemViewHolder rows that report taps through onNationality. NationalityFilter searches
 * items7 and copies its matches into the shown items list. Callers must fill items7 with the full
 * list, separately from items, for a search to find anything.
 */
package app.adapters

import android.annotation.SuppressLint
import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.Filter
import android.widget.Filterable
import androidx.recyclerview.widget.RecyclerView
import app.account.model.Nationality
import app.common.BaseListAdapter
import app.common.BaseViewHolder
import app.ui.binding.CountryItemBinding
import app.viewholders.CountryItemViewHolder

class NationalityAdapter(
    context: Context,
    private val onNationality: (modelView: Int, model: Any) -> Unit
) : BaseListAdapter<Nationality>(context), Filterable {

    /**
     * Built once, so every getFilter call returns the same Filter.
     */
    private val filter = NationalityFilter()

    // Full list of nationalities; the shown items are filtered from it.
    val items7 = ArrayList<Nationality>()
    override fun getFilter(): Filter {
        return filter
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // The cast relies on onCreateViewHolder returning only CountryItemViewHolder rows; the
        // holder picks its entry from items by position.
        val countryViewHolder = holder as BaseViewHolder<Nationality>
        countryViewHolder.bind(
            position, items
        )
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val binding = CountryItemBinding.inflate(
            LayoutInflater.from(parent.context), parent
        )
        return CountryItemViewHolder(binding, onNationality)
    }

    inner class NationalityFilter : Filter() {

        override fun performFiltering(constraint: CharSequence?): FilterResults {
            val filteredList: ArrayList<Nationality> = ArrayList()

            /*  Case 1:
         If constraint if empty then filtered list will be all items list
          Case 2:
         If constraint is non empty then filtered list will be list of items
         that contains the string
       */

            if (constraint.isNullOrEmpty()) filteredList.addAll(items7)
            else {
                // This is a case-insensitive substring match: "ITA" becomes "ita" and keeps
                // "Italian". A null name never matches, but a null or empty query keeps every
                // entry of items7.
                val filterPattern = constraint.toString()
                    .lowercase()
                for (item in items7) {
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
            // Replaces the shown entries with the matches on the main thread; items7 is left as it
            // was, so the next query still searches the full list.
            items.clear()
            items.addAll(results?.values as ArrayList<Nationality>)
            notifyDataSetChanged()
        }


    }
}
