/*
 * Seven constants; this file defines only their names and declaration order.
 */
package im.whale.stream.common;

//用以标记播放对象的 自身状态和接口播放状态
public enum STREAM_STATE {
    MEDIA_IDLE,
    MEDIA_PLAY,
    MEDIA_RESUME,
    MEDIA_PLAYING,
    MEDIA_PAUSE,
    MEDIA_STOP,
    MEDIA_CLOSE,
}
