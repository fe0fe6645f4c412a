package core

import org.json.JSONArray

/** The screen orientations a campaign may show in ("PORTRAIT", "LANDSCAPE"). */
object OrientationParser {

    fun parse(array: JSONArray): Set<String> =
        (0 until array.length()).map { array.getString(it).trim().uppercase() }.toSet()
}
