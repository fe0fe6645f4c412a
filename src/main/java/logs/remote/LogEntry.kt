/*
 * One buffered log record: its level name, a time string and the message with its optional extra
 * text.
 */
package logs.remote

internal class LogEntry(
    val logType: String,
    val time: String,
    val remoteMessage: RemoteMessage
)
