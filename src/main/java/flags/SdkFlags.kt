/*
 * One process-wide switch, volatile because several threads read and change it.
 */
package flags

object SdkFlags {

    /** Whether requests check the device's authorisation before they go. */
    @Volatile
    var isAuthCheckEnabled = true
}
