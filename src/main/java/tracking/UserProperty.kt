package tracking

import app.common.data.AnalyticsTracker

/** Sets the SDK's user attribute [name] to [value] (the app's language, a notification preference). */
fun setUserProperty(analytics: AnalyticsTracker, value: Any, name: String) = analytics.setCustomAttribute(name, value)
