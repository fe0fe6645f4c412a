/*
 * Holds a notification's title, message and summary, and toString prints all three in quotes.
 */
package push.notification

class NotificationText(
    val title: String,
    val message: String,
    val summary: String
) {

    override fun toString(): String {
        return "NotificationText(title='$title', message='$message', summary='$summary')"
    }
}
