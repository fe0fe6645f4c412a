/*
 * An InputFilter that accepts an edit only when the text it would produce parses as a number
 * within inclusive bounds.
 */
package alraro.esaad.ae.esaad_alraro.ui.user.redeemVoucher;

import android.text.InputFilter;
import android.text.Spanned;

/** Lets a field hold only a number between min and max (the discount's 0 to 100). */
public class RangeInputFilter implements InputFilter {

    private final double min, max;

    public RangeInputFilter(String min, String max) {
        // Both bounds are parsed once; a non-numeric bound string throws NumberFormatException
        // here.
        this.min = Double.parseDouble(min);
        this.max = Double.parseDouble(max);
    }

    @Override
    public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
        // Builds the text as it would look after the edit; typing 0 after 5 gives 50, which is
        // kept, while one more 0 gives 500, which exceeds 100 and is refused.
        String result = dest.subSequence(0, dstart) + source.subSequence(start, end).toString() + dest.subSequence(dend, dest.length());
        // An empty field or a lone dot is let through so the user can clear the field or start a
        // decimal.
        if (result.isEmpty() || result.equals(".")) return null;
        try {
            double value = Double.parseDouble(result);
            // Returning null keeps the edit, and returning an empty string discards the typed
            // characters.
            return value >= min && value <= max ? null : "";
        } catch (NumberFormatException e) {
            return "";
        }
    }
}
