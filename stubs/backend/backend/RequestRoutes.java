/*
 * Backend stand-in: the request endpoints (request.network.RequestApiService). The catalogue of quick
 * requests and security packages is the service's own offer; each request a user makes is kept.
 */
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

public final class RequestRoutes {
    private RequestRoutes() {
    }

    private static JsonObject tile(String name, String type) {
        JsonObject t = new JsonObject();
        t.addProperty("name", name);
        t.addProperty("icon", "");
        t.addProperty("type", type);
        return t;
    }

    private static JsonObject titled(String title, Object description) {
        JsonObject o = new JsonObject();
        o.addProperty("title", title);
        o.add("description", Backend.GSON.toJsonTree(description));
        return o;
    }

    static JsonArray quickRequests() {
        JsonArray a = new JsonArray();
        a.add(tile("One-time check", "one_time_check"));
        a.add(tile("Location monitoring", "location_monitoring"));
        a.add(tile("Escort", "coming_soon"));
        return a;
    }

    static JsonArray securityPackages() {
        JsonArray a = new JsonArray();
        a.add(tile("Event security", "event_security"));
        a.add(tile("Vacation watch", "vacation_watch"));
        return a;
    }

    private static JsonObject store(Backend b, Backend.Request req, String type) {
        JsonObject request = req.json();
        request.addProperty("phone", req.user(b));
        request.addProperty("type", type);
        b.collection("requests").add(request);
        JsonObject resp = new JsonObject();
        resp.addProperty("message", "Request received");
        return resp;
    }

    public static void register(Backend b) {
        b.route("GET", "/ums/v1/requests/quick", req -> {
            req.user(b);
            JsonObject resp = new JsonObject();
            resp.add("data", quickRequests());
            return resp;
        });
        b.route("GET", "/ums/v1/requests/security_packages", req -> {
            req.user(b);
            JsonObject copyright = new JsonObject();
            copyright.addProperty("security_packs_description", "Guards for the times you need them most");
            JsonObject resp = new JsonObject();
            resp.add("data", securityPackages());
            resp.add("copyright", copyright);
            return resp;
        });
        b.route("GET", "/ums/v1/requests/security_packages/{type}", req -> {
            req.user(b);
            String type = req.params.get("type");
            JsonObject pack = null;
            for (com.google.gson.JsonElement e : securityPackages()) {
                if (e.getAsJsonObject().get("type").getAsString().equals(type)) pack = e.getAsJsonObject();
            }
            if (pack == null) throw new Backend.HttpError(404, Backend.error("No security package " + type));
            String name = pack.get("name").getAsString();
            JsonObject data = new JsonObject();
            data.add("header", titled(name, "A guard at your address for the hours you choose"));
            data.add("validity", titled("Validity", "Booked at least a day ahead"));
            data.add("features", titled("Features", java.util.Arrays.asList("Trained guard", "Hourly check-in")));
            data.add("tnc", titled("Terms", java.util.Arrays.asList("Charged per hour", "Cancel up to 6 hours before")));
            JsonObject copyright = new JsonObject();
            for (String f : new String[]{"address_1", "address_2", "landmark", "start_time", "end_time", "notes"}) {
                copyright.addProperty(f + "_title", f.replace('_', ' '));
                copyright.addProperty(f + "_placeholder", "Enter " + f.replace('_', ' '));
            }
            copyright.addProperty("button_title", "Book " + name);
            JsonObject resp = new JsonObject();
            resp.add("data", data);
            resp.add("copyright", copyright);
            return resp;
        });
        b.route("POST", "/ums/v1/requests/security_packages/{type}", req -> store(b, req, req.params.get("type")));
        b.route("POST", "/ums/v1/requests/additional_feature", req -> store(b, req, "additional_feature"));
        b.route("POST", "/ums/v1/requests/{type}", req -> store(b, req, req.params.get("type")));
    }
}
