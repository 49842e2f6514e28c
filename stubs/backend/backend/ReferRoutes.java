/*
 * Backend stand-in: the refer endpoints (refer.network.ReferApiService) — the user's referral link
 * and, page by page, the users who joined with the user's code ("referrals", kept by CommonRoutes).
 */
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

public final class ReferRoutes {
    private ReferRoutes() {
    }

    public static void register(Backend b) {
        b.route("GET", "/ums/v1/referral/link", req -> {
            JsonObject user = CommonRoutes.currentUser(b, req);
            String code = user.has("referral_code") ? user.get("referral_code").getAsString() : user.get("phone").getAsString();
            JsonObject link = new JsonObject();
            link.addProperty("referral_link", "https://invite.example?invitedby=" + code);
            link.addProperty("message", "Join me on Sydarix with my code " + code + ":");
            JsonObject resp = new JsonObject();
            resp.add("data", link);
            return resp;
        });
        b.route("GET", "/ums/v1/referrals", req -> {
            String phone = CommonRoutes.currentUser(b, req).get("phone").getAsString();
            int limit = Integer.parseInt(req.query.getOrDefault("limit", "20"));
            String after = req.query.get("last_id");
            List<JsonObject> mine = new ArrayList<>();
            for (JsonObject r : b.collection("referrals")) {
                if (phone.equals(r.get("referrer").getAsString())) mine.add(r);
            }
            int start = 0;
            if (after != null && !after.isEmpty()) start = Integer.parseInt(after);
            JsonArray page = new JsonArray();
            for (int i = start; i < Math.min(mine.size(), start + limit); i++) {
                JsonObject r = mine.get(i);
                JsonObject row = new JsonObject();
                row.addProperty("id", String.valueOf(i));
                row.addProperty("title", r.get("name") == null || r.get("name").isJsonNull() ? r.get("referee").getAsString() : r.get("name").getAsString());
                row.addProperty("description", "Joined with your code");
                page.add(row);
            }
            JsonObject copyright = new JsonObject();
            copyright.addProperty("subtitle", mine.size() + (mine.size() == 1 ? " friend has" : " friends have") + " joined");
            JsonObject paging = new JsonObject();
            int next = start + limit;
            if (next < mine.size()) paging.addProperty("last_id", String.valueOf(next));
            else paging.add("last_id", com.google.gson.JsonNull.INSTANCE);
            JsonObject resp = new JsonObject();
            resp.add("data", page);
            resp.add("copyright", copyright);
            resp.add("paging", paging);
            return resp;
        });
    }
}
