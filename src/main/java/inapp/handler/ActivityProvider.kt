package inapp.handler

import android.app.Activity
import java.lang.ref.WeakReference

/** The activity the in-app module draws on: the one last started or resumed. */
object ActivityProvider {

    private var activity = WeakReference<Activity>(null)

    fun currentActivity(): Activity? = activity.get()

    fun setActivity(current: Activity) {
        activity = WeakReference(current)
    }
}
