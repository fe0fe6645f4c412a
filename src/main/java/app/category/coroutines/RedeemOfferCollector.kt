/*
 * Forwards each offer redemption result into the view model's filterListLiveData; fetchRedeemOffer
 * and the redeemOffer extension both collect through it.
 */
package app.category.coroutines

import api.ApiResult
import app.merchant.RedeemOfferSuccessData
import alraro.esaad.ae.esaad_alraro.category.presentation.viewmodels.CategoryViewModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.withContext

class RedeemOfferCollector(
    private val viewModel: CategoryViewModel
) : FlowCollector<ApiResult<RedeemOfferSuccessData>> {
    override suspend fun emit(value: ApiResult<RedeemOfferSuccessData>) {
        // Emitting suspends until the Main-dispatched post is made.
        withContext(Dispatchers.Main) {
            viewModel.filterListLiveData.postValue(value)
        }
    }
}
