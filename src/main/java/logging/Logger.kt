/*
 * An instance's log drops any message whose level is above logLevel and never runs its lambda. It
 * hands the rest to the companion's print, which maps the level to a Log call under the tag SDK.
 * The companion's log, e and print never filter.
 */
package logging

import android.util.Log

/**
 * Prints the SDK's lazy log messages to logcat; levels 1 error, 2 warning, 3 info, 4 debug, 5 verbose.
 * A message is only built when it is printed.
 */
class Logger(var logLevel: Int = 5) {

    fun log(level: Int = 5, throwable: Throwable? = null, message: () -> Any) {
        // With logLevel 3, a level 4 call is skipped unbuilt and a level 2 call prints as a
        // warning.
        if (level <= logLevel) print(level, throwable, message)
    }

    fun print(message: () -> Any) = log(message = message)

    companion object {

        fun log(level: Int = 5, throwable: Throwable? = null, message: () -> Any) = print(level, throwable, message)

        // e also defaults to level 5, so without an explicit level it logs as verbose, not as an
        // error.
        fun e(level: Int = 5, throwable: Throwable? = null, message: () -> Any) = print(level, throwable, message)

        fun print(level: Int = 5, throwable: Throwable? = null, message: () -> Any) {
            val text = message().toString()
            when (level) {
                1 -> Log.e("SDK", text, throwable)
                2 -> Log.w("SDK", text, throwable)
                3 -> Log.i("SDK", text, throwable)
                4 -> Log.d("SDK", text, throwable)
                else -> Log.v("SDK", text, throwable)
            }
        }
    }
}
