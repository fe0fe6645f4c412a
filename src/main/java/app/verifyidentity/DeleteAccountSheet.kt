/*
 * Shows a delete-account confirmation sheet with a GIF and title, description and button texts
 * taken from stored config. The top-bar view only dismisses it. The done button dismisses it and
 * passes true to the constructor callback, and no path in the sheet passes false.
 */
package app.verifyidentity

import android.os.Bundle
import android.view.View
import app.prefs.AppPreferences
import app.ui.binding.SheetDeleteAccountConfirmationBinding
import app.ui.util.loadGif
import dagger.hilt.android.AndroidEntryPoint
import alraro.esaad.ae.esaad_alraro.R
import javax.inject.Inject

@AndroidEntryPoint
class DeleteAccountSheet(
    private val onClick: (Boolean) -> Unit = {}
) : BaseBindingBottomSheet<SheetDeleteAccountConfirmationBinding>(SheetDeleteAccountConfirmationBinding::inflate) {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // A system-recreated sheet has no callback to report to, so it is closed.
        if (savedInstanceState != null) dismiss()
    }

    @Inject
    lateinit var mAppSharedStorage: AppPreferences

    override fun prepareView() {}

    override fun bindClicks() {
        binding.ilTopBar.payload.setOnClickListener(this)
        binding.btnDone.setOnClickListener(this)
    }

    override fun bindContent() {
        binding.ivIcon.loadGif(R.drawable.gif_delete_smile)

        val cfg = mAppSharedStorage.successData?.configs
        // If configs, the delete section or its authentication block is null, the texts from the
        // layout stay unchanged.
        cfg?.deleteAccountSection?.authentication?.let {
            binding.tvConfirmationTitle.text = it.title
            binding.tvConfirmationDesc.text = it.desc
            binding.btnDone.text = it.buttonText
        }
    }

    override fun onClick(v: View?) = when (v) {
        binding.ilTopBar.payload -> dismiss()
        binding.btnDone -> {
            // The sheet is dismissed first, then the callback receives true.
            dismiss()
            onClick.invoke(true)
        }

        else -> Unit
    }
}
