/*
 * Passes the preferences on to LocationViewModel. isVersionUnset returns true only when
 * getAccountStatus() returns exactly 0.
 */
package alraro.esaad.ae.esaad_alraro.common.presentation.viewmodels

import app.common.LocationViewModel
import app.prefs.AppPreferences

class InAppUpdateViewModel(
    val appSharedStorage: AppPreferences
) : LocationViewModel(appSharedStorage) {

    fun isVersionUnset(): Boolean {
        val currentVersionCode = appSharedStorage.getAccountStatus()
        return currentVersionCode == 0
    }
}
