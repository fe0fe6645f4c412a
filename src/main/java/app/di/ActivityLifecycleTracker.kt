/*
 * Builds a new AnalyticsTracker for the activity and calls initializeCardManager on it in both
 * onActivityStarted and onActivityResumed. One activity coming to the foreground therefore
 * triggers the call twice, once per callback. The other five callbacks do nothing.
 */
package app.di

import android.app.Activity
import android.app.Application
import android.os.Bundle

import app.common.data.AnalyticsTracker

/**
 * Activity lifecycle tracker class
 */
class ActivityLifecycleTracker: Application.ActivityLifecycleCallbacks {
    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {
        /* no-op */
    }

    override fun onActivityStarted(activity: Activity) {
        AnalyticsTracker(activity).run { initializeCardManager() }
    }

    override fun onActivityResumed(activity: Activity) {
        AnalyticsTracker(activity).run { initializeCardManager() }
    }

    override fun onActivityPaused(activity: Activity) {
        /* no-op */
    }

    override fun onActivityStopped(activity: Activity) {
        /* no-op */
    }

    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {
        /* no-op */
    }

    override fun onActivityDestroyed(activity: Activity) {
        /* no-op */
    }
}
