/*
 * Shows the consent sheet and wires its proceed and close buttons, the license checkbox and the
 * clickable terms text. On proceed it sends both checkbox states through the fragment's
 * CommonViewModel to updateUserCoroutine. The view model's status is then handled by
 * FragmentStateObserver. Close reports false to onAccept and dismisses.
 */
package app.consent

import android.os.Bundle
import android.view.View
import androidx.fragment.app.viewModels
import androidx.lifecycle.viewModelScope
import app.auth3.AuthConfig
import ui.listeners.CheckedChangeListener as LicenseCheckListener
import app.observers.FragmentStateObserver
import app.prefs.AppPreferences
import app.ui.ClickDispatcher
import app.ui.binding.SheetConsentBinding
import app.ui.util.ClickableTextUtils
import app.ui.util.observeLiveData
import contact.submit.updateUserCoroutine
import alraro.esaad.ae.esaad_alraro.R
import alraro.esaad.ae.esaad_alraro.common.presentation.viewmodels.CommonViewModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import app.consent.BindingFragment

/**
 * onAccept defaults to a no-op. Being a constructor argument, it does not survive recreation.
 */
class ConsentSheet(
    val onAccept: (Boolean) -> Unit = {}
) : BindingFragment<SheetConsentBinding>(ConsentBindingInflater) {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // A system-recreated sheet has no callback to report to, so it is closed.
        if (savedInstanceState != null) dismiss()
    }

    // The viewModels delegate scopes this instance to the sheet, so it survives configuration
    // changes of the sheet itself.
    private val viewModel: CommonViewModel by viewModels<CommonViewModel>()
    // Reading this before it is assigned throws UninitializedPropertyAccessException.
    lateinit var consentHelper: AppPreferences

    companion object {
        const val DEFAULT_CODE = 0
    }


    override fun onLayoutReady() {

    }

    override fun bindClickListeners() {
        binding.btnProceed.setOnClickListener(this)
        binding.tvClose.setOnClickListener(this)
    }

    override fun setupLicenseText() {
        // The sheet itself is passed so the listener can call back into it when the license box
        // changes.
        binding.cbLicense.setOnCheckedChangeListener(LicenseCheckListener(this, 1))
        var clickableParts = arrayListOf(
            Pair(getString(R.string.term_of_use), ClickDispatcher(this, 7))
        )
        // Only the term_of_use text inside tvLicenseAgreement becomes clickable, and a tap goes to
        // a ClickDispatcher built with code 7.
        ClickableTextUtils.setClickableText(binding.tvLicenseAgreement,clickableParts,R.color.color_black_000000,false,true)

    }

    override fun onClick(v: View) {
        when (v) {
            binding.btnProceed -> {
                // Both flags are sent as the strings "true" or "false". Proceed neither invokes
                // onAccept nor dismisses here.
                val params = AuthConfig.buildDefaultParams()
                params.put("terms_and_conditions", binding.cbLicense.isChecked.toString())
                params.put("enable_email_notifications", binding.cbOffer.isChecked.toString())
                with(viewModel) {
                    // The call runs on the IO dispatcher in viewModelScope, so it keeps running if
                    // the sheet's view is destroyed.
                    viewModelScope.launch(Dispatchers.IO) { viewModel.updateUserCoroutine(params) }
                }
            }
            binding.tvClose -> {
                onAccept.invoke(false)
                dismiss()
            }
        }
    }

    override fun observeViewModel() {
        // Observing with viewLifecycleOwner stops status delivery once the sheet's view is
        // destroyed.
        viewModel.status.observeLiveData(viewLifecycleOwner, FragmentStateObserver(this, 1))
    }
}
