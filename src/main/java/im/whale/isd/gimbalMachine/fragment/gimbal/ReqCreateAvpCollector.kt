/*
 * Collects a created AVP result: it advances the fragment's progress bar by 10, stores the
 * returned gbId on the fragment, then writes that gbId to the device.
 */
package im.whale.isd.gimbalMachine.fragment.gimbal

import im.whale.isd.databinding.FragmentCommonStepConnnectBinding
import im.whale.isd.gimbalMachine.bean.CreateAvpResponse
import kotlinx.coroutines.flow.FlowCollector

/**
 * 自定义收集创建AVP信息
 */
internal class ReqCreateAvpCollector(
    private val fragment: CommonStepConnectFragment
) : FlowCollector<CreateAvpResponse> {

    override suspend fun emit(value: CreateAvpResponse) {
        // The fragment's binding must be a FragmentCommonStepConnnectBinding; any other type makes
        // this cast throw.
        with(fragment.binding as FragmentCommonStepConnnectBinding) {
            progressBar.progress += 10
        }
        fragment.mGbId = value.gbId
        fragment.writeSpToDevice(value.gbId)
    }
}
