/*
 * Runs the actions attached to a tapped card. executeActions records the click through
 * CardAnalytics, then passes each action to performAction in list order. Only NAVIGATE actions do
 * anything. performAction turns the action's value and key-value pairs into an Intent for a deep
 * link, a web page in MoEActivity, or an activity class named by the value, and starts it from the
 * given activity. executeActions catches and logs any exception, so a click-tracking failure or a
 * failing action skips every action after it.
 */
package app.cardsui

import actions.Action
import actions.NavigationAction
import analytics.CardAnalytics
import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import cards2.Card
import click.ClickData
import com.moe.pushlibrary.activities.MoEActivity
import model.SdkInstance
import types.ActionType
import types.NavigationType
import utils.SdkUtils

class ActionHandler(
    val sdkInstance: SdkInstance
) {
    val tag = "CardsUI_2.0.0_ActionHandler"

    fun executeActions(
        activity: Activity,
        actionList: List<Action>,
        card: Card,
        categoryId: Int
    ) {
        try {
            CardAnalytics.trackClick(activity, card, categoryId)
            actionList.forEach { action ->
                performAction(activity, action, card)
            }
        } catch (e: Exception) {
            sdkInstance.logger.log(1, e, { "$tag onActionPerformed() : " })
        }
    }

    fun performAction(activity: Activity, action: Action, card: Card) {
        when (action.name) {
            ActionType.NAVIGATE -> {
                // An action named NAVIGATE whose class is not NavigationAction is logged and
                // skipped, and nothing is started.
                if (action !is NavigationAction) {
                    sdkInstance.logger.log(message = NotNavigationActionMessage(this))
                    return
                }
                sdkInstance.logger.log(message = NavigationActionMessage(this, action))

                val url = action.value
                val navigationType = action.type
                val keyValuePairs = action.kvPairs
                val isEmpty = url.isEmpty()

                val logger = sdkInstance.logger
                // An empty value stops here, before the repository is set up or any intent is
                // built.
                if (isEmpty) {
                    logger.log(1, message = EmptyUrlMessage(this))
                    return
                }

                // Click data is created but not handed on to anything
                ClickData(SdkUtils.accountInfo(sdkInstance), card, action)
                // Creates the CardsRepository for this instance id if the map has none, so it
                // exists before any screen is opened.
                InstanceCacheManager.ensureRepository(sdkInstance)

                val intent: Intent? = when (navigationType) {
                    NavigationType.DEEP_LINK -> {
                        // Deep Link
                        val destUrl = SdkUtils.parseUri(url)
                        val finalUrl = SdkUtils.appendQueryParams(destUrl, keyValuePairs)
                        Intent(Intent.ACTION_VIEW, finalUrl)
                    }

                    NavigationType.WEB_URL -> {
                        // Web URL
                        val isEnabled = SdkUtils.isWebViewAvailable(activity.applicationContext)
                        if (isEnabled) {
                            Intent(activity, MoEActivity::class.java).apply {
                                // The pairs are added as query parameters through Uri.Builder. For
                                // example, the pair id to 7 adds id=7 to the query.
                                val parsedUri = Uri.parse(action.value)
                                val finalUri = if (keyValuePairs.isNotEmpty()) {
                                    parsedUri.buildUpon().apply {
                                        for ((key, value) in keyValuePairs) {
                                            appendQueryParameter(key, value.toString())
                                        }
                                    }.build()
                                } else {
                                    parsedUri
                                }
                                // MoEActivity receives the final URL as text under the extra key
                                // gcm_webUrl.
                                putExtra("gcm_webUrl", finalUri.toString())
                            }
                        } else {
                            // Without a usable WebView the intent is null, so nothing is opened.
                            logger.log(message = WebViewDisabledMessage(this))
                            null
                        }
                    }

                    NavigationType.SCREEN_NAME -> {
                        // Screen Name
                        Intent(activity, Class.forName(url)).apply {
                            val data = Bundle()
                            if (keyValuePairs.isNotEmpty()) {
                                for ((key, value) in keyValuePairs) {
                                    data.putString(key, value.toString())
                                }
                                if (!data.isEmpty) {
                                    putExtras(data)
                                }
                            }
                        }
                    }

                    else -> null
                }
                // The intent is null only when the WebView is unavailable or the navigation type
                // is not matched.
                if (intent != null)
                    activity.startActivity(intent)
            }

            else -> {}
        }
    }
}
