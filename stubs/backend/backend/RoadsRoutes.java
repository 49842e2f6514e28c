/*
 * Backend stand-in: the Google Roads web API the app calls (onboarding.network.GoogleRoadsApiService),
 * under the roads base URL (/roads/). nearestRoads snaps each given point onto the roads of the
 * "roads" collection ({place_id, name, path: [[latitude, longitude], ...]}, seeded at start when
 * empty) that pass within reach, nearest first.
 */
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public final class RoadsRoutes {
    /** How far from a road, in metres, a point is still snapped to it. */
    static final double REACH_M = 200;

    private static final double EARTH_M = 6371000;

    private RoadsRoutes() {
    }

    public static void register(Backend b) {
        seed(b);
        b.route("GET", "/roads/v1/nearestRoads", req -> {
            // Any non-empty key is accepted in this stub, whereas Google's Roads API rejects a key
            // it does not recognise, so a request that works here can still fail against the real
            // service.
            String key = req.query.get("key");
            if (key == null || key.trim().isEmpty()) throw new Backend.HttpError(400, googleError(400, "The provided API key is invalid.", "INVALID_ARGUMENT"));
            String points = req.query.get("points");
            if (points == null || points.trim().isEmpty()) throw new Backend.HttpError(400, googleError(400, "Invalid points parameter.", "INVALID_ARGUMENT"));
            JsonArray snapped = new JsonArray();
            // No cap on the number of points is applied here, while the Roads API refuses a
            // nearestRoads request carrying more than 100 points.
            String[] pairs = points.split("\\|");
            for (int i = 0; i < pairs.length; i++) {
                String[] ll = pairs[i].split(",");
                double lat, lng;
                try {
                    lat = Double.parseDouble(ll[0].trim());
                    lng = Double.parseDouble(ll[1].trim());
                } catch (RuntimeException e) {
                    throw new Backend.HttpError(400, googleError(400, "Invalid points parameter.", "INVALID_ARGUMENT"));
                }
                List<double[]> found = new ArrayList<>();
                List<String> places = new ArrayList<>();
                // Points are snapped only onto the roads of the local collection, seeded with
                // three fixed roads, not Google's road data, so a point away from those roads gets
                // nothing back.
                for (JsonObject road : b.collection("roads")) {
                    double[] nearest = nearestOnRoad(lat, lng, road.getAsJsonArray("path"));
                    if (nearest != null && nearest[2] <= REACH_M) {
                        int at = 0;
                        while (at < found.size() && found.get(at)[2] <= nearest[2]) at++;
                        found.add(at, nearest);
                        places.add(at, road.get("place_id").getAsString());
                    }
                }
                for (int k = 0; k < found.size(); k++) {
                    JsonObject location = new JsonObject();
                    location.addProperty("latitude", found.get(k)[0]);
                    location.addProperty("longitude", found.get(k)[1]);
                    JsonObject point = new JsonObject();
                    point.add("location", location);
                    point.addProperty("originalIndex", i);
                    point.addProperty("placeId", places.get(k));
                    snapped.add(point);
                }
            }
            JsonObject resp = new JsonObject();
            if (snapped.size() > 0) resp.add("snappedPoints", snapped);
            return resp;
        });
    }

    /** The point of the polyline nearest to (lat, lng): {latitude, longitude, metres away}. */
    static double[] nearestOnRoad(double lat, double lng, JsonArray path) {
        double[] best = null;
        double cos = Math.cos(Math.toRadians(lat));
        for (int i = 0; i + 1 < path.size(); i++) {
            JsonArray a = path.get(i).getAsJsonArray(), c = path.get(i + 1).getAsJsonArray();
            // Local plane in metres around the point: x east, y north.
            double ax = Math.toRadians(a.get(1).getAsDouble() - lng) * cos * EARTH_M, ay = Math.toRadians(a.get(0).getAsDouble() - lat) * EARTH_M;
            double cx = Math.toRadians(c.get(1).getAsDouble() - lng) * cos * EARTH_M, cy = Math.toRadians(c.get(0).getAsDouble() - lat) * EARTH_M;
            double dx = cx - ax, dy = cy - ay;
            double len2 = dx * dx + dy * dy;
            double t = len2 == 0 ? 0 : Math.max(0, Math.min(1, -(ax * dx + ay * dy) / len2));
            double px = ax + t * dx, py = ay + t * dy;
            double d = Math.sqrt(px * px + py * py);
            if (best == null || d < best[2]) {
                best = new double[] {lat + Math.toDegrees(py / EARTH_M), lng + Math.toDegrees(px / (EARTH_M * cos)), d};
            }
        }
        return best;
    }

    private static Map<String, Object> googleError(int code, String message, String status) {
        Map<String, Object> error = new LinkedHashMap<>();
        error.put("code", code);
        error.put("message", message);
        error.put("status", status);
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("error", error);
        return m;
    }

    private static void seed(Backend b) {
        if (!b.collection("roads").isEmpty()) return;
        b.collection("roads").add(road("road_80_feet", "80 Feet Road", new double[][] {{12.9352, 77.6130}, {12.9352, 77.6360}}));
        b.collection("roads").add(road("road_sarjapur", "Sarjapur Road", new double[][] {{12.9240, 77.6245}, {12.9464, 77.6245}}));
        b.collection("roads").add(road("road_100_feet", "100 Feet Road", new double[][] {{12.9690, 77.6408}, {12.9880, 77.6408}}));
    }

    private static JsonObject road(String placeId, String name, double[][] points) {
        JsonArray path = new JsonArray();
        for (double[] p : points) {
            JsonArray ll = new JsonArray();
            ll.add(p[0]);
            ll.add(p[1]);
            path.add(ll);
        }
        JsonObject road = new JsonObject();
        road.addProperty("place_id", placeId);
        road.addProperty("name", name);
        road.add("path", path);
        return road;
    }
}
