/*
 * Text style: font, background and border on top of the base box properties, plus a visibility
 * value and a line limit. ButtonStyle extends it and uses the shorter constructor. Both
 * constructors assign every final field.
 */
package inapp.style;

import androidx.annotation.NonNull;

import model.ClickCallback;
import properties.Background;
import properties.Border;
import properties.Font;

public class TextStyle extends BaseStyle {
    @NonNull
    public final Font font;
    @NonNull
    public final Background background;
    @NonNull
    public final Border border;
    @NonNull
    public final ClickCallback visibility;
    /**
     * -1 when the four-argument constructor is used; otherwise whatever the caller passes.
     */
    public final int maxLines;

    public TextStyle(@NonNull final BaseStyle baseStyle, @NonNull final Font font,
                     @NonNull final Background background, @NonNull final Border border) {
        super(baseStyle);
        this.font = font;
        this.background = background;
        this.border = border;
        // Defaults used when no visibility or line limit is given: visibility VISIBLE and maxLines
        // -1.
        visibility = ClickCallback.VISIBLE;
        maxLines = -1;
    }

    /**
     * Full constructor that takes visibility and maxLines explicitly, as given.
     */
    @SuppressWarnings("unused")
    public TextStyle(@NonNull final BaseStyle baseStyle, @NonNull final Font font,
                     @NonNull final Background background, @NonNull final Border border,
                     @NonNull final ClickCallback visibility, final int maxLines) {
        super(baseStyle);
        this.font = font;
        this.background = background;
        this.border = border;
        this.visibility = visibility;
        this.maxLines = maxLines;
    }

    @NonNull
    @Override
    public String toString() {
        // Prints visibility but not maxLines.
        return "TextStyle{" +
                "font=" + font +
                ", background=" + background +
                ", border=" + border +
                ", height=" + height +
                ", width=" + width +
                ", margin=" + margin +
                ", padding=" + padding +
                ", display=" + display +
                ", visibility=" + visibility +
                '}';
    }
}
