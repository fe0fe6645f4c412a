/*
 * Builds, only when invoked, the log line for a denied notification permission, prefixed with the
 * activity's tag.
 */
package app.pushpermission

import com.moengage.pushbase.internal.activity.PermissionActivity

class PermissionDeniedLog(
    val activity: PermissionActivity
) : () -> Any {
    override operator fun invoke() =
        "${activity.tag} requestNotificationPermissionLauncher : Permission Denied."
}
