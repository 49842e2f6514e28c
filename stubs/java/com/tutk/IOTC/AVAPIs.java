// Stand-in for com.tutk.IOTC.AVAPIs (TUTK AV SDK): AV clients of the stand-in fake device. A client
// starts on any open session (any account and password); IO-control messages sent to it are
// answered by StandInDevice and read back with avRecvIOCtrl. The fake device has no camera: no
// video or audio frames ever arrive (AV_ER_DATA_NOREADY).
package com.tutk.IOTC;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

public class AVAPIs {
    public static final int AV_ER_INVALID_SID = -20010;
    public static final int AV_ER_TIMEOUT = -20011;
    public static final int AV_ER_DATA_NOREADY = -20012;
    public static final int AV_ER_INCOMPLETE_FRAME = -20013;
    public static final int AV_ER_LOSED_THIS_FRAME = -20014;
    public static final int AV_ER_SESSION_CLOSE_BY_REMOTE = -20015;
    public static final int AV_ER_REMOTE_TIMEOUT_DISCONNECT = -20016;

    private static final class Client {
        final String uid;
        final LinkedBlockingQueue<Object[]> replies = new LinkedBlockingQueue<>();

        Client(String uid) {
            this.uid = uid;
        }
    }

    private static int nextIndex;
    private static final Map<Integer, Client> CLIENTS = new HashMap<>();

    private static synchronized Client client(int avIndex) {
        return CLIENTS.get(avIndex);
    }

    /**
     * The timeout in in is ignored and out is left unfilled, whereas the TUTK call waits up to
     * that timeout and fills out with the session's settings.
     */
    public static int avClientStartEx(St_AVClientStartInConfig in, St_AVClientStartOutConfig out) {
        String uid = IOTCAPIs.uidOf(in.iotc_session_id);
        if (uid == null) return AV_ER_INVALID_SID;
        int avIndex;
        synchronized (AVAPIs.class) {
            avIndex = nextIndex++;
            CLIENTS.put(avIndex, new Client(uid));
        }
        StandInDevice.clientStarted(uid, avIndex);
        return avIndex;
    }

    public static synchronized void avClientStop(int avIndex) {
        CLIENTS.remove(avIndex);
    }

    public static int avSendIOCtrl(int avIndex, int type, byte[] data, int size) {
        Client client = client(avIndex);
        if (client == null) return AV_ER_INVALID_SID;
        byte[] message = new byte[Math.min(size, data.length)];
        System.arraycopy(data, 0, message, 0, message.length);
        StandInDevice.ioCtrl(client.uid, avIndex, type, message);
        return 0;
    }

    public static int avRecvIOCtrl(int avIndex, int[] type, byte[] buf, int maxSize, int timeoutMs) {
        Client client = client(avIndex);
        if (client == null) return AV_ER_INVALID_SID;
        Object[] reply;
        try {
            reply = client.replies.poll(Math.max(timeoutMs, 1), TimeUnit.MILLISECONDS);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
            return AV_ER_TIMEOUT;
        }
        if (reply == null) return AV_ER_TIMEOUT;
        byte[] data = (byte[]) reply[1];
        int length = Math.min(data.length, Math.min(maxSize, buf.length));
        System.arraycopy(data, 0, buf, 0, length);
        type[0] = (Integer) reply[0];
        return length;
    }

    public static int avRecvFrameData2(int avIndex, byte[] buf, int bufSize, int[] outBufSize, int[] outFrameSize,
                                       byte[] frameInfo, int frameInfoSize, int[] outFrameInfoSize, int[] frameNo) {
        return noFrames(avIndex);
    }

    public static int avRecvAudioData(int avIndex, byte[] buf, int bufSize, byte[] frameInfo, int frameInfoSize,
                                      int[] frameNo) {
        return noFrames(avIndex);
    }

    /**
     * These do nothing, as this stub buffers no frames to clean.
     */
    public static void avClientCleanVideoBuf(int avIndex) {
    }

    public static void avClientCleanAudioBuf(int avIndex) {
    }

    /**
     * This waits 20 ms before answering AV_ER_DATA_NOREADY, so a caller polling in a loop is
     * slowed rather than spinning, since no frame is ever queued here.
     */
    private static int noFrames(int avIndex) {
        if (client(avIndex) == null) return AV_ER_INVALID_SID;
        try {
            Thread.sleep(20);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
        return AV_ER_DATA_NOREADY;
    }

    /** Queues a message from the device for the client avIndex. */
    static void reply(int avIndex, int type, byte[] data) {
        Client client = client(avIndex);
        if (client != null) client.replies.add(new Object[]{type, data});
    }
}
