package im.whale.isd.gimbalMachine.activity

import im.whale.isd.gimbalMachine.bean.QueryDeviceDetailResponse
import im.whale.isd.gimbalMachine.fragment.gimbal.DeviceDetailSettingFragment

import kotlinx.coroutines.flow.FlowCollector

/**
 * Receives each settings reply; stores it on the activity, then pushes it to the settings tab.
 */
class SeniorInfoCollector(private val activity: DeviceDetailActivity) : FlowCollector<QueryDeviceDetailResponse> {
    override suspend fun emit(value: QueryDeviceDetailResponse) {
        with(activity){
            seniorSettingBean = value
            // If slot 1 is not a DeviceDetailSettingFragment, the cast yields null and only the
            // stored bean changes.
            val fragment = fragments[1] as? DeviceDetailSettingFragment
            fragment?.updateSeniorSetting(value)
        }
    }
}
