/*
 * Plays back, downloads and records a camera's stored video over a peer-to-peer session.
 * initConnect starts a background connect that opens an IOTC session and an AV client, then
 * creates an RDT channel whose reader thread saves the recording index through ReviewDBHelper.
 * After start(), three pool threads poll the AV client for video frames, control messages and
 * audio; each video frame is decoded onto the TextureView surface or, while downloading, muxed
 * into an MP4 file, and can also feed a MediaConvert recording. Session ids and the RDT id are
 * static fields shared by every thread and instance, and the volatile receiving flag ends the
 * three receive loops. Progress and errors reach the ReviewListener as pairs of numeric codes.
 */
package com.LORROTEC;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.SurfaceTexture;
import android.media.AudioFormat;
import android.media.AudioManager;
import android.media.AudioTrack;
import android.text.TextUtils;
import android.util.Base64;
import android.util.Log;
import android.view.Surface;
import android.view.TextureView;

import com.RensaVo.ReviewDBHelper;
import com.RensaVo.VideoDataEntity;
import com.RensaVo.VideoEventEntity;
import com.tutk.IOTC.AVAPIs;
import com.tutk.IOTC.IOTCAPIs;
import com.tutk.IOTC.RDTAPIs;
import com.tutk.IOTC.St_AVClientStartInConfig;
import com.tutk.IOTC.St_AVClientStartOutConfig;
import com.tutk.IOTC.St_RDT_Status;
import com.util.G711Code;
import com.util.MediaCodecEncAAC;
import com.util.MediaCodecVideo;
import com.util.MediaConvert;
import com.util.Mp4MuxerUtils;
import com.util.ThreadPoolProxy;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.StandardCharsets;
import java.security.spec.AlgorithmParameterSpec;
import java.util.ArrayList;
import java.util.List;

import javax.crypto.Cipher;
import javax.crypto.SecretKey;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 回放
 * 流程：连接IOTC服务 -> 连接AVCLient -> 发起请求 -> 创建RDT通道 -> 发送WRITE指令 -> READ数据回来 -> 释放RDT -> 关闭AVClient -> 关闭IOTC服务
 */
public class SimCameraReview extends CameraReviewInterface {
    private static final String TAG = "SimCameraReview";
    private String account;
    private String password;
    private String uid;
    /**
     * Loop condition of VideoFileListThread; initConnect sets it before any thread is submitted,
     * and stop clears it.
     */
    private volatile boolean running;
    private SimCtrlInterface.ReviewListener reviewListener;
    private SimCtrlInterface.ReviewVideoDataListener reviewVideoDataListener;
    /**
     * Holds the list last loaded by getVideoDataList; getVideoEventList reads its last entry, so
     * it returns null until that method has loaded at least one entry.
     */
    private List<VideoDataEntity> videoDataList = new ArrayList<>();
    private String fileSavingDir;
    private String fileSavingName;
    private Context context;

    private final int poolSize = 1;
    private final ThreadPoolProxy threadPool = new ThreadPoolProxy(4, 4, 0L);

    private MediaCodecVideo videoDecoder;
    private int codecType;
    private int frameType;
    /**
     * Payload chunks of the recording index gathered by VideoFileListThread, cleared when that
     * thread starts and handed to ReviewDBHelper.saveFile once the full length has arrived.
     */
    List<byte[]> resultByteList = new ArrayList<>();

    /**
     * Static AV client handle shared by all instances and threads; -1 means no client, and
     * closeIOTC resets it to that.
     */
    public static int avClient = -1;
    /**
     * Static, so a setter call changes it for every instance; initRdt also uses it as the retry
     * window for its channel request.
     */
    private static int connectTimeout = 2000;//连接时间
    private static int createRdtTimeout = 3000;//RDT创建时间
    /**
     * Static RDT channel id; a negative value makes VideoFileListThread stop after a failed read.
     */
    public static int nRDT_ID = -1;
    /**
     * sid is the result of the parallel connect by UID, while tmpSID is the session id that
     * RDT_Create, and the stop and close calls in closeIOTC, use.
     */
    public static int sid = -1;
    public static int tmpSID = -1;
    /**
     * Both come from the last parsed frame header; frameTime divides the extracted counter into
     * elapsed seconds and also stamps AAC samples in the download path.
     */
    private int frameTime, endFlag;
    private Surface surface;
    private TextureView textureView;
    /**
     * Set by stopVideoRecord and consumed by the video thread on its next decoded frame, which
     * stops MediaConvert and reports code 519.
     */
    private boolean stopRecordRequested;

    /**
     * recording and the record* fields are set by startVideoRecord; MediaConvert itself is
     * initialised later on the video thread at the first key frame.
     */
    private boolean recording;
    private boolean downloading;
    private long recordStartTime;
    private boolean recordFromStart;
    private int recordWidth, recordHeight, recordFps;
    private String videoFilePath;
    private MediaConvert mediaConvert;


    //视频数据的宽和高
    private int videoWidth = 0;
    private int videoHeight = 0;


    //当前播放的时间
    private int elapsedSeconds = 0;           //已播放时间
    //下载事件
    private int downloadTotal = 0;            //下载时间总数
    /**
     * Counts parsed frames whose frameType is 1 while downloading; compared with downloadTotal to
     * detect the end.
     */
    private int downloadProgress = 0;          //下载进度
    /**
     * Volatile because the caller thread sets it and the video thread reads it for each downloaded
     * frame.
     */
    private volatile File downloadFile;                //下载文件
    private long startTimeMillis = 0;          //开始播放的时间
    /**
     * Updated only while playing, not downloading, as startTimeMillis plus elapsedSeconds in
     * milliseconds.
     */
    private long curPlayTimeMillis = 0;        //当前时间的毫秒值

    @Override
    public void setReviewListener(SimCtrlInterface.ReviewListener videoSimPlayListener) {
        this.reviewListener = videoSimPlayListener;
    }

    @Override
    public void setReviewVideoDataListener(SimCtrlInterface.ReviewVideoDataListener listener) {
        this.reviewVideoDataListener = listener;
    }

    @Override
    public void initConnect(Context context, String uid, String account, String password) {
        this.context = context;
        this.uid = uid;
        this.account = account;
        this.password = password;
        running = true;
        threadPool.submit(new ConnectDeviceThread());
    }

    @Override
    public void start() {
        threadPool.submit(new ReceiveVideoDataThread());
        threadPool.submit(new ReceiveVideoInfoThread());
        threadPool.submit(new ReceiveAudioDataThread());
    }

    @Override
    public void stop() {
        receiving = false;
        running = false;
        threadPool.removeAll();
    }

    @Override
    public void initFileSavingPath(String directoryPath, String fileName) {
        this.fileSavingDir = directoryPath;
        this.fileSavingName = fileName;
    }

    @Override
    public void setConnectTimeout(int timeout) {
        connectTimeout = timeout;
    }

    @Override
    public void setCreateRdtTimeout(int timeout) {
        createRdtTimeout = timeout;
    }

    @Override
    public List<VideoDataEntity> getVideoDataList() {
        videoDataList = ReviewDBHelper.getVideoData(context, fileSavingDir, fileSavingName);
        return videoDataList;
    }

    @Override
    public List<VideoEventEntity> getVideoEventList() {
        if (videoDataList.size() <= 0) return null;
        return ReviewDBHelper.getVideoEvent(context, fileSavingDir, fileSavingName, videoDataList.get(videoDataList.size() - 1).getGm_zone());
    }

    @Override
    public void initSurface(TextureView textureView) {
        this.textureView = textureView;
        textureView.setSurfaceTextureListener(new TextureView.SurfaceTextureListener() {
            @Override
            public void onSurfaceTextureAvailable(SurfaceTexture surface, int width, int height) {
                SimCameraReview.this.surface = new Surface(surface);
                if (videoDecoder == null) videoDecoder = new MediaCodecVideo();
            }

            @Override
            public void onSurfaceTextureSizeChanged(SurfaceTexture surface, int width, int height) {
            }

            @Override
            public boolean onSurfaceTextureDestroyed(SurfaceTexture surface) {
                SimCameraReview.this.surface = null;
                if (videoDecoder != null) {
                    videoDecoder.release();
                    videoDecoder = null;
                }
                return false;
            }

            @Override
            public void onSurfaceTextureUpdated(SurfaceTexture surface) {

            }
        });
    }

    @Override
    public boolean switchSpeedPlay(int speed) {
        String str = "{\"sessionid\":" + sid + ",\"speed\":" + speed + "}";
        int avIoctrlSendDataRet = AVAPIs.avSendIOCtrl(avClient, 61443, str.getBytes(), str.getBytes().length);
        if (avIoctrlSendDataRet < 0) {
            return false;
        }
        return true;
    }

    @Override
    public void deleteEvent(long timestamp, String vct) {
        String str = "DELETE_EVENT_TS" + "," + timestamp / 1000;
        String publishTutk = TutkHelper.getInstance().publishTutk(str, vct, true);
        AVAPIs.avSendIOCtrl(avClient, 800, publishTutk.getBytes(), publishTutk.getBytes().length);
    }

    @Override
    public void snapshot(SnapShotListener snapShotListener, String panoramaOrNormal) {
        new Thread(() -> saveSnapshot(panoramaOrNormal, snapShotListener)).start();
    }

    private void saveSnapshot(String panoramaOrNormal, SnapShotListener snapShotListener) {
        // Grabs the frame currently shown by the TextureView and writes it as a PNG to the given
        // path; the result is false if compression or writing fails.
        Tools.createOrExistsFile(panoramaOrNormal);
        File file = new File(panoramaOrNormal);
        Bitmap bitmap = textureView.getBitmap();
        boolean result = saveBitmap(bitmap, file);
        if (snapShotListener != null) snapShotListener.snapshot(result);
    }

    @Override
    public void startVideoRecord(boolean recordFromStartOrCurPlay, long recordFileStartTime,
                                 int pic_width, int pic_height, int pic_fream, String recordfilePath) {
        recording = true;
        recordStartTime = recordFileStartTime;
        recordFromStart = recordFromStartOrCurPlay;
        stopRecordRequested = false;
        videoFilePath = recordfilePath;
        recordWidth = pic_width;
        recordHeight = pic_height;
        recordFps = pic_fream;
        Tools.createOrExistsFile(recordfilePath);
        mediaConvert = new MediaConvert();
    }

    @Override
    public void stopVideoRecord() {
        recording = false;
        stopRecordRequested = true;
    }

    @Override
    public void startShow(long startTimeMillis) {
        downloading = false;
        this.startTimeMillis = startTimeMillis;
        this.curPlayTimeMillis = startTimeMillis;
        byte[] startRequest = buildPlayCommand((byte) 2, String.valueOf(startTimeMillis / 1000), (byte) 0, (byte) 1, (byte) 0);
        sendCommandAsync(startRequest, 1);
    }

    @Override
    public void stopShow() {
        byte[] stopRequest = buildPlayCommand((byte) 2, String.valueOf(curPlayTimeMillis / 1000), (byte) 0, (byte) 1, (byte) 1);
        sendCommandAsync(stopRequest, 2);
    }

    @Override
    public void startDownloadEvent(long downloadStartTime, File saveDownFile) {
        downloading = true;
        downloadProgress = 0;
        downloadFile = saveDownFile;
        byte[] downRequest = buildPlayCommand((byte) 1, String.valueOf(downloadStartTime / 1000), (byte) 0, (byte) 100, (byte) 0);
        sendCommandAsync(downRequest, 3);
    }

    @Override
    public void stopDownloadEvent() {
        downloading = false;
        Mp4MuxerUtils.getInstance().release();
        elapsedSeconds = 0;
        downloadTotal = 0;
        downloadProgress = 0;
    }

    @Override
    public long getCurPlayTimeMillis() {
        return this.curPlayTimeMillis;
    }

    @Override
    public void closeIOTC() {
        releaseRdt();
        AVAPIs.avClientStop(avClient);
        IOTCAPIs.IOTC_Connect_Stop_BySID(tmpSID);
        IOTCAPIs.IOTC_Session_Close(tmpSID);
        avClient = -1;
        tmpSID = -1;
        sid = -1;
    }

    public void queryVideoInfo() {
        // The reader thread starts even when initRdt failed; it exits after its first failed read
        // because nRDT_ID is then negative.
        initRdt();
        new VideoFileListThread().start();
    }

    private void initRdt() {
        // Deinitialising first lets a repeated call start from a fresh RDT module; an init failure
        // reports code 4244.
        RDTAPIs.RDT_DeInitialize();
        int rdt = RDTAPIs.RDT_Initialize();
        Log.e(TAG, "RDT Initialize rdt:" + rdt);
        if (rdt < 0) {
            if (reviewListener != null) reviewListener.receiveMsgListener(4244, rdt);
            return;
        }
        // Requests the channel numbered avClient + 1, e.g. avClient 0 sends {"channel":"1"}; the
        // same number is passed to RDT_Create below.
        String str = "{\"channel\":\"" + (avClient + 1) + "\"}";
        int ret = AVAPIs.avSendIOCtrl(avClient, 0x200, str.getBytes(), str.getBytes().length);

        long sendingTime = System.currentTimeMillis();
        // Resends at once for as long as the send returns -20021 and connectTimeout milliseconds
        // have not passed.
        while (ret == -20021 && (System.currentTimeMillis() - sendingTime <= connectTimeout)) {
            ret = AVAPIs.avSendIOCtrl(avClient, 0x200, str.getBytes(), str.getBytes().length);
        }
        SimCameraReview.nRDT_ID = RDTAPIs.RDT_Create(tmpSID, createRdtTimeout, avClient + 1);
        Log.e(TAG, "RDT Create rdt:" + SimCameraReview.nRDT_ID);
        // A failed create reports code 4243 with the error and releases the RDT module.
        if (SimCameraReview.nRDT_ID < 0) {
            if (reviewListener != null)
                reviewListener.receiveMsgListener(4243, SimCameraReview.nRDT_ID);
            releaseRdt();
        } else {
            St_RDT_Status st_rdt_status = new St_RDT_Status();
            RDTAPIs.RDT_Status_Check(SimCameraReview.nRDT_ID, st_rdt_status);


            // The 4-byte hello makes the device start streaming the index that VideoFileListThread
            // reads.
            RDTAPIs.RDT_Write(SimCameraReview.nRDT_ID, sendHelloToRdtServer(), 4);

        }
    }

    // 握手数据，发送后开始rdt read 获取视频文件列表及文件头
    private byte[] sendHelloToRdtServer() {
        return new byte[]{0x06, 0x00, 0x00, 0x00};
    }

    private void releaseRdt() {
        RDTAPIs.RDT_Create_Exit(avClient, 0);
        RDTAPIs.RDT_Destroy(nRDT_ID);
        RDTAPIs.RDT_DeInitialize();
    }

    private void sendIoCtrlWithRetry(byte[] ioCtrlBuf, int startWhat) {
        // Sends as control type 61441; startWhat only selects the log line, 1 start, 2 pause, 3
        // download.
        int ret = AVAPIs.avSendIOCtrl(avClient, 61441, ioCtrlBuf, ioCtrlBuf.length);
        if (startWhat == 3) {
            Log.e(TAG, "download event ret = " + ret);
        } else if (startWhat == 2) {
            Log.e(TAG, "pause loading video ret = " + ret);
        } else if (startWhat == 1) {
            Log.e(TAG, "start loading video ret = " + ret);
        }

        long sendingTime = System.currentTimeMillis();
        // Retries immediately on -20021 for up to a fixed 2000 ms, independent of connectTimeout.
        while (ret == -20021 && (System.currentTimeMillis() - sendingTime <= 2000)) {
            ret = AVAPIs.avSendIOCtrl(avClient, 61441, ioCtrlBuf, ioCtrlBuf.length);
        }
    }

    /**
     * Builds a 36-byte command: bytes 0-3 command type, 4-23 stream id zero-padded, 24-27, 28-31
     * and 32-35 the last three arguments, each byte in the first position of its 4-byte slot with
     * the rest zero.
     */
    private static byte[] buildPlayCommand(byte commandType, String streamId, byte bacon, byte lfg, byte hls) {
        byte[] connect_cmd_head = {commandType, 0x00, 0x00, 0x00};//4byte 命令类型
        byte[] connect_cmd_file_name = new byte[20];//20byte 流ID
        byte[] connect_file_progress = {bacon, 0x00, 0x00, 0x00};//4byte
        byte[] connect_cmd_lfg = {lfg, 0x00, 0x00, 0x00};//4byte 标志
        byte[] connect_data = {hls, 0x00, 0x00, 0x00};//4byte

        byte[] strBytes = streamId.getBytes();
        byte[] connect_cmd = new byte[36];
        // A stream id longer than 20 bytes is not copied, leaving the id field all zeros; e.g.
        // "90" fills bytes 4 and 5 only.
        if (strBytes.length <= 20) {
            System.arraycopy(strBytes, 0, connect_cmd_file_name, 0, strBytes.length);
        }
        System.arraycopy(connect_cmd_head, 0, connect_cmd, 0, 4);
        System.arraycopy(connect_cmd_file_name, 0, connect_cmd, 4, 20);
        System.arraycopy(connect_file_progress, 0, connect_cmd, 24, 4);
        System.arraycopy(connect_cmd_lfg, 0, connect_cmd, 28, 4);
        System.arraycopy(connect_data, 0, connect_cmd, 32, 4);
        return connect_cmd;
    }

    private void sendCommandAsync(byte[] ioCtrlBuf, int startWhat) {
        // Runs the retry loop on its own thread so the caller is not blocked for up to two
        // seconds.
        new Thread(() -> sendIoCtrlWithRetry(ioCtrlBuf, startWhat)).start();
    }

    /**
     * Shared by the three receive threads; each sets it true when it starts, and stop clears it.
     */
    private volatile boolean receiving;

    private void parseFrameInfo(byte[] frameInfo) {
        // Little-endian layout of the 32-byte header: short codec at 0, int frame type at 2, short
        // at 6, width at 8, height at 10, three skipped ints at 12-23, frameTime at 24, endFlag at
        // 28.
        ByteBuffer byteBuf = ByteBuffer.wrap(frameInfo).order(ByteOrder.LITTLE_ENDIAN);
        byteBuf.clear();
        codecType = byteBuf.getShort();
        frameType = byteBuf.getInt();
        int codecInfo = byteBuf.getShort();
        videoWidth = byteBuf.getShort();
        videoHeight = byteBuf.getShort();
        byteBuf.getInt();
        byteBuf.getInt();
        byteBuf.getInt();

        frameTime = byteBuf.getInt();
        endFlag = byteBuf.getInt();

        byte[] bcdCommand = new byte[2];
        // Bytes 18 and 19 lie inside the second skipped int and are read as signed Java bytes, so
        // values from 0x80 up count negatively.
        System.arraycopy(frameInfo, 18, bcdCommand, 0, 2);//2字节
        // e.g. bytes 0 and 0 with codecInfo 250 give 250; with frameTime 25 that is 10 seconds, so
        // playback shows start plus 10000 ms.
        int iExtracted = bcdCommand[1] * 32767 * 255 + bcdCommand[0] * 32767 + codecInfo;
        // A zero frameTime leaves elapsedSeconds at its previous value.
        if (frameTime != 0) {
            elapsedSeconds = iExtracted / frameTime;
        }
        if (!downloading) {
            curPlayTimeMillis = startTimeMillis + elapsedSeconds * 1000L;
        }

        // Every frame parsed while downloading reports code 4241/515, while only type 1 frames
        // advance the progress count.
        if (downloading) {
            if (frameType == 1) {
                downloadProgress++;
            }
            if (reviewListener != null)
                reviewListener.receiveMsgListener(4241, 515);
        }
    }

    private void handleFileStatus(byte[] data) {
        // Reads the status int, skips five ints, then takes downloadTotal from offset 24 whatever
        // the status is.
        ByteBuffer buffer = ByteBuffer.wrap(data).order(ByteOrder.LITTLE_ENDIAN);
        buffer.clear();
        int status = buffer.getInt();
        buffer.getInt();
        buffer.getInt();
        buffer.getInt();
        buffer.getInt();
        buffer.getInt();
        downloadTotal = buffer.getInt();
        // Status 0 and 2 are only logged; 1, 3 and 5 report codes 3, 6 and 5 under 4241, and any
        // other value is ignored.
        if (status == 0) {
            Log.e(TAG, "FILE FOUND");
        } else if (status == 1) {
            Log.e(TAG, "FILE NOT FOUND");
            if (reviewListener != null)
                reviewListener.receiveMsgListener(4241, 3);
        } else if (status == 2) {
            Log.e(TAG, "END OF FILE");
        } else if (status == 3) {
            Log.e(TAG, "READ ERROR");
            if (reviewListener != null)
                reviewListener.receiveMsgListener(4241, 6);
        } else if (status == 5) {
            Log.e(TAG, "RECORDING");
            if (reviewListener != null)
                reviewListener.receiveMsgListener(4241, 5);
        }
    }

    /**************************************************** 播放音频 ****************************************************/
    private boolean audioStarted = false;
    private boolean firstAudioFrame = true;
    private AudioTrack audioTrack = null;

    /**
     * 初始化AudioTrack,AudioTrack就是用来播放声音的
     */
    private boolean initAudioTrack() {
        // Creates an 8000 Hz mono 16-bit PCM stream track at the minimum buffer size; false when
        // already started or when construction throws, and the audio thread ends on false.
        if (!audioStarted) {
            int bufSize8K = AudioTrack.getMinBufferSize(8000,
                    AudioFormat.CHANNEL_OUT_MONO,
                    AudioFormat.ENCODING_PCM_16BIT);
            try {
                //话音流类型：通话音量：VOICE_CALL，系统播放音量为STREAM_MUSIC
                //采样频率，现在能够保证在所有设备上使用的采样频率是44100，但是其他的采样频率（22050, 16000, 11025）可能在部分设备上使用
                audioTrack = new AudioTrack(AudioManager.STREAM_MUSIC, 8000, AudioFormat.CHANNEL_OUT_MONO,
                        AudioFormat.ENCODING_PCM_16BIT, bufSize8K, AudioTrack.MODE_STREAM);
            } catch (IllegalArgumentException e) {
                e.printStackTrace();
                return false;
            }
            audioTrack.setVolume(1.0f);
            audioTrack.play();
            audioStarted = true;
            return true;
        }
        return false;
    }

    /**
     * 保存截图
     */
    private static boolean saveBitmap(Bitmap bit, File file) {
        boolean saveFlag = false;
        try (FileOutputStream bos = new FileOutputStream(file)) {
            // PNG is lossless, so the quality argument of 100 has no effect; an IOException leaves
            // the result false.
            saveFlag = bit.compress(Bitmap.CompressFormat.PNG, 100, bos);
            bos.flush();
            bos.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return saveFlag;
    }

    /**************************************************** 回放接收视频数据线程 ****************************************************/
    private class ReceiveVideoDataThread extends Thread implements Runnable {
        /**
         * The buffer holds 1920*1080*2 = 4147200 bytes; the 32-byte info size matches the layout
         * parseFrameInfo reads.
         */
        int MAX_BUF_SIZE = 1920 * 1080 * 2, FRAME_INFO_SIZE = 32;
        int[] pnActualFrameSize = new int[1];//一个pack的帧大小
        int[] pnExpectedFrameSize = new int[1];
        int[] pnActualFrameInfoSize = new int[1];
        int[] frameNumber = new int[1];
        byte[] frameInfo = null;
        byte[] videoBuffer = null;
        int bufferSize = 0;

        @Override
        public void run() {
            receiving = true;
            videoBuffer = new byte[MAX_BUF_SIZE];
            frameInfo = new byte[FRAME_INFO_SIZE];
            //初始化解码器
            videoDecoder = new MediaCodecVideo();
            Log.e(TAG, "start avRecvFrameData2");
            while (receiving) {
                // Every result, errors included, goes to the raw-data listener before the checks
                // below.
                bufferSize = AVAPIs.avRecvFrameData2(avClient, videoBuffer, MAX_BUF_SIZE, pnActualFrameSize, pnExpectedFrameSize,
                        frameInfo, FRAME_INFO_SIZE, pnActualFrameInfoSize, frameNumber);
                Log.d(TAG, "avRecvFrameData2..............nReadSize = " + bufferSize);
                if (reviewVideoDataListener != null)
                    reviewVideoDataListener.videoDataListener(videoBuffer, frameInfo, bufferSize);

                // Waits 50 ms on this thread's monitor, then the negative size makes the frame be
                // skipped below.
                if (bufferSize == AVAPIs.AV_ER_DATA_NOREADY) {
                    synchronized (Thread.currentThread()) {
                        try {
                            Thread.currentThread().wait(50);
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        }
                    }
                } else if (bufferSize == AVAPIs.AV_ER_LOSED_THIS_FRAME) {
                    if (reviewListener != null)
                        reviewListener.receiveMsgListener(4240, 1);
                    System.out.printf("[%s] Lost video frame number[%d]\n", Thread.currentThread().getName(), frameNumber[0]);
                } else if (bufferSize == AVAPIs.AV_ER_INCOMPLETE_FRAME) {
                    if (reviewListener != null)
                        reviewListener.receiveMsgListener(4240, 1);
                    System.out.printf("[%s] Incomplete video frame number[%d]\n", Thread.currentThread().getName(), frameNumber[0]);
                } else if (bufferSize == AVAPIs.AV_ER_SESSION_CLOSE_BY_REMOTE) {
                    if (reviewListener != null)
                        reviewListener.receiveMsgListener(4240, 260);
                    System.out.printf("[%s] AV_ER_SESSION_CLOSE_BY_REMOTE\n", Thread.currentThread().getName());
                    break;
                } else if (bufferSize == AVAPIs.AV_ER_REMOTE_TIMEOUT_DISCONNECT) {
                    if (reviewListener != null)
                        reviewListener.receiveMsgListener(4240, 260);
                    System.out.printf("[%s] AV_ER_REMOTE_TIMEOUT_DISCONNECT\n", Thread.currentThread().getName());
                    break;
                } else if (bufferSize == AVAPIs.AV_ER_INVALID_SID) {
                    if (reviewListener != null)
                        reviewListener.receiveMsgListener(4240, 1);
                    System.out.printf("[%s] Session cant be used anymore\n", Thread.currentThread().getName());
                    break;
                }

                // Frames are dropped without a valid surface even while downloading, so a download
                // also needs the TextureView to be shown.
                if (bufferSize < 0 || surface == null || !surface.isValid()) continue;
                if (reviewListener != null)
                    reviewListener.receiveMsgListener(4240, 4);
                parseFrameInfo(frameInfo);

                // Copies the exact frame length because videoBuffer is reused by the next receive
                // call.
                byte[] frameBuff = new byte[bufferSize];
                System.arraycopy(videoBuffer, 0, frameBuff, 0, bufferSize);
                if (!downloading) {
                    // Zero width or height from the header ends the thread with code 4240/2.
                    if (videoWidth <= 0 || videoHeight <= 0) {
                        if (reviewListener != null)
                            reviewListener.receiveMsgListener(4240, 2);
                        break;
                    }
                    try {
                        // The dimensions, surface and whether codecType equals 78 are passed to
                        // the decoder for every frame.
                        videoDecoder.initAndStart(videoWidth, videoHeight, surface, codecType == 78);
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                    //正常视频播放
                    if (MediaCodecVideo.videoMediaCodec != null)
                        videoDecoder.decode(frameBuff, null);
                } else {
                    // The muxer is given the file path, the frame and the dimensions with each
                    // frame while a file is set.
                    if (downloadFile != null) {
                        Mp4MuxerUtils.getInstance().initMp4Muxer(downloadFile.getAbsolutePath(), frameBuff, videoWidth, videoHeight);
                    }
                    Mp4MuxerUtils.getInstance().addMuxerVideoData(frameBuff, frameTime, downloadProgress, downloadTotal, bufferSize, endFlag);
                    if (reviewListener != null)
                        reviewListener.DownloadProgressListener(downloadProgress, downloadTotal);
                    // Completion is reported when the header marks the end or progress reaches the
                    // total from the status message.
                    if (endFlag == 1 || (downloadProgress == downloadTotal)) {
                        if (reviewListener != null)
                            reviewListener.receiveMsgListener(4240, 518);
                    }

                }

                if (recording) {
                    // The first key frame seen before MediaConvert is initialised starts a thread
                    // to set it up, while every frame is still passed to recordVideo with its
                    // key-frame flag.
                    if (!mediaConvert.isInitial && frameType == 1) {
                        new Thread(() -> startRecordWithBuffer(frameBuff)).start();
                    }
                    mediaConvert.recordVideo(frameBuff, frameType == 1);
                }

                // Stopping is done on this thread so it cannot overlap a recordVideo call here;
                // the result is reported as 519 with 1 or 0.
                if (stopRecordRequested) {
                    boolean saveResult = mediaConvert.stopRecord();
                    if (reviewListener != null)
                        reviewListener.receiveMsgListener(519, saveResult ? 1 : 0);
                    stopRecordRequested = false;
                }
            }
        }

        /**
         * Initialises the output from the stream and record settings, primes the parser with the
         * key frame, then starts from the file start or current play position.
         */
        private void startRecordWithBuffer(byte[] frameBuff) {
            mediaConvert.initialize(videoWidth, videoHeight, codecType, recordWidth, recordHeight, recordFps, videoFilePath);
            mediaConvert.setParserBuffer(frameBuff);
            mediaConvert.startRecord(recordFromStart, recordStartTime);
        }
    }


    /**************************************************** 回放接收视频信息线程 ****************************************************/
    private class ReceiveVideoInfoThread extends Thread implements Runnable {
        /**
         * Polls with a 300 ms timeout; a new zeroed buffer each time lets trim strip the NUL
         * padding after a JSON message.
         */
        @Override
        public void run() {
            receiving = true;
            int[] ioCtrlType = new int[1];
            Log.e(TAG, "start avRecvIOCtrl");
            while (receiving) {
                byte[] ioCtrlBuf = new byte[4096];
                if (avClient >= 0) {
                    int ret = AVAPIs.avRecvIOCtrl(avClient, ioCtrlType, ioCtrlBuf, ioCtrlBuf.length, 300);
                    if (reviewVideoDataListener != null)
                        reviewVideoDataListener.IOCtrlListener(ioCtrlBuf, ioCtrlType[0]);

                    if (ret < 0) {
                        synchronized (Thread.currentThread()) {
                            try {
                                Thread.currentThread().wait(50);
                            } catch (InterruptedException e) {
                                e.printStackTrace();
                            }
                        }
                        continue;
                    }

                    // Type 61442 carries file status, 801 SD card state as JSON and 770 the result
                    // of deleteEvent.
                    if (ioCtrlType[0] == 61442) {
                        handleFileStatus(ioCtrlBuf);
                    }
                    if (ioCtrlType[0] == 801) {
                        String status = new String(ioCtrlBuf, StandardCharsets.UTF_8).trim();
                        if (!TextUtils.isEmpty(status) && status.contains("SD_STATE")) {
                            try {
                                JSONObject jsonObject = new JSONObject(status);
                                String sd_state = jsonObject.getString("SD_STATE");
                                // Only the value "1" is reported, as 4241/258; other values are
                                // ignored.
                                if ("1".equals(sd_state)) {//存在sd卡
                                    if (reviewListener != null)
                                        reviewListener.receiveMsgListener(4241, 258);
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                    }

                    if (ioCtrlType[0] == 770) {
                        String status = new String(ioCtrlBuf, StandardCharsets.UTF_8).trim();
                        Log.e(TAG, "RecvIOCtrl-->str" + status + " ioCtrlType:" + ioCtrlType[0]);
                        if (!TextUtils.isEmpty(status) && status.contains("TS_EVENT_DELETE")) {
                            try {
                                JSONObject jsonObject = new JSONObject(status);
                                // "1" removes the event from the local database by its timestamp
                                // string and reports 516; "0" reports 517; a missing key throws
                                // and is caught.
                                if (jsonObject.getString("success").equals("1")) {
                                    String ts = jsonObject.getString("TS_EVENT_DELETE");
                                    ReviewDBHelper.deleteEvent(context, fileSavingDir, fileSavingName, ts);
                                    if (reviewListener != null)
                                        reviewListener.receiveMsgListener(4241, 516);
                                } else if (jsonObject.getString("success").equals("0")) {
                                    if (reviewListener != null)
                                        reviewListener.receiveMsgListener(4241, 517);
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                    }
                }
            }
        }
    }

    private class ReceiveAudioDataThread extends Thread implements Runnable {
        /**
         * Receives audio into a 1280-byte buffer with a 24-byte info block, decodes it to PCM and
         * plays it, muxes it as AAC, or records it.
         */
        private MediaCodecEncAAC aacEncoder;

        @Override
        public void run() {
            byte[] bytes = new byte[1280];
            byte[] frameInfo = new byte[24];
            int[] frameNumber = new int[1];
            boolean firstAudioFrameFlag = true;
            receiving = true;
            if (aacEncoder == null)
                aacEncoder = new MediaCodecEncAAC();
            Log.e(TAG, "start avRecvAudioData");

            while (receiving) {
                int nReadSize = AVAPIs.avRecvAudioData(avClient, bytes, bytes.length, frameInfo, frameInfo.length, frameNumber);
                Log.i(TAG, "avRecvAudioData..............nReadSize = " + nReadSize);
                if (reviewVideoDataListener != null)
                    reviewVideoDataListener.audioDataListener(bytes, nReadSize);
                // Errors other than DATA_NOREADY wait 50 ms; DATA_NOREADY polls again at once.
                if (nReadSize < 0) {
                    if (nReadSize != AVAPIs.AV_ER_DATA_NOREADY) {
                        synchronized (Thread.currentThread()) {
                            try {
                                Thread.currentThread().wait(50);
                            } catch (InterruptedException e) {
                                e.printStackTrace();
                            }
                        }
                    }
                }

                if (nReadSize > 0) {
                    byte[] bytes1 = new byte[nReadSize];
                    System.arraycopy(bytes, 0, bytes1, 0, nReadSize);

                    // The first positive read creates the AudioTrack; if that fails the loop ends
                    // and cleanup runs.
                    if (firstAudioFrameFlag) {
                        if (!initAudioTrack()) {
                            Log.i(TAG, "audio init failure!");
                            break;
                        }
                        firstAudioFrameFlag = false;
                    }

                    // Sized at twice the input, room for one 16-bit sample per input byte; the
                    // decoder returns the PCM length used for playback.
                    byte[] bytes2 = new byte[nReadSize * 2];
                    int audioLength = G711Code.decode(bytes1, 0, bytes1.length, bytes2);
                    if (!downloading) {
                        try {
                            if (audioTrack != null) {
                                audioTrack.write(bytes2, 0, audioLength);
                            }
                        } catch (IndexOutOfBoundsException ignored) {
                            ignored.getStackTrace();
                        }
                    } else {//aac写入到mp4中
                        // The encoder is initialised once per thread; AAC samples are stamped with
                        // frameTime from the video thread.
                        if (firstAudioFrame) {
                            aacEncoder.initCodec();
                            firstAudioFrame = false;
                        }
                        byte[] aac = aacEncoder.encodeWithoutADTS(bytes2);
                        Mp4MuxerUtils.getInstance().addMuxerAudioData(aac, frameTime);
                    }
                    // Recording gets the PCM whether playing or downloading.
                    if (recording) {
                        mediaConvert.recordAudio(bytes2);
                    }
                }
            }
            // Resetting audioStarted and firstAudioFrame here lets the next audio thread create a
            // new track and encoder.
            if (audioTrack != null) {
                audioStarted = false;
                audioTrack.stop();
                audioTrack.release();
                audioTrack = null;
            }
            if (aacEncoder != null) {
                aacEncoder.stop();
                aacEncoder = null;
                firstAudioFrame = true;
            }
        }

    }

    /**************************************************** 连接设备线程 ****************************************************/
    private class ConnectDeviceThread extends Thread implements Runnable {

        @Override
        public void run() {
            connectDevice();
        }

        private void connectDevice() {
            //初始化IOTC服务
            SimCameraReview.tmpSID = IOTCAPIs.IOTC_Get_SessionID();
            Log.e(TAG, "IOTC get sessionID tmpSID:" + tmpSID);
            if (tmpSID < 0)
            {
                if (reviewListener != null) reviewListener.receiveMsgListener(4230, tmpSID);
                return;
            }

            SimCameraReview.sid = IOTCAPIs.IOTC_Connect_ByUID_Parallel(uid, tmpSID);
            Log.e(TAG, "IOTC Connect ByUID Parallel sid:" + sid);
            if (sid < 0) {
                if (reviewListener != null) reviewListener.receiveMsgListener(4231, sid);
                return;
            }

            //客户端连接VClient
            St_AVClientStartInConfig client = new St_AVClientStartInConfig();
            client.iotc_session_id = sid;
            client.iotc_channel_id = 0;
            client.timeout_sec = 30;
            client.account_or_identity = account;
            client.password_or_token = decrypt(password);
            client.resend = 1;
            client.security_mode = 0;
            client.auth_type = 0;
            SimCameraReview.avClient = AVAPIs.avClientStartEx(client, new St_AVClientStartOutConfig());
            Log.e(TAG, "avClient Start avClient:" + SimCameraReview.avClient);
            if (avClient < 0) {
                if (reviewListener != null) reviewListener.receiveMsgListener(4232, avClient);
                return;
            }
            queryVideoInfo();
        }
    }

    /**************************************************** 文件列表获取线程 ****************************************************/
    private class VideoFileListThread extends Thread implements Runnable {
        /**
         * The first read must hold at least 12 bytes, which form a header giving the total length;
         * the rest of that read and all later reads are payload.
         */
        boolean isFirstRecvHeader = true;
        byte[] header = new byte[12];
        byte[] recvBufForWhile = new byte[1024];
        int dataLength = 0;
        int fileLength = 0;

        @Override
        public void run() {
            if (resultByteList != null) resultByteList.clear();
            while (running) {
                int ret_Read = RDTAPIs.RDT_Read(nRDT_ID, recvBufForWhile, recvBufForWhile.length, 0);
                Log.i(TAG, "RDT_Read readSize:" + ret_Read);
                if (ret_Read < 0) {
                    // -10007 reports 4242 on every such read, and reading continues unless nRDT_ID
                    // is negative.
                    if (ret_Read == -10007) {
                        if (reviewListener != null) reviewListener.receiveMsgListener(4242, ret_Read);
                    }
                    if (nRDT_ID < 0) break;
                    try {
                        Thread.sleep(50);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                    continue;
                }
                // A first read shorter than the header is discarded whole and the next read is
                // again treated as first.
                if (isFirstRecvHeader && ret_Read < header.length) {
                    continue;
                }
                //如果是第一次读数据，要剔除头12个字节
                byte[] bytes = new byte[isFirstRecvHeader ? ret_Read - 12 : ret_Read];
                dataLength += isFirstRecvHeader ? ret_Read - 12 : ret_Read;
                /**
                 * src       源数组
                 * srcPos    从源数组复制数据的起始位置
                 * dst       目的数组
                 * dstPos    从目的数组放置数据的起始位置
                 * length    复制的长度
                 *
                 * System.arraycopy(byte[] src, int srcPos, byte[] dst, int dstPos, int length)
                 *
                 * 注: src and dest 都必须是同类型或者可以进行转换类型的数组.
                 */
                System.arraycopy(recvBufForWhile, isFirstRecvHeader ? 12 : 0, bytes, 0,
                        isFirstRecvHeader ? ret_Read - 12 : ret_Read);

                if (isFirstRecvHeader) {
                    //1、获取总数据长度
                    System.arraycopy(recvBufForWhile, 0, header, 0, header.length);
                    // Header bytes 1 to 11 are decimal digits from units upward, byte 0 unused:
                    // bytes 4 and 2 at positions 1 and 2 give 4 + 20 = 24.
                    for (int i = header.length - 1; i > 0; i--) {
                        fileLength += (header[i] * Math.pow(10, i - 1));
                    }
                    isFirstRecvHeader = false;
                }
                if (bytes.length > 0) resultByteList.add(bytes);
                Log.i(TAG, "RDT_Read --->data length:" + dataLength + "----->file length:" + fileLength);

                //文件数据未接收完毕则继续读取
                if (fileLength > dataLength) {
                    continue;
                }

                //文件接收完毕弹出提示
                if (!isFirstRecvHeader && (resultByteList != null && resultByteList.size() > 0)) {
                    // Saves the collected chunks, tears down the RDT channel and reports 4233/0,
                    // then the loop ends.
                    ReviewDBHelper.saveFile(resultByteList, fileSavingDir, fileSavingName);
                    RDTAPIs.RDT_Create_Exit(avClient, 0);
                    RDTAPIs.RDT_Destroy(nRDT_ID);
                    RDTAPIs.RDT_DeInitialize();
                    if (reviewListener != null) reviewListener.receiveMsgListener(4233, 0);
                }
                break;
            }
        }
    }

    public interface SnapShotListener {
        void snapshot(boolean isSaveSucceed);
    }

    /**
     * Base64-decodes the input and decrypts it with AES in CBC mode with PKCS5 padding under a
     * fixed key and IV; any exception, such as bad Base64 or bad padding, gives an empty string.
     */
    private static String decrypt(String input) {
        String keyString = "YOUR_AES_KEY_16B";
        String ivString = "16-Bytes--String";

        try {
            // 创建 Cipher 对象，使用 AES/CBC/PKCS5Padding 模式进行解密
            Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");

            // 将密钥字符串转换为密钥对象
            SecretKey secretKey = new SecretKeySpec(keyString.getBytes(StandardCharsets.US_ASCII), "AES");

            // 将 IV 字符串转换为 IV 对象
            AlgorithmParameterSpec ivSpec = new IvParameterSpec(ivString.getBytes());

            // 初始化 Cipher
            cipher.init(Cipher.DECRYPT_MODE, secretKey, ivSpec);

            // 对输入字符串进行 Base64 解码
            byte[] decodedInput = Base64.decode(input, Base64.DEFAULT);

            // 执行解密操作
            byte[] encryptedBytes = cipher.doFinal(decodedInput);

            // 将解密后的字节数组转换为普通字符串，使用 UTF-8 编码
            String encryptedString = new String(encryptedBytes, "UTF-8");

            return encryptedString;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }
}
