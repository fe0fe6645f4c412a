package alraro.esaad.ae.esaad_alraro.api.model;

/** The older backend's session answers: the token (mob/token). */
public class ApiResponse2 {

    private String token;

    public String getToken() {
        return token;
    }
}
