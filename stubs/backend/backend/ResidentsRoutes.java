/*
 * Backend stand-in: the residents of a home (residents.network.ResidentsApiService,
 * add_resident.network.AddResidentApiService): listing the household, adding a resident and
 * removing one.
 *
 * A resident is a user (CommonRoutes) with user_type "resident" and owner (the phone of the owner
 * who added them); signing in with that phone opens the resident's account. A household is its
 * owner and the owner's residents, at most MAX_ALLOWED people. Only the owner adds or removes
 * residents.
 */
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

public final class ResidentsRoutes {
    /** The most people a household holds, owner included. */
    static final int MAX_ALLOWED = 5;

    private ResidentsRoutes() {
    }

    public static void register(Backend b) {
        b.route("GET", "/ums/v1/resident", req -> {
            JsonObject user = CommonRoutes.currentUser(b, req);
            JsonObject owner = ownerOf(b, user);
            List<JsonObject> members = household(b, owner);
            JsonArray data = new JsonArray();
            for (JsonObject m : members) data.add(view(m));
            JsonObject meta = new JsonObject();
            meta.addProperty("total", members.size());
            meta.addProperty("max_allowed", MAX_ALLOWED);
            JsonObject resp = ProfileRoutes.data(data);
            resp.add("meta", meta);
            return resp;
        });

        // {name, phone {dial_code, phone_number}}
        b.route("POST", "/ums/v1/resident", req -> {
            JsonObject owner = CommonRoutes.currentUser(b, req);
            requireOwner(owner);
            JsonObject body = req.json();
            String name = ProfileRoutes.string(body, "name");
            JsonObject phone = body.has("phone") && body.get("phone").isJsonObject() ? body.getAsJsonObject("phone") : null;
            String dialCode = ProfileRoutes.string(phone, "dial_code");
            String number = ProfileRoutes.string(phone, "phone_number");
            if (name == null) throw new Backend.HttpError(422, CommonRoutes.error("Please enter the resident's name", "NAME_INVALID"));
            if (dialCode == null || number == null || !number.matches("[0-9]{6,15}")) {
                throw new Backend.HttpError(422, CommonRoutes.error("Please enter a valid phone number", "PHONE_INVALID"));
            }
            JsonObject resident;
            synchronized (ResidentsRoutes.class) {
                String ownerPhone = ProfileRoutes.string(owner, "phone");
                JsonObject existing = CommonRoutes.findUser(b, number);
                if (existing != null) {
                    String message = number.equals(ownerPhone) || ownerPhone.equals(ProfileRoutes.string(existing, "owner"))
                            ? "This number is already in your home" : "This number already has an account";
                    throw new Backend.HttpError(422, CommonRoutes.error(message, "RESIDENT_EXISTS"));
                }
                if (household(b, owner).size() >= MAX_ALLOWED) {
                    throw new Backend.HttpError(422, CommonRoutes.error("You have reached the maximum number of residents", "RESIDENT_LIMIT"));
                }
                resident = CommonRoutes.findOrCreateUser(b, number, dialCode);
                resident.addProperty("name", name);
                resident.addProperty("user_type", "resident");
                resident.addProperty("owner", ownerPhone);
            }
            return ProfileRoutes.data(view(resident));
        });

        b.route("DELETE", "/ums/v1/resident/{resident_id}", req -> {
            JsonObject owner = CommonRoutes.currentUser(b, req);
            requireOwner(owner);
            String id = req.params.get("resident_id");
            if (id.equals(ProfileRoutes.string(owner, "id"))) {
                throw new Backend.HttpError(422, CommonRoutes.error("You cannot remove yourself", "RESIDENT_OWNER"));
            }
            JsonObject resident = null;
            for (JsonObject m : household(b, owner)) {
                if (id.equals(ProfileRoutes.string(m, "id"))) resident = m;
            }
            if (resident == null) throw new Backend.HttpError(404, CommonRoutes.error("No such resident", "RESIDENT_NOT_FOUND"));
            CommonRoutes.endSessions(b, ProfileRoutes.string(resident, "phone"));
            b.collection("users").remove(resident);
            JsonObject resp = new JsonObject();
            resp.addProperty("data", "Resident deleted");
            return resp;
        });
    }

    /** The owner of the user's home: the user, or for a resident the owner who added them. */
    static JsonObject ownerOf(Backend b, JsonObject user) {
        if ("resident".equals(ProfileRoutes.string(user, "user_type"))) {
            JsonObject owner = CommonRoutes.findUser(b, ProfileRoutes.string(user, "owner"));
            if (owner != null) return owner;
        }
        return user;
    }

    /** The owner first, then the residents in the order they were added. */
    private static List<JsonObject> household(Backend b, JsonObject owner) {
        String ownerPhone = ProfileRoutes.string(owner, "phone");
        List<JsonObject> members = new ArrayList<>();
        members.add(owner);
        for (JsonObject u : b.collection("users")) {
            if (u != owner && ownerPhone.equals(ProfileRoutes.string(u, "owner"))) members.add(u);
        }
        return members;
    }

    private static void requireOwner(JsonObject user) {
        if ("resident".equals(ProfileRoutes.string(user, "user_type"))) {
            throw new Backend.HttpError(403, CommonRoutes.error("Only the owner of the home can manage residents", "RESIDENT_NOT_OWNER"));
        }
    }

    /** {id, name, phone {dial_code, phone_number}}, as residents.network.model.Resident reads it. */
    private static JsonObject view(JsonObject user) {
        JsonObject o = new JsonObject();
        o.add("id", user.get("id"));
        o.add("name", user.get("name"));
        JsonObject phone = new JsonObject();
        phone.add("dial_code", user.get("dial_code"));
        phone.add("phone_number", user.get("phone"));
        o.add("phone", phone);
        return o;
    }
}
