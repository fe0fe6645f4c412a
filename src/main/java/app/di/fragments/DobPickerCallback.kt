package app.di.fragments

import app.auth3.AuthConfig
import app.util.DateFormatter as Preconditions
import alraro.esaad.ae.esaad_alraro.R
import alraro.esaad.ae.esaad_alraro.profile.presentation.fragments.AccountDetailsFragment

/**
 * Formats the picked date of birth and sends it as "dob" in a profile update.
 */
class DobPickerCallback(
    private val fragment: AccountDetailsFragment,
) : (Long) -> Unit {
    /**
     * Date is rendered with the localized pattern from resources, so the sent "dob" text follows
     * the current locale's month names.
     */
    override fun invoke(millis: Long) {
        val dob = Preconditions.formatDate(
            millis,
            fragment.getString(R.string.dd_mmmm_yyyy),
        )
        // Default params are built fresh per pick, so only "dob" is added to them and no other
        // profile field changes here.
        fragment.sharedViewModel.updateProfile(AuthConfig.buildDefaultParams().also {
            it["dob"] = dob
        })
    }
}
