/*
 * Module lifecycle listener that closes a held input stream when onStop is called. A failure while
 * closing is logged through the asset cache's logger instead of propagating.
 */
package inapp.campaign

import android.content.Context
import listeners.ModuleListener
import java.io.InputStream

class StreamCloseCallback(
    private val stream: InputStream,
    private val manager: AssetCache
) : ModuleListener {
    override fun onStop(context: Context) {
        try {
            stream.close()
        } catch (t: Throwable) {
            manager.sdkInstance.logger.log(1, t, StreamCloseErrorMessage(manager))
        }
    }
}
