/*
 * Implements many unrelated callback interfaces in one class, and the integer id given at
 * construction picks which behaviour each override runs. The id is the only state, and it never
 * changes, so one instance always answers the same way. The apply branches read an Android Cursor:
 * they return a count-style long, an emptiness check or concatenated blobs, or they rethrow as a
 * lock timeout. Other overrides forward decode results, load the FLAC extractor by reflection,
 * read package details, drive view animation and return fixed task or inset values.
 */
package app.callbacks

import android.animation.ValueAnimator
import android.content.Context
import android.database.Cursor
import android.view.View
import com.google.android.gms.tasks.Continuation
import com.google.android.gms.tasks.Task
import com.google.android.material.textfield.TextInputLayout
import com.google.firebase.FirebaseCommonRegistrar
import com.google.firebase.components.ComponentRegistrar
import components.RegistrarProcessor
import database.DatabaseHelper
import decoding.DecodeResult
import dispatch.ViewHolderBinder
import alraro.esaad.ae.esaad_alraro.MainActivity
import errors.LockTimeoutException
import insets.ViewCallback
import insets.WindowInsets
import media.MediaDrmProvider
import responses.ResponseCodes
import versions.LibraryVersion
import widgets.ViewUpdateListener
import java.lang.reflect.Constructor
import java.lang.reflect.InvocationTargetException
import java.util.ArrayList

/**
 * Any id that no when-branch matches falls to that method's else branch. For example, id 7 only
 * changes applyAnimation, and every other method treats 7 as its default case.
 */
class MultiCallback(
    val id: Int
) :
    ExtractorFactory.ExtensionLoader.ConstructorSupplier,
    DecodeResult.Notification,
    DatabaseHelper.CursorFunction,
    ViewUpdateListener.Listener,
    TextInputLayout.e_2,
    LibraryVersion.Extractor,
    RegistrarProcessor,
    Continuation<Any?, Any?>,
    ViewCallback,
    MediaDrmProvider.Event {

    /**
     * The result type depends on id: 3 gives a Long, 5 gives a Boolean, 4 never returns, and any
     * other id gives a ByteArray.
     */
    override fun apply(t: Any?): Any? {
        when (id) {
            3 -> {
                val cursor = t as Cursor
                val columns = DatabaseHelper.COLUMNS
                // Reads the first column of the next row. A cursor with no rows yields 0L instead
                // of failing.
                return if (cursor.moveToNext()) cursor.getLong(0) else 0L
            }
            4 -> {
                val exception = t as Throwable
                val columns = DatabaseHelper.COLUMNS
                // The incoming throwable becomes the cause of the new exception, so the original
                // stack trace is kept.
                throw LockTimeoutException("Timed out while trying to acquire the lock.", exception)
            }
            5 -> {
                val cursor = t as Cursor
                val columns = DatabaseHelper.COLUMNS
                // Only checks the row count and does not move the cursor.
                return if (cursor.count > 0) true else false
            }
            else -> {
                // Concatenates the blobs of all rows into one array
                val cursor = t as Cursor
                val columns = DatabaseHelper.COLUMNS
                val list = ArrayList<ByteArray?>()
                var length = 0
                // The first pass collects the blobs and sums their sizes, so the result can be
                // allocated once at the exact size. For example, rows of 3 and 5 bytes give an
                // 8-byte array with the second blob starting at offset 3.
                while (cursor.moveToNext()) {
                    val blob = cursor.getBlob(0)
                    list.add(blob)
                    length += blob.size
                }
                // With zero rows, length stays 0 and an empty array is returned.
                val bArr = ByteArray(length)
                var i = 0
                for (byteArr in list) {
                    System.arraycopy(byteArr, 0, bArr, i, byteArr!!.size)
                    i += byteArr.size
                }
                return bArr
            }
        }
    }

    override fun onFinished(
        listener: DecodeResult.Listener,
        result: DecodeResult,
        flag: Boolean
    ) {
        // Only id 1 passes the result on. Every other id calls onReset and drops both the result
        // and the flag.
        when (id) {
            1 -> {
                listener.onResult(result)
            }
            else -> {
                listener.onReset()
            }
        }
    }

    // The FLAC extractor is only offered when its native library is available
    @Throws(
        ClassNotFoundException::class,
        IllegalAccessException::class,
        NoSuchMethodException::class,
        InvocationTargetException::class
    )
    override fun loadFlacExtractorConstructor(): Constructor<out ClickCallback>? {
        // Comparing with true accepts only a Boolean true from the static call, because the invoke
        // receiver is null. A null or non-Boolean return falls through to null. A missing class
        // throws ClassNotFoundException to the caller.
        if (true == Class.forName("androidx.media3.decoder.flac.FlacLibrary")
                .getMethod("isAvailable")
                .invoke(null)) {

            // Looks up the constructor that takes a single primitive int. asSubclass throws
            // ClassCastException if the loaded class is not a ClickCallback.
            return Class.forName("androidx.media3.decoder.flac.FlacExtractor")
                .asSubclass(ClickCallback::class.java)
                .getConstructor(Int::class.javaPrimitiveType)
        }
        return null
    }

    /**
     * Both branches return an empty string instead of null when the value is missing.
     */
    override fun getAppContext(context: Context): String {
        when (id) {
            10 -> {
                val applicationInfo = context.applicationInfo
                val valueOf = applicationInfo?.minSdkVersion
                return valueOf?.toString() ?: ""
            }
            else -> {
                // getInstallerPackageName returns null when the installer is unknown, and the let
                // then skips the conversion.
                val packageManager = context.packageManager.getInstallerPackageName(context.packageName)
                return packageManager?.let { FirebaseCommonRegistrar.a(it) } ?: ""
            }
        }
    }

    override fun getComponents(registrar: ComponentRegistrar): List<*> {
        return registrar.components
    }

    /**
     * The animator must produce Float values, or the cast throws. Id 7 moves the view
     * horizontally, and every other id sets its alpha.
     */
    override fun applyAnimation(animator: ValueAnimator, view: View) {
        when(id) {
            7 -> view.translationX = animator.getAnimatedValue() as Float
            else -> view.alpha = animator.getAnimatedValue() as Float
        }
    }

    /**
     * Ignores both the view and the incoming insets and always returns the shared CONSUMED value.
     */
    override fun onApplyWindowInsets(view: View, windowInsets: WindowInsets?): WindowInsets {
        val defaultCode = MainActivity.DEFAULT_CODE
        return WindowInsets.CONSUMED
    }

    override fun invoke(p1: Any?) {
        when(id) {
            0 -> {}
            else -> {}
        }
    }

    /**
     * The task's result is never read. Id 13 returns 403, and every other id returns -1.
     */
    override fun then(task: Task<Any?>): Any? {
        when(id) {
            13 -> {
                val lock = ResponseCodes.LOCK
                return 403
            }
            else -> {
                val lock = ResponseCodes.LOCK
                return -1
            }
        }
    }

    /**
     * Keeps only id, so params and flag have no effect on behaviour.
     */
    constructor(id: Int, params: ViewHolderBinder.Params, flag: Boolean) : this(id)
}
