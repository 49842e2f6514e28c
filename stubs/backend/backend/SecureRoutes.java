/*
 * Backend stand-in: the secure endpoints (secure.network.SecureApiService) — an extra guard for the
 * user's home, and a vigil (extra checks) over a time range; each request is kept per user.
 */
package backend;

import com.google.gson.JsonObject;

public final class SecureRoutes {
    private SecureRoutes() {
    }

    public static void register(Backend b) {
        b.route("POST", "/ums/v1/secure/extra_guard", req -> {
            JsonObject request = new JsonObject();
            request.addProperty("phone", req.user(b));
            request.addProperty("requested_at", System.currentTimeMillis());
            b.collection("extra_guard_requests").add(request);
            JsonObject resp = new JsonObject();
            resp.addProperty("message", "Extra guard requested");
            return resp;
        });
        b.route("POST", "/ums/v1/secure/vigil", req -> {
            String user = req.user(b);
            JsonObject body = req.json();
            if (!body.has("from_time") || !body.has("to_time")
                    || body.get("from_time").getAsLong() >= body.get("to_time").getAsLong()) {
                throw new Backend.HttpError(400, Backend.error("from_time must be before to_time"));
            }
            JsonObject vigil = body.deepCopy();
            vigil.addProperty("phone", user);
            b.collection("vigils").add(vigil);
            JsonObject resp = new JsonObject();
            resp.add("data", vigil);
            return resp;
        });
    }
}
