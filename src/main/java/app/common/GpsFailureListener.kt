/*
 * Handles a failed location settings check: it optionally reports false, then, when allowed,
 * launches the system dialog that lets the user resolve it.
 */
package app.common

import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.IntentSenderRequest
import com.google.android.gms.common.api.ResolvableApiException
import com.google.android.gms.tasks.OnFailureListener

class GpsFailureListener(
    private val callbackOnFailure: Boolean,
    private val onResult: (Boolean) -> Unit,
    private val canResolve: Boolean,
    private val viewModel: LocationViewModel,
    private val launcher: ActivityResultLauncher<IntentSenderRequest>
) : OnFailureListener {
    override fun onFailure(exception: Exception) {
        // Reporting happens before any resolution attempt, so the caller hears false even if the
        // user later enables location.
        if (callbackOnFailure) {
            onResult(false)
        }
        if (canResolve && exception is ResolvableApiException) {
            // Failures to build or launch the request are swallowed.
            runCatching {
                val intentSenderRequest =
                    IntentSenderRequest.Builder(exception.resolution).build()
                launcher.launch(intentSenderRequest)
            }
        }
    }
}
