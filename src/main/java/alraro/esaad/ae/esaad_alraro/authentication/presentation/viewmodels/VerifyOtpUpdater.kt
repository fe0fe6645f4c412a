/*
 * Wraps a captured ApiResult<OtpVerifyResult> as a suspend block that takes a CoroutineScope.
 * Invoking it sets the view model's sendOtpResult to that value.
 */
package alraro.esaad.ae.esaad_alraro.authentication.presentation.viewmodels

import api.ApiResult
import app.auth.model.OtpVerifyResult
import kotlinx.coroutines.CoroutineScope

internal class VerifyOtpUpdater(val viewModel: AuthViewModel, val otpVerifyResult: ApiResult<OtpVerifyResult>): suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        viewModel.sendOtpResult.setValue(otpVerifyResult)
    }
}
