/*
 * Supplies a fixed log message string each time it is invoked.
 */
package app.pelrotro

object PelroTroNotFound : () -> String {
    override fun invoke() = "Core_PelroTroManager loadHandler() : Push Amp Module not found."
}
