/*
 * Stores one cancel-delete-account ApiResult in the view model by assigning it to mutableSettings,
 * replacing the value held before.
 */
package app.profile.tasks

import api.ApiResult
import alraro.esaad.ae.esaad_alraro.profile.presentation.viewmodels.ProfileViewModel
import model.CancelDeleteAccountRequestData

class CancelDeleteAccountUpdate(

    private val viewModel: ProfileViewModel,
    private val state: ApiResult<CancelDeleteAccountRequestData>

) {

    suspend operator fun invoke() {
        viewModel.mutableSettings.value = state
    }
}
