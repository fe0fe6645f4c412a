/*
 * Lets the user change either their email or their mobile number through one input field, with the
 * mode taken from the "update_type" argument. onCreate picks a default country and listens for the
 * country picker's result. initViews configures the field for the chosen mode and attaches a
 * watcher that keeps isEmailValid and isPhoneValid current and enables btnUpdate. Pressing update
 * normalises the input, builds an OTP request map and passes it through ReCaptchaManager before
 * authViewModel.sendOtp. The outcome arrives through registerResultView, which onSetup observes.
 */
package alraro.esaad.ae.esaad_alraro.profile.presentation.fragments

import android.os.Bundle
import android.text.Editable
import android.text.InputType
import android.text.TextWatcher
import android.util.Log
import android.view.View
import androidx.activity.addCallback
import androidx.core.view.isVisible
import androidx.fragment.app.setFragmentResultListener
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController
import app.auth3.AuthConfig
import app.di.fragments.ChangeEmailMobileHiltFragment
import app.ui3.ReCaptchaManager
import app.di.EnvironmentConfig
import dagger.hilt.android.AndroidEntryPoint
import alraro.esaad.ae.esaad_alraro.R
import alraro.esaad.ae.esaad_alraro.authentication.presentation.viewmodels.AuthViewModel
import alraro.esaad.ae.esaad_alraro.common.presentation.viewmodels.CommonViewModel
import alraro.esaad.ae.esaad_alraro.databinding.FragmentChangeEmailMobileBinding
import app.ui.util.createInputFilters
import app.ui.util.isValidEmail
import app.ui.util.isValidPhoneNumber
import app.ui.util.loadDrawableResource
import app.ui.util.observeLiveData
import app.ui.util.setMargins
import javax.inject.Inject
import app.account.model.CountryPickerData
import app.observers.FragmentStateObserver
import app.snackbar.SnackbarUtils
import app.prefs.AppPreferences
import inputs.EditTextUtils

@AndroidEntryPoint
class ChangeEmailMobileFragment: ChangeEmailMobileHiltFragment<FragmentChangeEmailMobileBinding>(FragmentChangeEmailMobileBinding::inflate) {

    /**
     * Both view models are scoped to this fragment, so their state is dropped when the fragment is
     * destroyed.
     */
    private val authViewModel by viewModels<AuthViewModel>()
    private val commonViewModel by viewModels<CommonViewModel>()

    var sourceScreen: String? = null
    var updateType: String? = null // EMAIL / PHONE_NO
    /**
     * Set only by the text watcher, and at most one of the two flags is true at a time.
     */
    var isEmailValid = false
    var isPhoneValid = false
    /**
     * The normalised value sent in the OTP request: either a lowercased email or the dial code
     * followed by the local number.
     */
    var inputValue: String? = null
    var selectedCountry: CountryPickerData? = null
    @Inject
    lateinit var mAppSharedStorage: AppPreferences

    override fun onSetup() {
        // Observed with viewLifecycleOwner, so results stop being delivered once the view is
        // destroyed.
        authViewModel.registerResultView.observeLiveData(viewLifecycleOwner, FragmentStateObserver(this@ChangeEmailMobileFragment, 12))
    }

    override fun initialize() {
        // With no arguments, both fields stay null. Back navigation then goes to account details,
        // and initViews matches neither mode.
        arguments?.let {
            sourceScreen = it.getString("source_screen")
            updateType = it.getString("update_type")
        }
    }

    override fun setupObservers() {
        binding!!.apply {
            ilTopBar.ivBack.setOnClickListener(this@ChangeEmailMobileFragment)
            llPhonePicker.setOnClickListener(this@ChangeEmailMobileFragment)
            btnUpdate.setOnClickListener(this@ChangeEmailMobileFragment)
        }
    }

    override fun onClick(view: View) {
        when (view) {
            binding!!.ilTopBar.ivBack -> {
                // Only the exact value "ACCOUNT_SETTINGS" returns to account settings. Any other
                // value, including null, goes to account details.
                val sourceKey =  if (sourceScreen == "ACCOUNT_SETTINGS") R.id.accountSettingFragment else R.id.accountDetailsFragment
                navigateTo(sourceKey, false)
            }

            binding!!.llPhonePicker -> {
                // Passes the current country code, or null if none is selected. The picker's reply
                // comes back through the listener registered in onCreate.
                findNavController().navigate(
                    R.id.action_changeEmailMobileFragment_to_countryPickerScreen2,
                    Bundle().apply { putString("country_code", selectedCountry?.code) }
                )
            }

            binding!!.btnUpdate -> {
                // The phone branch is taken whenever the email flag is false. Whitespace is
                // trimmed, one leading "0" is removed and the dial code is prepended. For example,
                // "0501234567" with dial code "+971" becomes "+971501234567".
                inputValue = if (isEmailValid) {
                    EditTextUtils.getText(binding!!.etEmailMobile).lowercase()
                } else {
                    binding!!.etEmailMobile.text.toString().trim().removePrefix("0").let { number ->
                        "${selectedCountry?.dialCode}$number"
                    }
                }
                if (inputValue.orEmpty().isNotEmpty()) {
                    // The request carries either "email" or "mobile_no", plus an "otp_type" that
                    // matches the mode.
                    val request = AuthConfig.buildRequestMap()
                    if (isEmailValid) {
                        request["email"] =  inputValue.orEmpty()
                        request["otp_type"] = "UPDATE_EMAIL"
                    } else {
                        request["mobile_no"] =  inputValue.orEmpty()
                        request["otp_type"] = "UPDATE_PHONE"
                    }

                    // When the stored config is missing, the captcha defaults to invisible. onSkip
                    // sends the request without a token, and onToken adds "captcha_token" first.
                    // onError hides the progress dialog and shows a generic snackbar, and it logs
                    // the error only when logging is enabled.
                    ReCaptchaManager(
                        context = requireContext(),
                        scope = lifecycleScope,
                        invisible = mAppSharedStorage.getSuccessData()?.configs?.isCaptchaVerification?:true,
                        onStart = { showProgressDialog() },
                        onSkip = {
                            authViewModel.sendOtp(request)
                        },
                        onError = { error ->
                            dismissProgressDialog()
                            SnackbarUtils.showError(requireView(), getString(R.string.something_went_wrong))
                            val message = "onError: $error"
                            if (EnvironmentConfig.isLoggingEnabled) {
                                Log.d("Captcha_Error", message)
                            }
                        },
                        onToken = { reCaptchaToken ->
                            request["captcha_token"] = reCaptchaToken
                            authViewModel.sendOtp(request)
                        }
                    ).generateToken()
                }
            }
        }
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // This runs before the view is built, so setupPhonePicker has a country to show on first
        // layout.
        selectedCountry = commonViewModel.getDefaultCountry()

        // Registered in onCreate rather than with the view, so the result still arrives after the
        // view is recreated on returning from the picker.
        setFragmentResultListener("country_picker_screen") { _, bundle ->
            bundle.getString("country_code")?.let { code ->
                selectedCountry = commonViewModel.findCountryByCode(code)
                // Refreshes the flag and dial code for the newly chosen country. If the result
                // carries no code, nothing changes.
                setupPhonePicker()
            }
        }

    }

    override fun initViews() {
        when (updateType) {
            "EMAIL"->{
                binding!!.apply {
                    ilTopBar.tvTitle.text = getString(R.string.edit_email)
                    tvDescription.text = getString(R.string.edit_email_desc)
                    tvEmailMobile.text =  getString(R.string.email)
                    llPhonePicker.isVisible = false
                    etEmailMobile.apply {
                        inputType = InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS
                        hint = getString(R.string.placeholder_email_address)
                        setMargins(requireContext().resources.getDimension(R.dimen.d_16).toInt())
                        filters = createInputFilters("ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz1234567890 @_&-,.+ ")
                        val length: Int = text.toString().trim().length
                        if (length > 0) setSelection(length)
                    }
                }
            }

            "PHONE_NO"->{
                binding!!.apply {
                    ilTopBar.tvTitle.text = getString(R.string.edit_mobile_number)
                    tvDescription.text = getString(R.string.edit_mobile_desc)
                    tvEmailMobile.text =  getString(R.string.mobile_number)
                    setupPhonePicker()
                }
            }
        }

        // Validity is recomputed on every edit, and the button is enabled only when the flag for
        // the current mode is true. For example, a valid phone number typed in EMAIL mode leaves
        // both flags false and keeps the button disabled.
        binding!!.etEmailMobile.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
            override fun afterTextChanged(s: Editable?)
            {
                val text = s.toString().trim()
                val isTextNotEmpty: Boolean = s.toString().trim().isNotEmpty()

                if (isTextNotEmpty)
                {
                    when {
                        updateType == "EMAIL" && text.isValidEmail() -> {
                            isEmailValid = true
                            isPhoneValid = false
                        }
                        updateType == "PHONE_NO" && text.isValidPhoneNumber() -> {
                            isPhoneValid = true
                            isEmailValid = false
                        }
                        else -> {
                            isEmailValid = false
                            isPhoneValid = false
                        }
                    }
                }
                else {
                    isEmailValid = false
                    isPhoneValid = false
                }

                // When updateType is unknown, the button is always disabled.
                binding!!.btnUpdate.isEnabled = when (updateType) {
                    "EMAIL" -> isEmailValid
                    "PHONE_NO" -> isPhoneValid
                    else -> false
                }
            }
        })

        // Tied to viewLifecycleOwner, so the callback is removed with the view. System back
        // follows the same rule as the top bar's back arrow.
        requireActivity().onBackPressedDispatcher.addCallback(viewLifecycleOwner) {
            val sourceKey =  if (sourceScreen == "ACCOUNT_SETTINGS") R.id.accountSettingFragment else R.id.accountDetailsFragment
            navigateTo(sourceKey, false)
        }

    }

    /**
     * Called from initViews in phone mode and again after each country pick. The flag and dial
     * code are set only when a country is selected. The field switches to digit-only phone input
     * with zero margin.
     */
    fun setupPhonePicker() {
        binding!!.apply {
            llPhonePicker.isVisible = true

            selectedCountry?.let { country ->
                ivFlag.loadDrawableResource(country.flag)
                tvCountryCode.text = country.dialCode
            }

            etEmailMobile.apply {
                inputType = InputType.TYPE_CLASS_PHONE
                hint = getString(R.string.placeholder_mobile)
                setMargins(requireContext().resources.getDimension(R.dimen.d_0).toInt())
                filters = createInputFilters("1234567890")
                val length: Int = text.toString().trim().length
                if (length > 0) setSelection(length)
            }
        }
    }

    companion object


}
