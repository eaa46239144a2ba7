package im.whale.isd.videoDevice.widget.p2p;

/**
 * Layout modes that the player control view switches between.
 */
public enum VideoControlType
{
    PORTRAIT_NORMAL, // 除多人云录象列表
    PORTRAIT_LIST, // 人云录象列表竖屏
    LANDSCAPE_NORMAL, // 单人播放、单人全屏状态,包括除多人云录象列表竖屏
    LANDSCAPE_MULTI, // 多人播放,不分全屏
    LANDSCAPE_MULTI_FULL // 多人单画面播放全屏状态
}
