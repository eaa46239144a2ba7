/*
 * Models the states and one-off events a media screen reacts to as subtypes of one sealed class,
 * so a consumer can branch over them in a single when and the compiler checks that every case is
 * handled.
 */
package im.whale.isd.media

import im.whale.isd.aienable.mode.AiEnableResponse
import im.whale.isd.db.VideoInspectionEntity

/**
 * 拆分，将UI事件，与界面元素显示统一由一个密封类去分发
 */
sealed class MediaUIState {

    object MediaUIStateLoading : MediaUIState()

    data class LocalMediaList(
        val isRefresh: Boolean,
        val source: List<VideoInspectionEntity>,
    ) : MediaUIState()

    data class StopPlayEvent(
        val isStopOrResume : Boolean
    ) : MediaUIState()

    data class ExpandEvent(val isExpand: Boolean) : MediaUIState()

    data class LoadMoreEnableEvent(val isEnable: Boolean) : MediaUIState()

    /**
     * time defaults to the creation moment and takes part in data-class equality, so two results
     * with the same isSuccess, list, code and msg still compare unequal.
     */
    data class AiEnableRuleTypeList(
        val isSuccess: Boolean,
        val list: List<AiEnableResponse.RuleType>?,
        val code: Int,
        val msg: String? = null,
        val time: Long = System.currentTimeMillis()
    ) : MediaUIState()

    data class CaptureListEvent(
        val isSuccess: Boolean,
        val captureMap: Map<String, AiEnableResponse.DeviceCapture>?,
        val code: Int,
        val msg: String? = null
    ) : MediaUIState()

    //Loading状态的载体
    data class LoadingEvent(
        val isShowLoading: Boolean,
        val content: Int
    ) : MediaPreViewUiState()
}
