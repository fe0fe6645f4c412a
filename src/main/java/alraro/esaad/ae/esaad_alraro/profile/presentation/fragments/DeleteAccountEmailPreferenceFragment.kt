/*
 * Shows the second step of account deletion, where the user picks an email-preference option after
 * a reason chosen earlier arrives in the fragment arguments. initialize reads that reason,
 * initViews fills the title, description and option list from the stored configs, and
 * setupObservers wires the back and continue clicks. Continue opens DeleteAccountSheet, whose
 * callback builds the request map and launches DeleteAccountRequest in the ViewModel's scope.
 * onSetup observes viewModel.certificates so the request's loading, failure and success states
 * drive a progress dialog, an error snackbar or a CongratulationsSheet. selectedReason and
 * enableEmail are the shared state carried from setup into the request.
 */
package alraro.esaad.ae.esaad_alraro.profile.presentation.fragments

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.View
import androidx.fragment.app.viewModels
import androidx.lifecycle.viewModelScope
import api.ApiResult
import app.adapters.ReasonAdapter
import app.di.fragments.DeleteAccountEmailPreferenceHiltFragment
import app.prefs.AppPreferences
import app.profile.tasks.DeleteAccountRequest
import app.snackbar.SnackbarUtils.showError as showErrorSnack
import app.auth3.AuthConfig.buildRequestMap
import app.ui.util.navigateBack
import app.ui.binding.FragmentDeleteAccountEmailPreferenceBinding
import app.verifyidentity.DeleteAccountSheet
import alraro.esaad.ae.esaad_alraro.R
import alraro.esaad.ae.esaad_alraro.profile.presentation.viewmodels.ProfileViewModel
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import ui.sheets.CongratulationsSheet

class DeleteAccountEmailPreferenceFragment :
    DeleteAccountEmailPreferenceHiltFragment<FragmentDeleteAccountEmailPreferenceBinding>(
        FragmentDeleteAccountEmailPreferenceBinding::inflate
    ) {

    private val viewModel: ProfileViewModel by viewModels()
    /**
     * Set from the "selected_reason" argument in initialize and sent as the "reason" field.
     */
    var selectedReason: String? = null
    /**
     * Sent as "enable_email"; nothing in this class assigns it, so it stays null unless changed
     * from outside.
     */
    var enableEmail: Int? = null

    @Inject
    lateinit var mAppSharedStorage: AppPreferences

    companion object {
        const val REQUEST_CODE = 0
    }

    /**
     * Lazy because requireContext() only works once the fragment is attached, and the adapter is
     * first touched in initViews.
     */
    private val emailAdapter by lazy {
        ReasonAdapter(
            requireContext(),
            DeleteAccountEmailReasonCallback(this)
        )
    }

    override fun onSetup() {
        // Observing with viewLifecycleOwner stops updates after the view is destroyed, so the
        // binding-based calls below never run against a dead view.
        viewModel.certificates.observe(viewLifecycleOwner) { asset ->
            when (asset) {
                is ApiResult.Loading -> {
                    // A single Loading type covers both start and end of the request, with
                    // isLoading choosing whether to show or hide the dialog.
                    if (asset.isLoading) {
                        showProgressDialog()
                    } else {
                        dismissProgressDialog()
                    }
                }

                is ApiResult.Failure -> {
                    showErrorSnack(requireView(), asset.errorMessage)
                }

                is ApiResult.Success -> {
                    // The sheet receives its own callback, built around this fragment, to handle
                    // the user's response to the success message.
                    val sheet = CongratulationsSheet(
                        DeleteAccountEmailSuccessCallback(
                            this@DeleteAccountEmailPreferenceFragment
                        )
                    )
                    // The sheet reads its icon, title, description and button text from these
                    // argument keys.
                    val bundle = Bundle().apply {
                        putInt("icon", R.drawable.gif_congrats_tick)

                        asset.data.let {
                            putString("title", it.title)
                            putString("description", it.description)
                            putString("btn_text", it.buttonText)
                        }
                    }
                    sheet.arguments = bundle
                    // The class name serves as the fragment tag, and childFragmentManager ties the
                    // sheet's lifetime to this fragment.
                    sheet.show(childFragmentManager, CongratulationsSheet::class.java.name)
                }
            }
        }
    }


    override fun initialize() {
        // Missing arguments leave selectedReason null, which later becomes an empty reason string.
        arguments?.let { bundle ->
            selectedReason = bundle.getString("selected_reason")
        }
    }


    override fun setupObservers() {
        // This fragment is the click listener, and onClick tells the two buttons apart by
        // comparing views.
        binding!!.ilTopBar.backButton.setOnClickListener(this@DeleteAccountEmailPreferenceFragment)
        binding!!.btnContinue.setOnClickListener(this@DeleteAccountEmailPreferenceFragment)
    }

    @Suppress("DEPRECATION")
    @SuppressLint("SetTextI18n")
    override fun initViews() {

        binding!!.ilTopBar.titleText.text = requireContext().getString(R.string.tell_us_the_reason)

        // If the stored success data, configs or deleteAccountSection is null, the description and
        // list are left unset.
        mAppSharedStorage.successData?.configs?.deleteAccountSection?.let { data ->
            binding!!.tvDescription.text = data.unsubscribeDesc
            data.unsubscribeOptions?.let { list ->

                binding!!.rvEmailPreference.adapter = emailAdapter
                // Either way the adapter's items end up holding exactly the configured options;
                // allItems also receives the list.
                emailAdapter.items.apply {
                    if (isEmpty()) {
                        addAll(list)
                        emailAdapter.allItems.addAll(list)
                    } else {
                        clear()
                        addAll(list)
                        emailAdapter.allItems.addAll(list)
                    }
                }
                // A full refresh is used because the whole list is replaced, not individual rows.
                emailAdapter.notifyDataSetChanged()
            }
        }
    }

    override fun onClick(view: View?) {
        if (view == binding!!.ilTopBar.backButton) {
            navigateBack()
        } else if (view == binding!!.btnContinue) {
            DeleteAccountSheet { _: Boolean ->
                val map = buildRequestMap()
                // A null reason is sent as "" rather than omitted.
                map["reason"] = selectedReason ?: ""
                // Kotlin's nullable toString() turns a null enableEmail into the string "null", so
                // the key is always present.
                map["enable_email"] = enableEmail.toString()

                // Launching in the ViewModel's scope on IO ties the request to the ViewModel
                // rather than this click handler, and its result reaches the fragment through the
                // certificates observer in onSetup.
                viewModel.viewModelScope.launch(
                    context = Dispatchers.IO,
                    block = { DeleteAccountRequest(viewModel, map)() }
                )
            }.show(childFragmentManager, "javaClass")
        }
    }
}
