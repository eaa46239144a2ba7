// Stand-in for FFmpegKit (com.arthenica.ffmpegkit), whose FFmpeg is native and which the registry
// here doesn't serve. With no FFmpeg, every command fails with return code 1.
package com.arthenica.ffmpegkit;

/** How a command ended: 0 for success. */
public class ReturnCode {
    private final int value;

    public ReturnCode(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }
}
