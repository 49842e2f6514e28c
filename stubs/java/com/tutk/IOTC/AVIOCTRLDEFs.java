// Stand-in for com.tutk.IOTC.AVIOCTRLDEFs (TUTK IOTC camera SDK): the IO-control message type and
// payload layouts (little-endian ints) that the SDK threads in src/main/java use.
package com.tutk.IOTC;

public class AVIOCTRLDEFs {
    public static final int IOTYPE_USER_IPCAM_GETAUDIOOUTFORMAT_RESP = 0x0389;

    private static byte[] ints(int... values) {
        byte[] out = new byte[values.length * 4];
        for (int i = 0; i < values.length; i++) Packet.intToByteArray_Little(values[i], out, i * 4);
        return out;
    }

    /** Start or stop a stream: channel, 4 reserved bytes. */
    public static class SMsgAVIoctrlAVStream {
        public static byte[] parseContent(int channel) {
            return ints(channel, 0);
        }
    }

    /** Answer to a flow-info request: channel, report interval in seconds. */
    public static class SMsgAVIoctrlGetFlowInfoResp {
        public static byte[] parseContent(int channel, int collectInterval) {
            return ints(channel, collectInterval);
        }
    }

    /** Flow report: channel, frames, lost frames, expected and actual bytes, timestamp, 8 reserved. */
    public static class SMsgAVIoctrlCurrentFlowInfo {
        public static byte[] parseContent(int channel, int totalFrameCount, int lostIncompleteFrameCount,
                                          int totalExpectedFrameSize, int totalActualFrameSize, int timestamp) {
            return ints(channel, totalFrameCount, lostIncompleteFrameCount, totalExpectedFrameSize,
                    totalActualFrameSize, timestamp, 0, 0);
        }
    }
}
