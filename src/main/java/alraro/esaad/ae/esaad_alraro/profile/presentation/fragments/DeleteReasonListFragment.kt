/*
 * Shows the account-deletion reason screen: reasons and a description come from stored config data
 * into a list adapter, and the continue button either navigates to an email-preference screen or
 * opens a confirmation sheet that sends the delete request. The view model's certificates result
 * drives a progress dialog, an error snackbar or a congratulations sheet. The stored values
 * selectedReason, reasonType and otherReason connect the chosen reason to the request that is
 * built.
 */
package alraro.esaad.ae.esaad_alraro.profile.presentation.fragments

import android.os.Bundle
import android.view.View
import androidx.fragment.app.viewModels
import androidx.navigation.fragment.findNavController
import app.adapters.DetailReasonAdapter
import app.common.data.AnalyticsTracker
import api.ApiResult
import app.auth3.AuthConfig
import app.di.fragments.DeleteReasonListHiltFragment
import dagger.hilt.android.AndroidEntryPoint
import alraro.esaad.ae.esaad_alraro.R
import alraro.esaad.ae.esaad_alraro.databinding.FragmentDeleteReasonListBinding
import alraro.esaad.ae.esaad_alraro.profile.presentation.viewmodels.ProfileViewModel
import app.ui.util.navigateUp
import analytics.Properties
import javax.inject.Inject
import ui.sheets.CongratulationsSheet
import app.snackbar.SnackbarUtils
import app.prefs.AppPreferences as AppSharedStorage
import app.verifyidentity.DeleteAccountSheet

@AndroidEntryPoint
class DeleteReasonListFragment :
    DeleteReasonListHiltFragment<FragmentDeleteReasonListBinding>(FragmentDeleteReasonListBinding::inflate) {

    @Inject
    lateinit var mAppSharedStorage: AppSharedStorage
    private val viewModel: ProfileViewModel by viewModels()

    /**
     * The empty defaults match neither "EMAIL" nor "OTHER", so pressing continue before they
     * change opens the delete sheet with an empty "reason".
     */
    var selectedReason = ""
    var reasonType = ""
    var otherReason = ""

    /**
     * Built on first access because requireContext() only works once the fragment is attached.
     */
    private val reasonAdapter: DetailReasonAdapter by lazy {
        DetailReasonAdapter(
            requireContext(),
            DeleteReasonSubmitCallback(this)
        )
    }

    override fun onSetup() {

        // Bound to viewLifecycleOwner, so updates stop when the view is destroyed and are not
        // delivered twice after it is recreated.
        viewModel.certificates.observe(viewLifecycleOwner) { result ->
            when (result) {
                is ApiResult.Loading -> {
                    // A single Loading type carries the flag, so the same state both shows and
                    // hides the dialog.
                    if (result.isLoading) showProgressDialog() else dismissProgressDialog()
                }

                is ApiResult.Failure -> {
                    SnackbarUtils.showError(requireView(), result.errorMessage)
                }

                is ApiResult.Success -> {

                    // Analytics event
                    AnalyticsTracker(requireContext()).trackEvent("log_out_success", Properties())

                    // The sheet gets its icon and texts through arguments taken from the success
                    // payload.
                    val callback = DeleteReasonSuccessCallback(this@DeleteReasonListFragment)
                    val sheet = CongratulationsSheet(callback)
                    val args = Bundle().apply {
                        putInt("icon", R.drawable.gif_congrats_tick)
                        putString("title", result.data.title)
                        putString("description", result.data.description)
                        putString("btn_text", result.data.buttonText)
                    }
                    sheet.arguments = args
                    sheet.show(childFragmentManager, CongratulationsSheet::class.java.name)
                }
            }
        }
    }

    override fun initialize() {

    }

    /**
     * This registers click listeners, not data observers; this fragment handles both clicks in
     * onClick.
     */
    override fun setupObservers() {
        binding!!.apply {
            ilTopBar.ivBack.setOnClickListener(this@DeleteReasonListFragment)
            btnContinue.setOnClickListener(this@DeleteReasonListFragment)
        }
    }

    override fun onClick(v: View?) {
        // Views are matched by identity against the current binding, so a view that is not one of
        // these two does nothing.
        when (v) {
            binding!!.ilTopBar.ivBack -> {
                navigateUp()
            }

            binding!!.btnContinue -> {
                // Only "EMAIL" goes to the email-preference screen, and it passes on only
                // selectedReason.
                if (reasonType == "EMAIL") {
                    val args = Bundle().apply {
                        putString("selected_reason", selectedReason)
                    }
                    findNavController().navigate(
                        R.id.action_deleteReasonListFragment_to_deleteAccountEmailPreferenceFragment,
                        args
                    )
                } else {

                    // The sheet's callback ignores its argument and only builds and sends the
                    // delete request.
                    val deleteAccountSheet = DeleteAccountSheet(onClick = { _ ->

                        // enable_email is always sent as "1"
                        val body = AuthConfig.buildRequestMap().apply {
                            // For "OTHER", the free-text otherReason replaces the selected label.
                            if (reasonType == "OTHER") {
                                put("reason", otherReason)
                            } else {
                                put("reason", selectedReason)
                            }

                            put("enable_email", "1")
                        }
                        viewModel.deleteAccount(body)
                    })

                    deleteAccountSheet.show(childFragmentManager, "javaClass")
                }
            }
        }
    }

    override fun initViews() {
        binding!!.apply {
            ilTopBar.tvTitle.text = requireContext().getString(R.string.tell_us_the_reason)

            // If the stored data, configs, deleteAccountSection or reasons is null, the list and
            // description stay unchanged.
            mAppSharedStorage.getSuccessData()?.let { data ->
                data.configs?.deleteAccountSection?.let {
                    binding!!.tvDescription.text = it.feedbackDesc

                    it.reasons?.let { list ->
                        rvReasons.adapter = reasonAdapter

                        // Setup adapter
                        reasonAdapter.apply {
                            // On a first load the list is filled directly. On later calls items is
                            // cleared before refilling, while items4 keeps getting the list
                            // appended.
                            if (items.isEmpty()) {
                                items.addAll(list)
                                items4.addAll(list)
                            } else {
                                items.clear()
                                items.addAll(list)
                                items4.addAll(list)
                            }
                            // Rebinds every row, because the contents were replaced in bulk.
                            notifyDataSetChanged()
                        }
                    }
                }
            }
        }
    }

    companion object
}
