// Stand-in for com.util.MediaCodecVideo (LORROTEC camera SDK), plain: the video decoder onto a
// Surface. The stand-in device sends no video, so no decoder is ever made and frames are dropped.
package com.util;

import android.media.MediaCodec;
import android.view.Surface;

import java.io.IOException;

public class MediaCodecVideo {
    public static MediaCodec videoMediaCodec;

    public void initAndStart(int width, int height, Surface surface, boolean isH264) throws IOException {
    }

    public void decode(byte[] frame, MediaCodec.BufferInfo info) {
    }

    public void release() {
    }
}
