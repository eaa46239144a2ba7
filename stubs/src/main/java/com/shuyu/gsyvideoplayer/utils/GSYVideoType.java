// Stand-in for GSYVideoPlayer (com.shuyu.gsyvideoplayer), which no registry here serves (and whose
// IJK player is native).
// Decoding switches; no decoder runs here, so they change nothing.
package com.shuyu.gsyvideoplayer.utils;

public class GSYVideoType {
    public static void disableMediaCodec() {
    }

    public static void disableMediaCodecTexture() {
    }
}
