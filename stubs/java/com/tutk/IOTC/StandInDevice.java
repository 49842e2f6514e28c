// Part of the camera SDK stand-in (no class of the real SDK): the fake camera behind the stand-in
// IOTCAPIs/AVAPIs/RDTAPIs. One device per uid, in memory: its SD card is the recording index
// <uid>.db in the folder the system property stand-in.sdcard names (no recordings without one), a
// resolution, alarms (voice prompts) and faces. It answers the commands the app sends (IO-control
// type 800, text: a command name or a JSON object with cmd_type) on type 801, and the playback
// commands of SimCameraReview. It streams no video.
package com.tutk.IOTC;

import android.database.sqlite.SQLiteDatabase;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.File;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Each uid gets one device, kept for the life of the process, and each message for it is handled
 * while holding that device's lock, so its voice map, face map and resolution change one command
 * at a time. Every playback request is answered with a file-not-found status, so nothing ever
 * plays, and text that fails to parse as JSON is answered with success 0. Only an event deletion
 * touches the SD card: it deletes the matching video_event rows from <uid>.db and reports on type
 * 770, with success 1 only if at least one row was deleted. Without a card, the index handed out
 * is an empty database holding both tables.
 */
final class StandInDevice {
    static final int IOTYPE_COMMAND = 800;
    static final int IOTYPE_COMMAND_RESP = 801;
    static final int IOTYPE_EVENT_RESP = 770;
    static final int IOTYPE_PLAYBACK = 61441;
    static final int IOTYPE_PLAYBACK_FILE_STATUS = 61442;
    private static final int FILE_NOT_FOUND = 1;

    private static final Map<String, StandInDevice> DEVICES = new HashMap<>();

    private final String uid;
    private String resolution = "720";
    private int nextVoiceId = 1;
    private final Map<String, JSONObject> voices = new LinkedHashMap<>();
    private final Map<String, JSONObject> faces = new LinkedHashMap<>();

    private StandInDevice(String uid) {
        this.uid = uid;
    }

    private static synchronized StandInDevice of(String uid) {
        return DEVICES.computeIfAbsent(uid, StandInDevice::new);
    }

    /** A new AV client is told the device's information. */
    static void clientStarted(String uid, int avIndex) {
        StandInDevice device = of(uid);
        synchronized (device) {
            device.send(avIndex, IOTYPE_COMMAND_RESP, device.info());
        }
    }

    static void ioCtrl(String uid, int avIndex, int type, byte[] message) {
        StandInDevice device = of(uid);
        synchronized (device) {
            try {
                if (type == IOTYPE_COMMAND) {
                    device.command(avIndex, new String(message, StandardCharsets.UTF_8).trim());
                } else if (type == IOTYPE_PLAYBACK) {
                    // play, pause or download: there are no recordings to play
                    byte[] status = ByteBuffer.allocate(28).order(ByteOrder.LITTLE_ENDIAN).putInt(FILE_NOT_FOUND).array();
                    AVAPIs.reply(avIndex, IOTYPE_PLAYBACK_FILE_STATUS, status);
                }
            } catch (JSONException e) {
                device.send(avIndex, IOTYPE_COMMAND_RESP, "{\"success\":\"0\"}");
            }
        }
    }

    private void command(int avIndex, String text) throws JSONException {
        if (text.startsWith("DELETE_EVENT_TS,")) {
            String ts = text.substring("DELETE_EVENT_TS,".length());
            File card = sdCard(uid);
            int deleted = 0;
            if (card != null) {
                SQLiteDatabase db = SQLiteDatabase.openDatabase(card.getPath(), null, SQLiteDatabase.OPEN_READWRITE);
                deleted = db.delete("video_event", "timestamp = ?", new String[]{ts});
                db.close();
            }
            send(avIndex, IOTYPE_EVENT_RESP, new JSONObject().put("TS_EVENT_DELETE", ts).put("success", deleted > 0 ? "1" : "0").toString());
            return;
        }
        if (!text.startsWith("{")) text = new JSONObject().put("cmd_type", text).toString();
        JSONObject cmd = new JSONObject(text);
        String cmdType = cmd.optString("cmd_type");
        switch (cmdType) {
            case "GET_VOICE_LIST": {
                JSONArray list = new JSONArray();
                for (JSONObject voice : voices.values()) list.put(voice);
                send(avIndex, IOTYPE_COMMAND_RESP, "start,1," +
                        new JSONObject().put("cmd_type", "GET_VOICE_LIST").put("voice_list", list));
                break;
            }
            case "SET_VOICE": {
                String id = cmd.optString("voice_id");
                if (id.isEmpty() || !voices.containsKey(id)) id = String.valueOf(nextVoiceId++);
                JSONObject voice = new JSONObject(cmd.toString()).put("voice_id", id);
                voice.remove("faces");
                if (!voice.has("voice_name")) voice.put("voice_name", "Alarm " + id);
                if (!voice.has("enable")) voice.put("enable", "on");
                voice.remove("cmd_type");
                voices.put(id, voice);
                send(avIndex, IOTYPE_COMMAND_RESP, "start,1," + new JSONObject(voice.toString()).put("cmd_type", "SET_VOICE"));
                break;
            }
            case "DEL_VOICE": {
                boolean removed = voices.remove(cmd.optString("voice_id")) != null;
                send(avIndex, IOTYPE_COMMAND_RESP, cmd.put("success", removed ? "1" : "0").toString());
                break;
            }
            case "FACEFEATURE_URLZP": {
                String id = cmd.optString("faceid");
                boolean ok = !id.isEmpty() && !cmd.optString("feature").isEmpty();
                if (ok) faces.put(id, cmd);
                send(avIndex, IOTYPE_COMMAND_RESP, new JSONObject().put("RESP_TYPE", "FACEFEATURE_URLZP")
                        .put("faceid", id).put("success", ok ? "1" : "0").toString());
                break;
            }
            case "DEL_FACE": {
                boolean removed = faces.remove(cmd.optString("faceid")) != null;
                send(avIndex, IOTYPE_COMMAND_RESP, new JSONObject().put("RESP_TYPE", "DEL_FACE")
                        .put("faceid", cmd.optString("faceid")).put("success", removed ? "1" : "0").toString());
                break;
            }
            case "SET_RES": {
                String res = cmd.optString("RES");
                boolean ok = res.equals("360") || res.equals("720") || res.equals("1080");
                if (ok) resolution = res;
                send(avIndex, IOTYPE_COMMAND_RESP, info());
                break;
            }
            default:
                send(avIndex, IOTYPE_COMMAND_RESP, cmd.put("success", "1").toString());
        }
    }

    private String info() {
        try {
            return new JSONObject().put("UID", uid).put("STATE", "1").put("RES", resolution)
                    .put("SD_STATE", "1").put("VER", "1.0.0").put("FIRMWARE", "stand-in")
                    .put("CAMERA_MODEL", "stand-in").toString();
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }

    private void send(int avIndex, int type, String text) {
        AVAPIs.reply(avIndex, type, text.getBytes(StandardCharsets.UTF_8));
    }

    private static File sdCard(String uid) {
        String folder = System.getProperty("stand-in.sdcard");
        File card = folder == null ? null : new File(folder, uid + ".db");
        return card != null && card.isFile() ? card : null;
    }

    /** The recording index (an SQLite file, tables video_1min and video_event): the SD card's, else empty. */
    static byte[] recordingIndex(String uid) {
        try {
            File card = sdCard(uid);
            if (card != null) return Files.readAllBytes(card.toPath());
            File file = File.createTempFile("stand-in-index", ".db");
            file.delete();
            SQLiteDatabase db = SQLiteDatabase.openOrCreateDatabase(file, null);
            db.execSQL("CREATE TABLE video_1min (id INTEGER PRIMARY KEY, timestamp INTEGER, event_num INTEGER, "
                    + "save_flag INTEGER, gm_zone REAL)");
            db.execSQL("CREATE TABLE video_event (id INTEGER PRIMARY KEY, timestamp INTEGER, event_type TEXT, "
                    + "details TEXT)");
            db.close();
            byte[] bytes = Files.readAllBytes(file.toPath());
            file.delete();
            return bytes;
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }
}
