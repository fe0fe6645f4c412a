/*
 * When invoked, returns the dataManager tag followed by a clearData() label.
 */
package cards.parser

class ClearDataLog(val dataManager: DataManager) : () -> String {
    override fun invoke() =
        "${dataManager.tag} clearData() : "
}
