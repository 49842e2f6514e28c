// Stand-in for com.util.MediaConvert (LORROTEC camera SDK), plain: records played-back video to a
// file. The stand-in device sends no frames, so a recording never starts and stopping saves nothing.
package com.util;

public class MediaConvert {
    public boolean isInitial;

    public void initialize(int videoWidth, int videoHeight, int codecType, int recordWidth, int recordHeight,
                           int frameRate, String filePath) {
    }

    public void setParserBuffer(byte[] frame) {
    }

    public void startRecord(boolean fromStart, long startTime) {
    }

    public void recordVideo(byte[] frame, boolean isIFrame) {
    }

    public void recordAudio(byte[] pcm) {
    }

    public boolean stopRecord() {
        return false;
    }
}
