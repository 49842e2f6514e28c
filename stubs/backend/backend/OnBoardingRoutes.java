/*
 * Backend stand-in: the onboarding endpoints (onboarding.network.OnBoardingApiService): the
 * onboarding copy, serviceable zones, features and their plans, a point's serviceable locality,
 * registering a personal or home user, completing a personal profile, and home and apartment
 * requests.
 *
 * Catalogue collections, seeded at start when empty (tests may replace them):
 *   "onboarding_copyright" (one document: the screens' copy), "features" {id, type, order, ...},
 *   "feature_plans" {id, feature_id, type, order, ...}, "zones" {id, title, center, coordinates},
 *   "localities" {id, name, coordinates}. Outlines are closed rings of [latitude, longitude] pairs
 *   (the last pair repeats the first), as the app reads them.
 * Requests kept: "home_requests", "apartment_requests".
 * Registration stores the profile on the user (CommonRoutes: feature, plan, name, email,
 * property_address) and starts a session; the profile's screen follows from what is stored.
 */
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.UUID;

public final class OnBoardingRoutes {

    private OnBoardingRoutes() {
    }

    public static void register(Backend b) {
        seed(b);

        b.route("GET", "/ums/v1/copyright/onboarding", req -> {
            requireToken(b, req);
            List<JsonObject> copy = b.collection("onboarding_copyright");
            if (copy.isEmpty()) throw new Backend.HttpError(404, Backend.error("No onboarding copy"));
            return data(copy.get(0).deepCopy());
        });

        b.route("GET", "/ums/v1/onboarding/zones", req -> {
            requireToken(b, req);
            JsonArray data = new JsonArray();
            JsonArray tags = new JsonArray();
            for (JsonObject zone : b.collection("zones")) {
                JsonObject outline = new JsonObject();
                outline.add("coordinates", zone.get("coordinates").deepCopy());
                data.add(outline);
                JsonObject tag = new JsonObject();
                tag.add("title", zone.get("title"));
                tag.add("center", zone.get("center").deepCopy());
                tags.add(tag);
            }
            int guards = 0;
            for (JsonObject g : b.collection("guards")) {
                if (!g.has("latitude") || !g.has("longitude")) continue;
                for (JsonObject zone : b.collection("zones")) {
                    if (inside(g.get("latitude").getAsDouble(), g.get("longitude").getAsDouble(), zone.getAsJsonArray("coordinates"))) {
                        guards++;
                        break;
                    }
                }
            }
            JsonObject meta = new JsonObject();
            meta.addProperty("total_guard", guards);
            meta.add("tags", tags);
            JsonObject resp = new JsonObject();
            resp.add("data", data);
            resp.add("meta", meta);
            return resp;
        });

        b.route("GET", "/ums/v1/onboarding/features", req -> {
            requireToken(b, req);
            JsonArray features = new JsonArray();
            for (JsonObject f : sorted(b.collection("features"))) features.add(f.deepCopy());
            return data(features);
        });

        b.route("GET", "/ums/v1/onboarding/features/{feature_id}/plans", req -> {
            requireToken(b, req);
            JsonObject feature = byId(b.collection("features"), req.params.get("feature_id"));
            if (feature == null) throw new Backend.HttpError(404, Backend.error("No such feature"));
            JsonArray plans = new JsonArray();
            for (JsonObject p : sorted(b.collection("feature_plans"))) {
                if (feature.get("id").getAsString().equals(string(p, "feature_id"))) plans.add(p.deepCopy());
            }
            return data(plans);
        });

        b.route("POST", "/ums/v1/onboarding/area", req -> {
            requireToken(b, req);
            JsonObject body = req.json();
            if (!body.has("latitude") || !body.has("longitude")) {
                throw new Backend.HttpError(400, Backend.error("latitude and longitude are required"));
            }
            JsonObject locality = localityAt(b, body.get("latitude").getAsDouble(), body.get("longitude").getAsDouble());
            JsonObject area = new JsonObject();
            area.addProperty("is_available", locality != null);
            area.add("locality", locality == null ? null : locality.deepCopy());
            return data(area);
        });

        b.route("POST", "/ums/v1/onboarding/register/personal", req -> {
            requireToken(b, req);
            JsonObject body = req.json();
            String phone = required(body, "phone_number");
            JsonObject feature = featureOfType(b, string(body, "feature_id"), "personal");
            JsonObject plan = planOf(b, feature, string(body, "plan_id"));
            JsonObject user = CommonRoutes.findOrCreateUser(b, phone, string(body, "dial_code"));
            user.add("feature", ref(feature));
            user.add("plan", ref(plan));
            referral(b, user, string(body, "referral_code"));
            return data(CommonRoutes.issueTokens(b, phone));
        });

        b.route("POST", "/ums/v1/onboarding/register/home", req -> {
            requireToken(b, req);
            JsonObject body = req.json();
            String phone = required(body, "phone_number");
            String name = required(body, "name");
            String email = required(body, "email");
            String address = required(body, "address");
            JsonObject feature = featureOfType(b, string(body, "feature_id"), "home");
            JsonObject plan = planOf(b, feature, string(body, "plan_id"));
            JsonObject locality = byId(b.collection("localities"), string(body, "locality_id"));
            if (locality == null) throw new Backend.HttpError(422, Backend.error("This locality is not serviceable"));
            if (!body.has("latitude") || body.get("latitude").isJsonNull()
                    || !body.has("longitude") || body.get("longitude").isJsonNull()) {
                throw new Backend.HttpError(400, Backend.error("The home's location is required"));
            }
            JsonObject user = CommonRoutes.findOrCreateUser(b, phone, string(body, "dial_code"));
            user.addProperty("name", name);
            user.addProperty("email", email);
            user.add("feature", ref(feature));
            user.add("plan", ref(plan));
            JsonObject property = new JsonObject();
            property.addProperty("address", address);
            property.add("street", body.get("street"));
            property.add("landmark", body.get("landmark"));
            property.add("latitude", body.get("latitude"));
            property.add("longitude", body.get("longitude"));
            property.add("place_id", body.get("place_id"));
            property.add("locality_id", locality.get("id"));
            user.add("property_address", property);
            referral(b, user, string(body, "referral_code"));
            return data(CommonRoutes.issueTokens(b, phone));
        });

        b.route("PUT", "/ums/v1/onboarding/profile/personal", req -> {
            JsonObject user = CommonRoutes.currentUser(b, req);
            JsonObject body = req.json();
            String name = required(body, "name");
            String email = required(body, "email");
            user.addProperty("name", name);
            user.addProperty("email", email);
            return data(CommonRoutes.profile(user));
        });

        b.route("POST", "/ums/v1/onboarding/request/home", req -> {
            requireToken(b, req);
            JsonObject body = req.json();
            JsonObject request = new JsonObject();
            request.addProperty("id", UUID.randomUUID().toString());
            request.addProperty("name", required(body, "name"));
            request.addProperty("email", required(body, "email"));
            request.addProperty("phone", required(body, "phone_number"));
            request.add("dial_code", body.get("dial_code"));
            request.add("feature_id", body.get("feature_id"));
            if (!body.has("latitude") || body.get("latitude").isJsonNull()
                    || !body.has("longitude") || body.get("longitude").isJsonNull()) {
                throw new Backend.HttpError(400, Backend.error("The home's location is required"));
            }
            request.add("latitude", body.get("latitude"));
            request.add("longitude", body.get("longitude"));
            request.addProperty("created_at", System.currentTimeMillis());
            b.collection("home_requests").add(request);
            return data(request.deepCopy());
        });

        b.route("POST", "/ums/v1/onboarding/request/apartment", req -> {
            requireToken(b, req);
            JsonObject body = req.json();
            JsonObject feature = featureOfType(b, string(body, "feature_id"), "apartment");
            JsonObject request = new JsonObject();
            request.addProperty("id", UUID.randomUUID().toString());
            request.addProperty("name", required(body, "name"));
            request.addProperty("email", required(body, "email"));
            request.addProperty("flats", required(body, "flats"));
            request.addProperty("area", required(body, "area"));
            request.addProperty("phone", required(body, "phone_number"));
            request.add("dial_code", body.get("dial_code"));
            request.add("feature_id", feature.get("id"));
            request.addProperty("created_at", System.currentTimeMillis());
            b.collection("apartment_requests").add(request);
            return data(request.deepCopy());
        });
    }

    /**
     * Onboarding runs before the user has a token of their own: a user token or a temporary token
     * (AuthRoutes' "temporary_tokens" collection, {token, expire_at}) is let through; anything else
     * answers 401, which makes the app fetch a new temporary token.
     */
    static void requireToken(Backend b, Backend.Request req) {
        String auth = req.header("Authorization");
        String token = auth == null ? null : auth.replaceFirst("(?i)^bearer\\s+", "").trim();
        if (token != null && !token.isEmpty()) {
            if (b.tokens.containsKey(token)) return;
            for (JsonObject t : b.collection("temporary_tokens")) {
                if (token.equals(string(t, "token"))
                        && (!t.has("expire_at") || t.get("expire_at").getAsLong() > System.currentTimeMillis())) {
                    return;
                }
            }
        }
        throw new Backend.HttpError(401, CommonRoutes.error("Token is not valid", "AUTH_TOKEN_INVALID"));
    }

    /** The locality whose outline holds the point, or null. */
    static JsonObject localityAt(Backend b, double lat, double lng) {
        for (JsonObject l : b.collection("localities")) {
            if (inside(lat, lng, l.getAsJsonArray("coordinates"))) return l;
        }
        return null;
    }

    /** Even-odd ray casting over a ring of [latitude, longitude] pairs. */
    static boolean inside(double lat, double lng, JsonArray ring) {
        boolean in = false;
        int n = ring.size();
        for (int i = 0, j = n - 1; i < n; j = i++) {
            double yi = ring.get(i).getAsJsonArray().get(0).getAsDouble(), xi = ring.get(i).getAsJsonArray().get(1).getAsDouble();
            double yj = ring.get(j).getAsJsonArray().get(0).getAsDouble(), xj = ring.get(j).getAsJsonArray().get(1).getAsDouble();
            if ((yi > lat) != (yj > lat) && lng < (xj - xi) * (lat - yi) / (yj - yi) + xi) in = !in;
        }
        return in;
    }

    private static void referral(Backend b, JsonObject user, String code) {
        if (code == null || user.has("referred_by")) return;
        try {
            CommonRoutes.addReferral(b, user, code);
        } catch (Backend.HttpError e) {
            // A code that does not apply does not stop the registration.
        }
    }

    private static JsonObject featureOfType(Backend b, String id, String type) {
        JsonObject feature = byId(b.collection("features"), id);
        if (feature == null || !type.equals(string(feature, "type"))) {
            throw new Backend.HttpError(422, Backend.error("This feature cannot be chosen here"));
        }
        return feature;
    }

    private static JsonObject planOf(Backend b, JsonObject feature, String planId) {
        JsonObject plan = byId(b.collection("feature_plans"), planId);
        if (plan == null || !feature.get("id").getAsString().equals(string(plan, "feature_id"))) {
            throw new Backend.HttpError(422, Backend.error("This plan is not offered for the feature"));
        }
        return plan;
    }

    /** {id, type} of a feature or plan, as the profile carries it. */
    private static JsonObject ref(JsonObject o) {
        JsonObject r = new JsonObject();
        r.add("id", o.get("id"));
        r.add("type", o.get("type"));
        return r;
    }

    private static String required(JsonObject body, String key) {
        String value = string(body, key);
        if (value == null || value.trim().isEmpty()) throw new Backend.HttpError(400, Backend.error(key + " is required"));
        return value;
    }

    private static JsonObject byId(List<JsonObject> list, String id) {
        for (JsonObject o : list) {
            if (id != null && id.equals(string(o, "id"))) return o;
        }
        return null;
    }

    private static List<JsonObject> sorted(List<JsonObject> list) {
        List<JsonObject> copy = new ArrayList<>(list);
        copy.sort(Comparator.comparingInt(o -> o.has("order") ? o.get("order").getAsInt() : 0));
        return copy;
    }

    private static JsonObject data(JsonElement data) {
        JsonObject resp = new JsonObject();
        resp.addProperty("success", true);
        resp.add("data", data);
        return resp;
    }

    private static String string(JsonObject o, String key) {
        JsonElement e = o == null ? null : o.get(key);
        return e == null || !e.isJsonPrimitive() ? null : e.getAsString();
    }

    // ---- catalogue ----

    private static void seed(Backend b) {
        if (b.collection("onboarding_copyright").isEmpty()) b.collection("onboarding_copyright").add(copyright());
        if (b.collection("localities").isEmpty()) {
            b.collection("localities").add(area("koramangala", "Koramangala", 12.9352, 77.6245, 0.012));
            b.collection("localities").add(area("indiranagar", "Indiranagar", 12.9784, 77.6408, 0.010));
        }
        if (b.collection("zones").isEmpty()) {
            for (JsonObject l : b.collection("localities")) {
                JsonObject zone = l.deepCopy();
                zone.add("title", zone.remove("name"));
                b.collection("zones").add(zone);
            }
        }
        if (b.collection("features").isEmpty()) {
            b.collection("features").add(feature("personal", 1, "Personal", "Security for you, wherever you are", "1E88E5"));
            b.collection("features").add(feature("home", 2, "Home", "Guards and cameras for your house", "43A047"));
            b.collection("features").add(feature("apartment", 3, "Apartment", "Security for your whole society", "8E24AA"));
        }
        if (b.collection("feature_plans").isEmpty()) {
            for (JsonObject f : b.collection("features")) {
                String type = f.get("type").getAsString();
                if (type.equals("apartment")) {
                    b.collection("feature_plans").add(plan(f, "society", 1, "Society plan", "Priced per flat", false));
                } else {
                    b.collection("feature_plans").add(plan(f, "basic", 1, "Basic", "Free for 7 days", true));
                    b.collection("feature_plans").add(plan(f, "premium", 2, "Premium", "Rs 499 a month", false));
                }
            }
        }
    }

    /** A square outline around the centre, as a closed ring. */
    private static JsonObject area(String id, String name, double lat, double lng, double half) {
        double[][] corners = {{lat - half, lng - half}, {lat - half, lng + half}, {lat + half, lng + half}, {lat + half, lng - half}, {lat - half, lng - half}};
        JsonArray ring = new JsonArray();
        for (double[] c : corners) {
            JsonArray p = new JsonArray();
            p.add(c[0]);
            p.add(c[1]);
            ring.add(p);
        }
        JsonObject center = new JsonObject();
        center.addProperty("latitude", lat);
        center.addProperty("longitude", lng);
        JsonObject o = new JsonObject();
        o.addProperty("id", id);
        o.addProperty("name", name);
        o.add("center", center);
        o.add("coordinates", ring);
        return o;
    }

    private static JsonObject style(String color, String background, String weight) {
        JsonObject s = new JsonObject();
        s.addProperty("color", color);
        s.addProperty("background_color", background);
        s.addProperty("font_size", 14);
        s.addProperty("font_weight", weight);
        return s;
    }

    private static JsonObject text(String text, String color, String weight) {
        JsonObject t = new JsonObject();
        t.add("style", style(color, null, weight));
        t.addProperty("text", text);
        return t;
    }

    private static JsonObject button(String text, String color, String background) {
        JsonObject t = new JsonObject();
        t.add("style", style(color, background, "bold"));
        t.addProperty("text", text);
        return t;
    }

    private static JsonObject image(String name) {
        JsonObject i = new JsonObject();
        i.addProperty("name", name);
        i.addProperty("url", "http://127.0.0.1:" + Backend.configuredPort() + "/static/onboarding/" + name + ".png");
        return i;
    }

    private static JsonObject feature(String type, int order, String title, String description, String colour) {
        JsonObject price = new JsonObject();
        price.add("badge", button("7 days free", "FFFFFF", colour));
        price.add("upper_hint", text("Plans from", "616161", "regular"));
        price.add("lower_hint", text("Rs 199 a month", "212121", "bold"));
        JsonObject f = new JsonObject();
        f.addProperty("id", "feature_" + type);
        f.addProperty("type", type);
        f.addProperty("order", order);
        f.addProperty("version", "1");
        f.addProperty("template_name", "feature_card");
        f.add("style", style(null, "FFFFFF", null));
        f.add("image", image("feature_" + type));
        f.add("title", text(title, "212121", "bold"));
        f.add("description", text(description, "616161", "regular"));
        f.add("price", price);
        f.add("free_trial_image", image("free_trial"));
        return f;
    }

    private static JsonObject plan(JsonObject feature, String type, int order, String title, String hint, boolean freeTrial) {
        String featureType = feature.get("type").getAsString();
        JsonObject price = new JsonObject();
        if (freeTrial) price.add("badge", button("Free trial", "FFFFFF", "43A047"));
        price.add("upper_hint", text("Price", "616161", "regular"));
        price.add("lower_hint", text(hint, "212121", "bold"));
        JsonObject header = new JsonObject();
        header.add("style", style(null, freeTrial ? "E8F5E9" : "E3F2FD", null));
        JsonArray details = new JsonArray();
        for (String d : new String[] {"Guards on patrol near you", "SOS to the nearest guard", "Incident alerts in your area"}) {
            JsonObject detail = new JsonObject();
            detail.add("icon", image("plan_detail"));
            detail.add("title", text(d, "424242", "regular"));
            details.add(detail);
        }
        JsonObject p = new JsonObject();
        p.addProperty("id", "plan_" + featureType + "_" + type);
        p.add("feature_id", feature.get("id"));
        p.addProperty("type", type);
        p.addProperty("order", order);
        p.addProperty("version", "1");
        p.addProperty("template_name", "plan_card");
        p.add("style", style(null, "FFFFFF", null));
        p.add("card_header", header);
        p.add("title", text(title, "212121", "bold"));
        p.add("price", price);
        p.add("free_trial_image", freeTrial ? image("free_trial") : null);
        p.add("details", details);
        p.add("button", button(featureType.equals("apartment") ? "Request a call" : "Choose " + title, "FFFFFF", "1E88E5"));
        return p;
    }

    private static JsonObject copyright() {
        JsonObject zones = new JsonObject();
        zones.addProperty("header_title", "Explore the areas we serve");
        zones.addProperty("search_placeholder", "Search your area");
        zones.addProperty("button_title", "Continue");
        zones.addProperty("guard_count_title", "Guards on patrol");
        zones.addProperty("serviceability_button_title", "Continue");
        zones.addProperty("serviceability_message", "We do not serve this area yet");
        JsonObject featureList = new JsonObject();
        featureList.addProperty("header_title", "What would you like to secure?");
        JsonObject address = new JsonObject();
        address.addProperty("header_title", "Where is your home?");
        address.addProperty("search_placeholder", "Search your home's location");
        address.addProperty("non_servicable_message", "We do not serve this location yet");
        address.addProperty("notify_button_title", "Notify me when you do");
        address.addProperty("snap_road_title", "Tap the road your gate opens on");
        address.addProperty("button_title", "Confirm location");
        JsonObject personalForm = new JsonObject();
        personalForm.addProperty("name_title", "Your name");
        personalForm.addProperty("email_title", "Your email");
        personalForm.addProperty("email_hint", "We send your receipts here");
        JsonObject homeForm = new JsonObject();
        homeForm.addProperty("header_title", "Tell us about your home");
        homeForm.addProperty("name_title", "Your name");
        homeForm.addProperty("email_title", "Your email");
        homeForm.addProperty("email_hint", "We send your receipts here");
        homeForm.addProperty("address_title", "House number and building");
        homeForm.addProperty("address_placeholder", "House number, building");
        homeForm.addProperty("area_title", "Street");
        homeForm.addProperty("area_placeholder", "Street name");
        homeForm.addProperty("landmark_title", "Landmark");
        homeForm.addProperty("landmark_placeholder", "Nearby landmark");
        homeForm.addProperty("locality_title", "Locality");
        homeForm.addProperty("button_title", "Register");
        JsonObject apartmentForm = new JsonObject();
        apartmentForm.addProperty("header_title", "Tell us about your apartment");
        apartmentForm.addProperty("name_title", "Apartment name");
        apartmentForm.addProperty("email_title", "Your email");
        apartmentForm.addProperty("number_of_flats_title", "Number of flats");
        apartmentForm.addProperty("area", "Area");
        apartmentForm.addProperty("button_title", "Submit details");
        JsonObject apartmentLead = new JsonObject();
        apartmentLead.addProperty("title", "Thank you");
        apartmentLead.addProperty("description", "Our team will call you shortly");
        apartmentLead.addProperty("button_title", "Done");
        JsonObject personalRegistration = new JsonObject();
        personalRegistration.addProperty("title", "Almost there");
        personalRegistration.addProperty("description", "Tell us who you are");
        personalRegistration.addProperty("button_title", "Done");
        JsonObject homeRegistration = new JsonObject();
        homeRegistration.addProperty("title", "Almost there");
        homeRegistration.addProperty("description", "Tell us about your home");
        homeRegistration.addProperty("button_title", "Done");
        JsonObject leadRequest = new JsonObject();
        leadRequest.addProperty("title", "Thank you");
        leadRequest.addProperty("description", "We will let you know when we reach your area");
        JsonObject homeLead = new JsonObject();
        homeLead.addProperty("header_title", "We will let you know");
        homeLead.addProperty("name_title", "Your name");
        homeLead.addProperty("email_title", "Your email");
        homeLead.addProperty("button_title", "Notify me");
        JsonObject c = new JsonObject();
        c.add("zones", zones);
        c.add("feature_list", featureList);
        c.add("address", address);
        c.add("personal_form", personalForm);
        c.add("home_form", homeForm);
        c.add("apartment_form", apartmentForm);
        c.add("apartment_lead", apartmentLead);
        c.add("personal_registration", personalRegistration);
        c.add("home_registration", homeRegistration);
        c.add("lead_request", leadRequest);
        c.add("home_lead_request", homeLead);
        return c;
    }
}
