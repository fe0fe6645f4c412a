/*
 * applyStyle reads raw/map_style anew on each call and sets it on the given HuaweiMap; nothing is
 * cached.
 */
package maps

import android.content.Context
import alraro.esaad.ae.esaad_alraro.R
import com.huawei.hms.maps.HuaweiMap
import com.huawei.hms.maps.model.MapStyleOptions

/** The Huawei map's counterpart of the Google map's settings: the app's map style (raw/map_style). */
object MapUtils {
    fun applyStyle(context: Context, map: HuaweiMap) {
        map.setMapStyle(MapStyleOptions.loadRawResourceStyle(context, R.raw.map_style))
    }
}
