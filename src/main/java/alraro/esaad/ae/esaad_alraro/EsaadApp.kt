package alraro.esaad.ae.esaad_alraro

import app.auth3.AuthConfig
import app.di.HiltBaseApplication
import app.prefs.AppPreferences

class EsaadApp : HiltBaseApplication() {
    lateinit var preferenceManager: AppPreferences

    override fun onCreate() {
        super.onCreate()
        AuthConfig.appSharedStorage = preferenceManager
    }
}
