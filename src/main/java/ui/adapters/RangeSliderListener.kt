/*
 * Keeps the min and max text fields in step with a two-thumb RangeSlider and reports each change
 * to the holder's filter callback as RANGED_CHANGED, paired with the filter section. It reads the
 * holder's binding and text watchers, so the holder must have created them before any slider
 * change.
 */
package ui.adapters

import app.merchant.FiltersSection
import com.google.android.material.slider.RangeSlider
import enums.EnumFiltersClickType

class RangeSliderListener(val thiz:RangeFilterViewHolder, val item:FiltersSection):
    RangeSlider.OnChangeListener {
    override fun onValueChange(slider: RangeSlider, value: Float, fromUser: Boolean) {
        slider as RangeSlider
        slider.values.also { values ->
            with(thiz.binding) {
                // The watchers are removed before setText and added back after it. Without this,
                // writing the slider values into the fields would fire the watchers, which could
                // push the values back into the slider.
                etMin.removeTextChangedListener(thiz.minWatcher)
                etMax.removeTextChangedListener(thiz.maxWatcher)
                etMin.clearFocus()
                etMax.clearFocus()
                // The first two slider values are rounded to whole numbers and given a percent
                // sign, for example 12.6 becomes "13%".
                etMin.setText("${Math.round(values[0])}%")
                etMax.setText("${Math.round(values[1])}%")
                etMin.addTextChangedListener(thiz.minWatcher)
                etMax.addTextChangedListener(thiz.maxWatcher)

            }
            // Fires for every change, whether or not it came from the user, because fromUser is
            // not checked.
            thiz.onFiltersClick.invoke(
                EnumFiltersClickType.RANGED_CHANGED,Pair(values,item))
        }
    }
}
