package im.whale.isd.customerService.ui.activity

import im.whale.isd.customerService.bean.GetCloudAudioListResponse
import kotlinx.coroutines.flow.FlowCollector

/**
 * 云录音列表收集器
 */
internal class CloudAudioListCollector(
    private val activity: CustomerReceptionServiceActivity
) : FlowCollector<GetCloudAudioListResponse> {

    override suspend fun emit(value: GetCloudAudioListResponse) {
        // The finished flag and the list are both set before checkFinishAndRefresh runs.
        activity.isFinishCloud = true
        val r = value
        activity.cloudAudioList = r.records
        activity.checkFinishAndRefresh()
    }
}
