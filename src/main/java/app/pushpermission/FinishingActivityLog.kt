/*
 * Builds, only when invoked, the log line saying the permission launcher is finishing the
 * activity, after the activity's tag.
 */
package app.pushpermission

import com.moengage.pushbase.internal.activity.PermissionActivity

class FinishingActivityLog(
    val activity: PermissionActivity
) : () -> Any {
    override  operator fun invoke() =
        "${activity.tag} requestNotificationPermissionLauncher : Finishing activity."
}
