/*
 * Two flow collectors apply a fetched cloud audio list to the activity that owns them. The
 * device-center collector marks the cloud request done and closes the loading dialog if
 * isFinishRequest then returns true. It stores the records and either appends them to the adapter
 * during load-more or replaces its list. It then toggles the empty view and calls
 * updateBadeInfoView. The reception collector only stores the records and hands off to
 * checkFinishAndRefresh.
 */
package im.whale.isd.customerService.ui.activity

import android.view.View
import im.whale.isd.customerService.bean.GetCloudAudioListResponse
import kotlinx.coroutines.flow.FlowCollector

class CloudAudioListCollector<T>(
    private val activity: CustomerDeviceCenterActivity,
    private val offset: Int,
) : FlowCollector<GetCloudAudioListResponse> {
    override suspend fun emit(value: GetCloudAudioListResponse) {
        val response = value
        // Set before isFinishRequest is checked, so that check already counts this request as
        // finished.
        activity.isFinishCloud = true
        if (activity.isFinishRequest()) {
            activity.dismissLoadingDialog()
        }
        activity.list = response.records

        // Only the first page (offset 0) decides hasAudio, so an empty later page never clears it.
        if (offset == 0) {
            activity.hasAudio = response.records.isNotEmpty()
        }

        if (activity.binding.refreshLayout.isRefreshing) {
            activity.binding.refreshLayout.finishRefresh()
        }
        // While load-more is running the page is appended; a refresh or first load replaces the
        // whole list instead.
        if (activity.binding.refreshLayout.isLoading) {
            activity.badeCloudDataAdapter?.addData(activity.list)
            activity.binding.refreshLayout.finishLoadMore()
        } else {
            activity.badeCloudDataAdapter?.setList(activity.list)
            // The no-data view is only switched when dataType is 2; other types leave visibility
            // as it was.
            if (activity.dataType == 2) {
                if (activity.list.isNotEmpty()) {
                    activity.binding.llNoData.visibility = View.GONE
                    activity.binding.dataList.visibility = View.VISIBLE
                } else {
                    activity.binding.llNoData.visibility = View.VISIBLE
                    activity.binding.dataList.visibility = View.GONE
                }
            }
        }
        activity.updateBadeInfoView()
    }
}

/**
 * 云录音列表收集器
 */
internal class ReceptionCloudAudioListCollector(
    private val activity: CustomerReceptionServiceActivity
) : FlowCollector<GetCloudAudioListResponse> {

    override suspend fun emit(value: GetCloudAudioListResponse) {
        activity.isFinishCloud = true
        val r = value
        activity.cloudAudioList = r.records
        activity.checkFinishAndRefresh()
    }
}
