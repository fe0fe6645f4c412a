/*
 * Each constant's array is in the form a multiple-permissions request takes; LOCATION and
 * HUAWEI_MAP ask for the same pair.
 */
package attachment

import android.Manifest
import android.os.Build

/**
 * What the app asks the user for; each kind carries the runtime permissions it needs.
 */
enum class AttachmentType(val permissions: Array<String>) {
    LOCATION(arrayOf(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION)),
    /** The outlet map on a Huawei device: the same location permissions. */
    HUAWEI_MAP(arrayOf(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION)),
    POST_NOTIFICATION(arrayOf(Manifest.permission.POST_NOTIFICATIONS)),
    CAMERA(arrayOf(Manifest.permission.CAMERA)),
    /**
     * Chosen once when the enum loads: READ_MEDIA_IMAGES from API 33, and READ_EXTERNAL_STORAGE
     * before it.
     */
    IMAGE(arrayOf(if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) Manifest.permission.READ_MEDIA_IMAGES else Manifest.permission.READ_EXTERNAL_STORAGE))
}
