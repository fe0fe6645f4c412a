package alraro.esaad.ae.esaad_alraro.data.model;

/** The login's and the profile's answer: the user, with the tokens after a login. */
public class LoginResponse extends ApiResponse<UserProfile> {
}
