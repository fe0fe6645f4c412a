/*
 * Supplies the log text when app-background handling finds the SDK disabled.
 */
package cards

internal class AppBackgroundDisabledMessage(
    private val controller: CardController,
) : () -> String {

    override fun invoke() = "${controller.tag} onAppBackground() : SDK disabled."
}
