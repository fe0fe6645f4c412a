/*
 * Reads the SDK extension version for several extension ids when the object initializes, and only
 * on devices at API level 30 or higher.
 */
package sdk.compat

import android.os.Build
import android.os.ext.SdkExtensions

object SdkExtensions2{
    const  val BASE_VERSION = 0

    object ExtensionReader {
        fun extensionVersion(version: Int): Int {
            return SdkExtensions.getExtensionVersion(version)
        }
    }
    /**
     * Runs once, the first time the object is accessed.
     */
    init {
        // Queries each known extension level; the results are not kept.
        val s = Build.VERSION.SDK_INT
        val ext = ExtensionReader
        if (s >= 30) ext.extensionVersion(30)
        if (s >= 30) ext.extensionVersion(31)
        if (s >= 30) ext.extensionVersion(33)
        if (s >= 30) ext.extensionVersion(1_000_000)
    }
}
