/*
 * Collects a merchant feedback comment with an optional image and submits it as a multipart form
 * through CategoryViewModel. initialize reads the merchant id from the arguments. initViews wires
 * the image picker, the character counter, the feedback type selection and the input filter.
 * onClick builds and sends the request. onSetup watches the view model's favourite result to show
 * progress, errors or success. merchantId, feedbackType and attachmentFile are the shared state
 * that the views fill in and the submit step reads.
 */
package alraro.esaad.ae.esaad_alraro.category.presentation.fragments

import android.annotation.SuppressLint
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.PickVisualMediaRequest
import androidx.activity.result.contract.ActivityResultContracts
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import api.ApiResult
import attachment.AttachmentPicker
import attachment.AttachmentType
import app.injection.fragments.GeneratedMerchantFeedbackFragment
import alraro.esaad.ae.esaad_alraro.R
import alraro.esaad.ae.esaad_alraro.category.presentation.viewmodels.CategoryViewModel
import app.ui.binding.FragmentMerchantFeedbackBinding
import inputs.EditTextUtils.getText
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import app.auth3.AuthConfig.buildMultipartBody
import app.ui.util.navigateBack as closeScreen
import app.snackbar.SnackbarUtils
import app.ui.util.buildImagePart
import app.ui.util.copyUriToCacheFile
import app.ui.util.createInputFilters
import app.ui.util.hasPermissions
import java.io.File

class MerchantFeedbackFragment : GeneratedMerchantFeedbackFragment<FragmentMerchantFeedbackBinding>(
    FragmentMerchantFeedbackBinding::inflate
) {

    override fun onSetup() {
        viewModel.favourite.observe(viewLifecycleOwner) { state ->
            when (state) {
                is ApiResult.Loading -> {
                    // The same Loading state both shows and hides the dialog, depending on its
                    // isLoading flag.
                    if (state.isLoading) showProgressDialog() else dismissProgressDialog()
                }
                is ApiResult.Failure -> {
                    SnackbarUtils.showError(binding!!.root, state.errorMessage)
                }
                is ApiResult.Success -> {
                    // A missing success text becomes an empty message rather than skipping the
                    // snackbar.
                    SnackbarUtils.showSuccess(
                        requireView(),
                        message = state.data.text.orEmpty()
                    )
                    // Launched on lifecycleScope, so the coroutine is cancelled once the
                    // fragment's lifecycle is destroyed.
                    lifecycleScope.launch(Dispatchers.Main) {
                        MerchantFeedbackDelayedRefresh(this@MerchantFeedbackFragment)()
                    }
                }
            }
        }
    }


    private val viewModel by viewModels<CategoryViewModel>()

    /**
     * Nullable because Bundle.getString returns null for a missing key; submit then sends an empty
     * string.
     */
    private var merchantId : String? = ""
    /**
     * Starts empty, so updateSubmitState keeps the button disabled until a type title is touched;
     * only a null value falls back to "complain" at submit.
     */
    var feedbackType: String? = ""
    /**
     * Cache copy of the picked image; null means the request carries no picked file.
     */
    private var attachmentFile: File? = null
    private var attachmentPicker: AttachmentPicker? = null

    override fun initialize() {
        arguments?.let {
            merchantId = it.getString("merchant_id")
        }
    }

    override fun setupObservers() {
        // The fragment itself is the listener, and onClick tells the views apart by comparing
        // references.
        binding!!.btnSubmit.setOnClickListener( this)
        binding!!.tvAttachmentTitle.setOnClickListener( this)
        binding!!.ivDelete.setOnClickListener(this)
        binding!!.ivBack.setOnClickListener(this)
    }

    override fun onClick(v: View?) {
        when(v) {
            binding!!.ivBack -> closeScreen()
            binding!!.tvAttachmentTitle -> { handleAttachment() }
            binding!!.ivDelete  -> {
                // Undoes the picker result: clears the file and hides the three views the picker
                // made visible.
                attachmentFile = null
                binding!!.ivAttachment.visibility = View.GONE
                binding!!.tvFileName.visibility = View.GONE
                binding!!.ivDelete.visibility = View.GONE
            }
            binding!!.btnSubmit -> {
                val comment = getText(binding!!.etComment)
                // A blank comment sends nothing; the remaining form fields are always added in the
                // same order.
                if (comment.isNotEmpty()) {
                    val builder = buildMultipartBody()
                    builder.addFormDataPart("merchant_id", merchantId ?: "")
                    builder.addFormDataPart("comment", comment)
                    builder.addFormDataPart("feedback_type",  feedbackType ?: "complain")
                    // attachmentFile is passed as is, possibly null, to buildImagePart under the
                    // part name "attachment".
                    viewModel.submitFeedback(
                        builder.buildImagePart(attachmentFile,"attachment")
                    )
                }
            }
        }
    }

    /**
     * Sets up the attachment picker, the character count label, the feedback type selection and the comment filters.
     */
    @SuppressLint("ClickableViewAccessibility")
    override fun initViews() {
        // Both the denied and the granted callback open the system photo picker.
        attachmentPicker = AttachmentPicker(
            this,
            onDenied = {_,_ ->
                permissionLauncher.launch(PickVisualMediaRequest())
            },
            onGranted = {
                permissionLauncher.launch(PickVisualMediaRequest())
            })

        binding!!.tvCharCount.text = requireContext().getString(R.string.res_characters_count, "0")
        binding!!.etComment.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {
                // Counts every character, spaces included; for example, "hi there" shows 8.
                binding!!.tvCharCount.text = requireContext().getString(R.string.res_characters_count, s.toString().length.toString())
                updateSubmitState()
            }
            override fun beforeTextChanged(s: CharSequence?, i: Int, c: Int, a: Int) {}
            override fun onTextChanged(s: CharSequence?, i: Int, b: Int, c2: Int) {}
        })
        // Returning false leaves the touch event unconsumed, so the view still handles it; the
        // listener runs on every touch event of a gesture, not once per tap.
        binding!!.tvSuggestionTitle.setOnTouchListener { _, _ ->
            feedbackType = "suggestion"
            updateSubmitState()
            false
        }
        binding!!.tvComplainTitle.setOnTouchListener { _, _ ->
            feedbackType = "complain"
            updateSubmitState()
            false
        }
        // Limits typed input to letters, digits, space and the listed punctuation.
        binding!!.etComment.filters = createInputFilters("ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz1234567890 @_&-,.+ ")
    }

    /**
     * Registered in a property initializer so registration happens before the fragment is created,
     * which registerForActivityResult requires; a null uri from a cancelled pick changes nothing.
     */
    private val permissionLauncher: ActivityResultLauncher<PickVisualMediaRequest> =
        registerForActivityResult(ActivityResultContracts.PickVisualMedia()) { uri ->
            if (uri != null) {
                // The file is made for the upload, while the preview reads the uri directly.
                attachmentFile = copyUriToCacheFile(requireContext(), uri)
                binding!!.ivAttachment.setImageURI(uri)
                binding!!.ivAttachment.visibility = View.VISIBLE
                binding!!.tvFileName.text = uri.lastPathSegment
                binding!!.tvFileName.visibility = View.VISIBLE
                binding!!.ivDelete.visibility = View.VISIBLE
            }
        }

    /**
     * Opens the image attachment picker, or the photo picker when the permissions are missing.
     */
    private fun handleAttachment() {
        val attachmentType = AttachmentType.IMAGE

        // When hasPermissions reports true, the picker is asked to request them; otherwise the
        // photo picker opens straight away.
        if (attachmentType.permissions.hasPermissions(requireContext())) {
            attachmentPicker?.requestPermissions(attachmentType.permissions)
        } else {
            permissionLauncher.launch(PickVisualMediaRequest())
        }
    }

    fun updateSubmitState() {
        // Called from the text watcher and both type listeners; a comment of only spaces keeps the
        // button disabled.
        binding!!.btnSubmit.isEnabled = binding!!.etComment.text.toString().trim().isNotEmpty() &&
                !feedbackType.isNullOrEmpty()
    }

    companion object {
        const val initialCount = 0
    }
}
