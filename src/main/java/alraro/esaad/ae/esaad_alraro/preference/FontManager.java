/*
 * Returns the system sans-serif family in regular, medium, bold and light weights. The Context is
 * not kept, so every instance returns the same faces.
 */
package alraro.esaad.ae.esaad_alraro.preference;

import android.content.Context;
import android.graphics.Typeface;

/** The older version's four text faces (the system's sans serif in each weight). */
public class FontManager {

    public FontManager(Context context) {
    }

    public Typeface getRegularTypeface() {
        return Typeface.DEFAULT;
    }

    public Typeface getMediumTypeface() {
        // Medium and light are looked up by family name because Typeface has no constants for
        // them.
        return Typeface.create("sans-serif-medium", Typeface.NORMAL);
    }

    public Typeface getBoldTypeface() {
        return Typeface.DEFAULT_BOLD;
    }

    public Typeface getLightTypeface() {
        return Typeface.create("sans-serif-light", Typeface.NORMAL);
    }
}
