/*
 * Shows a startup screen that asks the Google Play in-app update API whether a newer build exists
 * and then either starts an update flow, shows download or install progress, or leaves for the
 * next screen. initViews registers an install-state listener and calls checkUpdateAvailability,
 * whose success callback branches on update availability, on the stored accountStatus (0 picks
 * FLEXIBLE, 1 picks IMMEDIATE) and on the current install status. navigateNext picks the
 * destination from stored session and login flags. The listener is unregistered in onDestroyView,
 * so registration and removal follow the view lifecycle.
 */
package alraro.esaad.ae.esaad_alraro.common.presentation.fragments

import android.app.Activity
import android.util.Log
import android.view.View
import android.widget.Toast
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.IntentSenderRequest
import androidx.activity.result.contract.ActivityResultContracts
import androidx.fragment.app.viewModels
import androidx.navigation.fragment.findNavController
import app.ui.base.BaseBindingFragment
import base.InstallStateListener
import com.google.android.play.core.appupdate.AppUpdateManager
import playstore.AppUpdateManagerFactory
import com.google.android.play.core.appupdate.AppUpdateOptions
import com.google.android.play.core.install.model.AppUpdateType
import com.google.android.play.core.install.model.InstallStatus
import com.google.android.play.core.install.model.UpdateAvailability
import app.auth3.EnvironmentConfig
import dagger.hilt.android.AndroidEntryPoint
import alraro.esaad.ae.esaad_alraro.R
import alraro.esaad.ae.esaad_alraro.common.presentation.viewmodels.InAppUpdateViewModel
import alraro.esaad.ae.esaad_alraro.databinding.FragmentInAppUpdateBinding
import app.prefs.AppPreferences
import app.ui.util.openUrl
import javax.inject.Inject

@AndroidEntryPoint
class InAppUpdateFragment : BaseBindingFragment<FragmentInAppUpdateBinding>(FragmentInAppUpdateBinding::inflate) {
    private val TAG = "InAppUpdateFragment"

    /**
     * Injected by Hilt; read directly for status texts and navigation flags, while the
     * update-state key is read through the view model's own preferences object.
     */
    @Inject
    lateinit var appSharedStorage: AppPreferences
    /**
     * Set in initViews and removed in onDestroyView, so it lives only while the view exists.
     */
    private lateinit var installationListener: InstallStateListener

    /**
     * Created at construction because activity-result launchers must be registered before the
     * fragment starts; each startUpdateFlowForResult call hands it the Play update screen, whose
     * result comes back here and is only logged, never retried.
     */
    private val updateLauncher: ActivityResultLauncher<IntentSenderRequest> =
        registerForActivityResult(ActivityResultContracts.StartIntentSenderForResult()) {
            val result = it.resultCode
            if (result != UPDATE_REQUEST_CODE) {
                if (result == Activity.RESULT_CANCELED) {
                    if (EnvironmentConfig.isDebug) {
                        Log.d(TAG, "onActivityResult: Application exit.")
                    }
                }
            }
        }

    /**
     * Nothing to prepare before the view setup; all work starts in initViews.
     */
    override fun initialize() {
    }
    val viewModel: InAppUpdateViewModel by viewModels()
    /**
     * Lazy so requireContext is first called after the fragment is attached, and one manager
     * instance serves the check, the listener and completeUpdate.
     */
    val appUpdateManager: AppUpdateManager by lazy { AppUpdateManagerFactory.create(requireContext()) }

    override fun initViews() {
        // The icon and the app name show together only when isVersionUnset is true; otherwise both
        // stay hidden.
        binding!!.ivIcon.visibility = if (viewModel.isVersionUnset()) View.VISIBLE else View.GONE
        binding!!.tvAppName.visibility = if (!viewModel.isVersionUnset()) View.GONE else View.VISIBLE
        // The listener is registered before the check starts, so install-state changes caused by a
        // flow started from the check reach it; it receives this fragment.
        installationListener = InstallStateListener(this)
        appUpdateManager.registerListener(installationListener)
        checkUpdateAvailability()
    }

    override fun setupObservers() {
        // The fragment itself handles the click, routed through onClick.
        binding!!.btnOpenPlayStore.setOnClickListener(this)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Pairs with the registration in initViews so the manager holds no reference to this
        // fragment after its view is gone.
        appUpdateManager.unregisterListener(installationListener)
    }


    /**
     * Fetches update info asynchronously; the success callback either starts an update flow,
     * updates the status UI, calls completeUpdate, navigates on, or does nothing and leaves the
     * screen as is.
     */
    fun checkUpdateAvailability() {

        val appUpdateInfoTask = appUpdateManager.appUpdateInfo
        appUpdateInfoTask.addOnSuccessListener { appUpdateInfo ->
            if (!isAdded || binding == null) return@addOnSuccessListener
            if (appUpdateInfo.updateAvailability() == UpdateAvailability.UPDATE_AVAILABLE) {
                if (appUpdateInfo.isUpdateTypeAllowed(
                        AppUpdateOptions.newBuilder(
                            when (viewModel.appSharedStorage.accountStatus) {
                                0 -> AppUpdateType.FLEXIBLE
                                1 -> AppUpdateType.IMMEDIATE
                                else -> -1
                            }
                        )
                            .setAllowAssetPackDeletion(false)
                            .build()
                    )
                ) {
                    // Starts the flow with the same type that was just checked; the result arrives
                    // in updateLauncher.
                    appUpdateManager.startUpdateFlowForResult(
                        appUpdateInfo,
                        updateLauncher,
                        AppUpdateOptions.newBuilder(
                            when (viewModel.appSharedStorage.accountStatus) {
                                0 -> AppUpdateType.FLEXIBLE
                                1 -> AppUpdateType.IMMEDIATE
                                else -> -1
                            }
                        )
                            .setAllowAssetPackDeletion(false)
                            .build()
                    )
                    Toast.makeText(requireContext(), "update available", Toast.LENGTH_SHORT).show()
                    if (EnvironmentConfig.isDebug) {
                        Log.d(TAG, "checkUpdateAvailability: available")
                    }
                } else {
                    if (EnvironmentConfig.isDebug) {
                        Log.d(TAG, "checkUpdateAvailability: not available")
                    }
                    Toast.makeText(requireContext(), "not available", Toast.LENGTH_SHORT).show()
                    // With isVersionUnset true the install status drives the screen; otherwise
                    // only accountStatus 1 can move on, and other statuses leave the user here.
                    if (viewModel.isVersionUnset()) {
                        // A download in progress shows the icon, the stored downloading text and
                        // the progress bar without navigating.
                        if (appUpdateInfo.installStatus() == InstallStatus.DOWNLOADING) {
                            binding!!.ivIcon.visibility = View.VISIBLE
                            binding!!.tvInstallStatus.text = appSharedStorage.downloadingStatusText
                            binding!!.progressBar.visibility = View.VISIBLE
                        } else if (appUpdateInfo.installStatus() == InstallStatus.DOWNLOADED) {
                            binding!!.tvInstallStatus.text =
                                appSharedStorage.successData?.configs?.appUpdateDownloadedTextAndroid ?: ""
                            // Asks Play to install the already downloaded update, which restarts
                            // the app; the empty listener ignores the outcome.
                            appUpdateManager.completeUpdate()
                                .addOnCompleteListener { }
                        } else if (appUpdateInfo.installStatus() == InstallStatus.INSTALLING) {
                            // Always true here, since the outer branch already checked
                            // isVersionUnset.
                            if (viewModel.isVersionUnset()) {
                                binding!!.tvInstallStatus.text =
                                    if (appSharedStorage.successData?.configs?.appUpdateInstallingTextAndroid != null)
                                        appSharedStorage.successData?.configs?.appUpdateInstallingTextAndroid
                                    else ""
                                binding!!.progressBar.visibility = View.VISIBLE
                            }
                        } else if (appUpdateInfo.installStatus() == InstallStatus.INSTALLED) {
                            // The update is already in place, so the user moves on.
                            navigateNext()
                        } else {
                            //handle update for complete update from inapp update fragment
                            if (viewModel.appSharedStorage.getString(viewModel.appSharedStorage.updateStateKey)
                                    .isNotEmpty()
                            ) {
                                // An empty stored update state navigates at once; the value
                                // "installed" is cleared first so the next launch does not repeat
                                // it; any other non-empty value keeps the user on this screen.
                                if (viewModel.appSharedStorage.getString(viewModel.appSharedStorage.updateStateKey) == "installed") {
                                    viewModel.appSharedStorage.remove(viewModel.appSharedStorage.updateStateKey)
                                    navigateNext()
                                }
                            } else navigateNext()
                        }

                    } else {
                        // Only accountStatus 1 acts in this branch; any other status makes no call
                        // and stays on the screen.
                        if (viewModel.appSharedStorage.accountStatus == 1) {
                            if (appUpdateInfo.updateAvailability() != UpdateAvailability.DEVELOPER_TRIGGERED_UPDATE_IN_PROGRESS) {

                                //handle update for complete update from inapp update fragment
                                if (viewModel.appSharedStorage.getString(viewModel.appSharedStorage.updateStateKey)
                                        .isNotEmpty()
                                ) {
                                    if (viewModel.appSharedStorage.getString(viewModel.appSharedStorage.updateStateKey) == "installed") {
                                        viewModel.appSharedStorage.remove(viewModel.appSharedStorage.updateStateKey)
                                        navigateNext()
                                    }
                                } else navigateNext()
                            } else {
                                appUpdateManager.startUpdateFlowForResult(
                                    appUpdateInfo,
                                    updateLauncher,
                                    AppUpdateOptions.newBuilder(
                                        when (viewModel.appSharedStorage.accountStatus) {
                                            0 -> AppUpdateType.FLEXIBLE
                                            1 -> AppUpdateType.IMMEDIATE
                                            else -> -1
                                        }
                                    )
                                        .setAllowAssetPackDeletion(false)
                                        .build()
                                )
                            }
                        }
                    }
                }
            } else {
                // Reached when availability is anything but UPDATE_AVAILABLE, such as no update or
                // a developer-triggered update in progress.
                if (EnvironmentConfig.isDebug) {
                    Log.d(TAG, "checkUpdateAvailability: not available")
                }
                Toast.makeText(requireContext(), "not available", Toast.LENGTH_SHORT).show()
                 // Same install-status handling as in the branch above.
                 if(viewModel.isVersionUnset()) {
                    if (appUpdateInfo.installStatus() == InstallStatus.DOWNLOADING) {
                        binding!!.ivIcon.visibility = View.VISIBLE
                        binding!!.tvInstallStatus.text = appSharedStorage.downloadingStatusText
                        binding!!.progressBar.visibility = View.VISIBLE
                    } else if (appUpdateInfo.installStatus() == InstallStatus.DOWNLOADED) {
                        binding!!.tvInstallStatus.text =
                            appSharedStorage.successData?.configs?.appUpdateDownloadedTextAndroid ?: ""
                        appUpdateManager.completeUpdate()
                            .addOnCompleteListener { }
                    } else if (appUpdateInfo.installStatus() == InstallStatus.INSTALLING) {
                        // Here the Elvis operator turns a missing installing text into an empty
                        // string.
                        if (viewModel.isVersionUnset()) {
                            binding!!.tvInstallStatus.text =
                                appSharedStorage.successData?.configs?.appUpdateInstallingTextAndroid ?: ""
                            binding!!.progressBar.visibility = View.VISIBLE
                        }
                    } else if (appUpdateInfo.installStatus() == InstallStatus.INSTALLED) {
                        // An install that has already finished lets the user continue.
                        navigateNext()
                    } else {
                        //handle update for complete update from inapp update fragment
                        if (viewModel.appSharedStorage.getString(viewModel.appSharedStorage.updateStateKey)
                                .isNotEmpty()
                        ) {
                            // Same marker rule: empty navigates, "installed" is removed and then
                            // navigates, anything else stays.
                            if (viewModel.appSharedStorage.getString(viewModel.appSharedStorage.updateStateKey) == "installed") {
                                viewModel.appSharedStorage.remove(viewModel.appSharedStorage.updateStateKey)
                                navigateNext()
                            }
                        } else navigateNext()
                    }
                }
                else{
                    if (viewModel.appSharedStorage.accountStatus == 1) {
                        // DEVELOPER_TRIGGERED_UPDATE_IN_PROGRESS means an immediate update started
                        // earlier is still running, so the flow is resumed instead of navigating.
                        if (appUpdateInfo.updateAvailability() != UpdateAvailability.DEVELOPER_TRIGGERED_UPDATE_IN_PROGRESS) {

                            //handle update for complete update from inapp update fragment
                            if (viewModel.appSharedStorage.getString(viewModel.appSharedStorage.updateStateKey).isNotEmpty()
                            ) {
                                if (viewModel.appSharedStorage.getString(viewModel.appSharedStorage.updateStateKey) == "installed") {
                                    viewModel.appSharedStorage.remove(viewModel.appSharedStorage.updateStateKey)
                                    navigateNext()
                                }
                            } else navigateNext()
                        } else {
                            // Resumes the running update with the type mapped from accountStatus;
                            // for status 1 that is IMMEDIATE.
                            appUpdateManager.startUpdateFlowForResult(
                                appUpdateInfo,
                                updateLauncher,
                                AppUpdateOptions.newBuilder(
                                    when (viewModel.appSharedStorage.accountStatus) {
                                        0 -> AppUpdateType.FLEXIBLE
                                        1 -> AppUpdateType.IMMEDIATE
                                        else -> -1
                                    }
                                )
                                    .setAllowAssetPackDeletion(false)
                                    .build()

                            )
                        }
                    }
                }
            }
        }
        // On failure the message is shown and logged even in release builds, and no navigation
        // follows, so the user stays on this screen.
        appUpdateInfoTask.addOnFailureListener {
            if (!isAdded) return@addOnFailureListener
            Toast.makeText(requireContext(), it.message.toString(), Toast.LENGTH_SHORT).show()
            Log.d(TAG, "checkUpdateAvailability: failed ${it.message}")
        }

    }

    companion object {
        /**
         * Compared with the result code in updateLauncher; the value 0 is the same as
         * Activity.RESULT_CANCELED.
         */
        const val UPDATE_REQUEST_CODE = 0
    }

    /**
     * Checks are made in order: a stored session token goes to the main bottom navigation, else a
     * true once-login flag (default false) goes to sign in, else to membership activation.
     */
    fun navigateNext() {
        if (appSharedStorage.hasSessionToken()) {

            findNavController().navigate(R.id.action_inAppUpdateFragment_to_bottom_item_navigation)
        } else if (appSharedStorage.getBoolean(
                appSharedStorage.onceLoginKey, false
            )
        ) {
            findNavController().navigate(R.id.action_inAppUpdateFragment_to_signInFragment)
        } else {
            findNavController().navigate(R.id.action_inAppUpdateFragment_to_activateMembershipFragment)
        }


    }


    override fun onClick(v: View) {
        if(v == binding!!.btnOpenPlayStore){
            // Opens the store listing through openUrl with an empty callback, so the result of
            // opening it is ignored.
            openUrl(requireContext(), "https://play.google.com/store/apps/details?id=com.example.app"){  }

        }
    }
}
