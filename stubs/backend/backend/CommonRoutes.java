/*
 * Backend stand-in: the common endpoints (common.network: UserProfileApiService, RefreshApiService,
 * AddReferralApiService) and the helpers the other route files share for users and tokens.
 *
 * A user is a JsonObject in the "users" collection, keyed by "phone" (the phone number without the
 * dial code). Fields, all but phone optional:
 *   phone, dial_code, id, referral_code, created_at (epoch ms),
 *   name, email, user_type ("owner" | "resident"), auto_sos ("enabled" | "disabled"),
 *   image {large}, feature {id, type: personal | home | apartment}, plan {id, type},
 *   property_address {address, street, landmark, latitude, longitude},
 *   referred_by (phone of the referrer),
 *   subscription {paid: true, end_time: epoch ms} (only test code seeds one; no route marks a
 *   subscription paid).
 * Sessions: b.tokens maps the user token and the refresh token to the phone; the "sessions"
 * collection pairs them with the user token's expiry.
 * Referrals: the "referrals" collection holds {referrer, referee, name, created_at}.
 */
package backend;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.LinkedHashMap;
import java.util.Locale;
import java.util.Map;
import java.util.UUID;

public final class CommonRoutes {
    /** How long a user token lasts, in ms. */
    public static final long TOKEN_LIFE_MS = 60 * 60 * 1000L;

    private static final String REFRESH_PREFIX = "refresh-";

    private CommonRoutes() {
    }

    public static void register(Backend b) {
        b.route("GET", "/ums/v2/profile", req -> {
            JsonObject resp = new JsonObject();
            resp.add("data", profile(currentUser(b, req)));
            return resp;
        });
        b.route("POST", "/ums/v1/token/refresh", req -> {
            String refreshToken = string(req.json(), "refresh_token");
            JsonObject session = null;
            if (refreshToken != null && refreshToken.startsWith(REFRESH_PREFIX)) {
                for (JsonObject s : b.collection("sessions")) {
                    if (refreshToken.equals(string(s, "refresh_token"))) session = s;
                }
            }
            if (session == null || b.tokens.get(refreshToken) == null) {
                throw new Backend.HttpError(401, error("Refresh token is not valid", "AUTH_TOKEN_INVALID"));
            }
            String phone = b.tokens.get(refreshToken);
            endSession(b, session);
            JsonObject resp = new JsonObject();
            resp.add("data", issueTokens(b, phone));
            return resp;
        });
        b.route("POST", "/ums/v1/referral", req -> {
            JsonObject user = currentUser(b, req);
            addReferral(b, user, string(req.json(), "referral_code"));
            JsonObject data = new JsonObject();
            data.addProperty("message", "Referral added");
            JsonObject resp = new JsonObject();
            resp.add("data", data);
            return resp;
        });
    }

    /** The user with this phone number, or null. */
    public static JsonObject findUser(Backend b, String phone) {
        for (JsonObject u : b.collection("users")) {
            if (phone != null && phone.equals(string(u, "phone"))) return u;
        }
        return null;
    }

    /** The user with this phone number, made (with an id and a referral code) if there is none. */
    public static synchronized JsonObject findOrCreateUser(Backend b, String phone, String dialCode) {
        JsonObject user = findUser(b, phone);
        if (user != null) {
            if (dialCode != null && !user.has("dial_code")) user.addProperty("dial_code", dialCode);
            return user;
        }
        user = new JsonObject();
        user.addProperty("phone", phone);
        if (dialCode != null) user.addProperty("dial_code", dialCode);
        user.addProperty("id", UUID.randomUUID().toString());
        user.addProperty("referral_code", UUID.randomUUID().toString().replace("-", "").substring(0, 8).toUpperCase(Locale.US));
        user.addProperty("user_type", "owner");
        user.addProperty("auto_sos", "disabled");
        user.addProperty("created_at", System.currentTimeMillis());
        b.collection("users").add(user);
        return user;
    }

    /**
     * Starts a session for the phone: a new user token and refresh token, both in b.tokens.
     * Returns {token, refresh_token, expire_at (epoch ms)}, the "data" of a sign-in or refresh answer.
     */
    public static JsonObject issueTokens(Backend b, String phone) {
        String token = UUID.randomUUID().toString();
        String refreshToken = REFRESH_PREFIX + UUID.randomUUID();
        long expireAt = System.currentTimeMillis() + TOKEN_LIFE_MS;
        b.tokens.put(token, phone);
        b.tokens.put(refreshToken, phone);
        JsonObject session = new JsonObject();
        session.addProperty("phone", phone);
        session.addProperty("token", token);
        session.addProperty("refresh_token", refreshToken);
        session.addProperty("expire_at", expireAt);
        b.collection("sessions").add(session);
        JsonObject data = new JsonObject();
        data.addProperty("token", token);
        data.addProperty("refresh_token", refreshToken);
        data.addProperty("expire_at", expireAt);
        return data;
    }

    /** Ends every session of the phone (logout): its tokens stop working. */
    public static void endSessions(Backend b, String phone) {
        for (JsonObject s : b.collection("sessions")) {
            if (phone.equals(string(s, "phone"))) endSession(b, s);
        }
        b.tokens.values().removeIf(phone::equals);
    }

    /**
     * The user the bearer token names. An unknown token answers 401 AUTH_TOKEN_INVALID, an expired
     * one 401 AUTH_TOKEN_EXPIRED, and a token whose user does not exist (yet) 401 AUTH_NO_PERMISSION.
     */
    public static JsonObject currentUser(Backend b, Backend.Request req) {
        String auth = req.header("Authorization");
        String token = auth == null ? null : auth.replaceFirst("(?i)^bearer\\s+", "").trim();
        String phone = token == null || token.startsWith(REFRESH_PREFIX) ? null : b.tokens.get(token);
        if (phone == null) throw new Backend.HttpError(401, error("Please sign in again", "AUTH_TOKEN_INVALID"));
        for (JsonObject s : b.collection("sessions")) {
            if (token.equals(string(s, "token")) && s.get("expire_at").getAsLong() < System.currentTimeMillis()) {
                throw new Backend.HttpError(401, error("Session expired", "AUTH_TOKEN_EXPIRED"));
            }
        }
        JsonObject user = findUser(b, phone);
        if (user == null) throw new Backend.HttpError(401, error("No account for this number", "AUTH_NO_PERMISSION"));
        return user;
    }

    /**
     * Where the app goes with this user: complete_profile while name or email is missing,
     * payment_wall without a paid subscription, subscription_ended once the paid subscription's end
     * is past, home otherwise.
     */
    public static String screen(JsonObject user) {
        if (string(user, "name") == null || string(user, "email") == null) return "complete_profile";
        JsonObject subscription = object(user, "subscription");
        if (subscription == null || !subscription.has("paid") || !subscription.get("paid").getAsBoolean()
                || !subscription.has("end_time")) {
            return "payment_wall";
        }
        if (subscription.get("end_time").getAsLong() < System.currentTimeMillis()) return "subscription_ended";
        return "home";
    }

    /** The profile the app reads (common.model.profile.Profile) for a stored user. */
    public static JsonObject profile(JsonObject user) {
        JsonObject p = new JsonObject();
        for (String key : new String[] {"id", "name", "email", "image", "user_type", "feature", "plan", "auto_sos", "property_address"}) {
            p.add(key, user.has(key) ? user.get(key).deepCopy() : null);
        }
        JsonObject phone = new JsonObject();
        phone.add("dial_code", user.get("dial_code"));
        phone.add("phone_number", user.get("phone"));
        p.add("phone", phone);
        p.addProperty("screen", screen(user));
        JsonObject subscription = object(user, "subscription");
        p.add("subscription_end_time", subscription == null ? null : subscription.get("end_time"));
        return p;
    }

    /**
     * Records that the referee came through the referral code of another user. A code nobody holds,
     * the referee's own code, or a second referral answers 422.
     */
    public static synchronized void addReferral(Backend b, JsonObject referee, String code) {
        JsonObject referrer = null;
        for (JsonObject u : b.collection("users")) {
            if (code != null && code.equalsIgnoreCase(string(u, "referral_code"))) referrer = u;
        }
        if (referrer == null) throw new Backend.HttpError(422, error("This referral code is not valid", "REFERRAL_CODE_INVALID"));
        if (referrer == referee) throw new Backend.HttpError(422, error("You cannot use your own referral code", "REFERRAL_CODE_OWN"));
        if (referee.has("referred_by")) throw new Backend.HttpError(422, error("A referral code was already used", "REFERRAL_EXISTS"));
        referee.addProperty("referred_by", string(referrer, "phone"));
        JsonObject referral = new JsonObject();
        referral.addProperty("referrer", string(referrer, "phone"));
        referral.addProperty("referee", string(referee, "phone"));
        referral.add("name", referee.get("name"));
        referral.addProperty("created_at", System.currentTimeMillis());
        b.collection("referrals").add(referral);
    }

    /** An error body the app reads as common.model.ErrorResp. */
    public static Map<String, Object> error(String message, String code) {
        Map<String, Object> m = new LinkedHashMap<>(Backend.error(message));
        m.put("code", code);
        return m;
    }

    private static void endSession(Backend b, JsonObject session) {
        b.tokens.remove(string(session, "token"));
        b.tokens.remove(string(session, "refresh_token"));
        b.collection("sessions").remove(session);
    }

    private static String string(JsonObject o, String key) {
        JsonElement e = o == null ? null : o.get(key);
        return e == null || !e.isJsonPrimitive() || e.getAsString().isEmpty() ? null : e.getAsString();
    }

    private static JsonObject object(JsonObject o, String key) {
        JsonElement e = o.get(key);
        return e != null && e.isJsonObject() ? e.getAsJsonObject() : null;
    }
}
