/*
 * Backend stand-in: the live stream screen's own endpoints (camera.stream.network.
 * VideoStreamApiService) other than faces (FaceRoutes): deleting the camera and the stream log
 * batches.
 *
 * Collections: "cameras" (CameraRoutes); "client_logs" {phone, camera_id, user, source, logs [...],
 * created_at, received_at}: the log batches as they came in.
 */
package backend;

import com.google.gson.JsonObject;

public final class StreamRoutes {

    private StreamRoutes() {
    }

    public static void register(Backend b) {
        b.route("DELETE", "/vision/v1/camera/{camera_id}", req -> CameraRoutes.removeCamera(b, req));

        b.route("POST", "/modok/v1/logger/client", req -> {
            String phone = CameraRoutes.string(CommonRoutes.currentUser(b, req), "phone");
            JsonObject body = req.json();
            if (!body.has("logs") || !body.get("logs").isJsonArray()) {
                throw new Backend.HttpError(422, CommonRoutes.error("No logs in the request", "LOGS_MISSING"));
            }
            JsonObject batch = body.deepCopy();
            batch.addProperty("phone", phone);
            batch.addProperty("received_at", System.currentTimeMillis());
            b.collection("client_logs").add(batch);
            JsonObject data = new JsonObject();
            data.addProperty("count", body.getAsJsonArray("logs").size());
            JsonObject resp = new JsonObject();
            resp.add("data", data);
            return resp;
        });
    }
}
