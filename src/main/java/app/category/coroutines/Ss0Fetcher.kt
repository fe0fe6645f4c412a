/*
 * Suspends until the invokeSS0 flow completes, posting each result to submitLiveData; flow
 * exceptions propagate to the caller.
 */
package app.category.coroutines

import alraro.esaad.ae.esaad_alraro.category.presentation.viewmodels.CategoryViewModel

suspend fun fetchSs0(
    viewModel: CategoryViewModel,
    queryParams: HashMap<String, Any>
) {
    viewModel.categoryUseCase.categoryRepository
        .invokeSS0(queryParams)
        .collect(Ss0Collector(viewModel))
}
