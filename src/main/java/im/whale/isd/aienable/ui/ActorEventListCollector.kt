/*
 * Handles the actor-event-list state from the fragment's UI state flow and ignores every other
 * state. Whatever the result, it first records the data load and ends the loading indicator and
 * pull refresh. On success it updates the fragment's aiDataList, content UI and adapter, then
 * re-selects the event that is currently playing. On failure it only shows the message as a toast.
 */
package im.whale.isd.aienable.ui

import com.tellalor.base.utils.ToastUtil
import im.whale.isd.aienable.mode.AiEnableResponse
import kotlinx.coroutines.flow.FlowCollector

/**
 * uiStat 收集器，处理 uiStat 为 [AiEnableViewModel.AiEnableUiStat.AiActorEventList] 的逻辑。
 * 主要处理事件列表数据被回调的逻辑，刷新列表，并更新UI等逻辑
 */
internal class ActorEventListCollector(
    private val fragment: AiEnableFragment
) : FlowCollector<AiEnableViewModel.AiEnableUiStat> {
    @Suppress("CyclomaticComplexMethod", "NestedBlockDepth")
    override suspend fun emit(value: AiEnableViewModel.AiEnableUiStat) {
        if (value is AiEnableViewModel.AiEnableUiStat.AiActorEventList) {
            // These three steps run before the success check, so a failed load still ends loading
            // and refresh.
            fragment.trackDataLoaded()
            fragment.viewModel.showLoading(false)
            fragment.finishRefresh()
            if (value.isSuccess) {
                // Only a refresh discards the items already held; otherwise splicingData adds the
                // new entries alongside the old ones.
                if (fragment.viewModel.isRefresh) {
                    fragment.aiDataList.clear()
                }
                // A null or empty result skips splicingData, but the content UI and adapter are
                // still updated below.
                value.list?.takeIf {
                    it.isNotEmpty()
                }?.let {
                    fragment.splicingData(it)
                }
                fragment.viewModel.type?.let {
                    fragment.updateContentUi(it)
                }
                fragment.resetAdapter()
                // The events of every entry are flattened into one list so that currentPlayingId
                // can be matched across all groups. find takes the first match, and with no match
                // the playing state is left as it was.
                value.list?.let { map ->
                    val actorEvents = mutableListOf<AiEnableResponse.AiActorEvent>()
                    map.forEach { (_, list) ->
                        actorEvents.addAll(list)
                    }
                    actorEvents.find { it.id == fragment.viewModel.currentPlayingId }?.let { event ->
                        fragment.viewModel.updatePlayingId(event.id)
                        fragment.viewModel.showCurrentFeedbackEvent(event)
                    }
                }
            } else {
                // A failure with a null msg shows nothing.
                value.msg?.let { msg ->
                    ToastUtil.toastMsg(msg)
                }
            }
        }
    }
}
