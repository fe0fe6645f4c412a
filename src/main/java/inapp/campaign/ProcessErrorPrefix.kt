/*
 * Lazy log-message supplier returning the manager's tag followed by the processError() label.
 */
package inapp.campaign

import inapp.InAppController as InAppManager

internal class ProcessErrorPrefix(
    private val manager: InAppManager
) : () -> String {

    override fun invoke(): String {
        return manager.tag + " processError() : "
    }
}
