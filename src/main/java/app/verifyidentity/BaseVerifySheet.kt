package app.verifyidentity

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.viewbinding.ViewBinding

/**
 * Base of the nationality picker sheet on the injecting BaseBottomSheet: its arguments are read,
 * then its listeners set, then its views filled.
 */
abstract class BaseVerifySheet<VB : ViewBinding>(inflate: (LayoutInflater, ViewGroup?, Boolean) -> VB) :
    BaseBottomSheet<VB>(inflate) {

    abstract fun readArguments()
    abstract fun bindClickListeners()
    abstract fun populateViews()

    override fun isFullScreen() = false
    override fun isDraggable() = true
    override fun setupView() = readArguments()
    override fun setupClickListeners() = bindClickListeners()
    override fun onSheetShown() = populateViews()
}
