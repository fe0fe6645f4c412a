/*
 * Shows the signed-in user's account details from the activity-scoped SharedViewModel and lets
 * each field be edited through bottom sheets, a date picker or navigation. Every field edit builds
 * a parameter map from AuthConfig.buildDefaultParams, adds one key and passes it to updateProfile.
 * The userMutable observer then caches the returned user and redraws through bindProfile.
 * Profile-image uploads, e-mail verification and cancelling a deletion request report through
 * their own LiveData observers in setupObservers. Phone and e-mail changes first go through an
 * identity check chosen in updateShowUpdateOptions. Account deletion goes to a separate screen,
 * whose "DELETE_ACCOUNT" fragment result logs the user out.
 */
package alraro.esaad.ae.esaad_alraro.profile.presentation.fragments

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.os.Build
import android.os.Bundle
import android.provider.MediaStore
import android.view.Gravity
import android.view.View
import androidx.activity.result.PickVisualMediaRequest
import androidx.activity.result.contract.ActivityResultContracts
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.setFragmentResultListener
import androidx.fragment.app.viewModels
import androidx.navigation.fragment.findNavController
import com.google.android.material.datepicker.CalendarConstraints
import com.google.android.material.datepicker.DateValidatorPointBackward
import com.google.android.material.datepicker.MaterialDatePicker
import dagger.hilt.android.AndroidEntryPoint
import alraro.esaad.ae.esaad_alraro.R
import alraro.esaad.ae.esaad_alraro.authentication.presentation.viewmodels.AuthViewModel
import alraro.esaad.ae.esaad_alraro.common.presentation.viewmodels.SharedViewModel
import alraro.esaad.ae.esaad_alraro.databinding.FragmentAccountDetailsBinding
import alraro.esaad.ae.esaad_alraro.profile.presentation.viewmodels.ProfileViewModel
import app.common.data.AnalyticsTracker
import app.di.fragments.AccountDetailsHiltFragment
import app.verifyidentity.CountryPickerSheet
import app.verifyidentity.GenderPickerSheet
import app.verifyidentity.ImagePickerSheet
import app.verifyidentity.NationalityPickerSheet
import app.verifyidentity.UserConsentSheet
import app.verifyidentity.VerifyIdentitySheet
import app.ui.util.dummy
import app.ui.util.formatCardNumber
import app.ui.util.hasPermissions
import app.ui.util.isRtl
import app.ui.util.loadImage
import app.ui.util.observeLiveData
import app.ui.util.stripDashes
import app.ui.util.navigateUp as goBack
import api.ApiResult
import attachment.AttachmentType
import attachment.AttachmentPicker as PermissionHelper
import app.prefs.AppPreferences
import app.auth3.AuthConfig
import app.di.fragments.AccountDetailsAuthCallback
import app.di.fragments.ImagePickedCallback
import app.di.fragments.SwitchingConsumer
import app.injection.fragments.ActivityResultHandler
import app.observers.FragmentStateObserver
import ui.sheets.CongratulationsSheet
import app.snackbar.showError
import launcher.AuthLauncher
import verification.VerifyOption
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale
import java.util.TimeZone
import javax.inject.Inject

/**
 * Clicks from every editable view in initViews come back to the single onClick below, which tells
 * them apart by comparing the clicked view with the binding's views.
 */
@AndroidEntryPoint
class AccountDetailsFragment :
    AccountDetailsHiltFragment<FragmentAccountDetailsBinding>(FragmentAccountDetailsBinding::inflate) {

    /**
     * Holds cached lookup lists (nationalities, countries of residence) that bindProfile reads.
     * bindProfile also writes the user's current codes back into it.
     */
    @Inject
    lateinit var mAppSharedStorage: AppPreferences
    /**
     * Activity-scoped, so the cached user and its LiveData results outlive this fragment and are
     * shared with other screens in the same activity.
     */
    val sharedViewModel: SharedViewModel by activityViewModels()
    /**
     * Read later by AccountDetailsAuthCallback, because the UAE_PASS result does not come back
     * through the sheet callback that knows which field is being changed.
     */
    var phoneUpdate: Boolean = false
    private val authViewModel: AuthViewModel by viewModels()
    private val profileViewModel: ProfileViewModel by viewModels()

    /**
     * Built lazily with a handler for the permission result. onCreate touches it so the helper
     * exists before any click.
     */
    private val permissionHelper by lazy {
        PermissionHelper(
            this,
            AccountDetailsPermissionHandler(this),
            { AccountDetailsPermissionHandler(this)(it, true) }
        )
    }

    /**
     * Registered as a property initializer because activity-result launchers must be registered
     * before the fragment reaches the created state. Registering later in a click would throw.
     */
    val permissionLauncher =
        registerForActivityResult(ActivityResultContracts.PickVisualMedia(), ImagePickedCallback(this, 1))

    // The camera app returns a thumbnail bitmap in the "data" extra
    private val cameraLauncher =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult(), ActivityResultHandler(this, ActivityResultHandler.TYPE_ACCOUNT_DETAILS))

    /**
     * Wires the eleven clickable views to this fragment as the click listener. Adding a new
     * editable field needs both a line here and a branch in onClick.
     */
    override fun initViews() {
        binding!!.apply {
            ivBack.setOnClickListener(this@AccountDetailsFragment)
            tvEdit.setOnClickListener(this@AccountDetailsFragment)
            tvEditDob.setOnClickListener(this@AccountDetailsFragment)
            tvEditGender.setOnClickListener(this@AccountDetailsFragment)
            tvEditNationality.setOnClickListener(this@AccountDetailsFragment)
            tvEditCor.setOnClickListener(this@AccountDetailsFragment)
            tvEditPhoneNo.setOnClickListener(this@AccountDetailsFragment)
            tvEditEmail.setOnClickListener(this@AccountDetailsFragment)
            btnVerifyEmail.setOnClickListener(this@AccountDetailsFragment)
            btnDelete.setOnClickListener(this@AccountDetailsFragment)
            includeDeleteAccountInfo.tvCancel.setOnClickListener(this@AccountDetailsFragment)
        }
    }

    override fun initialize() {
    }

    /**
     * All three ApiResult streams share the same pattern: Loading toggles the progress indicator,
     * Failure shows a snackbar, and Success updates the screen.
     */
    override fun setupObservers() {
        sharedViewModel.userMutable.observe(viewLifecycleOwner) { result ->
            when (result) {
                is ApiResult.Loading -> if (result.isLoading) showProgress() else hideProgress()
                is ApiResult.Failure -> {
                    requireView().showError(result.errorMessage)
                    // After a failed update the screen falls back to the cached user so the old
                    // values stay visible. Only when no user is cached is Loading(false) posted,
                    // which stops the progress indicator.
                    val userData = sharedViewModel.user
                    if (userData != null) {
                        sharedViewModel.updateUser(userData)
                    } else {
                        sharedViewModel.userMutable.postValue(ApiResult.Loading(false))
                    }
                }

                is ApiResult.Success -> {
                    // Caching first matters because bindProfile reads sharedViewModel.user, not
                    // the result itself.
                    sharedViewModel.user = result.data
                    bindProfile()
                    AnalyticsTracker(requireContext()).profileUpdateSuccess(result.data)
                }
            }
        }

        sharedViewModel.uploadProfileImageResult.observe(viewLifecycleOwner) { result ->
            when (result) {
                is ApiResult.Loading -> if (result.isLoading) showProgress() else hideProgress()
                is ApiResult.Failure -> {
                    requireView().showError(result.errorMessage)
                }
                is ApiResult.Success -> {
                    // Only the image URL is copied into the cached user. If no user is cached,
                    // bindProfile returns early and nothing is redrawn.
                    sharedViewModel.user?.profileImage = result.data.profileImage
                    bindProfile()
                    sharedViewModel.user
                        ?.let { AnalyticsTracker(requireContext()).profileUpdateSuccess(it) }
                }
            }
        }

        // A successful settings result opens a congratulations sheet. Its icon, title, description
        // and button text are passed as arguments under the keys set below.
        profileViewModel.settings.observe(viewLifecycleOwner) { result ->
            when (result) {
                is ApiResult.Loading -> if (result.isLoading) showProgress() else hideProgress()
                is ApiResult.Failure -> {
                    requireView().showError(result.errorMessage)
                }

                is ApiResult.Success -> {
                    // Closing the congratulations sheet loads the member again, without the request.
                    val congratulationsSheet = CongratulationsSheet(AccountDetailsToggleHandler(this))
                    congratulationsSheet.arguments = Bundle().apply {
                        putInt("icon", R.drawable.gif_congrats_tick)
                        putString("title", result.data.title)
                        putString("description", result.data.description)
                        putString("btn_text", result.data.buttonText)
                    }
                    congratulationsSheet.show(
                        childFragmentManager,
                        CongratulationsSheet::class.java.name
                    )
                }
            }
        }

        // The code sent to verify the e-mail (sendOtp posts registerResult) opens the code screen.
        authViewModel.registerResultView.observeLiveData(viewLifecycleOwner, FragmentStateObserver(this, 11))
    }

    /**
     * Does nothing when no user is cached. Null text fields show as empty, or as "-" for gender,
     * nationality, residence and date of birth. Each edit label reads "add" when its field is
     * empty and "edit" otherwise.
     */
    private fun bindProfile() {
        val userData = sharedViewModel.user ?: return

        binding!!.ivProfile.loadImage(
            userData.profileImage.orEmpty(),
            R.drawable.ic_profile_placeholder,
            true
        )
        binding!!.tvName.text = "${userData.firstName} ${userData.lastName}"
        binding!!.tvEmirateId.apply {
            text = userData.emiratesId.orEmpty().stripDashes().formatCardNumber()
            dummy(this)
        }
        binding!!.tvFirtName.text = userData.firstName.orEmpty()
        binding!!.tvLastName.text = userData.lastName.orEmpty()
        binding!!.tvPhoneNo.apply {
            text = userData.mobileNo.orEmpty()
            dummy(this)
        }
        binding!!.tvEmail.text = userData.email.orEmpty()
        binding!!.cvEmailNotVerified.visibility = if (userData.isEmailVerified == true) View.GONE else View.VISIBLE
        binding!!.tvGender.text = userData.gender ?: "-"
        binding!!.tvEditGender.text = if (userData.gender.isNullOrEmpty()) getString(R.string.add)
        else getString(R.string.edit)
        // Resolves the stored nationality code to a display name using the cached list. A missing
        // list or an unmatched code both fall back to "-".
        binding!!.tvNationality.text = mAppSharedStorage.successData?.nationalitiesList
            ?.find { it.countryCode == sharedViewModel.user?.nationality }?.name
            ?: "-"
        // Stores the current codes in preferences on every bind, so they always mirror the last
        // user drawn.
        mAppSharedStorage.nationalityCode =
            userData.nationality.orEmpty()
        // Residence is matched by comparing countryId as text, so a countryId of 5 matches a
        // stored countryOfResidence of "5".
        binding!!.tvCor.text = mAppSharedStorage.successData?.countryOfResidence
            ?.find { it.countryId?.toString() == sharedViewModel.user?.countryOfResidence }?.name
            ?: "-"
        mAppSharedStorage.countryOfResidenceCode =
            userData.countryOfResidence.orEmpty()
        // Set only once. A value that is already stored is never overwritten by later binds.
        if (mAppSharedStorage.selectedCountryCode.isEmpty()) {
            mAppSharedStorage.selectedCountryCode =
                userData.countryOfResidence.orEmpty()
        }
        binding!!.tvEditCor.text =
            if (userData.countryOfResidence.isNullOrEmpty()) getString(R.string.add)
            else getString(R.string.edit)
        binding!!.tvEditNationality.text =
            if (userData.nationality.isNullOrEmpty()) getString(R.string.add)
            else getString(R.string.edit)
        binding!!.tvDob.text = userData.dob ?: "-"
        // In right-to-left layouts the date is aligned to the end so it lines up with the other
        // values.
        if (isRtl()) {
            binding!!.tvDob.gravity = Gravity.END
        }
        binding!!.tvEditDob.text =
            if (userData.dob.isNullOrEmpty()) getString(R.string.add)
            else getString(R.string.edit)

        // While a deletion request is pending, the delete button is hidden and replaced by an info
        // panel with a cancel action. The message comes from the server, with a fallback string.
        binding!!.btnDelete.isEnabled = userData.userDeleteRequest != true
        if (userData.userDeleteRequest == true) {
            binding!!.btnDelete.visibility = View.GONE
            binding!!.includeDeleteAccountInfo.root.visibility = View.VISIBLE
            binding!!.includeDeleteAccountInfo.tvMessage.text =
                userData.deleteAccountMessage
                    ?: requireContext().getString(R.string.delete_account_message)
        } else {
            binding!!.includeDeleteAccountInfo.root.visibility = View.GONE
            binding!!.btnDelete.visibility = View.VISIBLE
            binding!!.btnDelete.isEnabled = true
        }
    }

    fun initData() {

    }


    /**
     * Each branch opens a sheet or picker whose callback does the real work. Most callbacks end in
     * updateProfile, and the result arrives through the userMutable observer.
     */
    override fun onClick(v: View?) {
        when (v) {
            binding!!.ivBack -> {
                goBack()
            }

            binding!!.tvEdit -> {
                // A true result from the image-source sheet means camera. False means the gallery.
                ImagePickerSheet {
                    if (it) openCamera()
                    else {
                        // From UPSIDE_DOWN_CAKE on, the media picker is launched directly with no
                        // storage permission check. Older versions request permissions first and
                        // open nothing on that tap, so the user has to tap again.
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE) {
                            permissionLauncher.launch(PickVisualMediaRequest())
                        } else {
                            val type = AttachmentType.IMAGE
                            if (!requireContext().hasPermissions(type.permissions)) {
                                permissionHelper.requestPermissions(type.permissions)
                            } else {
                                permissionLauncher.launch(PickVisualMediaRequest())
                            }
                        }
                    }
                }.show(childFragmentManager, "javaClass")
            }

            binding!!.tvEditDob -> {
                // The picker allows only dates before the point exactly ten years ago and opens
                // there. This keeps every selectable date of birth at least ten years back.
                val today = Calendar.getInstance()
                today.add(Calendar.YEAR, -10)
                val tenYearsAgoMillis = today.timeInMillis

                val constraintsBuilder = CalendarConstraints.Builder()
                    .setValidator(DateValidatorPointBackward.before(tenYearsAgoMillis))
                    .setOpenAt(tenYearsAgoMillis)

                val datePicker = MaterialDatePicker.Builder.datePicker()
                    .setTitleText(requireContext().getString(R.string.select_date_of_birth))
                    .setInputMode(MaterialDatePicker.INPUT_MODE_CALENDAR)
                    .setCalendarConstraints(constraintsBuilder.build())
                    .build()

                datePicker.addOnPositiveButtonClickListener(SwitchingConsumer(0) { selection ->
                    // The picker returns UTC milliseconds
                    val date = SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH).apply {
                        timeZone = TimeZone.getTimeZone("UTC")
                    }.format(Date(selection as Long))
                    // The date is sent under the "dob" key as yyyy-MM-dd, alongside the default
                    // parameters.
                    val map = AuthConfig.buildDefaultParams()
                    map["dob"] = date
                    sharedViewModel.updateProfile(map)
                })
                datePicker.show(childFragmentManager, "javaClass")
            }

            binding!!.tvEditGender -> {
                GenderPickerSheet {
                    // An empty selection sends nothing.
                    if (it.isNotEmpty()) {
                        val map = AuthConfig.buildDefaultParams()
                        map["gender"] = it
                        sharedViewModel.updateProfile(map)
                    }
                }.also {
                    it.arguments = Bundle().apply {
                        // Passes the currently shown text, which is "-" when no gender is set.
                        putString("selected_gender", binding!!.tvGender.text.toString())
                    }
                }.show(childFragmentManager, "javaClass")
            }

            binding!!.tvEditNationality -> {
                NationalityPickerSheet {
                    val map = AuthConfig.buildDefaultParams()
                    // A country without a code sends an empty string rather than skipping the
                    // update.
                    map["nationality"] = it.countryCode.orEmpty()
                    sharedViewModel.updateProfile(map)
                }.also {
                    it.arguments = Bundle().apply {
                        putString("title", getString(R.string.nationality))
                    }
                }.show(childFragmentManager, "javaClass")
            }

            binding!!.tvEditCor -> {
                CountryPickerSheet { cor ->
                    val map = AuthConfig.buildDefaultParams()
                    // Residence is sent as the country's numeric id in text form. A null id sends
                    // an empty string.
                    map["country_of_residence"] = cor.countryId?.toString().orEmpty()
                    sharedViewModel.updateProfile(map)
                }.also {
                    it.arguments = Bundle().apply {
                        putString("title", getString(R.string.country_of_residence))
                    }
                }.show(childFragmentManager, "javaClass")
            }

            binding!!.tvEditPhoneNo -> {
                // Phone and e-mail changes share one identity-check flow, told apart only by this
                // flag.
                updateShowUpdateOptions(true)
            }

            binding!!.tvEditEmail -> {
                updateShowUpdateOptions(false)
            }

            binding!!.btnVerifyEmail -> {
                // The success result of this call is handled by the FragmentStateObserver
                // registered in setupObservers.
                authViewModel.sendOtp(AuthConfig.buildRequestMap())
            }

            binding!!.btnDelete -> {
                UserConsentSheet {
                    // Only a false result from the consent sheet moves on to the deletion reasons
                    // screen. Any other answer just closes the sheet.
                    if (!it) {
                        findNavController().navigate(
                            R.id.action_accountDetailsFragment_to_deleteReasonListFragment,
                            null,
                            null
                        )
                    }
                }.also {
                    it.arguments = Bundle().apply {
                        putString("title", requireContext().getString(R.string.delete_account))
                        putString(
                            "description",
                            requireContext().getString(R.string.sure_you_want_to_delete_your_account)
                        )
                        putString(
                            "positive_button_text",
                            requireContext().getString(R.string.no_i_want_keep_saving)
                        )
                        putString(
                            "NEGATIVE_button_text",
                            requireContext().getString(R.string.yes)
                        )
                    }
                }.show(childFragmentManager, "javaClass")
            }

            binding!!.includeDeleteAccountInfo.tvCancel -> {
                UserConsentSheet {
                    if (it) {
                        // Cancelling is sent only on a true result. The outcome is reported
                        // through profileViewModel.settings, which opens the congratulations
                        // sheet.
                        profileViewModel.cancelDeleteAccount(AuthConfig.buildRequestMap())
                    }
                }.also {
                    it.arguments = Bundle().apply {
                        putString("title", requireContext().getString(R.string.confirmation))
                        putString(
                            "description",
                            requireContext().getString(R.string.sure_you_want_to_cancel_delete_account_request)
                        )
                        putString("positive_button_text", requireContext().getString(R.string.yes))
                        putString("NEGATIVE_button_text", requireContext().getString(R.string.no))
                    }
                }.show(childFragmentManager, "javaClass")
            }
        }
    }
    /**
     * Registers the "DELETE_ACCOUNT" result listener, which logs out when the deletion screen
     * reports success. It also logs out straight away when the cached user's e-mail is explicitly
     * unverified; a null user or null flag does not trigger this.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Reading the lazy property creates the helper during onCreate instead of on the first
        // click.
        permissionHelper
        setFragmentResultListener("DELETE_ACCOUNT") { requestKey, bundle ->
            val isDelete = bundle.getBoolean("delete_account_success")
            if (isDelete) {
                sharedViewModel.logout()
            }
        }
        val userData = sharedViewModel.user
        if (userData?.isEmailVerified == false) {
            sharedViewModel.logout()
        }
    }

    /**
     * Without camera permission this only requests it and returns, so the camera opens on a later
     * tap once permission is granted.
     */
    fun openCamera() {
        val type = AttachmentType.CAMERA
        if (!requireContext().hasPermissions(type.permissions)) {
            permissionHelper.requestPermissions(type.permissions)
            return
        }
        val intent = Intent(MediaStore.ACTION_IMAGE_CAPTURE)
        cameraLauncher.launch(intent)
    }

    /**
     * Chooses which identity checks the sheet offers. For example, IsUaePass true with
     * passwordRequired false gives "BOTH". IsUaePass true otherwise gives "UAE_PASS". A user
     * without IsUaePass gets "PASSWORD".
     */
    fun updateShowUpdateOptions(isPhone: Boolean) {
        val userData = sharedViewModel.user
        val type = if (userData?.IsUaePass == true) {
            if (sharedViewModel.user?.passwordRequired == false) {
                "BOTH"
            } else if (sharedViewModel.user?.IsUaePass == true) {
                "UAE_PASS"
            } else {
                "PASSWORD"
            }
        } else {
            if (sharedViewModel.user?.IsUaePass == true) {
                "UAE_PASS"
            } else {
                "PASSWORD"
            }
        }
        VerifyIdentitySheet {
            when (it) {
                VerifyOption.UAE_PASS -> {
                    // Stored in a field because the UAE Pass result comes back through
                    // AccountDetailsAuthCallback, not this callback, and needs to know the field
                    // being changed.
                    phoneUpdate = isPhone
                    // The progress indicator shown here stays up until AccountDetailsAuthCallback
                    // receives a result.
                    showProgress()
                    // The callback hides the progress whether a profile or an error comes back.
                    AuthLauncher.profile(requireActivity(), AuthConfig.buildAuthRequest(requireContext()), AccountDetailsAuthCallback(this))
                }

                VerifyOption.PASSWORD -> {
                    // The password route passes the field being changed and this screen as the
                    // source, so the next screen knows what to update and where it came from.
                    findNavController().navigate(
                        R.id.action_accountDetailsFragment_to_verifyIdentityFragment,
                        Bundle().apply {
                            putString("update_type", if (isPhone) "PHONE_NO" else "EMAIL")
                            putString("source_screen", "ACCOUNT_DETAILS")
                        }
                    )
                }
            }
        }.also {
            // The sheet receives the allowed check type and the field being changed as arguments.
            it.arguments =
                Bundle().apply {
                    putString("type", type)
                    putString("update_type", if (isPhone) "PHONE_NO" else "EMAIL")
                }
        }.show(childFragmentManager, "javaClass")
    }

    companion object {
        const val DEFAULT_CODE = 0
    }
}
