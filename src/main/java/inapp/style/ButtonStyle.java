/*
 * Button style: a TextStyle plus a minimum height.
 */
package inapp.style;

import androidx.annotation.NonNull;

import properties.Background;
import properties.Border;
import properties.Font;

public final class ButtonStyle extends TextStyle {
    public final int minHeight;

    public ButtonStyle(@NonNull final BaseStyle baseStyle, @NonNull final Font font, @NonNull final Background background,
                       @NonNull final Border border, final int minHeight) {
        // Uses the four-argument TextStyle constructor, so visibility is ClickCallback.VISIBLE and
        // maxLines is -1.
        super(baseStyle, font, background, border);
        this.minHeight = minHeight;
    }

    @NonNull
    @Override
    public String toString() {
        // Produces JSON-shaped text wrapped in a ButtonStyle key; visibility and maxLines are left
        // out.
        return "{\"ButtonStyle\":{"
                + "\"minHeight\":" + minHeight + ", "
                + "\"font\":" + font + ", "
                + "\"background\":" + background + ", "
                + "\"border\":" + border + ", "
                + "\"height\":" + height + ", "
                + "\"width\":" + width + ", "
                + "\"margin\":" + margin + ", "
                + "\"padding\":" + padding + ", "
                + "\"display\":" + display
                + "}}";
    }
}
