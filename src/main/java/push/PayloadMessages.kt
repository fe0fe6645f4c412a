/*
 * Log message lambdas for the cards push handler. Each one is a function object that builds its
 * text only when it is invoked.
 */
package push

import android.os.Bundle

class PayloadLogMessage(private val payload: Bundle, private val flag: Boolean) : () -> String {
    /**
     * Lists every payload key with its value, joined by commas with joinToString's default
     * separator.
     */
    override fun invoke() = "CardsCore_2.0.0_CardsPushHandler onPushReceived() : green channel skipped: $flag, payload: " +
        payload.keySet().joinToString { "$it=${payload.get(it)}" }
}

object PayloadErrorMessage : () -> String {
    override fun invoke() = "CardsCore_2.0.0_CardsPushHandler onPushReceived() : "
}

object SkipPayloadMessage : () -> String {
    override fun invoke() = "CardsCore_2.0.0_CardsPushHandler onPushReceived() : Green channel push, skipped"
}

object BlankCampaignIdMessage : () -> String {
    override fun invoke() = "CardsCore_2.0.0_CardsPushHandler onPushReceived() : Campaign id is blank"
}
