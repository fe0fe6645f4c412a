/*
 * Both values are strings, so a failed check is found by comparing valid's text, not a boolean.
 */
package alraro.esaad.ae.esaad_alraro.data.model;

/** A check's answer (an Emirates ID, a barcode): "false" when it fails, and the barcode's owner. */
public class Validation {

    private String valid, name;

    public String getValid() {
        return valid;
    }

    public String getName() {
        return name;
    }
}
