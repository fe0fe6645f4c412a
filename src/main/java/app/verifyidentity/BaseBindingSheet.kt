/*
 * Forwards the injecting base's hooks to readArguments, bindClicks and bindContent. Each subclass
 * picks full height through shouldExpandFully, while dragging stays on.
 */
package app.verifyidentity

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.viewbinding.ViewBinding

/**
 * Base of the country picker sheet on the injecting BaseBottomSheet: its arguments are read, then
 * its listeners set, then its content filled; it may take the whole height.
 */
abstract class BaseBindingSheet<VB : ViewBinding>(inflate: (LayoutInflater, ViewGroup?, Boolean) -> VB) :
    BaseBottomSheet<VB>(inflate) {

    abstract fun shouldExpandFully(): Boolean
    abstract fun readArguments()
    abstract fun bindClicks()
    abstract fun bindContent(): Any?

    override fun isFullScreen() = shouldExpandFully()
    override fun isDraggable() = true
    override fun setupView() = readArguments()
    override fun setupClickListeners() = bindClicks()
    /**
     * Block body, so bindContent's Any? result is dropped and the override returns Unit.
     */
    override fun onSheetShown() {
        bindContent()
    }
}
