/*
 * Builds a log message on invocation: the prefix, then the JSON pretty-printed with four-space
 * indentation.
 */
package core

import org.json.JSONObject

class JsonMessage(private val prefix: String, private val json: JSONObject) : () -> Any {
    override fun invoke(): Any {
        return "$prefix \n ${json.toString(4)}"
    }
}
