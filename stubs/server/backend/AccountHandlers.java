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

    // upload/profile/image (multipart): the "profile_image" file becomes the member's picture, which
    // the app takes as Base64 data. Answers ProfileImageData (profile_image).
    BackendServer.Reply uploadProfileImage(BackendServer.Call call) {
        AuthState.Member m = member(call);
        if (m == null) return error(call.path, 401, "Session expired");
        if (!call.body.has("profile_image.base64")) return error(call.path, 422, "profile_image is missing");
        String picture = call.body.get("profile_image.base64").getAsString();
        m.profile.addProperty("profile_image", picture);
        JsonObject data = new JsonObject();
        data.addProperty("profile_image", picture);
        return ok(call.path, "Picture updated", data);
    }

    // delete/user/account: "reason" (why the member leaves) and "enable_email" (1 keeps the offers
    // e-mails, 0 stops them); the request is pending on the member's profile until withdrawn. Answers
    // DeleteAccountRequestData (title, description, button_text).
    BackendServer.Reply deleteAccount(BackendServer.Call call) {
        AuthState.Member m = member(call);
        if (m == null) return error(call.path, 401, "Session expired");
        String reason = call.param("reason", "");
        if (reason.isEmpty()) return error(call.path, 422, "Tell us why you leave");
        m.profile.addProperty("user_delete_request", true);
        m.profile.addProperty("delete_reason", reason);
        m.profile.addProperty("user_withdraw_delete_text", "Your account will be deleted in 30 days. You can withdraw the request until then.");
        if ("0".equals(call.param("enable_email", null))) m.profile.addProperty("enable_email_notification", false);
        JsonObject data = new JsonObject();
        data.addProperty("title", "We are sorry to see you go");
        data.addProperty("description", "Your request to delete the account has been received.");
        data.addProperty("button_text", "Done");
        return ok(call.path, "Delete request received", data);
    }

    // delete/user/withdraw: the member's pending request to delete the account is withdrawn. Answers
    // CancelDeleteAccountRequestData (title, description, button_text).
    BackendServer.Reply withdrawDelete(BackendServer.Call call) {
        AuthState.Member m = member(call);
        if (m == null) return error(call.path, 401, "Session expired");
        if (!m.profile.has("user_delete_request") || !m.profile.get("user_delete_request").getAsBoolean()) {
            return error(call.path, 400, "There is no request to withdraw");
        }
        m.profile.addProperty("user_delete_request", false);
        m.profile.remove("user_withdraw_delete_text");
        JsonObject data = new JsonObject();
        data.addProperty("title", "Welcome back");
        data.addProperty("description", "Your account will not be deleted.");
        data.addProperty("button_text", "Done");
        return ok(call.path, "Request withdrawn", data);
    }

    // logout: ends the bearer's session (its token is refused from then on).
    BackendServer.Reply logout(BackendServer.Call call) {
        if (auth.endSession(token(call)) == null) return error(call.path, 401, "Session expired");
        return ok(call.path, "Signed out", new JsonObject());
    }
}
