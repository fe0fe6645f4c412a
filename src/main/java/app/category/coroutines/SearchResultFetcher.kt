/*
 * Takes Any-valued query params, unlike detail and rating; suspends until the search flow
 * completes, exceptions reaching the caller.
 */
package app.category.coroutines

import alraro.esaad.ae.esaad_alraro.category.presentation.viewmodels.CategoryViewModel

suspend fun fetchSearchResult(
    viewModel: CategoryViewModel,
    queryParams: HashMap<String, Any>
) {
    viewModel.categoryUseCase.categoryRepository
        .searchResult(queryParams)
        .collect(SearchResultCollector(viewModel))
}
