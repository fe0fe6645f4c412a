/*
 * Shows the options inside one filter section, using a single row kind for the whole adapter. That
 * kind comes from the enumFilterType string given at construction: "radio" gives radio-button
 * rows, and anything else gives checkbox rows. Rows bind from the items list by position. Each
 * holder gets onFiltersClick, which takes a filter click type and data.
 */
package app.adapters2

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import androidx.constraintlayout.widget.ConstraintLayout
import com.google.android.material.radiobutton.MaterialRadioButton
import app.common.BaseListAdapter
import app.common.BaseViewHolder
import app.ui.binding.FilterCheckBinding as ItemFilterCheckBoxBinding
import app.ui.binding.RadioBinding as ItemFilterRadioButtonBinding
import alraro.esaad.ae.esaad_alraro.R
import enums.EnumFiltersClickType
import app.merchant.FiltersItem
import ui.adapters.FilterCheckViewHolder
import ui.adapters.FilterRadioViewHolder
import androidx.viewbinding.ViewBindings as ViewFinder

class FilterOptionAdapter(
    context: Context,
    private val enumFilterType: String,
    private val onFiltersClick: (
        type: EnumFiltersClickType,
        data: Any
    ) -> Unit) :
    BaseListAdapter<FiltersItem>(context) {

    /**
     * Either branch leaves items holding exactly newList, and then every row is redrawn.
     */
    fun updateItems(newList: List<FiltersItem>) {
        if (items.isEmpty()) {
            items.addAll(newList)
        } else {
            items.clear()
            items.addAll(newList)
        }
        notifyDataSetChanged()
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        (holder as BaseViewHolder<FiltersItem>).bind(position, items)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val layoutInflater = LayoutInflater.from(parent.context)
        // viewType is ignored and the row kind depends only on enumFilterType, so one adapter
        // instance never mixes radio and checkbox rows.
        return when {
            enumFilterType == "checkbox" -> FilterCheckViewHolder(
                ItemFilterCheckBoxBinding.inflate(
                    layoutInflater,
                    parent
                ), onFiltersClick
            )
            enumFilterType == "radio" -> {
                val view = layoutInflater.inflate(R.layout.item_filter_radio_button, parent, false)
                // A layout missing rbFilter throws a NullPointerException naming that id. The
                // layout root must also be a ConstraintLayout for the cast below.
                val filterButton = ViewFinder.findChildViewById<MaterialRadioButton>(view, R.id.rbFilter)
                    ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(R.id.rbFilter))
                FilterRadioViewHolder(
                    ItemFilterRadioButtonBinding(view as ConstraintLayout, filterButton),
                    onFiltersClick
                )
            }
            else -> FilterCheckViewHolder(
                ItemFilterCheckBoxBinding.inflate(
                    layoutInflater,
                    parent
                ), onFiltersClick
            )
        }
    }


}
