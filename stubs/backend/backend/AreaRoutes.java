/*
 * Backend stand-in: the area endpoints of the pin-location flow (area.network.AreaApiService,
 * pinlocation.network.NotifyMeApiService).
 *
 * Availability looks the point up in OnBoardingRoutes' "localities" and answers the locality with
 * its outline as the app's map reads it (a list of polygons of [longitude, latitude] pairs) and
 * the properties offered there. "properties" {id, name, type, icon, plans: [{id, name, type,
 * description, price, icon, is_available}]} is seeded at start when empty (tests may replace it).
 * Notify-me requests are kept in "notify_me" {name, email, latitude, longitude, created_at}.
 */
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

public final class AreaRoutes {

    private AreaRoutes() {
    }

    public static void register(Backend b) {
        seed(b);
        b.route("POST", "/ums/v1/area/availability", req -> {
            JsonObject body = req.json();
            if (!body.has("latitude") || !body.has("longitude")) {
                throw new Backend.HttpError(400, Backend.error("latitude and longitude are required"));
            }
            JsonObject locality = OnBoardingRoutes.localityAt(b,
                    body.get("latitude").getAsDouble(), body.get("longitude").getAsDouble());
            JsonObject area = new JsonObject();
            area.addProperty("is_available", locality != null);
            area.add("locality", locality == null ? null : mapLocality(locality));
            JsonArray properties = new JsonArray();
            if (locality != null) {
                for (JsonObject p : b.collection("properties")) properties.add(p.deepCopy());
            }
            area.add("properties", properties);
            return data(area);
        });
        b.route("POST", "/ums/v1/area/notify_me", req -> {
            JsonObject body = req.json();
            String name = string(body, "name");
            String email = string(body, "email");
            if (name == null || name.trim().isEmpty()) throw new Backend.HttpError(400, Backend.error("name is required"));
            if (email == null || !email.matches("[^@\\s]+@[^@\\s]+\\.[^@\\s]+")) {
                throw new Backend.HttpError(400, Backend.error("email is not valid"));
            }
            if (!body.has("latitude") || !body.has("longitude")) {
                throw new Backend.HttpError(400, Backend.error("latitude and longitude are required"));
            }
            JsonObject request = new JsonObject();
            request.addProperty("name", name.trim());
            request.addProperty("email", email);
            request.add("latitude", body.get("latitude"));
            request.add("longitude", body.get("longitude"));
            request.addProperty("created_at", System.currentTimeMillis());
            b.collection("notify_me").add(request);
            JsonObject resp = new JsonObject();
            resp.addProperty("success", true);
            resp.addProperty("message", "We will let you know when we reach your area");
            return resp;
        });
    }

    /** {id, name, coordinates}, the ring turned into one polygon of [longitude, latitude] pairs. */
    private static JsonObject mapLocality(JsonObject locality) {
        JsonArray polygon = new JsonArray();
        for (JsonElement point : locality.getAsJsonArray("coordinates")) {
            JsonArray latLng = point.getAsJsonArray();
            JsonArray lngLat = new JsonArray();
            lngLat.add(latLng.get(1));
            lngLat.add(latLng.get(0));
            polygon.add(lngLat);
        }
        JsonArray polygons = new JsonArray();
        polygons.add(polygon);
        JsonObject o = new JsonObject();
        o.add("id", locality.get("id"));
        o.add("name", locality.get("name"));
        o.add("coordinates", polygons);
        return o;
    }

    private static void seed(Backend b) {
        if (!b.collection("properties").isEmpty()) return;
        b.collection("properties").add(property("home", "Independent house"));
        b.collection("properties").add(property("apartment", "Apartment"));
    }

    private static JsonObject property(String type, String name) {
        JsonArray plans = new JsonArray();
        plans.add(plan(type, "basic", "Basic", "Guards on patrol and SOS for your home", "INR 499", true));
        plans.add(plan(type, "premium", "Premium", "Basic, plus cameras with smart alerts", "INR 1499", false));
        JsonObject p = new JsonObject();
        p.addProperty("id", "property_" + type);
        p.addProperty("name", name);
        p.addProperty("type", type);
        p.addProperty("icon", "http://127.0.0.1:" + Backend.configuredPort() + "/static/property/" + type + ".png");
        p.add("plans", plans);
        return p;
    }

    private static JsonObject plan(String propertyType, String type, String name, String description, String price, boolean available) {
        JsonObject p = new JsonObject();
        p.addProperty("id", "plan_" + propertyType + "_" + type);
        p.addProperty("name", name);
        p.addProperty("type", type);
        p.addProperty("description", description);
        p.addProperty("price", price);
        p.addProperty("icon", "http://127.0.0.1:" + Backend.configuredPort() + "/static/plan/" + type + ".png");
        p.addProperty("is_available", available);
        return p;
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
}
