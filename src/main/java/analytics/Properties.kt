/*
 * Callers chain addAttribute and setEnabled, each returning the same object; toJson then copies
 * the attributes out in the order they were added.
 */
package analytics

import org.json.JSONObject

/**
 * The attributes of one tracked event and whether the event counts as a user interaction.
 */
class Properties {

    val attributes = LinkedHashMap<String, Any?>()

    var isInteractiveEvent = true

    fun addAttribute(attributeName: String, attributeValue: Any?): Properties {
        attributes[attributeName] = attributeValue
        return this
    }

    /** `false` marks the event non-interactive. */
    fun setEnabled(isInteractive: Boolean): Properties {
        isInteractiveEvent = isInteractive
        return this
    }

    fun toJson(): JSONObject {
        val json = JSONObject()
        // A null value is stored as JSONObject.NULL, because putting null would remove the key.
        for ((name, value) in attributes) json.put(name, value ?: JSONObject.NULL)
        return json
    }
}
