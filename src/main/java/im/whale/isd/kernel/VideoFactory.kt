package im.whale.isd.kernel

import android.content.Context

/**
 * 创建播放器的接口类，如果你想添加新的播放内核，可继承此类实现自定义的播放器工厂。
 *
 */
abstract class VideoFactory<T : AbstractVideoPlayer> {
    /**
     * 创建播放器
     *
     * @param context 上下文
     * @return 继承[AbstractVideoPlayer]的子类播放器
     */
    abstract fun createPlayer(context: Context): T
}
