/*
 * Backend stand-in: the SIM home camera endpoints (camera.network.CameraApiService): the user's
 * cameras, binding a new camera, the bind status, removing a camera; and the call the camera itself
 * makes once it has scanned the QR code the app shows.
 *
 * Collections:
 *   "camera_binds" {bind_id, phone (the owner), key, time_zone, tag, location, is_apartment_camera,
 *   status (pending | success), camera_id once bound, created_at};
 *   "cameras" {id, phone (the owner), custom_id, livestream_id, tag, location, status, created_at
 *   (epoch s), vendor (simcam | secureeye), simcam_meta {key, bind_time}, is_apartment_camera}.
 * Once the user has asked for a plan upgrade (BottomBarRoutes marks the user upgrade_requested), the
 * list's meta.upgrade_request reads "pending"; before that it is null.
 *
 * A bind stays pending until the camera reports in: POST /vision/v1/simcam/device/bind with the
 * key from the QR code and its own livestream id (its P2P uid). That call is the device's, so it
 * carries no user token; tests make it in the camera's place.
 */
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.List;
import java.util.Locale;
import java.util.TimeZone;
import java.util.UUID;

public final class CameraRoutes {
    /** How long the app waits between bind status checks, in seconds. */
    static final int POLL_IN_SEC = 5;

    private CameraRoutes() {
    }

    public static void register(Backend b) {
        b.route("GET", "/vision/v1/simcam", req -> {
            JsonObject user = CommonRoutes.currentUser(b, req);
            String phone = string(user, "phone");
            JsonArray data = new JsonArray();
            for (JsonObject c : b.collection("cameras")) {
                if (phone.equals(string(c, "phone"))) data.add(camera(c));
            }
            JsonObject meta = new JsonObject();
            boolean requested = user.has("upgrade_requested") && user.get("upgrade_requested").getAsBoolean();
            meta.addProperty("upgrade_request", requested ? "pending" : null);
            JsonObject resp = new JsonObject();
            resp.add("data", data);
            resp.add("meta", meta);
            return resp;
        });

        b.route("POST", "/vision/v1/simcam/bind", req -> {
            String phone = string(CommonRoutes.currentUser(b, req), "phone");
            JsonObject body = req.json();
            String tag = string(body, "tag");
            String location = string(body, "location");
            if (tag == null) throw new Backend.HttpError(422, CommonRoutes.error("Please enter a camera name", "CAMERA_NAME_MISSING"));
            if (location == null) throw new Backend.HttpError(422, CommonRoutes.error("Please select the camera location", "CAMERA_LOCATION_MISSING"));
            JsonObject bind = new JsonObject();
            bind.addProperty("bind_id", UUID.randomUUID().toString());
            bind.addProperty("phone", phone);
            bind.addProperty("key", UUID.randomUUID().toString().replace("-", "").substring(0, 16).toUpperCase(Locale.ROOT));
            bind.addProperty("time_zone", TimeZone.getDefault().getID());
            bind.addProperty("tag", tag);
            bind.addProperty("location", location);
            bind.addProperty("is_apartment_camera", body.has("is_apartment_camera") && body.get("is_apartment_camera").getAsBoolean());
            bind.addProperty("status", "pending");
            bind.addProperty("created_at", System.currentTimeMillis());
            b.collection("camera_binds").add(bind);
            JsonObject data = new JsonObject();
            data.add("bind_id", bind.get("bind_id"));
            data.add("key", bind.get("key"));
            data.add("time_zone", bind.get("time_zone"));
            JsonObject resp = new JsonObject();
            resp.add("data", data);
            return resp;
        });

        b.route("GET", "/vision/v1/simcam/bind/{bind_id}/status", req -> {
            String phone = string(CommonRoutes.currentUser(b, req), "phone");
            JsonObject bind = byKey(b.collection("camera_binds"), "bind_id", req.params.get("bind_id"));
            if (bind == null || !phone.equals(string(bind, "phone"))) {
                throw new Backend.HttpError(404, CommonRoutes.error("No such camera binding", "CAMERA_BIND_NOT_FOUND"));
            }
            JsonObject data = new JsonObject();
            data.add("status", bind.get("status"));
            JsonObject meta = new JsonObject();
            meta.addProperty("poll_in_sec", POLL_IN_SEC);
            JsonObject resp = new JsonObject();
            resp.add("data", data);
            resp.add("meta", meta);
            return resp;
        });

        // The camera's own call after scanning the QR code: {key, livestream_id}.
        b.route("POST", "/vision/v1/simcam/device/bind", req -> {
            JsonObject body = req.json();
            String key = string(body, "key");
            String livestreamId = string(body, "livestream_id");
            JsonObject bind = byKey(b.collection("camera_binds"), "key", key);
            if (bind == null || livestreamId == null) {
                throw new Backend.HttpError(404, CommonRoutes.error("Unknown camera key", "CAMERA_KEY_UNKNOWN"));
            }
            JsonObject camera;
            synchronized (CameraRoutes.class) {
                if ("success".equals(string(bind, "status"))) {
                    camera = byKey(b.collection("cameras"), "id", string(bind, "camera_id"));
                } else {
                    camera = new JsonObject();
                    camera.addProperty("id", UUID.randomUUID().toString());
                    camera.add("phone", bind.get("phone"));
                    camera.addProperty("custom_id", livestreamId);
                    camera.addProperty("livestream_id", livestreamId);
                    camera.add("tag", bind.get("tag"));
                    camera.add("location", bind.get("location"));
                    camera.addProperty("status", "online");
                    camera.addProperty("created_at", System.currentTimeMillis() / 1000);
                    camera.addProperty("vendor", body.has("vendor") ? string(body, "vendor") : "simcam");
                    JsonObject meta = new JsonObject();
                    meta.add("key", bind.get("key"));
                    meta.addProperty("bind_time", System.currentTimeMillis() / 1000);
                    camera.add("simcam_meta", meta);
                    camera.add("is_apartment_camera", bind.get("is_apartment_camera"));
                    b.collection("cameras").add(camera);
                    bind.addProperty("status", "success");
                    bind.add("camera_id", camera.get("id"));
                }
            }
            JsonObject resp = new JsonObject();
            resp.add("data", camera == null ? null : camera(camera));
            return resp;
        });

        b.route("DELETE", "/vision/v1/simcam/{camera_id}", req -> removeCamera(b, req));
    }

    /**
     * Removes the caller's camera and what hangs on it: its alarms and its place on faces.
     */
    static Object removeCamera(Backend b, Backend.Request req) {
        String phone = string(CommonRoutes.currentUser(b, req), "phone");
        String cameraId = req.params.get("camera_id");
        JsonObject camera = ownedCamera(b, phone, cameraId);
        b.collection("cameras").remove(camera);
        for (JsonObject alarm : b.collection("alarms")) {
            if (cameraId.equals(string(alarm, "camera_id"))) b.collection("alarms").remove(alarm);
        }
        for (JsonObject face : b.collection("faces")) {
            FaceRoutes.removeCamera(face, cameraId);
        }
        JsonObject data = new JsonObject();
        data.addProperty("id", cameraId);
        JsonObject resp = new JsonObject();
        resp.add("data", data);
        return resp;
    }

    /** The caller's camera with this id, or a 404. */
    static JsonObject ownedCamera(Backend b, String phone, String cameraId) {
        JsonObject camera = byKey(b.collection("cameras"), "id", cameraId);
        if (camera == null || !phone.equals(string(camera, "phone"))) {
            throw new Backend.HttpError(404, CommonRoutes.error("No such camera", "CAMERA_NOT_FOUND"));
        }
        return camera;
    }

    /** A camera as the app reads it (camera.network.models.SimHomeCamera). */
    static JsonObject camera(JsonObject c) {
        JsonObject camera = new JsonObject();
        for (String key : new String[] {"id", "custom_id", "livestream_id", "tag", "location", "status", "created_at", "vendor", "simcam_meta"}) {
            camera.add(key, c.has(key) ? c.get(key).deepCopy() : null);
        }
        return camera;
    }

    static JsonObject byKey(List<JsonObject> list, String key, String value) {
        if (value == null) return null;
        for (JsonObject o : list) {
            if (value.equals(string(o, key))) return o;
        }
        return null;
    }

    static String string(JsonObject o, String key) {
        JsonElement e = o == null ? null : o.get(key);
        return e == null || !e.isJsonPrimitive() || e.getAsString().isEmpty() ? null : e.getAsString();
    }
}
