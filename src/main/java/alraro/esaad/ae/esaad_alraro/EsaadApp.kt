/*
 * Starts the app process: it shares the injected preferences with the auth setup, starts the SDK
 * with the key for the current environment, tracks activity lifecycles and fetches a push token
 * only on devices the device check matches.
 */
package alraro.esaad.ae.esaad_alraro

import alraro.esaad.ae.esaad_alraro.utils.ClibController
import app.auth3.AuthConfig
import app.auth3.EnvironmentConfig
import app.di.ActivityLifecycleTracker
import app.di.HiltBaseApplication
import app.di.PushTokenFetcher
import app.prefs.AppPreferences
import app.ui.util.isHuaweiDevice
import core.SdkInstanceManager

class EsaadApp : HiltBaseApplication() {
    lateinit var preferenceManager: AppPreferences

    override fun onCreate() {
        super.onCreate()
        AuthConfig.appSharedStorage = preferenceManager
        SdkInstanceManager.initialise(this, ClibController.getMoEngageKey(EnvironmentConfig.environment))
        registerActivityLifecycleCallbacks(ActivityLifecycleTracker())
        if (isHuaweiDevice()) {
            PushTokenFetcher(this).start()
        }
    }
}
