/*
 * Reacts to the result of loading the AI event list. Every result stops the loading dialog and the
 * pull-to-refresh. A successful result then rebuilds the fragment's list and reselects the event
 * that is playing.
 */
package im.whale.isd.videoShop.demo.fragment

import com.tellalor.base.utils.ToastUtil

import im.whale.isd.videoShop.demo.viewmodel.AiDemoEnableViewModel

import kotlinx.coroutines.flow.FlowCollector

/**
 * 处理 AI 事件列表的加载结果。
 */
internal class AiActorEventCollector(
    private val owner: AiEnableDemoFragment
) : FlowCollector<AiDemoEnableViewModel.AiDemoEnableUiStat> {
    override suspend fun emit(it: AiDemoEnableViewModel.AiDemoEnableUiStat) {
        if (it is AiDemoEnableViewModel.AiDemoEnableUiStat.AiActorEventList) {
            // 统计
            owner.trackDataLoaded()
            // 取消loading动画
            owner.viewModel.showLoading(false)
            owner.finishRefresh()
            if (it.isSuccess) {
                if (owner.viewModel.isRefresh) {
                    // Clearing only on refresh lets a load-more result append to the items already
                    // shown.
                    owner.aiDataList.clear()
                }
                // A null or empty map leaves the current items as they are.
                it.list?.takeIf { list -> list.isNotEmpty() }?.let { owner.splicingData(it) }
                owner.viewModel.type?.let { it1 -> owner.updateContentUi(it1) }
                // After the adapter is reset, the playing event is looked up by id across every
                // list in the map. If nothing matches, nothing is reselected.
                owner.resetAdapter()
                // 按 id 找到当前播放的事件，重新展示其反馈信息。
                it.list?.let { map ->
                    map.values.flatten().firstOrNull { event -> event.id == owner.viewModel.currentPlayingId }
                }?.let { current ->
                    owner.viewModel.updatePlayingId(current.id)
                    owner.viewModel.showCurrentFeedbackEvent(current)
                }
            } else {
                it.msg?.let { msg -> ToastUtil.toastMsg(msg) }
            }
        }
    }
}
