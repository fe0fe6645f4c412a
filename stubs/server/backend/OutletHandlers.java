// Stand-in for the app's backend server: the outlet list (outlets, the app's
// CategoryApiInterface.outletList), its filters (filters) and the outlet search (search, the search
// service on the app's getSearchBaseUrl setting), made from the outlets the seed's home sections and
// categories offer and the seed's outlet_filters; with "favourites", only the signed-in user's
// favourites as BackendState keeps them.
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

import static backend.BackendServer.error;
import static backend.BackendServer.ok;

public class OutletHandlers {

    /** Outlet fields under the names the app's Outlets reads, by the home item's or merchant's name. */
    private static final Map<String, String> OUTLET_NAMES = Map.ofEntries(
            Map.entry("outlet_id", "id"), Map.entry("merchant_id", "merchant_id"), Map.entry("outlet_name", "name"),
            Map.entry("merchant_name", "merchant_name"), Map.entry("address", "address"), Map.entry("distance", "distance"),
            Map.entry("avg_rating", "avg_rating"), Map.entry("image_url", "image_url"), Map.entry("tags", "tags"),
            Map.entry("lat", "lat"), Map.entry("lng", "lng"), Map.entry("valid_till_date", "valid_till_date"),
            Map.entry("is_special", "is_special"), Map.entry("is_favourite", "is_favourite"),
            Map.entry("mobile_marker_icon", "mobile_marker_icon"));

    private final BackendServer server;

    public OutletHandlers(BackendServer server) {
        this.server = server;
    }

    // outlets: ApiResponse<OutletListData>: "outlets" from "offset" (default 0), at most "limit"
    // (default all), and "pagination" (total_records, limit). "favourites" true: the signed-in
    // user's favourite outlets only (401 for a guest). A key that a category or a filter item
    // names (e.g. "category_names": ["Dining"]) keeps the outlets that one of its values matches.
    public BackendServer.Reply outlets(BackendServer.Call call) {
        String auth = call.header("Authorization");
        boolean signedIn = auth != null && auth.startsWith("Bearer ") && auth.length() > "Bearer ".length();
        boolean favourites = Boolean.parseBoolean(call.param("favourites", "false"));
        if (favourites && !signedIn) return error(call.path, 401, "Sign in required");
        Map<String, JsonObject> all = matching(call, favourites, signedIn);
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

    // search: ApiResponse<OutletListData> for "query_str": the outlets whose name, merchant or
    // address holds it (case ignored), narrowed by the same keys as outlets, at most "limit";
    // pagination.total_records counts all matches; search_filters are the filter sections when
    // something matched, else categories_section offers the home feed's categories instead.
    public BackendServer.Reply search(BackendServer.Call call) {
        String auth = call.header("Authorization");
        boolean signedIn = auth != null && auth.startsWith("Bearer ") && auth.length() > "Bearer ".length();
        String language = call.param("language", "en");
        String query = call.param("query_str", "").toLowerCase(Locale.ROOT);
        JsonArray found = new JsonArray();
        for (JsonObject outlet : matching(call, false, signedIn).values()) {
            JsonObject shown = server.localize(outlet, language).getAsJsonObject();
            for (String field : List.of("name", "merchant_name", "address")) {
                if (shown.has(field) && shown.get(field).getAsString().toLowerCase(Locale.ROOT).contains(query)) {
                    found.add(shown);
                    break;
                }
            }
        }
        int limit = Integer.parseInt(call.param("limit", String.valueOf(found.size())));
        JsonArray page = new JsonArray();
        for (int i = 0; i < Math.min(limit, found.size()); i++) page.add(found.get(i));
        JsonObject pagination = new JsonObject();
        pagination.addProperty("total_records", found.size());
        JsonObject data = new JsonObject();
        data.add("outlets", page);
        data.add("pagination", pagination);
        if (found.size() > 0) {
            data.add("search_filters", filters(call).json.getAsJsonObject().getAsJsonObject("data").get("filters"));
        } else {
            for (JsonObject section : server.state.homeSections(true)) {
                if ("categories_section".equals(section.get("section_identifier").getAsString())) {
                    data.add("categories_section", server.localize(section.get("section_items"), language));
                }
            }
        }
        return ok(call.path, "Success", data);
    }

    /** The outlets offered (one per outlet_id, in the order offered), narrowed by the request's keys. */
    private Map<String, JsonObject> matching(BackendServer.Call call, boolean favourites, boolean signedIn) {
        Map<String, JsonObject> all = new LinkedHashMap<>();
        for (JsonObject section : server.state.homeSections(true)) add(all, section.getAsJsonArray("section_items"), favourites, signedIn);
        for (JsonElement section : server.state.categories(true)) add(all, section.getAsJsonObject().getAsJsonArray("merchants"), favourites, signedIn);
        Map<String, Map<String, Set<String>>> matches = matches();
        for (Map.Entry<String, Map<String, Set<String>>> key : matches.entrySet()) {
            JsonElement asked = call.body.get(key.getKey());
            if (asked == null || asked.isJsonNull()) continue;
            Set<String> keep = new HashSet<>();
            for (JsonElement v : asked.isJsonArray() ? asked.getAsJsonArray() : List.of(asked)) {
                keep.addAll(key.getValue().getOrDefault(v.getAsString().toLowerCase(Locale.ROOT), Set.of()));
            }
            all.keySet().retainAll(keep);
        }
        return all;
    }

    // filters: ApiResponse<FiltersResponse>: the seed's filter sections in the request's language.
    public BackendServer.Reply filters(BackendServer.Call call) {
        JsonArray sections = server.state.outletFilters();
        for (JsonElement section : sections) {
            for (JsonElement item : section.getAsJsonObject().getAsJsonArray("filters")) item.getAsJsonObject().remove("outlets");
        }
        JsonObject data = new JsonObject();
        data.add("filters", server.localize(sections, call.param("language", "en")));
        return ok(call.path, "Success", data);
    }

    /** One outlet per outlet_id, in the order offered; a guest's carry no is_favourite. */
    private void add(Map<String, JsonObject> all, JsonArray items, boolean favourites, boolean signedIn) {
        if (items == null) return;
        for (JsonElement e : items) {
            JsonObject item = e.getAsJsonObject();
            if (!item.has("outlet_id")) continue;
            JsonObject known = all.get(item.get("outlet_id").getAsString());
            if (known != null) {
                // The same outlet offered again (home, then its category) adds the fields it lacked.
                for (Map.Entry<String, String> n : OUTLET_NAMES.entrySet()) {
                    if (item.has(n.getKey()) && !known.has(n.getValue())) known.add(n.getValue(), item.get(n.getKey()));
                }
                if (!signedIn) known.remove("is_favourite");
                continue;
            }
            if (favourites && !server.state.isFavourite(item.get("outlet_id").getAsString())) continue;
            JsonObject outlet = new JsonObject();
            for (Map.Entry<String, String> n : OUTLET_NAMES.entrySet()) {
                if (item.has(n.getKey())) outlet.add(n.getValue(), item.get(n.getKey()));
            }
            if (!signedIn) outlet.remove("is_favourite");
            all.put(item.get("outlet_id").getAsString(), outlet);
        }
    }

    /** Key → value (lower case) → the outlets it matches: the categories' merchants and the filter items' outlets. */
    private Map<String, Map<String, Set<String>>> matches() {
        Map<String, Map<String, Set<String>>> out = new HashMap<>();
        for (JsonElement e : server.state.categories(false)) {
            JsonObject category = e.getAsJsonObject();
            if (!category.has("filter_key")) continue;
            Set<String> ids = value(out, category.get("filter_key").getAsString(), category.get("filter_val").getAsString());
            for (JsonElement m : category.getAsJsonArray("merchants")) ids.add(m.getAsJsonObject().get("outlet_id").getAsString());
        }
        for (JsonElement section : server.state.outletFilters()) {
            for (JsonElement e : section.getAsJsonObject().getAsJsonArray("filters")) {
                JsonObject item = e.getAsJsonObject();
                Set<String> ids = value(out, item.get("filter_key").getAsString(), item.get("filter_val").getAsString());
                if (item.has("outlets")) for (JsonElement id : item.getAsJsonArray("outlets")) ids.add(id.getAsString());
            }
        }
        return out;
    }

    private static Set<String> value(Map<String, Map<String, Set<String>>> out, String key, String value) {
        return out.computeIfAbsent(key, k -> new HashMap<>()).computeIfAbsent(value.toLowerCase(Locale.ROOT), v -> new HashSet<>());
    }
}
