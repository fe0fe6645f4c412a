/*
 * One listener serves three rows: camera and gallery call onPick, and every click dismisses. No
 * arguments or initial state are used, and the default callback ignores the choice.
 */
package app.verifyidentity

import android.view.View
import app.ui.binding.SheetImagePickerBinding

/**
 * Where a new profile picture comes from: true for the camera, false for the gallery; closing
 * reports nothing.
 */
class ImagePickerSheet(private val onPick: (Boolean) -> Unit = {}) :
    SheetDialogBase<SheetImagePickerBinding>(SheetImagePickerBinding::inflate) {

    override fun readArguments() {}

    override fun setClickListeners() {
        binding.tvClose.setOnClickListener(this)
        binding.tvCamera.setOnClickListener(this)
        binding.tvGallery.setOnClickListener(this)
    }

    override fun updateViewState() {}

    override fun onClick(v: View?) {
        // Close matches neither branch, so it only dismisses.
        when (v) {
            binding.tvCamera -> onPick(true)
            binding.tvGallery -> onPick(false)
        }
        dismiss()
    }
}
