/*
 * On success, navigates the reason-list fragment away and then publishes delete_account_success
 * set to true under the "DELETE_ACCOUNT" result key, whatever Boolean it receives.
 */
package alraro.esaad.ae.esaad_alraro.profile.presentation.fragments

import androidx.core.os.bundleOf
import androidx.fragment.app.setFragmentResult

internal class DeleteReasonSuccessCallback(
    private val deleteReasonListFragment: DeleteReasonListFragment
) : (Boolean) -> Unit {

    override fun invoke(p1: Boolean) {
        deleteReasonListFragment.navigateTo()
        deleteReasonListFragment.setFragmentResult("DELETE_ACCOUNT",

            bundleOf(Pair("delete_account_success", true)))
    }

}
