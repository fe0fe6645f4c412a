/*
 * Sends a multipart feedback body through the category repository and gives each result the
 * returned flow emits to the view model's handleFeedbackResult on the main dispatcher. invoke
 * suspends until that flow completes, because collect only returns then.
 */
package app.category.coroutines

import api.ApiResult
import alraro.esaad.ae.esaad_alraro.category.presentation.viewmodels.CategoryViewModel
import app.merchant.MerchantFeedback
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.withContext
import okhttp3.MultipartBody

class SubmitFeedbackRunner(
    private val viewModel: CategoryViewModel,
    private val body: MultipartBody
) {
    suspend operator fun invoke(scope: CoroutineScope) {
        viewModel.categoryUseCase
            .categoryRepository
            .submitFeedback(body)
            .collect(FeedbackCollector(viewModel))
    }

    private class FeedbackCollector(
        private val viewModel: CategoryViewModel
    ) : FlowCollector<ApiResult<MerchantFeedback>> {
        /**
         * withContext makes emit wait for handleFeedbackResult, so each result is handled before
         * collect accepts the next one.
         */
        override suspend fun emit(value: ApiResult<MerchantFeedback>) = withContext(Dispatchers.Main) {
            viewModel.handleFeedbackResult(value)
        }
    }
}
