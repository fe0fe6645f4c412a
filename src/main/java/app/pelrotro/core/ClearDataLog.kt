/*
 * Supplies the lazily built clearData log prefix from the controller's tag.
 */
package app.pelrotro.core

internal class ClearDataLog(private val controller: PelroTroController) : () -> String {
    override fun invoke(): String = "${controller.tag} clearData() : "
}
