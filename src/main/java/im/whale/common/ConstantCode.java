/*
 * Negative error codes for open, close, resume, stop and playback failures; the fields are static
 * but not final.
 */
package im.whale.common;

public class ConstantCode {
    //错误码
    public static int CODE_OPEN_ERROR = -1;
    public static int CODE_CLOSE_ERROR = -2;
    public static int CODE_RESUME_ERROR = -3;
    public static int CODE_STOP_ERROR = -4;
    public static int CODE_PLAY_ALIVE_ERROR = -5;
    public static int CODE_PALY_HISTORY_ERROR = -6;

}
