/*
 * Loads stored cards on the instance's task handler and starts syncs through the cards module's
 * controller, publishing the results as LiveData for the fragment.
 */
package app.observers

import android.content.Context
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import app.tasks.TaskRunnable
import cards.CardHelper
import cards.CardModuleRegistry
import cards2.Card
import cards.listener.CardsSyncListener
import cards.parser.CardParser
import cards.sync.SyncType
import app.cardsui.NewUpdateHandlerMessage
import cards2.CardData
import core.async.AsyncJob
import model.SdkInstance
import utils.SdkUtils

/**
 * The inbox's data: [cards] the valid stored cards of a category (read on the instance's task
 * handler), [syncResult] whether the last sync brought updates.
 */
class CardListViewModel(private val context: Context, val sdkInstance: SdkInstance) : ViewModel() {

    /**
     * Replaced whole on each load; observers get the latest CardData.
     */
    val cards = MutableLiveData<CardData>()

    val syncResult = MutableLiveData<Boolean>()

    fun loadData(category: String) {
        // Runs off the main thread, hence postValue rather than setting the value directly.
        sdkInstance.taskHandler.execute(AsyncJob("CARDS_LOAD_TASK", true, Runnable {
            val metas = CardModuleRegistry.getCore(context, sdkInstance).cardsByCategory(category)
            // Stored card metadata become card models through CardParser before being wrapped with
            // the account meta.
            val models = CardParser(sdkInstance.logger).toCardModels(metas)
            cards.postValue(CardData(SdkUtils.getAccountMeta(sdkInstance), models))
        }))
    }

    /**
     * Pull to refresh and the new-updates banner: the stored cards of [category] are read again (a card push's
     * sync may have brought some), then a sync, after which the list is read again when it brought updates.
     */
    fun refresh(category: String) {
        sdkInstance.logger.log { "CardsUI_2.0.0_CardListViewModel refresh() : $category" }
        // The stored list is read before the sync starts, so it appears without waiting for the
        // sync.
        loadData(category)
        sync(SyncType.REFRESH)
    }

    /** Deleted on the instance's task handler ([TaskRunnable] kind 3), which tracks the dismissal. */
    fun deleteCard(card: Card) {
        sdkInstance.taskHandler.execute(AsyncJob("CARD_DELETE_TASK", true, TaskRunnable(listOf(card), context, sdkInstance, CardHelper(), 3)))
    }

    fun sync(type: SyncType) {
        CardModuleRegistry.getController(sdkInstance).syncCards(context, type, CardsSyncListener { data ->
            sdkInstance.logger.log(message = NewUpdateHandlerMessage(data))
            // Each completed sync sets true or false here; setting the value directly needs the
            // main thread.
            syncResult.value = data.hasUpdates
        })
    }
}
