/*
 * Takes auth API key results from a flow and stores each emitted ApiResult, unchanged, in the view
 * model's mutableConfigs.
 */
package contact.submit

import app.account.model.AuthAppApiKeyData
import api.ApiResult
import alraro.esaad.ae.esaad_alraro.common.presentation.viewmodels.CommonViewModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.withContext

class AppAuthKeyCollector(
    private val viewModel: CommonViewModel
) : FlowCollector<ApiResult<AuthAppApiKeyData>> {

    override suspend fun emit(value: ApiResult<AuthAppApiKeyData>) {
        // The write moves to the main dispatcher, so the state is set on the main thread whatever
        // dispatcher the upstream flow uses.
        withContext(Dispatchers.Main) {
            viewModel.mutableConfigs.value = value
        }
    }
}
