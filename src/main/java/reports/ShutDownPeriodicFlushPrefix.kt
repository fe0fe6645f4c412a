/*
 * Stateless singleton; each invocation yields the same prefix ending in a colon.
 */
package reports

internal object ShutDownPeriodicFlushPrefix : () -> Any {
    override fun invoke(): Any = "Core_ReportsManager shutDownPeriodicFlush() : "
}
