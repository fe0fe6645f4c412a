/*
 * Mutable per-campaign counters and timestamps; every field except firstReceived can be
 * reassigned, and toString prints all five.
 */
package cards2

class CampaignState(
    var localShowCount: Long,
    var isClicked: Boolean,
    val firstReceived: Long,
    var firstSeen: Long,
    var totalShowCount: Long
) {
    override fun toString(): String {
        return "CampaignState(localShowCount=$localShowCount, isClicked=$isClicked, firstReceived=$firstReceived, firstSeen=$firstSeen, totalShowCount=$totalShowCount)"
    }


}
