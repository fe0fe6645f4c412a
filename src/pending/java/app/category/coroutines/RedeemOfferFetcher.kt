package app.category.coroutines

import alraro.esaad.ae.esaad_alraro.category.presentation.viewmodels.CategoryViewModel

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
