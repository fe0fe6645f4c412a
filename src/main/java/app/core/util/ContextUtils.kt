/*
 * Reads device facts from the package manager and the build constants into JSON.
 */
package app.core.util

import android.content.Context
import android.os.Build
import org.json.JSONObject

internal object ContextUtils {

    /** What a trigger's filters may ask of the device besides the event: the app's version and the OS's. */
    fun getAttributes(context: Context): JSONObject {
        val info = context.packageManager.getPackageInfo(context.packageName, 0)
        // A missing version name becomes an empty string; os_version is the integer API level.
        return JSONObject().put("app_version", info.versionName ?: "").put("os_version", Build.VERSION.SDK_INT)
    }
}
