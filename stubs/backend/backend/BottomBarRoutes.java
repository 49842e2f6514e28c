/*
 * Backend stand-in: the bottom-bar screen's endpoints (bottombar.network: FcmTokenApiService,
 * LogoutApiService, UpgradeApiService, VisitorApiService; the home settings and Smart Eye calls of
 * common.network.UserProfileApiService).
 *
 * On the user (CommonRoutes): auto_sos, fcm_token, upgrade_requested, whatsapp_consent. Kept:
 * "upgrade_requests" {phone, created_at}. Visitors at the gate are the "visitors" collection
 * (VisitorRoutes); a gate request may carry expires_in (epoch ms; otherwise ten minutes after
 * check_in_time) and guard_id, and gets state ("approved" | "declined") from the resident.
 */
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

public final class BottomBarRoutes {
    /** How long a visitor waits at the gate for an answer, in ms. */
    static final long GATE_WAIT_MS = 10 * 60 * 1000L;

    private BottomBarRoutes() {
    }

    public static void register(Backend b) {
        b.route("GET", "/ums/v1/settings/home", req -> {
            JsonObject user = CommonRoutes.currentUser(b, req);
            String type = HomeRoutes.featureType(user);
            JsonArray menu = new JsonArray();
            menu.add("subscription_and_payments");
            menu.add("refer");
            menu.add("settings");
            if (!"personal".equals(type)) {
                menu.add("face_management");
                if (!"resident".equals(HomeRoutes.str(user, "user_type"))) menu.add("residents");
            }
            JsonObject settings = new JsonObject();
            settings.add("settings", menu);
            // Smart Eye watches the cameras of a house.
            settings.addProperty("auto_sos", "home".equals(type) ? "enabled" : "disabled");
            settings.addProperty("hard_payment_reminder", "enabled");
            settings.addProperty("soft_payment_reminder", "enabled");
            settings.addProperty("whatsapp_consent", user.has("whatsapp_consent") ? "disabled" : "enabled");
            return HomeRoutes.data(settings);
        });

        b.route("PUT", "/ums/v1/profile/auto_sos", req -> {
            JsonObject user = CommonRoutes.currentUser(b, req);
            String autoSos = HomeRoutes.str(req.json(), "auto_sos");
            if (!"enabled".equals(autoSos) && !"disabled".equals(autoSos)) {
                throw new Backend.HttpError(422, CommonRoutes.error("auto_sos is enabled or disabled", "AUTO_SOS_INVALID"));
            }
            user.addProperty("auto_sos", autoSos);
            JsonObject result = new JsonObject();
            result.addProperty("auto_sos", autoSos);
            return HomeRoutes.data(result);
        });

        b.route("GET", "/ums/v1/profile/plan", req -> {
            JsonObject user = CommonRoutes.currentUser(b, req);
            JsonObject userPlan = user.has("plan") && user.get("plan").isJsonObject() ? user.getAsJsonObject("plan") : null;
            JsonObject plan = null;
            for (JsonObject p : b.collection("feature_plans")) {
                if (userPlan != null && HomeRoutes.str(p, "id") != null && HomeRoutes.str(p, "id").equals(HomeRoutes.str(userPlan, "id"))) plan = p;
            }
            if (plan == null) throw new Backend.HttpError(404, Backend.error("No plan chosen"));
            JsonObject feature = null;
            for (JsonObject f : b.collection("features")) {
                if (HomeRoutes.str(f, "id") != null && HomeRoutes.str(f, "id").equals(HomeRoutes.str(plan, "feature_id"))) feature = f;
            }
            StringBuilder description = new StringBuilder();
            for (com.google.gson.JsonElement d : plan.getAsJsonArray("details")) {
                if (description.length() > 0) description.append(", ");
                description.append(HomeRoutes.str(d.getAsJsonObject().getAsJsonObject("title"), "text"));
            }
            JsonObject p = new JsonObject();
            p.add("id", plan.get("id"));
            p.addProperty("name", HomeRoutes.str(plan.getAsJsonObject("title"), "text"));
            p.addProperty("description", description.toString());
            p.addProperty("icon", feature == null ? null : HomeRoutes.str(feature.getAsJsonObject("image"), "url"));
            p.addProperty("price", HomeRoutes.str(plan.getAsJsonObject("price").getAsJsonObject("lower_hint"), "text"));
            return HomeRoutes.data(p);
        });

        b.route("POST", "/ums/v1/upgrade", req -> {
            JsonObject user = CommonRoutes.currentUser(b, req);
            if (!user.has("upgrade_requested")) {
                JsonObject request = new JsonObject();
                request.addProperty("phone", HomeRoutes.str(user, "phone"));
                request.addProperty("created_at", System.currentTimeMillis());
                b.collection("upgrade_requests").add(request);
            }
            user.addProperty("upgrade_requested", true);
            JsonObject result = new JsonObject();
            result.addProperty("upgrade_requested", true);
            return HomeRoutes.data(result);
        });

        b.route("PUT", "/ums/v1/profile/fcm_token", req -> {
            JsonObject user = CommonRoutes.currentUser(b, req);
            String token = HomeRoutes.str(req.json(), "fcm_token");
            if (token == null || token.isEmpty()) throw new Backend.HttpError(422, CommonRoutes.error("No token", "FCM_TOKEN_INVALID"));
            user.addProperty("fcm_token", token);
            return HomeRoutes.data(new JsonObject());
        });

        b.route("POST", "/ums/v1/auth/logout", req -> {
            JsonObject user = CommonRoutes.currentUser(b, req);
            CommonRoutes.endSessions(b, HomeRoutes.str(user, "phone"));
            JsonObject result = new JsonObject();
            result.addProperty("message", "Logged out");
            return HomeRoutes.data(result);
        });

        b.route("GET", "/vms/v1/visitor/{visitor_id}", req -> {
            JsonObject user = CommonRoutes.currentUser(b, req);
            JsonObject visitor = visitor(b, user, req.params.get("visitor_id"));
            JsonObject data = new JsonObject();
            data.add("id", visitor.get("id"));
            data.add("name", visitor.get("name"));
            data.add("image", visitor.get("image"));
            data.addProperty("expires_in", visitor.has("expires_in") ? visitor.get("expires_in").getAsLong()
                    : visitor.get("check_in_time").getAsLong() + GATE_WAIT_MS);
            JsonObject guard = HomeRoutes.guardById(b, HomeRoutes.str(visitor, "guard_id"));
            double[] home = HomeRoutes.home(user);
            if (guard == null && home != null) guard = SosRoutes.nearestGuard(b, home[0], home[1]);
            if (guard != null) {
                JsonObject g = new JsonObject();
                g.add("name", guard.get("name"));
                g.add("phone", guard.get("phone"));
                g.add("image", HomeRoutes.image(guard));
                data.add("guard", g);
            }
            JsonObject copyright = new JsonObject();
            copyright.addProperty("title", "Visitor at your gate");
            copyright.addProperty("description", HomeRoutes.str(visitor, "name") + " is waiting at the gate. Allow them in?");
            JsonObject resp = HomeRoutes.data(data);
            resp.add("copyright", copyright);
            return resp;
        });

        b.route("PUT", "/vms/v1/visitor/{visitor_id}/state", req -> {
            JsonObject user = CommonRoutes.currentUser(b, req);
            JsonObject visitor = visitor(b, user, req.params.get("visitor_id"));
            String state = HomeRoutes.str(req.json(), "state");
            if (!"approved".equals(state) && !"declined".equals(state)) {
                throw new Backend.HttpError(422, CommonRoutes.error("state is approved or declined", "VISITOR_STATE_INVALID"));
            }
            visitor.addProperty("state", state);
            JsonObject result = new JsonObject();
            result.add("id", visitor.get("id"));
            result.addProperty("state", state);
            return HomeRoutes.data(result);
        });
    }

    /** The user's visitor with this id, or 404. */
    private static JsonObject visitor(Backend b, JsonObject user, String id) {
        for (JsonObject v : b.collection("visitors")) {
            if (id.equals(HomeRoutes.str(v, "id")) && HomeRoutes.str(user, "phone").equals(HomeRoutes.str(v, "phone"))) return v;
        }
        throw new Backend.HttpError(404, Backend.error("No such visitor"));
    }
}
