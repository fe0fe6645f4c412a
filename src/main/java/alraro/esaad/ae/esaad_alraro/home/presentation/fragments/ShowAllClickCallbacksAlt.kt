/*
 * Behaves like ShowAllClickCallbacks: passes the click type and data to the companion handleAction
 * inside with(fragment), here holding the fragment as a public property.
 */
package alraro.esaad.ae.esaad_alraro.home.presentation.fragments

import alraro.esaad.ae.esaad_alraro.home.presentation.fragments.HomeShowAllFragment.Companion.handleAction
import enums.EnumHomeClickType

class ShowAllClickCallbacksAlt(val fragment: HomeShowAllFragment) :
    (EnumHomeClickType, Any) -> Unit {

    override fun invoke(
        enum: EnumHomeClickType,
        data: Any,
    ): Unit = with(fragment) {

        handleAction(enum, data)
    }
}
