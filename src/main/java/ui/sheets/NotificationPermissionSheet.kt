/*
 * Asks the user for notification access from a bottom sheet and reports the outcome as a boolean
 * through onAccept. setListeners builds an AttachmentPicker whose granted and denied callbacks
 * both forward the result and dismiss the sheet. onClick either starts the notification permission
 * request or reports false for the later choice. The picker is a lateinit field, so tapping allow
 * before setListeners has run would throw UninitializedPropertyAccessException.
 */
package ui.sheets

import android.os.Bundle
import android.view.View
import app.common.BaseBottomSheet
import alraro.esaad.ae.esaad_alraro.databinding.SheetNotificationPermissionBinding
import attachment.AttachmentPicker
import attachment.AttachmentType

class NotificationPermissionSheet(
    private val onAccept: (Boolean) -> Unit = {}
) : BaseBottomSheet<SheetNotificationPermissionBinding>(SheetNotificationPermissionBinding::inflate) {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // A system-recreated sheet has no callback to report to, so it is closed.
        if (savedInstanceState != null) dismiss()
    }
    override fun initViews() {}

    lateinit var permissionManager: AttachmentPicker

    override fun observeData() {
        binding.btnAllow.setOnClickListener(this)
        binding.btnlater.setOnClickListener(this)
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
            // The result returns asynchronously through the picker callbacks, not from this call.
            permissionManager.requestPermissions(AttachmentType.POST_NOTIFICATION.permissions)
        } else if (v == binding.btnlater) {
            onAccept.invoke(false)
            dismiss()
        }
    }
}
