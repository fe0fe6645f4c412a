/*
 * Formatting in UTC keeps a picker's day from shifting in zones behind UTC; 0 with "dd/MM/yyyy"
 * gives "01/01/1970".
 */
package app.util

import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.TimeZone

/** A date picker's day (UTC milliseconds) as text in [pattern]. */
object DateFormatter {
    fun formatDate(millis: Long, pattern: String): String =
        SimpleDateFormat(pattern, Locale.ENGLISH).apply { timeZone = TimeZone.getTimeZone("UTC") }.format(Date(millis))
}
