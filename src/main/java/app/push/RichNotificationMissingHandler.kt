package app.push

/**
 * When invoked, supplies a fixed message reporting a missing notification module.
 */
object RichNotificationMissingHandler : () -> Any {
    override fun invoke(): Any = "PushBase_8.0.0_RichNotificationManager loadHandler() : RichNotification module not found."
}
