package core

import analytics.Properties
import cards2.Card

/**
 * The attributes the SDK adds to its card events, and the clock they are timed by.
 */
object CoreHelper {

    fun addCampaignProperties(metaData: Map<String, Any>, campaignId: String, properties: Properties) {
        properties.addAttribute("card_id", campaignId)
        for ((key, value) in metaData) properties.addAttribute(key, value)
    }

    fun addCardProperties(card: Card, properties: Properties) {
        addCampaignProperties(card.metaData.metaData, card.cardId, properties)
        properties.addAttribute("category", card.category)
    }
}
