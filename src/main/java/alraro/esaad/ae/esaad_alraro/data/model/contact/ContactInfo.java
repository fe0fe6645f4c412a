/*
 * A read-only set of contact strings, each null when the answer omits it; the phone, fax and call
 * centre numbers are kept as text, not parsed.
 */
package alraro.esaad.ae.esaad_alraro.data.model.contact;

/** The office's contact details (mob/contact). */
public class ContactInfo {

    private String phone, fax, email, poBox, callCenter, address;

    public String getPhone() {
        return phone;
    }

    public String getFax() {
        return fax;
    }

    public String getEmail() {
        return email;
    }

    public String getPoBox() {
        return poBox;
    }

    public String getCallCenter() {
        return callCenter;
    }

    public String getAddress() {
        return address;
    }
}
