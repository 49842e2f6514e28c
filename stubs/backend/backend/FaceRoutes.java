/*
 * Backend stand-in: faces on cameras (camera.add_face.network.AddFaceApiService and the face calls
 * of camera.stream.network.VideoStreamApiService): the library faces on a camera or not on it, the
 * vendor face id a camera knows a face by, adding a face to a camera and removing it.
 *
 * Collection "faces" (the user's face library) {id, phone (the owner), name, image {large,
 * thumbnail}, created_at, cameras [{id, tag, location, vendor}]}; this file adds to a face
 * vendor_face_ids {camera_id: vendor face id} and features {camera_id: feature string}. Cameras are
 * in "cameras" (CameraRoutes).
 */
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

public final class FaceRoutes {
    /** Vendor face ids are numbers the camera stores; each new one is one more than the last. */
    private static int lastVendorFaceId = 1000;

    private FaceRoutes() {
    }

    public static void register(Backend b) {
        b.route("GET", "/vision/v1/camera/{camera_id}/faces", req -> {
            String phone = CameraRoutes.string(CommonRoutes.currentUser(b, req), "phone");
            String cameraId = req.params.get("camera_id");
            CameraRoutes.ownedCamera(b, phone, cameraId);
            String state = req.query.get("state");
            boolean registered = !"not_registered".equals(state);
            JsonArray data = new JsonArray();
            for (JsonObject f : b.collection("faces")) {
                if (!phone.equals(CameraRoutes.string(f, "phone"))) continue;
                if (onCamera(f, cameraId) == registered) data.add(face(f));
            }
            JsonObject resp = new JsonObject();
            resp.add("data", data);
            return resp;
        });

        // {action: add | delete, camera_id}
        b.route("POST", "/vision/v1/faces/{face_id}/vendor_face_id", req -> {
            String phone = CameraRoutes.string(CommonRoutes.currentUser(b, req), "phone");
            JsonObject face = ownedFace(b, phone, req.params.get("face_id"));
            JsonObject body = req.json();
            String cameraId = CameraRoutes.string(body, "camera_id");
            String action = CameraRoutes.string(body, "action");
            CameraRoutes.ownedCamera(b, phone, cameraId);
            JsonObject ids = face.has("vendor_face_ids") ? face.getAsJsonObject("vendor_face_ids") : new JsonObject();
            String vendorFaceId = CameraRoutes.string(ids, cameraId);
            if ("delete".equals(action)) {
                if (vendorFaceId == null || !onCamera(face, cameraId)) {
                    throw new Backend.HttpError(404, CommonRoutes.error("This face is not on the camera", "FACE_NOT_ON_CAMERA"));
                }
            } else if ("add".equals(action)) {
                if (onCamera(face, cameraId)) {
                    throw new Backend.HttpError(409, CommonRoutes.error("This face is already on the camera", "FACE_ON_CAMERA"));
                }
                if (vendorFaceId == null) {
                    synchronized (FaceRoutes.class) {
                        vendorFaceId = String.valueOf(++lastVendorFaceId);
                    }
                    ids.addProperty(cameraId, vendorFaceId);
                    face.add("vendor_face_ids", ids);
                }
            } else {
                throw new Backend.HttpError(422, CommonRoutes.error("Unknown action " + action, "ACTION_INVALID"));
            }
            JsonObject data = new JsonObject();
            data.addProperty("id", vendorFaceId);
            JsonObject resp = new JsonObject();
            resp.add("data", data);
            return resp;
        });

        // {feature, camera_id, vendor_face_id}: the camera has taken the face.
        b.route("POST", "/vision/v1/faces/{face_id}/camera", req -> {
            String phone = CameraRoutes.string(CommonRoutes.currentUser(b, req), "phone");
            JsonObject face = ownedFace(b, phone, req.params.get("face_id"));
            JsonObject body = req.json();
            String cameraId = CameraRoutes.string(body, "camera_id");
            JsonObject camera = CameraRoutes.ownedCamera(b, phone, cameraId);
            String feature = CameraRoutes.string(body, "feature");
            String vendorFaceId = CameraRoutes.string(body, "vendor_face_id");
            if (feature == null || vendorFaceId == null) {
                throw new Backend.HttpError(422, CommonRoutes.error("Face features are missing", "FACE_FEATURE_MISSING"));
            }
            JsonObject ids = face.has("vendor_face_ids") ? face.getAsJsonObject("vendor_face_ids") : new JsonObject();
            ids.addProperty(cameraId, vendorFaceId);
            face.add("vendor_face_ids", ids);
            JsonObject features = face.has("features") ? face.getAsJsonObject("features") : new JsonObject();
            features.addProperty(cameraId, feature);
            face.add("features", features);
            if (!onCamera(face, cameraId)) {
                JsonArray cameras = face.has("cameras") && face.get("cameras").isJsonArray() ? face.getAsJsonArray("cameras") : new JsonArray();
                JsonObject c = new JsonObject();
                c.addProperty("id", cameraId);
                c.add("tag", camera.get("tag"));
                c.addProperty("location", CameraRoutes.string(camera, "location") == null ? "" : CameraRoutes.string(camera, "location"));
                c.add("vendor", camera.get("vendor"));
                cameras.add(c);
                face.add("cameras", cameras);
            }
            JsonObject resp = new JsonObject();
            resp.add("data", face(face));
            return resp;
        });

        b.route("DELETE", "/vision/v1/faces/{face_id}/camera/{camera_id}", req -> {
            String phone = CameraRoutes.string(CommonRoutes.currentUser(b, req), "phone");
            JsonObject face = ownedFace(b, phone, req.params.get("face_id"));
            String cameraId = req.params.get("camera_id");
            if (!onCamera(face, cameraId)) {
                throw new Backend.HttpError(404, CommonRoutes.error("This face is not on the camera", "FACE_NOT_ON_CAMERA"));
            }
            removeCamera(face, cameraId);
            JsonObject resp = new JsonObject();
            resp.add("data", face(face));
            return resp;
        });
    }

    /** Takes the camera off the face: from its cameras, vendor face ids and features. */
    static synchronized void removeCamera(JsonObject face, String cameraId) {
        if (face.has("cameras") && face.get("cameras").isJsonArray()) {
            JsonArray kept = new JsonArray();
            for (JsonElement c : face.getAsJsonArray("cameras")) {
                if (!cameraId.equals(CameraRoutes.string(c.getAsJsonObject(), "id"))) kept.add(c);
            }
            face.add("cameras", kept);
        }
        if (face.has("vendor_face_ids")) face.getAsJsonObject("vendor_face_ids").remove(cameraId);
        if (face.has("features")) face.getAsJsonObject("features").remove(cameraId);
    }

    private static boolean onCamera(JsonObject face, String cameraId) {
        if (!face.has("cameras") || !face.get("cameras").isJsonArray()) return false;
        for (JsonElement c : face.getAsJsonArray("cameras")) {
            if (c.isJsonObject() && cameraId.equals(CameraRoutes.string(c.getAsJsonObject(), "id"))) return true;
        }
        return false;
    }

    private static JsonObject ownedFace(Backend b, String phone, String faceId) {
        JsonObject face = CameraRoutes.byKey(b.collection("faces"), "id", faceId);
        if (face == null || !phone.equals(CameraRoutes.string(face, "phone"))) {
            throw new Backend.HttpError(404, CommonRoutes.error("No such face", "FACE_NOT_FOUND"));
        }
        return face;
    }

    /** A face as the camera screens read it: {id, name, image {large, thumbnail}}. */
    private static JsonObject face(JsonObject f) {
        JsonObject o = new JsonObject();
        o.add("id", f.get("id"));
        o.add("name", f.get("name"));
        o.add("image", f.has("image") ? f.get("image").deepCopy() : null);
        return o;
    }
}
