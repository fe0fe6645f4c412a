/*
 * Round-trips the attributes through their JSON text, so later changes to the result leave the
 * input untouched.
 */
package pushbase.logmessages

import org.json.JSONObject

object JsonUtils {

    /** The event's attributes as the in-app evaluation reads them: a copy, values as they were tracked. */
    fun transform(attributes: JSONObject): JSONObject = JSONObject(attributes.toString())
}
