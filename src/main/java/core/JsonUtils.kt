package core

import org.json.JSONObject

object JsonUtils {

    /** The object's entries as a map; null gives an empty map. */
    fun jsonToMap(json: JSONObject?): Map<String, Any> = json.toMap()
}

fun JSONObject?.toMap(): Map<String, Any> {
    val map = LinkedHashMap<String, Any>()
    if (this == null) return map
    for (key in keys()) map[key] = get(key)
    return map
}
