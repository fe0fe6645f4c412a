/*
 * Builds, only when invoked, the log line for a granted notification permission, prefixed with the
 * activity's tag.
 */
package app.pushpermission

import com.moengage.pushbase.internal.activity.PermissionActivity

class PermissionGrantedLog(
    val activity: PermissionActivity
) : () -> Any {
    override  operator fun invoke() =
        "${activity.tag} requestNotificationPermissionLauncher : Permission Granted."
}
