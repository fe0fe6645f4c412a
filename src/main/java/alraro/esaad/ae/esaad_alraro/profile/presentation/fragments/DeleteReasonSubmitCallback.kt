/*
 * Records the selected reason and its type on the reason-list fragment, then enables submit once
 * the input is complete. The third text is stored as the other reason only when the type is
 * "OTHER".
 */
package alraro.esaad.ae.esaad_alraro.profile.presentation.fragments

import alraro.esaad.ae.esaad_alraro.databinding.FragmentDeleteReasonListBinding

internal class DeleteReasonSubmitCallback(
    private val deleteReasonListFragment: DeleteReasonListFragment
) : Function3<String, String, String, Unit> {

    override fun invoke(p1: String, p2: String, p3: String) {
        val selectedReason = p1
        val reasonType = p2
        val otherReason = p3

        deleteReasonListFragment.selectedReason = selectedReason
        deleteReasonListFragment.reasonType = reasonType

        val binding = deleteReasonListFragment.binding!! as FragmentDeleteReasonListBinding

        // For "OTHER" both texts must be non-empty, so ("Other", "OTHER", "") keeps submit
        // disabled.
        if (reasonType == "OTHER") {
            deleteReasonListFragment.otherReason = otherReason
            binding.submitButton.setEnabled(
                selectedReason.isNotEmpty() && otherReason.isNotEmpty()
            )
        } else {
            binding.submitButton.setEnabled(selectedReason.isNotEmpty())

        }
    }

}
