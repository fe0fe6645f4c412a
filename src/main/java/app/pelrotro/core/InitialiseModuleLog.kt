/*
 * Constant lazy log message for the module initialisation step.
 */
package app.pelrotro.core

internal object InitialiseModuleLog : () -> String {
    override fun invoke() = "PelroTro_5.0.0_PelroTroModuleManager initialiseModule() : Initialising Push Amp module"
}
