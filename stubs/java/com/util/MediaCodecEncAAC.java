// Stand-in for com.util.MediaCodecEncAAC (LORROTEC camera SDK), plain: the PCM to AAC encoder for
// downloads. The stand-in device sends no audio, so nothing is ever encoded.
package com.util;

public class MediaCodecEncAAC {
    public void initCodec() {
    }

    public byte[] encodeWithoutADTS(byte[] pcm) {
        return new byte[0];
    }

    public void stop() {
    }
}
