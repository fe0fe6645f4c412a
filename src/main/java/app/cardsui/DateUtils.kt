/*
 * Formats epoch milliseconds with the card config's date pattern in the default locale. If that
 * fails, it uses "MMM dd, hh:mm a" instead.
 */
package app.cardsui

import logging.Logger
import model.SdkInstance
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

object DateUtils {
    @JvmStatic
    fun formatTime(sdkInstance: SdkInstance, timeInMillis: Long): String {
        return try {
            // An invalid pattern makes SimpleDateFormat throw IllegalArgumentException, which
            // selects the fallback.
            SimpleDateFormat(sdkInstance.initConfig.cardConfig.dateFormat, Locale.getDefault()).format(Date(timeInMillis))
        } catch (e: Exception) {
            Logger.log(1, e, FormatTimeErrorMessage)
            // If an error occurs, we can default to a standard format
            SimpleDateFormat("MMM dd, hh:mm a", Locale.getDefault()).format(Date(timeInMillis))
        }
    }
}
