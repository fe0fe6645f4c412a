/*
 * Pairs a background and a border for a rating icon. Two instances are equal when both fields are
 * equal, and the hash folds the two fields in the same order with multiplier 31.
 */
package inapp.style

import properties.Background
import properties.Border

internal class RatingIconStyle(
    val background: Background,
    val border: Border
) {

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is RatingIconStyle) return false

        if (background != other.background) return false
        if (border != other.border) return false

        return true
    }

    override fun hashCode(): Int {
        var result = background.hashCode()
        result = 31 * result + border.hashCode()
        return result
    }

    override fun toString(): String {
        // This uses a brace-and-colon format, unlike the parenthesised form in CustomRatingStyle.
        return "RatingIconStyle{background:$background,border:$border}"
    }
}
