/*
 * Play Core calls this with each install state of a flexible update. It reads its texts and
 * storage through the InAppUpdateFragment it was built with and writes to that fragment's binding.
 * Nothing is kept between calls, so each update is handled from the state alone.
 */
package base

import android.view.View
import alraro.esaad.ae.esaad_alraro.common.presentation.fragments.InAppUpdateFragment
import com.google.android.play.core.install.InstallState
import com.google.android.play.core.install.InstallStateUpdatedListener
import com.google.android.play.core.install.model.InstallStatus

/**
 * Shows the progress of a flexible update on the update screen with the configured texts; a finished
 * download is installed at once, and a finished install is remembered under the update state key.
 */
class InstallStateListener(private val fragment: InAppUpdateFragment) : InstallStateUpdatedListener {
    override fun onStateUpdate(state: InstallState) {
        val storage = fragment.appSharedStorage
        val configs = storage.successData?.configs
        // A fragment without a view (binding null) ignores the update before the status is read,
        // so an INSTALLED state arriving then is not stored either.
        val binding = fragment.binding ?: return
        when (state.installStatus()) {
            InstallStatus.DOWNLOADING -> {
                // The downloading text comes from the storage itself, and the later texts come
                // from the server configs, shown empty when missing.
                binding.tvInstallStatus.text = storage.downloadingStatusText
                binding.progressBar.visibility = View.VISIBLE
            }
            InstallStatus.DOWNLOADED -> {
                binding.tvInstallStatus.text = configs?.appUpdateDownloadedTextAndroid ?: ""
                fragment.appUpdateManager.completeUpdate()
            }
            InstallStatus.INSTALLING -> binding.tvInstallStatus.text = configs?.appUpdateInstallingTextAndroid ?: ""
            InstallStatus.INSTALLED -> storage.putString(storage.updateStateKey, "installed")
            // A failure hides the progress bar that DOWNLOADING showed, while states not listed
            // here change nothing.
            InstallStatus.FAILED -> {
                binding.tvInstallStatus.text = configs?.appUpdateError ?: ""
                binding.progressBar.visibility = View.GONE
            }
            else -> {}
        }
    }
}
