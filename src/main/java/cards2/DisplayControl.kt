/*
 * Fixed display rules for a card: expiry times, a maximum count, a pinned flag and a Showtime
 * window; toString prints them all.
 */
package cards2

class DisplayControl(
    val expireAt: Long,
    val expireAfterSeen: Long,
    val expireAfterDelivered: Long,
    val maxCount: Long,
    val isPinned: Boolean,
    val showtime: Showtime
) {
    override fun toString(): String {
        return "DisplayControl(expireAt=$expireAt, expireAfterSeen=$expireAfterSeen, expireAfterDelivered=$expireAfterDelivered, maxCount=$maxCount, isPinned=$isPinned, showtime=$showtime)"
    }
}
