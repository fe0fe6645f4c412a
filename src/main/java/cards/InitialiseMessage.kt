/*
 * Fixed log text announcing that the cards module is being initialised.
 */
package cards

internal object InitialiseMessage : () -> String {
    override fun invoke(): String {
        return "CardsCore_2.0.0_CardModuleManager initialiseModule() : Initialising Cards module"
    }
}
