/*
 * Pushes a profile-image API result into the shared view model's favouritesMutable holder when run
 * is called.
 */
package alraro.esaad.ae.esaad_alraro.common.presentation.viewmodels

import api.ApiResult
import app.account.model.ProfileImageData

class UpdateProfileImageCoroutine(
    val viewModel: SharedViewModel,
    val state: ApiResult<ProfileImageData>
){
    fun run() {
        viewModel.favouritesMutable.value = state
    }
}
