/*
 * Classifies the device as phone, tablet or TV from its current configuration.
 */
package app.device

import android.content.Context
import android.content.res.Configuration

enum class DeviceType {
    PHONE,
    TABLET,
    TV;

    companion object {
        fun of(context: Context): DeviceType {
            val configuration = context.resources.configuration
            return when {
                // TV is tested first, so a wide TV stays TV; a non-TV with smallest width 720 dp
                // is TABLET, and 411 is PHONE.
                configuration.uiMode and Configuration.UI_MODE_TYPE_MASK == Configuration.UI_MODE_TYPE_TELEVISION -> TV
                configuration.smallestScreenWidthDp >= 600 -> TABLET
                else -> PHONE
            }
        }
    }
}
