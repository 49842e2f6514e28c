// Stand-in for com.tutk.IOTC.IOTCAPIs (TUTK IOTC SDK): sessions to the stand-in fake device. Any
// non-empty uid connects (over "LAN"); an empty uid is an unknown device.
package com.tutk.IOTC;

import java.util.HashMap;
import java.util.Map;

public class IOTCAPIs {
    public static final int IOTC_ER_NoERROR = 0;
    public static final int IOTC_ER_INVALID_SID = -14;
    public static final int IOTC_ER_UNKNOWN_DEVICE = -15;

    private static int nextSid;
    private static final Map<Integer, String> SESSIONS = new HashMap<>();

    public static synchronized int IOTC_Get_SessionID() {
        return nextSid++;
    }

    public static synchronized int IOTC_Connect_ByUID_Parallel(String uid, int sid) {
        if (uid == null || uid.isEmpty()) return IOTC_ER_UNKNOWN_DEVICE;
        SESSIONS.put(sid, uid);
        return sid;
    }

    public static synchronized int IOTC_Connect_Stop_BySID(int sid) {
        return IOTC_ER_NoERROR;
    }

    public static synchronized void IOTC_Session_Close(int sid) {
        SESSIONS.remove(sid);
    }

    public static synchronized int IOTC_Session_Check(int sid, St_SInfo info) {
        if (!SESSIONS.containsKey(sid)) return IOTC_ER_INVALID_SID;
        info.Mode = 2;
        return IOTC_ER_NoERROR;
    }

    static synchronized String uidOf(int sid) {
        return SESSIONS.get(sid);
    }
}
