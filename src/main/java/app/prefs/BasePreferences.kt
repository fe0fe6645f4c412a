/*
 * Wraps a nullable SharedPreferences with string, boolean and Gson-object reads and writes for
 * subclasses. Until the preferences field is assigned, getString returns empty and every put does
 * nothing. getBoolean and remove throw instead, because their chains end in !!.
 */
package app.prefs

import com.google.gson.Gson

open class BasePreferences(val preferenceName:String)
{
    var preferences: android.content.SharedPreferences? = null
    fun getBoolean(key: String, defaultValue: Boolean) = preferences?.getBoolean(key, defaultValue)!!
    fun getString(key:String)=preferences?.getString(key,"") ?: ""
    fun remove(key: String) { preferences?.edit()?.remove(key)?.commit()!! }

    @Synchronized
    fun putBoolean(key:String,value:Boolean)
    {
        preferences?.edit()?.let {

            it.putBoolean(key,value)
            it.apply()
        }
    }

    /**
     * A null value is stored as the JSON text null, which Gson reads back as null.
     */
    fun putObject(value:Any?,key:String)
    {
        val json = Gson().toJson(value)
        preferences?.edit()?.let {
            it.putString(key,json)
            it.apply()
        }
    }

    @Synchronized
    fun putString(key: String, value: String)
    {
        preferences?.edit()?.let {
            it.putString(key, value)
            it.apply()
        }
    }

    /** Writes under [key] through [action] on the preferences' editor (putString(it, ..), putBoolean(it, ..)). */
    fun edit(key: String, action: android.content.SharedPreferences.Editor.(String) -> Unit) {
        preferences?.edit()?.let {
            it.action(key)
            it.apply()
        }
    }
}
