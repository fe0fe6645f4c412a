/*
 * Singleton function object that returns one fixed message string on every call.
 */
package reports

internal object SchedulePeriodicFlushMessage : () -> Any {
    override fun invoke(): Any = "Core_ReportsManager schedulePeriodicFlushIfRequired() : Will sync data."
}
