package model

/**
 * Year entry for redemption history; selected is mutable for selection state.
 */
data class CustomRedemptionHistoryYear(
    val year: String? = null,
    var selected: Boolean = false
)
