/*
 * Backend stand-in: the face library (facelibrary.network: FaceListApiService, FaceDetailApiService,
 * CreateFaceApiService): uploading a face photo, adding a face, listing the faces and showing one.
 *
 * Collection "faces" (shared with FaceRoutes) {id, phone (the owner), name, image {large,
 * thumbnail}, created_at, cameras [{id, tag, location, vendor}]}; "face_images" {id, phone, path,
 * created_at}: uploaded photos, their bytes in a local folder.
 */
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

public final class FaceLibraryRoutes {
    private FaceLibraryRoutes() {
    }

    public static void register(Backend b) {
        b.route("POST", "/files/v1/upload/face", req -> {
            String phone = ProfileRoutes.string(CommonRoutes.currentUser(b, req), "phone");
            JsonObject d = new JsonObject();
            d.addProperty("image_id", ProfileRoutes.storeUpload(b, req, phone, "face_images"));
            return ProfileRoutes.data(d);
        });

        // {image_id, name}
        b.route("POST", "/vision/v1/faces", req -> {
            String phone = ProfileRoutes.string(CommonRoutes.currentUser(b, req), "phone");
            JsonObject body = req.json();
            String name = ProfileRoutes.string(body, "name");
            if (name == null) throw new Backend.HttpError(422, CommonRoutes.error("Please enter a valid name", "NAME_INVALID"));
            String imageId = ProfileRoutes.string(body, "image_id");
            JsonObject upload = imageId == null ? null : ProfileRoutes.ownUpload(b, "face_images", phone, imageId);
            if (upload == null) throw new Backend.HttpError(422, CommonRoutes.error("Face can't be empty", "IMAGE_INVALID"));
            JsonObject face = new JsonObject();
            face.addProperty("id", UUID.randomUUID().toString());
            face.addProperty("phone", phone);
            face.addProperty("name", name);
            face.add("image", ProfileRoutes.image(upload));
            face.addProperty("created_at", System.currentTimeMillis());
            face.add("cameras", new JsonArray());
            b.collection("faces").add(face);
            return ProfileRoutes.data(view(face));
        });

        b.route("GET", "/vision/v1/faces", req -> {
            String phone = ProfileRoutes.string(CommonRoutes.currentUser(b, req), "phone");
            List<JsonObject> faces = new ArrayList<>();
            for (JsonObject f : b.collection("faces")) {
                if (phone.equals(ProfileRoutes.string(f, "phone"))) faces.add(f);
            }
            faces.sort((x, y) -> Long.compare(y.get("created_at").getAsLong(), x.get("created_at").getAsLong()));
            JsonArray data = new JsonArray();
            for (JsonObject f : faces) data.add(view(f));
            return ProfileRoutes.data(data);
        });

        b.route("GET", "/vision/v1/faces/{face_id}", req -> {
            String phone = ProfileRoutes.string(CommonRoutes.currentUser(b, req), "phone");
            String id = req.params.get("face_id");
            for (JsonObject f : b.collection("faces")) {
                if (id.equals(ProfileRoutes.string(f, "id")) && phone.equals(ProfileRoutes.string(f, "phone"))) {
                    return ProfileRoutes.data(view(f));
                }
            }
            throw new Backend.HttpError(404, CommonRoutes.error("No such face", "FACE_NOT_FOUND"));
        });
    }

    /** A face as the library reads it (facelibrary.network.models.FaceDetail.Face). */
    private static JsonObject view(JsonObject f) {
        JsonObject o = new JsonObject();
        o.add("id", f.get("id"));
        o.add("name", f.get("name"));
        o.add("image", f.has("image") ? f.get("image").deepCopy() : null);
        o.add("created_at", f.get("created_at"));
        o.add("cameras", f.has("cameras") && f.get("cameras").isJsonArray() ? f.get("cameras").deepCopy() : new JsonArray());
        return o;
    }
}
