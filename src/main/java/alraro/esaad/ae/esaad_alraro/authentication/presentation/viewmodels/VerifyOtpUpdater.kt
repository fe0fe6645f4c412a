package alraro.esaad.ae.esaad_alraro.authentication.presentation.viewmodels

import api.ApiResult
import app.auth.model.OtpVerifyResult
import kotlinx.coroutines.CoroutineScope as h0_2

/**
 * Hands the OTP verify result to the view model's sendOtpResult; scope is ignored.
 */
internal class VerifyOtpUpdater(val viewModel: AuthViewModel, val otpVerifyResult: ApiResult<OtpVerifyResult>): suspend (h0_2) -> Unit {
    override suspend fun invoke(scope: h0_2) {
        viewModel.sendOtpResult.setValue(otpVerifyResult)
    }
}
