/*
 * Singleton lambda object; invoking it always yields the same constant message.
 */
package reports

internal object ShutDownSchedulerMessage : () -> Any {
    override fun invoke(): Any = "Core_ReportsManager shutDownPeriodicFlush() : Shutting down scheduler."
}
