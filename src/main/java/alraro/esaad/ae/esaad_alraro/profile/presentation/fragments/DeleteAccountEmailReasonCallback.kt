/*
 * Stores a chosen reason text and an Int flag on the email-preference fragment and toggles its
 * submit button.
 */
package alraro.esaad.ae.esaad_alraro.profile.presentation.fragments

import app.ui.binding.FragmentDeleteAccountEmailPreferenceBinding

internal class DeleteAccountEmailReasonCallback(
    private val deleteAccountEmailFragment: DeleteAccountEmailPreferenceFragment
) : Function2<String, Int, Unit> {

    override fun invoke(p1: String, p2: Int) {
        val sentEmailReason = p1
        val enableEmailButton = p2

        deleteAccountEmailFragment.selectedReason = sentEmailReason
        deleteAccountEmailFragment.enableEmail = enableEmailButton

        // Must run while the fragment's binding is set, since the !! throws when it is null.
        val binding = deleteAccountEmailFragment.binding!! as FragmentDeleteAccountEmailPreferenceBinding

        // Only the reason text decides the button: an empty string disables it whatever the Int
        // flag holds.
        binding.submitButton.setEnabled(sentEmailReason.isNotEmpty())
    }

}
