/*
 * Holds one RequestMultiplePermissions launcher. requestPermissions starts the system request, and
 * the callback sends the result map to exactly one of the two callbacks.
 */
package attachment

import androidx.activity.result.contract.ActivityResultContracts.RequestMultiplePermissions
import androidx.fragment.app.Fragment

/**
 * Asks for runtime permissions through the fragment's activity-result launcher, which is registered
 * here, so a picker must be created before the fragment starts (in onCreate or earlier). When every
 * asked permission is granted, onGranted gets the results; otherwise onDenied gets them with false.
 */
class AttachmentPicker(
    fragment: Fragment,
    private val onDenied: (Map<String, Boolean>, Boolean) -> Unit,
    private val onGranted: (Map<String, Boolean>) -> Unit,
) {
    private val launcher = fragment.registerForActivityResult(RequestMultiplePermissions()) { results ->
        val allGranted = results.isNotEmpty() && results.values.all { it }
        // The second argument to onDenied is always false here.
        if (allGranted) onGranted(results) else onDenied(results, false)
    }

    fun requestPermissions(permissions: Array<String>) {
        launcher.launch(permissions)
    }
}
