package app.pushpermission

import androidx.appcompat.widget.a1_2
import com.moengage.pushbase.internal.activity.PermissionActivity

/**
 * Lazy log message with an empty suffix, built only when the logger calls it.
 */
class EmptyRequestLog(
    val activity: PermissionActivity
) : () -> Any {
    override operator fun invoke() =
        a1_2.e(StringBuilder(), activity.a, " requestNotificationPermission() : ")
}
