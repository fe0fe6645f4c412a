/*
 * Collects static helpers that map small integer codes to names or flags, build strings with
 * StringBuilder and send messages to imported loggers. Other helpers read EditText contents and
 * reach a fragment's activity-scoped ViewModelStore. An instance also acts as a DRM provider: it
 * tries to create a FrameworkMediaDrm and falls back to DefaultDrmSession on any exception. The
 * constructor parameters are not stored.
 */
package ui.listeners

import android.media.UnsupportedSchemeException
import android.widget.EditText
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelStore
import dispatch.ViewHolderBinder
import drm.DefaultDrmSession
import drm.DrmException
import drm.DrmFactory
import drm.FrameworkMediaDrm
import encoding.Encodable
import media.DrmLog
import media.MediaDrmProvider
import strings.StringUtils
import java.util.UUID

class EditTextUtils(
    type: ViewHolderBinder.Params, uid: String, saveDelay: Long, refreshPeriodMs: Long
) : MediaDrmProvider.Event, DrmFactory.Provider {

    companion object {
        @JvmStatic
        fun logThrowable(throwable: Throwable, sb: StringBuilder, str: String, z: Boolean) {
            sb.append(throwable.message)
            com.huawei.secure.android.common.activity.a_2.a(str, sb.toString(), z)
        }

        @JvmStatic
        fun isFlagged(i: Int): Boolean {
            // Returns true for 18–25 and 44–48 and false for 1–17 and 26–43. Any other value,
            // including 0 or 49, throws NullPointerException. For example, isFlagged(20) is true.
            return when (i) {
                1, 2, 3, 4, 5, 6, 7, 8, 9, 10, 11, 12, 13, 14, 15, 16, 17 -> false
                18, 19, 20, 21, 22, 23, 24, 25 -> true
                26, 27, 28, 29, 30, 31, 32, 33, 34, 35, 36, 37, 38, 39, 40, 41, 42, 43 -> false
                44, 45, 46, 47, 48 -> true
                else -> throw NullPointerException()
            }
        }

        @JvmStatic
        fun isFlaggedShort(i: Int): Boolean {
            // Returns true only for 4 and 5 and false for 1–3. Any other value throws.
            return when (i) {
                1, 2, 3 -> false
                4, 5 -> true
                else -> throw NullPointerException()
            }
        }

        @JvmStatic
        fun curveName(i: Int): String {
            // Unknown codes return the four-letter string "null", not a null reference. resultName
            // and stateName follow the same rule.
            return when (i) {
                1 -> "NIST_P256"
                2 -> "NIST_P384"
                3 -> "NIST_P521"
                else -> "null"
            }
        }

        @JvmStatic
        fun genderFromName(str: String?): Int {
            if (str == null) {
                throw NullPointerException("Name is null")
            }
            // Matching is exact and case-sensitive, so "male" throws IllegalArgumentException. It
            // is the inverse of genderName: genderName(genderFromName("OTHER")) gives "OTHER".
            return when {
                str.equals("MALE") -> 1
                str.equals("FEMALE") -> 2
                str.equals("OTHER") -> 3
                else -> throw IllegalArgumentException("No enum constant com.moengage.core.model.UserGender.$str")
            }
        }

        @JvmStatic
        fun genderName(i: Int): String {
            // Unlike curveName, an unknown code here throws instead of returning "null".
            return when (i) {
                1 -> "MALE"
                2 -> "FEMALE"
                3 -> "OTHER"
                else -> throw NullPointerException()
            }
        }

        @JvmStatic
        fun resultName(i: Int): String {
            return when (i) {
                1 -> "OK"
                2 -> "TRANSIENT_ERROR"
                3 -> "FATAL_ERROR"
                4 -> "INVALID_PAYLOAD"
                else -> "null"
            }
        }

        @JvmStatic
        fun stateName(i: Int): String {
            return when (i) {
                1 -> "IDLE"
                2 -> "QUEUING"
                3 -> "QUEUED"
                4 -> "RUNNING"
                else -> "null"
            }
        }

        @JvmStatic
        fun appendAll(sb: StringBuilder, str: String, str2: String, str3: String, str4: String) {
            sb.append(str)
            sb.append(str2)
            sb.append(str3)
            sb.append(str4)
        }

        @JvmStatic
        fun logException(exception: Exception, sb: StringBuilder, str: String) {
            // Same as logThrowable, but it sends only the tag and the text to a different imported
            // logger.
            sb.append(exception.message)
            com.huawei.secure.android.common.encrypt.utils.b_2.b(str, sb.toString())
        }

        @JvmStatic
        fun newBuilder(prefix: String, cacheKey: String, separator: String): StringBuilder {
            // Returns the builder rather than a string so the caller can keep appending. For
            // example, ("a", "b", ":") gives a builder holding "ab:".
            return StringBuilder(prefix).append(cacheKey).append(separator)
        }

        @JvmStatic
        fun appendFloatChar(sb: StringBuilder, seconds: Float, unit: Char): String {
            // For example, (1.5f, 's') appends "1.5s". It returns the whole builder contents and
            // leaves the builder changed.
            sb.append(seconds)
            sb.append(unit)
            return sb.toString()
        }

        @JvmStatic
        fun concatParts(prefix: String, seconds: Int, unit: String): String {
            // For example, ("t=", 3, "s") gives "t=3s".
            return StringBuilder(prefix).append(seconds).append(unit).toString()
        }

        @JvmStatic
        fun appendAndGet(transaction: Encodable, stringBuilder: StringBuilder): String {
            stringBuilder.append(transaction.encode())
            return stringBuilder.toString()
        }

        @JvmStatic
        fun getTrimmedText(editText: EditText): String {
            // Trims the current text first, so text made only of whitespace gives an empty result.
            return StringUtils.trim(editText.text.toString()).toString()
        }

        @JvmStatic
        fun getViewModelStore2(fragment: Fragment, key: String): ViewModelStore {
            // requireActivity throws IllegalStateException when the fragment is not attached. The
            // returned store is the activity's, so it is shared by every fragment in that
            // activity.
            val activity = fragment.requireActivity()
            return activity.viewModelStore
        }

        @JvmStatic
        fun getTextLength(widget: EditText, value: String): Int {
            // Counts the raw, untrimmed characters currently in the widget.
            return widget.text.length
        }

        @JvmStatic
        fun hashCombine(seed: Long, signature: Int, size: Int): Int {
            // Long.hashCode folds the high and low 32 bits together, and the Int arithmetic wraps
            // on overflow. For example, seed 5, signature 2 and size 3 give (5 + 2) * 3 = 21.
            return (seed.hashCode() + signature) * size
        }
    }

    override fun invoke(p1: Any?) {
    }

    override fun createMediaDrm(uuid: UUID): DrmFactory {
        // Any exception from the constructor leads to a logged warning and a DefaultDrmSession, so
        // callers always receive a non-null DrmFactory.
        try {
            return FrameworkMediaDrm(uuid)
        } catch (e: UnsupportedSchemeException) {
            val error = DrmException(1, e)
        } catch (e: Exception) {
            val error = DrmException(2, e)
        }
        DrmLog.warn("FrameworkMediaDrm", "Failed to instantiate a FrameworkMediaDrm for uuid: $uuid.")
        return DefaultDrmSession()
    }
}
