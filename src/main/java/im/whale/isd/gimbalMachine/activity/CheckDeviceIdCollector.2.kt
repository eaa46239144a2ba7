package im.whale.isd.gimbalMachine.activity

import im.whale.isd.gimbalMachine.bean.FindDeviceStatusNewResponse

import kotlinx.coroutines.flow.FlowCollector

class CheckDeviceIdCollector(val activity: ScanDeviceActivity) : FlowCollector<FindDeviceStatusNewResponse> {
    override suspend fun emit(value: FindDeviceStatusNewResponse) {
        // Each emitted response starts a type query with its typeCode and sn, plus the activity's
        // shop id.
        activity.queryDeviceTypeOnApp(value.typeCode, value.sn, activity.mShopId)
    }
}
