/*
 * Backend stand-in: the incidents list across zones (incidents.network.IncidentsApiService):
 * incidents newest first in pages, optionally of one zone, their count, and the zones.
 *
 * Reads "incidents" (reported through LocalRoutes; each carries the zone holding it) and "zones"
 * (OnBoardingRoutes: {id, title, center, coordinates}).
 */
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

public final class IncidentsRoutes {

    private IncidentsRoutes() {
    }

    public static void register(Backend b) {
        b.route("GET", "/incidents/v1/incidents", req -> {
            String user = req.user(b);
            String zone = req.query.get("zone");
            String lastId = req.query.get("last_id");
            int limit = req.query.containsKey("limit") ? Integer.parseInt(req.query.get("limit")) : 10;
            List<JsonObject> all = new ArrayList<>();
            for (JsonObject i : LocalRoutes.newestFirst(b.collection("incidents"))) {
                if (zone == null || zone.isEmpty() || zone.equals(HomeRoutes.str(i, "zone"))) all.add(i);
            }
            // The page starts after the cursor; an empty or unknown cursor starts at the newest.
            int from = 0;
            if (lastId != null && !lastId.isEmpty()) {
                for (int k = 0; k < all.size(); k++) {
                    if (lastId.equals(HomeRoutes.str(all.get(k), "id"))) from = k + 1;
                }
            }
            int to = Math.min(all.size(), from + limit);
            JsonArray page = new JsonArray();
            for (JsonObject i : all.subList(from, to)) page.add(LocalRoutes.view(i, user));
            JsonObject paging = new JsonObject();
            paging.addProperty("last_id", to < all.size() ? HomeRoutes.str(all.get(to - 1), "id") : null);
            JsonObject resp = HomeRoutes.data(page);
            resp.add("paging", paging);
            return resp;
        });

        b.route("GET", "/incidents/v1/incidents/count", req -> {
            req.user(b);
            JsonObject count = new JsonObject();
            count.addProperty("count", b.collection("incidents").size());
            return HomeRoutes.data(count);
        });

        b.route("GET", "/incidents/v1/zones", req -> {
            req.user(b);
            JsonArray zones = new JsonArray();
            for (JsonObject z : b.collection("zones")) {
                JsonObject zone = new JsonObject();
                zone.add("id", z.get("id"));
                zone.add("name", z.has("title") ? z.get("title") : z.get("name"));
                zones.add(zone);
            }
            return HomeRoutes.data(zones);
        });
    }
}
