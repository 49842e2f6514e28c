// Stand-in for com.util.G711Code (LORROTEC camera SDK): G.711 a-law to 16-bit little-endian PCM.
package com.util;

public final class G711Code {
    private G711Code() {
    }

    /** Decodes len a-law bytes from src[offset..] into out; returns the PCM byte count (2 per sample). */
    public static int decode(byte[] src, int offset, int len, byte[] out) {
        for (int i = 0; i < len; i++) {
            int a = (src[offset + i] ^ 0x55) & 0xff;
            int t = (a & 0x0f) << 4;
            int seg = (a & 0x70) >> 4;
            if (seg == 0) t += 8;
            else if (seg == 1) t += 0x108;
            else t = (t + 0x108) << (seg - 1);
            short sample = (short) ((a & 0x80) != 0 ? t : -t);
            out[2 * i] = (byte) sample;
            out[2 * i + 1] = (byte) (sample >> 8);
        }
        return len * 2;
    }
}
