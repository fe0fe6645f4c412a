/*
 * Shows the signed-in member's picture, name and e-mail, and sends each settings row to a
 * navigation action, an identity check or sign out. initViews wires the rows and binds whatever
 * user is already cached. setupObservers watches the user fetch and the picture upload; each
 * Success is written to the activity-wide SharedViewModel.user and the views are rebound. A new
 * picture starts at the picker sheet, which leads either to the gallery launcher or to openCamera,
 * where the camera permission is checked first. An e-mail or mobile change goes through
 * showUpdateOptions, which records which value is changing before the UAE PASS flow starts.
 */
package alraro.esaad.ae.esaad_alraro.profile.presentation.fragments

import android.content.Intent
import android.os.Bundle
import android.provider.MediaStore
import androidx.activity.result.PickVisualMediaRequest
import androidx.activity.result.contract.ActivityResultContracts
import android.view.View
import androidx.core.os.bundleOf
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.navigation.fragment.findNavController
import api.ApiResult
import app.auth3.AuthConfig
import app.di.fragments.AccountSettingAuthCallback
import app.di.fragments.AccountSettingHiltFragment
import app.di.fragments.ImagePickedCallback
import app.injection.fragments.ActivityResultHandler
import app.snackbar.SnackbarUtils
import app.ui.util.hasPermissions
import app.verifyidentity.ImagePickerSheet
import attachment.AttachmentPicker
import attachment.AttachmentType
import app.observers.UiStateObserver
import app.prefs.AppPreferences
import app.ui.util.loadImage
import app.verifyidentity.VerifyIdentitySheet
import dagger.hilt.android.AndroidEntryPoint
import alraro.esaad.ae.esaad_alraro.R
import alraro.esaad.ae.esaad_alraro.common.presentation.viewmodels.SharedViewModel
import alraro.esaad.ae.esaad_alraro.databinding.FragmentAccountSettingBinding
import alraro.esaad.ae.esaad_alraro.profile.presentation.viewmodels.ProfileViewModel
import javax.inject.Inject
import launcher.AuthLauncher
import verification.VerifyOption

/**
 * The profile tab's start: the signed-in member's picture (a new one from the camera or the gallery
 * goes to upload/profile/image) and name, a row per profile screen and
 * sign out, which ends the session at the backend and goes back to sign in (UiStateObserver's
 * account-settings kind).
 */
@AndroidEntryPoint
class AccountSettingFragment :
    AccountSettingHiltFragment<FragmentAccountSettingBinding>(FragmentAccountSettingBinding::inflate) {

    /**
     * Hilt fills this field. Here it is read only to check whether a session token is stored
     * before the user is fetched.
     */
    @Inject
    lateinit var appSharedStorage: AppPreferences
    /**
     * The view model is scoped to the activity, so the cached user and the result streams outlive
     * this fragment and are shared with the activity's other screens.
     */
    val viewModel: SharedViewModel by activityViewModels()
    /** Whether the UAE PASS check under way is for the mobile number (else the e-mail). */
    var phoneUpdate = false

    /** A new picture: from the gallery (ImagePickedCallback) or the camera (ActivityResultHandler). */
    val permissionLauncher =
        registerForActivityResult(ActivityResultContracts.PickVisualMedia(), ImagePickedCallback(this, 0))
    /**
     * The launcher is registered as the fragment is constructed, since registerForActivityResult
     * must be called before the fragment is created. The capture result goes to
     * ActivityResultHandler with 1.
     */
    private val cameraLauncher =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult(), ActivityResultHandler(this, 1))
    // The camera's permission: granted, the camera opens; else the gallery does (AccountSettingPermissionHandler).
    private val permissionHelper =
        AttachmentPicker(this, AccountSettingPermissionHandler(this)) { AccountSettingPermissionHandler(this)(it, true) }
    /**
     * The view model is scoped to this fragment. Only logout and objectState are used here.
     */
    private val profileViewModel: ProfileViewModel by viewModels()

    override fun initialize() {}

    override fun initViews() {
        // binding!! assumes the view exists. All thirteen rows share this fragment as their click
        // listener and are told apart in onClick.
        binding!!.apply {
            listOf(
                tvEditPicture, tvAccountDetails, tvProfileDetails, tvChangeEmail, tvChangeMobile, tvChangePassword, tvPreferences, tvHappinessMeter,
                tvLinkedDevices, tvRedemptionHistory, tvAboutEsaad, tvHelpSupport, tvLogout,
            ).forEach { it.setOnClickListener(this@AccountSettingFragment) }
        }
        // Binding the cached user here fills the views at once when the tab is revisited, without
        // waiting for a fetch.
        bindUser()
    }

    override fun setupObservers() {
        // Only Success updates the cache. Loading and Failure of the user fetch show nothing on
        // this screen.
        viewModel.userData.observe(viewLifecycleOwner) { result ->
            if (result is ApiResult.Success) {
                viewModel.user = result.data
                bindUser()
            }
        }
        // Kinds past the screens' own ones are this screen's: the session ends, then sign in.
        viewModel.uploadProfileImageResult.observe(viewLifecycleOwner) { result ->
            when (result) {
                is ApiResult.Loading -> if (result.isLoading) showProgressDialog() else dismissProgressDialog()
                is ApiResult.Failure -> SnackbarUtils.showError(requireView(), result.errorMessage)
                is ApiResult.Success -> {
                    // Only the image field is patched. If no user is cached, the new image is
                    // dropped and bindUser returns early.
                    viewModel.user?.profileImage = result.data.profileImage
                    bindUser()
                }
            }
        }
        // Sign-out state is handed to UiStateObserver under KIND_SIGN_OUT (9).
        profileViewModel.objectState.observe(viewLifecycleOwner, UiStateObserver(this, KIND_SIGN_OUT))
        // The user is fetched only when nothing is cached and a session token exists. A revisit
        // therefore does not refetch, and a signed-out state fetches nothing.
        if (viewModel.user == null && appSharedStorage.hasSessionToken()) {
            viewModel.getUser()
        }
    }

    private fun bindUser() {
        // With no user, the views stay as laid out.
        val user = viewModel.user ?: return
        binding!!.apply {
            // The image is loaded as Base64 data. A null image is passed on as an empty string.
            ivProfile.loadImage(user.profileImage.orEmpty(), R.drawable.ic_profile_placeholder, isBase64 = true)
            // Null name parts are dropped, so no stray space appears. A first name "Ali" with a
            // null last name gives "Ali"; both null give an empty text.
            tvName.text = listOfNotNull(user.firstName, user.lastName).joinToString(" ")
            tvEmail.text = user.email.orEmpty()
        }
    }

    override fun onClick(v: View) {
        val b = binding!!
        // Each branch matches by view identity against the current binding's views.
        when (v) {
            // The sheet's boolean picks the source. True goes through openCamera's permission
            // check; false launches the system photo picker.
            b.tvEditPicture -> ImagePickerSheet { camera ->
                if (camera) openCamera() else permissionLauncher.launch(PickVisualMediaRequest())
            }.show(childFragmentManager, "javaClass")
            b.tvAccountDetails -> open(R.id.action_accountSettingFragment_to_accountDetailsFragment)
            b.tvProfileDetails -> open(R.id.action_accountSettingFragment_to_profileDetailsScreen)
            b.tvChangeEmail -> showUpdateOptions(false)
            b.tvChangeMobile -> showUpdateOptions(true)
            // A null passwordRequired counts as false.
            b.tvChangePassword -> open(
                R.id.action_accountSettingFragment_to_changePasswordFragment,
                bundleOf("is_password_required" to (viewModel.user?.passwordRequired == true)),
            )
            b.tvPreferences -> open(R.id.action_accountSettingFragment_to_preferencesFragment)
            b.tvHappinessMeter -> open(R.id.action_accountSettingFragment_to_happinessMeterRatingFragment)
            b.tvLinkedDevices -> open(R.id.action_accountSettingFragment_to_linkedDevicesListFragment)
            b.tvRedemptionHistory -> open(R.id.action_accountSettingFragment_to_redemptionHistoryListFragment)
            b.tvAboutEsaad -> open(R.id.action_accountSettingFragment_to_aboutEsaadScreen)
            b.tvHelpSupport -> open(R.id.action_accountSettingFragment_to_helpAndSupportScreen)
            // There is no confirmation step; the outcome arrives through objectState.
            b.tvLogout -> profileViewModel.logout()
        }
    }

    /**
     * Before the e-mail or mobile number changes, the member proves who they are: with the password
     * (the verify identity screen) or, for a UAE PASS member, with UAE PASS (AccountSettingAuthCallback
     * compares the account's Emirates ID with the member's); a UAE PASS member without a password
     * has only UAE PASS.
     */
    private fun showUpdateOptions(isPhone: Boolean) {
        val user = viewModel.user
        // Branch order matters, because the first check makes user non-null for the later ones.
        // IsUaePass null or false gives PASSWORD; true with passwordRequired false gives BOTH;
        // true with passwordRequired true or null gives UAE_PASS.
        val type = when {
            user?.IsUaePass != true -> "PASSWORD"
            user.passwordRequired == false -> "BOTH"
            else -> "UAE_PASS"
        }
        val updateType = if (isPhone) "PHONE_NO" else "EMAIL"
        VerifyIdentitySheet { option ->
            when (option) {
                VerifyOption.PASSWORD -> open(
                    R.id.action_accountSetting_to_verifyIdentityFragment,
                    bundleOf("update_type" to updateType, "source_screen" to "ACCOUNT_SETTINGS"),
                )
                // phoneUpdate is set before the external sign-in launches, because
                // AccountSettingAuthCallback runs later without isPhone. The progress dialog is
                // shown before the launch.
                VerifyOption.UAE_PASS -> {
                    phoneUpdate = isPhone
                    showProgressDialog()
                    AuthLauncher.profile(requireActivity(), AuthConfig.buildAuthRequest(requireContext()), AccountSettingAuthCallback(this))
                }
            }
        }.apply {
            // The sheet receives the allowed verification type and the value being changed as its
            // arguments.
            arguments = bundleOf("type" to type, "update_type" to updateType)
        }.show(childFragmentManager, "javaClass")
    }

    /** The camera, once its permission is granted (else it is asked for first). */
    fun openCamera() {
        // Without the camera permission, the request goes through AttachmentPicker and this call
        // returns without launching anything.
        if (!requireContext().hasPermissions(AttachmentType.CAMERA.permissions)) {
            permissionHelper.requestPermissions(AttachmentType.CAMERA.permissions)
            return
        }
        // A plain capture intent with no output URI is sent; its result reaches
        // ActivityResultHandler.
        cameraLauncher.launch(Intent(MediaStore.ACTION_IMAGE_CAPTURE))
    }

    /** Opens a row's screen. */
    private fun open(actionId: Int, args: Bundle? = null) {
        // args may be null when a row needs no arguments.
        findNavController().navigate(actionId, args)
    }

    companion object {
        const val DEFAULT_CODE = 0
        /**
         * This is the kind number UiStateObserver receives for this screen's sign out.
         */
        const val KIND_SIGN_OUT = 9
    }
}
