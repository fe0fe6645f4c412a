/*
 * Adds the typed data to the inherited status; getData and getResult read one field.
 */
package alraro.esaad.ae.esaad_alraro.data.model;

/** An answer of the older backend: its status and its data (some screens read the data as result). */
public class ApiResponse<T> extends ErrorResponse {

    private T data;

    public T getData() {
        return data;
    }

    public T getResult() {
        return data;
    }

    /** Whether the backend answered with status code "200". */
    public boolean isSuccess() {
        // The constant goes first, so a null code gives false; a code of "201" also gives false.
        return getStatus() != null && "200".equals(getStatus().getCode());
    }
}
