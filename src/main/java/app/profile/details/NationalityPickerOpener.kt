/*
 * Opens a nationality picker sheet under the given title; the picked nationality goes to
 * NationalityPickedHandler, which sends it as a profile update.
 */
package app.profile.details

import android.os.Bundle
import app.verifyidentity.NationalityPickerSheet
import alraro.esaad.ae.esaad_alraro.profile.presentation.ui.ProfileDetailsScreen

class NationalityPickerOpener(
    val screen: ProfileDetailsScreen,
    val title: String?
) : Function0<Unit> {
    override fun invoke() {
        // A null title is stored as a null argument.
        val args = Bundle().apply { putString("title", title) }
        NationalityPickerSheet(NationalityPickedHandler(screen)).apply {
            arguments = args
        }.show(screen.childFragmentManager, "javaClass")
    }
}
