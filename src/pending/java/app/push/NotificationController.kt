package app.push

import config.NotificationConfig

/**
 * Contract for a notification component's lifecycle, enabled check and optional configuration.
 */
interface NotificationController {
    fun start()
    fun stop()
    fun release()
    fun isEnabled(): Boolean
    fun getConfig(): NotificationConfig?
}
