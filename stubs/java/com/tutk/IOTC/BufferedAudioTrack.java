// Stand-in for com.tutk.IOTC.BufferedAudioTrack (TUTK IOTC camera SDK): an AudioTrack with a queue
// of decoded PCM buffers in front of it (the SDK's player thread drains the queue into the track).
package com.tutk.IOTC;

import android.media.AudioFormat;
import android.media.AudioTrack;

import java.util.LinkedList;

public class BufferedAudioTrack extends AudioTrack {
    private final LinkedList<AudioBuffer> queue = new LinkedList<>();
    private int queuedBytes;

    public BufferedAudioTrack(int streamType, int sampleRateInHz, int channelConfig, int audioFormat,
                              int bufferSizeInBytes, int mode) {
        super(streamType, sampleRateInHz, channelConfig, audioFormat, bufferSizeInBytes, mode);
    }

    public synchronized void enqueue(AudioBuffer buffer) {
        queue.addLast(buffer);
        queuedBytes += buffer.getSize();
    }

    public synchronized AudioBuffer removeHead() {
        AudioBuffer head = queue.pollFirst();
        if (head != null) queuedBytes -= head.getSize();
        return head;
    }

    public synchronized void resetBuffer() {
        queue.clear();
        queuedBytes = 0;
    }

    /** Milliseconds of audio waiting in the queue. */
    public synchronized int getAudioBuffTime() {
        int bytesPerSample = getAudioFormat() == AudioFormat.ENCODING_PCM_8BIT ? 1 : 2;
        int bytesPerSecond = getSampleRate() * getChannelCount() * bytesPerSample;
        return bytesPerSecond == 0 ? 0 : (int) (queuedBytes * 1000L / bytesPerSecond);
    }

    public static class AudioBuffer {
        private final byte[] data;
        private final int size;

        public AudioBuffer(byte[] data, int size) {
            this.data = data;
            this.size = size;
        }

        public byte[] getData() {
            return data;
        }

        public int getSize() {
            return size;
        }
    }
}
