package of

/**
 * What the server knows of the user's activity on a card: show counts per device (unique id),
 * whether it was clicked, and the first seen and first delivered times (seconds, -1 when unknown).
 */
class UserActivity(
    val showCounts: Map<String, Long>,
    val isClicked: Boolean,
    val firstSeen: Long,
    val firstDelivered: Long
)
