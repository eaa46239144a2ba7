// Stand-in for FFmpegKit (com.arthenica.ffmpegkit), whose FFmpeg is native and which the registry
// here doesn't serve. With no FFmpeg, every command fails with return code 1.
package com.arthenica.ffmpegkit;

public class FFmpegKit {
    public static Session execute(String command) {
        return new Session(new ReturnCode(1));
    }
}
