/*
 * Builds, only when invoked, the log line announcing a notification permission request, prefixed
 * with the activity's tag.
 */
package app.pushpermission

import com.moengage.pushbase.internal.activity.PermissionActivity

class RequestingPermissionLog(
    val activity: PermissionActivity
) : () -> Any {
    override operator fun invoke() =
        "${activity.tag} requestNotificationPermission() : Requesting permission"
}
