// Stand-in for com.util.Mp4MuxerUtils (LORROTEC camera SDK), plain: writes downloaded recordings to
// MP4. The stand-in device has no recordings, so no frame ever arrives and nothing is written.
package com.util;

public class Mp4MuxerUtils {
    private static final Mp4MuxerUtils INSTANCE = new Mp4MuxerUtils();

    private Mp4MuxerUtils() {
    }

    public static Mp4MuxerUtils getInstance() {
        return INSTANCE;
    }

    public void initMp4Muxer(String path, byte[] firstFrame, int width, int height) {
    }

    public void addMuxerVideoData(byte[] frame, int frameTime, int progress, int total, int size, int endFlag) {
    }

    public void addMuxerAudioData(byte[] aac, int frameTime) {
    }

    public void release() {
    }
}
