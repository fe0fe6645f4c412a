/*
 * Sits directly on app.common.BaseBottomSheet, without Hilt injection. The base's three hooks are
 * final and forward to readArguments, setClickListeners and updateViewState, so subclasses
 * implement only those.
 */
package app.verifyidentity

import android.os.Bundle
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.viewbinding.ViewBinding

/**
 * Base of the verify-identity sheet under app.common.BaseBottomSheet: its arguments are read, then
 * its listeners set, then its views filled (the base's hooks in their order).
 */
abstract class SheetDialogBase<VB : ViewBinding>(inflate: (LayoutInflater, ViewGroup?, Boolean) -> VB) :
    app.common.BaseBottomSheet<VB>(inflate) {

    abstract fun readArguments()
    abstract fun setClickListeners()
    abstract fun updateViewState()

    final override fun initViews() = readArguments()
    final override fun setListeners() = setClickListeners()
    final override fun observeData() = updateViewState()

    override fun onCreate(savedInstanceState: Bundle?) {
        // savedInstanceState is non-null after any recreation with saved state, rotation included,
        // so the sheet never survives one.
        super.onCreate(savedInstanceState)
        // A system-recreated sheet has no callback to report to, so it is closed.
        if (savedInstanceState != null) dismiss()
    }
}
