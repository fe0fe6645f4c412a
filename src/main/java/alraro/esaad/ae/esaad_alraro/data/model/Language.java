/*
 * A mutable pair of strings; the setters let the app build its language list itself, and unset
 * values stay null.
 */
package alraro.esaad.ae.esaad_alraro.data.model;

/** A language a member can prefer: its code ("en", "ar") and name. */
public class Language {

    private String code, name;

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
