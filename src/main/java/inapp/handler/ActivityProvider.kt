/*
 * Holds the current activity through a weak reference, so a destroyed activity it still names can
 * be garbage-collected, and readers such as the in-app tracker then get null.
 */
package inapp.handler

import android.app.Activity
import java.lang.ref.WeakReference
import observers.ActivityObserver

/**
 * The activity the in-app module draws on: the one last started or resumed, as the in-app module's
 * start and the SDK's activity lifecycle observer tell it.
 */
object ActivityProvider : ActivityObserver {

    private var activity = WeakReference<Activity>(null)

    fun currentActivity(): Activity? = activity.get()

    fun setActivity(current: Activity) {
        activity = WeakReference(current)
    }

    override fun started(activity: Activity) = setActivity(activity)

    override fun resumed(activity: Activity) = setActivity(activity)

    override fun destroyed(activity: Activity) {
        // Clears only for the same instance, so an older activity's destroy leaves a newer started
        // one in place.
        if (currentActivity() === activity) this.activity = WeakReference(null)
    }
}
