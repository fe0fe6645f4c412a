// Stand-in for Play Core's AppUpdateManagerFactory (the Play Store can't be had here): hands out the
// library's own FakeAppUpdateManager, one per process, so it reports no update unless a test sets one
// (FakeAppUpdateManager.setUpdateAvailable) and then plays the update flow as the store would.
package playstore

import android.content.Context
import com.google.android.play.core.appupdate.AppUpdateManager
import com.google.android.play.core.appupdate.testing.FakeAppUpdateManager

object AppUpdateManagerFactory {
    private var manager: FakeAppUpdateManager? = null

    /**
     * Gives one shared FakeAppUpdateManager, not a manager that asks the Play Store.
     */
    @JvmStatic
    @Synchronized
    fun create(context: Context): AppUpdateManager = fake(context)

    @JvmStatic
    @Synchronized
    fun fake(context: Context): FakeAppUpdateManager =
        manager ?: FakeAppUpdateManager(context.applicationContext).also { manager = it }
}
