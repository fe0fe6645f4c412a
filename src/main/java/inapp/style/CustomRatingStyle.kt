/*
 * Describes the style of a rating widget. It extends BaseStyle, built from the given base style,
 * and adds a border, real height, rating count and rating type. Equality, hashing and toString use
 * these five constructor values only, comparing the stored inAppStyle rather than other superclass
 * state.
 */
package inapp.style

import properties.Border
import rating.RatingType

internal class CustomRatingStyle(
    val inAppStyle: BaseStyle,
    val border: Border?,
    val realHeight: Double,
    val numberOfRatings: Int,
    val ratingType: RatingType
) : BaseStyle(inAppStyle) {

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is CustomRatingStyle) return false

        if (inAppStyle != other.inAppStyle) return false
        if (border != other.border) return false
        if (realHeight != other.realHeight) return false
        if (numberOfRatings != other.numberOfRatings) return false
        if (ratingType != other.ratingType) return false

        return true
    }

    override fun hashCode(): Int {
        // Fields are folded with multiplier 31 in the same order equals checks them, so equal
        // styles get equal hashes.
        var result = inAppStyle.hashCode()
        // A null border contributes 0, so two styles without borders hash alike on that field.
        result = 31 * result + (border?.hashCode() ?: 0)
        result = 31 * result + realHeight.hashCode()
        result = 31 * result + numberOfRatings
        result = 31 * result + ratingType.hashCode()
        return result
    }

    override fun toString(): String {
        return "CustomRatingStyle(inAppStyle=$inAppStyle, border=$border, realHeight=$realHeight, numberOfRatings=$numberOfRatings, ratingType=$ratingType)"
    }
}
