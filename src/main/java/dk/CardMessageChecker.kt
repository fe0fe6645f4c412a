/*
 * Classifies a push payload by one key. A single shared checker is kept in the companion.
 */
package dk

/**
 * Tells the SDK's push payloads from the app's own: an SDK payload carries its campaign id under
 * the "gcm_" keys.
 */
class CardMessageChecker {

    /**
     * A missing key or a blank value gives false.
     */
    fun isCardMessage(payload: Map<String, String>): Boolean = !payload["gcm_campaign_id"].isNullOrBlank()

    companion object {

        private val instance = CardMessageChecker()

        fun getInstance() = instance
    }
}
