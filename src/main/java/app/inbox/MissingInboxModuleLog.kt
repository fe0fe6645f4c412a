/*
 * Returns one fixed log message string each time it is invoked.
 */
package app.inbox

internal object MissingInboxModuleLog : () -> String {
    override fun invoke(): String {
        return "Core_InboxManager loadInAppHandler() : Inbox Module not present "
    }

}
