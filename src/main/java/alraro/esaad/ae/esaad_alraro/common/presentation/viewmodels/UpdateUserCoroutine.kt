/*
 * Publishes a user-profile API result to the shared view model's userMutable holder when run is
 * called.
 */
package alraro.esaad.ae.esaad_alraro.common.presentation.viewmodels

import api.ApiResult
import app.account.model.UserProfile

class UpdateUserCoroutine (
    val viewModel: SharedViewModel,
    val state: ApiResult<UserProfile>
){
    fun run() {
        viewModel.userMutable.value = state
    }
}
