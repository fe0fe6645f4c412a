package app.pushpermission

import androidx.appcompat.widget.a1_2
import com.moengage.pushbase.internal.activity.PermissionActivity

/**
 * Lazy log message for the granted branch of the permission result callback.
 */
class PermissionGrantedLog(
    val activity: PermissionActivity
) : () -> Any {
    override  operator fun invoke() =
        a1_2.e(StringBuilder(), activity.a, " requestNotificationPermissionLauncher : Permission Granted.")
}
