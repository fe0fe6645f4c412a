/*
 * Uses the typed getParcelableArrayList added in API 33, hence the annotation. Callers must check
 * the level, and an absent key gives null.
 */
package util

import android.os.Build
import android.os.Bundle
import androidx.annotation.RequiresApi
import app.merchant.Outlets

/** Reading the outlets a screen hands to the map in its arguments. */
object BundleUtils {
    @RequiresApi(Build.VERSION_CODES.TIRAMISU)
    fun getOutletList(bundle: Bundle): ArrayList<Outlets>? =
        bundle.getParcelableArrayList("outlet_list_data", Outlets::class.java)
}
