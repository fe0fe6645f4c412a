/*
 * Relays each linked-devices ApiResult emitted by a flow into the view model's linkedDevices
 * LiveData, switching to the main thread first so the value can be set directly.
 */
package alraro.esaad.ae.esaad_alraro.profile.presentation.viewmodels

import model.LinkedDevicesData
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.withContext
import api.ApiResult

class LinkedDevicesCollector(private val viewModel: ProfileViewModel) :
    FlowCollector<ApiResult<LinkedDevicesData>>  {

    override suspend fun emit(value: ApiResult<LinkedDevicesData>) {
        // LiveData.value is set with setValue, which must run on the main thread, and the flow is
        // collected on Dispatchers.IO.
        withContext(Dispatchers.Main) {
            viewModel.linkedDevices.value = value
        }
    }
}
