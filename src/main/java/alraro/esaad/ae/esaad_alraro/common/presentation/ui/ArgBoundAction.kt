/*
 * Wraps an action and one country entry into a no-argument callback that applies the action to the
 * entry.
 */
package alraro.esaad.ae.esaad_alraro.common.presentation.ui

import app.account.model.CountryPickerData

class ArgBoundAction(private val action: (CountryPickerData) -> Unit, private val item: CountryPickerData) : () -> Unit {
	override fun invoke() = action.invoke(item)
}
