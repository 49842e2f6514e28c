/*
 * Backend stand-in: the local endpoints (local.network.LocalApiService): the locality of a point,
 * guards and incident summary around a point, issue types, incidents of a locality, reporting an
 * incident with an uploaded photo, and up-votes.
 *
 * Collections:
 *   "localities" (OnBoardingRoutes: {id, name, coordinates}, city and state optional);
 *   "guards" {guard_id, name, latitude, longitude, link, phone {dial_code, phone_number}};
 *   "issue_types" {issue_type, title}, a catalogue seeded at start when empty;
 *   "incident_images" {id, phone, path, created_at}: uploaded photos, their bytes in a local folder;
 *   "incidents" {id, issue {issue_type, title}, user {id, name} or absent when anonymous, phone
 *   (the reporter), title, description, image [{large, thumbnail}], latitude, longitude, address,
 *   locality_id, zone, upvoters [phone...], upvoted_count, created_at}.
 * is_upvoted is worked out for the caller when incidents are listed.
 */
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.UUID;

public final class LocalRoutes {
    /** How far, in km, guards count as near a point. */
    static final double NEAR_KM = 5;
    /** How old, in ms, an incident may be to count as recent. */
    static final long RECENT_MS = 30L * 24 * 60 * 60 * 1000;

    private LocalRoutes() {
    }

    public static void register(Backend b) {
        seed(b);

        b.route("POST", "/ums/v1/locality", req -> {
            req.user(b);
            JsonObject body = req.json();
            JsonObject locality = OnBoardingRoutes.localityAt(b, number(body, "latitude"), number(body, "longitude"));
            if (locality == null) throw new Backend.HttpError(404, Backend.error("This place is in no locality we serve"));
            JsonObject l = new JsonObject();
            l.add("id", locality.get("id"));
            l.addProperty("city", string(locality, "city") != null ? string(locality, "city") : string(locality, "name"));
            l.addProperty("state", string(locality, "state") != null ? string(locality, "state") : "");
            return data(l);
        });

        b.route("GET", "/ums/v1/local/details", req -> {
            double lat = Double.parseDouble(req.query.get("latitude"));
            double lng = Double.parseDouble(req.query.get("longitude"));
            return data(localDetails(b, lat, lng));
        });

        b.route("GET", "/incidents/v1/issue_types", req -> {
            JsonArray types = new JsonArray();
            for (JsonObject t : b.collection("issue_types")) types.add(t.deepCopy());
            return data(types);
        });

        b.route("GET", "/incidents/v1/locality/{locality_id}/incidents", req -> {
            String user = req.user(b);
            JsonArray list = new JsonArray();
            String lastId = null;
            for (JsonObject i : newestFirst(ofLocality(b, req.params.get("locality_id")))) {
                JsonObject shown = view(i, user);
                // This list carries one picture per incident.
                JsonArray images = shown.getAsJsonArray("image");
                shown.add("image", images.size() > 0 ? images.get(0) : null);
                list.add(shown);
                lastId = string(i, "id");
            }
            JsonObject paging = new JsonObject();
            paging.addProperty("last_id", lastId);
            JsonObject resp = data(list);
            resp.add("paging", paging);
            return resp;
        });

        b.route("GET", "/incidents/v1/locality/{locality_id}/incidents/recent", req -> {
            String user = req.user(b);
            long since = System.currentTimeMillis() - RECENT_MS;
            JsonArray list = new JsonArray();
            for (JsonObject i : newestFirst(ofLocality(b, req.params.get("locality_id")))) {
                if (i.get("created_at").getAsLong() >= since) list.add(view(i, user));
            }
            return data(list);
        });

        b.route("POST", "/files/v1/upload/incident", req -> {
            String user = req.user(b);
            byte[] file = firstPart(req);
            if (file == null || file.length == 0) throw new Backend.HttpError(400, Backend.error("No image in the upload"));
            String id = UUID.randomUUID().toString();
            File dir = new File(System.getProperty("java.io.tmpdir"), "backend-incident-images");
            dir.mkdirs();
            File out = new File(dir, id + ".jpg");
            Files.write(out.toPath(), file);
            JsonObject image = new JsonObject();
            image.addProperty("id", id);
            image.addProperty("phone", user);
            image.addProperty("path", out.getAbsolutePath());
            image.addProperty("created_at", System.currentTimeMillis());
            b.collection("incident_images").add(image);
            JsonObject d = new JsonObject();
            d.addProperty("image_id", id);
            return data(d);
        });

        b.route("POST", "/incidents/v1/incidents", req -> {
            String user = req.user(b);
            JsonObject body = req.json();
            JsonObject issue = byKey(b.collection("issue_types"), "issue_type", string(body, "issue_type"));
            if (issue == null) throw new Backend.HttpError(422, Backend.error("Unknown issue type"));
            String title = required(body, "title");
            String description = required(body, "description");
            double lat = number(body, "latitude");
            double lng = number(body, "longitude");

            JsonArray images = new JsonArray();
            String imageId = string(body, "incident_image_id");
            if (imageId != null) {
                JsonObject upload = byKey(b.collection("incident_images"), "id", imageId);
                if (upload == null || !user.equals(string(upload, "phone"))) {
                    throw new Backend.HttpError(422, Backend.error("Unknown image"));
                }
                String url = new File(string(upload, "path")).toURI().toString();
                JsonObject image = new JsonObject();
                image.addProperty("large", url);
                image.addProperty("thumbnail", url);
                images.add(image);
            }

            JsonObject located = OnBoardingRoutes.localityAt(b, lat, lng);
            String localityId = string(body, "localityId");
            if (localityId == null && located != null) localityId = string(located, "id");

            JsonObject incident = new JsonObject();
            incident.addProperty("id", UUID.randomUUID().toString());
            incident.add("issue", issue.deepCopy());
            boolean anonymous = body.has("is_anonymous") && body.get("is_anonymous").getAsBoolean();
            if (!anonymous) {
                JsonObject u = CommonRoutes.findUser(b, user);
                JsonObject reporter = new JsonObject();
                reporter.addProperty("id", u != null && string(u, "id") != null ? string(u, "id") : user);
                reporter.addProperty("name", u != null && string(u, "name") != null ? string(u, "name") : "");
                incident.add("user", reporter);
            }
            incident.addProperty("phone", user);
            incident.addProperty("title", title);
            incident.addProperty("description", description);
            incident.add("image", images);
            incident.addProperty("latitude", lat);
            incident.addProperty("longitude", lng);
            incident.addProperty("address", string(body, "address") != null ? string(body, "address").trim() : "");
            incident.addProperty("locality_id", localityId);
            incident.addProperty("zone", zoneAt(b, lat, lng));
            incident.add("upvoters", new JsonArray());
            incident.addProperty("upvoted_count", 0);
            incident.addProperty("created_at", System.currentTimeMillis());
            b.collection("incidents").add(incident);
            return data(view(incident, user));
        });

        b.route("POST", "/incidents/v1/incidents/{incident_id}/upvote", req -> {
            String user = req.user(b);
            JsonObject incident = incident(b, req.params.get("incident_id"));
            synchronized (incident) {
                JsonArray voters = incident.getAsJsonArray("upvoters");
                if (!contains(voters, user)) {
                    voters.add(user);
                    incident.addProperty("upvoted_count", voters.size());
                }
            }
            return data(view(incident, user));
        });

        b.route("POST", "/incidents/v1/incidents/{incident_id}/upvote/remove", req -> {
            String user = req.user(b);
            JsonObject incident = incident(b, req.params.get("incident_id"));
            synchronized (incident) {
                JsonArray voters = incident.getAsJsonArray("upvoters");
                for (int i = 0; i < voters.size(); i++) {
                    if (user.equals(voters.get(i).getAsString())) {
                        voters.remove(i);
                        break;
                    }
                }
                incident.addProperty("upvoted_count", voters.size());
            }
            return data(view(incident, user));
        });
    }

    /**
     * What the local screen shows around a point: its locality, the guards within reach (nearest
     * first, with their distance in metres), the last beat, the locality's incidents and cameras.
     */
    static JsonObject localDetails(Backend b, double lat, double lng) {
        JsonObject details = new JsonObject();
        JsonObject located = OnBoardingRoutes.localityAt(b, lat, lng);
        JsonObject locality = new JsonObject();
        locality.addProperty("id", located == null ? null : string(located, "id"));
        details.add("locality", locality);

        List<JsonObject> near = new ArrayList<>();
        for (JsonObject g : b.collection("guards")) {
            if (!g.has("latitude") || !g.has("longitude")) continue;
            double km = SosRoutes.distanceKm(lat, lng, g.get("latitude").getAsDouble(), g.get("longitude").getAsDouble());
            if (km > NEAR_KM) continue;
            JsonObject guard = new JsonObject();
            guard.add("guard_id", g.has("guard_id") ? g.get("guard_id") : g.get("id"));
            guard.add("latitude", g.get("latitude"));
            guard.add("longitude", g.get("longitude"));
            guard.addProperty("name", string(g, "name") != null ? string(g, "name") : "");
            guard.addProperty("link", string(g, "link") != null ? string(g, "link") : "");
            JsonObject phone = g.has("phone") && g.get("phone").isJsonObject() ? g.getAsJsonObject("phone").deepCopy() : new JsonObject();
            if (!phone.has("dial_code")) phone.addProperty("dial_code", "+91");
            if (!phone.has("phone_number")) phone.addProperty("phone_number", "");
            guard.add("phone", phone);
            guard.addProperty("distance", km * 1000);
            near.add(guard);
        }
        near.sort((x, y) -> Double.compare(x.get("distance").getAsDouble(), y.get("distance").getAsDouble()));
        JsonArray guards = new JsonArray();
        for (JsonObject g : near) guards.add(g);
        details.add("guard", guards);

        JsonObject lastBeat = new JsonObject();
        int beats = 0;
        long lastBeatAt = 0;
        for (JsonObject beat : b.collection("beats")) {
            if (!beat.has("latitude") || !beat.has("longitude") || !beat.has("timestamp")) continue;
            if (SosRoutes.distanceKm(lat, lng, beat.get("latitude").getAsDouble(), beat.get("longitude").getAsDouble()) > NEAR_KM) continue;
            beats++;
            lastBeatAt = Math.max(lastBeatAt, beat.get("timestamp").getAsLong());
        }
        lastBeat.addProperty("total", beats);
        lastBeat.addProperty("timestamp", lastBeatAt);
        details.add("last_beat", lastBeat);

        int count = 0;
        long lastIncidentAt = 0;
        if (located != null) {
            for (JsonObject i : ofLocality(b, string(located, "id"))) {
                count++;
                lastIncidentAt = Math.max(lastIncidentAt, i.get("created_at").getAsLong());
            }
        }
        JsonObject incident = new JsonObject();
        incident.addProperty("count", count);
        incident.addProperty("timestamp", lastIncidentAt);
        details.add("incident", incident);

        JsonObject camera = new JsonObject();
        camera.addProperty("count", 0);
        camera.addProperty("recent_visitor_count", 0);
        camera.addProperty("last_visitor_time", 0);
        details.add("camera", camera);
        return details;
    }

    /** An incident as the caller sees it: without the voters and reporter, with is_upvoted. */
    static JsonObject view(JsonObject incident, String user) {
        JsonObject v = incident.deepCopy();
        JsonArray voters = (JsonArray) v.remove("upvoters");
        v.remove("phone");
        v.addProperty("is_upvoted", voters != null && contains(voters, user));
        return v;
    }

    static List<JsonObject> ofLocality(Backend b, String localityId) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject i : b.collection("incidents")) {
            if (localityId != null && localityId.equals(string(i, "locality_id"))) list.add(i);
        }
        return list;
    }

    static List<JsonObject> newestFirst(List<JsonObject> list) {
        List<JsonObject> copy = new ArrayList<>(list);
        copy.sort((x, y) -> Long.compare(y.get("created_at").getAsLong(), x.get("created_at").getAsLong()));
        return copy;
    }

    /** The id of the zone whose outline holds the point, or null. */
    static String zoneAt(Backend b, double lat, double lng) {
        for (JsonObject z : b.collection("zones")) {
            if (z.has("coordinates") && OnBoardingRoutes.inside(lat, lng, z.getAsJsonArray("coordinates"))) return string(z, "id");
        }
        return null;
    }

    private static JsonObject incident(Backend b, String id) {
        JsonObject incident = byKey(b.collection("incidents"), "id", id);
        if (incident == null) throw new Backend.HttpError(404, Backend.error("No such incident"));
        return incident;
    }

    /** The bytes of the first part of a multipart/form-data body, or null. */
    static byte[] firstPart(Backend.Request req) {
        String type = req.header("Content-Type");
        if (type == null || !type.contains("boundary=")) return null;
        String boundary = type.substring(type.indexOf("boundary=") + 9).replace("\"", "").trim();
        int semi = boundary.indexOf(';');
        if (semi >= 0) boundary = boundary.substring(0, semi);
        byte[] body = req.body;
        byte[] start = ("--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
        int from = indexOf(body, start, 0);
        if (from < 0) return null;
        int headersEnd = indexOf(body, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), from);
        if (headersEnd < 0) return null;
        int contentStart = headersEnd + 4;
        int end = indexOf(body, ("\r\n--" + boundary).getBytes(StandardCharsets.ISO_8859_1), contentStart);
        if (end < 0) return null;
        return Arrays.copyOfRange(body, contentStart, end);
    }

    private static int indexOf(byte[] data, byte[] pattern, int from) {
        outer:
        for (int i = Math.max(0, from); i <= data.length - pattern.length; i++) {
            for (int j = 0; j < pattern.length; j++) {
                if (data[i + j] != pattern[j]) continue outer;
            }
            return i;
        }
        return -1;
    }

    private static void seed(Backend b) {
        if (b.collection("issue_types").isEmpty()) {
            b.collection("issue_types").add(issueType("theft", "Theft"));
            b.collection("issue_types").add(issueType("suspicious_activity", "Suspicious activity"));
            b.collection("issue_types").add(issueType("vandalism", "Vandalism"));
            b.collection("issue_types").add(issueType("harassment", "Harassment"));
            b.collection("issue_types").add(issueType("others", "Others"));
        }
    }

    private static JsonObject issueType(String type, String title) {
        JsonObject t = new JsonObject();
        t.addProperty("issue_type", type);
        t.addProperty("title", title);
        return t;
    }

    static boolean contains(JsonArray array, String value) {
        for (JsonElement e : array) {
            if (value.equals(e.getAsString())) return true;
        }
        return false;
    }

    static JsonObject byKey(List<JsonObject> list, String key, String value) {
        if (value == null) return null;
        for (JsonObject o : list) {
            if (value.equals(string(o, key))) return o;
        }
        return null;
    }

    static JsonObject data(JsonElement data) {
        JsonObject resp = new JsonObject();
        resp.addProperty("success", true);
        resp.add("data", data);
        return resp;
    }

    static String string(JsonObject o, String key) {
        JsonElement e = o == null ? null : o.get(key);
        return e == null || !e.isJsonPrimitive() ? null : e.getAsString();
    }

    private static double number(JsonObject o, String key) {
        JsonElement e = o.get(key);
        if (e == null || !e.isJsonPrimitive()) throw new Backend.HttpError(400, Backend.error(key + " is required"));
        return e.getAsDouble();
    }

    private static String required(JsonObject body, String key) {
        String value = string(body, key);
        if (value == null || value.trim().isEmpty()) throw new Backend.HttpError(400, Backend.error(key + " is required"));
        return value;
    }
}
