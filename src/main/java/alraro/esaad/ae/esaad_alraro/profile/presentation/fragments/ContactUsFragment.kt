/*
 * Shows a contact form, fills its topic dropdown from stored inquiry types, and sends the form
 * through the activity-scoped SharedViewModel. initViews sets up the top bar, dropdown, input
 * filters and text watchers. Each edit calls updateSubmitState, which enables the send button
 * under one of two rule sets, depending on whether a session token is stored. A send click builds
 * a multipart body, runs ReCaptchaManager, and submits through submitContact. The submitResult
 * observer set up in onSetup then shows progress, errors or success.
 */
package alraro.esaad.ae.esaad_alraro.profile.presentation.fragments

import android.annotation.SuppressLint
import android.text.Editable
import android.text.TextWatcher
import android.util.Log
import android.view.MotionEvent
import android.view.View
import android.widget.ArrayAdapter
import androidx.core.view.isVisible
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.lifecycleScope
import api.ApiResult
import app.di.fragments.ContactTopicItemClickListener
import app.di.fragments.ContactUsHiltFragment
import app.ui3.ReCaptchaManager
import dagger.hilt.android.AndroidEntryPoint
import alraro.esaad.ae.esaad_alraro.R
import alraro.esaad.ae.esaad_alraro.common.presentation.viewmodels.SharedViewModel
import alraro.esaad.ae.esaad_alraro.databinding.FragmentContactUsBinding
import javax.inject.Inject
import logging.AppLogger
import app.account.model.InquiryTypes
import app.ui.util.navigateUp as navigateBack
import app.auth3.AuthConfig
import app.prefs.AppPreferences
import app.snackbar.SnackbarUtils
import app.ui.util.buildImagePart
import app.ui.util.createInputFilters
import app.ui.util.isValidEmail

@AndroidEntryPoint
class ContactUsFragment : ContactUsHiltFragment<FragmentContactUsBinding>(FragmentContactUsBinding::inflate) {

    /**
     * Scoped to the host activity, so submitResult may outlive this view; each handled outcome is
     * therefore reset to Loading(false).
     */
    val sharedViewModel: SharedViewModel by activityViewModels()
    /**
     * Sent as the "type" form field and required non-empty by updateSubmitState; a null value is
     * sent as an empty string.
     */
    var type: String? = null
    /**
     * Appended to in initViews without clearing, so repeated calls would add duplicate entries;
     * the dropdown removes duplicate names.
     */
    val contactTypes = ArrayList<InquiryTypes>()

    @Inject
    lateinit var mAppSharedStorage: AppPreferences

    override fun onSetup() {
        // Bound to viewLifecycleOwner, so updates stop when the view is destroyed.
        sharedViewModel.submitResult.observe(viewLifecycleOwner) { r ->
            if (r is ApiResult.Loading) {
                if (r.isLoading) showProgressDialog() else dismissProgressDialog()
            } else if (r is ApiResult.Failure) {
                SnackbarUtils.showError(requireView(), r.errorMessage)
                // Writing Loading(false) runs this observer again through the Loading branch,
                // which dismisses the progress dialog and keeps the same error from being shown
                // again.
                sharedViewModel.submitResultMutable.value = ApiResult.Loading(false)
            } else if (r is ApiResult.Success) {
                SnackbarUtils.showSuccess(requireView(), r.data)
                sharedViewModel.submitResultMutable.value = ApiResult.Loading(false)
                // Leaves the screen only after a success message; on failure the user stays on the
                // filled form.
                navigateBack()
            }
        }
    }

    override fun initialize() {}

    override fun setupObservers() {
        // Both views share this fragment as listener, and onClick tells them apart by reference.
        binding!!.topBar.ivBack.setOnClickListener(this)
        binding!!.btnSend.setOnClickListener(this)
    }

    override fun onClick(v: View?) {
        if (v == binding!!.topBar.ivBack) {
            navigateBack()
        } else if (v == binding!!.btnSend) {
            // Only non-empty fields become form parts, except "type", which is always added. For
            // example, a logged-in user with the name field blank sends no "name" part.
            val multipartBody = AuthConfig.buildMultipartBody().apply {
                addFormDataPart("type", type ?: "")
                if (binding!!.etSubject.text.isNotEmpty()) {
                    addFormDataPart("subject", binding!!.etSubject.text.toString())
                }
                if (binding!!.etName.text.isNotEmpty()) {
                    addFormDataPart("name", binding!!.etName.text.toString())
                }
                if (binding!!.etEmail.text.isNotEmpty()) {
                    addFormDataPart("email", binding!!.etEmail.text.toString())
                }
                if (binding!!.etMobile.text.isNotEmpty()) {
                    addFormDataPart("mobile_no", binding!!.etMobile.text.toString())
                }
                if (binding!!.etDescription.text.isNotEmpty()) {
                    addFormDataPart("comment", binding!!.etDescription.text.toString())
                }
            }

            // A missing captcha config falls back to invisible = true. onStart shows the progress
            // dialog, and only onError dismisses it here; on the other paths the submitResult
            // observer does this. onToken adds a "captcha_token" part before submitting, while
            // onSkip submits the body without one. Both build an "attachment" part from a null
            // image.
            ReCaptchaManager(
                context = requireContext(),
                scope = lifecycleScope,
                invisible = mAppSharedStorage.successData?.configs?.isCaptchaVerification ?: true,
                onStart = {
                    showProgressDialog()
                },
                onSkip = {
                    val filePart = multipartBody.buildImagePart(null, paramName = "attachment")
                    sharedViewModel.submitContact(filePart)
                },
                onError = {
                    dismissProgressDialog()
                    SnackbarUtils.showError(requireView(), requireContext().getString(R.string.something_went_wrong))
                    if (AppLogger.isEnabled) Log.d("Captcha_Error", "onError: $it")
                },
                onToken = {
                    multipartBody.addFormDataPart("captcha_token", it)
                    val filePart = multipartBody.buildImagePart(null, paramName = "attachment")
                    sharedViewModel.submitContact(filePart)
                },
            ).generateToken()
        }
    }

    @SuppressLint("ClickableViewAccessibility")
    override fun initViews() {
        // Reuses the shared top bar, keeping only the title and the back button.
        binding!!.topBar.tvTitle.text = getString(R.string.contact_esaad)
        binding!!.topBar.ivLocation.isVisible = false
        binding!!.topBar.ivSearch.isVisible = false
        binding!!.topBar.ivMenu.isVisible = false
        binding!!.topBar.ivBack.isVisible = true

        val response = mAppSharedStorage.successData
        // Null inquiry types give an empty list, so the dropdown gets no adapter.
        contactTypes.addAll(response?.inquiryTypes ?: arrayListOf())
        // Name, email and mobile are shown only to users without a session token, which matches
        // the guest branch of updateSubmitState.
        binding!!.groupData.isVisible = !mAppSharedStorage.hasSessionToken()
        if (contactTypes.isNotEmpty()) {
            var menuItem = contactTypes[0]
            // Drops duplicate names and keeps their first-seen order. For example, ["Complaint",
            // "Query", "Complaint"] becomes ["Complaint", "Query"].
            val contactTypesList = contactTypes.map { it.name }.toSet().toList()
            val adapter = ArrayAdapter(requireContext(), R.layout.contact_type_item, contactTypesList)
            binding!!.acType.setAdapter(adapter)
            val clickListener = ContactTopicItemClickListener(adapter,this)
            binding!!.acType.onItemClickListener = clickListener
        }

        // Each watcher re-checks the button after every edit, including edits to fields that are
        // hidden.
        binding!!.etName.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
                // no-op
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                // no-op
            }

            override fun afterTextChanged(s: Editable?) {
                updateSubmitState()
            }
        })

        binding!!.etEmail.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            }
            override fun afterTextChanged(s: Editable?) {
                updateSubmitState()
            }
        })

        binding!!.etMobile.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            }
            override fun afterTextChanged(s: Editable?) {
                updateSubmitState()
            }
        })

        binding!!.etSubject.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            }
            override fun afterTextChanged(s: Editable?) {
                updateSubmitState()
            }
        })

        binding!!.etDescription.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            }
            override fun afterTextChanged(s: Editable?) {
                updateSubmitState()
            }
        })
        // Lets the focused description field scroll inside the page's ScrollView
        binding!!.etDescription.setOnTouchListener { view, event ->
            if (view.hasFocus()) {
                // Stops the parent ScrollView from taking the gesture while the field has focus.
                // ACTION_SCROLL hands it back, and returning false otherwise lets the EditText
                // handle the touch as usual.
                view.parent.requestDisallowInterceptTouchEvent(true)
                if (event.action and MotionEvent.ACTION_MASK == MotionEvent.ACTION_SCROLL) {
                    view.parent.requestDisallowInterceptTouchEvent(false)
                    return@setOnTouchListener true
                }
            }
            false
        }

        // The subject accepts only Latin letters, digits and spaces.
        val fieldType1 = "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz1234567890 "
        val filter = createInputFilters(fieldType1)
        binding!!.etSubject.setFilters(filter)

        // The description allows the same characters plus a small set of punctuation.
        binding!!.etDescription.filters =
            createInputFilters("ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz1234567890 @_&-,.+ ")
    }

    /**
     * Logged-in users need a type, a subject and a description. Guests also need a name, an email
     * that passes isValidEmail, and a mobile number that matches the regex below.
     */
    fun updateSubmitState() {
        val hasToken = mAppSharedStorage.hasSessionToken()
        val hasType = !type.isNullOrEmpty()

        val isValid = if (hasToken) {
            hasType &&
                    binding!!.etSubject.text.isNotEmpty() &&
                    binding!!.etDescription.text.isNotEmpty()
        } else {
            val hasName = binding!!.etName.text.isNotEmpty()
            // Trimming means surrounding spaces do not make the email invalid.
            val hasValidEmail = binding!!.etEmail.text.toString().trim().isValidEmail()
            val hasValidMobile = binding!!.etMobile.text.toString().trim().let {
                val trimmed = it.trim()
                // The number must start with "+" and be followed only by digits, at least nine of
                // them. For example, "+971501234567" passes, "971501234567" fails for lacking the
                // plus, and "+12345678" fails with eight digits.
                Regex("^(?!00)\\+[0-9]{9,}$").matches(trimmed)
            }
            hasType && hasName && hasValidEmail && hasValidMobile &&
                    binding!!.etSubject.text.isNotEmpty() &&
                    binding!!.etDescription.text.isNotEmpty()
        }

        // The button reflects only the latest check, so clearing any required field disables it
        // again.
        binding!!.btnSend.isEnabled = isValid
    }

    companion object {
        const val DEFAULT_POSITION = 0
    }
}
