// Stand-in for com.LORROTEC.SimCamera (LORROTEC camera SDK): a Camera that speaks the LORROTEC
// device commands (IO-control type 800, text or JSON with cmd_type; answers arrive through
// receiveIOCtrlData on type 801). With the stand-in IOTC/AV APIs the device is a fake one.
package com.LORROTEC;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;

import com.bean.FaceInfoBean;
import com.tutk.IOTC.Camera;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

public class SimCamera extends Camera {
    private static final int IOTYPE_COMMAND = 800;

    /** What the camera reads from its set-up QR code: Wi-Fi name and password, binding key, time zone. */
    public static String getQrCodeInfo(String ssid, String password, String key, Object timeZone) {
        try {
            return new JSONObject().put("s", ssid).put("p", password).put("k", key)
                    .put("t", String.valueOf(timeZone)).toString();
        } catch (JSONException e) {
            throw new IllegalArgumentException(e);
        }
    }

    public void setDeviceParameter(String uid, String parameter) {
        send(parameter);
    }

    public void addEventWarning(String uid, String eventType, List<FaceInfoBean> faces, String weekday,
                                String startTime, String endTime) {
        send(alarm(eventType, faces, weekday, startTime, endTime, null, "on"));
    }

    public void editEventWarning(String uid, String eventType, List<FaceInfoBean> faces, String weekday,
                                 String startTime, String endTime, String voiceId, String enable) {
        send(alarm(eventType, faces, weekday, startTime, endTime, voiceId, enable));
    }

    public void addFaceToCamera(FaceInfoBean face, String uid) {
        try {
            send(new JSONObject().put("cmd_type", "FACEFEATURE_URLZP").put("faceid", face.getFaceid())
                    .put("name", face.getName()).put("feature", face.getFeature()).put("num", face.getNum())
                    .toString());
        } catch (JSONException e) {
            throw new IllegalArgumentException(e);
        }
    }

    /**
     * The face features the camera matches on, extracted on the phone: here the 8x8 grey levels of
     * the image (64 values). Empty when there is no image.
     */
    public ArrayList<String> InitFaceFeatures(Context context, String modelDir, Bitmap bitmap) {
        ArrayList<String> features = new ArrayList<>();
        if (bitmap == null || bitmap.getWidth() == 0 || bitmap.getHeight() == 0) return features;
        Bitmap small = Bitmap.createScaledBitmap(bitmap, 8, 8, true);
        for (int y = 0; y < 8; y++) {
            for (int x = 0; x < 8; x++) {
                int c = small.getPixel(x, y);
                features.add(String.valueOf((Color.red(c) * 299 + Color.green(c) * 587 + Color.blue(c) * 114) / 1000));
            }
        }
        return features;
    }

    private static String alarm(String eventType, List<FaceInfoBean> faces, String weekday, String startTime,
                                String endTime, String voiceId, String enable) {
        try {
            JSONArray faceIds = new JSONArray();
            if (faces != null) for (FaceInfoBean face : faces) faceIds.put(face.getFaceid());
            JSONObject cmd = new JSONObject().put("cmd_type", "SET_VOICE").put("event_type", eventType)
                    .put("weekday", weekday).put("start_time", startTime).put("end_time", endTime)
                    .put("enable", enable).put("faces", faceIds);
            if (voiceId != null) cmd.put("voice_id", voiceId);
            return cmd.toString();
        } catch (JSONException e) {
            throw new IllegalArgumentException(e);
        }
    }

    private void send(String command) {
        byte[] data = command.getBytes(StandardCharsets.UTF_8);
        TK_sendIOCtrlToChannel(0, IOTYPE_COMMAND, data);
    }
}
