// Stand-in for com.tutk.IOTC.AVChannel (TUTK IOTC camera SDK): the state of one AV channel of a
// Camera, as the SDK threads in src/main/java read and write it.
package com.tutk.IOTC;

public class AVChannel {
    private final int channel;
    private int avIndex = -1;
    private final IOCtrlQueue ioCtrlQueue = new IOCtrlQueue();
    private int sampleRate;
    private boolean outputFrameData;
    private boolean outputAudioData;
    private boolean hwDecode;

    public final AVFrameQueue VideoFrameQueue = new AVFrameQueue();
    public final AVFrameQueue AudioFrameQueue = new AVFrameQueue();
    public int VideoBPS, AudioBPS, VideoFPS, VideoAllFPS, videoFrmCount;
    public long startRecvVideoTime;
    public int flowInfoInterval;
    public int mAudioSpeakCodec, mAudioListenerCodec, mVideoCodec;
    public int mVideoWith, mVideoHeight;
    public RecvAudioThread threadRecvAudio;
    public AudioDecodeThread threadDecodeAudio;
    public PlayAudioThread mThreadPlayAudio;

    public AVChannel(int channel) {
        this.channel = channel;
    }

    public int getChannel() {
        return channel;
    }

    public int getAVIndex() {
        return avIndex;
    }

    public void setAVIndex(int avIndex) {
        this.avIndex = avIndex;
    }

    public IOCtrlQueue getIOCtrlQueue() {
        return ioCtrlQueue;
    }

    public void setSampleRate(int sampleRate) {
        this.sampleRate = sampleRate;
    }

    public boolean isOutputFrameData() {
        return outputFrameData;
    }

    public boolean isOutputAudioData() {
        return outputAudioData;
    }

    public boolean isHwDecode() {
        return hwDecode;
    }
}
