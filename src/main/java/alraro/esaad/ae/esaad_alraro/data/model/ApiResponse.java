package alraro.esaad.ae.esaad_alraro.data.model;

/** An answer of the older backend: its status and its data. */
public class ApiResponse<T> extends ErrorResponse {

    private T data;

    public T getData() {
        return data;
    }
}
