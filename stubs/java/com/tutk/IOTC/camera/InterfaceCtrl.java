// Stand-in for com.tutk.IOTC.camera.InterfaceCtrl (TUTK IOTC camera SDK): the listener types a
// Camera reports to. The Simple* classes implement every method empty, so users override only what
// they need.
package com.tutk.IOTC.camera;

import com.tutk.IOTC.Camera;

public class InterfaceCtrl {

    public interface IRegisterIOTCListener {
        void receiveFrameData(Camera camera, int avChannel, int videoWidth, int videoHeight, boolean isIFrame);

        void receiveFrameDataForMediaCodec(Camera camera, int avChannel, byte[] buf, int length, int pFrmNo,
                                           byte[] pFrmInfoBuf, boolean isIFrame, int codecId);

        void receiveFrameInfo(Camera camera, int avChannel, long bitRate, int frameRate, int onlineNm,
                              int frameCount, int incompleteFrameCount);

        void receiveSessionInfo(Camera camera, int resultCode);

        void receiveChannelInfo(Camera camera, int avChannel, int resultCode);

        void receiveIOCtrlData(Camera camera, int avChannel, int avIOCtrlMsgType, byte[] data);

        void retStartChannel(Camera camera, int avChannel, int ret);

        void retStartListen(Camera camera, int avChannel, boolean ret);

        void debugSessionInfo(Camera camera, int resultCode);

        void debugChannelInfo(Camera camera, int avChannel, int resultCode);

        void debugIOCtrlData(Camera camera, int avChannel, int avIOCtrlMsgType, int result, byte[] data);
    }

    public abstract static class SimpleIRegisterIOTCListener implements IRegisterIOTCListener {
        @Override
        public void receiveFrameData(Camera camera, int avChannel, int videoWidth, int videoHeight, boolean isIFrame) {
        }

        @Override
        public void receiveFrameDataForMediaCodec(Camera camera, int avChannel, byte[] buf, int length, int pFrmNo,
                                                  byte[] pFrmInfoBuf, boolean isIFrame, int codecId) {
        }

        @Override
        public void receiveFrameInfo(Camera camera, int avChannel, long bitRate, int frameRate, int onlineNm,
                                     int frameCount, int incompleteFrameCount) {
        }

        @Override
        public void receiveSessionInfo(Camera camera, int resultCode) {
        }

        @Override
        public void receiveChannelInfo(Camera camera, int avChannel, int resultCode) {
        }

        @Override
        public void receiveIOCtrlData(Camera camera, int avChannel, int avIOCtrlMsgType, byte[] data) {
        }

        @Override
        public void retStartChannel(Camera camera, int avChannel, int ret) {
        }

        @Override
        public void retStartListen(Camera camera, int avChannel, boolean ret) {
        }

        @Override
        public void debugSessionInfo(Camera camera, int resultCode) {
        }

        @Override
        public void debugChannelInfo(Camera camera, int avChannel, int resultCode) {
        }

        @Override
        public void debugIOCtrlData(Camera camera, int avChannel, int avIOCtrlMsgType, int result, byte[] data) {
        }
    }

    /** Raw frames and decoding statistics, for SDK users that decode themselves. */
    public abstract static class SimpleKYSDKListener {
        public void TK_ReceiveFrameData(Camera camera, int avChannel, byte[] frameInfo, byte[] frameData) {
        }

        public void TK_ReceiveAudioData(Camera camera, int avChannel, byte[] frameInfo, byte[] audioData) {
        }

        public void TK_DecodeVideoFramInfo(String uid, int avChannel, int sessionMode, int videoWidth, int videoHeight,
                                           int fps, int videoKbps, int audioKbps, int onlineNm, int frameCount,
                                           int incompleteFrameCount, boolean isHwDecode) {
        }
    }

    public interface FrameInfoListener {
        void frameDataInfo(int avChannel, byte[] frameInfo);
    }

    public interface DecodeListener {
        void onDecodeResult(Camera camera, int avChannel, long frameNo, int timestamp, boolean decoded,
                            boolean dropped, boolean isIFrame, boolean skipped);
    }

    public interface AudioOutputListener {
        void didRecvAudioOutput(byte[] pcm, int length, int avChannel);
    }
}
