/*
 * Renders row i of a lazy country list through screen.CountryItem, following Compose's
 * change-tracking protocol by hand. Change bits for scope and index are filled in from the
 * composer when the caller left them unknown. If neither changed and the composer is skipping, the
 * row is skipped.
 */
package app.ui.loading

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composer
import app.account.model.CountryPickerData
import alraro.esaad.ae.esaad_alraro.common.presentation.ui.ArgBoundAction
import alraro.esaad.ae.esaad_alraro.common.presentation.ui.CountryPickerScreen

class CountryListItemContent(
    private val it: List<CountryPickerData>,
    private val screen: CountryPickerScreen,
    private val countryList: List<CountryPickerData>,
    private val onSelect: ((CountryPickerData) -> Unit)

) : (LazyItemScope, Int, Composer, Int) -> Unit by { scope, i, composer, changed ->
    var dirty = changed
    /**
     * Bits 0xE describe scope and 0x70 describe the index. Zero means unknown, so the composer is
     * asked: 0x4 or 0x20 means changed, 0x2 or 0x10 means unchanged.
     */
    if (changed and 0xE == 0) {
        dirty = (if (composer.changed(scope)) 0x4 else 0x2) or changed
    }
    if (changed and 0x70 == 0) {
        dirty = dirty or (if (composer.changed(i)) 0x20 else 0x10)
    }
    if (dirty and 0x2db != 0x92 || !composer.skipping) {
        // The item is read from it, while the size passed on comes from countryList.
        val countryItem = it[i]
        screen.CountryItem(
            size = countryList.size,
            index = i,
            flags = countryItem.flag,
            countryName = countryItem.name,
            areaCode = countryItem.dialCode,
            isSelected = countryItem.selectionState.value,
            onCLick = ArgBoundAction(onSelect, countryItem),
            composer = composer,
            changed = (dirty and 0x70 or (dirty and 0xE)) and 0x70 or 0x1000000
        )
    } else {
        composer.skipToGroupEnd()
    }

}
