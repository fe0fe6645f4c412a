/*
 * A no-argument callback that shows a CountryPickerSheet in the profile screen's child fragment
 * manager, passing the given title as an argument and an UpdateCountryAction as the selection
 * callback.
 */
package app.profile.details

import android.os.Bundle
import app.verifyidentity.CountryPickerSheet
import alraro.esaad.ae.esaad_alraro.profile.presentation.ui.ProfileDetailsScreen

class ShowTitledDialogAction(
    val screen: ProfileDetailsScreen,
    val title: String
) : Function0<Unit> {
    override fun invoke() {
        val bundle = Bundle()
        bundle.putString("title", title)
        val sheet = CountryPickerSheet(UpdateCountryAction(screen))
        sheet.setArguments(bundle)
        sheet.show(screen.childFragmentManager, "javaClass")
    }
}
