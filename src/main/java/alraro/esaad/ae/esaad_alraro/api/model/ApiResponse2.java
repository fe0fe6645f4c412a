package alraro.esaad.ae.esaad_alraro.api.model;

/** The older backend's session answers: the token (mob/token) or the payload a session key is derived from (mob/config). */
public class ApiResponse2 {

    /**
     * Gson fills both fields from the JSON by name, since there are no setters; an absent key
     * stays null.
     */
    private String token, payload;

    public String getToken() {
        return token;
    }

    public String getPayload() {
        return payload;
    }
}
