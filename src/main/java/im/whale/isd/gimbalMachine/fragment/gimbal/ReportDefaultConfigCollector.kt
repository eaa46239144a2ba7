/*
 * Collects a successful default-config report: it advances the fragment's progress bar by 10, then
 * starts AVP creation for the same serial number.
 */
package im.whale.isd.gimbalMachine.fragment.gimbal

import im.whale.isd.databinding.FragmentCommonStepConnnectBinding
import im.whale.isd.gimbalMachine.api.EmptyResponse
import kotlinx.coroutines.flow.FlowCollector

/**
 * 设备默认配置上报, 自定义Flow收集
 */
internal class ReportDefaultConfigCollector(
    private val fragment: CommonStepConnectFragment, private val sn: String
) : FlowCollector<EmptyResponse> {

    override suspend fun emit(value: EmptyResponse) {
        // The fragment's binding must be a FragmentCommonStepConnnectBinding; any other type makes
        // this cast throw.
        with(fragment.binding as FragmentCommonStepConnnectBinding) {
            progressBar.progress += 10
        }
        fragment.reqCreateAvp(sn)
    }
}
