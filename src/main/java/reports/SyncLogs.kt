/*
 * Log texts for the sync job's start, result, error and lock release. Each is built only when
 * invoked.
 */
package reports

internal object SyncStartMessage : () -> Any {
    override fun invoke(): Any = "Core_SyncManager onStartJob() : Sync job started"
}

internal class SyncResultMessage(private val result: Boolean) : () -> Any {
    override fun invoke(): Any = "Core_SyncManager onStartJob() : Sync result: $result"
}

internal object SyncErrorMessage : () -> Any {
    /**
     * The text ends at the colon and carries no detail of its own.
     */
    override fun invoke(): Any = "Core_SyncManager onStartJob() : "
}

internal object SyncCompletionMessage : () -> Any {
    override fun invoke(): Any = "Core_SyncManager onStartJob() : Job completed, releasing lock"
}
