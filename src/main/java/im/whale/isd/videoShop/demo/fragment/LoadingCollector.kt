package im.whale.isd.videoShop.demo.fragment

import im.whale.isd.common.base.BActivity
import im.whale.isd.videoShop.demo.viewmodel.AiDemoEnableViewModel

import kotlinx.coroutines.flow.FlowCollector

/**
 * 显示或隐藏宿主 Activity 的加载对话框。
 */
internal class LoadingCollector(
    private val owner: AiEnableDemoFragment
) : FlowCollector<AiDemoEnableViewModel.AiDemoEnableUiStat> {
    override suspend fun emit(it: AiDemoEnableViewModel.AiDemoEnableUiStat) {
        if (it is AiDemoEnableViewModel.AiDemoEnableUiStat.LoadingEvent) {
            val activity = owner.requireActivity()
            // Hosts that are not a BActivity get no dialog, and the event is dropped.
            if (activity is BActivity) {
                if (it.isShowLoading) {
                    // A content of 0 means no string resource was given, so the default loading
                    // text is used.
                    if (it.content == 0) {
                        activity.showLoadingDialog(owner.getString(im.whale.isd.R.string.data_loading))
                    } else {
                        activity.showLoadingDialog(owner.getString(it.content))
                    }
                } else {
                    activity.dismissLoadingDialog()
                }
            }
        }
    }
}
