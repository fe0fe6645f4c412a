/*
 * Start and end of a show window, kept as plain strings.
 */
package cards2

class Showtime(
    val startTime: String,
    val endTime: String) {
    override fun toString(): String {
        return "Showtime(startTime='$startTime', endTime='$endTime')"
    }
}
