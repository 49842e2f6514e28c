/*
 * Backend stand-in: editing the profile (user_profile.network.UpdateProfileApiService): uploading a
 * profile picture and updating name, email, picture and house address.
 *
 * Collection "profile_images" {id, phone (the uploader), path, created_at}: uploaded pictures,
 * their bytes in a local folder. A profile update naming one sets the user's image {large,
 * thumbnail} to that file's URI.
 */
package backend;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.UUID;

public final class ProfileRoutes {
    private ProfileRoutes() {
    }

    public static void register(Backend b) {
        b.route("POST", "/files/v1/upload/profile", req -> {
            JsonObject user = CommonRoutes.currentUser(b, req);
            JsonObject d = new JsonObject();
            d.addProperty("image_id", storeUpload(b, req, string(user, "phone"), "profile_images"));
            return data(d);
        });

        // {name, email, image_id, property_address {address, street, landmark}}, each optional.
        b.route("PUT", "/ums/v2/profile", req -> {
            JsonObject user = CommonRoutes.currentUser(b, req);
            JsonObject body = req.json();
            String name = string(body, "name");
            String email = string(body, "email");
            if (body.has("name") && name == null) {
                throw new Backend.HttpError(422, CommonRoutes.error("Please enter your name", "NAME_INVALID"));
            }
            if (body.has("email") && (email == null || !email.matches("[^@\\s]+@[^@\\s]+\\.[^@\\s]+"))) {
                throw new Backend.HttpError(422, CommonRoutes.error("Please enter a valid email address", "EMAIL_INVALID"));
            }
            String imageId = string(body, "image_id");
            JsonObject upload = null;
            if (imageId != null) {
                upload = ownUpload(b, "profile_images", string(user, "phone"), imageId);
                if (upload == null) throw new Backend.HttpError(422, CommonRoutes.error("Unknown image", "IMAGE_INVALID"));
            }
            JsonElement address = body.get("property_address");
            synchronized (user) {
                if (name != null) user.addProperty("name", name);
                if (email != null) user.addProperty("email", email);
                if (upload != null) user.add("image", image(upload));
                if (address != null && address.isJsonObject()) {
                    JsonObject stored = user.has("property_address") && user.get("property_address").isJsonObject()
                            ? user.getAsJsonObject("property_address") : new JsonObject();
                    for (String key : new String[] {"address", "street", "landmark"}) {
                        if (address.getAsJsonObject().has(key)) stored.add(key, address.getAsJsonObject().get(key));
                    }
                    user.add("property_address", stored);
                }
            }
            return data(CommonRoutes.profile(user));
        });
    }

    /**
     * Keeps the first part of a multipart upload in a local folder and records it in the
     * collection under the uploader's phone; returns its id.
     */
    static String storeUpload(Backend b, Backend.Request req, String phone, String collection) throws IOException {
        byte[] file = LocalRoutes.firstPart(req);
        if (file == null || file.length == 0) throw new Backend.HttpError(400, CommonRoutes.error("No image in the upload", "IMAGE_MISSING"));
        String id = UUID.randomUUID().toString();
        File dir = new File(System.getProperty("java.io.tmpdir"), "backend-" + collection.replace('_', '-'));
        dir.mkdirs();
        File out = new File(dir, id + ".img");
        Files.write(out.toPath(), file);
        JsonObject image = new JsonObject();
        image.addProperty("id", id);
        image.addProperty("phone", phone);
        image.addProperty("path", out.getAbsolutePath());
        image.addProperty("created_at", System.currentTimeMillis());
        b.collection(collection).add(image);
        return id;
    }

    /** The upload with this id, when the phone uploaded it; else null. */
    static JsonObject ownUpload(Backend b, String collection, String phone, String id) {
        for (JsonObject u : b.collection(collection)) {
            if (id.equals(string(u, "id")) && phone.equals(string(u, "phone"))) return u;
        }
        return null;
    }

    /** {large, thumbnail}, both the stored file's URI. */
    static JsonObject image(JsonObject upload) {
        String url = new File(string(upload, "path")).toURI().toString();
        JsonObject image = new JsonObject();
        image.addProperty("large", url);
        image.addProperty("thumbnail", url);
        return image;
    }

    static JsonObject data(JsonElement data) {
        JsonObject resp = new JsonObject();
        resp.add("data", data);
        return resp;
    }

    static String string(JsonObject o, String key) {
        JsonElement e = o == null ? null : o.get(key);
        return e == null || !e.isJsonPrimitive() || e.getAsString().trim().isEmpty() ? null : e.getAsString().trim();
    }
}
