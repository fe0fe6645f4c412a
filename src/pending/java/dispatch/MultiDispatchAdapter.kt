/*
 * Packs many small callback bodies, for media, database, device, animation, event and window-inset
 * interfaces, into one class whose id chooses the branch. Methods without a when block behave the
 * same for every id. The database branches work together: 12 runs the context query and reuses
 * adapter 14 to turn the cursor into a list, 15 and 16 read single cursor results, and 13 turns a
 * timeout into an exception.
 */
package dispatch

import android.animation.ValueAnimator
import android.content.Context
import android.content.pm.ApplicationInfo
import android.database.Cursor
import android.database.sqlite.SQLiteDatabase
import android.os.Bundle
import android.util.Base64
import android.view.View
import androidx.core.graphics.Insets
import androidx.core.view.OnApplyWindowInsetsListener
import androidx.core.view.WindowInsetsCompat
import androidx.media3.common.util.ListenerSet
import androidx.media3.exoplayer.analytics.AnalyticsListener
import androidx.media3.exoplayer.mediacodec.MediaCodecInfo
import androidx.media3.extractor.Extractor
import java.io.ByteArrayOutputStream
import java.io.IOException
import java.lang.reflect.Constructor

// id selects which of the bundled callback bodies runs
class MultiDispatchAdapter(val id: Int) : ListenerSet.Event<AnalyticsListener>, q5.q_2.f_2<MediaCodecInfo>, g5.f_2<Any>,
    d5.h_2.a_2<d5.h_2>, c6.k_2.a_2.a_3, p6.g_2.a_2, y7.n_2.e_2, g8.b_2.b_3, ma.o_2.a_2<Any, Any?>, kb.k_2.a_2,
    td.f_2.a_2, ca.g_2<Any, Any?>, tf.a_2, OnApplyWindowInsetsListener {

    /**
     * Loads the MIDI extractor by name at runtime. It throws if the class is not on the classpath,
     * is not an Extractor, or lacks a public no-argument constructor.
     */
    override fun a(): Constructor<out Extractor> =
        Class.forName("androidx.media3.decoder.midi.MidiExtractor").asSubclass(Extractor::class.java).getConstructor()

    override fun accept(o: Any) {}

    override fun apply(o: Any): Any? = when (id) {
        12 -> {
            // The join returns only transport contexts that have at least one event, and DISTINCT
            // removes duplicates when a context has several events.
            val database = o as SQLiteDatabase
            ma.o_2.r(
                database.rawQuery(
                    "SELECT distinct t._id, t.backend_name, t.priority, t.extras FROM transport_contexts AS t, events AS e WHERE e.context_id = t._id",
                    arrayOf<String>()
                ),
                MultiDispatchAdapter(14)
            ) as List<*>
        }
        // For this id, apply never returns normally.
        13 -> throw na.a_2("Timed out while trying to open db.", o as Throwable)
        // Reads the columns selected by branch 12: index 1 is backend_name, index 2 is priority
        // and index 3 is extras. A null extras value stays null; otherwise it is Base64-decoded
        // with default flags.
        14 -> {
            val cursor = o as Cursor
            val list = ArrayList<Any?>()
            while (cursor.moveToNext()) {
                val builder: fa.j_2.a_2 = fa.t_2.a()
                builder.b(cursor.getString(1))
                builder.c(pa.a_2.b(cursor.getInt(2)))
                val string = cursor.getString(3)
                builder.b = if (string == null) null else Base64.decode(string, 0)
                list.add(builder.a())
            }
            list
        }
        15 -> {
            val cursor = o as Cursor
            // Returns the first column of the first row as a Long, or null when the cursor is
            // empty.
            if (cursor.moveToNext()) cursor.getLong(0) else null
        }
        16 -> (o as Cursor).moveToNext()
        else -> {
            val event = o as sd.b_2
            val encoder: hd.g_2 = rd.w_2.a
            val stream = ByteArrayOutputStream()
            // An IOException during encoding is dropped, and whatever bytes were written before it
            // are returned.
            try {
                encoder.a(event, stream)
            } catch (e: IOException) {
            }
            stream.toByteArray()
        }
    }

    override fun b(bundle: Bundle): d5.h_2 {
        val builder = x5.e_2.c_2.a_2(bundle)
        return x5.e_2.c_2(builder)
    }

    /**
     * Gives a score of 1 to codecs whose names start with "OMX.google" and 0 to all others.
     */
    override fun c(codecInfo: MediaCodecInfo): Int = if (codecInfo.name.startsWith("OMX.google")) 1 else 0

    /**
     * Id 19 returns the target SDK version as text, or "" when there is no application info.
     */
    override fun d(context: Context): String = when (id) {
        19 -> {
            val applicationInfo: ApplicationInfo? = context.applicationInfo
            if (applicationInfo != null) applicationInfo.targetSdkVersion.toString() else ""
        }
        else -> {
            var s = ""
            // Checks features in a fixed order, and the first match wins, so a device reporting
            // both television and watch yields "tv". It returns "" when none match.
            if (context.packageManager.hasSystemFeature("android.hardware.type.television")) {
                s = "tv"
            } else if (context.packageManager.hasSystemFeature("android.hardware.type.watch")) {
                s = "watch"
            } else if (context.packageManager.hasSystemFeature("android.hardware.type.automotive")) {
                s = "auto"
            } else if (context.packageManager.hasSystemFeature("android.hardware.type.embedded")) {
                s = "embedded"
            }
            s
        }
    }

    override fun e(listener: y7.n_2.d_2, transition: y7.n_2, isReverse: Boolean) {
        when (id) {
            6 -> listener.d(transition)
            7 -> listener.g(transition)
            else -> listener.f()
        }
    }

    override fun f(animator: ValueAnimator, view: View) {
        when (id) {
            17 -> {
                // The animated value must be a Float; id 17 applies it to both scale axes, and
                // other ids apply it as vertical translation.
                val animatedValue = animator.animatedValue as Float
                view.scaleX = animatedValue
                view.scaleY = animatedValue
            }
            else -> view.translationY = animator.animatedValue as Float
        }
    }

    override fun g(event: uf.h_2?) {
        // Null events are ignored. A callback runs only when the event's c flag is set and its
        // type is INBOX_OPEN, and only if a callback is stored under the event's key.
        if (event != null) {
            fh.g_2.a_2.b(fh.g_2.e, 0, ag.k_2(event), 3)
            if (event.c) {
                if (event.b == wf.c_2.INBOX_OPEN) {
                    val callback = ag.l_2.a.get(event.a.a) as cg.a_2?
                    callback?.a()
                }
            }
        }
    }

    override fun onApplyWindowInsets(view: View, insets: WindowInsetsCompat): WindowInsetsCompat {
        // 7 = status bars | navigation bars | caption bar
        val systemBarInsets: Insets = insets.getInsets(7)
        // Keeps the existing left, top and right padding and sets only the bottom to the
        // system-bar inset. Returning CONSUMED stops the insets from reaching child views.
        view.setPadding(view.paddingLeft, view.paddingTop, view.paddingRight, systemBarInsets.bottom)
        return WindowInsetsCompat.CONSUMED
    }

    override fun invoke(listener: AnalyticsListener) {
        when (id) {
            0 -> listener.javaClass
            1 -> listener.javaClass
            else -> listener.javaClass
        }
    }

    /**
     * Discards the event time and keeps only the id.
     */
    constructor(eventTime: AnalyticsListener.EventTime?, id: Int) : this(id)
}
