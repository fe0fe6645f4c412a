/*
 * Shows a bottom sheet with a title, a description and two buttons whose texts come from the
 * arguments. It reports true for the positive button and false for the negative one through the
 * constructor callback, then closes. initViews reads the arguments into fields, and setListeners
 * copies those fields into the views, so the views show whatever initViews has read.
 */
package app.verifyidentity

import android.os.Bundle
import android.view.View
import app.common.BaseBottomSheet
import app.ui.binding.SheetUserConsentBinding

class UserConsentSheet(
    private val onPositiveClick: (Boolean) -> Unit = {}
) : BaseBottomSheet<SheetUserConsentBinding>(
    SheetUserConsentBinding::inflate
    ) {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // A system-recreated sheet has no callback to report to, so it is closed.
        if (savedInstanceState != null) dismiss()
    }

    // Each text stays empty when the arguments or its key are absent.
    private var title: String = ""
    private var description: String = ""
    private var positiveButtonText: String = ""
    private var negativeButtonText: String = ""
    override fun initViews() {
        arguments?.let {
            title = it.getString("title", "")
            description = it.getString("description", "")
            positiveButtonText = it.getString("positive_button_text", "")
            negativeButtonText = it.getString("NEGATIVE_button_text", "")
        }
    }
    override fun observeData() {
        // Registers this sheet as the listener for both buttons, and onClick tells them apart by
        // view identity.
        binding.btnPositive.setOnClickListener(this)
        binding.btnNegative.setOnClickListener(this)
    }
    override fun setListeners() {
        binding.tvTitle.text = title
        binding.tvDescription.text = description
        binding.btnPositive.text = positiveButtonText
        binding.btnNegative.text = negativeButtonText
    }
    // Clicks on any other view are ignored; each button reports once and then dismisses the sheet.
    override fun onClick(view: View?) {
        when (view) {
            binding.btnPositive -> {
                onPositiveClick.invoke(true)
                dismiss()
            }
            binding.btnNegative -> {
                onPositiveClick.invoke(false)
                dismiss()
            }
        }
    }
    companion object {
    }
}
