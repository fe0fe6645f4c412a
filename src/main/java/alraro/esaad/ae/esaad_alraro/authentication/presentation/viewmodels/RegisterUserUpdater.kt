/*
 * Wraps a captured ApiResult<LoginResponse> as a suspend block that takes a CoroutineScope.
 */
package alraro.esaad.ae.esaad_alraro.authentication.presentation.viewmodels

import api.ApiResult
import model.LoginResponse
import kotlinx.coroutines.CoroutineScope

internal class RegisterUserUpdater(val viewModel: AuthViewModel, val passwordResetStatus: ApiResult<LoginResponse>): suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        // Invoking the block writes that result into the view model's passwordResetStatus.
        viewModel.passwordResetStatus.setValue(passwordResetStatus)
    }
}
