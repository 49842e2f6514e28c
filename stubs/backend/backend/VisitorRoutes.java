/*
 * Backend stand-in: the visitor log endpoints (visitors.network.VisitorApiService and
 * VisitorDetailApiService): one page of the user's visitor log, optionally of one day, and
 * deleting an entry.
 *
 * Collection "visitors" {id, phone (the resident whose gate it was), name, check_in_time
 * (epoch ms), image {large, thumbnail}, hide (optional)}. Entries are made at the gate, not by the
 * app; tests add them.
 */
package backend;

import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public final class VisitorRoutes {

    private VisitorRoutes() {
    }

    public static void register(Backend b) {
        b.route("GET", "/ums/v1/visitors/history", req -> {
            String user = req.user(b);
            String date = req.query.get("date");
            // The app sends the day as it shows it, in the device's time zone.
            SimpleDateFormat day = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
            List<JsonObject> log = new ArrayList<>();
            for (JsonObject v : b.collection("visitors")) {
                if (!user.equals(LocalRoutes.string(v, "phone"))) continue;
                long at = v.get("check_in_time").getAsLong();
                if (date != null && !date.equals(day.format(new Date(at)))) continue;
                log.add(v);
            }
            log.sort((x, y) -> Long.compare(y.get("check_in_time").getAsLong(), x.get("check_in_time").getAsLong()));
            return AlertRoutes.page(log, req, VisitorRoutes::view);
        });

        b.route("DELETE", "/ums/v1/visitors/history/{visitor_id}", req -> {
            String user = req.user(b);
            JsonObject visitor = LocalRoutes.byKey(b.collection("visitors"), "id", req.params.get("visitor_id"));
            if (visitor == null || !user.equals(LocalRoutes.string(visitor, "phone"))) {
                throw new Backend.HttpError(404, Backend.error("No such visitor entry"));
            }
            b.collection("visitors").remove(visitor);
            JsonObject d = new JsonObject();
            d.add("id", visitor.get("id"));
            return LocalRoutes.data(d);
        });
    }

    private static JsonObject view(JsonObject v) {
        JsonObject shown = v.deepCopy();
        shown.remove("phone");
        return shown;
    }
}
