/*
 * Opens a gender picker sheet with the profile's current gender as the selection, and sends the
 * user's choice to GenderSelectedLambda for this screen.
 */
package app.profile.details

import android.os.Bundle
import app.account.model.UserProfile
import app.verifyidentity.GenderPickerSheet
import alraro.esaad.ae.esaad_alraro.profile.presentation.ui.ProfileDetailsScreen

/** Opens GenderPickerSheet; passes current gender. */
class GenderPickerOpener(
    val gender: UserProfile?,
    val screen: ProfileDetailsScreen
) : Function0<Unit> {
    override fun invoke() {
        val sheet = GenderPickerSheet(GenderSelectedLambda(screen))
        val args = Bundle()
        // When gender is null the key is stored with a null value, so nothing is preselected.
        args.putString("selected_gender", gender?.gender)
        sheet.setArguments(args)
        sheet.show(screen.getChildFragmentManager(), "javaClass")
    }
}
