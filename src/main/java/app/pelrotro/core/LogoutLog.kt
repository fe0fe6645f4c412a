/*
 * Supplies the lazily built onLogout log prefix from the controller's tag.
 */
package app.pelrotro.core

internal class LogoutLog(private val controller: PelroTroController) : () -> String {
    override fun invoke(): String = "${controller.tag} onLogout() : "
}
