/*
 * Integer codes grouped by topic. Values repeat across groups, so a number only has meaning
 * together with the call or field it came from.
 */
package im.whale.stream.common;

public class StreamConstant {

    //nvr 检查时间返回值
    public static final int NVR_CHECK_TIME = 5;
    /**
     * These share values with the speed codes: 5, 6 and 7 match SPEED_4X, SPEED_8X and SPEED_16X.
     */
    public static final int NVR_NOT_SUPPORT_SPEED = 6;
    public static final int NVR_TIME_OUT = 7;
    //client 是否存活检查
    public static final int ALIVE_HIGH_LEVEL = 0;
    public static final int ALIVE_LOW_LEVEL = 1;
    //P2P通道发送心跳包类型
    public static final int CAMERA_PRIMARY_LEVEL = 1;
    public static final int CAMERA_SECONDARY_LEVEL = 2;
    //回放倍率 关系
    public static final int SPEED_1X = 3;
    /**
     * Each speed code is three plus the power of two of its multiplier, so multiplier =
     * 2^(code-3); for SPEED_4X, 2^(5-3) = 4.
     */
    public static final int SPEED_2X = 4;
    public static final int SPEED_4X = 5;
    public static final int SPEED_8X = 6;
    public static final int SPEED_16X = 7;
    //摄像机NVR管理报错
    public static final int ERROR_NVR_ERROR = 2;

    //摄像机流是否被占用
    public static final int ERROR_STREAM_USED = 1;
    public static final int ERROR_STREAM_END = 3;
    //RTSP 返回参数结构体中错误类型
    public static final int ERROR_PLAY_ALIVE = 500;
    /**
     * Error codes run consecutively from 500 to 506, directly after the two success codes 498 and
     * 499.
     */
    public static final int ERROR_PLAY_HISTORY = 501;
    public static final int ERROR_LOGIN = 502;
    public static final int ERROR_CONNECT_ERROR = 503;
    public static final int CLOSE_HANDLE = 504;
    public static final int CLOSE_ING = 505;
    public static final int STREAM_NO_DATA = 506;//无视频数据回调

    /*************下面是特指p2p的常量或返回值*************/
    public static final int DEVICE_BUSY = 486;
    /******RTSP 返回状态码****/
    public static final int PARA_MIN_VALID = 4;

    public static final int SUCESS_PLAY_ALIVE = 498;
    public static final int SUCESS_PLAY_HISTORY = 499;
    /*****token过期与否****/
    public static final int TOKEN_EXPIRED = 440;
    public static final int TOKEN_REFRESH_SUCCESS = 441;
    public static final int MEDIACODEC_CODEC_ERROR = 1001;
}
