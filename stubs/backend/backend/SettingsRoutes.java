/*
 * Backend stand-in: the settings endpoints (settings.network.SettingsApiService): which detections
 * notify the user, and the daily window in which notifications arrive.
 *
 * Kept on the user: detection_settings {known, unknown, pet, vehicle}, each "enabled" or
 * "disabled" (all enabled until changed); notification_time {start_time {hour, minutes}, end_time
 * {hour, minutes}} (0:00 to 23:59, all day, until changed).
 */
package backend;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

public final class SettingsRoutes {
    private static final String[] DETECTIONS = {"known", "unknown", "pet", "vehicle"};

    private SettingsRoutes() {
    }

    public static void register(Backend b) {
        b.route("GET", "/ums/v1/settings/detection", req ->
                ProfileRoutes.data(detectionSettings(CommonRoutes.currentUser(b, req))));

        b.route("PUT", "/ums/v1/settings/detection", req -> {
            JsonObject user = CommonRoutes.currentUser(b, req);
            JsonObject body = req.json();
            JsonObject settings = detectionSettings(user);
            for (String key : DETECTIONS) {
                String state = ProfileRoutes.string(body, key);
                if (state == null) continue;
                if (!state.equals("enabled") && !state.equals("disabled")) {
                    throw new Backend.HttpError(422, CommonRoutes.error("Unknown state " + state + " for " + key, "SETTING_INVALID"));
                }
                settings.addProperty(key, state);
            }
            user.add("detection_settings", settings);
            return ProfileRoutes.data(settings.deepCopy());
        });

        b.route("GET", "/ums/v1/settings/notification_time", req ->
                ProfileRoutes.data(notificationTime(CommonRoutes.currentUser(b, req))));

        b.route("PUT", "/ums/v1/settings/notification_time", req -> {
            JsonObject user = CommonRoutes.currentUser(b, req);
            JsonObject body = req.json();
            JsonObject start = time(body.get("start_time"));
            JsonObject end = time(body.get("end_time"));
            if (start == null || end == null) {
                throw new Backend.HttpError(422, CommonRoutes.error("Please choose a valid time", "TIME_INVALID"));
            }
            JsonObject time = new JsonObject();
            time.add("start_time", start);
            time.add("end_time", end);
            user.add("notification_time", time);
            return ProfileRoutes.data(time.deepCopy());
        });
    }

    private static JsonObject detectionSettings(JsonObject user) {
        JsonObject stored = user.has("detection_settings") && user.get("detection_settings").isJsonObject()
                ? user.getAsJsonObject("detection_settings") : new JsonObject();
        JsonObject settings = new JsonObject();
        for (String key : DETECTIONS) {
            String state = ProfileRoutes.string(stored, key);
            settings.addProperty(key, state == null ? "enabled" : state);
        }
        return settings;
    }

    private static JsonObject notificationTime(JsonObject user) {
        if (user.has("notification_time") && user.get("notification_time").isJsonObject()) {
            return user.getAsJsonObject("notification_time").deepCopy();
        }
        JsonObject time = new JsonObject();
        time.add("start_time", hourMinutes(0, 0));
        time.add("end_time", hourMinutes(23, 59));
        return time;
    }

    /** {hour, minutes} from the body when both are in range, else null. */
    private static JsonObject time(JsonElement e) {
        if (e == null || !e.isJsonObject()) return null;
        JsonObject o = e.getAsJsonObject();
        try {
            long hour = o.get("hour").getAsLong();
            long minutes = o.get("minutes").getAsLong();
            if (hour < 0 || hour > 23 || minutes < 0 || minutes > 59) return null;
            return hourMinutes(hour, minutes);
        } catch (RuntimeException ex) {
            return null;
        }
    }

    private static JsonObject hourMinutes(long hour, long minutes) {
        JsonObject o = new JsonObject();
        o.addProperty("hour", hour);
        o.addProperty("minutes", minutes);
        return o;
    }
}
