/*
 * Function object that returns the fixed message for a missing PushKit module.
 */
package push.modules

internal object PushKitModuleMissingLog : () -> String {
    override fun invoke(): String {
        return "Core_PushManager loadPushKitHandler() : PushKit module not present."
    }
}
