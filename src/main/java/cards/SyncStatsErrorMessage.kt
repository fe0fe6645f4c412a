/*
 * Supplies the log prefix for errors from the interval-checked stats sync.
 */
package cards

internal class SyncStatsErrorMessage(
    private val controller: CardController,
) : () -> String {

    override fun invoke() = "${controller.tag} syncStatsIfRequired() : "
}
