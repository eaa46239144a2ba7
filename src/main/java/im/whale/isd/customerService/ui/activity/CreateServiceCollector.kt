/*
 * Handles a successful create-service result by reloading the cloud audio list from offset 0 with
 * limit 20. It then shows a success toast and records an analytics event counting service
 * creations.
 */
package im.whale.isd.customerService.ui.activity

import com.tellalor.base.utils.ToastUtil
import im.whale.isd.R
import im.whale.isd.common.track.AnalyticsHelper
import im.whale.isd.customerService.bean.CreateServiceResponse
import kotlinx.coroutines.flow.FlowCollector

class CreateServiceCollector<T>(
    private val activity: CustomerDeviceCenterActivity,
) : FlowCollector<CreateServiceResponse> {

    override suspend fun emit(value: CreateServiceResponse) {
        activity.getCloudAudioList(0, 20)
        ToastUtil.toastMsg(activity.getString(R.string.customer_service_service_success))

        // Track service creation event
        AnalyticsHelper.trackEvent("device_cloud_create_service_num")
    }
}
