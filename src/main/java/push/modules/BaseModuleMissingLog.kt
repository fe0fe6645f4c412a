/*
 * Function object that returns the fixed message for a missing PushBase module.
 */
package push.modules

internal object BaseModuleMissingLog : () -> String {
    override fun invoke(): String {
        return "Core_PushManager loadBaseHandler() : PushBase module not found."
    }
}
