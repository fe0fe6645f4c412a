package app.profile.details

import android.util.Log
import app.ui.loading.LoadingIndicator

/**
 * Click handler that shows the loader and writes a debug log line.
 */
object LogProfileDetailsLambda : Function0<Unit> {
    override fun invoke() {
        // Nothing here hides the loader again.
        LoadingIndicator.showLoader()
        Log.d("Hello_Custom_Clickable", "ShowProfileDetailsScreen: true")
    }
}
