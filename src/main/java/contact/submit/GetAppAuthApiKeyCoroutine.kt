/*
 * Collects the app API key use case flow with AppAuthKeyCollector, suspending the caller until the
 * flow completes.
 */
package contact.submit

import alraro.esaad.ae.esaad_alraro.common.presentation.viewmodels.CommonViewModel

suspend fun CommonViewModel.getAppAuthApiKeyCoroutine(params: HashMap<String, String>) {
    commonUseCase.getAppApiKeyUseCase(params).collect(AppAuthKeyCollector(this))
}
