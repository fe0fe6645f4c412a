/*
 * Receives the platform's per-activity lifecycle callbacks and logs each one with the activity's
 * simple class name. All callbacks except save-state are then forwarded to whatever observer
 * ActivityObserverHolder currently holds. The holder is read anew on every callback rather than
 * captured once. An observer set or replaced later therefore takes effect from the next event, and
 * while the holder is null, events are only logged.
 */
package core.lifecycle

import android.app.Activity
import android.app.Application
import android.os.Bundle
import logging.Logger
import observers.ActivityObserverHolder

/**
 * Default activity lifecycle observer
 */
internal class GlobalActivityLifecycleObserver : Application.ActivityLifecycleCallbacks {
    private val tag = "Core_GlobalActivityLifecycleObserver"

    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {
        Logger.print { "$tag onActivityCreated(): ${activity::class.java.simpleName}" }
        // With no observer in the holder, the event is logged and then dropped. The same applies
        // to every forwarding line below.
        ActivityObserverHolder.observer?.created(activity)
    }

    override fun onActivityStarted(activity: Activity) {
        Logger.print { "$tag onActivityStarted(): ${activity::class.java.simpleName}" }
        ActivityObserverHolder.observer?.started(activity)
    }

    override fun onActivityResumed(activity: Activity) {
        Logger.print { "$tag onActivityResumed(): ${activity::class.java.simpleName}" }
        ActivityObserverHolder.observer?.resumed(activity)
    }

    override fun onActivityPaused(activity: Activity) {
        Logger.print { "$tag onActivityPaused(): ${activity::class.java.simpleName}" }
        ActivityObserverHolder.observer?.paused(activity)
    }

    override fun onActivityStopped(activity: Activity) {
        Logger.print { "$tag onActivityStopped(): ${activity::class.java.simpleName}" }
        ActivityObserverHolder.observer?.stopped(activity)
    }

    /**
     * This callback is only logged and is not forwarded to the held observer.
     */
    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {
        Logger.print { "$tag onActivitySaveInstanceState(): ${activity::class.java.simpleName}" }
    }

    override fun onActivityDestroyed(activity: Activity) {
        Logger.print { "$tag onActivityDestroyed(): ${activity::class.java.simpleName}" }
        ActivityObserverHolder.observer?.destroyed(activity)
    }
}
