// Stand-in for the iFlytek MSC speech SDK (com.iflytek.cloud), which no registry here serves.
package com.iflytek.cloud;

public class ErrorCode {
    public static final int SUCCESS = 0;
    /** No speech service can be reached (there is no cloud dictation here). */
    public static final int ERROR_NETWORK_TIMEOUT = 20002;
}
