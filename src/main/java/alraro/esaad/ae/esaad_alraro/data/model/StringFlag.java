/*
 * The flag stays a string, so callers compare its text, such as "false".
 */
package alraro.esaad.ae.esaad_alraro.data.model;

/** A yes-or-no answer as text ("false" when, say, an e-mail is taken). */
public class StringFlag {

    private String flag;

    public String getFlag() {
        return flag;
    }
}
