// Stand-in for the app's backend server: the outlet list (outlets, the app's
// CategoryApiInterface.outletList), made from the outlets the seed's home sections offer and, with
// "favourites", only the signed-in user's favourites as BackendState keeps them.
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.LinkedHashMap;
import java.util.Map;

import static backend.BackendServer.error;
import static backend.BackendServer.ok;

public class OutletHandlers {

    /** Outlet fields under the names the app's Outlets reads, by the home item's name. */
    private static final Map<String, String> OUTLET_NAMES = Map.of(
            "outlet_id", "id", "merchant_id", "merchant_id", "outlet_name", "name", "address", "address",
            "distance", "distance", "avg_rating", "avg_rating", "image_url", "image_url",
            "valid_till_date", "valid_till_date", "is_special", "is_special", "is_favourite", "is_favourite");

    private final BackendServer server;

    public OutletHandlers(BackendServer server) {
        this.server = server;
    }

    // outlets: ApiResponse<OutletListData>: "outlets" from "offset" (default 0), at most "limit"
    // (default all), and "pagination" (total_records, limit). "favourites" true: the signed-in
    // user's favourite outlets only (401 for a guest).
    public BackendServer.Reply outlets(BackendServer.Call call) {
        String auth = call.header("Authorization");
        boolean signedIn = auth != null && auth.startsWith("Bearer ") && auth.length() > "Bearer ".length();
        boolean favourites = Boolean.parseBoolean(call.param("favourites", "false"));
        if (favourites && !signedIn) return error(call.path, 401, "Sign in required");
        // One outlet per outlet_id, in the order the sections offer them.
        Map<String, JsonObject> all = new LinkedHashMap<>();
        for (JsonObject section : server.state.homeSections(true)) {
            if (!section.has("section_items")) continue;
            for (JsonElement e : section.getAsJsonArray("section_items")) {
                JsonObject item = e.getAsJsonObject();
                if (!item.has("outlet_id") || all.containsKey(item.get("outlet_id").getAsString())) continue;
                if (favourites && !server.state.isFavourite(item.get("outlet_id").getAsString())) continue;
                JsonObject outlet = new JsonObject();
                for (Map.Entry<String, String> n : OUTLET_NAMES.entrySet()) {
                    if (item.has(n.getKey())) outlet.add(n.getValue(), item.get(n.getKey()));
                }
                if (!signedIn) outlet.remove("is_favourite");
                all.put(item.get("outlet_id").getAsString(), outlet);
            }
        }
        int offset = Integer.parseInt(call.param("offset", "0"));
        int limit = Integer.parseInt(call.param("limit", String.valueOf(all.size())));
        JsonArray page = new JsonArray();
        int i = 0;
        for (JsonObject outlet : all.values()) {
            if (i >= offset && i < offset + limit) page.add(outlet);
            i++;
        }
        JsonObject pagination = new JsonObject();
        pagination.addProperty("total_records", all.size());
        pagination.addProperty("limit", limit);
        JsonObject data = new JsonObject();
        data.add("outlets", server.localize(page, call.param("language", "en")));
        data.add("pagination", pagination);
        return ok(call.path, "Success", data);
    }
}
