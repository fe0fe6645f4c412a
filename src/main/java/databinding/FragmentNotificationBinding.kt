/*
 * Holds a root and a top-bar binding that the caller has already built. Unlike the Java bindings
 * here, it looks up no ids and has no inflate or bind.
 */
package databinding

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewbinding.ViewBinding
import layouts.IncludeTopBarBinding

/**
 * Binding of fragment_notification, built by NotificationFragment's own inflater (with named
 * arguments, so it is a Kotlin class): the root and its top bar.
 */
class FragmentNotificationBinding(
    val rootView: ConstraintLayout,
    val state: IncludeTopBarBinding
) : ViewBinding {
    override fun getRoot(): ConstraintLayout = rootView
}
