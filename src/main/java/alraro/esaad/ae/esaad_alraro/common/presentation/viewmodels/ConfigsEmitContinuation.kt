/*
 * Hands one configs result to CommonViewModel, storing it as its app state value.
 */
package alraro.esaad.ae.esaad_alraro.common.presentation.viewmodels

import api.ApiResult
import app.account.model.ConfigsData

class ConfigsEmitContinuation(val model: CommonViewModel, val c: ApiResult<ConfigsData>) {
    suspend fun invokeSuspend() {
        // Overwrites the earlier value rather than merging with it.
        model.mutableAppState.value = c
    }
}
