/*
 * Stores one news details ApiResult in the view model by assigning it to mutablePaymentMethods,
 * replacing its earlier value.
 */
package app.profile.tasks

import api.ApiResult
import alraro.esaad.ae.esaad_alraro.profile.presentation.viewmodels.ProfileViewModel
import model.NewsStoriesData

class NewsDetailsUpdate(

    private val viewModel: ProfileViewModel,
    private val state: ApiResult<NewsStoriesData>

) {

    suspend operator fun invoke() {
        viewModel.mutablePaymentMethods.value = state
    }
}
