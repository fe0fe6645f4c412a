/*
 * Forwards each show-all click type and its data unchanged to HomeShowAllFragment's companion
 * handleAction, with the fragment in scope.
 */
package alraro.esaad.ae.esaad_alraro.home.presentation.fragments

import alraro.esaad.ae.esaad_alraro.home.presentation.fragments.HomeShowAllFragment.Companion.handleAction
import enums.EnumHomeClickType

class ShowAllClickCallbacks(
    private val fragment: HomeShowAllFragment
) : (EnumHomeClickType, Any) -> Unit {

    override fun invoke(enum: EnumHomeClickType, data: Any): Unit = with(fragment) {

        handleAction(enum, data)
    }
}
