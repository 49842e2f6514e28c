// Stand-in for com.tutk.IOTC.Packet (TUTK IOTC camera SDK): little-endian byte helpers.
package com.tutk.IOTC;

public final class Packet {
    private Packet() {
    }

    public static int byteArrayToInt_Little(byte[] b, int from) {
        return (b[from] & 0xff) | (b[from + 1] & 0xff) << 8 | (b[from + 2] & 0xff) << 16 | (b[from + 3] & 0xff) << 24;
    }

    public static short byteArrayToShort_Little(byte[] b, int from) {
        return (short) ((b[from] & 0xff) | (b[from + 1] & 0xff) << 8);
    }

    static void intToByteArray_Little(int value, byte[] to, int at) {
        to[at] = (byte) value;
        to[at + 1] = (byte) (value >>> 8);
        to[at + 2] = (byte) (value >>> 16);
        to[at + 3] = (byte) (value >>> 24);
    }
}
