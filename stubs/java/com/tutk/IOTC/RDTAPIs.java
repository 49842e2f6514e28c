// Stand-in for com.tutk.IOTC.RDTAPIs (TUTK RDT SDK): reliable data channels to the stand-in fake
// device. After the hello (0x06 0 0 0) a channel reads the device's recording index: a 12-byte
// header (byte i, 1..11, is the decimal digit for 10^(i-1) of the length) and then the index file.
package com.tutk.IOTC;

import java.util.HashMap;
import java.util.Map;

public class RDTAPIs {
    public static final int RDT_ER_TIMEOUT = -10007;
    public static final int RDT_ER_INVALID_RDT_ID = -10008;
    public static final int RDT_ER_INVALID_IOTC_SID = -10010;

    private static final class Channel {
        final String uid;
        byte[] pending = new byte[0];
        int offset;

        Channel(String uid) {
            this.uid = uid;
        }
    }

    private static int nextId;
    private static final Map<Integer, Channel> CHANNELS = new HashMap<>();

    public static synchronized int RDT_Initialize() {
        return 1;
    }

    public static synchronized int RDT_DeInitialize() {
        return 0;
    }

    /**
     * timeoutMs and channelId are ignored here, whereas the SDK waits up to timeoutMs for the
     * device to open that channel.
     */
    public static synchronized int RDT_Create(int sid, int timeoutMs, int channelId) {
        String uid = IOTCAPIs.uidOf(sid);
        if (uid == null) return RDT_ER_INVALID_IOTC_SID;
        int id = nextId++;
        CHANNELS.put(id, new Channel(uid));
        return id;
    }

    public static synchronized int RDT_Status_Check(int rdtId, St_RDT_Status status) {
        Channel channel = CHANNELS.get(rdtId);
        if (channel == null) return RDT_ER_INVALID_RDT_ID;
        status.BufSizeInRecvQueue = channel.pending.length - channel.offset;
        status.BufSizeInSendQueue = 0;
        return 0;
    }

    /**
     * Other bytes are dropped yet counted as written, whereas the SDK sends them.
     */
    public static int RDT_Write(int rdtId, byte[] buf, int size) {
        Channel channel;
        synchronized (RDTAPIs.class) {
            channel = CHANNELS.get(rdtId);
        }
        if (channel == null) return RDT_ER_INVALID_RDT_ID;
        if (size >= 1 && buf[0] == 0x06) {
            byte[] index = StandInDevice.recordingIndex(channel.uid);
            byte[] data = new byte[12 + index.length];
            for (int i = 1, rest = index.length; i < 12; i++, rest /= 10) data[i] = (byte) (rest % 10);
            System.arraycopy(index, 0, data, 12, index.length);
            synchronized (RDTAPIs.class) {
                channel.pending = data;
                channel.offset = 0;
            }
        }
        return size;
    }

    /**
     * With nothing pending this waits 100 to 1000 ms whatever timeoutMs is, whereas the SDK waits
     * up to timeoutMs.
     */
    public static int RDT_Read(int rdtId, byte[] buf, int size, int timeoutMs) {
        synchronized (RDTAPIs.class) {
            Channel channel = CHANNELS.get(rdtId);
            if (channel == null) return RDT_ER_INVALID_RDT_ID;
            int left = channel.pending.length - channel.offset;
            if (left > 0) {
                int n = Math.min(left, Math.min(size, buf.length));
                System.arraycopy(channel.pending, channel.offset, buf, 0, n);
                channel.offset += n;
                return n;
            }
        }
        try {
            Thread.sleep(Math.max(100, Math.min(timeoutMs, 1000)));
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
        return RDT_ER_TIMEOUT;
    }

    public static synchronized int RDT_Create_Exit(int sid, int channelId) {
        return 0;
    }

    public static synchronized int RDT_Destroy(int rdtId) {
        CHANNELS.remove(rdtId);
        return 0;
    }
}
