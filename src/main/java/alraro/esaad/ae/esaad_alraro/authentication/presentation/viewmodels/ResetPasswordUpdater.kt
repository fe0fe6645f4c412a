/*
 * Acts as a suspend block that, when invoked, publishes a captured ApiResult to the view model's
 * otpResult.
 */
package alraro.esaad.ae.esaad_alraro.authentication.presentation.viewmodels

import api.ApiResult
import kotlinx.coroutines.CoroutineScope

internal class ResetPasswordUpdater(val viewModel: AuthViewModel, val otpResult: ApiResult<Any>) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        viewModel.otpResult.setValue(otpResult)
    }
}
