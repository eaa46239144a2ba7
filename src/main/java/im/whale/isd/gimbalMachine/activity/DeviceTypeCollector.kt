/*
 * Collects a successful device-type response: caches it under "DeviceType", closes the loading
 * dialog, flags the query as successful and fills the activity's type lists. It then navigates
 * using the typeCode, sn and shopId it was built with.
 */
package im.whale.isd.gimbalMachine.activity

import com.tellalor.base.utils.SpUtils
import im.whale.isd.gimbalMachine.bean.QueryDeviceTypeOnAppResponse
import kotlinx.coroutines.flow.FlowCollector

class DeviceTypeCollector(
    private val activity: ScanDeviceActivity,
    private val typeCode: Int,
    private val sn: String,
    private val shopId: String
) : FlowCollector<QueryDeviceTypeOnAppResponse> {
    override suspend fun emit(value: QueryDeviceTypeOnAppResponse) {
        // Save the data to Spf
        SpUtils.saveObject("DeviceType", value)

        activity.dismissLoadingDialog()
        activity.queryDeviceTypeOnAppIsSuccess = true
        activity.apply {
            // Only the first entry for each page type is used; a missing page type leaves that
            // activity field unchanged.
            value.list.find {
                it.pageType == 1
            }?.let { this.screen = it.typeList }

            value.list.find {
                it.pageType == 2
            }?.let { this.wifi = it.typeList }

            value.list.find {
                it.pageType == 3
            }?.let { this.ai = it.typeList }

        }
        activity.gotoActivity(typeCode, sn,shopId)
    }
}
