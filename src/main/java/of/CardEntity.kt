/*
 * An immutable card row as the repository returns it. toString lists only id, cardId, status,
 * category, isPinned and deletionTime; it leaves out the campaign JSON, the state, the times and
 * the other flags, so a logged card stays one short line.
 */
package of

import cards2.CampaignState
import cards2.Visibility
import org.json.JSONObject

/**
 * One stored card (a row of the cards table); [id] is the row id, -1 before it is stored, and
 * [deletionTime] the time (seconds) after which the card expires, -1 for never.
 */
class CardEntity(
    val id: Long,
    val cardId: String,
    val status: Visibility,
    val category: String,
    val updatedTime: Long,
    val isPinned: Boolean,
    val campaignPayload: JSONObject,
    val campaignState: CampaignState,
    val deletionTime: Long,
    val isNewCard: Boolean,
    val isExpired: Boolean,
    val priority: Int
) {
    override fun toString(): String {
        return "CardEntity(id=$id, cardId='$cardId', status=$status, category='$category', isPinned=$isPinned, deletionTime=$deletionTime)"
    }
}
