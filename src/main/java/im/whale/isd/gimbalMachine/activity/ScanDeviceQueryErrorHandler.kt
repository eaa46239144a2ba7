/*
 * On a device-type query failure, closes the loading dialog and still navigates with the stored
 * type code, serial and shop id, ignoring the error.
 */
package im.whale.isd.gimbalMachine.activity

import im.whale.isd.gimbalMachine.bean.QueryDeviceTypeOnAppResponse
import kotlinx.coroutines.flow.FlowCollector

class ScanDeviceQueryErrorHandler(
    private val activity: ScanDevice2Activity,
    private val typeCode: Int,
    private val sn: String,
    private val shopId: String
) {
    suspend fun invoke(collector: FlowCollector<QueryDeviceTypeOnAppResponse>, e: Throwable) {
        activity.dismissLoadingDialog()
        activity.gotoActivity(typeCode, sn, shopId)
    }
}
