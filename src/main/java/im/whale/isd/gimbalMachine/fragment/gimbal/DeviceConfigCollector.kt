/*
 * A collector that writes an emitted AVP default config to the fragment's device with
 * DeviceConfig.stGBConfig. On success it advances the progress bar and binds mSn to the shop;
 * otherwise it calls turnFail.
 */
package im.whale.isd.gimbalMachine.fragment.gimbal

import im.whale.device.DeviceConfig
import im.whale.isd.gimbalMachine.bean.AvpDefaultConfig
import kotlinx.coroutines.flow.FlowCollector

internal class DeviceConfigCollector(
    private val fragment: CommonStepConnectFragment,
    private val gbId: String
) : FlowCollector<AvpDefaultConfig> {
    override suspend fun emit(value: AvpDefaultConfig) {
        val ret = DeviceConfig.stGBConfig(
            fragment.mPDevice,
            gbId,
            value.gb_passwd,
            value.gb_platform_ip,
            value.gb_platform_port
        )
        // Only a return value of 0 counts as success; any other value fails the step.
        if (ret == 0) {
            fragment.binding.progressBar.progress += 10
            fragment.bindDeviceWithShop(fragment.mSn)
        } else {
            fragment.turnFail()
        }
    }
}
