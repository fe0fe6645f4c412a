/*
 * Asks the user for location access from a bottom sheet and reports the outcome as a boolean
 * through onAccept. setListeners builds an AttachmentPicker whose granted and denied callbacks
 * both forward the result and dismiss the sheet. onClick either starts the location permission
 * request or reports false at once. Because the picker is a lateinit field, tapping allow before
 * setListeners has run would throw UninitializedPropertyAccessException.
 */
package ui.sheets

import android.os.Bundle
import android.view.View
import app.common.BaseBottomSheet
import alraro.esaad.ae.esaad_alraro.databinding.SheetLocationPermissionBinding
import attachment.AttachmentPicker
import attachment.AttachmentType

class LocationPermissionSheet(
    private val onAccept: (Boolean) -> Unit = {}
) : BaseBottomSheet<SheetLocationPermissionBinding>(SheetLocationPermissionBinding::inflate) {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // A system-recreated sheet has no callback to report to, so it is closed.
        if (savedInstanceState != null) dismiss()
    }

    override fun initViews() {}

    lateinit var permissionManager: AttachmentPicker

    override fun observeData() {
        binding.btnAllow.setOnClickListener(this)
        binding.btnDontAllow.setOnClickListener(this)
    }

    override fun setListeners() {
        // Either callback reports the outcome and closes the sheet
        permissionManager = AttachmentPicker(
            this,
            onDenied = { permissions, isSucess ->
                onAccept.invoke(isSucess)
                dismiss()
            },
            onGranted = {
                onAccept.invoke(true)
                dismiss()
            })
    }

    override fun onClick(v: View?) {
        if (v == binding.btnAllow) {
            permissionManager.requestPermissions(AttachmentType.LOCATION.permissions)
        } else if (v == binding.btnDontAllow) {
            // Declining skips the system prompt and reports false.
            onAccept.invoke(false)
            dismiss()
        }
    }
}
