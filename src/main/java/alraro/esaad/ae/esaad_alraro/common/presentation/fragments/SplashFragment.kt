/*
 * Shows the splash screen: plays a bundled background video, checks location settings through the
 * Huawei or the common view model, and then requests startup data. initViews picks the request:
 * configs straight away, or, when no API key is stored, an app auth key built from an
 * AES-encrypted device payload. The observers then take over: a successful user-data result sets
 * analytics attributes and opens the bottom navigation, and a failure shows a snackbar. The player
 * is built lazily on first use in initViews, read by the poller on the main handler, and released
 * in onDestroyView.
 */
package alraro.esaad.ae.esaad_alraro.common.presentation.fragments

import app.common.data.AnalyticsTracker
import android.net.Uri
import android.os.Handler
import android.os.Looper
import android.util.Base64
import android.view.View
import androidx.activity.result.contract.ActivityResultContracts
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.media3.exoplayer.ExoPlayer
import androidx.navigation.fragment.findNavController
import common.Preconditions
import config.ApiConstants
import app.auth3.AuthConfig
import dagger.hilt.android.AndroidEntryPoint
import alraro.esaad.ae.esaad_alraro.R
import alraro.esaad.ae.esaad_alraro.common.presentation.viewmodels.CommonViewModel
import alraro.esaad.ae.esaad_alraro.common.presentation.viewmodels.HuaweiViewModel
import alraro.esaad.ae.esaad_alraro.common.presentation.viewmodels.InAppUpdateViewModel
import alraro.esaad.ae.esaad_alraro.common.presentation.viewmodels.SharedViewModel
import alraro.esaad.ae.esaad_alraro.databinding.FragmentSplashBinding
import app.auth3.EnvironmentConfig
import app.account.model.UserProfile
import org.json.JSONObject
import app.prefs.AppPreferences
import api.ApiResult as Resource
import app.snackbar.SnackbarUtils
import app.observers.FragmentStateObserver
import app.observers.UiStateObserver
import app.ui.base.SplashBaseFragment
import app.ui.util.isHuaweiDevice
import app.ui.util.playRawResource
import javax.crypto.Cipher
import javax.crypto.spec.IvParameterSpec
import javax.crypto.spec.SecretKeySpec
import javax.inject.Inject
import kotlin.random.Random

/**
 * Hilt injects fields here only if the host activity is also a Hilt entry point.
 */
@AndroidEntryPoint
class SplashFragment : SplashBaseFragment<FragmentSplashBinding>(FragmentSplashBinding::inflate) {

    val commonViewModel: CommonViewModel by viewModels()

    val sharedViewModel: SharedViewModel by activityViewModels()
    private val huaweiViewModel: HuaweiViewModel by viewModels()
    val inAppUpdateViewModel: InAppUpdateViewModel by viewModels()

    /**
     * Built on first access with no locking, so it must only be touched from the main thread, as
     * initViews and the handler do.
     */
    val mExoPlayerBuilder by lazy(LazyThreadSafetyMode.NONE) {
        ExoPlayer.Builder(requireContext()).build()
    }

    val handler = Handler(Looper.getMainLooper())
    var positionRunnable: Runnable? = null
    var isNavigating = false


    var deepLinkUri: Uri? = null
    private var intentPending = false


    companion object {
        const val INITIAL_STATE = 0
    }

    /**
     * Injected by Hilt when the fragment attaches, so it cannot be read before then.
     */
    @Inject
    lateinit var appSharedStorage: AppPreferences

    fun hasToolbar(): Boolean {
        return false
    }

    fun isFullscreen(): Boolean {
        return true
    }

    override fun setupObservers() {

        commonViewModel.configs.observe(viewLifecycleOwner, UiStateObserver(this, 7))
        commonViewModel.appState.observe(viewLifecycleOwner, FragmentStateObserver(this, 9))

        commonViewModel.status.observe(viewLifecycleOwner) {
        }

        // This view model is scoped to the activity, so a result posted by another screen sharing
        // the activity also triggers this navigation.
        sharedViewModel.userData.observe(viewLifecycleOwner) {state ->
            when (state) {
                is Resource.Success -> {
                    // The cast throws ClassCastException if the success payload is not a
                    // UserProfile.
                    sharedViewModel.user = state.data as UserProfile
                    val context = requireContext()
                    val data = state.data as UserProfile
                    val analyticsTracker = AnalyticsTracker(context)
                    analyticsTracker.setCustomAttribute("USER_ATTRIBUTE_USER_NAME", "${data.firstName} ${data.lastName}")

                    val storage = AuthConfig.appSharedStorage
                    val refreshedLatitude = storage.getLatitude()
                    val refreshedLongitude = storage.getLongitude()
                    if (refreshedLatitude.isNotEmpty() && refreshedLongitude.isNotEmpty()) {
                        analyticsTracker.setLocation(refreshedLatitude.toDouble(), refreshedLongitude.toDouble())
                        analyticsTracker.setCustomAttribute("USER_ATTRIBUTE_USER_EMAIL", data.email.orEmpty())
                    }

                    findNavController().navigate(
                        R.id.action_splashFragment_to_bottom_item_navigation,
                        null
                    )
                }
                is Resource.Failure -> {

                    // Only failures show an error; other result states such as loading fall
                    // through to the empty branch.
                    SnackbarUtils.showError(
                        requireView(),
                        state.errorMessage
                    )

                }
                else -> {}
            }
        }
    }

    fun onSessionExpired() {

    }

    fun onNetworkError() {

    }

    override fun onClick(view: View) {

    }

    override fun onDestroyView() {
        super.onDestroyView()
        mExoPlayerBuilder.release()


    }

    override fun onResume() {
        if (intentPending) {
            // Takes the deep link, then clears it on the activity intent so a later resume does
            // not pick up the same link again.
            deepLinkUri = requireActivity().intent?.data
            requireActivity().intent.data = null

        }
        super.onResume()
    }


    override fun initialize() {}

    override fun initViews() {


        // The non-null assertion throws if the binding is gone, so this must run while the view
        // exists.
        binding!!.exoPlayer.playRawResource(
            mExoPlayerBuilder,
            R.raw.background_video
        )

        when {
            isHuaweiDevice() -> {
                // Only an explicit false from the callback clears the stored location; any other
                // value leaves it unchanged.
                huaweiViewModel.checkGpsSettings(requireActivity(), activityResultLauncher,callback = { isAllowed->
                    if (isAllowed == false) {

                        appSharedStorage.clearLocation()

                    }
                })
            }
            else -> {
                commonViewModel.checkLocation(activityResultLauncher, onLocationAllowed = { isAllowed->
                    if (!isAllowed) {
                        appSharedStorage.clearLocation()
                    }
                })
            }
        }


        val environment = EnvironmentConfig.environment
        // In this environment the stored-key check is skipped and configs are requested with the
        // shared request map minus its sub_company entry.
        if (environment == "devnode") {
            val defaultMap = AuthConfig.buildRequestMap().apply {
                remove("sub_company")
            }
            commonViewModel.getConfigs(defaultMap)
        } else {

            val storage = appSharedStorage
            val apiKey =
                storage.getString(storage.apiKeyKey)

            // No stored key means the device must first obtain one, so an encrypted payload is
            // sent instead of the config request.
            if (apiKey.isEmpty()) {
                //generate appAuthToken
                val queryParams = HashMap<String, String>()

                val json = JSONObject()
                json.put("deviceId", AuthConfig.appSharedStorage.getDeviceId())
                json.put("osType", "2")
                val jsonString = json.toString()


                val cipher =
                    Cipher.getInstance("AES/ECB/PKCS5Padding")

                // The UTF-8 bytes of the secret become the AES key; they must be 16, 24 or 32
                // bytes long, or cipher.init throws InvalidKeyException.
                val secretKey = SecretKeySpec(
                    ApiConstants.appAuthApiSecret.toByteArray(Charsets.UTF_8),
                    "AES"
                )
                val ivString: String =
                    if (Preconditions.iv.isNullOrEmpty()) {
                        // 16 random digits, cached for later use
                        val random = Random(System.currentTimeMillis())
                        val builder = StringBuilder()
                        // nextInt(0, 10) excludes 10, so each character is a digit 0–9; 16 digits
                        // give 16 UTF-8 bytes, the AES block length.
                        for (i in 0 until 16) {
                            builder.append(random.nextInt(0, 10))
                        }
                        val digits = builder.toString()
                        Preconditions.iv = digits
                        digits
                    } else Preconditions.iv as String
                // Not passed to the cipher, which runs in ECB mode
                val iv = IvParameterSpec(ivString.toByteArray(Charsets.UTF_8))

                cipher.init(Cipher.ENCRYPT_MODE, secretKey)


                // PKCS5 padding rounds the output up to a multiple of 16 bytes, for example a
                // 50-byte JSON string becomes 64 bytes.
                val encryptedData =
                    cipher.doFinal(jsonString.toByteArray(Charsets.UTF_8))
                val base64 =
                    Base64.encodeToString(encryptedData, Base64.DEFAULT)

                // Base64.DEFAULT ends the text with a newline; trim removes it, along with any
                // other leading or trailing whitespace.
                queryParams["generatekey"] = base64.trim()

                // The response arrives through the view model's LiveData rather than as a return
                // value here.
                commonViewModel.getAppAuthApiKey(queryParams)
            } else {
                //get token/configs based on period
                val defaultMap = AuthConfig.buildRequestMap().apply {
                    remove("sub_company")
                }
                commonViewModel.getConfigs(defaultMap)
            }

        }
    }

    // Leaves the splash for membership activation once the intro video reaches 8 seconds
    class PlaybackPositionPoller(val fragment: SplashFragment) : Runnable {
        /**
         * Reposts itself every second before checking, so the removeCallbacks below cancels the
         * post just made. Integer division truncates: 8400 ms gives 8 and navigates, 7999 ms gives
         * 7 and waits.
         */
        override fun run() {
            fragment.handler.postDelayed(this, 1000L)
            if (fragment.mExoPlayerBuilder.currentPosition / 1000 == 8L) {
                fragment.handler.removeCallbacks(this)
                fragment.findNavController().navigate(
                    R.id.action_splashFragment_to_activateMembershipFragment,
                    null,
                    null
                )
            }
        }
    }

    /**
     * Registered in a property initializer because the Activity Result API requires registration
     * before the fragment is started. The result callback is empty, so the launcher only lets the
     * view models start settings dialogs, and their outcome reaches this fragment through the
     * callbacks passed in initViews.
     */
    private val activityResultLauncher =
        registerForActivityResult(ActivityResultContracts.StartIntentSenderForResult()) {
        }

}
