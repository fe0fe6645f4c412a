/*
 * Acts as a suspend block that, when invoked, hands its captured ApiResult to the view model's
 * registerResult.
 */
package alraro.esaad.ae.esaad_alraro.authentication.presentation.viewmodels

import api.ApiResult
import kotlinx.coroutines.CoroutineScope

internal class SendOtpUpdater(val viewModel: AuthViewModel, val registerUserResult: ApiResult<Any>): suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        viewModel.registerResult.setValue(registerUserResult)
    }
}
