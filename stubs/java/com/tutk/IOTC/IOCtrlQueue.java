// Stand-in for com.tutk.IOTC.IOCtrlQueue (TUTK IOTC camera SDK): IO-control messages waiting to be
// sent; the stand-in sends each one at once with AVAPIs.avSendIOCtrl.
package com.tutk.IOTC;

public class IOCtrlQueue {
    public void enqueue(int avIndex, int type, byte[] data) {
        AVAPIs.avSendIOCtrl(avIndex, type, data, data.length);
    }
}
