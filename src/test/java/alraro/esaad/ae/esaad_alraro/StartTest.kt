package alraro.esaad.ae.esaad_alraro

import android.content.Context
import androidx.navigation.fragment.NavHostFragment
import androidx.test.core.app.ApplicationProvider
import app.auth3.AuthConfig
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

/** The start: the application injects its preferences, and the activity shows the main graph at the splash. */
@RunWith(RobolectricTestRunner::class)
class StartTest {

    @Test
    fun applicationInjectsPreferencesAndActivityShowsTheSplash() {
        val app = ApplicationProvider.getApplicationContext<EsaadApp>()
        assertSame(app.preferenceManager, AuthConfig.appSharedStorage)
        AuthConfig.appSharedStorage.putString("greeting", "hello")
        val stored = app.getSharedPreferences("esaad_preference", Context.MODE_PRIVATE)
        assertEquals("hello", stored.getString("greeting", null))

        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        val host = activity.supportFragmentManager.findFragmentById(R.id.mainHostFragment) as NavHostFragment
        assertEquals(R.id.splashFragment, host.navController.currentDestination?.id)
    }
}
