/*
 * Submits a multipart contact form through the shared view model's repository and collects the
 * returned flow, passing each ApiResult to the view model on the main dispatcher. submitContact
 * suspends until that flow completes.
 */
package contact.submit

import api.ApiResult
import alraro.esaad.ae.esaad_alraro.common.presentation.viewmodels.SharedViewModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.FlowCollector
import okhttp3.MultipartBody

suspend fun submitContact(viewModel: SharedViewModel, body: MultipartBody) {
    viewModel.commonUseCase.repository.submitContactForm(body).collect(ContactResultCollector(viewModel))
}

class ContactResultCollector(val viewModel: SharedViewModel) : FlowCollector<ApiResult<String>> {
    override suspend fun emit(value: ApiResult<String>): Unit {
        // Each submission result is handled on the main thread.
        withContext(Dispatchers.Main) { viewModel.submitContactEmitCoroutine(value) }
    }
}
