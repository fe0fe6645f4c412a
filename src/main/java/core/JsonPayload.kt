/*
 * Wraps a JSONObject and exposes puts for nested arrays and objects. When no object is given, an
 * empty one is created.
 */
package core

import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject

class JsonPayload @JvmOverloads constructor(jsonObject: JSONObject? = null) {

    /**
     * This is the caller's own object, not a copy, so puts made here show through the original
     * reference.
     */
    val json: JSONObject = jsonObject ?: JSONObject()

    @Throws(JSONException::class)
    fun putJsonArray(key: String?, value: JSONArray) {
        json.put(key, value)
    }

    @Throws(JSONException::class)
    fun putJsonObject(key: String?, value: JSONObject) {
        json.put(key, value)
    }
}
