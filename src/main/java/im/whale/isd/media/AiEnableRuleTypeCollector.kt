/*
 * Turns AiEnableRuleTypeList states into tab changes on the fragment and an XApp event, and
 * ignores every other MediaUIState. The flag is stored on the fragment before configTab reads it.
 */
package im.whale.isd.media

import com.tellalor.XApp
import im.whale.isd.common.EventConst
import kotlinx.coroutines.flow.FlowCollector

class AiEnableRuleTypeCollector(private val fragment: MediaSourceFragment) :
    FlowCollector<MediaUIState> {
    override suspend fun emit(value: MediaUIState) {
        if (value is MediaUIState.AiEnableRuleTypeList) {
            // A null list counts as empty, so the AI tab is hidden and the event sent below
            // carries 0.
            fragment.isShowAiEnableTab = !value.list.isNullOrEmpty()
            fragment.configTab(fragment.isShowAiEnableTab)
            if (fragment.isShowAiEnableTab) {
                val devices = value.list
                if (!devices.isNullOrEmpty()) {
                    XApp.sendEvent(EventConst.EVENT_REAL_TIME_VIDEO_AI_EVENT_OK, 1)
                } else {
                    XApp.sendEvent(EventConst.EVENT_REAL_TIME_VIDEO_AI_EVENT_OK, 0)
                }
            } else {
                XApp.sendEvent(EventConst.EVENT_REAL_TIME_VIDEO_AI_EVENT_OK, 0)
            }
        }
    }
}
