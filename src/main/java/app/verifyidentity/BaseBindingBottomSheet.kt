/*
 * Maps the injecting base's view, listener and shown hooks onto prepareView, bindClicks and
 * bindContent. The sheet has partial height and dragging is on; both of these overrides stay open
 * to subclasses.
 */
package app.verifyidentity

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.viewbinding.ViewBinding

/**
 * Base of the delete confirmation sheet on the injecting BaseBottomSheet: its views are prepared,
 * then its listeners set, then its content filled.
 */
abstract class BaseBindingBottomSheet<VB : ViewBinding>(inflate: (LayoutInflater, ViewGroup?, Boolean) -> VB) :
    BaseBottomSheet<VB>(inflate) {

    abstract fun prepareView()
    abstract fun bindClicks()
    abstract fun bindContent()

    override fun isFullScreen() = false
    override fun isDraggable() = true
    override fun setupView() = prepareView()
    override fun setupClickListeners() = bindClicks()
    override fun onSheetShown() = bindContent()
}
