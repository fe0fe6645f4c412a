/*
 * Closes the country picker without a new choice: it posts the screen's current countryCode under
 * the country_picker_screen result key, then navigates up.
 */
package app.ui.loading

import android.os.Bundle
import androidx.fragment.app.setFragmentResult
import alraro.esaad.ae.esaad_alraro.common.presentation.ui.CountryPickerScreen

class CountryPickerDismissAction(private val screen: CountryPickerScreen):()->Unit by{
    screen.setFragmentResult("country_picker_screen", Bundle().apply { putString("country_code", screen.countryCode) })
    screen.navController.value.navigateUp()
}
