package app.ui.util

import app.common.BaseFragment

/**
 * Boolean event handler: on true it hands the callback to the fragment's
 * request routine, on false it reports false right away.
 */
class FragmentBooleanHandler(
    private val fragmentManager: BaseFragment<*>,
    private val callback: (Boolean) -> Unit
) : (Any?) -> Unit {
    override fun invoke(p1: Any?) {
        // Throws if the event value is null or not a Boolean.
        val isActionToPerform: Boolean = p1 as Boolean
        if (isActionToPerform) {
            // Whatever result the request routine reports, the callback receives true.
            fragmentManager.requestPermissions(TrueCallbackWrapper(callback))
        } else {
            callback(false)
        }
    }
}
