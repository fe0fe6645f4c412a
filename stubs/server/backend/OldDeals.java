// Stand-in for the older backend's deal calls (paths under "mob/", answered through OldBackend): the
// home page, deal lists and searches with their filters and paging, a deal with its branches and
// reviews, favourites, categories and the places to filter by, screen tracking and the happiness
// meter, from the seed's "old" deals and the request. Texts are answered in the request's language.
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Map;

public class OldDeals {

    private final JsonArray deals, categories, countries, cities, malls, companies, banners, members;
    private final JsonObject reviews;
    private final List<JsonObject> tracked = new ArrayList<>(), happiness = new ArrayList<>();
    private String language = "en", base = "";

    OldDeals(JsonObject seed) {
        deals = seed.getAsJsonArray("deals");
        categories = seed.getAsJsonArray("categories");
        countries = seed.getAsJsonArray("countries");
        cities = seed.getAsJsonArray("cities");
        malls = seed.getAsJsonArray("malls");
        companies = seed.getAsJsonArray("companies");
        banners = seed.getAsJsonArray("banners");
        reviews = seed.getAsJsonObject("reviews");
        members = seed.getAsJsonArray("members");
    }

    /** The favourite deal ids of the member of this e-mail (set by the older backend's members). */
    public synchronized List<Integer> favourites(String email) {
        List<Integer> ids = new ArrayList<>();
        for (JsonElement m : members) {
            JsonObject member = m.getAsJsonObject();
            if (member.get("email").getAsString().equals(email) && member.has("favourites")) {
                for (JsonElement id : member.getAsJsonArray("favourites")) ids.add(id.getAsInt());
            }
        }
        return ids;
    }

    /** The happiness meter answers received so far, in order. */
    public synchronized List<JsonObject> happiness() { return new ArrayList<>(happiness); }

    /** The answer to a deal call, or null when the path is not one. */
    synchronized JsonObject answer(String path, JsonObject call, JsonObject user, String language, String base) {
        this.language = language;
        this.base = base;
        switch (path) {
            case "mob/deals/home": {
                JsonObject data = new JsonObject();
                JsonArray bannerDeals = new JsonArray(), newDeals = new JsonArray(), featured = new JsonArray();
                for (JsonElement b : banners) {
                    JsonObject banner = b.getAsJsonObject();
                    JsonObject deal = byId(deals, "id", OldBackend.param(banner, "dealId"));
                    bannerDeals.add(deal == null ? text(banner) : item(deal, branch(deal, OldBackend.param(banner, "branchId")), user));
                }
                for (JsonObject deal : sorted(all(), "created", false)) {
                    if (flag(deal, "new")) newDeals.add(item(deal, branch(deal, ""), user));
                    if (flag(deal, "featured")) featured.add(item(deal, branch(deal, ""), user));
                }
                data.add("bannerDeals", bannerDeals);
                data.add("newDeals", newDeals);
                data.add("featuredDeals", featured);
                data.addProperty("newDealsCount", String.valueOf(newDeals.size()));
                data.addProperty("featuredDealsCount", String.valueOf(featured.size()));
                return OldBackend.envelope("200", "Success", data);
            }
            case "mob/favourite/toggle": {
                JsonObject deal = byId(deals, "id", OldBackend.param(call, "dealId"));
                if (user == null) return OldBackend.envelope("401", "Please sign in", null);
                if (deal == null) return OldBackend.envelope("404", "No such deal", null);
                JsonArray favourites = user.has("favourites") ? user.getAsJsonArray("favourites") : new JsonArray();
                user.add("favourites", favourites);
                boolean favourite = !favourites.remove(deal.get("id"));
                if (favourite) favourites.add(deal.get("id"));
                JsonObject data = new JsonObject();
                data.add("dealId", deal.get("id"));
                data.addProperty("favourite", favourite);
                return OldBackend.envelope("200", "Success", data);
            }
            case "mob/deals":
                return list(call, user, user != null && "Retail_User".equals(user.get("role").getAsString())
                        ? user.getAsJsonObject("profile").get("companyId") : null);
            case "mob/deals/search":
                return list(call, user, null);
            case "mob/deals/public":
            case "mob/deals/search/guest":
                return list(call, null, null);
            case "mob/deals/location": {
                JsonObject answer = OldBackend.envelope("200", "Success", new JsonArray());
                for (JsonObject deal : all()) {
                    JsonObject branch = branch(deal, OldBackend.param(call, "locationId"));
                    if (branch.get("branchId").getAsString().equals(OldBackend.param(call, "locationId"))) answer.getAsJsonArray("data").add(branch2(deal, branch));
                }
                return answer;
            }
            case "mob/deal": {
                JsonObject deal = byId(deals, "id", OldBackend.param(call, "dealId"));
                if (deal == null) return OldBackend.envelope("404", "No such deal", null);
                return OldBackend.envelope("200", "Success", item(deal, branch(deal, OldBackend.param(call, "branchId")), user));
            }
            case "mob/deal/branches": {
                JsonObject deal = byId(deals, "id", OldBackend.param(call, "dealId"));
                if (deal == null) return OldBackend.envelope("404", "No such deal", null);
                JsonArray branches = new JsonArray();
                for (JsonElement b : deal.getAsJsonArray("branches")) {
                    if (!b.getAsJsonObject().get("branchId").getAsString().equals(OldBackend.param(call, "branchId"))) branches.add(branch2(deal, b.getAsJsonObject()));
                }
                return withList("branches", branches);
            }
            case "mob/deal/reviews": {
                String dealId = OldBackend.param(call, "dealId");
                if (byId(deals, "id", dealId) == null) return OldBackend.envelope("404", "No such deal", null);
                JsonArray list = reviews.has(dealId) ? reviews.getAsJsonArray(dealId) : new JsonArray();
                reviews.add(dealId, list);
                if (call.has("comment")) {
                    if (user == null) return OldBackend.envelope("401", "Please sign in", null);
                    JsonObject profile = user.getAsJsonObject("profile");
                    JsonObject review = new JsonObject();
                    review.addProperty("id", list.size() + 1);
                    review.addProperty("username", OldBackend.param(profile, "firstName") + " " + OldBackend.param(profile, "lastName").charAt(0) + ".");
                    review.addProperty("rating", call.get("rating").getAsFloat());
                    review.addProperty("review", OldBackend.param(call, "comment"));
                    review.addProperty("date", LocalDate.now().toString());
                    review.addProperty("imageUrl", "");
                    list.add(review);
                }
                return withList("reviews", (JsonArray) text(list));
            }
            case "mob/categories": {
                JsonArray out = new JsonArray();
                for (JsonElement c : categories) {
                    JsonObject category = (JsonObject) text(c);
                    category.addProperty("hasColor", true);
                    category.addProperty("dealCount", count("categoryId", category.get("id")));
                    for (JsonElement sub : category.getAsJsonArray("subCategories")) {
                        sub.getAsJsonObject().addProperty("dealCount", count("subCategoryId", sub.getAsJsonObject().get("id")));
                    }
                    out.add(category);
                }
                return withList("categories", out);
            }
            case "mob/countries":
                return withList("countries", (JsonArray) text(countries));
            case "mob/cities":
                return withList("cities", where(cities, "countryId", OldBackend.param(call, "countryId")));
            case "mob/companies":
                return withList("companies", (JsonArray) text(companies));
            case "mob/malls":
                return withList("malls", where(malls, "cityId", OldBackend.param(call, "cityId")));
            case "mob/track":
                tracked.add(call);
                return OldBackend.envelope("200", "Success", new JsonObject());
            case "mob/happiness/meter":
                happiness.add(call);
                return OldBackend.envelope("200", "Thank you", new JsonObject());
            default:
                return null;
        }
    }

    /** A page of the deals that match the call's filters (only the company's when one is given). */
    private JsonObject list(JsonObject call, JsonObject user, JsonElement company) {
        List<JsonObject> found = new ArrayList<>();
        String type = OldBackend.param(call, "dealType"), text = OldBackend.param(call, "text").toLowerCase();
        JsonElement favourites = user == null ? null : user.get("favourites");
        for (JsonObject deal : all()) {
            JsonObject branch = null;
            for (JsonElement b : deal.getAsJsonArray("branches")) {
                if (branch == null && matches(b.getAsJsonObject(), "cityId", OldBackend.param(call, "cityId"))
                        && matches(b.getAsJsonObject(), "mallId", OldBackend.param(call, "mallId"))
                        && (OldBackend.param(call, "countryId").isEmpty() || matches(byId(cities, "id", OldBackend.param(b.getAsJsonObject(), "cityId")), "countryId", OldBackend.param(call, "countryId")))) {
                    branch = b.getAsJsonObject();
                }
            }
            JsonObject item = branch == null ? null : item(deal, branch, user);
            if (item == null
                    || ("new".equals(type) || "featured".equals(type) || "specialOffer".equals(type)) && !flag(deal, type)
                    || "favourite".equals(type) && (favourites == null || !favourites.getAsJsonArray().contains(deal.get("id")))
                    || company != null && !company.equals(deal.get("companyId"))
                    || !text.isEmpty() && !(OldBackend.param(item, "name") + " " + OldBackend.param(item, "description")).toLowerCase().contains(text)
                    || !within(item, "discountTo", call, "lowerRange", "upperRange")
                    || !within(item, "rating", call, "lowerRate", "upperRate")
                    || call.get("rating").getAsFloat() > 0 && item.get("rating").getAsFloat() < call.get("rating").getAsFloat()
                    || call.get("categoryId").getAsInt() > 0 && call.get("categoryId").getAsInt() != deal.get("categoryId").getAsInt()
                    || !ids(call, "subCategoryIds").isEmpty() && !ids(call, "subCategoryIds").contains(deal.get("subCategoryId"))
                    || !ids(call, "companyIds").isEmpty() && !ids(call, "companyIds").contains(deal.get("companyId"))) {
                continue;
            }
            item.addProperty("created", deal.get("created").getAsString());
            found.add(item);
        }
        String sortField = OldBackend.param(call, "sortField");
        found.sort(Comparator.comparing((JsonObject d) -> "deal_value".equals(sortField) ? String.format("%05d", number(d, "discountTo"))
                : "avg_rating".equals(sortField) ? String.valueOf(d.get("rating").getAsFloat()) : d.get("created").getAsString()));
        if (!"ASC".equalsIgnoreCase(OldBackend.param(call, "sortOrder"))) java.util.Collections.reverse(found);
        if (!OldBackend.param(call, "latitude").isEmpty() && !OldBackend.param(call, "longitude").isEmpty()) {
            double lat = Double.parseDouble(OldBackend.param(call, "latitude")), lng = Double.parseDouble(OldBackend.param(call, "longitude"));
            found.sort(Comparator.comparingDouble(d -> Math.hypot(d.get("latitude").getAsDouble() - lat, d.get("longitude").getAsDouble() - lng)));
        }
        int page = Integer.parseInt(OldBackend.param(call, "page")), size = Integer.parseInt(OldBackend.param(call, "pageSize"));
        JsonArray pageDeals = new JsonArray();
        for (int i = (page - 1) * size; i < Math.min(found.size(), page * size); i++) pageDeals.add(found.get(i));
        JsonObject answer = withList("deals", pageDeals), total = new JsonObject();
        total.addProperty("total", found.size());
        answer.add("meta", total);
        answer.add("pagination", total);
        return answer;
    }

    /** A deal at a branch, with the names each screen reads it under. */
    private JsonObject item(JsonObject deal, JsonObject branch, JsonObject user) {
        JsonObject company = byId(companies, "id", OldBackend.param(deal, "companyId"));
        JsonObject category = byId(categories, "id", OldBackend.param(deal, "categoryId"));
        JsonObject item = (JsonObject) text(deal);
        item.remove("branches");
        for (String key : new String[]{"phone", "website", "facebook", "twitter", "instagram"}) {
            if (company.has(key)) item.add(key, company.get(key));
        }
        item.add("dealId", deal.get("id"));
        item.add("merchantId", deal.get("companyId"));
        item.add("branchId", branch.get("branchId"));
        item.add("latitude", branch.get("latitude"));
        item.add("longitude", branch.get("longitude"));
        item.add("location", text(branch.get("name")));
        item.add("categoryName", text(category.get("name")));
        item.add("categoryColor", category.get("color"));
        item.add("companyDescription", text(company.get("description")));
        item.add("imageUrl", text(new JsonPrimitive("{base}images/old-" + deal.get("id").getAsString() + ".png")));
        item.addProperty("rating", rating(deal));
        item.addProperty("viewsCount", String.valueOf(tracked.stream().filter(t -> OldBackend.param(t, "path").startsWith("/deals/" + deal.get("id").getAsString() + "/")).count()));
        item.addProperty("favourite", user != null && user.has("favourites") && user.getAsJsonArray("favourites").contains(deal.get("id")));
        return item;
    }

    /** A deal at a branch as a branch list shows it: the branch's name and place. */
    private JsonObject branch2(JsonObject deal, JsonObject branch) {
        JsonObject item = item(deal, branch, null), out = new JsonObject();
        for (String key : new String[]{"dealId", "branchId", "categoryName", "categoryColor", "imageUrl", "discountFrom", "discountTo", "startDate", "endDate", "rating", "specialOffer"}) {
            if (item.has(key)) out.add(key, item.get(key));
        }
        out.add("name", item.get("location"));
        JsonObject city = byId(cities, "id", OldBackend.param(branch, "cityId"));
        out.add("location", city == null ? item.get("location") : text(city.get("name")));
        return out;
    }

    private float rating(JsonObject deal) {
        JsonArray list = reviews.has(deal.get("id").getAsString()) ? reviews.getAsJsonArray(deal.get("id").getAsString()) : new JsonArray();
        float sum = 0;
        for (JsonElement r : list) sum += r.getAsJsonObject().get("rating").getAsFloat();
        return list.isEmpty() ? 0 : sum / list.size();
    }

    private List<JsonObject> all() {
        List<JsonObject> list = new ArrayList<>();
        for (JsonElement d : deals) list.add(d.getAsJsonObject());
        return list;
    }

    private static List<JsonObject> sorted(List<JsonObject> list, String key, boolean ascending) {
        list.sort(Comparator.comparing(d -> d.get(key).getAsString()));
        if (!ascending) java.util.Collections.reverse(list);
        return list;
    }

    /** The deal's branch of this id, else its first. */
    private static JsonObject branch(JsonObject deal, String branchId) {
        JsonObject found = byId(deal.getAsJsonArray("branches"), "branchId", branchId);
        return found != null ? found : deal.getAsJsonArray("branches").get(0).getAsJsonObject();
    }

    private static JsonArray ids(JsonObject call, String key) {
        return call.has(key) && call.get(key).isJsonArray() ? call.getAsJsonArray(key) : new JsonArray();
    }

    private static boolean flag(JsonObject o, String key) {
        return o.has(key) && o.get(key).getAsBoolean();
    }

    private static int number(JsonObject o, String key) {
        return o.has(key) ? Integer.parseInt(o.get(key).getAsString()) : 0;
    }

    /** Whether a wanted value (empty for any) is the object's. */
    private static boolean matches(JsonObject o, String key, String wanted) {
        return wanted.isEmpty() || o != null && o.has(key) && !o.get(key).isJsonNull() && o.get(key).getAsString().equals(wanted);
    }

    /** Whether the item's value lies within the call's bounds (each may be empty). */
    private static boolean within(JsonObject item, String key, JsonObject call, String lower, String upper) {
        float value = item.has(key) ? Float.parseFloat(item.get(key).getAsString()) : 0;
        return (OldBackend.param(call, lower).isEmpty() || value >= Float.parseFloat(OldBackend.param(call, lower)))
                && (OldBackend.param(call, upper).isEmpty() || value <= Float.parseFloat(OldBackend.param(call, upper)));
    }

    private int count(String key, JsonElement id) {
        int n = 0;
        for (JsonElement d : deals) if (d.getAsJsonObject().get(key).equals(id)) n++;
        return n;
    }

    private static JsonObject byId(JsonArray list, String key, String id) {
        for (JsonElement e : list) {
            if (e.getAsJsonObject().has(key) && e.getAsJsonObject().get(key).getAsString().equals(id)) return e.getAsJsonObject();
        }
        return null;
    }

    private JsonArray where(JsonArray list, String key, String id) {
        JsonArray out = new JsonArray();
        for (JsonElement e : list) if (matches(e.getAsJsonObject(), key, id)) out.add(text(e));
        return out;
    }

    private static JsonObject withList(String name, JsonArray list) {
        JsonObject answer = OldBackend.envelope("200", "Success", null);
        answer.add(name, list);
        return answer;
    }

    /** A copy in the request's language, "{base}" in URLs being this server. */
    private JsonElement text(JsonElement e) {
        if (e.isJsonObject()) {
            JsonObject o = e.getAsJsonObject();
            if (o.size() == 2 && o.has("en") && o.has("ar")) return o.get(language);
            JsonObject out = new JsonObject();
            for (Map.Entry<String, JsonElement> en : o.entrySet()) out.add(en.getKey(), text(en.getValue()));
            return out;
        }
        if (e.isJsonArray()) {
            JsonArray out = new JsonArray();
            for (JsonElement item : e.getAsJsonArray()) out.add(text(item));
            return out;
        }
        if (e.isJsonPrimitive() && e.getAsJsonPrimitive().isString()) return new JsonPrimitive(e.getAsString().replace("{base}", base));
        return e;
    }
}
