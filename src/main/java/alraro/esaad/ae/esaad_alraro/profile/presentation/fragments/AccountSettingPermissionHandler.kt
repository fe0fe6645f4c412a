/*
 * Sends a permission result to AccountSettingFragment: a granted first camera permission opens the
 * camera, and any other outcome launches the fragment's visual media pick request.
 */
package alraro.esaad.ae.esaad_alraro.profile.presentation.fragments

import androidx.activity.result.PickVisualMediaRequest
import attachment.AttachmentType

class AccountSettingPermissionHandler(
    private val fragment: AccountSettingFragment
) : (Map<String, Boolean>, Boolean) -> Unit {
    override fun invoke(
        permissions: Map<String, Boolean>,
        allPermissionsGranted: Boolean
    ) {
        when {
            // An empty map, a missing key or a denied entry all go to the else branch.
            permissions.isNotEmpty() &&
                    permissions[AttachmentType.CAMERA.permissions.getOrNull(0)] == true -> {
                fragment.openCamera()
            }

            else -> {
                fragment.permissionLauncher.launch(PickVisualMediaRequest())
            }
        }
    }
}
