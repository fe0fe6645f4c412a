// Stand-in for the app's backend server: the profile update (update/user, the app's
// CommonApiInterface.updateUser), applied to the signed-in member kept in AuthState and answered
// in the app's envelope.
package backend;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.util.Map;
import java.util.Set;

import static backend.BackendServer.error;
import static backend.BackendServer.ok;

public class UserHandlers {

    /** The request's names that the profile keeps under another name. */
    private static final Map<String, String> PROFILE_NAMES = Map.of(
            "terms_and_conditions", "accepted_terms",
            "enable_email_notifications", "enable_email_notification");
    /** Fields every request carries (AuthConfig's request map), not profile fields. */
    private static final Set<String> REQUEST_FIELDS = Set.of("language", "device_id", "sub_company");

    private final AuthState auth;

    public UserHandlers(BackendState state) {
        this.auth = state.auth;
    }

    // update/user: bearer token of a session; each other body field is set on the member's profile
    // ("true"/"false" as booleans). Answers UserData (user_profile), or 401 without a session.
    public BackendServer.Reply updateUser(BackendServer.Call call) {
        String header = call.header("Authorization");
        AuthState.Member m = header != null && header.startsWith("Bearer ") ? auth.session(header.substring(7)) : null;
        if (m == null) return error(call.path, 401, "Session expired");
        for (Map.Entry<String, JsonElement> e : call.body.entrySet()) {
            if (REQUEST_FIELDS.contains(e.getKey())) continue;
            JsonElement value = e.getValue();
            if (value.isJsonPrimitive() && ("true".equals(value.getAsString()) || "false".equals(value.getAsString()))) {
                value = new JsonPrimitive(Boolean.parseBoolean(value.getAsString()));
            }
            m.profile.add(PROFILE_NAMES.getOrDefault(e.getKey(), e.getKey()), value);
        }
        JsonObject data = new JsonObject();
        data.add("user_profile", m.profile.deepCopy());
        return ok(call.path, "Profile updated", data);
    }
}
