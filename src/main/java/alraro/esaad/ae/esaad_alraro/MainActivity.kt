package alraro.esaad.ae.esaad_alraro

import android.content.Intent
import android.os.Bundle
import app.di.HiltBaseActivity
import app.prefs.AppPreferences
import dagger.hilt.EntryPoint
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent

/**
 * The single activity: it hosts the main navigation graph, whose start is the splash.
 */
class MainActivity : HiltBaseActivity() {

    @EntryPoint
    @InstallIn(SingletonComponent::class)
    interface AppEntryPoint {
        fun appPreferences(): AppPreferences
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_main)
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        setIntent(intent)
    }

    companion object {
        const val DEFAULT_CODE = 0
    }
}
