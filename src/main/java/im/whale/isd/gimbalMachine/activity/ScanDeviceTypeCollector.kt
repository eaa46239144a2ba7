/*
 * Handles a successful device-type response. It caches the response, closes the loading dialog and
 * marks the query successful. It then copies type lists into the activity by page type and
 * navigates.
 */
package im.whale.isd.gimbalMachine.activity

import com.tellalor.base.utils.SpUtils
import im.whale.isd.gimbalMachine.bean.QueryDeviceTypeOnAppResponse
import kotlinx.coroutines.flow.FlowCollector

class ScanDeviceTypeCollector(
    private val activity: ScanDevice2Activity,
    private val typeCode: Int,
    private val sn: String,
    private val shopId: String
) : FlowCollector<QueryDeviceTypeOnAppResponse> {
    override suspend fun emit(value: QueryDeviceTypeOnAppResponse) {
        SpUtils.saveObject("DeviceType", value)
        //拿到数据后
        activity.dismissLoadingDialog()
        activity.queryDeviceTypeOnAppIsSuccess = true
        // Only the first entry for each page type is used, and a missing page type leaves that
        // activity field unchanged.
        value.list.firstOrNull { it.pageType == 1 }
            ?.let { activity.screen = it.typeList }
        value.list.firstOrNull { it.pageType == 2 }
            ?.let { activity.wifi = it.typeList }
        value.list.firstOrNull { it.pageType == 3 }
            ?.let { activity.aiTypeCodes = it.typeList }
        activity.gotoActivity(typeCode, sn, shopId)
    }
}
