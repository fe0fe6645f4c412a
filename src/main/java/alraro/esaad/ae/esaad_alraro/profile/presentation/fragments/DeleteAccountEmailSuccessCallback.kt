/*
 * On success, navigates to the reason-list destination and posts a fragment result under
 * "DELETE_ACCOUNT" with delete_account_success set to true, whatever Boolean it receives.
 */
package alraro.esaad.ae.esaad_alraro.profile.presentation.fragments

import androidx.core.os.bundleOf
import androidx.fragment.app.setFragmentResult
import alraro.esaad.ae.esaad_alraro.R

internal class DeleteAccountEmailSuccessCallback(
    private val deleteAccountEmailFragment: DeleteAccountEmailPreferenceFragment
) : (Boolean) -> Unit {

    override fun invoke(p1: Boolean) {
        deleteAccountEmailFragment.navigateTo(R.id.deleteReasonListFragment, true)
        deleteAccountEmailFragment.setFragmentResult("DELETE_ACCOUNT",

            bundleOf(Pair("delete_account_success", true)))
    }

}
