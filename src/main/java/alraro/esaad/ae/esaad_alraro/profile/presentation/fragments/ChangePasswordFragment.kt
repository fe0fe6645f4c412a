/*
 * Runs a screen that either changes an existing password or sets a first one; a boolean argument
 * read in initialize picks the mode. Password rules are requested from AuthViewModel in onCreate
 * and arrive through its LiveData, and the new-password watcher matches them against each edit.
 * updateSubmitButton combines the shared flags rulesSatisfied and passwordRequired with the field
 * contents to enable the button. Pressing the button sends a trimmed change request through
 * ProfileViewModel, or in set mode obtains a captcha token through ReCaptchaManager before calling
 * AuthViewModel.resetPassword. Both results are observed in onSetup, which toggles a progress
 * dialog, shows a snackbar and navigates away on success.
 */
package alraro.esaad.ae.esaad_alraro.profile.presentation.fragments

import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.text.method.HideReturnsTransformationMethod
import android.util.Log
import android.view.View
import androidx.core.content.ContextCompat
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import com.google.android.material.imageview.ShapeableImageView
import com.google.android.material.textview.MaterialTextView
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import app.di.fragments.ChangePasswordHiltFragment
import app.di.EnvironmentConfig
import app.snackbar.SnackbarUtils
import app.prefs.AppPreferences
import app.ui3.ReCaptchaManager
import app.ui3.PasswordMaskTransformation
import app.auth3.AuthConfig
import app.ui.util.createInputFilters
import api.ApiResult
import model.PasswordRule
import alraro.esaad.ae.esaad_alraro.R
import app.passwordrules.ui.PasswordRulesAdapter
import alraro.esaad.ae.esaad_alraro.authentication.presentation.viewmodels.AuthViewModel
import app.ui.binding.EditorBinding as FragmentChangePasswordBinding
import app.di.fragments.PasswordVisibilityListener
import alraro.esaad.ae.esaad_alraro.profile.presentation.viewmodels.ProfileViewModel
import java.util.regex.Pattern

@AndroidEntryPoint
class ChangePasswordFragment :
    ChangePasswordHiltFragment<FragmentChangePasswordBinding>(FragmentChangePasswordBinding::inflate) {

    /**
     * Injected by Hilt; read only in set mode, to look up the stored captcha verification setting.
     */
    @Inject
    lateinit var mAppSharedStorage: AppPreferences

    private val authViewModel: AuthViewModel by viewModels()
    private val profileViewModel: ProfileViewModel by viewModels()
    /**
     * Created in initViews, and the watchers and focus listeners that use it are registered after
     * that assignment.
     */
    private lateinit var mPasswordRulesAdapter: PasswordRulesAdapter
    /**
     * Starts empty and is replaced whenever rules arrive; the new-password watcher mutates these
     * same PasswordRule objects by setting each one's satisfied flag.
     */
    private var passwordRules: List<PasswordRule> = emptyList()
    /**
     * True only when every rule matched the latest non-empty new password; read by
     * updateSubmitButton to gate the button.
     */
    private var rulesSatisfied = false
    /**
     * Stays false unless the argument says otherwise; true selects set mode, which hides the
     * current-password views and sends through the captcha path.
     */
    private var passwordRequired = false

    override fun onSetup() {
        // Rules come from the request started in onCreate; data!! throws if the LiveData emits
        // null.
        authViewModel.profilesView.observe(viewLifecycleOwner) { data ->
            passwordRules = data!!
            // The type check skips the list refresh until initViews has attached the adapter; the
            // rules are still stored for the watchers to use.
            if (binding!!.rvPasswordRules.adapter is PasswordRulesAdapter) {
                (binding!!.rvPasswordRules.adapter as PasswordRulesAdapter).updateList(passwordRules)
            }
        }

        // Result of the change-password request, which is sent only in change mode.
        profileViewModel.profileInfo.observe(viewLifecycleOwner) {
            when (it) {
                is ApiResult.Failure -> {
                    // Clearing focus fires the focus listeners set in initViews, so the mismatch
                    // message and the rules list visibility are re-evaluated before the error
                    // snackbar appears.
                    binding!!.etCurrentPassword.clearFocus()
                    binding!!.etNewPassword.clearFocus()
                    binding!!.etConfirmPassword.clearFocus()
                    dismissProgressDialog()
                    SnackbarUtils.showError(requireView(), it.errorMessage)
                }

                is ApiResult.Loading -> {
                    if (it.isLoading) {
                        showProgressDialog()
                    } else {
                        dismissProgressDialog()
                    }
                }

                is ApiResult.Success -> {
                    // Navigation runs before the snackbar; the server's message is shown when
                    // present, otherwise a local string.
                    navigateTo()
                    SnackbarUtils.showSuccess(
                        requireView(),
                        it.data.message ?: requireContext().getString(R.string.password_reset_successfully)
                    )
                }

                else -> {
                }
            }
        }

        // Result of resetPassword, which is sent only in set mode after the captcha step either
        // produces a token or is skipped.
        authViewModel.otpResultView.observe(viewLifecycleOwner) {
            when (it) {
                is ApiResult.Failure -> {
                    binding!!.etCurrentPassword.clearFocus()
                    binding!!.etNewPassword.clearFocus()
                    binding!!.etConfirmPassword.clearFocus()
                    dismissProgressDialog()
                    SnackbarUtils.showError(requireView(), it.errorMessage)
                }

                is ApiResult.Loading -> {
                    if (it.isLoading) {
                        showProgressDialog()
                    } else {
                        dismissProgressDialog()
                    }
                }

                is ApiResult.Success -> {
                    navigateTo()

                    SnackbarUtils.showSuccess(
                        requireView(),
                        requireContext().getString(R.string.password_updated_successfully)
                    )
                }

                else -> {
                }
            }
        }
    }

    override fun initialize() {
        val args = arguments
        if (args != null) {
            // With no argument bundle, or no such key, the flag keeps false and the screen runs in
            // change mode.
            passwordRequired = args.getBoolean("is_password_required")
        }
    }

    /**
     * Only registers click listeners here; the fragment itself receives the clicks in onClick.
     */
    override fun setupObservers() {
        binding!!.run {
            (ilTopBar.backButton as ShapeableImageView).setOnClickListener(this@ChangePasswordFragment)
            btnUpdate.setOnClickListener(this@ChangePasswordFragment)
        }
    }

    override fun onClick(v: View) {
        val binding: FragmentChangePasswordBinding = this.binding!!
        when {
            // The back button leaves the screen without sending anything.
            v == (binding!!.ilTopBar.backButton as ShapeableImageView) -> {
                navigateTo()
            }

            v == binding!!.btnUpdate -> {
                val request = AuthConfig.buildRequestMap()
                request["password"] = binding!!.etNewPassword.text.toString().trim()
                request["confirm_password"] = binding!!.etConfirmPassword.text.toString().trim()

                // Change mode sends the trimmed new, confirm and current passwords to
                // ProfileViewModel; its result arrives through profileInfo.
                if (!passwordRequired) {
                    request["current_password"] = binding!!.etCurrentPassword.text.toString().trim()
                    profileViewModel.changePassword(request)
                } else {
                    // Setting a first password is sent untrimmed and goes through captcha verification
                    val map = AuthConfig.buildRequestMap()
                    map["password"] = binding!!.etNewPassword.text.toString()
                    map["confirm_password"] = binding!!.etConfirmPassword.text.toString()

                    val context = requireContext()
                    val captchaLifecycle = lifecycleScope

                    // When no stored success data or configs exist, verification defaults to true,
                    // and that value is passed as the manager's invisible flag.
                    val requireVerification =
                        mAppSharedStorage.getSuccessData()?.configs?.isCaptchaVerification ?: true
                    // onStart shows the progress dialog, onSkip sends the map without a token,
                    // onError hides the dialog and shows a generic error, and onToken adds
                    // captcha_token to the map before sending.
                    val captchaManager = ReCaptchaManager(
                        context = context,
                        scope = captchaLifecycle,
                        invisible = requireVerification,
                        onStart = { showProgressDialog() },
                        onSkip = {
                            authViewModel.resetPassword("", map)
                        },
                        onError = {
                            dismissProgressDialog()
                            if (EnvironmentConfig.isEnabled) {
                                // Debug logging happens only when EnvironmentConfig.isEnabled is
                                // true.
                                Log.d("Captcha_Error", "onError: $it")
                            }
                            SnackbarUtils.showError(
                                requireView(),
                                requireContext().getString(R.string.something_went_wrong)
                            )
                        },
                        onToken = {
                            map.apply { put("captcha_token", it) }
                            if (EnvironmentConfig.isEnabled) {
                                Log.d("CAPTCHA_TOKEN", it)
                            }
                            authViewModel.resetPassword("", map)
                        })

                    // Nothing is sent until this call runs and one of the callbacks above fires.
                    captchaManager.generateToken()
                }
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Runs before the view exists so the rules request starts early; its result is consumed by
        // the observer registered in onSetup.
        authViewModel.launchForPasswordRules()
    }

    override fun initViews() {
        // Set mode relabels the title and button, and the three lines below hide the
        // current-password title, field and toggle.
        if (passwordRequired) {
            (binding!!.ilTopBar.titleText as MaterialTextView).text = requireContext().getString(R.string.set_password)
            binding!!.btnUpdate.text = requireContext().getString(R.string.save)
        } else {
            (binding!!.ilTopBar.titleText as MaterialTextView).text = requireContext().getString(R.string.change_password)
        }
        binding!!.tvTitleCurrentPassword.visibility = if (passwordRequired) View.GONE else View.VISIBLE
        binding!!.etCurrentPassword.visibility = if (passwordRequired) View.GONE else View.VISIBLE
        binding!!.showHideCurrentPassword.visibility = if (passwordRequired) View.GONE else View.VISIBLE

        mPasswordRulesAdapter = PasswordRulesAdapter(
            context = requireContext(),
            screenName = "CHANGE_PASSWORD"
        )
        binding!!.rvPasswordRules.adapter = mPasswordRulesAdapter

        // Fields start masked; the show/hide toggles swap the transformation method later.
        binding!!.etNewPassword.transformationMethod = PasswordMaskTransformation()
        binding!!.etConfirmPassword.transformationMethod = PasswordMaskTransformation()

        // The current-password watcher is added only in change mode, because set mode hides that
        // field and updateSubmitButton ignores it there.
        if (!passwordRequired) {
            binding!!.etCurrentPassword.transformationMethod = PasswordMaskTransformation()
            binding!!.etCurrentPassword.addTextChangedListener(object : TextWatcher {
                override fun beforeTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {}
                override fun onTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {}
                override fun afterTextChanged(p0: Editable?) {
                    val input = p0.toString()
                    updateSubmitButton()
                }

            })
        }

        binding!!.etNewPassword.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {}
            override fun onTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {}
            override fun afterTextChanged(p0: Editable?) {
                val input = p0.toString()
                if (input.isNotEmpty()) {
                    // Each rule's pattern must match the whole input, as Pattern.matches requires,
                    // for that rule to count as satisfied.
                    passwordRules.forEach { rule ->
                        rulesSatisfied = Pattern.matches(
                            rule.pattern ?: "",
                            input
                        )
                        rule.satisfied = rulesSatisfied
                    }
                    // find returns the first unmet rule, whose satisfied is false; with none it
                    // yields null and the default true. Example: rules A met and B unmet give B
                    // and so false; both met, or an empty list, give true.
                    rulesSatisfied =
                        passwordRules.find { !it.satisfied }?.satisfied ?: true
                    // Pushes the updated flags to the list so each row can show its own state.
                    mPasswordRulesAdapter.updateList(passwordRules)
                    updateSubmitButton()
                }
            }

        })

        binding!!.etConfirmPassword.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {}
            override fun onTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {}
            override fun afterTextChanged(p0: Editable?) {
                val input = p0.toString()
                // The live check compares the raw confirm text with the trimmed new password; a
                // match restores the normal background and hides the message, and a mismatch shows
                // the red stroke and the message.
                if (input == binding!!.etNewPassword.text.toString().trim()) {
                    binding!!.tvPasswordNotMatched.visibility = View.GONE
                    binding!!.etConfirmPassword.background =
                        ContextCompat.getDrawable(
                            requireContext(),
                            R.drawable.selector_bg_solid_cta_edittext_light_bg
                        )
                } else {
                    binding!!.etConfirmPassword.background =
                        ContextCompat.getDrawable(
                            requireContext(),
                            R.drawable.shape_focused_red_rounded_corner_stroke_4dp
                        )
                    binding!!.tvPasswordNotMatched.visibility = View.VISIBLE
                }
                updateSubmitButton()
            }

        })
        if (!passwordRequired) {
            // The current-password toggle is handled inline: checked shows plain text, and
            // unchecked masks the text again.
            binding!!.showHideCurrentPassword.setOnCheckedChangeListener { compoundButton, b ->
                binding!!.run {
                    etCurrentPassword.transformationMethod =
                        if (b) HideReturnsTransformationMethod.getInstance() else PasswordMaskTransformation()
                    // Places the cursor at the end of the text after the swap.
                    etCurrentPassword.setSelection(etCurrentPassword.text.toString().length)
                }
            }
        }

        // The new and confirm toggles share one listener class, built with the fragment and a
        // number.
        binding!!.showHideNewPassword.setOnCheckedChangeListener(PasswordVisibilityListener(this, 1))

        binding!!.showHideConfirmPassword.setOnCheckedChangeListener(PasswordVisibilityListener(this, 0))

        // Focusing the new-password field shows the rules list; on leaving it, the list stays only
        // while a rule is unmet.
        binding!!.etNewPassword.onFocusChangeListener =
            View.OnFocusChangeListener { view, focused ->
                updatePasswordHintVisibility(
                    focused,
                    mPasswordRulesAdapter,
                    passwordRules
                )
            }

        // On leaving the confirm field, both texts are trimmed before comparing, and the mismatch
        // message is set to match.
        binding!!.etConfirmPassword.onFocusChangeListener =
            View.OnFocusChangeListener { view, focused ->
                if (!focused) {
                    if (binding!!.etConfirmPassword.text.toString()
                            .trim() != binding!!.etNewPassword.text.toString()
                            .trim()
                    ) {
                        binding!!.tvPasswordNotMatched.visibility = View.VISIBLE
                    } else {
                        binding!!.tvPasswordNotMatched.visibility = View.GONE
                    }
                }
            }

        // Both new-password fields get the same character string passed to createInputFilters.
        binding!!.etNewPassword.run { filters = createInputFilters("ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz1234567890 @_&-,.") }
        binding!!.etConfirmPassword.run { filters = createInputFilters("ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz1234567890 @_&-,.") }
    }

    // Enabled once the rules pass, both new fields match and, when changing, the current password is filled
    private fun updateSubmitButton() {
        val updatePasswordIsValid =
            rulesSatisfied && binding!!.etNewPassword.text.toString()
                .trim().isNotEmpty() && binding!!.etConfirmPassword.text.toString().trim()
                .isNotEmpty() && binding!!.etNewPassword.text.toString().trim() == binding!!.etConfirmPassword.text.toString()
                .trim()
        // Set mode uses the new-password checks alone; change mode also needs a non-blank current
        // password. Example: rules met with "abc1" in both new fields but a blank current password
        // gives false, so the button stays disabled.
        val isValid = if (passwordRequired) updatePasswordIsValid else binding!!.etCurrentPassword.text.toString()
            .trim().isNotEmpty() && updatePasswordIsValid
        binding!!.btnUpdate.isEnabled = isValid
    }

    /** The rules list shows while the new password is being typed, and stays while a rule is unmet. */
    private fun updatePasswordHintVisibility(focused: Boolean, adapter: PasswordRulesAdapter, rules: List<PasswordRule>) {
        // The adapter is refreshed before the visibility is toggled. Example: unfocused with all
        // rules met gives GONE; unfocused with one rule unmet stays VISIBLE.
        adapter.updateList(rules)
        binding!!.rvPasswordRules.visibility = if (focused || rules.any { !it.satisfied }) View.VISIBLE else View.GONE
    }

    companion object {
        private const val defaultFlag = 0
        const val DEFAULT_CODE = 0
    }
}
