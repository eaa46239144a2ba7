/*
 * Defines a sealed set of states that a view model can emit to a media demo screen. They carry
 * capture and rule-type results with success flags and codes, pages of local inspection records,
 * and simple toggles for expanding, load-more and playback.
 */
package im.whale.isd.videoShop.demo.viewmodel

import im.whale.isd.aienable.mode.AiEnableResponse
import im.whale.isd.db.VideoInspectionEntity

sealed class MediaUIDemoState {
    data class LoadingEvent(
        val isShowLoading: Boolean,
        val content: Int
    ) : MediaPreViewUiStateDemo()

    object MediaUIStateLoading :MediaUIDemoState()

    data class CaptureListEvent(
        val isSuccess: Boolean,
        val captureMap:Map<String, AiEnableResponse.DeviceCapture>?,
        val code:Int,
        val msg:String? = null
    ) :MediaUIDemoState()

    /**
     * Because time defaults to the creation time, two otherwise identical results usually compare
     * unequal as data classes, so repeated fetches stay distinct emissions.
     */
    data class AiEnableRuleTypeList(
        val isSuccess:Boolean,
        val list:List<AiEnableResponse.RuleType>?,
        val code:Int,
        val msg:String? = null,
        val time:Long = System.currentTimeMillis(),
    ) :MediaUIDemoState()


    /**
     * @param isRefresh true 刷新, false 加载更多
     */
    data class LocalMediaList(
        val isRefresh:Boolean,
        val source:List<VideoInspectionEntity>
    ):MediaUIDemoState()

    data class ExpandEvent(
        val isExpand:Boolean
    ):MediaUIDemoState()

    data class LoadMoreEnableEvent(
       val isEnable :Boolean
    ) :MediaUIDemoState()

    data class StopPlayEvent(
        val isStopOrResume :Boolean
    ) :MediaUIDemoState()
}
