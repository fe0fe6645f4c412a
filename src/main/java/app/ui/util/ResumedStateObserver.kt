package app.ui.util

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.Observer

/**
 * Generic class that only notifies when the Observed Owner's lifecycle is RESUMED.
 * @param owner             The lifecycle owner whose state we're observing.
 * @param observer          The observer to notify.
 */
class ResumedStateObserver<Z>(
    private val owner: LifecycleOwner,
    private val observer: Observer<Z>
) : (Any?) -> Unit {
    /**
     * Changes arriving while the owner is not RESUMED are dropped, not queued for later delivery.
     */
    override fun invoke(p1: Any?) {
        if (owner.lifecycle.currentState == Lifecycle.State.RESUMED) {
            // Unchecked cast; a value of the wrong type fails where the observer uses it, not
            // here.
            observer.onChanged(p1 as Z)
        }
    }
}
