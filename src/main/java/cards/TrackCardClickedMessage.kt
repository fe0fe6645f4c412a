/*
 * Supplies the log prefix for card click tracking, built from the helper tag.
 */
package cards

internal class TrackCardClickedMessage(
    private val helper: CardHelper,
) : () -> String {

    override fun invoke() = "${helper.tag} trackCardClicked() : "
}
