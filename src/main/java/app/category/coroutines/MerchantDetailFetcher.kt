/*
 * Suspends until the repository's detail flow completes, posting every emission to detailLiveData;
 * exceptions from the flow propagate to the caller.
 */
package app.category.coroutines

import alraro.esaad.ae.esaad_alraro.category.presentation.viewmodels.CategoryViewModel

suspend fun fetchMerchantDetail(
    viewModel: CategoryViewModel,
    queryParams: HashMap<String, String>,
    offerId: String
) {
    viewModel.categoryUseCase.categoryRepository
        .getMerchantDetail(queryParams, offerId)
        .collect(MerchantDetailCollector(viewModel))
}
