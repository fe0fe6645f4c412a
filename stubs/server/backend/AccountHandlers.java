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

    // change/password: "current_password" must be the member's, "password" = "confirm_password" becomes
    // it (auth/login then takes it). Answers ChangePasswordData (message).
    BackendServer.Reply changePassword(BackendServer.Call call) {
        AuthState.Member m = member(call);
        if (m == null) return error(call.path, 401, "Session expired");
        if (m.password == null || !m.password.equals(call.param("current_password", ""))) {
            return error(call.path, 400, "The current password is incorrect");
        }
        String password = call.param("password", "");
        if (password.isEmpty() || !password.equals(call.param("confirm_password", ""))) {
            return error(call.path, 400, "The passwords do not match");
        }
        m.password = password;
        JsonObject data = new JsonObject();
        data.addProperty("message", "Your password has been changed");
        return ok(call.path, "Password changed", data);
    }

    // logout: ends the bearer's session (its token is refused from then on).
    BackendServer.Reply logout(BackendServer.Call call) {
        if (auth.endSession(token(call)) == null) return error(call.path, 401, "Session expired");
        return ok(call.path, "Signed out", new JsonObject());
    }
}
