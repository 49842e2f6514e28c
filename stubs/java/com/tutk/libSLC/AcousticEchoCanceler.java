// Stand-in for com.tutk.libSLC.AcousticEchoCanceler (TUTK SDK native echo canceller), plain: there
// is no native library; captured audio passes unchanged.
package com.tutk.libSLC;

public class AcousticEchoCanceler {
    private boolean open;

    public void Open(int sampleRate, int bitsPerSample) {
        open = true;
    }

    public void Capture(byte[] data, int size) {
    }

    public void close() {
        open = false;
    }
}
