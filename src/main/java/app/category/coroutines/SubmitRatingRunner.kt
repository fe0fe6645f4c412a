/*
 * Posts a map of rating fields through the category repository and passes each result the returned
 * flow emits to RatingUpdateRunner on the main dispatcher. invoke suspends until that flow
 * completes.
 */
package app.category.coroutines

import api.ApiResult
import app.merchant.MerchantRatingData
import alraro.esaad.ae.esaad_alraro.category.presentation.viewmodels.CategoryViewModel
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.withContext

class SubmitRatingRunner(
    private val viewModel: CategoryViewModel,
    private val ratings: HashMap<String, String>
) {
    suspend operator fun invoke(scope: CoroutineScope) {
        viewModel.categoryUseCase
            .categoryRepository
            .submitRating(ratings)
            .collect(RatingCollector(viewModel))
    }

    private class RatingCollector(
        private val viewModel: CategoryViewModel
    ) : FlowCollector<ApiResult<MerchantRatingData>> {
        /**
         * emit suspends until the rating update has run on Main, so results reach the view model
         * one at a time in emission order.
         */
        override suspend fun emit(value: ApiResult<MerchantRatingData>) = withContext(Dispatchers.Main) {
            RatingUpdateRunner(viewModel, value).invoke(this)
        }
    }
}
