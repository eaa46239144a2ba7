/*
 * Shows or hides the hosting activity's loading dialog in response to LoadingEvent states. Other
 * states are ignored, and so are hosts that are not a BActivity.
 */
package im.whale.isd.media

import im.whale.isd.common.base.BActivity
import kotlinx.coroutines.flow.FlowCollector

class LoadingStateCollector(private val fragment: MediaSourceFragment) :
    FlowCollector<MediaPreViewUiState> {
    override suspend fun emit(value: MediaPreViewUiState) {
        if (value is MediaUIState.LoadingEvent) {
            when (val activity = fragment.requireActivity()) {
                is BActivity<*> -> {
                    when (value.isShowLoading) {
                        true -> {
                            // A content of 0 means there is no message resource, so the
                            // no-argument overload is used; any other value is read as a string
                            // resource id.
                            if (value.content == 0) {
                                activity.showLoadingDialog()
                            } else {
                                activity.showLoadingDialog(fragment.getString(value.content))
                            }
                        }
                        else -> activity.dismissLoadingDialog()
                    }
                }
            }
        }
    }
}
