/*
 * A write-only body: the single e-mail is set, then the object is sent.
 */
package alraro.esaad.ae.esaad_alraro.data.model.p3;

/** The e-mail whose availability registration checks. */
public class ContactRequest {

    private String email;

    public void setEmail(String email) {
        this.email = email;
    }
}
