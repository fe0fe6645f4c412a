/*
 * Function object that returns the fixed message for a missing FCM module.
 */
package push.modules

internal object FcmModuleMissingLog : () -> String {
    override fun invoke(): String {
        return "Core_PushManager loadFcmHandler() : FCM module not found"
    }
}
