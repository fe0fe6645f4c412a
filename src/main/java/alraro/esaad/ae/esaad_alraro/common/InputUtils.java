/*
 * A single static check: null fails, and empty text passes because the pattern allows zero
 * characters.
 */
package alraro.esaad.ae.esaad_alraro.common;

/** Checks of typed text: an invoice number holds letters, digits and dashes only. */
public class InputUtils {

    public static boolean isValidInput(String text) {
        return text != null && text.matches("[A-Za-z0-9-]*");
    }
}
