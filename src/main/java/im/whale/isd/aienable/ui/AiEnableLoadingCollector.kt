/*
 * Drives the host activity's loading dialog from LoadingEvent states. It ignores every other UI
 * state and does nothing when the activity is not a BActivity.
 */
package im.whale.isd.aienable.ui

import im.whale.isd.R
import im.whale.isd.aienable.ui.AiEnableViewModel.AiEnableUiStat
import im.whale.isd.common.base.BActivity
import kotlinx.coroutines.flow.FlowCollector

class AiEnableLoadingCollector(private val fragment: AiEnableFragment) :
    FlowCollector<AiEnableUiStat> {
    override suspend fun emit(value: AiEnableUiStat) {
        if (value is AiEnableUiStat.LoadingEvent) {
            (fragment.requireActivity() as? BActivity<*>)?.let {
                if (value.isShowLoading) {
                    // A content of 0 means no string resource was given, so the default
                    // data-loading text is shown; any other value is used as a string resource id.
                    if (value.content == 0) {
                        it.showLoadingDialog(fragment.getString(R.string.data_loading))
                    } else {
                        it.showLoadingDialog(fragment.getString(value.content))
                    }
                } else {
                    it.dismissLoadingDialog()
                }
            }
        }
    }
}
