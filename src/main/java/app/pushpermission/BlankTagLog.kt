/*
 * Builds, only when invoked, a log prefix of the activity's tag and empty parentheses.
 */
package app.pushpermission

import com.moengage.pushbase.internal.activity.PermissionActivity

class BlankTagLog(
    val activity: PermissionActivity
) : () -> Any {
    override operator fun invoke() = "${activity.tag} () : "
}
