/*
 * Stores one change-password ApiResult in the view model by assigning it to mutableProfileInfo,
 * overwriting its previous value.
 */
package app.profile.tasks

import api.ApiResult
import alraro.esaad.ae.esaad_alraro.profile.presentation.viewmodels.ProfileViewModel
import model.ChangePasswordData

class ChangePasswordUpdate(

    private val viewModel: ProfileViewModel,
    private val state: ApiResult<ChangePasswordData>

) {

    suspend operator fun invoke() {
        viewModel.mutableProfileInfo.value = state
    }
}
