/*
 * Receives one AV channel's audio on its own thread. It first waits on the camera's connect lock
 * until the session and AV index are valid. It then clears the native and Java audio buffers and
 * queues IO control 768. Each frame read with avRecvAudioData is copied into an AVFrame and
 * appended to the channel's AudioFrameQueue, and is also handed to SDK listeners when the channel
 * outputs audio data. The loop also ends once the channel's threadRecvAudio refers to another
 * thread. On the way out it queues 769 and sets the camera's audio receive state to 0.
 */
package com.tutk.IOTC;

import com.tutk.utils.LogUtils;

public class RecvAudioThread extends Thread {
	private final String debugTag = "Debug_"+"ThreadRecvAudio"+RecvAudioThread.class.getSimpleName();
	
    private final String logTag = "IOTCamera_ThreadRecvAudio";
    /**
     * Capacity of the reusable receive buffer, passed to avRecvAudioData as its maximum read size.
     */
    private final int bufferSize = 1280;
    private AVChannel avChannel = null;
    /**
     * Holds the last read result: a byte count when positive, otherwise an AVAPIs error code.
     */
    private int readSize = 0;
    private volatile boolean running = false;
    private boolean active = false;
    private Camera camera = null;

    public RecvAudioThread(AVChannel ch, Camera camera) {
        this.avChannel = ch;
        this.camera = camera;
    }

    public void stopThread() {
        running = false;
    }

    public void setActive(boolean en) {
        active = en;
    }

    @Override
    public void run() {

        LogUtils.I(logTag, "=====ThreadRecvAudio   start ===mAVChannel:"+avChannel.getChannel());

        if(camera == null)
        {
            LogUtils.E(logTag, "===ThreadRecvAudio   mCamera==null     exit------------------");
            return;
        }

        running = true;

        // Waits in 100 ms slices on the camera's connect lock, so a notify on that lock wakes it
        // early. It leaves once both the session ID and the AV index are non-negative, or once
        // stopThread is called.
        while (running && (camera.getSessionId() < 0 || avChannel.getAVIndex() < 0)) {
            try {
                synchronized (camera.getConnectLock()) {
                    camera.getConnectLock().wait(100);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        // The channel's byte counter restarts at zero and grows by each successful read's size.
        avChannel.AudioBPS = 0;

        byte[] pPcmBuffer = new byte[bufferSize];
        byte[] pFrmInfoBuffer = new byte[24];
        int[] pFrmNo = new int[1];

        // Checked again because the wait above can also end through stopThread while the session
        // is still invalid.
        if (camera.getSessionId() >= 0 && avChannel.getAVIndex() >= 0) {
            // 清理一下音频缓存
            AVAPIs.avClientCleanAudioBuf(avChannel.getAVIndex());
        }

        // If the channel has no frame queue the thread returns here, before sending the start
        // request or the stop request.
        if (avChannel == null || avChannel.AudioFrameQueue == null) {
            LogUtils.I(logTag, "mAVChannel.AudioFrameQueue==null   so===ThreadRecvAudio exit===");
            return;
        }

        // clean audio frame queue cache
        avChannel.AudioFrameQueue.removeAll();
        // The start request goes out only while still running with a valid session and an IO
        // control queue, and its payload is built from the AV index.
        if(running && camera.getSessionId()  >= 0 && avChannel.getAVIndex() >= 0 && avChannel.getIOCtrlQueue() != null)
        {
            // 768: audio start
            avChannel.getIOCtrlQueue().enqueue(avChannel.getAVIndex(), 768,
                    AVIOCTRLDEFs.SMsgAVIoctrlAVStream.parseContent(avChannel.getAVIndex()));
        }

        // A replacement thread assigned to avChannel.threadRecvAudio makes this one leave the
        // loop.
        while (running && this == avChannel.threadRecvAudio) {

            // While the session or index is invalid, the loop spins without reading until both are
            // valid again.
            if (camera.getSessionId() < 0 || avChannel.getAVIndex() < 0) {
                continue;
            }

            // The frame number is written into pFrmNo[0], and the frame info into pFrmInfoBuffer.
            readSize = AVAPIs.avRecvAudioData(avChannel.getAVIndex(), pPcmBuffer,  bufferSize, pFrmInfoBuffer, 24, pFrmNo);
            LogUtils.I(debugTag, "=====avRecvAudioData   nReadSize:" + readSize+", channel = "+ avChannel.getChannel()+"，  getAVIndex:"+avChannel.getAVIndex());
            if (readSize <= 0) {
                // NOREADY sleeps 4 ms and LOSED_THIS_FRAME retries at once. Every other result,
                // including 0, sleeps 33 ms before retrying.
                switch (readSize) {
                    case AVAPIs.AV_ER_DATA_NOREADY:
                        try {
                            Thread.sleep(4);
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        }
                        continue;

                    case AVAPIs.AV_ER_LOSED_THIS_FRAME:
                        LogUtils.E(debugTag, "avRecvAudioData returns AV_ER_LOSED_THIS_FRAME");
                        continue;

                    default:
                        try {
                            Thread.sleep(33);
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        }
                        LogUtils.E(debugTag, "avRecvAudioData returns " + readSize);
                        continue;
                }
            } else {
                avChannel.AudioBPS += readSize;

                // Copies exactly readSize bytes, because pPcmBuffer is overwritten by the next
                // read while the queued frame must keep its own data.
                byte[] imgBuffer = new byte[readSize];
                System.arraycopy(pPcmBuffer, 0, imgBuffer, 0,  readSize);
                AVFrame AVFrame = new AVFrame(pFrmNo[0],(byte)0, pFrmInfoBuffer, imgBuffer,  readSize);
                // A queue that has been removed ends the loop, which still leads to the stop
                // request and the state reset below.
                if (avChannel.AudioFrameQueue == null) {
                    break;
                }
                if (AVFrame.frmData != null && AVFrame.frmData.length  > 0) {

                    // Listeners get the info buffer as read and the copied frame data, in list
                    // order.
                    if (avChannel.isOutputAudioData()) {
                        for (int i = 0; i < camera.getSDKListeners().size() && i < camera.getSDKListeners().size(); ++i) {
                            camera.getSDKListeners().get(i).TK_ReceiveAudioData(camera, avChannel.getChannel(), pFrmInfoBuffer, imgBuffer);
                        }
                    }

                    avChannel.AudioFrameQueue.addLast(AVFrame);
                }
            }
        }

        // Sent on every exit from the loop whenever an IO control queue exists.
        if(avChannel.getIOCtrlQueue() != null)
        {
            // 769: audio stop
            avChannel.getIOCtrlQueue().enqueue(avChannel.getAVIndex(), 769,
                AVIOCTRLDEFs.SMsgAVIoctrlAVStream.parseContent(avChannel.getAVIndex()));
        }

        camera.setAudioRecvState(0);

        LogUtils.I(logTag, "===ThreadRecvAudio exit===");
    }
}
