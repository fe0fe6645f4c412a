/*
 * Receives the confirmation dialog's answer for one linked device. On a true answer it builds the
 * default parameters, adds the device ID as text, and runs the removal flow on the IO dispatcher
 * inside the view model's scope.
 */
package app.di.fragments

import androidx.lifecycle.viewModelScope
import app.auth3.AuthConfig
import app.profile.tasks.RemoveLinkedDeviceFlow
import alraro.esaad.ae.esaad_alraro.profile.presentation.fragments.LinkedDevicesListFragment
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import model.LinkedDevice

/**
 * On confirmation, starts removal of the linked device identified by "device_id".
 */
class DeviceRemovalConfirmListener(
    private val fragment: LinkedDevicesListFragment,
    private val device: LinkedDevice,
) : (Any?) -> Unit {
    override fun invoke(confirm: Any?) {
        // A false answer does nothing, so no request is built.
        if (confirm as Boolean) {
            LinkedDevicesListFragment.REQUEST_CODE
            val vm = fragment.viewModel
            val params = AuthConfig.buildDefaultParams().also {
                it["device_id"] = device.id.toString()
            }
            vm.viewModelScope.launch(Dispatchers.IO) {
                RemoveLinkedDeviceFlow(vm, params)
            }
        }
    }
}
