// Stand-in for the app's backend server: the profile tab's account calls (the app's
// ProfileApiInterface and the account parts of CommonApiInterface), each acting on the member whose
// session token the bearer header carries, kept in AuthState, and answered in the app's envelope.
package backend;

import com.google.gson.JsonObject;

import static backend.BackendServer.error;
import static backend.BackendServer.ok;

public class AccountHandlers {

    private final AuthState auth;

    public AccountHandlers(BackendState state) {
        this.auth = state.auth;
    }

    private static String token(BackendServer.Call call) {
        String header = call.header("Authorization");
        return header != null && header.startsWith("Bearer ") ? header.substring(7) : null;
    }

    /** The bearer's member, or null. */
    private AuthState.Member member(BackendServer.Call call) {
        String token = token(call);
        return token == null ? null : auth.session(token);
    }

    // verify/user/identity: "password" must be the member's (before an e-mail or mobile change).
    BackendServer.Reply verifyIdentity(BackendServer.Call call) {
        AuthState.Member m = member(call);
        if (m == null) return error(call.path, 401, "Session expired");
        if (m.password == null || !m.password.equals(call.param("password", ""))) {
            return error(call.path, 400, "The password is incorrect");
        }
        return ok(call.path, "Identity verified", new JsonObject());
    }

    // logout: ends the bearer's session (its token is refused from then on).
    BackendServer.Reply logout(BackendServer.Call call) {
        if (auth.endSession(token(call)) == null) return error(call.path, 401, "Session expired");
        return ok(call.path, "Signed out", new JsonObject());
    }
}
