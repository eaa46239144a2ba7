/*
 * Defines the closed set of states and events a media preview screen can emit, so a consumer's
 * when over them can be exhaustive.
 */
package im.whale.isd.videoShop.demo.viewmodel

import im.whale.isd.media.MediaInfoBean

sealed class MediaDemoPreViewUiState {
    /**
     * A singleton carrying no data, so every emission of it is equal.
     */
    object Loading : MediaDemoPreViewUiState()
    data class LoadingEvent(val isShowLoading: Boolean, val content: Int) : MediaDemoPreViewUiState()
    data class DeleteResultEvent(val isSuccess: Boolean) : MediaDemoPreViewUiState()//删除结果
    data class DownLoadSuccessEvent(val url: String) : MediaDemoPreViewUiState()//下载成功通知
    /**
     * Holds the caller's mutable list by reference, so later edits to that list show through this
     * state and change its equals.
     */
    data class MediaInfo(val list: MutableList<MediaInfoBean>) :
        MediaDemoPreViewUiState() //显示的数据源
    data class HideTitleBarEvent(val isShowTitle: Boolean) : MediaDemoPreViewUiState() //隐藏和显示标题栏
    data class DeleteEvent(val index: Int, val id: Long, val type: Int) : MediaDemoPreViewUiState()//删除
    data class MediaChangeEvent(val time: Long) : MediaDemoPreViewUiState() //视频发生变化发送通知
    data class ShowToastEvent(val resId: Int) : MediaDemoPreViewUiState()//显示提示
    data class ChangeTitleEvent(val index: Int) : MediaDemoPreViewUiState() //切换标题

}
