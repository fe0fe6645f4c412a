/*
 * Routes a permission-request result back to AccountDetailsFragment: a granted first camera
 * permission opens the camera, and any other result launches the fragment's visual media pick
 * request.
 */
package alraro.esaad.ae.esaad_alraro.profile.presentation.fragments

import androidx.activity.result.PickVisualMediaRequest
import attachment.AttachmentType

class AccountDetailsPermissionHandler(
    private val fragment: AccountDetailsFragment
) : (Map<String, Boolean>, Boolean) -> Unit {
    override fun invoke(
        permissions: Map<String, Boolean>,
        allPermissionsGranted: Boolean
    ) {
        when {
            // An empty map, a missing key or a false value all fall through to the pick request.
            permissions.isNotEmpty() &&
                    permissions[AttachmentType.CAMERA.permissions.getOrNull(0)] == true -> {
                fragment.openCamera()
            }

            else -> {
                fragment.permissionLauncher.launch(PickVisualMediaRequest())
            }
        }
    } // end invoke
}
