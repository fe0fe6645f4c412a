/*
 * Shows a confirmation sheet before a linked device is removed. The sheet's text comes from the
 * fragment's selectedDevice. The device passed in goes to the DeviceRemovalConfirmListener that
 * the sheet is built with, and the sheet is shown in the fragment's child fragment manager.
 */
package alraro.esaad.ae.esaad_alraro.profile.presentation.fragments

import android.os.Bundle
import model.LinkedDevice as LinkedDevices
import app.verifyidentity.UserConsentSheet
import app.di.fragments.DeviceRemovalConfirmListener

internal class LinkedDeviceRemoveCallbackRef(
    private val linkedDevicesListFragment: LinkedDevicesListFragment
) : (LinkedDevices) -> Unit {

    override fun invoke(p1: LinkedDevices) {
        val device = p1

        // If selectedDevice is null, each of the four strings is stored as null.
        val bundle = Bundle().apply {
            putString("title", linkedDevicesListFragment.selectedDevice?.title)
            putString("description", linkedDevicesListFragment.selectedDevice?.description)
            putString("positive_button_text", linkedDevicesListFragment.selectedDevice?.yesBtnTitle)
            putString("NEGATIVE_button_text", linkedDevicesListFragment.selectedDevice?.noBtnTitle)
        }
        val consentSheet = UserConsentSheet(
            DeviceRemovalConfirmListener(
                linkedDevicesListFragment,
                device
            )
        ).apply {
            arguments = bundle
        }
        consentSheet.show(
            linkedDevicesListFragment.childFragmentManager,
            "javaClass"
        )
    }

}
