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

    // logout: ends the bearer's session (its token is refused from then on).
    BackendServer.Reply logout(BackendServer.Call call) {
        if (auth.endSession(token(call)) == null) return error(call.path, 401, "Session expired");
        return ok(call.path, "Signed out", new JsonObject());
    }
}
