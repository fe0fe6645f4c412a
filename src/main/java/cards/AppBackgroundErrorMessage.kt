/*
 * Supplies the log prefix for errors from the app-background handler.
 */
package cards

internal class AppBackgroundErrorMessage(
    private val controller: CardController,
) : () -> String {

    override fun invoke() = "${controller.tag} onAppBackground() : "
}
