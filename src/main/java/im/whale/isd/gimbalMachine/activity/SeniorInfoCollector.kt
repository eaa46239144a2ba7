/*
 * Collectors for senior-settings responses: each one stores the value as its activity's
 * seniorSettingBean and then pushes it to a fragment. The camera collector updates only the
 * fragment matching currentFragmentIndex, while the device-detail collector always updates
 * fragments[1].
 */
package im.whale.isd.gimbalMachine.activity

import im.whale.isd.gimbalMachine.bean.QueryDeviceDetailResponse
import im.whale.isd.gimbalMachine.fragment.camera.CameraAlgorithmFragment
import im.whale.isd.gimbalMachine.fragment.camera.CameraDetailFragment
import im.whale.isd.gimbalMachine.fragment.camera.CameraSeniorDetailFragment
import kotlinx.coroutines.flow.FlowCollector
import im.whale.isd.gimbalMachine.fragment.gimbal.DeviceDetailSettingFragment

class SeniorInfoCollector(private val activity: CameraDetailActivity) :
    FlowCollector<QueryDeviceDetailResponse> {
    override suspend fun emit(value: QueryDeviceDetailResponse) {
        activity.seniorSettingBean = value
        // currentFragmentIndex is one-based against fragments, so 1, 2 and 3 map to indices 0, 1
        // and 2; any other value updates no fragment. If a fragment has another type, the safe
        // cast skips it silently.
        if (activity.currentFragmentIndex == 1) {
            (activity.fragments[0] as? CameraDetailFragment)?.updateSeniorSetting(
                value
            )
        }
        if (activity.currentFragmentIndex == 2) {
            (activity.fragments[1] as? CameraSeniorDetailFragment)
                ?.updateSeniorSetting(value)
        }
        if (activity.currentFragmentIndex == 3) {
            (activity.fragments[2] as? CameraAlgorithmFragment?)?.updateSeniorSetting(value)
        }
    }
}

class DeviceDetailSeniorInfoCollector(private val activity: DeviceDetailActivity) : FlowCollector<QueryDeviceDetailResponse> {
    override suspend fun emit(value: QueryDeviceDetailResponse) {
        with(activity){
            seniorSettingBean = value
            val fragment = fragments[1] as? DeviceDetailSettingFragment
            fragment?.updateSeniorSetting(value)
        }
    }
}
