package alraro.esaad.ae.esaad_alraro.authentication.presentation.viewmodels

import api.ApiResult
import kotlinx.coroutines.CoroutineScope as h0_2

/**
 * Hands an untyped result to the view model's otpResult; scope is ignored.
 */
internal class ResetPasswordUpdater(val viewModel: AuthViewModel, val otpResult: ApiResult<Any>) : suspend (h0_2) -> Unit {
    override suspend fun invoke(scope: h0_2) {
        viewModel.otpResult.setValue(otpResult)
    }
}
