/*
 * Binds a percentage range filter whose two text fields drive a range slider. bind sets the
 * slider's bounds and, for sections with preset items, the starting values and field text. Each
 * watcher then parses its field, clamps it to 0–100 and against the other field, moves the slider,
 * and reports RANGED_CHANGED with both values and the bound section. Listeners are detached around
 * each programmatic change so one update does not set off another.
 */
package ui.adapters

import android.text.Editable
import android.text.TextWatcher
import android.view.View
import app.common.BaseViewHolder
import app.merchant.FiltersSection
import app.ui.binding.RangeFilterBinding
import app.ui.util.stripPercent
import enums.EnumFiltersClickType
import ui.adapters.RangeSliderListener as SliderChangeListener
import java.util.ArrayList

class RangeFilterViewHolder(
    val binding: RangeFilterBinding,
    val onFiltersClick: (EnumFiltersClickType, Any) -> Unit,
    private val hideTitle: Boolean
) : BaseViewHolder<FiltersSection>(binding.root) {
    /**
     * This is the section from the last bind; while it is null the watchers skip the report and
     * the slider listener.
     */
    private var currentItem: FiltersSection? = null
    val minWatcher = object : TextWatcher {
        override fun beforeTextChanged(
            charSequence: CharSequence?,
            i: Int,
            i1: Int,
            i2: Int
        ) {
        }

        override fun onTextChanged(
            charSequence: CharSequence?,
            i: Int,
            i1: Int,
            i2: Int
        ) {
        }

        override fun afterTextChanged(editable: Editable?) {
            // Empty text, as while the field is being cleared, changes nothing.
            if (editable != null && editable.isNotEmpty()) {
                // Text that is no number, such as a lone "%", leaves the slider as it is.
                var minValue = editable.toString().stripPercent().toFloatOrNull() ?: return
                // Above 100 the field is cut to its first three characters, so "1000" becomes
                // "100", and the value used is 100.
                if (minValue > 100) {
                    // The watcher is detached while its own field is rewritten, or setText would
                    // call it again.
                    binding.minInput.removeTextChangedListener(this)
                    binding.minInput.setText(
                        editable.toString().stripPercent().substring(0, 3)
                    )
                    binding.minInput.setSelection(3)
                    binding.minInput.addTextChangedListener(this)
                    minValue = 100.0f
                } else if (minValue < 0) {
                    minValue = 0.0f
                }
                // The other field must also parse, or nothing updates.
                val maxValue = binding.maxInput.text.toString().stripPercent().toFloatOrNull() ?: return
                // The minimum may not pass the maximum: typing 70 with 50 in the maximum field
                // moves both thumbs to 50, while the field still shows 70.
                if (minValue > maxValue) {
                    minValue = maxValue
                }
                // runCatching swallows any exception here, and the steps after the throw are
                // skipped.
                kotlin.runCatching {
                    // Clearing first keeps the slider's own listener from reacting to this update;
                    // it is added back at the end.
                    binding.slider.clearOnChangeListeners()
                    binding.slider.setValues(minValue, maxValue)
                    currentItem?.let {
                        onFiltersClick(EnumFiltersClickType.RANGED_CHANGED, Pair(listOf(minValue, maxValue), it))
                    }
                    currentItem?.let { addSliderListener(it) }
                }
            }
        }
    }

    /**
     * This mirrors minWatcher for the maximum field and upper thumb; here the maximum is raised to
     * the minimum instead.
     */
    val maxWatcher = object : TextWatcher {
        override fun beforeTextChanged(
            charSequence: CharSequence?,
            i: Int,
            i1: Int,
            i2: Int
        ) {
        }

        override fun onTextChanged(
            charSequence: CharSequence?,
            i: Int,
            i1: Int,
            i2: Int
        ) {
        }

        override fun afterTextChanged(editable: Editable?) {
            if (editable != null && editable.isNotEmpty()) {
                var maxValue = editable.toString().stripPercent().toFloatOrNull() ?: return
                if (maxValue > 100) {
                    binding.maxInput.removeTextChangedListener(this)
                    binding.maxInput.setText(
                        editable.toString().stripPercent().substring(0, 3)
                    )
                    binding.maxInput.setSelection(3)
                    binding.maxInput.addTextChangedListener(this)
                    maxValue = 100.0f
                } else if (maxValue < 0) {
                    maxValue = 0.0f
                }
                val minValue = binding.minInput.text.toString().stripPercent().toFloatOrNull() ?: return
                if (maxValue < minValue) {
                    maxValue = minValue
                }
                runCatching {
                    binding.slider.clearOnChangeListeners()
                    binding.slider.setValues(minValue, maxValue)
                    currentItem?.let {
                        onFiltersClick(EnumFiltersClickType.RANGED_CHANGED, Pair(listOf(minValue, maxValue), it))
                    }
                    currentItem?.let { addSliderListener(it) }
                }
            }
        }

    }

    override fun bind(position: Int, data: ArrayList<FiltersSection>) {
        val binding = binding
        val filters = data[position]
        // This is stored first so the watchers, which outlive a bind, report against this section.
        currentItem = filters
        // A failure anywhere, such as a filterVal that is not an integer, ends the bind early and
        // leaves the slider listener unattached.
        runCatching {
            binding.viewSeparator.visibility = View.VISIBLE
            binding.tvSectionTitle.visibility = if (!hideTitle) View.VISIBLE else View.GONE
            binding.tvSectionTitle.text = filters.title ?: ""
            binding.slider.valueFrom = filters.fromRange?.toFloat() ?: 0.0f
            binding.slider.valueTo = filters.toRange?.toFloat() ?: 100.0f
            // without preset values only the slider listener is attached
            if (!filters.filters.isNullOrEmpty()) {
                // Index 0 holds the minimum and index 1 the maximum; a section with only one item
                // has no index 1, so the maximum falls back to toRange.
                val min = if (filters.filters?.get(0)?.filterVal?.isNotEmpty() == true) {
                    // For example, filterVal "10" and "60" give 10% and 60%, and a single item
                    // "10" with toRange 80 gives 10% and 80%.
                    filters.filters?.get(0)?.filterVal?.toInt() ?: 0
                } else {
                    filters.fromRange?.toInt() ?: 0
                }
                val max = if (filters.filters?.getOrNull(1)?.filterVal?.isNotEmpty() == true) {
                    filters.filters?.getOrNull(1)?.filterVal?.toInt() ?: 100
                } else {
                    filters.toRange?.toInt() ?: 100
                }

                // The watchers come off before the fields are filled, so setting the text neither
                // reports a change nor moves the slider.
                binding.minInput.removeTextChangedListener(minWatcher)
                binding.maxInput.removeTextChangedListener(maxWatcher)
                binding.minInput.setText("$min%")
                binding.maxInput.setText("$max%")
                binding.slider.clearOnChangeListeners()
                binding.slider.setValues(min.toFloat(), max.toFloat())
                // ALREADY_CHANGED is reported only when the first item holds a preset value.
                if (filters.filters?.get(0)?.filterVal?.isNotEmpty() == true) {
                    onFiltersClick(EnumFiltersClickType.ALREADY_CHANGED, filters)
                }

                binding.minInput.apply {
                    this.setOnFocusChangeListener { view, hasFocus ->
                    }
                }
                binding.maxInput.apply {
                    this.setOnFocusChangeListener { view, hasFocus ->
                    }
                }
                // Watchers are attached only for sections with preset items.
                binding.minInput.addTextChangedListener(minWatcher)
                binding.maxInput.addTextChangedListener(maxWatcher)
            }
            // The slider listener is attached for every section, after the values are set.
            addSliderListener(filters)
        }
    }

    /**
     * This runs after each programmatic slider update, since those updates clear all change
     * listeners first.
     */
    fun addSliderListener(filters: FiltersSection) {
        binding.slider.addOnChangeListener(SliderChangeListener(this@RangeFilterViewHolder, filters))
    }

    companion object {
        const val DEFAULT_VALUE = 0
    }
}
