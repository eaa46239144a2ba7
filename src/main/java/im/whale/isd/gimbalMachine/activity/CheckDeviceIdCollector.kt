/*
 * Collects the device-status response on the scan screens: each emitted value passes its type code
 * and serial number, with the screen's mShopId, to that screen's queryDeviceTypeOnApp.
 */
package im.whale.isd.gimbalMachine.activity

import im.whale.isd.gimbalMachine.bean.FindDeviceStatusNewResponse
import kotlinx.coroutines.flow.FlowCollector

class CheckDeviceIdCollector (private val activity: ScanDevice2Activity): FlowCollector<FindDeviceStatusNewResponse> {
    override suspend fun emit(value: FindDeviceStatusNewResponse) {
        val typeCode = value.typeCode
        val sn = value.sn
        activity.queryDeviceTypeOnApp(typeCode, sn, activity.mShopId)

    }
}

/**
 * Same step, bound to ScanDeviceActivity instead of ScanDevice2Activity.
 */
class ScanDeviceCheckDeviceIdCollector(val activity: ScanDeviceActivity) : FlowCollector<FindDeviceStatusNewResponse> {
    override suspend fun emit(value: FindDeviceStatusNewResponse) {
        activity.queryDeviceTypeOnApp(value.typeCode, value.sn, activity.mShopId)
    }
}
