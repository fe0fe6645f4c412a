/*
 * Base of the older answers; getStatus and getError return the same object, null when unset.
 */
package alraro.esaad.ae.esaad_alraro.data.model;

/** An answer of the older backend as an error reads it: its status. */
public class ErrorResponse {

    private Status status;

    public Status getStatus() {
        return status;
    }

    /** The error of a failed answer: its status, whose message tells it. */
    public Status getError() {
        return status;
    }
}
