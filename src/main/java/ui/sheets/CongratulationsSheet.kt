/*
 * Shows a one-button bottom sheet whose icon, title, description and button text come from its
 * arguments bundle, and reports acceptance through the onAccept callback. initViews copies the
 * bundle into the mutable fields below, setListeners pushes those fields into the views, and
 * onClick reports true and then dismisses. setListeners relies on initViews having already filled
 * the fields; otherwise it shows icon 0 and empty texts.
 */
package ui.sheets

import android.os.Bundle
import android.view.View
import androidx.annotation.DrawableRes
import app.common.BaseBottomSheet
import alraro.esaad.ae.esaad_alraro.R
import alraro.esaad.ae.esaad_alraro.databinding.SheetCongratulationsBinding
import app.ui.util.loadGif
import app.ui.util.parseColorOrDefault

class CongratulationsSheet(private val onAccept: (Boolean) -> Unit = {}) : BaseBottomSheet<SheetCongratulationsBinding>(SheetCongratulationsBinding::inflate) {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // A system-recreated sheet has no callback to report to, so it is closed.
        if (savedInstanceState != null) dismiss()
    }

    @DrawableRes
    var iconRes = 0

    var title = ""
    var description = ""
    var buttonText = ""
    var buttonTextColor = ""
    var buttonBgColor = ""

    override fun initViews() {
        arguments?.let {
            // A bundle without an "icon" entry falls back to the congratulation GIF, and each
            // missing string key yields an empty string.
            iconRes = it.getInt("icon", R.drawable.gif_congrats)
            title = it.getString("title", "")
            description = it.getString("description", "")
            buttonText = it.getString("btn_text", "")
            buttonTextColor = it.getString("btn_text_color", "")
            buttonBgColor = it.getString("btn_bg_color", "")
        }
    }

    override fun observeData() {
        binding.btnAllow.setOnClickListener(this)
    }

    override fun setListeners() {
        binding.ivLogo.loadGif(iconRes)
        binding.btnAllow.text = buttonText
        binding.tvTitle.text = title
        binding.tvDescription.text = description
        // An empty colour string leaves the button's current text colour untouched rather than
        // parsing it.
        if (buttonTextColor.isNotEmpty()) {
            val color = parseColorOrDefault(buttonTextColor)
            binding.btnAllow.setTextColor(color)
        }
    }

    override fun onClick(v: View?) {
        // Only the accept button reacts, so other views routed here are ignored.
        if (v == binding.btnAllow) {
            onAccept.invoke(true)
            dismiss()
        }
    }

    companion object
}
