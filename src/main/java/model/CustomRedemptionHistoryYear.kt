package model

/**
 * Year entry for redemption history; isSelected is mutable for selection state.
 */
data class CustomRedemptionHistoryYear(
    val year: String? = null,
    var isSelected: Boolean = false
)
