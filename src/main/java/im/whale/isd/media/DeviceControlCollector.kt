/*
 * Stores the device-control flag on the fragment, then rebuilds its tabs while keeping the current
 * AI tab setting.
 */
package im.whale.isd.media

import kotlinx.coroutines.flow.FlowCollector

class DeviceControlCollector(private val fragment: MediaSourceFragment) : FlowCollector<Boolean> {
    override suspend fun emit(value: Boolean) {
        fragment.showDeviceControl = (value)
        fragment.configTab(fragment.isShowAiEnableTab)
    }
}
