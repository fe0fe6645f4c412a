package alraro.esaad.ae.esaad_alraro.authentication.presentation.viewmodels

import api.ApiResult
import kotlinx.coroutines.CoroutineScope as h0_2

/**
 * Hands the register user result to the view model's registerResult; scope unused.
 */
internal class SendOtpUpdater(val viewModel: AuthViewModel, val registerUserResult: ApiResult<Any>): suspend (h0_2) -> Unit {
    override suspend fun invoke(scope: h0_2) {
        viewModel.registerResult.setValue(registerUserResult)
    }
}
