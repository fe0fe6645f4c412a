// Stand-in for the older backend's account calls (paths under "mob/", answered through OldBackend):
// registration (the cities and addresses to pick, Emirates ID and e-mail checks, departments,
// employee barcodes, the companies' branches, the new member), the dashboard of a member's
// redemptions, redeeming (a branch's deals, barcodes, a redemption), inquiries (their types,
// categories and deals, a sent inquiry) and success stories, from the seed's "old" and the request.
// Texts are answered in the request's language.
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.time.LocalDate;
import java.util.ArrayList;
import java.util.List;

public class OldAccounts {

    private final JsonObject seed;
    private final JsonArray members, redemptions, barcodes, stories;
    private final List<JsonObject> inquiries = new ArrayList<>();
    private String language = "en", base = "";

    OldAccounts(JsonObject seed) {
        this.seed = seed;
        members = seed.getAsJsonArray("members");
        redemptions = seed.getAsJsonArray("redemptions");
        barcodes = seed.getAsJsonArray("barcodes");
        stories = seed.getAsJsonArray("stories");
        // A seeded redemption's day is given as days before the stand-in's start.
        for (JsonElement r : redemptions) {
            JsonObject o = r.getAsJsonObject();
            if (o.has("daysAgo")) o.addProperty("date", LocalDate.now().minusDays(o.remove("daysAgo").getAsInt()) + "T10:00:00.000+0400");
        }
    }

    /** The inquiries sent so far, in order. */
    public synchronized List<JsonObject> inquiries() { return new ArrayList<>(inquiries); }

    /** The redemptions made so far, the seed's first. */
    public synchronized List<JsonObject> redemptions() {
        List<JsonObject> list = new ArrayList<>();
        for (JsonElement r : redemptions) list.add(r.getAsJsonObject());
        return list;
    }

    /** The answer to an account call, or null when the path is not one. */
    synchronized JsonObject answer(String path, JsonObject call, JsonObject user, String language, String base) {
        this.language = language;
        this.base = base;
        switch (path) {
            case "mob/dashboard":
                if (user == null) return OldBackend.envelope("401", "Please sign in", null);
                return OldBackend.envelope("200", "Success", dashboard(user, OldBackend.param(call, "dealType"), OldBackend.param(call, "filterDate")));
            case "mob/registration/cities": {
                JsonObject country = byId(seed.getAsJsonArray("countries"), "code", OldBackend.param(call, "code"));
                JsonArray cities = new JsonArray();
                for (JsonElement c : seed.getAsJsonArray("cities")) {
                    if (country != null && c.getAsJsonObject().get("countryId").equals(country.get("id"))) cities.add(named(c.getAsJsonObject()));
                }
                return withList("cities", cities);
            }
            case "mob/registration/locations": {
                JsonArray locations = new JsonArray();
                for (JsonElement l : seed.getAsJsonArray("locations")) {
                    if (l.getAsJsonObject().get("cityId").getAsString().equals(OldBackend.param(call, "cityId"))) locations.add(named(l.getAsJsonObject()));
                }
                return withList("locations", locations);
            }
            case "mob/registration/emirates-id": {
                String id = OldBackend.param(call, "id");
                boolean valid = id.replace("-", "").matches("784\\d{12}") && memberWith("emiratesId", id.replace("-", "")) == null;
                return OldBackend.envelope("200", valid ? "The Emirates ID is valid" : "This Emirates ID is not valid or already registered", validity(valid, null));
            }
            case "mob/registration/email": {
                boolean free = memberWith("email", OldBackend.param(call, "email")) == null;
                JsonObject flag = new JsonObject();
                flag.addProperty("flag", String.valueOf(free));
                return OldBackend.envelope(free ? "200" : "409", free ? "The e-mail is available" : "This e-mail is already registered", flag);
            }
            case "mob/departments":
                return OldBackend.envelope("200", "Success", texts(seed.getAsJsonArray("departments")));
            case "mob/barcode/validate": {
                JsonObject barcode = byId(barcodes, "code", OldBackend.param(call, "code"));
                boolean valid = barcode != null && (call.has("userId") && !OldBackend.param(call, "userId").isEmpty() || !barcode.has("userId"));
                return OldBackend.envelope("200", valid ? "The barcode is valid" : "The barcode is not valid", validity(valid, barcode == null ? null : barcode.get("name").getAsString()));
            }
            case "mob/redeem/barcode": {
                JsonObject barcode = byId(barcodes, "code", OldBackend.param(call, "code"));
                if (barcode == null || !barcode.has("userId")) return OldBackend.envelope("404", "The barcode is not valid", null);
                if (!barcode.get("userId").getAsString().equals(OldBackend.param(call, "userId"))) return OldBackend.envelope("403", "The barcode is not yours", null);
                return OldBackend.envelope("200", "The barcode is accepted", new JsonObject());
            }
            case "mob/company/branches": {
                JsonArray branches = new JsonArray();
                for (JsonElement d : seed.getAsJsonArray("deals")) {
                    if (!d.getAsJsonObject().get("companyId").getAsString().equals(OldBackend.param(call, "companyId"))) continue;
                    for (JsonElement b : d.getAsJsonObject().getAsJsonArray("branches")) {
                        JsonObject branch = new JsonObject();
                        branch.add("id", b.getAsJsonObject().get("branchId"));
                        branch.addProperty("name", text(b.getAsJsonObject().get("name")));
                        branches.add(branch);
                    }
                }
                return OldBackend.envelope("200", "Success", branches);
            }
            case "mob/register":
                return register(call);
            case "mob/redeem/deals": {
                JsonArray items = new JsonArray();
                for (JsonElement d : seed.getAsJsonArray("deals")) {
                    JsonObject deal = d.getAsJsonObject();
                    if (branch(deal, OldBackend.param(call, "branchId")) == null) continue;
                    JsonObject item = new JsonObject();
                    item.addProperty("id", deal.get("id").getAsString());
                    item.addProperty("name", text(deal.get("name")));
                    items.add(item);
                }
                return OldBackend.envelope("200", "Success", items);
            }
            case "mob/redeem":
                if (user == null) return OldBackend.envelope("401", "Please sign in", null);
                return redeem(call, user);
            case "mob/inquiry/types":
                return OldBackend.envelope("200", "Success", texts(seed.getAsJsonArray("inquiry_types")));
            case "mob/inquiry/categories": {
                JsonArray groups = new JsonArray();
                for (JsonElement c : seed.getAsJsonArray("categories")) {
                    JsonObject group = new JsonObject();
                    group.addProperty("name", text(c.getAsJsonObject().get("name")));
                    group.add("items", texts(c.getAsJsonObject().getAsJsonArray("subCategories")));
                    groups.add(group);
                }
                return OldBackend.envelope("200", "Success", groups);
            }
            case "mob/inquiry/deals": {
                JsonArray items = new JsonArray();
                for (JsonElement d : seed.getAsJsonArray("deals")) {
                    JsonObject deal = d.getAsJsonObject();
                    String category = deal.get("subCategoryId").getAsString();
                    if (!OldBackend.param(call, "categoryId").equals("-1") && !OldBackend.param(call, "categoryId").equals(category)) continue;
                    JsonObject item = new JsonObject();
                    item.addProperty("id", deal.get("id").getAsString());
                    item.addProperty("dealId", deal.get("id").getAsString() + "-" + deal.get("companyId").getAsString() + "-" + category);
                    item.addProperty("name", text(deal.get("name")));
                    items.add(item);
                }
                return OldBackend.envelope("200", "Success", items);
            }
            case "mob/inquiry":
                if (OldBackend.param(call, "email").isEmpty() || OldBackend.param(call, "query").isEmpty()) return OldBackend.envelope("400", "The e-mail and message are needed", null);
                inquiries.add(call);
                return OldBackend.envelope("200", "Your request has been sent", new JsonObject());
            case "mob/success-stories": {
                int page = Integer.parseInt(OldBackend.param(call, "page")), size = Integer.parseInt(OldBackend.param(call, "size"));
                List<JsonObject> sorted = new ArrayList<>();
                for (JsonElement story : stories) sorted.add(story.getAsJsonObject());
                sorted.sort((x, y) -> "asc".equalsIgnoreCase(OldBackend.param(call, "sortOrder")) ? x.get("id").getAsInt() - y.get("id").getAsInt() : y.get("id").getAsInt() - x.get("id").getAsInt());
                JsonArray list = new JsonArray();
                for (int i = (page - 1) * size; i < Math.min(sorted.size(), page * size); i++) {
                    JsonObject story = named(sorted.get(i));
                    story.remove("description");
                    story.remove("videoUrl");
                    list.add(story);
                }
                JsonObject answer = withList("stories", list);
                JsonObject pagination = new JsonObject();
                pagination.addProperty("totalCount", sorted.size());
                answer.add("pagination", pagination);
                return answer;
            }
            case "mob/success-story": {
                JsonObject story = byId(stories, "id", OldBackend.param(call, "id"));
                if (story == null) return OldBackend.envelope("404", "No such story", null);
                JsonObject detail = new JsonObject();
                detail.addProperty("title", text(story.get("title")));
                detail.add("date", story.get("date"));
                detail.addProperty("description", text(story.get("description")));
                if (story.has("youtubeLink")) detail.add("videoUrl", story.get("youtubeLink"));
                return OldBackend.envelope("200", "Success", detail);
            }
            default:
                return null;
        }
    }

    /** A new member from the registration form, who can then sign in with the e-mail and password. */
    private JsonObject register(JsonObject call) {
        String email = OldBackend.param(call, "email");
        if (email.isEmpty() || memberWith("email", email) != null) return OldBackend.envelope("409", "This e-mail is already registered", null);
        boolean retailer = "RETAIL_USER".equals(OldBackend.param(call, "role"));
        JsonObject profile = new JsonObject();
        int userId = 100;
        for (JsonElement m : members) userId = Math.max(userId, m.getAsJsonObject().getAsJsonObject("profile").get("userId").getAsInt() + 1);
        profile.addProperty("userId", userId);
        for (String key : new String[]{"firstName", "lastName", "email", "mobileNumber", "emiratesId", "address", "preferredLanguage"}) {
            if (call.has(key) && !call.get(key).isJsonNull()) profile.add(key, call.get(key));
        }
        profile.addProperty("userType", retailer ? "retail_user" : "User");
        if (retailer) profile.add("companyId", call.get("companyId"));
        JsonObject member = new JsonObject();
        member.addProperty("email", email);
        member.add("password", call.get("password"));
        member.addProperty("role", retailer ? "Retail_User" : "User");
        member.add("profile", profile);
        members.add(member);
        return OldBackend.envelope("200", "Thank you for registering, you can sign in now", null);
    }

    /**
     * A retailer redeems one of its company's deals for the employee whose barcode is given; an
     * employee redeems a deal at a branch with their own barcode.
     */
    private JsonObject redeem(JsonObject call, JsonObject user) {
        JsonObject barcode = byId(barcodes, "code", OldBackend.param(call, "barcode"));
        if (barcode == null || !barcode.has("userId")) return OldBackend.envelope("404", "The barcode is not valid", null);
        JsonObject deal = byId(seed.getAsJsonArray("deals"), "id", OldBackend.param(call, "dealId"));
        if (deal == null) return OldBackend.envelope("404", "The deal was not found", null);
        JsonObject profile = user.getAsJsonObject("profile");
        if (profile.has("companyId") ? !deal.get("companyId").equals(profile.get("companyId")) : !barcode.get("userId").equals(profile.get("userId")))
            return OldBackend.envelope("403", profile.has("companyId") ? "This deal is not your company's" : "The barcode is not yours", null);
        String branchId = OldBackend.param(call, "branchId");
        JsonObject branch = branchId.isEmpty() ? deal.getAsJsonArray("branches").get(0).getAsJsonObject() : branch(deal, branchId);
        if (branch == null) return OldBackend.envelope("404", "The branch was not found", null);
        double total = Double.parseDouble(OldBackend.param(call, "totalAmount"));
        double after = Double.parseDouble(OldBackend.param(call, "amountAfterRedeem"));
        JsonObject redemption = new JsonObject();
        redemption.add("userId", barcode.get("userId"));
        redemption.add("dealId", deal.get("id"));
        redemption.add("branchId", branch.get("branchId"));
        redemption.addProperty("date", LocalDate.now() + "T10:00:00.000+0400");
        redemption.addProperty("totalAmount", total);
        redemption.addProperty("savedAmount", total - after);
        redemption.addProperty("discountPercentage", OldBackend.param(call, "discountPercentage"));
        redemptions.add(redemption);
        return OldBackend.envelope("200", "The deal is redeemed", null);
    }

    /** A member's redemptions (availed) or, for a retailer, those at its company (sold), of the filter's day or week. */
    private JsonObject dashboard(JsonObject user, String dealType, String filterDate) {
        boolean sold = "sold".equals(dealType);
        JsonObject profile = user.getAsJsonObject("profile");
        JsonArray rows = new JsonArray();
        double total = 0;
        LocalDate today = LocalDate.now();
        for (JsonElement r : redemptions) {
            JsonObject redemption = r.getAsJsonObject();
            JsonObject deal = byId(seed.getAsJsonArray("deals"), "id", redemption.get("dealId").getAsString());
            boolean mine = sold ? profile.has("companyId") && deal.get("companyId").equals(profile.get("companyId"))
                    : redemption.get("userId").equals(profile.get("userId"));
            LocalDate day = LocalDate.parse(redemption.get("date").getAsString().substring(0, 10));
            boolean inRange = filterDate.isEmpty() || (filterDate.equals("7") ? !day.isBefore(today.minusDays(7))
                    : day.equals(today.minusDays(Integer.parseInt(filterDate))));
            if (!mine || !inRange) continue;
            JsonObject branch = branch(deal, redemption.get("branchId").getAsString());
            JsonObject member = memberById(redemption.get("userId"));
            JsonObject row = new JsonObject();
            row.add("dealId", deal.get("id"));
            row.add("branchId", branch.get("branchId"));
            row.addProperty("dealName", text(deal.get("name")));
            row.addProperty("branchName", text(branch.get("name")));
            row.addProperty("city", text(byId(seed.getAsJsonArray("cities"), "id", branch.get("cityId").getAsString()).get("name")));
            row.add("date", redemption.get("date"));
            row.add("totalAmount", redemption.get("totalAmount"));
            row.add("savedAmount", redemption.get("savedAmount"));
            row.add("discountPercent", redemption.get("discountPercentage"));
            row.addProperty("userName", member.getAsJsonObject("profile").get("firstName").getAsString());
            row.addProperty("active", LocalDate.parse(deal.get("endDate").getAsString().substring(0, 10)).isAfter(today));
            row.addProperty("specialDeal", deal.has("specialOffer") && deal.get("specialOffer").getAsBoolean());
            row.addProperty("imageUrl", (deal.has("images") ? deal.getAsJsonArray("images").get(0).getAsString() : "{base}images/old-" + deal.get("id").getAsString() + ".png").replace("{base}", base));
            rows.add(row);
            total += redemption.get(sold ? "totalAmount" : "savedAmount").getAsDouble();
        }
        JsonObject data = new JsonObject();
        data.addProperty(sold ? "totalSold" : "totalAvailed", rows.size());
        data.addProperty(sold ? "totalSales" : "totalSaved", total);
        data.add(sold ? "soldDeals" : "availedDeals", rows);
        return data;
    }

    private JsonObject memberWith(String key, String value) {
        for (JsonElement m : members) {
            JsonObject profile = m.getAsJsonObject().getAsJsonObject("profile");
            if (profile.has(key) && profile.get(key).getAsString().replace("-", "").equalsIgnoreCase(value)) return m.getAsJsonObject();
        }
        return null;
    }

    private static JsonObject validity(boolean valid, String name) {
        JsonObject data = new JsonObject();
        data.addProperty("valid", String.valueOf(valid));
        if (name != null) data.addProperty("name", name);
        return data;
    }

    private static JsonObject withList(String name, JsonArray list) {
        JsonObject answer = OldBackend.envelope("200", "Success", null);
        answer.add(name, list);
        return answer;
    }

    /** An item with its texts in the request's language. */
    private JsonObject named(JsonObject item) {
        JsonObject out = new JsonObject();
        for (String key : item.keySet()) {
            JsonElement v = item.get(key);
            if (v.isJsonObject() && v.getAsJsonObject().has("en")) out.addProperty(key, text(v));
            else if (v.isJsonPrimitive() && v.getAsString().contains("{base}")) out.addProperty(key, v.getAsString().replace("{base}", base));
            else out.add(key, v);
        }
        return out;
    }

    private JsonArray texts(JsonArray items) {
        JsonArray out = new JsonArray();
        for (JsonElement item : items) out.add(named(item.getAsJsonObject()));
        return out;
    }

    private JsonObject memberById(JsonElement userId) {
        for (JsonElement m : members) if (m.getAsJsonObject().getAsJsonObject("profile").get("userId").equals(userId)) return m.getAsJsonObject();
        return null;
    }

    private static JsonObject branch(JsonObject deal, String branchId) {
        return byId(deal.getAsJsonArray("branches"), "branchId", branchId);
    }

    private static JsonObject byId(JsonArray list, String key, String id) {
        for (JsonElement e : list) if (e.getAsJsonObject().get(key).getAsString().equals(id)) return e.getAsJsonObject();
        return null;
    }

    /** A text of the seed in the request's language ({"en": ..., "ar": ...}), or the plain value. */
    private String text(JsonElement e) {
        return e.isJsonObject() ? e.getAsJsonObject().get(language).getAsString() : e.getAsString();
    }
}
