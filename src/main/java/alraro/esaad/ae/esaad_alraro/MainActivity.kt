/*
 * Sets up the single activity: its base context is rebuilt in the stored language before any view
 * exists, and later intents reach the screens through the shared view model instead of recreating
 * the activity.
 */
package alraro.esaad.ae.esaad_alraro

import android.content.Context
import android.content.Intent
import android.content.res.Configuration
import android.os.Bundle
import androidx.activity.viewModels
import alraro.esaad.ae.esaad_alraro.common.presentation.viewmodels.SharedViewModel
import app.di.HiltBaseActivity
import app.prefs.AppPreferences
import app.ui.util.getAppComponent
import dagger.hilt.EntryPoint
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent
import java.util.Locale

/**
 * The single activity: it hosts the main navigation graph, whose start is the splash.
 */
class MainActivity : HiltBaseActivity() {

    /**
     * Lets code that is not injected fetch AppPreferences from the singleton component through the
     * Hilt entry point.
     */
    @EntryPoint
    @InstallIn(SingletonComponent::class)
    interface AppEntryPoint {
        fun appPreferences(): AppPreferences
    }

    private val sharedViewModel: SharedViewModel by viewModels()

    /** The screens' strings and direction follow the stored language (the preferences restart the app in a new one). */
    override fun attachBaseContext(newBase: Context) {
        val locale = Locale(newBase.getAppComponent().getLanguage())
        // Also setting the process default makes locale-sensitive formatting outside this context
        // follow the stored language.
        Locale.setDefault(locale)
        val configuration = Configuration(newBase.resources.configuration)
        configuration.setLocale(locale)
        super.attachBaseContext(newBase.createConfigurationContext(configuration))
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_main)
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        // setIntent makes later getIntent calls return this new intent instead of the launch
        // intent.
        setIntent(intent)
        // The resumed screen's BaseFragment routes the deep link it carries.
        sharedViewModel.loadingMutable.value = intent
    }

    companion object {
        const val DEFAULT_CODE = 0
    }
}
