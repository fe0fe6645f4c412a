/*
 * Both fields are strings, so success is checked by comparing the code's text, not a number.
 */
package alraro.esaad.ae.esaad_alraro.data.model;

/** The older backend's status of an answer: code "200" on success, and its message. */
public class Status {

    private String code;
    private String message;

    public String getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }
}
