// Stand-in for FFmpegKit (com.arthenica.ffmpegkit), whose FFmpeg is native and which the registry
// here doesn't serve. With no FFmpeg, every command fails with return code 1.
package com.arthenica.ffmpegkit;

/** One run of a command. */
public class Session {
    private final ReturnCode returnCode;

    Session(ReturnCode returnCode) {
        this.returnCode = returnCode;
    }

    public ReturnCode getReturnCode() {
        return returnCode;
    }
}
