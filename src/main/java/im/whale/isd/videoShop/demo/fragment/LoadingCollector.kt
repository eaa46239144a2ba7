/*
 * Shows or hides the host activity's loading dialog for two kinds of loading state. Both branches
 * have the same shape and differ only in the default text.
 */
package im.whale.isd.videoShop.demo.fragment

import androidx.fragment.app.Fragment
import im.whale.isd.common.base.BActivity
import im.whale.isd.videoShop.demo.viewmodel.AiDemoEnableViewModel
import im.whale.isd.videoShop.demo.viewmodel.MediaDemoPreViewUiState
import kotlinx.coroutines.flow.FlowCollector

/**
 * 显示或隐藏宿主 Activity 的加载对话框: the AI tab's loading events (AiEnableDemoFragment) and the
 * preview's (PreViewDemoFragment).
 */
internal class LoadingCollector(
    private val owner: Fragment
) : FlowCollector<Any> {
    override suspend fun emit(it: Any) {
        when (it) {
            is AiDemoEnableViewModel.AiDemoEnableUiStat.LoadingEvent -> {
                val activity = owner.requireActivity()
                // Hosts that are not a BActivity get no dialog, and the state is dropped.
                if (activity is BActivity<*>) {
                    if (it.isShowLoading) {
                        // A content of 0 means no string resource was given, so the data_loading
                        // text is used. Otherwise, content is read as a string resource id.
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
            is MediaDemoPreViewUiState.LoadingEvent -> {
                val activity = owner.requireActivity()
                if (activity is BActivity<*>) {
                    if (it.isShowLoading) {
                        if (it.content == 0) {
                            // Here a content of 0 calls the no-argument showLoadingDialog and
                            // leaves the text to the activity.
                            activity.showLoadingDialog()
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
}
