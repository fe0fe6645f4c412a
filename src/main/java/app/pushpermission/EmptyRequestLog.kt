/*
 * Builds, only when invoked, the activity's tag plus a requestNotificationPermission prefix with
 * no message.
 */
package app.pushpermission

import com.moengage.pushbase.internal.activity.PermissionActivity

class EmptyRequestLog(
    val activity: PermissionActivity
) : () -> Any {
    override operator fun invoke() =
        "${activity.tag} requestNotificationPermission() : "
}
