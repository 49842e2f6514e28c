// Stand-in for com.tutk.IOTC.AVFrame (TUTK AV SDK): one received frame and its 24-byte FRAMEINFO
// header (codec id short @0, flags @2, online count @4, timestamp int @12). Video flag bit 0 marks
// an I-frame; audio flags are (sample-rate index << 2) | (16-bit << 1) | stereo.
package com.tutk.IOTC;

public class AVFrame {
    private static final int[] SAMPLE_RATES = {8000, 11025, 12000, 16000, 22050, 24000, 32000, 44100, 48000};

    private final long frmNo;
    private final byte frmState;
    private final byte[] frameInfo;
    private final int frmSize;
    public byte[] frmData;

    public AVFrame(long frmNo, byte frmState, byte[] frameInfo, byte[] data, int size) {
        this.frmNo = frmNo;
        this.frmState = frmState;
        this.frameInfo = frameInfo.clone();
        this.frmData = data;
        this.frmSize = size;
    }

    public static boolean parseIfIFrame(byte[] frameInfo) {
        return (frameInfo[2] & 0x01) == 0x01;
    }

    public static int getSamplerate(byte flags) {
        int index = (flags & 0xff) >>> 2;
        return index < SAMPLE_RATES.length ? SAMPLE_RATES[index] : 8000;
    }

    /** Audio codecs the decoder handles: G.711 u-law/a-law (0x8A, 0x8B), PCM (0x8C), AAC (0x88). */
    public static boolean MediaCodecSupportCheck(int codecId) {
        return codecId == 0x88 || codecId == 0x8A || codecId == 0x8B || codecId == 0x8C;
    }

    public boolean isIFrame() {
        return parseIfIFrame(frameInfo);
    }

    public short getCodecId() {
        return Packet.byteArrayToShort_Little(frameInfo, 0);
    }

    public byte getFlags() {
        return frameInfo[2];
    }

    public byte getOnlineNum() {
        return frameInfo[4];
    }

    public int getTimeStamp() {
        return Packet.byteArrayToInt_Little(frameInfo, 12);
    }

    public int getFrmSize() {
        return frmSize;
    }
}
