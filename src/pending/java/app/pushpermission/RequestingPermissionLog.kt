package app.pushpermission

import androidx.appcompat.widget.a1_2
import com.moengage.pushbase.internal.activity.PermissionActivity

/**
 * Lazily built log message; the text is only assembled when the logger invokes this lambda.
 */
class RequestingPermissionLog(
    val activity: PermissionActivity
) : () -> Any {
    override operator fun invoke() =
        a1_2.e(StringBuilder(), activity.a, " requestNotificationPermission() : Requesting permission")
}
