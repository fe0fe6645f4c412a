/*
 * Image style: the base box properties plus a border and separate realHeight and realWidth values.
 */
package inapp.style;

import androidx.annotation.NonNull;

import properties.Border;

public final class ImageStyle extends BaseStyle {
    /**
     * Double held next to the inherited height; the constructor stores it as given, with no check.
     */
    public final double realHeight;
    public final double realWidth;
    @NonNull
    public final Border border;

    public ImageStyle(@NonNull final BaseStyle baseStyle,
                      @NonNull final Border border,
                      final double realHeight, final double realWidth) {
        // The base style supplies height, width, margin, padding and display.
        super(baseStyle);
        this.border = border;
        this.realHeight = realHeight;
        this.realWidth = realWidth;
    }

    @NonNull
    @Override
    public String toString() {
        // Prints both real dimensions before the inherited box fields.
        return "ImageStyle{" +
                "border=" + border +
                ", realHeight=" + realHeight +
                ", realWidth=" + realWidth +
                ", height=" + height +
                ", width=" + width +
                ", margin=" + margin +
                ", padding=" + padding +
                ", display=" + display +
                '}';
    }
}
