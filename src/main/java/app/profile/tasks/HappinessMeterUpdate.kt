/*
 * Stores one happiness meter ApiResult in the view model by assigning it to mutableAddresses,
 * overwriting its previous value.
 */
package app.profile.tasks

import api.ApiResult
import alraro.esaad.ae.esaad_alraro.profile.presentation.viewmodels.ProfileViewModel
import model.HappinessMeterData

class HappinessMeterUpdate(

    private val viewModel: ProfileViewModel,
    private val state: ApiResult<HappinessMeterData>
) {

    suspend operator fun invoke() {
        viewModel.mutableAddresses.value = state
    }
}
