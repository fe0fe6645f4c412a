/*
 * UTC time helpers: whole seconds now, and ISO-8601 text to and from epoch milliseconds.
 */
package utils

import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.TimeZone

object TimeUtils {

    fun currentSeconds(): Long = System.currentTimeMillis() / 1000

    /** An ISO-8601 UTC time as the SDK's server writes it ("2024-01-31T10:00:00.000Z") in epoch milliseconds. */
    fun isoToMillis(iso: String): Long = isoFormat().parse(iso)!!.time

    /** The current time as an ISO-8601 UTC string. */
    fun currentIsoTime(): String = isoFormat().format(Date())

    /**
     * A new SimpleDateFormat on each call, because one instance cannot be shared across threads.
     * Locale.ROOT keeps the digits plain on any device locale.
     */
    private fun isoFormat() = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", Locale.ROOT).apply {
        timeZone = TimeZone.getTimeZone("UTC")
    }
}
