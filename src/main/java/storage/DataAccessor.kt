/*
 * ClickCallback assembles a DataAccessor over the SDK's preferences file for one app id.
 * PreferenceAccessor appends that id to every key. Writes use commit, so they finish before the
 * method returns.
 */
package storage

import android.content.Context
import android.content.SharedPreferences
import model.SdkInstance
import utils.getSharedPrefsV2

/** An instance's storage as the modules reach it: its preferences. */
class DataAccessor(val preference: PreferenceAccessor)

/** The SDK's preferences, each key kept apart per app id. */
class PreferenceAccessor(private val prefs: SharedPreferences, private val appId: String) {

    /**
     * For example, key last_sync with app id abc reads last_sync_abc.
     */
    fun getLong(key: String, default: Long): Long = prefs.getLong("${key}_$appId", default)

    fun putLong(key: String, value: Long) {
        prefs.edit().putLong("${key}_$appId", value).commit()
    }

    /**
     * Removes only this app id's entry; entries under other app ids remain.
     */
    fun removeKey(key: String) {
        prefs.edit().remove("${key}_$appId").commit()
    }
}

object ClickCallback {

    fun getDataAccessor(context: Context, sdkInstance: SdkInstance) =
        DataAccessor(PreferenceAccessor(context.getSharedPrefsV2(), sdkInstance.initConfig.appId))
}
