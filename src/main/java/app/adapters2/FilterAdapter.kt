/*
 * Renders filter sections, picking one of two row layouts from each section's type string. One is
 * a range row with start and end fields and a slider. The other is a list section with its own
 * sub-item RecyclerView, a title, a show-all label and a separator. getItemViewType maps the type
 * to a number, onCreateViewHolder builds the matching holder by looking up each view by id, and
 * onBindViewHolder passes the position and the full list. Both holders get the same onFiltersClick
 * callback and compact flag, so all rows share one click handler and one layout mode.
 */
package app.adapters2

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.slider.RangeSlider
import com.google.android.material.textview.MaterialTextView
import app.common.BaseListAdapter
import app.common.BaseViewHolder
import app.ui.binding.FilterSectionBinding as ItemFilterSectionBinding
import app.ui.binding.RangeFilterBinding as ItemFilterSeekRangeBinding
import alraro.esaad.ae.esaad_alraro.R
import enums.EnumFiltersClickType
import app.merchant.FiltersSection
import ui.adapters.FilterSectionViewHolder
import ui.adapters.RangeFilterViewHolder
import androidx.viewbinding.ViewBindings as ViewFinder

/**
 * compact is fixed at construction, defaults to false, and is forwarded unchanged to every holder.
 */
class FilterAdapter(context: Context, private val onFiltersClick:  (type: EnumFiltersClickType, data : Any) -> Unit, val compact: Boolean = false) :
    BaseListAdapter<FiltersSection>(context){

	
	/**
	 * Whichever branch runs, items ends up holding exactly newList's entries, and then every row
	 * is redrawn.
	 */
	fun updateItems(newList: List<FiltersSection>) {
        if (items.isEmpty()) {
            items.addAll(newList)
        } else {
            items.clear()
            items.addAll(newList)
        }
        notifyDataSetChanged()
    }
	
    /**
     * Only "bar" gets type 1. "radio" gets 2, and "checkbox" or any unknown type gets 0. For
     * example, a section typed "slider" maps to 0 and is shown as a list section.
     */
    override fun getItemViewType(position: Int) = when(items[position].type) {
        "bar" -> 1
        "radio"-> 2
	    "checkbox" -> 0
		else-> 0
    }
	
	override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        (holder as BaseViewHolder<FiltersSection>).bind(position, items)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val layoutInflater = LayoutInflater.from(parent.context)

        // Type 1 builds the range row. Both 0 and 2 fall to the else branch, so radio and checkbox
        // sections share the same section layout and holder class.
        return when(viewType) {
            1 -> {
                val view = layoutInflater.inflate(R.layout.item_filter_seek_range, parent, false)
                // Each lookup throws a NullPointerException naming the resource if the inflated
                // layout lacks that id, so the layout and these ids must change together.
                val endRange = ViewFinder.findChildViewById<EditText>(view, R.id.etEndRange)
                    ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(R.id.etEndRange))
                val startRange = ViewFinder.findChildViewById<EditText>(view, R.id.etStartRange)
                    ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(R.id.etStartRange))
                val rangeSlider = ViewFinder.findChildViewById<RangeSlider>(view, R.id.rangeSlider)
                    ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(R.id.rangeSlider))
                val sectionTitle = ViewFinder.findChildViewById<MaterialTextView>(view, R.id.tvSectionTitle)
                    ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(R.id.tvSectionTitle))
                val separator = ViewFinder.findChildViewById<View>(view, R.id.viewSeparator)
                    ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(R.id.viewSeparator))
                // The root is cast to ConstraintLayout, so item_filter_seek_range must have one as
                // its root or the cast fails.
                RangeFilterViewHolder(
                    ItemFilterSeekRangeBinding(view as ConstraintLayout, endRange, startRange, rangeSlider, sectionTitle, separator),
                    onFiltersClick,
                    compact
                )
            }
            else -> {
                val view = layoutInflater.inflate(R.layout.item_filter_section, parent, false)
                val subCategories = ViewFinder.findChildViewById<RecyclerView>(view, R.id.rvSubCategories)
                    ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(R.id.rvSubCategories))
                val sectionTitle = ViewFinder.findChildViewById<MaterialTextView>(view, R.id.tvSectionTitle)
                    ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(R.id.tvSectionTitle))
                val showAll = ViewFinder.findChildViewById<MaterialTextView>(view, R.id.tvShowAll)
                    ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(R.id.tvShowAll))
                val separator = ViewFinder.findChildViewById<View>(view, R.id.viewSeparator)
                    ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(R.id.viewSeparator))
                FilterSectionViewHolder(
                    ItemFilterSectionBinding(view as ConstraintLayout, subCategories, sectionTitle, showAll, separator),
                    onFiltersClick,
                    compact
                )
            }
        }

    }
	
}
