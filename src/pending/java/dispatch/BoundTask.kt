/*
 * Bundles small callbacks for several unrelated interfaces into one object that holds an id and
 * two untyped payloads, context and intrinicEff. Each interface method casts those payloads to the
 * types its callback needs, so the creator must pass payloads that match the method that will be
 * called, or a ClassCastException follows. The id picks the branch in the track-group factory and
 * in the single-argument analytics invoke. The other methods ignore id and simply forward the
 * casted payloads to the collaborator they name.
 */
package dispatch

import android.graphics.Point
import android.util.Log
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.IntentSenderRequest
import androidx.media3.common.FlagSet
import androidx.media3.common.Player
import androidx.media3.common.util.ListenerSet
import androidx.media3.exoplayer.analytics.AnalyticsListener
import com.huawei.hmf.tasks.OnFailureListener
import com.huawei.hms.common.ResolvableApiException
import com.huawei.location.lite.common.http.E5
import com.huawei.location.lite.common.http.HttpService
import com.huawei.location.lite.common.http.dC
import com.huawei.location.lite.common.http.response.ResponseInfo
import d5.k0_2
import hc.m0_2
import logging.LogConfig

class BoundTask(val id: Int, val context: Any?, val intrinicEff: Any?) : ListenerSet.Event<AnalyticsListener>,
    ListenerSet.IterationFinishedEvent<AnalyticsListener>, x5.e_2.g_2.a_2<x5.e_2.g_2>, na.b_2.a_2<Any?>, E5.Vw,
    OnFailureListener {

    /**
     * Wraps the received flags, together with the collector's e value, into an Events object and
     * hands it to the listener alongside the player.
     */
    override fun invoke(listener: AnalyticsListener, flags: FlagSet) {
        val collector = context as l5.v_2
        val player = intrinicEff as Player
        listener.onEvents(player, AnalyticsListener.Events(flags, collector.e))
    }

    /**
     * Builds one entry per track of the group, in track order, and returns the finished list from
     * the builder. Id 7 also computes a viewport limit; every other id passes a language string
     * instead.
     */
    override fun b(trackGroup: k0_2, formatSupport: IntArray, rendererIndex: Int): m0_2<x5.e_2.g_2> {
        when (id) {
            7 -> {
                val parameters = context as x5.e_2.c_2
                val mixedMimeTypeSupports = intrinicEff as IntArray
                val mixedMimeTypeSupport = mixedMimeTypeSupports[rendererIndex]
                val viewportWidth = parameters.i
                val viewportHeight = parameters.j
                // smallest pixel count among the formats that still fill the viewport
                var maxPixelsToRetain = Int.MAX_VALUE
                // A viewport dimension of Int.MAX_VALUE means no limit, so no format is measured
                // and the limit stays at Int.MAX_VALUE.
                if (viewportWidth != Int.MAX_VALUE && viewportHeight != Int.MAX_VALUE) {
                    for (i in 0 until trackGroup.a) {
                        val format = trackGroup.d[i]
                        val formatWidth = format.q
                        if (formatWidth > 0) {
                            val formatHeight = format.r
                            if (formatHeight > 0) {
                                val maxWidth: Int
                                val maxHeight: Int
                                // When the parameters' k flag is set and the format's orientation
                                // differs from the viewport's, the bounds are swapped. For
                                // example, a 1080x1920 format in a 1920x1080 viewport gets
                                // maxWidth 1080 and maxHeight 1920.
                                if (parameters.k && (formatWidth > formatHeight) != (viewportWidth > viewportHeight)) {
                                    maxHeight = viewportWidth
                                    maxWidth = viewportHeight
                                } else {
                                    maxWidth = viewportWidth
                                    maxHeight = viewportHeight
                                }
                                val widthTimesMaxHeight = formatWidth * maxHeight
                                val heightTimesMaxWidth = formatHeight * maxWidth
                                // Scales the format's aspect ratio to fit the bounds, using
                                // ceiling division. For example, a 1920x1080 box and a 1280x720
                                // format give 1382400 on both sides, which yields Point(1920,
                                // (1382400+1279)/1280 = 1080).
                                val maxSize = if (widthTimesMaxHeight >= heightTimesMaxWidth) {
                                    Point(maxWidth, (heightTimesMaxWidth + formatWidth - 1) / formatWidth)
                                } else {
                                    Point((widthTimesMaxHeight + formatHeight - 1) / formatHeight, maxHeight)
                                }
                                val width = format.q
                                val pixelCount = width * formatHeight
                                // A format counts only if it reaches 98% of the fitted size in
                                // both dimensions. Against (1920,1080) the width needs at least
                                // 1881, so 1280x720 is skipped, while 1920x1080 sets the limit to
                                // 2073600.
                                if (width >= (maxSize.x * 0.98f).toInt() && formatHeight >= (maxSize.y * 0.98f).toInt() && pixelCount < maxPixelsToRetain) {
                                    maxPixelsToRetain = pixelCount
                                }
                            }
                        }
                    }
                }
                val builder = hc.t_2.a_2<x5.e_2.g_2>()
                for (i in 0 until trackGroup.a) {
                    val pixelCount = trackGroup.d[i].b()
                    // The value -1 never counts as within the viewport unless no limit was found.
                    val isWithinViewport = maxPixelsToRetain == Int.MAX_VALUE || pixelCount != -1 && pixelCount <= maxPixelsToRetain
                    builder.c(x5.e_2.h_2(rendererIndex, trackGroup, i, parameters, formatSupport[i], mixedMimeTypeSupport, isWithinViewport))
                }
                return builder.h()
            }
            else -> {
                val parameters = context as x5.e_2.c_2
                val language = intrinicEff as String?
                val builder = hc.t_2.a_2<x5.e_2.g_2>()
                for (i in 0 until trackGroup.a) {
                    builder.c(x5.e_2.f_2(rendererIndex, trackGroup, i, parameters, formatSupport[i], language))
                }
                return builder.h()
            }
        }
    }

    /**
     * Delegates to the uploader's collaborator with the transport context and returns its result
     * unchanged.
     */
    override fun execute(): Any? {
        val uploader = context as la.i_2
        val transportContext = intrinicEff as fa.t_2
        return uploader.c.A(transportContext)
    }

    /**
     * Only id 1 forwards anything to the listener, passing the event time and the second payload
     * to h. Every other id just reads the listener's class.
     */
    override fun invoke(listener: AnalyticsListener) {
        when (id) {
            0 -> listener.javaClass
            1 -> listener.h(context as AnalyticsListener.EventTime, intrinicEff as t5.t_2)
            2 -> listener.javaClass
            4 -> listener.javaClass
            5 -> listener.javaClass
            else -> listener.javaClass
        }
    }

    /**
     * A null exception, or any that cannot be resolved, takes the logging branch.
     */
    override fun onFailure(e: Exception?) {
        @Suppress("UNCHECKED_CAST")
        val isLocationEnabled = context as (Boolean) -> Unit
        @Suppress("UNCHECKED_CAST")
        val gpsLauncher = intrinicEff as ActivityResultLauncher<IntentSenderRequest>
        // Reports false through the callback before launching the resolution, so the caller learns
        // the state ahead of any result from the launcher.
        if (e is ResolvableApiException) {
            isLocationEnabled(false)
            val resolution = e.resolution
            gpsLauncher.launch(IntentSenderRequest.Builder(resolution).build())
        } else if (LogConfig.isEnabled) {
            Log.d("Benefit Pass", "Unable to enable location services. Please check your settings.")
        }
    }

    override fun yn(info: ResponseInfo) {
        HttpService.a(context as HttpService, intrinicEff as dC, info)
    }
}
