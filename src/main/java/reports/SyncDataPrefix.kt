/*
 * Holds no state: each call returns the same constant prefix text.
 */
package reports

internal object SyncDataPrefix : () -> Any {
    override fun invoke(): Any = "Core_ReportsManager syncData() : "
}
