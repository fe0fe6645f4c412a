/*
 * Keeps one PushRepository per app id, so each app id has one PushLocalRepository, whose
 * synchronized methods guard its preference key. Every saved payload sits in one JSON array
 * string.
 */
package notification

import android.content.Context
import android.os.Bundle
import model.SdkInstance
import org.json.JSONArray
import org.json.JSONObject
import utils.getSharedPrefsV2

/** The push module's store, one per app id. */
object PushInstanceProvider {

    private val repositories = LinkedHashMap<String, PushRepository>()

    fun getRepository(context: Context, sdkInstance: SdkInstance): PushRepository = synchronized(repositories) {
        repositories.getOrPut(sdkInstance.initConfig.appId) { PushRepository(PushLocalRepository(context.applicationContext, sdkInstance)) }
    }
}

class PushRepository(val repository: PushLocalRepository)

/** The pushes an instance received (their payloads, newest last), kept in the SDK's preferences. */
class PushLocalRepository(context: Context, sdkInstance: SdkInstance) {

    private val prefs = context.getSharedPrefsV2()

    private val key = "push_payloads_${sdkInstance.initConfig.appId}"

    @Synchronized
    fun savePayload(payload: Bundle) {
        val json = JSONObject()
        // Each value is stored through toString, so a number 5 reads back as "5". A null value
        // makes put remove the key, so that key is absent from the saved object.
        for (name in payload.keySet()) json.put(name, payload.get(name)?.toString())
        // Reads the whole array, appends the new payload and writes it back with commit, which
        // blocks until the write is done.
        prefs.edit().putString(key, getPayloads().put(json).toString()).commit()
    }

    @Synchronized
    fun getPayloads() = JSONArray(prefs.getString(key, "[]"))
}
