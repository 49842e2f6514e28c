// Stand-in for com.LORROTEC.SimCtrlInterface (LORROTEC camera SDK): playback listeners.
package com.LORROTEC;

public interface SimCtrlInterface {
    interface ReviewListener {
        void receiveMsgListener(int msgType, int msgIntDate);

        void DownloadProgressListener(int current, int total);
    }

    interface ReviewVideoDataListener {
        void videoDataListener(byte[] videoBytes, byte[] frameHeader, int videoFlag);

        void IOCtrlListener(byte[] ctrlBytes, int ctrlInt);

        void audioDataListener(byte[] pcmBytes, int length);
    }
}
