/*
 * Returns one constant prefix string that ends in a colon and a space.
 */
package reports

internal object SyncDataAsyncPrefix : () -> Any {
    override fun invoke(): Any = "Core_ReportsManager syncDataAsync() : "
}
