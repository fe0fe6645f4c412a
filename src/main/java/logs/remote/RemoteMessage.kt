/*
 * Message text of a log record plus optional extra text, which is null when nothing extra is
 * given.
 */
package logs.remote

internal class RemoteMessage(
    val message: String,
    val extra: String? = null
)
