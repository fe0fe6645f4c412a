/*
 * Supplies the log text for when the stats sync interval has not passed.
 */
package cards

internal class SyncStatsSkippedMessage(
    private val controller: CardController,
) : () -> String {

    override fun invoke() = "${controller.tag} syncStatsIfRequired() : Will not sync stats now"
}
