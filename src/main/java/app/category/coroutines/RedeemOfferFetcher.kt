package app.category.coroutines

import alraro.esaad.ae.esaad_alraro.category.presentation.viewmodels.CategoryViewModel

/** offer/redeem for the view model (the PIN screen's call); the results go to filterList. */
suspend fun CategoryViewModel.redeemOffer(queryParams: HashMap<String, String>) = fetchRedeemOffer(this, queryParams)

suspend fun fetchRedeemOffer(
    viewModel: CategoryViewModel,
    queryParams: HashMap<String, String>
) {
    // Suspends until the redeem flow completes, and each result is forwarded to the redeem
    // collector.
    viewModel.categoryUseCase.categoryRepository
        .redeemOffer(queryParams)
        .collect(RedeemOfferCollector(viewModel))
}
