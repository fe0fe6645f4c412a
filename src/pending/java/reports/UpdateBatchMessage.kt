/*
 * Builds its text from the batch's name each time it is invoked.
 */
package reports

internal class UpdateBatchMessage(private val batch: Batch) : () -> Any {
    override fun invoke(): Any = "${batch.name} updateBatchIfRequired() : Batch already updated."
}
