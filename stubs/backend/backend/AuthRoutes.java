/*
 * Backend stand-in: the sign-in endpoints (authentication.network: TemporaryTokenApiService,
 * ValidatePhoneApiService).
 *
 * Temporary tokens are anonymous: the "temporary_tokens" collection holds {token, expire_at
 * (epoch ms)}; OnBoardingRoutes.requireToken lets them through. Validate-phone is called with one
 * once Firebase has verified the number: it starts a session for a user with an account
 * (CommonRoutes); a new number gets none until it registers.
 */
package backend;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.UUID;

public final class AuthRoutes {
    /** How long a temporary token lasts, in ms. */
    public static final long TEMPORARY_TOKEN_LIFE_MS = 24 * 60 * 60 * 1000L;

    private AuthRoutes() {
    }

    public static void register(Backend b) {
        b.route("POST", "/ums/v1/auth/temporary_token", req -> {
            JsonObject token = new JsonObject();
            token.addProperty("token", "temp-" + UUID.randomUUID());
            token.addProperty("expire_at", System.currentTimeMillis() + TEMPORARY_TOKEN_LIFE_MS);
            b.collection("temporary_tokens").add(token);
            return data(token.deepCopy());
        });
        b.route("POST", "/ums/v1/auth/validate_phone", req -> {
            OnBoardingRoutes.requireToken(b, req);
            JsonObject body = req.json();
            String dialCode = string(body, "dial_code");
            String phone = string(body, "phone_number");
            if (dialCode == null || !dialCode.matches("\\+[0-9]{1,4}")) {
                throw new Backend.HttpError(400, Backend.error("dial_code is not valid"));
            }
            if (phone == null || !phone.matches("[0-9]{4,15}")) {
                throw new Backend.HttpError(400, Backend.error("phone_number is not valid"));
            }
            // A new number gets its account, and its tokens, when it registers during onboarding.
            boolean exists = CommonRoutes.findUser(b, phone) != null;
            JsonObject data = exists ? CommonRoutes.issueTokens(b, phone) : new JsonObject();
            data.addProperty("user_exists", exists);
            return data(data);
        });
    }

    private static JsonObject data(JsonElement data) {
        JsonObject resp = new JsonObject();
        resp.addProperty("success", true);
        resp.add("data", data);
        return resp;
    }

    private static String string(JsonObject o, String key) {
        JsonElement e = o == null ? null : o.get(key);
        return e == null || !e.isJsonPrimitive() ? null : e.getAsString();
    }
}
