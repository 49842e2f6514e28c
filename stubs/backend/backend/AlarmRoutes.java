/*
 * Backend stand-in: the camera alarm endpoints (camera.alarm.network.AlarmApiService). The alarms
 * themselves live on the camera; the server keeps a record of each, found again by voice_id.
 *
 * Collection "alarms" {id, phone (the owner), camera_id, name, alarm_type (unknown | animal |
 * vehicle_in | vehicle_out), days [0..6], start_time, end_time ("HH:mm"), is_enabled, faces
 * [{id, name}], voice_id, created_at}.
 */
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.Arrays;
import java.util.List;
import java.util.UUID;

public final class AlarmRoutes {
    static final List<String> ALARM_TYPES = Arrays.asList("unknown", "animal", "vehicle_in", "vehicle_out");

    private AlarmRoutes() {
    }

    public static void register(Backend b) {
        b.route("GET", "/vision/v1/camera/{camera_id}/alarm", req -> {
            String phone = CameraRoutes.string(CommonRoutes.currentUser(b, req), "phone");
            String cameraId = req.params.get("camera_id");
            CameraRoutes.ownedCamera(b, phone, cameraId);
            JsonArray data = new JsonArray();
            for (JsonObject a : b.collection("alarms")) {
                if (cameraId.equals(CameraRoutes.string(a, "camera_id"))) data.add(alarm(a));
            }
            JsonObject resp = new JsonObject();
            resp.add("data", data);
            return resp;
        });

        b.route("POST", "/vision/v1/camera/{camera_id}/alarm", req -> {
            String phone = CameraRoutes.string(CommonRoutes.currentUser(b, req), "phone");
            String cameraId = req.params.get("camera_id");
            CameraRoutes.ownedCamera(b, phone, cameraId);
            JsonObject a = new JsonObject();
            a.addProperty("id", UUID.randomUUID().toString());
            a.addProperty("phone", phone);
            a.addProperty("camera_id", cameraId);
            a.add("faces", new JsonArray());
            a.addProperty("created_at", System.currentTimeMillis());
            apply(a, req.json());
            b.collection("alarms").add(a);
            JsonObject resp = new JsonObject();
            resp.add("data", alarm(a));
            return resp;
        });

        b.route("PUT", "/vision/v1/camera/{camera_id}/alarm/{alarm_id}", req -> {
            JsonObject a = ownedAlarm(b, req);
            apply(a, req.json());
            JsonObject resp = new JsonObject();
            resp.add("data", alarm(a));
            return resp;
        });

        b.route("DELETE", "/vision/v1/camera/{camera_id}/alarm/{alarm_id}", req -> {
            JsonObject a = ownedAlarm(b, req);
            b.collection("alarms").remove(a);
            JsonObject data = new JsonObject();
            data.add("id", a.get("id"));
            JsonObject resp = new JsonObject();
            resp.add("data", data);
            return resp;
        });
    }

    private static JsonObject ownedAlarm(Backend b, Backend.Request req) {
        String phone = CameraRoutes.string(CommonRoutes.currentUser(b, req), "phone");
        String cameraId = req.params.get("camera_id");
        CameraRoutes.ownedCamera(b, phone, cameraId);
        JsonObject a = CameraRoutes.byKey(b.collection("alarms"), "id", req.params.get("alarm_id"));
        if (a == null || !cameraId.equals(CameraRoutes.string(a, "camera_id"))) {
            throw new Backend.HttpError(404, CommonRoutes.error("No such alarm", "ALARM_NOT_FOUND"));
        }
        return a;
    }

    /**
     * Copies the request's fields onto the stored alarm; a field the request leaves out keeps its
     * value. An unknown alarm type or a day outside 0..6 answers 422.
     */
    private static void apply(JsonObject a, JsonObject body) {
        String type = CameraRoutes.string(body, "alarm_type");
        if (type != null && !ALARM_TYPES.contains(type)) {
            throw new Backend.HttpError(422, CommonRoutes.error("Unknown alarm type " + type, "ALARM_TYPE_INVALID"));
        }
        if (body.has("days") && body.get("days").isJsonArray()) {
            for (JsonElement d : body.getAsJsonArray("days")) {
                long day = d.getAsLong();
                if (day < 0 || day > 6) {
                    throw new Backend.HttpError(422, CommonRoutes.error("Days run from 0 (Sunday) to 6", "ALARM_DAY_INVALID"));
                }
            }
        }
        for (String key : new String[] {"name", "alarm_type", "days", "start_time", "end_time", "is_enabled", "voice_id"}) {
            if (body.has(key) && !body.get(key).isJsonNull()) a.add(key, body.get(key).deepCopy());
        }
    }

    /** An alarm as the app reads it (AlarmSettingsResp.AlarmSetting). */
    private static JsonObject alarm(JsonObject a) {
        JsonObject o = new JsonObject();
        for (String key : new String[] {"id", "name", "alarm_type", "days", "start_time", "end_time", "is_enabled", "faces", "voice_id"}) {
            o.add(key, a.has(key) ? a.get(key).deepCopy() : null);
        }
        if (!o.get("days").isJsonArray()) o.add("days", new JsonArray());
        if (!o.get("is_enabled").isJsonPrimitive()) o.addProperty("is_enabled", false);
        return o;
    }
}
