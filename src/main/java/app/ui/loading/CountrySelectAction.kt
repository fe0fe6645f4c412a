/*
 * Handles a tap on a country: it posts that country's code as the picker's fragment result,
 * navigates up, then updates selection flags in the view model.
 */
package app.ui.loading

import android.os.Bundle
import androidx.fragment.app.setFragmentResult
import app.account.model.CountryPickerData
import alraro.esaad.ae.esaad_alraro.common.presentation.ui.CountryPickerScreen
import alraro.esaad.ae.esaad_alraro.common.presentation.viewmodels.CommonViewModel

class CountrySelectAction(
     private val screen: CountryPickerScreen,
     private val viewModel: CommonViewModel
) : (CountryPickerData) -> Unit by{ country ->
    val code = country.code
    screen.setFragmentResult("country_picker_screen", Bundle().apply { putString("country_code", code) })
    screen.navController.value.navigateUp()
    /**
     * Every entry is rewritten, so the previous selection is cleared and only entries whose code
     * matches are marked.
     */
    viewModel.countryList.forEach {
        it.selectionState.value = it.code == code
    }

}
