/*
 * Stores one delete-account ApiResult in the view model by assigning it to mutableCertificates,
 * replacing what it held.
 */
package app.profile.tasks

import api.ApiResult
import alraro.esaad.ae.esaad_alraro.profile.presentation.viewmodels.ProfileViewModel
import model.DeleteAccountRequestData

class DeleteAccountUpdate(

    private val viewModel: ProfileViewModel,
    private val state: ApiResult<DeleteAccountRequestData>
) {

    suspend operator fun invoke() {
        viewModel.mutableCertificates.value = state
    }
}
