/*
 * Stores and reads app settings through the inherited BasePreferences helpers. Each value sits
 * under one of the string keys below: plain values as strings or booleans, and the config object
 * as Gson JSON. The typed getters and properties wrap the raw reads, so a missing value comes back
 * as an empty string, a default, or null for the config. Until the inherited preferences field is
 * assigned, reads return empty and most writes do nothing.
 */
package app.prefs

import android.location.Location
import app.account.model.ConfigsData
import com.google.gson.Gson

class AppPreferences:BasePreferences("esaad_preference")
{
    val configKey:String="config"
    val languageKey="language"
    val onceLoginKey="is_once_login_or_activate"
    val sessionTokenKey="session_token"
    val deviceIdKey="device_id"
    val successDataKey="success_data"
    val biometricEnabledKey="is_biometric_enable"
    val numberEmailKey="number_email_value"
    val passwordKey="password"
    val latitudeKey="latitude"
    val longitudeKey="longitude"
    val countryCodeKey="country_code"
    val nationalityCodeKey="nationality_code"
    val preferredLocationKey="preferred_location_code"
    val recentSearchesKey="recent_searches"
    val pushTokenKey="push_notification_token"
    val apiKeyKey="app_auth_api_key"
    val updateStateKey="in_app_update_state"

    /** countryCodeKey under the name the country picker sheet reads. */
    val KEY_COUNTRY_CODE get() = countryCodeKey

    /** The member's nationality, country of residence and preferred country, as the account screens keep them. */
    var nationalityCode: String
        get() = getString(nationalityCodeKey)
        set(value) = putString(nationalityCodeKey, value)
    var countryOfResidenceCode: String
        get() = getString(countryCodeKey)
        set(value) = putString(countryCodeKey, value)
    var selectedCountryCode: String
        get() = getString(preferredLocationKey)
        set(value) = putString(preferredLocationKey, value)

    /**
     * True once saveToken has stored a non-empty token; a missing key and an unassigned
     * preferences field both read as empty and give false.
     */
    fun hasSessionToken():Boolean
    {
        return getString(sessionTokenKey).isNotEmpty()
    }

    /**
     * Parses the JSON that setConfigs wrote under configKey, not under successDataKey. Gson
     * returns null for the empty default, so a fresh install gives null. Each call parses again,
     * so every property below that uses it reparses on each read.
     */
    fun getSuccessData():ConfigsData?
    {
        val json = preferences?.getString(configKey, "")
        return Gson().fromJson(json, ConfigsData::class.java)
    }

    fun setConfigs(data: ConfigsData) = putObject(data, configKey)
    val userConfigs: ConfigsData? get() = getSuccessData()

    fun getDeviceId()=getString(deviceIdKey)
    val deviceId: String @JvmName("deviceId") get() = getDeviceId()

    /**
     * Returns the config's appUpdateDownloadingTextAndroid, or empty when no config or no configs
     * section is stored.
     */
    fun getAccountId():String
    {
        return getSuccessData()?.configs?.appUpdateDownloadingTextAndroid ?: ""
    }

    /**
     * Returns the config's inAppUpdateModeAndroid, or 0 when no config is stored.
     */
    fun getAccountStatus():Int
    {
        return getSuccessData()?.configs?.inAppUpdateModeAndroid ?: 0
    }

    val successData: ConfigsData? @JvmName("successData") get() = getSuccessData()
    val accountStatus: Int @JvmName("accountStatus") get() = getAccountStatus()
    val downloadingStatusText: String get() = getAccountId()

    /** The app's language, "en" or "ar"; English until the member switches it in the preferences. */
    fun getLanguage()=getString(languageKey).ifEmpty { "en" }
    val language: String @JvmName("language") get() = getLanguage()

    /**
     * An empty or missing value makes Gson return null, which gives an empty ArrayList. The cast
     * to List<String> is unchecked, so the element types are not verified.
     */
    fun getRecentSearches() = Gson().fromJson(getString(recentSearchesKey), List::class.java) as? List<String> ?: ArrayList()

    /**
     * Coordinates come back as the strings saveLocation wrote, or empty when none is saved;
     * callers parse them.
     */
    fun getLatitude()=getString(latitudeKey)

    fun getLongitude()=getString(longitudeKey)

    /**
     * Both removals are synchronous commits under the same instance lock as saveLocation, so a
     * concurrent save and clear cannot interleave and leave one coordinate from each.
     */
    @Synchronized
    fun clearLocation()
    {
        remove(latitudeKey)
        remove(longitudeKey)
    }

    @Synchronized
    fun setInAppUpdateState(value: String)
    {
        putString(updateStateKey, value)
    }

    @Synchronized
    fun saveNumberEmail(value:String)
    {
        putString(numberEmailKey,value)
    }

    fun saveToken(value:String)
    {
        putString(sessionTokenKey,value)
    }

    fun savePassword(value:String)
    {
        putString(passwordKey,value)
    }

    fun saveOnceLogin(value:Boolean)
    {
        putBoolean(onceLoginKey,value)
    }

    /**
     * Each coordinate is stored with Double.toString, so a latitude of 25.2 becomes "25.2".
     */
    @Synchronized
    fun saveLocation(location: Location) {
        putString(latitudeKey, location.latitude.toString())
        putString(longitudeKey, location.longitude.toString())
    }
}
