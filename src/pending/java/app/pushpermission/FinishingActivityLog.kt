package app.pushpermission

import androidx.appcompat.widget.a1_2
import com.moengage.pushbase.internal.activity.PermissionActivity

/**
 * Lazy log message written just before the permission activity finishes itself.
 */
class FinishingActivityLog(
    val activity: PermissionActivity
) : () -> Any {
    override  operator fun invoke() =
        a1_2.e(StringBuilder(), activity.a, " requestNotificationPermissionLauncher : Finishing activity.")
}
