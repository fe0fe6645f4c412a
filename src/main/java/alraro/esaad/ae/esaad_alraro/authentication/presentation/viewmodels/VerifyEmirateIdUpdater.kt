package alraro.esaad.ae.esaad_alraro.authentication.presentation.viewmodels

import api.ApiResult
import app.auth.model.EmirateIdVerifyResult
import kotlinx.coroutines.CoroutineScope as h0_2

/**
 * Hands the Emirate ID verification result to the view model's emirateIdResult; the scope argument
 * is ignored.
 */
internal class VerifyEmirateIdUpdater(val viewModel: AuthViewModel, val emirateIdResult: ApiResult<EmirateIdVerifyResult>): suspend (h0_2) -> Unit {
    override suspend fun invoke(scope: h0_2) {
        viewModel.emirateIdResult.setValue(emirateIdResult)
    }
}
