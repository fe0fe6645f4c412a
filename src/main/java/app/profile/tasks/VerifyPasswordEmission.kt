/*
 * Assigns the result to mutableNotifications directly, without switching to the main dispatcher.
 */
package app.profile.tasks

import api.ApiResult
import alraro.esaad.ae.esaad_alraro.profile.presentation.viewmodels.ProfileViewModel

suspend fun VerifyPasswordEmission(viewModel: ProfileViewModel, result: ApiResult<Any>) {
    viewModel.mutableNotifications.value = result
}
