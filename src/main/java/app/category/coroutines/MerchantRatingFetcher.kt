/*
 * Suspends until the rating flow completes; each emission goes to configLiveData, and flow
 * exceptions propagate to the caller.
 */
package app.category.coroutines

import alraro.esaad.ae.esaad_alraro.category.presentation.viewmodels.CategoryViewModel

suspend fun fetchMerchantRating(
    viewModel: CategoryViewModel,
    queryParams: HashMap<String, String>
) {
    viewModel.categoryUseCase.categoryRepository
        .getMerchantRating(queryParams)
        .collect(MerchantRatingCollector(viewModel))
}
