/*
 * Backend stand-in: the patrol checks (beats) around the user's property (beats.network
 * BeatsApiService, bottombar.network BeatReportApiService).
 *
 * Collection "beats" {id, guard_id, latitude, longitude, timestamp (epoch ms)}: checks the guards
 * make on their rounds, not the app; tests add them. "Today" is the server's calendar day.
 */
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.Calendar;
import java.util.List;

public final class BeatsRoutes {

    private BeatsRoutes() {
    }

    public static void register(Backend b) {
        b.route("GET", "/guard/v1/beats", req -> {
            double[] home = property(b, req);
            List<JsonObject> today = HomeRoutes.beatsNear(b, home[0], home[1], startOfToday());
            today.sort((x, y) -> Long.compare(y.get("timestamp").getAsLong(), x.get("timestamp").getAsLong()));
            JsonArray beats = new JsonArray();
            for (JsonObject beat : today) {
                JsonObject guard = HomeRoutes.guardById(b, HomeRoutes.str(beat, "guard_id"));
                JsonObject item = new JsonObject();
                item.addProperty("id", HomeRoutes.str(beat, "id") != null ? HomeRoutes.str(beat, "id") : String.valueOf(beat.hashCode()));
                item.addProperty("guard_name", guard == null ? "Guard" : HomeRoutes.str(guard, "name"));
                item.add("created_at", beat.get("timestamp"));
                beats.add(item);
            }
            JsonObject meta = new JsonObject();
            meta.addProperty("total", beats.size());
            JsonObject resp = HomeRoutes.data(beats);
            resp.add("meta", meta);
            return resp;
        });

        b.route("GET", "/guard/v1/beats/report", req -> {
            double[] home = property(b, req);
            List<JsonObject> today = HomeRoutes.beatsNear(b, home[0], home[1], startOfToday());
            long last = 0;
            for (JsonObject beat : HomeRoutes.beatsNear(b, home[0], home[1], 0)) {
                last = Math.max(last, beat.get("timestamp").getAsLong());
            }
            JsonObject report = new JsonObject();
            report.addProperty("guard_count", HomeRoutes.guardsNear(b, home[0], home[1]).size());
            report.addProperty("last_beat_time", last);
            report.addProperty("total_beats", today.size());
            report.addProperty("view_more", !today.isEmpty());
            return HomeRoutes.data(report);
        });
    }

    /** The signed-in user's property; a user without one answers 404. */
    private static double[] property(Backend b, Backend.Request req) {
        double[] home = HomeRoutes.home(CommonRoutes.currentUser(b, req));
        if (home == null) throw new Backend.HttpError(404, Backend.error("No property registered"));
        return home;
    }

    private static long startOfToday() {
        Calendar c = Calendar.getInstance();
        c.set(Calendar.HOUR_OF_DAY, 0);
        c.set(Calendar.MINUTE, 0);
        c.set(Calendar.SECOND, 0);
        c.set(Calendar.MILLISECOND, 0);
        return c.getTimeInMillis();
    }
}
