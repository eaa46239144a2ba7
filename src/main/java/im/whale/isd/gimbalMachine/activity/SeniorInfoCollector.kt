package im.whale.isd.gimbalMachine.activity

import im.whale.isd.gimbalMachine.bean.QueryDeviceDetailResponse
import im.whale.isd.gimbalMachine.fragment.camera.CameraAlgorithmFragment
import im.whale.isd.gimbalMachine.fragment.camera.CameraDetailFragment
import im.whale.isd.gimbalMachine.fragment.camera.CameraSeniorDetailFragment
import kotlinx.coroutines.flow.FlowCollector

/**
 * currentFragmentIndex counts from 1 while fragments counts from 0, so index n updates
 * fragments[n-1].
 */
class SeniorInfoCollector(private val activity: CameraDetailActivity) :
    FlowCollector<QueryDeviceDetailResponse> {
    override suspend fun emit(value: QueryDeviceDetailResponse) {
        // The bean is stored first, for every index. For other indexes, or a fragment of another
        // type, nothing else happens.
        activity.seniorSettingBean = value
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
