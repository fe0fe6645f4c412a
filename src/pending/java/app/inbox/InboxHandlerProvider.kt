package app.inbox

import logging.Logger as g_2

/**
 * Finds the handler for the Inbox feature
 * If Inbox feature is available, then handler is returned else null is returned
 */
internal object InboxHandlerProvider {
    var handler: InboxMigrationListener? = null

    init {
        // Loaded reflectively, so a build without the Inbox module leaves handler null instead of
        // failing to start.
        handler = try {
            vj.a_2::class.java.newInstance() as InboxMigrationListener
        } catch (error: Throwable) {
            g_2.a_2.b(g_2.e, 0, MissingInboxModuleLog, 3)
            null
        }
    }
}
