/*
 * On a Huawei token refresh, lets the base service handle it first, then stores the token in
 * preferences and registers the stored value with the analytics tracker.
 */
package alraro.esaad.ae.esaad_alraro.utils

import logging.AppLogger
import android.util.Log
import app.common.data.AnalyticsTracker
import javax.inject.Inject
import app.prefs.AppPreferences
import app.ui3.BaseHuaweiMessagingService

class MyHuaweiMessaging : BaseHuaweiMessagingService() {

    @Inject lateinit var mAppSharedStorage: AppPreferences

    override fun onNewToken(token: String) {
        super.onNewToken(token)
        if (AppLogger.isLoggingEnabled)
            Log.d("HUAWEI_TOKEN", "onNewToken: $token")
        // This uses the same pushTokenKey as the Firebase service, so the token that arrives last
        // is the one kept.
        mAppSharedStorage.putString(mAppSharedStorage.pushTokenKey, token)
        AnalyticsTracker(applicationContext).registerPassPushToken(
            mAppSharedStorage.getString(mAppSharedStorage.pushTokenKey)
        )
    }

}
