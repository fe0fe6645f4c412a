/*
 * Wraps a captured ApiResult<EmirateIdVerifyResult> as a suspend block that takes a
 * CoroutineScope. Invoking it sets the view model's emirateIdResult to that value.
 */
package alraro.esaad.ae.esaad_alraro.authentication.presentation.viewmodels

import api.ApiResult
import app.auth.model.EmirateIdVerifyResult
import kotlinx.coroutines.CoroutineScope

internal class VerifyEmirateIdUpdater(val viewModel: AuthViewModel, val emirateIdResult: ApiResult<EmirateIdVerifyResult>): suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        viewModel.emirateIdResult.setValue(emirateIdResult)
    }
}
