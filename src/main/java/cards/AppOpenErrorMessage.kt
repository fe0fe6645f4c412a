/*
 * Supplies the log prefix for errors raised during app-open handling.
 */
package cards

internal class AppOpenErrorMessage(
    private val controller: CardController,
) : () -> String {

    override fun invoke() = "${controller.tag} onAppOpen() : "
}
