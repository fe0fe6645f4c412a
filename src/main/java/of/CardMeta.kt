/*
 * Like CardEntity, but with displayControl and metaData parsed out. Its toString shows only id,
 * cardId, category and isPinned, not the payload or the meta map.
 */
package of

import cards2.CampaignState
import cards2.DisplayControl
import org.json.JSONObject

/** A stored card with its display controls and meta data parsed, ready to be validated and shown. */
class CardMeta(
    val id: Long,
    val cardId: String,
    val category: String,
    val isPinned: Boolean,
    val campaignState: CampaignState,
    val deletionTime: Long,
    val displayControl: DisplayControl,
    val metaData: Map<String, Any>,
    val isNewCard: Boolean,
    val updatedTime: Long,
    val campaignPayload: JSONObject
) {
    override fun toString(): String = "CardMeta(id=$id, cardId='$cardId', category='$category', isPinned=$isPinned)"
}
