/*
 * Rating style: a border, a colour, a star count, a half-step flag and a realHeight on top of the
 * base box properties. All values are stored as given.
 */
package inapp.style;

import androidx.annotation.NonNull;

import properties.Border;
import properties.Color;

public final class RatingStyle extends BaseStyle {
    @NonNull public final Border border;
    @NonNull public final Color color;
    /**
     * Stored unchecked, so zero or negative counts pass through unchanged.
     */
    public final int numberOfStars;
    /**
     * Whether half-star steps are allowed; stored as given.
     */
    public final boolean isHalfStepAllowed;
    public final double realHeight;

    public RatingStyle(@NonNull final BaseStyle baseStyle, @NonNull final Border border,
                       @NonNull final Color color, final int numberOfStars,
                       final boolean isHalfStepAllowed, final double realHeight) {
        // Box properties are inherited from the passed base style.
        super(baseStyle);
        this.border = border;
        this.color = color;
        this.numberOfStars = numberOfStars;
        this.isHalfStepAllowed = isHalfStepAllowed;
        this.realHeight = realHeight;
    }

    @NonNull
    @Override
    public String toString() {
        // Lists the rating-specific fields first, then the inherited ones.
        return "RatingStyle{" +
                "border=" + border +
                ", color=" + color +
                ", numberOfStars=" + numberOfStars +
                ", isHalfStepAllowed=" + isHalfStepAllowed +
                ", realHeight=" + realHeight +
                ", height=" + height +
                ", width=" + width +
                ", margin=" + margin +
                ", padding=" + padding +
                ", display=" + display +
                '}';
    }
}
