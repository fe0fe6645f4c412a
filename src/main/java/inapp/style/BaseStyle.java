/*
 * Holds a style's box values as final fields; the view engine scales margin and padding by screen
 * density and, for containers, takes width as a share of the device width.
 */
package inapp.style;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import properties.Spacing;

/**
 * The box every in-app widget and container is drawn in: height and width in percent of the screen's
 * (or container's) width, -2 to wrap the content; margin and padding in dp; display, when given, as CSS's.
 */
public class BaseStyle {
    public final double height;
    public final double width;
    @NonNull
    public final Spacing margin;
    @NonNull
    public final Spacing padding;
    @Nullable
    public final String display;

    public BaseStyle(final double height, final double width, @NonNull final Spacing margin,
                     @NonNull final Spacing padding, @Nullable final String display) {
        this.height = height;
        this.width = width;
        this.margin = margin;
        this.padding = padding;
        this.display = display;
    }

    /**
     * The copy holds the same Spacing objects as the original, not copies of them.
     */
    public BaseStyle(@NonNull final BaseStyle style) {
        this(style.height, style.width, style.margin, style.padding, style.display);
    }
}
