/*
 * Backend stand-in: the Places web service the pin-location search calls
 * (pinlocation.network.SearchPlacesApiService, on GOOGLE_MAPS_BASE_URL = .../maps/api/place/):
 * autocomplete and place details, in the Places JSON format.
 *
 * "places" {place_id, name, description, latitude, longitude} is made on first use, when empty,
 * from OnBoardingRoutes' "localities" (their centres) and a few other places of the same city
 * (tests may replace it).
 */
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.List;
import java.util.Locale;

public final class PlacesRoutes {

    private PlacesRoutes() {
    }

    public static void register(Backend b) {
        // Autocomplete here ignores the key and every query parameter but input, and matches by
        // plain case-insensitive substring on description; the Places API rejects a missing key
        // with REQUEST_DENIED and ranks predictions by relevance.
        b.route("GET", "/maps/api/place/autocomplete/json", req -> {
            String input = req.query.get("input");
            JsonArray predictions = new JsonArray();
            if (input != null && !input.trim().isEmpty()) {
                String needle = input.trim().toLowerCase(Locale.ROOT);
                for (JsonObject place : places(b)) {
                    if (string(place, "description").toLowerCase(Locale.ROOT).contains(needle)) {
                        JsonObject formatting = new JsonObject();
                        formatting.add("main_text", place.get("name"));
                        // Each prediction carries only description, place_id and main_text,
                        // whereas the Places API also returns terms, types, matched_substrings and
                        // secondary_text.
                        JsonObject prediction = new JsonObject();
                        prediction.add("description", place.get("description"));
                        prediction.add("place_id", place.get("place_id"));
                        prediction.add("structured_formatting", formatting);
                        predictions.add(prediction);
                    }
                }
            }
            JsonObject resp = new JsonObject();
            resp.add("predictions", predictions);
            resp.addProperty("status", input == null || input.trim().isEmpty() ? "INVALID_REQUEST"
                    : predictions.size() == 0 ? "ZERO_RESULTS" : "OK");
            return resp;
        });
        b.route("GET", "/maps/api/place/details/json", req -> {
            String placeId = req.query.get("place_id");
            JsonObject found = null;
            for (JsonObject place : places(b)) {
                if (placeId != null && placeId.equals(string(place, "place_id"))) found = place;
            }
            JsonObject resp = new JsonObject();
            resp.add("html_attributions", new JsonArray());
            if (found == null) {
                resp.addProperty("status", placeId == null ? "INVALID_REQUEST" : "NOT_FOUND");
                return resp;
            }
            JsonObject location = new JsonObject();
            location.add("lat", found.get("latitude"));
            location.add("lng", found.get("longitude"));
            JsonObject geometry = new JsonObject();
            geometry.add("location", location);
            // The result holds only four fields, and the fields parameter is ignored.
            JsonObject result = new JsonObject();
            result.add("place_id", found.get("place_id"));
            result.add("name", found.get("name"));
            result.add("formatted_address", found.get("description"));
            result.add("geometry", geometry);
            resp.add("result", result);
            resp.addProperty("status", "OK");
            return resp;
        });
    }

    private static synchronized List<JsonObject> places(Backend b) {
        List<JsonObject> places = b.collection("places");
        if (places.isEmpty()) {
            for (JsonObject locality : b.collection("localities")) {
                JsonObject center = locality.getAsJsonObject("center");
                if (center == null) continue;
                places.add(place("place_" + string(locality, "id"), string(locality, "name"),
                        center.get("latitude").getAsDouble(), center.get("longitude").getAsDouble()));
            }
            places.add(place("place_mg_road", "MG Road", 12.9756, 77.6050));
            places.add(place("place_jayanagar", "Jayanagar", 12.9250, 77.5938));
            places.add(place("place_whitefield", "Whitefield", 12.9698, 77.7500));
        }
        return places;
    }

    private static JsonObject place(String id, String name, double lat, double lng) {
        JsonObject p = new JsonObject();
        p.addProperty("place_id", id);
        p.addProperty("name", name);
        p.addProperty("description", name + ", Bengaluru, Karnataka, India");
        p.addProperty("latitude", lat);
        p.addProperty("longitude", lng);
        return p;
    }

    private static String string(JsonObject o, String key) {
        JsonElement e = o == null ? null : o.get(key);
        return e == null || !e.isJsonPrimitive() ? null : e.getAsString();
    }
}
