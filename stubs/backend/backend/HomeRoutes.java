/*
 * Backend stand-in: the home screen endpoints (home.network.HomeApiService and
 * CallGuardsApiService): activity cards, the banner around a point, the locality of a point, guards
 * on duty near a point, the upgrade plan, asks to the guards, the visitor log tiles and the
 * WhatsApp consent.
 *
 * Collections: "guards" and "beats" (see LocalRoutes; a guard may carry agency_name and image
 * {large, thumbnail}, a beat guard_id), "visitors" (VisitorRoutes), "incidents" (LocalRoutes),
 * "feature_plans" (OnBoardingRoutes). Catalogues seeded at start when empty: "home_cards"
 * (activity cards; features lists the feature types a card is for), "asks" {name, icon, action,
 * type}. Kept: "ask_requests" {phone, type, created_at}. On the user (CommonRoutes):
 * upgrade_requested, whatsapp_consent ("accepted" | "ignored").
 */
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

public final class HomeRoutes {
    /** How far, in km, guards, beats and incidents count as near a point. */
    static final double NEAR_KM = 5;
    /** How old, in ms, an incident may be to show on the banner. */
    static final long BANNER_INCIDENTS_MS = 24L * 60 * 60 * 1000;

    private HomeRoutes() {
    }

    public static void register(Backend b) {
        seed(b);

        b.route("GET", "/ums/v1/home/cards", req -> {
            JsonObject user = CommonRoutes.currentUser(b, req);
            String type = featureType(user);
            JsonArray cards = new JsonArray();
            for (JsonObject c : b.collection("home_cards")) {
                JsonArray features = c.getAsJsonArray("features");
                if (features != null && !contains(features, type)) continue;
                JsonObject card = c.deepCopy();
                card.remove("features");
                cards.add(card);
            }
            return data(cards);
        });

        b.route("GET", "/ums/v1/home/banner", req -> {
            CommonRoutes.currentUser(b, req);
            double lat = Double.parseDouble(req.query.get("latitude"));
            double lng = Double.parseDouble(req.query.get("longitude"));
            long since = System.currentTimeMillis() - BANNER_INCIDENTS_MS;
            int incidents = 0;
            for (JsonObject i : b.collection("incidents")) {
                if (near(i, lat, lng) && i.has("created_at") && i.get("created_at").getAsLong() >= since) incidents++;
            }
            JsonObject incident = new JsonObject();
            incident.addProperty("count", incidents);
            JsonObject lastBeat = null;
            for (JsonObject beat : beatsNear(b, lat, lng, 0)) {
                if (lastBeat == null || beat.get("timestamp").getAsLong() > lastBeat.get("timestamp").getAsLong()) lastBeat = beat;
            }
            JsonObject beat = new JsonObject();
            JsonObject guard = lastBeat == null ? null : guardById(b, str(lastBeat, "guard_id"));
            if (guard != null) {
                JsonObject g = new JsonObject();
                g.addProperty("id", guardId(guard));
                g.addProperty("name", str(guard, "name"));
                g.add("image", image(guard));
                beat.add("guard", g);
            }
            JsonObject banner = new JsonObject();
            banner.add("incident", incident);
            banner.add("beat", beat);
            return data(banner);
        });

        b.route("GET", "/guard/v1/locality", req -> {
            CommonRoutes.currentUser(b, req);
            JsonObject locality = OnBoardingRoutes.localityAt(b,
                    Double.parseDouble(req.query.get("latitude")), Double.parseDouble(req.query.get("longitude")));
            if (locality == null) throw new Backend.HttpError(404, Backend.error("This place is in no locality we serve"));
            JsonObject l = new JsonObject();
            l.add("id", locality.get("id"));
            l.addProperty("city", str(locality, "city") != null ? str(locality, "city") : str(locality, "name"));
            l.addProperty("state", str(locality, "state") != null ? str(locality, "state") : "");
            return data(l);
        });

        b.route("POST", "/guard/v1/guards/active", req -> {
            CommonRoutes.currentUser(b, req);
            JsonObject body = req.json();
            double lat = body.get("latitude").getAsDouble();
            double lng = body.get("longitude").getAsDouble();
            JsonArray guards = new JsonArray();
            for (JsonObject g : guardsNear(b, lat, lng)) {
                JsonObject a = new JsonObject();
                a.addProperty("id", guardId(g));
                a.add("latitude", g.get("latitude"));
                a.add("longitude", g.get("longitude"));
                a.add("image", image(g));
                a.add("distance", g.get("distance"));
                a.addProperty("name", str(g, "name"));
                a.addProperty("agency_name", str(g, "agency_name") != null ? str(g, "agency_name") : "");
                guards.add(a);
            }
            return data(guards);
        });

        b.route("GET", "/guard/v1/guards/call", req -> {
            JsonObject user = CommonRoutes.currentUser(b, req);
            double[] home = home(user);
            JsonArray guards = new JsonArray();
            for (JsonObject g : home == null ? b.collection("guards") : guardsNear(b, home[0], home[1])) {
                JsonObject a = new JsonObject();
                a.addProperty("name", str(g, "name"));
                a.add("phone", g.has("phone") ? g.get("phone").deepCopy() : null);
                a.add("image", image(g));
                guards.add(a);
            }
            return data(guards);
        });

        b.route("GET", "/ums/v1/plans/upgrade", req -> {
            JsonObject user = CommonRoutes.currentUser(b, req);
            JsonObject plan = null;
            for (JsonObject p : b.collection("feature_plans")) {
                if ("feature_home".equals(str(p, "feature_id"))
                        && (plan == null || p.get("order").getAsInt() > plan.get("order").getAsInt())) plan = p;
            }
            if (plan == null) throw new Backend.HttpError(404, Backend.error("No plan to upgrade to"));
            JsonObject meta = new JsonObject();
            meta.addProperty("upgrade_requested", user.has("upgrade_requested") && user.get("upgrade_requested").getAsBoolean());
            JsonObject resp = data(plan.deepCopy());
            resp.add("meta", meta);
            return resp;
        });

        b.route("GET", "/ums/v1/home/asks", req -> {
            CommonRoutes.currentUser(b, req);
            JsonArray asks = new JsonArray();
            for (JsonObject a : b.collection("asks")) asks.add(a.deepCopy());
            return data(asks);
        });

        b.route("POST", "/ums/v1/home/asks", req -> {
            JsonObject user = CommonRoutes.currentUser(b, req);
            String type = str(req.json(), "type");
            JsonObject ask = null;
            for (JsonObject a : b.collection("asks")) {
                if (type != null && type.equals(str(a, "type")) && "request".equals(str(a, "action"))) ask = a;
            }
            if (ask == null) throw new Backend.HttpError(422, CommonRoutes.error("Unknown request", "ASK_INVALID"));
            JsonObject request = new JsonObject();
            request.addProperty("phone", str(user, "phone"));
            request.addProperty("type", type);
            request.addProperty("created_at", System.currentTimeMillis());
            b.collection("ask_requests").add(request);
            JsonObject result = new JsonObject();
            result.addProperty("state", "success");
            result.addProperty("message", "Your request to " + str(ask, "name").toLowerCase() + " is sent to the guards");
            return data(result);
        });

        b.route("GET", "/vms/v1/visitor_log", req -> {
            JsonObject user = CommonRoutes.currentUser(b, req);
            List<JsonObject> visitors = new ArrayList<>();
            for (JsonObject v : b.collection("visitors")) {
                if (str(user, "phone").equals(str(v, "phone")) && !(v.has("hide") && v.get("hide").getAsBoolean())) visitors.add(v);
            }
            visitors.sort((x, y) -> Long.compare(y.get("check_in_time").getAsLong(), x.get("check_in_time").getAsLong()));
            JsonArray log = new JsonArray();
            for (JsonObject v : visitors.subList(0, Math.min(3, visitors.size()))) {
                JsonObject entry = new JsonObject();
                entry.addProperty("name", str(v, "name"));
                JsonObject image = v.has("image") && v.get("image").isJsonObject() ? v.getAsJsonObject("image") : null;
                entry.addProperty("icon", image == null ? "" : str(image, "thumbnail"));
                entry.addProperty("action", "visitor_history");
                entry.addProperty("type", "visitor");
                log.add(entry);
            }
            return data(log);
        });

        b.route("PUT", "/ums/v1/profile/whatsapp_consent", req -> {
            JsonObject user = CommonRoutes.currentUser(b, req);
            String action = str(req.json(), "action");
            if (!"accepted".equals(action) && !"ignored".equals(action)) {
                throw new Backend.HttpError(422, CommonRoutes.error("action is accepted or ignored", "CONSENT_INVALID"));
            }
            user.addProperty("whatsapp_consent", action);
            JsonObject result = new JsonObject();
            result.addProperty("whatsapp_consent", action);
            return data(result);
        });
    }

    /** The user's property as {latitude, longitude}, or null when none is stored. */
    static double[] home(JsonObject user) {
        JsonElement a = user.get("property_address");
        if (a == null || !a.isJsonObject()) return null;
        JsonObject address = a.getAsJsonObject();
        if (!address.has("latitude") || !address.has("longitude") || address.get("latitude").isJsonNull()) return null;
        return new double[] {address.get("latitude").getAsDouble(), address.get("longitude").getAsDouble()};
    }

    static String featureType(JsonObject user) {
        JsonElement f = user.get("feature");
        return f != null && f.isJsonObject() ? str(f.getAsJsonObject(), "type") : null;
    }

    /** Guards within NEAR_KM of the point, nearest first, each a copy with its distance in metres. */
    static List<JsonObject> guardsNear(Backend b, double lat, double lng) {
        List<JsonObject> near = new ArrayList<>();
        for (JsonObject g : b.collection("guards")) {
            if (!g.has("latitude") || !g.has("longitude")) continue;
            double km = SosRoutes.distanceKm(lat, lng, g.get("latitude").getAsDouble(), g.get("longitude").getAsDouble());
            if (km > NEAR_KM) continue;
            JsonObject copy = g.deepCopy();
            copy.addProperty("distance", km * 1000);
            near.add(copy);
        }
        near.sort((x, y) -> Double.compare(x.get("distance").getAsDouble(), y.get("distance").getAsDouble()));
        return near;
    }

    /** Beats within NEAR_KM of the point done at or after the given time (epoch ms). */
    static List<JsonObject> beatsNear(Backend b, double lat, double lng, long since) {
        List<JsonObject> beats = new ArrayList<>();
        for (JsonObject beat : b.collection("beats")) {
            if (beat.has("timestamp") && beat.get("timestamp").getAsLong() >= since && near(beat, lat, lng)) beats.add(beat);
        }
        return beats;
    }

    static JsonObject guardById(Backend b, String id) {
        for (JsonObject g : b.collection("guards")) {
            if (id != null && id.equals(guardId(g))) return g;
        }
        return null;
    }

    static String guardId(JsonObject guard) {
        return str(guard, "guard_id") != null ? str(guard, "guard_id") : str(guard, "id");
    }

    /** The guard's picture: its image, or its link as both sizes. */
    static JsonObject image(JsonObject guard) {
        if (guard.has("image") && guard.get("image").isJsonObject()) return guard.getAsJsonObject("image").deepCopy();
        String link = str(guard, "link") != null ? str(guard, "link") : "";
        JsonObject image = new JsonObject();
        image.addProperty("large", link);
        image.addProperty("thumbnail", link);
        return image;
    }

    static JsonObject data(JsonElement data) {
        JsonObject resp = new JsonObject();
        resp.add("data", data);
        return resp;
    }

    static String str(JsonObject o, String key) {
        JsonElement e = o == null ? null : o.get(key);
        return e == null || !e.isJsonPrimitive() ? null : e.getAsString();
    }

    private static boolean near(JsonObject o, double lat, double lng) {
        return o.has("latitude") && o.has("longitude")
                && SosRoutes.distanceKm(lat, lng, o.get("latitude").getAsDouble(), o.get("longitude").getAsDouble()) <= NEAR_KM;
    }

    private static boolean contains(JsonArray array, String value) {
        for (JsonElement e : array) {
            if (e.getAsString().equals(value)) return true;
        }
        return false;
    }

    private static void seed(Backend b) {
        if (b.collection("asks").isEmpty()) {
            b.collection("asks").add(ask("Call a guard", "call_guard", "call_guard"));
            b.collection("asks").add(ask("Check my gate", "request", "gate_check"));
            b.collection("asks").add(ask("Patrol my street", "request", "street_patrol"));
        }
        if (b.collection("home_cards").isEmpty()) {
            b.collection("home_cards").add(card("refer", "Refer a friend", "Invite your neighbours to 56",
                    "Refer now", "referral", "1E88E5", null));
            b.collection("home_cards").add(card("services", "Need more security?", "Book a one-time check or a patrol",
                    "See services", "services", "43A047", null));
            b.collection("home_cards").add(card("residents", "Add your family", "Let your family see visitors and alerts",
                    "Add resident", "add_resident", "8E24AA", new String[] {"home", "apartment"}));
        }
    }

    private static JsonObject ask(String name, String action, String type) {
        JsonObject a = new JsonObject();
        a.addProperty("name", name);
        a.addProperty("icon", "http://127.0.0.1:" + Backend.configuredPort() + "/static/home/" + type + ".png");
        a.addProperty("action", action);
        a.addProperty("type", type);
        return a;
    }

    private static JsonObject style(String color, String background, String weight) {
        JsonObject s = new JsonObject();
        s.addProperty("color", color);
        s.addProperty("background_color", background);
        s.addProperty("font_size", 14);
        s.addProperty("font_weight", weight);
        return s;
    }

    private static JsonObject text(String text, JsonObject style) {
        JsonObject t = new JsonObject();
        t.add("style", style);
        t.addProperty("text", text);
        return t;
    }

    /** An activity card whose button opens the app's screen_name. */
    private static JsonObject card(String name, String title, String description, String button, String screen,
                                   String colour, String[] features) {
        JsonObject icon = new JsonObject();
        icon.addProperty("name", name);
        icon.addProperty("url", "http://127.0.0.1:" + Backend.configuredPort() + "/static/home/" + name + ".png");
        JsonObject head = new JsonObject();
        head.add("title", text(title, style("FFFFFF", null, "bold")));
        head.add("icon", icon);
        JsonObject btn = text(button, style(colour, "FFFFFF", "bold"));
        btn.addProperty("url", "https://app.example/open?screen_name=" + screen);
        JsonObject body = new JsonObject();
        body.add("title", text(title, style("FFFFFF", null, "bold")));
        body.add("description", text(description, style("FFFFFF", null, "regular")));
        body.add("button", btn);
        JsonObject c = new JsonObject();
        c.addProperty("version", "1");
        c.addProperty("template_name", name);
        c.add("style", style(null, colour, null));
        c.add("head", head);
        c.add("body", body);
        if (features != null) {
            JsonArray f = new JsonArray();
            for (String t : features) f.add(t);
            c.add("features", f);
        }
        return c;
    }
}
