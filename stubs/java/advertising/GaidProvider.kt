// Stand-in for the device's advertising id, which the Play services app keeps (it can't be had here):
// this host has no advertising id, so none is given.
package advertising

import android.content.Context

class AdvertisingInfo(val gaid: String)

object GaidProvider {

    fun getAdvertisingInfo(context: Context): AdvertisingInfo? = null
}
