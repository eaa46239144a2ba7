/*
 * Handles each found-device status: it advances the fragment's progress bar by 10 and records the
 * reported serial in mSn. When devInfo is set, it writes that config to the device under this
 * serial.
 */
package im.whale.isd.gimbalMachine.fragment.gimbal

import im.whale.isd.gimbalMachine.bean.FindDeviceStatusResponse
import kotlinx.coroutines.flow.FlowCollector

class FindDeviceStatusCollector(val fragment: CommonStepConnectFragment) :FlowCollector<FindDeviceStatusResponse> {
    override suspend fun emit(value: FindDeviceStatusResponse) {
            fragment.binding.progressBar.let { progressBar ->
                progressBar.progress += 10
                fragment.mSn = value.sn
                fragment.devInfo?.let {
                    fragment.writeConfigToDevice(it, value.sn)
                }
            }
    }
}
