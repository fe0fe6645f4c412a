package cards.parser

import logging.Logger
import of.CardMeta
import java.util.Calendar

/**
 * Whether a stored card may be shown now: not expired, not shown its maximum number of times (on
 * all devices), and, when the card has a show time ("HH:mm" start and end), inside it.
 */
class CardValidator(private val logger: Logger) {

    val tag = "CardsCore_2.0.0_CardValidator"

    fun isValid(card: CardMeta, currentTimeMillis: Long): Boolean {
        val nowSeconds = currentTimeMillis / 1000
        if (card.deletionTime != -1L && card.deletionTime <= nowSeconds) {
            logger.log { "$tag isValid() : ${card.cardId} expired" }
            return false
        }
        val maxCount = card.displayControl.maxCount
        val shown = card.campaignState.localShowCount + card.campaignState.totalShowCount
        if (maxCount != -1L && shown >= maxCount) {
            logger.log { "$tag isValid() : ${card.cardId} shown $shown of $maxCount times" }
            return false
        }
        val showtime = card.displayControl.showtime
        if (showtime.startTime.isNotEmpty() && showtime.endTime.isNotEmpty()) {
            val calendar = Calendar.getInstance().apply { timeInMillis = currentTimeMillis }
            val now = calendar.get(Calendar.HOUR_OF_DAY) * 60 + calendar.get(Calendar.MINUTE)
            val start = minutes(showtime.startTime)
            val end = minutes(showtime.endTime)
            val inside = if (start <= end) now in start..end else now >= start || now <= end
            if (!inside) return false
        }
        return true
    }

    private fun minutes(time: String): Int {
        val (hours, minutes) = time.split(":").map { it.trim().toInt() }
        return hours * 60 + minutes
    }
}
