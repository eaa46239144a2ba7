/*
 * Stores each emitted device basic-info response on the activity and, only while
 * currentFragmentIndex is 1, pushes it into the first fragment's basic settings.
 */
package im.whale.isd.gimbalMachine.activity

import im.whale.isd.gimbalMachine.bean.QueryDeviceBasicResponse
import im.whale.isd.gimbalMachine.fragment.camera.CameraDetailFragment
import kotlinx.coroutines.flow.FlowCollector

/**
 * 成功回调的统一方法收集。
 */
class BasicInfoCollector(private val activity:CameraDetailActivity): FlowCollector<QueryDeviceBasicResponse> {
    override suspend fun emit(value: QueryDeviceBasicResponse) {
        activity.basicInfoBean = value
        //主动刷新当前详情页的基础设置
        if (activity.currentFragmentIndex == 1) {
            (activity.fragments[0] as? CameraDetailFragment)?.let {
                it.updateBasicSetting(value)
            }
        }
    }
}
