/*
 * Handles a failed device-type query by closing the loading dialog and still navigating with the
 * stored typeCode, sn and shopId. The success flag and type lists are left as they were.
 */
package im.whale.isd.gimbalMachine.activity

import im.whale.isd.gimbalMachine.bean.QueryDeviceTypeOnAppResponse
import kotlinx.coroutines.flow.FlowCollector

class QueryDeviceTypeOnAppFailureHandler(
    private val activity: ScanDeviceActivity,
    private val typeCode: Int,
    private val sn: String,
    private val shopId: String
) {
    suspend operator fun invoke(
        collector: FlowCollector<QueryDeviceTypeOnAppResponse>,
        throwable: Throwable
    ) {
        activity.dismissLoadingDialog()
        activity.gotoActivity(typeCode, sn,shopId)
    }
}
