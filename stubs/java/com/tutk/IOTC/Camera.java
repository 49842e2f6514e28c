// Stand-in for com.tutk.IOTC.Camera (TUTK IOTC camera SDK): one camera client. connect() opens an
// IOTC session and start(channel) an AV client on it through the stand-in IOTCAPIs/AVAPIs (a fake
// device that accepts any uid and password and answers commands, without video); each started
// channel runs the SDK's RecvIOCtrlThread, which hands the device's answers to the listeners.
// Session and channel results reach the listeners on the main looper. The other members are the
// state the SDK threads in src/main/java read and write.
package com.tutk.IOTC;

import android.media.AudioRecord;
import android.os.Handler;
import android.os.Looper;

import com.tutk.IOTC.camera.InterfaceCtrl;
import com.tutk.libSLC.AcousticEchoCanceler;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class Camera {
    public static final int CONNECTION_STATE_CONNECTED = 2;
    public static final int CONNECTION_STATE_DISCONNECTED = 3;
    public static final int CONNECTION_STATE_UNKNOWN_DEVICE = 4;
    public static final int CONNECTION_STATE_CONNECT_FAILED = 8;

    private final Object connectLock = new Object();
    private volatile int sid = -1;
    private String devUID;
    private String account;
    private String password;
    private final List<AVChannel> avChannels = new CopyOnWriteArrayList<>();
    private final List<RecvIOCtrlThread> ioCtrlThreads = new CopyOnWriteArrayList<>();
    private final List<InterfaceCtrl.IRegisterIOTCListener> iotcListeners = new CopyOnWriteArrayList<>();
    private final List<InterfaceCtrl.SimpleIRegisterIOTCListener> simpleIOTCListeners = new CopyOnWriteArrayList<>();
    private final List<InterfaceCtrl.SimpleKYSDKListener> sdkListeners = new CopyOnWriteArrayList<>();

    private long liveStartTime;
    private int queuedFrameCount;
    private int decodedFrameCount;
    private int audioRecvState;
    private boolean audioTrackInitialized;
    private boolean audioInitialized;
    private BufferedAudioTrack audioTrack;
    private AudioRecord audioRecorder;
    private AcousticEchoCanceler acousticEchoCanceler;
    private final AudioCodecs audioCodecs = new AudioCodecs();

    // ---- connection ----------------------------------------------------------------------

    public void connect(String uid, String account, String password) {
        // This runs on the caller's thread and returns only once the session result is known,
        // whereas the SDK's Camera connects on a thread of its own. Account and password are only
        // kept for start and are not checked.
        this.devUID = uid;
        this.account = account;
        this.password = password;
        int session = IOTCAPIs.IOTC_Get_SessionID();
        int result = session < 0 ? session : IOTCAPIs.IOTC_Connect_ByUID_Parallel(uid, session);
        synchronized (connectLock) {
            sid = result;
            connectLock.notifyAll();
        }
        int state = result >= 0 ? CONNECTION_STATE_CONNECTED
                : result == IOTCAPIs.IOTC_ER_UNKNOWN_DEVICE ? CONNECTION_STATE_UNKNOWN_DEVICE
                : CONNECTION_STATE_CONNECT_FAILED;
        tell(l -> l.receiveSessionInfo(this, state));
    }

    public void start(int channel) {
        if (sid < 0) {
            tell(l -> l.receiveChannelInfo(this, channel, CONNECTION_STATE_DISCONNECTED));
            return;
        }
        St_AVClientStartInConfig in = new St_AVClientStartInConfig();
        in.iotc_session_id = sid;
        in.iotc_channel_id = channel;
        in.timeout_sec = 30;
        in.account_or_identity = account;
        in.password_or_token = password;
        int avIndex = AVAPIs.avClientStartEx(in, new St_AVClientStartOutConfig());
        if (avIndex < 0) {
            tell(l -> l.receiveChannelInfo(this, channel, CONNECTION_STATE_CONNECT_FAILED));
            return;
        }
        AVChannel avChannel = new AVChannel(channel);
        synchronized (connectLock) {
            avChannel.setAVIndex(avIndex);
            avChannels.add(avChannel);
            connectLock.notifyAll();
        }
        RecvIOCtrlThread thread = new RecvIOCtrlThread(avChannel, this);
        thread.setDaemon(true);
        ioCtrlThreads.add(thread);
        thread.start();
        tell(l -> l.receiveChannelInfo(this, channel, CONNECTION_STATE_CONNECTED));
    }

    public void stop(int channel) {
        for (int i = 0; i < avChannels.size(); i++) {
            AVChannel avChannel = avChannels.get(i);
            if (avChannel.getChannel() == channel) {
                ioCtrlThreads.get(i).stopThread();
                ioCtrlThreads.remove(i);
                avChannels.remove(i);
                AVAPIs.avClientStop(avChannel.getAVIndex());
                return;
            }
        }
    }

    public void disconnect() {
        for (AVChannel avChannel : avChannels) stop(avChannel.getChannel());
        if (sid >= 0) {
            IOTCAPIs.IOTC_Session_Close(sid);
            sid = -1;
            tell(l -> l.receiveSessionInfo(this, CONNECTION_STATE_DISCONNECTED));
        }
    }

    /** Commands are sent as they are given, so none wait to be dropped. */
    public void removeAllCmd() {
    }

    public void TK_sendIOCtrlToChannel(int channel, int type, byte[] data) {
        for (AVChannel avChannel : avChannels) {
            if (avChannel.getChannel() == channel) {
                avChannel.getIOCtrlQueue().enqueue(avChannel.getAVIndex(), type, data);
                return;
            }
        }
    }

    public boolean registerIOTCListener(InterfaceCtrl.SimpleIRegisterIOTCListener listener) {
        if (simpleIOTCListeners.contains(listener)) return false;
        return simpleIOTCListeners.add(listener);
    }

    public boolean unregisterIOTCListener(InterfaceCtrl.SimpleIRegisterIOTCListener listener) {
        return simpleIOTCListeners.remove(listener);
    }

    private interface Call {
        void on(InterfaceCtrl.IRegisterIOTCListener listener);
    }

    /**
     * Only the IOTC and simple IOTC listeners are told, so the listeners in sdkListeners never
     * hear anything from this stub.
     */
    private void tell(Call call) {
        new Handler(Looper.getMainLooper()).post(() -> {
            for (InterfaceCtrl.IRegisterIOTCListener l : iotcListeners) call.on(l);
            for (InterfaceCtrl.SimpleIRegisterIOTCListener l : simpleIOTCListeners) call.on(l);
        });
    }

    // ---- state read by the SDK threads -----------------------------------------------------

    public int getSessionId() {
        return sid;
    }

    public int getSid() {
        return sid;
    }

    public int getMSID() {
        return sid;
    }

    public String getmDevUID() {
        return devUID;
    }

    public Object getConnectLock() {
        return connectLock;
    }

    public List<AVChannel> getmAVChannels() {
        return avChannels;
    }

    public List<InterfaceCtrl.IRegisterIOTCListener> getIOTCListeners() {
        return iotcListeners;
    }

    public List<InterfaceCtrl.SimpleIRegisterIOTCListener> getSimpleIOTCListeners() {
        return simpleIOTCListeners;
    }

    public List<InterfaceCtrl.SimpleKYSDKListener> getKYSDKListeners() {
        return sdkListeners;
    }

    public List<InterfaceCtrl.SimpleKYSDKListener> getSDKListeners() {
        return sdkListeners;
    }

    /**
     * These listener getters always give null, so the SDK threads get no frame-info, decode or
     * audio-output callbacks.
     */
    public InterfaceCtrl.FrameInfoListener getFrameInfoListener() {
        return null;
    }

    public InterfaceCtrl.FrameInfoListener getSimpleFrameInfoListener() {
        return null;
    }

    public InterfaceCtrl.DecodeListener getDecodeListener() {
        return null;
    }

    public InterfaceCtrl.DecodeListener getSimpleDecodeListener() {
        return null;
    }

    public InterfaceCtrl.AudioOutputListener getAudioOutputListener() {
        return null;
    }

    public InterfaceCtrl.AudioOutputListener getExtraAudioOutputListener() {
        return null;
    }

    /** No video parser is attached: frames are not parsed for the local recorder. */
    public VideoParser getVideoParser(int channel) {
        return null;
    }

    /** No local recorder is attached. */
    public Recorder getRecorder(int channel) {
        return null;
    }

    public void setLiveStartTime(long time) {
        liveStartTime = time;
    }

    public int getQueuedFrameCount() {
        return queuedFrameCount;
    }

    public void setQueuedFrameCount(int count) {
        queuedFrameCount = count;
    }

    public int getDecodedFrameCount() {
        return decodedFrameCount;
    }

    public void setDecodedFrameCount(int count) {
        decodedFrameCount = count;
    }

    public void setAudioRecvState(int state) {
        audioRecvState = state;
    }

    public boolean isAudioTrackInitialized() {
        return audioTrackInitialized;
    }

    public void setAudioTrackInitialized(boolean initialized) {
        audioTrackInitialized = initialized;
    }

    public boolean isAudioInitialized() {
        return audioInitialized;
    }

    public void setAudioInitialized(boolean initialized) {
        audioInitialized = initialized;
    }

    public BufferedAudioTrack getAudioTrack() {
        return audioTrack;
    }

    public void setAudioTrack(BufferedAudioTrack track) {
        audioTrack = track;
    }

    /** Talk-back is not offered, so there is no recorder and echo cancelling stays off. */
    public AudioRecord getAudioRecorder() {
        return audioRecorder;
    }

    public boolean isEchoCancelEnabled() {
        return false;
    }

    public AcousticEchoCanceler getAcousticEchoCanceler() {
        return acousticEchoCanceler;
    }

    public void setAcousticEchoCanceler(AcousticEchoCanceler canceler) {
        acousticEchoCanceler = canceler;
    }

    public AudioCodecs getAudioCodecs() {
        return audioCodecs;
    }

    public static class AudioCodecs {
        public final AudioDecoder decoder = new AudioDecoder();
    }

    /** Decodes G.711 a-law (the cameras' audio) to 16-bit PCM, 320 samples a frame. */
    public static class AudioDecoder {
        /**
         * All arguments are ignored, so decode below treats every input as G.711 a-law, whatever
         * codec was named.
         */
        public void init(int codecId, int sampleRate, int dataBits, int channel) {
        }

        public int getOutputBufferSize() {
            return 640;
        }

        /**
         * Each input byte becomes one 16-bit sample of two bytes, so the input is cut to half of
         * out. With out of 640 bytes, at most 320 input bytes are decoded.
         */
        public int decode(byte[] in, int length, byte[] out) {
            return com.util.G711Code.decode(in, 0, Math.min(length, out.length / 2), out);
        }

        public void release() {
        }
    }

    public interface VideoParser {
        void setParserBuffer(byte[] buffer);
    }

    public interface Recorder {
        void setAudioEnvironment(int sampleRate, int channels, int bits);

        boolean isRecording();

        void recordAudio(byte[] pcm, int length, int delta);
    }
}
