/*
 * Converts campaign JSON into Kotlin values: an object into a map through core's toMap, and a
 * context array into an ordered set of trimmed patterns.
 */
package util

import core.toMap
import org.json.JSONArray
import org.json.JSONObject

object ContextMapper {

    fun parse(json: JSONObject): Map<String, Any> = json.toMap()
}

/**
 * The screen contexts of a campaign; blank ones are dropped, and, when [ignoreIfRegexInvalid], those
 * that are no valid pattern.
 */
fun parseContexts(array: JSONArray?, ignoreIfRegexInvalid: Boolean): Set<String> {
    // A LinkedHashSet keeps the array's order and drops repeats after trimming, so " a" and "a"
    // give one entry.
    val contexts = LinkedHashSet<String>()
    if (array == null) return contexts
    for (index in 0 until array.length()) {
        val context = array.getString(index).trim()
        if (context.isBlank()) continue
        if (ignoreIfRegexInvalid && runCatching { Regex(context) }.isFailure) continue
        contexts.add(context)
    }
    return contexts
}
