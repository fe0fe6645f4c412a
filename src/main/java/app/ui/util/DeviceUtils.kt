package app.ui.util

import android.os.Build
import java.util.Locale

/**
 * Device checks; the same test as isHuaweiDevice() in CommonExtensionsKt.
 */
object DeviceUtils {

    fun isHuaweiDevice(): Boolean {
        return Build.MANUFACTURER.lowercase(Locale.getDefault()).contains("huawei") ||
            Build.BRAND.lowercase(Locale.getDefault()).contains("huawei")
    }
}
