/*
 * Groups static helpers for Java callers. Small lookup tables map integer codes to other codes,
 * booleans or names. Other helpers concatenate strings or StringBuilders, fill maps, and build a
 * message before passing it to a logging call. For a code outside its cases, each table either
 * throws NullPointerException or returns the four-letter text "null", depending on the helper.
 * toOrdinalCode and ORDINAL_TO_CODE are inverse mappings between codes 1 to 4 and indexes 0 to 3.
 */
package app.util

import android.os.Bundle
import android.os.RemoteException
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import com.huawei.hms.maps.utils.LogM
import formatting.PackedValueFormatter
import logutil.LogUtil
import provider.DefaultServiceProvider
import service.ServiceProvider
import java.util.Arrays
import java.util.Collections
import java.util.ServiceConfigurationError

object AppUtils {

    /**
     * Maps codes 1, 2, 3 and 4 to 1, 0, 3 and 2. For example, 4 gives 2, and ORDINAL_TO_CODE[2]
     * gives 4 back.
     */
    @JvmStatic
    fun Int.toOrdinalCode(): Int {
        return when (this) {
            1 -> 1
            2 -> 0
            3 -> 3
            4 -> 2
            else -> throw NullPointerException()
        }
    }

    /**
     * Codes other than 1 to 3 return the text "null", not a null reference.
     */
    @JvmStatic
    fun Int.toAuthStatusName(): String {
        return when (this) {
            1 -> "OK"
            2 -> "BAD_CONFIG"
            3 -> "AUTH_ERROR"
            else -> "null"
        }
    }

    /**
     * This array is indexed by the ordinal from toOrdinalCode. Index 0 holds code 2 and index 1
     * holds code 1.
     */
    @JvmField
    val ORDINAL_TO_CODE = intArrayOf(2, 1, 4, 3)

    /**
     * Even codes give true and odd codes give false. For example, 3 gives false.
     */
    @JvmStatic
    fun Int.toBool(): Boolean {
        return when (this) {
            1 -> false
            2 -> true
            3 -> false
            4 -> true
            else -> throw NullPointerException()
        }
    }

    /**
     * Codes 3 and 4 give true, while codes 1 and 2 give false.
     */
    @JvmStatic
    fun Int.toStatusCodeBool(): Boolean {
        return when (this) {
            1 -> false
            2 -> false
            3 -> true
            4 -> true
            else -> throw NullPointerException()
        }
    }

    /**
     * Uses the same letters as toErrorCorrectionCode, but out-of-range codes throw instead of
     * returning "null".
     */
    @JvmStatic
    fun Int.toAnotherName(): String {
        return when (this) {
            1 -> "L"
            2 -> "M"
            3 -> "Q"
            4 -> "H"
            else -> throw NullPointerException()
        }
    }

    @JvmStatic
    fun Int.toErrorCorrectionCode(): String {
        return when (this) {
            1 -> "L"
            2 -> "M"
            3 -> "Q"
            4 -> "H"
            else -> "null"
        }
    }

    @JvmStatic
    fun Int.toStepName(): String {
        return when (this) {
            1 -> "INITIALIZE"
            2 -> "SWITCH_TO_SOURCE_SERVICE"
            3 -> "DECODE_DATA"
            else -> "null"
        }
    }

    @JvmStatic
    fun Int.toStateName(): String {
        return when (this) {
            1 -> "SHOWN"
            2 -> "DISMISS"
            else -> "null"
        }
    }

    /**
     * Shifts by origin, scales, then adds offset. For example, value 10, origin 2, scale 3 and
     * offset 1 give 8 × 3 + 1 = 25.
     */
    @JvmStatic
    fun scaleAndOffset(value: Float, origin: Float, scale: Float, offset: Float): Float {
        return (value - origin) * scale + offset
    }

    /**
     * Int arithmetic wraps on overflow. For example, 0f has hash 0, so hash 5 and multiplier 31
     * give 155.
     */
    @JvmStatic
    fun hashStep(value: Float, hash: Int, multiplier: Int): Int {
        return (value.hashCode() + hash) * multiplier
    }

    /**
     * Returns a new Bundle holding one string entry.
     */
    @JvmStatic
    fun bundleOfString(key: String?, value: String?): Bundle {
        val bundle = Bundle()
        bundle.putString(key, value)
        return bundle
    }

    /**
     * requireActivity throws IllegalStateException when the fragment is not attached. The
     * expression text only shapes the error message.
     */
    @JvmStatic
    fun activityViewModelFactory(fragment: Fragment, expression: String): ViewModelProvider.Factory {
        val factory: ViewModelProvider.Factory? = fragment.requireActivity().defaultViewModelProviderFactory
        // The caller passes the text of its own expression for the failure message
        if (factory == null) {
            throw NullPointerException("$expression must not be null")
        }
        return factory
    }

    /**
     * Appends the number in decimal after the prefix. For example, "id" and 42 give "id42".
     */
    @JvmStatic
    fun concatLong(prefix: String, value: Long): String {
        return StringBuilder(prefix).append(value).toString()
    }

    /**
     * A null argument appears as the text "null". For example, null, "a" and "b" give "nullab".
     */
    @JvmStatic
    fun concat(first: String?, second: String?, third: String?): String {
        return "$first$second$third"
    }

    /**
     * Changes the caller's builder and returns its whole content, not just the appended part.
     */
    @JvmStatic
    fun appendIntAndString(builder: StringBuilder, value: Int, suffix: String?): String {
        builder.append(value)
        builder.append(suffix)
        return builder.toString()
    }

    @JvmStatic
    fun appendStringAndChar(builder: StringBuilder, value: String?, suffix: Char): String {
        builder.append(value)
        builder.append(suffix)
        return builder.toString()
    }

    @JvmStatic
    fun builderOf(value: String?): StringBuilder {
        return StringBuilder().append(value)
    }

    /**
     * For example, "x=", 1, ",", 2 and ";" give "x=1,2;".
     */
    @JvmStatic
    fun builderOfTwoInts(prefix: String, first: Int, middle: String?, second: Int, suffix: String?): StringBuilder {
        return StringBuilder(prefix).append(first).append(middle).append(second).append(suffix)
    }

    /**
     * Returns exactly one DefaultServiceProvider. A construction failure is rethrown as
     * ServiceConfigurationError, keeping its message and cause.
     */
    @JvmStatic
    fun serviceProviders(): Iterator<ServiceProvider> {
        try {
            return Arrays.asList<ServiceProvider>(DefaultServiceProvider()).iterator()
        } catch (e: Throwable) {
            throw ServiceConfigurationError(e.message, e)
        }
    }

    /**
     * The copy keeps later changes to the source map out, and the wrapper rejects any change.
     */
    @JvmStatic
    fun <K, V> unmodifiableCopy(map: HashMap<K, V>): Map<K, V> {
        return Collections.unmodifiableMap(HashMap(map))
    }

    /**
     * The parameters interleave the map between the first key and value. Later puts win on
     * duplicate keys, so if key1 equals key3, value3 is kept.
     */
    @JvmStatic
    fun putIntKeys(
        key1: Int, map: HashMap<Int, String?>, value1: String?,
        key2: Int, value2: String?,
        key3: Int, value3: String?,
        key4: Int, value4: String?
    ) {
        map.put(key1, value1)
        map.put(key2, value2)
        map.put(key3, value3)
        map.put(key4, value4)
    }

    @JvmStatic
    fun appendFormatted(value: Long, builder: StringBuilder, suffix: String?) {
        // The cast selects append(Object), so the builder receives the formatter result's text.
        builder.append(PackedValueFormatter.format(value) as Any)
        builder.append(suffix)
    }

    @JvmStatic
    fun appendElapsedAndLog(startMillis: Long, builder: StringBuilder, suffix: String?, tag: String?) {
        // Appends the milliseconds since startMillis. For example, a start of 1000 with the clock
        // at 1250 appends 250.
        builder.append(System.currentTimeMillis() - startMillis)
        builder.append(suffix)
        com.huawei.secure.android.common.ssl.util.e_2.a(tag, builder.toString())
    }

    @JvmStatic
    fun appendRemoteErrorAndLog(e: RemoteException, builder: StringBuilder, tag: String?) {
        builder.append(e.toString())
        LogM.d(tag, builder.toString())
    }

    /**
     * Ignores its argument and always throws.
     */
    @JvmStatic
    fun throwNullPointer(value: Any?) {
        throw NullPointerException()
    }

    @JvmStatic
    fun logConcat(prefix: String, suffix: String?, tag: String?) {
        LogUtil.log(tag, StringBuilder(prefix).append(suffix).toString())
    }

    /**
     * This mirrors putIntKeys with string keys and int values, and each value comes before its
     * key.
     */
    @JvmStatic
    fun putStringKeys(
        value1: Int, map: HashMap<String?, Int>, key1: String?,
        value2: Int, key2: String?,
        value3: Int, key3: String?,
        value4: Int, key4: String?
    ) {
        map.put(key1, value1)
        map.put(key2, value2)
        map.put(key3, value3)
        map.put(key4, value4)
    }
}
