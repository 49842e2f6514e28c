/*
 * Backend stand-in: the SOS endpoints (sos.network.SOSApiService). An SOS goes to the nearest guard
 * on duty (the "guards" collection); availability is "enabled" where a guard is within reach.
 */
package backend;

import com.google.gson.JsonObject;

public final class SosRoutes {
    /** How far, in km, a guard answers an SOS. */
    static final double REACH_KM = 10;

    private SosRoutes() {
    }

    public static void register(Backend b) {
        b.route("POST", "/sos/v1/availability", req -> {
            req.user(b);
            JsonObject body = req.json();
            JsonObject guard = nearestGuard(b, body.get("latitude").getAsDouble(), body.get("longitude").getAsDouble());
            JsonObject state = new JsonObject();
            state.addProperty("state", guard == null ? "disabled" : "enabled");
            JsonObject resp = new JsonObject();
            resp.add("data", state);
            return resp;
        });
        b.route("POST", "/sos/v1/sos", req -> {
            String user = req.user(b);
            JsonObject body = req.json();
            double lat = body.get("latitude").getAsDouble();
            double lng = body.get("longitude").getAsDouble();
            JsonObject guard = nearestGuard(b, lat, lng);
            if (guard == null) throw new Backend.HttpError(422, Backend.error("No guard can reach this location"));
            JsonObject sos = new JsonObject();
            sos.addProperty("phone", user);
            sos.addProperty("latitude", lat);
            sos.addProperty("longitude", lng);
            sos.addProperty("guard_id", guard.get("guard_id").getAsString());
            b.collection("sos").add(sos);
            JsonObject resp = new JsonObject();
            resp.addProperty("message", "Guard " + guard.get("name").getAsString() + " is on the way");
            resp.add("guard", guard);
            resp.addProperty("address", String.format(java.util.Locale.US, "%.5f, %.5f", lat, lng));
            return resp;
        });
    }

    /** The nearest guard within reach, with its distance in km, or null. */
    static JsonObject nearestGuard(Backend b, double lat, double lng) {
        JsonObject best = null;
        double bestKm = REACH_KM;
        for (JsonObject g : b.collection("guards")) {
            double km = distanceKm(lat, lng, g.get("latitude").getAsDouble(), g.get("longitude").getAsDouble());
            if (km <= bestKm) {
                bestKm = km;
                best = g.deepCopy();
                best.addProperty("distance", km);
            }
        }
        return best;
    }

    static double distanceKm(double lat1, double lng1, double lat2, double lng2) {
        double dLat = Math.toRadians(lat2 - lat1), dLng = Math.toRadians(lng2 - lng1);
        double a = Math.pow(Math.sin(dLat / 2), 2)
                + Math.cos(Math.toRadians(lat1)) * Math.cos(Math.toRadians(lat2)) * Math.pow(Math.sin(dLng / 2), 2);
        return 6371 * 2 * Math.atan2(Math.sqrt(a), Math.sqrt(1 - a));
    }
}
