package alraro.esaad.ae.esaad_alraro.authentication.presentation.viewmodels

import api.ApiResult
import model.OtpVerifyResult
import ts.h0_2

/**
 * Hands the OTP verify result to the view model's sendOtpResult; scope is ignored.
 */
internal class VerifyOtpUpdater(val viewModel: AuthViewModel, val otpVerifyResult: ApiResult<OtpVerifyResult>): suspend (h0_2) -> Unit {
    override suspend fun invoke(scope: h0_2) {
        viewModel.sendOtpResult.i(otpVerifyResult)
    }
}
