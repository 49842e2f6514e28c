/*
 * Receives IO control messages for one AV channel on its own thread, once the camera's session and
 * the channel's AV index are valid. Each message is read with avRecvIOCtrl using a 10 s timeout,
 * logged as hex and copied to its exact length. Two types are also handled here. An audio output
 * format response sets the codec and sample rate on the matching channel. Request 912 stores a
 * flow info interval and answers with 913. Every received message is then passed to both IOTC
 * listener lists.
 */
package com.tutk.IOTC;

import com.tutk.utils.LogUtils;

public class RecvIOCtrlThread extends Thread {
	private final String debugTag = "Debug_"+"ThreadRecvIOCtrl"+RecvIOCtrlThread.class.getSimpleName();
	
    private final String logTag = "IOTCamera_ThreadRecvIOCtrl";
    /**
     * Milliseconds passed to avRecvIOCtrl as its wait limit.
     */
    private final int timeout = 10000;
    private volatile boolean running = false;
    private AVChannel avChannel = null;
    private Camera camera = null;


    public RecvIOCtrlThread(AVChannel ch, Camera camera) {
        this.avChannel = ch;
        this.camera = camera;
    }
    
    private final String hexDigits = "0123456789ABCDEF";
    private StringBuilder hexBuilder;
    /**
     * Formats bytes as two uppercase hex digits plus a space each; for example {0x0A, 0xF3} with
     * length 2 gives "0A F3 ". The limit is checked after appending, so a non-empty array always
     * yields at least one byte. null gives null and an empty array gives "".
     */
    private String toHex(byte[] data, int length) {
    	if (data == null)	return null;
    	hexBuilder = new StringBuilder(data.length * 2);
    	int i = 0;
    	for (byte b : data) {
				// Masking before the shift avoids sign extension. The byte 0xF3 (-13) gives (0xF0)
				// >> 4 = 15, which is 'F', and 0x03, which is '3'.
				hexBuilder.append(hexDigits.charAt((b & 0xF0) >> 4)).append(hexDigits.charAt(b & 0x0F)).append(" ");
    		if (++i >= length) {
    			break;
    		}
		}
    	return hexBuilder.toString();
    }

    public void stopThread() {
        running = false;
    }

    @Override
    public void run() {
    	LogUtils.I(logTag, "=====ThreadRecvIOCtrl   start ===");
        if(camera == null)
        {
        	LogUtils.E(logTag, "===ThreadRecvIOCtrl mCamera==null exit===");
            return;	
        }

        running = true;
        // Same startup wait as the audio thread, but in 1000 ms slices.
        while (running && (camera.getSessionId() < 0 || avChannel.getAVIndex() < 0)) {
            try {
                synchronized (camera.getConnectLock()) {
                    camera.getConnectLock().wait(1000);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        
        while (running) {
            // Spins without sleeping until the session and index are valid again.
            if (camera.getSessionId() < 0 || avChannel.getAVIndex() < 0) {
                continue;
            }

            int[] pnIOCtrlType = new int[1];
            byte[] pbIOCtrlBuf = new byte[1024];

            // A non-negative ret is the payload length; a negative ret leads to a 100 ms sleep.
            int ret = AVAPIs.avRecvIOCtrl(avChannel.getAVIndex(), pnIOCtrlType, pbIOCtrlBuf, pbIOCtrlBuf.length, timeout);
            if (ret >= 0) {
            	LogUtils.I(logTag, "avRecvIOCtrl(" + avChannel.getAVIndex() + ", 0x" + Integer.toHexString(pnIOCtrlType[0])
            			+ ", " + toHex(pbIOCtrlBuf, ret) + ")");
                // Handlers and listeners see only the ret bytes actually received, not the whole
                // 1024-byte buffer.
                byte[] buf = new byte[ret];
                System.arraycopy(pbIOCtrlBuf, 0, buf, 0, ret);
                
                switch(pnIOCtrlType[0])
                {
                    case AVIOCTRLDEFs.IOTYPE_USER_IPCAM_GETAUDIOOUTFORMAT_RESP:

                        // Needs 9 bytes: a little-endian int at 0 (channel), an int at 4 (codec)
                        // and one byte at 8. Shorter payloads skip the update but are still
                        // forwarded to listeners.
                        if (buf.length < 9) {
                            LogUtils.E(logTag, "IOTYPE_USER_IPCAM_GETAUDIOOUTFORMAT_RESP too short: " + buf.length);
                            break;
                        }
                        int channelAudioEncode = Packet.byteArrayToInt_Little(buf, 0);
                        int audioEncode = Packet.byteArrayToInt_Little(buf, 4);
                        // Kept as a signed Java byte and passed unchanged to setSampleRate.
                        byte sampleRate = buf[8];
                        LogUtils.I(logTag, "IOTYPE_USER_IPCAM_GETAUDIOOUTFORMAT_RESP---   format:"+audioEncode+",  sample:"
                                +sampleRate+"  channel:"+channelAudioEncode+"  mAVChannel:"+avChannel.getChannel());
                        // Only the first channel whose number matches is updated; if none matches,
                        // nothing changes.
                        for(AVChannel c : camera.getmAVChannels()) {
                            if(c.getChannel() == channelAudioEncode) {
                                c.mAudioSpeakCodec = audioEncode;
                                c.setSampleRate(sampleRate);
                                break;
                            }
                        }
                        break;

                    // 912: flow info interval, answered with 913
                    case 912:

                        // Needs two little-endian ints: the channel at 0 and the interval at 4.
                        if (buf.length < 8) {
                            LogUtils.E(logTag, "flow info request too short: " + buf.length);
                            break;
                        }
                        int channelFlowInfo = Packet.byteArrayToInt_Little(buf, 0);
                        int intervalFlowInfo = Packet.byteArrayToInt_Little(buf, 4);

                        AVChannel sc = null;

                        for(int i = 0; i < camera.getmAVChannels().size(); i++){
                            sc = camera.getmAVChannels().get(i);

                            if(sc.getChannel() == channelFlowInfo){
                                sc.flowInfoInterval = intervalFlowInfo;
                                // The 913 reply is sent on this thread's channel, not on the
                                // matched one, and its payload carries the requested channel and
                                // the stored interval.
                                camera.TK_sendIOCtrlToChannel(avChannel.getChannel(),
                                        913, AVIOCTRLDEFs.SMsgAVIoctrlGetFlowInfoResp.parseContent(channelFlowInfo, sc.flowInfoInterval));
                                break;
                            }
                        }

                        break;
                }

                // Every received message is forwarded here, including the two types handled above
                // and payloads that were too short to handle.
                for (int i = 0; i < camera.getIOTCListeners().size()&& i < camera.getIOTCListeners().size();i++) {
                    camera.getIOTCListeners().get(i).receiveIOCtrlData(camera, avChannel.getChannel(), pnIOCtrlType[0], buf);
                }

                for (int i = 0; i < camera.getSimpleIOTCListeners().size()&& i < camera.getSimpleIOTCListeners().size();i++) {
                    camera.getSimpleIOTCListeners().get(i).receiveIOCtrlData(camera, avChannel.getChannel(), pnIOCtrlType[0], buf);
                }

            } else {
                try {
                    Thread.sleep(100);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
        }

        LogUtils.I(logTag, "===ThreadRecvIOCtrl exit===");

    }
}
