/*
 * Holds at most one observer, and assigning a new one replaces the previous one. @Volatile makes
 * the newest observer visible to the thread that delivers the lifecycle calls. Every callback
 * defaults to a no-op.
 */
package observers

import android.app.Activity

/** What the SDK's activity lifecycle observer tells of each activity. */
interface ActivityObserver {
    fun created(activity: Activity) {}
    fun started(activity: Activity) {}
    fun resumed(activity: Activity) {}
    fun paused(activity: Activity) {}
    fun stopped(activity: Activity) {}
    fun destroyed(activity: Activity) {}
}

/** The module that follows the app's activities through the SDK's observer, once one registered. */
object ActivityObserverHolder {

    @Volatile
    var observer: ActivityObserver? = null
}
