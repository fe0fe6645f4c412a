/*
 * Asks the user to re-enter their password before an email or phone change. initialize reads
 * update_type and source_screen from the arguments, and initViews picks the description text and
 * wires the password field. The proceed click sends the password through
 * ProfileViewModel.verifyIdentity. onSetup watches the view model's notifications, which drive the
 * progress dialog and error snackbar. A success navigates on to the change screen with both
 * arguments.
 */
package alraro.esaad.ae.esaad_alraro.profile.presentation.fragments

import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.text.method.HideReturnsTransformationMethod
import android.text.method.PasswordTransformationMethod
import android.view.View
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.navigation.fragment.findNavController
import app.snackbar.SnackbarUtils
import alraro.esaad.ae.esaad_alraro.R
import alraro.esaad.ae.esaad_alraro.common.presentation.viewmodels.SharedViewModel
import alraro.esaad.ae.esaad_alraro.profile.presentation.viewmodels.ProfileViewModel
import app.ui.util.navigateBack
import api.ApiResult
import app.di.fragments.VerifyIdentityHiltFragment
import app.ui.binding.FragmentVerifyIdentityBinding
import app.auth3.AuthConfig.buildDefaultParams as createRequestParams

class VerifyIdentityFragment :
    VerifyIdentityHiltFragment<FragmentVerifyIdentityBinding>(FragmentVerifyIdentityBinding::inflate) {

    /**
     * Comes from activityViewModels, so it is scoped to the hosting activity rather than this
     * fragment.
     */
    private val sharedViewModel: SharedViewModel by activityViewModels()
    /**
     * Fragment-scoped. onSetup observes its notifications, and the proceed button calls its
     * verifyIdentity.
     */
    private val profileViewModel: ProfileViewModel by viewModels()
    /**
     * Set from the update_type argument. It chooses the description text and is forwarded on
     * success.
     */
    private var updateType: String = ""
    private var sourceScreen: String = ""

    override fun onSetup() {
        // Tied to viewLifecycleOwner, so updates stop once the fragment's view is destroyed.
        profileViewModel.notifications.observe(viewLifecycleOwner) { result ->
            when (result) {
                is ApiResult.Loading -> {
                    // Loading carries both states: true shows the progress dialog and false
                    // dismisses it.
                    if (result.isLoading) {
                        showProgressDialog()
                    } else {
                        dismissProgressDialog()
                    }
                }

                is ApiResult.Failure -> {
                    SnackbarUtils.showError(
                        requireView(),
                        result.errorMessage
                    )
                }

                is ApiResult.Success -> {
                    // Only a success moves forward, and it passes the same two arguments on to the
                    // change screen.
                    findNavController().navigate(
                        R.id.action_accountIdentityFragment_to_changeEmailMobileFragment,
                        Bundle().apply {
                            putString("update_type", updateType)
                            putString("source_screen", sourceScreen)
                        }
                    )
                }
            }
        }
    }

    override fun initialize() {
        arguments?.let {
            // A missing argument or a null string leaves the field empty.
            sourceScreen = it.getString("source_screen") ?: ""
            updateType = it.getString("update_type") ?: ""
        }
    }

    /**
     * Registers this fragment as the click listener for back and proceed, and onClick dispatches
     * on the clicked view.
     */
    override fun setupObservers() {
        binding!!.ilTopBar.ivBack.setOnClickListener(this)
        binding!!.btnProceed.setOnClickListener(this)
    }

    override fun onClick(view: View) {
        // Compares against the bound views by identity, and clicks from any other view are
        // ignored.
        when (view) {
            binding!!.ilTopBar.ivBack -> {
                navigateBack()
            }

            binding!!.btnProceed -> {
                // Builds on the default request params and adds the typed password under the
                // "password" key.
                val params = createRequestParams()
                params["password"] = binding!!.etPassword.text.toString()

                // Nothing checks the field here. The button is only enabled by afterTextChanged
                // while the field holds text.
                profileViewModel.verifyIdentity(params)
            }
        }
    }

    override fun initViews() {
        binding!!.ilTopBar.tvTitle.text = getString(R.string.verify_your_identity)
        // Only an exact "PHONE_NO" shows the mobile text, and any other value shows the email
        // text. updateType must already be set from the arguments.
        binding!!.tvDescription.text = if (updateType == "PHONE_NO") {
            getString(R.string.verify_identity_description_mobile)
        } else {
            getString(R.string.verify_identity_description_email)
        }

        binding!!.etPassword.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, i: Int, i1: Int, i2: Int) {}

            override fun onTextChanged(s: CharSequence?, i: Int, i1: Int, i2: Int) {}
            override fun afterTextChanged(editable: Editable?) {
                // Re-evaluated on every edit, so clearing the field disables proceed again.
                binding!!.btnProceed.isEnabled = editable.toString().isNotEmpty()
            }
        })

        // Shows or hides the typed password
        binding!!.showHideCurrentPassword.setOnCheckedChangeListener { _, isChecked ->
            binding!!.etPassword.transformationMethod = if (isChecked) {
                // Checked shows the characters as typed.
                HideReturnsTransformationMethod.getInstance()
            } else {
                // Unchecked masks the characters again.
                PasswordTransformationMethod.getInstance()
            }
        }
    }

    companion object
}
