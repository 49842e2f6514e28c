/*
 * Backend stand-in: the alert endpoints (alert.network.AlertApiService): the user's cameras for the
 * alert filter, one page of camera alerts, and the answer to an unknown-visitor alert.
 *
 * Collections:
 *   "cameras" {id, phone (the owner), tag or name, location};
 *   "alerts" {id, phone (the owner), camera_id, detection (unknown | known | animal | vehicle),
 *   name (the face's name, known visitors), state (null | approved | rejected),
 *   image {large, thumbnail}, created_at (epoch ms)}. Alerts come from the cameras, not from the
 *   app; tests add them.
 */
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.function.Function;

public final class AlertRoutes {
    static final List<String> STATES = Arrays.asList("approved", "rejected");

    private AlertRoutes() {
    }

    public static void register(Backend b) {
        b.route("GET", "/vision/v1/alerts/cameras", req -> {
            String user = req.user(b);
            JsonArray list = new JsonArray();
            for (JsonObject c : b.collection("cameras")) {
                if (user.equals(LocalRoutes.string(c, "phone"))) list.add(camera(c));
            }
            return LocalRoutes.data(list);
        });

        b.route("GET", "/vision/v1/alerts", req -> {
            String user = req.user(b);
            String detection = req.query.get("detection");
            List<String> cameras = req.query.get("cameras") == null ? null : Arrays.asList(req.query.get("cameras").split(","));
            Long start = req.query.containsKey("start_time") ? Long.valueOf(req.query.get("start_time")) : null;
            Long end = req.query.containsKey("end_time") ? Long.valueOf(req.query.get("end_time")) : null;
            List<JsonObject> matching = new ArrayList<>();
            for (JsonObject a : b.collection("alerts")) {
                if (!user.equals(LocalRoutes.string(a, "phone"))) continue;
                if (detection != null && !detection.equals(LocalRoutes.string(a, "detection"))) continue;
                if (cameras != null && !cameras.contains(LocalRoutes.string(a, "camera_id"))) continue;
                long at = a.get("created_at").getAsLong();
                if (start != null && at < start) continue;
                if (end != null && at > end) continue;
                matching.add(a);
            }
            JsonObject resp = page(LocalRoutes.newestFirst(matching), req, a -> view(b, a));
            JsonObject meta = new JsonObject();
            meta.addProperty("total", matching.size());
            resp.add("meta", meta);
            return resp;
        });

        b.route("PUT", "/vision/v1/alerts/{alert_id}/state", req -> {
            String user = req.user(b);
            JsonObject alert = LocalRoutes.byKey(b.collection("alerts"), "id", req.params.get("alert_id"));
            if (alert == null || !user.equals(LocalRoutes.string(alert, "phone"))) {
                throw new Backend.HttpError(404, Backend.error("No such alert"));
            }
            String state = LocalRoutes.string(req.json(), "state");
            if (!STATES.contains(state)) throw new Backend.HttpError(400, Backend.error("state must be approved or rejected"));
            if (!"unknown".equals(LocalRoutes.string(alert, "detection"))) {
                throw new Backend.HttpError(422, Backend.error("Only unknown visitors are answered"));
            }
            alert.addProperty("state", state);
            return LocalRoutes.data(view(b, alert));
        });
    }

    /** {id, tag, location} of a camera, as the alert screens read it. */
    static JsonObject camera(JsonObject c) {
        JsonObject camera = new JsonObject();
        camera.add("id", c.get("id"));
        String tag = LocalRoutes.string(c, "tag") != null ? LocalRoutes.string(c, "tag") : LocalRoutes.string(c, "name");
        camera.addProperty("tag", tag != null ? tag : "");
        camera.addProperty("location", LocalRoutes.string(c, "location") != null ? LocalRoutes.string(c, "location") : "");
        return camera;
    }

    private static JsonObject view(Backend b, JsonObject a) {
        JsonObject v = new JsonObject();
        v.add("id", a.get("id"));
        JsonObject c = LocalRoutes.byKey(b.collection("cameras"), "id", LocalRoutes.string(a, "camera_id"));
        if (c != null) {
            v.add("camera", camera(c));
        } else {
            JsonObject gone = new JsonObject();
            gone.add("id", a.get("camera_id"));
            gone.addProperty("tag", "");
            gone.addProperty("location", "");
            v.add("camera", gone);
        }
        v.add("name", a.has("name") ? a.get("name") : JsonNull.INSTANCE);
        v.add("state", a.has("state") ? a.get("state") : JsonNull.INSTANCE);
        v.add("image", a.get("image"));
        v.add("created_at", a.get("created_at"));
        return v;
    }

    /**
     * One page of the ordered documents, as {success, data, paging {last_id}}: those after the one
     * the last_id query names, at most limit of them (all when limit is absent). paging.last_id is
     * the page's last id while more documents follow it, else null.
     */
    static JsonObject page(List<JsonObject> ordered, Backend.Request req, Function<JsonObject, JsonElement> view) {
        int from = 0;
        String lastId = req.query.get("last_id");
        if (lastId != null && !lastId.isEmpty()) {
            for (int i = 0; i < ordered.size(); i++) {
                if (lastId.equals(LocalRoutes.string(ordered.get(i), "id"))) {
                    from = i + 1;
                    break;
                }
            }
        }
        int limit = req.query.containsKey("limit") ? Math.max(1, Integer.parseInt(req.query.get("limit"))) : ordered.size();
        from = Math.min(from, ordered.size());
        int to = Math.min(ordered.size(), from + limit);
        JsonArray data = new JsonArray();
        for (JsonObject o : ordered.subList(from, to)) data.add(view.apply(o));
        JsonObject paging = new JsonObject();
        if (to < ordered.size() && to > from) {
            paging.addProperty("last_id", LocalRoutes.string(ordered.get(to - 1), "id"));
        } else {
            paging.add("last_id", JsonNull.INSTANCE);
        }
        JsonObject resp = LocalRoutes.data(data);
        resp.add("paging", paging);
        return resp;
    }
}
