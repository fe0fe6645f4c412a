/*
 * Shows the user's linked devices in a list under a top bar with back and refresh buttons. The
 * list is requested from ProfileViewModel in initViews, again on each refresh click, and again
 * after every successful result from the view model's stories source. Both observers in onSetup
 * show a progress dialog while loading and an error snackbar on failure. A device-list success
 * fills the description, a count against a maximum, and the adapter, and keeps the result's
 * confirmation dialog in selectedDevice for the adapter's remove callback.
 */
package alraro.esaad.ae.esaad_alraro.profile.presentation.fragments

import android.view.View
import androidx.core.content.ContextCompat
import androidx.fragment.app.viewModels
import app.adapters.LinkedDeviceAdapter
import api.ApiResult
import app.auth3.AuthConfig
import app.di.fragments.LinkedDevicesListHiltFragment
import dagger.hilt.android.AndroidEntryPoint
import alraro.esaad.ae.esaad_alraro.R
import app.ui.binding.FragmentLinkedDevicesListBinding
import alraro.esaad.ae.esaad_alraro.profile.presentation.viewmodels.ProfileViewModel
import javax.inject.Inject
import model.ConfirmationDialog
import app.ui.util.navigateBack
import app.prefs.AppPreferences
import app.snackbar.SnackbarUtils

@AndroidEntryPoint
class LinkedDevicesListFragment :
    LinkedDevicesListHiltFragment<FragmentLinkedDevicesListBinding>(
        FragmentLinkedDevicesListBinding::inflate
    ) {

    val viewModel by viewModels<ProfileViewModel>()

    @Inject
    lateinit var mAppSharedStorage: AppPreferences

    /**
     * Built on first access, which happens in the success branch, so requireContext is called only
     * once a result arrives. The same adapter instance is then kept and refilled on every later
     * refresh.
     */
    private val adapter by lazy {
        LinkedDeviceAdapter(
            requireContext(),
            LinkedDeviceRemoveCallbackRef(this)
        )
    }

    // Read by the adapter's remove callback
    var selectedDevice: ConfirmationDialog? = null

    override fun initialize() {
        // No initialization logic needed here
    }

    override fun setupObservers() {
        // The fragment is the listener for both buttons, so their clicks reach onClick below.
        binding!!.ilTopBar.btnBack.setOnClickListener(this)
        binding!!.ilTopBar.btnRefresh.setOnClickListener(this)
    }

    override fun onClick(v: View?) {
        when (v) {
            // Matches by view identity against the bound top-bar buttons. A click from any other
            // view falls through and does nothing.
            binding!!.ilTopBar.btnBack -> navigateBack()

            binding!!.ilTopBar.btnRefresh -> {
                viewModel.getLinkedDevices(AuthConfig.buildDefaultParams())
            }

        }
    }

    override fun initViews() {
        binding!!.ilTopBar.tvTitle.text = requireContext().getString(R.string.linked_devices)
        binding!!.ilTopBar.btnRefresh.visibility = View.VISIBLE
        binding!!.ilTopBar.btnRefresh.setImageDrawable(
            ContextCompat.getDrawable(
                requireContext(),
                R.drawable.ic_refresh
            )
        )
        // First fetch of the list. Its result reaches the linkedDevices observer registered in
        // onSetup.
        viewModel.getLinkedDevices(AuthConfig.buildDefaultParams())
    }

    override fun onSetup() {
        viewModel.linkedDevices.observe(this.viewLifecycleOwner) { event ->
            when (event) {
                is ApiResult.Loading -> {
                    if (event.isLoading)
                        showProgressDialog()
                    else
                        dismissProgressDialog()
                }

                is ApiResult.Failure -> {
                    SnackbarUtils.showError(requireView(), event.errorMessage)
                }

                is ApiResult.Success -> {
                    val data = event.data

                    // Set before the null check on linkedDevices, so it is refreshed even when the
                    // result carries no device list.
                    selectedDevice = data.confirmationDialog

                    binding!!.ivLinkedDevice.visibility = View.VISIBLE
                    binding!!.tvDescription.text = data.maxDevicesMessage
                    data.linkedDevices?.let {
                        // Shows the device count over the configured maximum. For example, two
                        // devices and no stored configs give "2/4", because 4 is used whenever
                        // successData, configs or the field is null.
                        binding!!.tvDeviceCount.text = StringBuilder()
                            .append(it.size)
                            .append("/")
                            .append(
                                mAppSharedStorage.successData?.configs?.maxAllowedNumberForDevices
                                    ?: 4
                            )
                        binding!!.rvDevicesList.adapter = adapter
                        // Either branch leaves items holding exactly the latest list. When items
                        // is empty there is nothing to clear first.
                        if (adapter.items.isEmpty()) {
                            adapter.items.addAll(it)
                            adapter.allItems.addAll(it)
                        } else {
                            adapter.items.clear()
                            adapter.items.addAll(it)
                            adapter.allItems.addAll(it)
                        }
                        // The lists were changed in place, so the whole adapter is told to rebind.
                        adapter.notifyDataSetChanged()
                    }
                }

            }
        }

        // Tracks a second request through the same view model. On success it reloads the device
        // list so the screen reflects the change, then shows the server message. A null message
        // gives an empty snackbar.
        viewModel.stories.observe(this.viewLifecycleOwner) { event ->
            when (event) {
                is ApiResult.Loading -> {
                    if (event.isLoading)
                        showProgressDialog()
                    else
                        dismissProgressDialog()
                }

                is ApiResult.Failure -> {
                    SnackbarUtils.showError(
                        requireView(),
                        event.errorMessage
                    )
                }

                is ApiResult.Success -> {
                    val data = event.data
                    viewModel.getLinkedDevices(AuthConfig.buildDefaultParams())
                    SnackbarUtils.showSuccess(
                        requireView(),
                        data.message.orEmpty()
                    )
                }

            }
        }
    }

    companion object {
        const val REQUEST_CODE = 0
    }
}
