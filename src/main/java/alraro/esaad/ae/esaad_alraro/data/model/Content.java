/*
 * One string, null when unset.
 */
package alraro.esaad.ae.esaad_alraro.data.model;

/** A content page of the older backend (privacy policy, terms, about): its HTML. */
public class Content {

    private String content;

    public String getContent() {
        return content;
    }
}
