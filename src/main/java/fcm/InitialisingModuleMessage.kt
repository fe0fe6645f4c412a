/*
 * Supplies a fixed module-initialisation log message, built only when invoked.
 */
package fcm

internal object InitialisingModuleMessage : () -> String {

    override fun invoke(): String {
        return "FCM_7.0.0_FcmModuleManager initialiseModule() : Initialising FCM module"
    }
}
