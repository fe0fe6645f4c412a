/*
 * Background work for the cards module, chosen by an integer sync type. Type 0 sends delivery
 * events for cards, and any other value syncs card stats once the configured interval has passed.
 * Both paths fetch the per-app repository from CardModuleRegistry. Errors are logged at level 1
 * rather than thrown, so a failing run does not propagate out of the task handler.
 */
package cards

import analytics.Properties
import android.content.Context
import cards.parser.CardValidator as CardEvaluator
import cards.parser.CardParser
import cards.parser.DataManager as JobTag
import cards.parser.TrackDeliveredErrorMessage
import cards.parser.TrackDeliveredMessage
import core.CoreHelper
import core.SdkInstanceManager
import utils.TimeUtils
import app.dispatch.EventTask
import core.async.AsyncJob as Job

internal class CardFetchRunnable(
    private val controller: CardController,
    private val context: Context,
    private val syncType: Int,
) : Runnable {

    override fun run() {
        when (syncType) {
            0 -> syncCardsGreaterThanAppExpiry()
            else -> syncCardsStats(controller, context)
        }
    }

    private fun syncCardsGreaterThanAppExpiry() {
        val logTag = JobTag(controller.sdkInstance)
        val sdkInstance = logTag.sdkInstance
        try {
            sdkInstance.logger.log(message = TrackDeliveredMessage(logTag))

            val module = CardModuleRegistry.getCore(context, sdkInstance)
            val cardsList = module.getAllCardsForCategory()

            // With no cards stored, nothing is parsed and no events are queued.
            if (cardsList.isEmpty()) {
                return
            }

            val cardDtoList = CardParser(sdkInstance.logger).toCardEntities(cardsList)
            val cardExpiryHandler = CardEvaluator(sdkInstance.logger)
            val deviceCurrentTime = System.currentTimeMillis()

            for (card in cardDtoList) {
                // Only cards flagged new that the validator accepts at the current device time get
                // a delivered event.
                val isCardExpired = card.isNewCard && cardExpiryHandler.isValid(card, deviceCurrentTime)

                if (isCardExpired) {
                    val properties = Properties()
                    CoreHelper.addCampaignProperties(card.metaData, card.cardId, properties)
                    properties.isInteractiveEvent = false
                    val appId = sdkInstance.initConfig.appId
                    // The event is queued on the instance registered for this app id, and if none
                    // is registered the event is dropped without logging.
                    val instance = SdkInstanceManager.getInstance(appId)
                    if (instance != null) {
                        instance.taskHandler.execute(
                            Job("TRACK_EVENT", false, EventTask(instance, context, "MOE_CARD_DELIVERED", properties, 2))
                        )
                    }
                    module.getClickCount(card.cardId)
                }
            }
        } catch (throwable: Throwable) {
            sdkInstance.logger.log(1, throwable, TrackDeliveredErrorMessage(logTag))
        }
    }

    private fun syncCardsStats(
        controller: CardController,
        context: Context,
    ) {
        val sdkInstance = controller.sdkInstance
        try {
            val module = CardModuleRegistry.getCore(context, sdkInstance)
            CardEvaluator(sdkInstance.logger)
            // Stats sync only once the interval has fully passed: a last sync of 1000 plus an
            // interval of 3600 gives 4600, so a current time of 4500 skips and 4700 syncs.
            val isSyncRequired = (module.getLastStatsSyncTime() +
                    module.getSyncInterval().cardStatsSyncInterval < TimeUtils.currentSeconds())

            if (!isSyncRequired) {
                sdkInstance.logger.log(message = SyncStatsSkippedMessage(controller))
                return
            }

            module.syncCardStats()
        } catch (exception: Exception) {
            sdkInstance.logger.log(1, exception, SyncStatsErrorMessage(controller))
        }
    }
}
