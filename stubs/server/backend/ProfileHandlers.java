// Stand-in for the app's backend server: the profile tab's other calls (the app's
// ProfileApiInterface): the happiness meter, linked devices and redemption history, each for the
// member whose session token the bearer header carries, from BackendState, in the request's language.
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.time.Year;
import java.util.List;
import java.util.Set;

import static backend.BackendServer.error;
import static backend.BackendServer.ok;

public class ProfileHandlers {

    private static final Set<String> FACES = Set.of("SAD", "NEUTRAL", "HAPPY");

    private final BackendServer server;
    private final BackendState state;

    public ProfileHandlers(BackendServer server) {
        this.server = server;
        this.state = server.state;
    }

    /** The bearer's member, or null. */
    private AuthState.Member member(BackendServer.Call call) {
        String header = call.header("Authorization");
        return header != null && header.startsWith("Bearer ") ? state.auth.session(header.substring(7)) : null;
    }

    private JsonElement texts(JsonElement e, BackendServer.Call call) { return server.localize(e, call.param("language", "en")); }

    // happiness/meter: HappinessMeterData, the seed's questions and texts.
    BackendServer.Reply happinessMeter(BackendServer.Call call) {
        if (member(call) == null) return error(call.path, 401, "Session expired");
        return ok(call.path, "Success", texts(state.profileTexts("happiness_meter"), call));
    }

    // happiness/meter/add: "questions" [{id, smiley}], every one with a face (SAD, NEUTRAL or HAPPY),
    // "comment" and "mobile_number" optional; keeps the rating, answers HappinessMeterSuccessData.
    BackendServer.Reply happinessMeterAdd(BackendServer.Call call) {
        AuthState.Member m = member(call);
        if (m == null) return error(call.path, 401, "Session expired");
        JsonElement questions = call.body.get("questions");
        if (questions == null || !questions.isJsonArray() || questions.getAsJsonArray().isEmpty()) {
            return error(call.path, 422, "questions is missing");
        }
        for (JsonElement q : questions.getAsJsonArray()) {
            JsonElement smiley = q.getAsJsonObject().get("smiley");
            if (smiley == null || !FACES.contains(smiley.getAsString())) return error(call.path, 422, "Please rate every question");
        }
        JsonObject rating = call.body.deepCopy();
        rating.addProperty("member", m.email);
        state.addHappinessRating(rating);
        JsonObject data = new JsonObject();
        data.add("success_section", texts(state.profileTexts("happiness_success"), call));
        return ok(call.path, "Thank you", data);
    }

    // linked/devices: LinkedDevicesData, the member's devices (the calling "device_id" linked first
    // if it is not yet), the message on how many are allowed and the removal's confirmation texts.
    BackendServer.Reply linkedDevices(BackendServer.Call call) {
        AuthState.Member m = member(call);
        if (m == null) return error(call.path, 401, "Session expired");
        JsonArray devices = new JsonArray();
        for (JsonObject d : state.linkedDevices(m, call.param("device_id", ""))) devices.add(d);
        JsonObject data = texts(state.profileTexts("linked_devices_texts"), call).getAsJsonObject();
        data.add("linked_devices", texts(devices, call));
        return ok(call.path, "Success", data);
    }

    // remove/linked/device: unlinks the member's device whose id is "device_id"; answers
    // RemoveLinkedDeviceData (message), or 404 for a device the member does not have.
    BackendServer.Reply removeLinkedDevice(BackendServer.Call call) {
        AuthState.Member m = member(call);
        if (m == null) return error(call.path, 401, "Session expired");
        if (!state.removeLinkedDevice(m, call.param("device_id", ""))) return error(call.path, 404, "No such device");
        JsonObject data = new JsonObject();
        data.addProperty("message", "ar".equals(call.param("language", "en")) ? "تمت إزالة الجهاز" : "The device has been removed");
        return ok(call.path, "Success", data);
    }

    // redemption/history: RedemptionHistoryData for "year" (default this year): that year's
    // redemptions and their count, the years to filter by (from the first redemption's to this one)
    // and whether the member has any redemption at all.
    BackendServer.Reply redemptionHistory(BackendServer.Call call) {
        AuthState.Member m = member(call);
        if (m == null) return error(call.path, 401, "Session expired");
        String year = call.param("year", String.valueOf(Year.now().getValue()));
        List<JsonObject> all = state.redemptions(m);
        JsonArray history = new JsonArray();
        for (JsonObject r : all) if (r.get("redemption_datetime").getAsString().startsWith(year)) history.add(r);
        JsonArray filters = new JsonArray();
        if (!all.isEmpty()) {
            int first = Integer.parseInt(all.get(all.size() - 1).get("redemption_datetime").getAsString().substring(0, 4));
            for (int y = first; y <= Year.now().getValue(); y++) filters.add(String.valueOf(y));
        }
        JsonObject data = new JsonObject();
        data.add("redemption_history", texts(history, call));
        data.addProperty("redemption_count", String.valueOf(history.size()));
        data.add("filters", filters);
        data.addProperty("redemption_history_exist", !all.isEmpty());
        return ok(call.path, "Success", data);
    }
}
