/*
 * Acts as the error handler for device-status requests, with the signature of a flow catch action.
 * It logs the failure message together with the fragment's mSn and shopId and emits nothing
 * through the collector.
 */
package im.whale.isd.gimbalMachine.fragment.gimbal

import android.util.Log
import im.whale.isd.gimbalMachine.bean.DeviceStatusInPlatformResponse
import kotlinx.coroutines.flow.FlowCollector

class DeviceStatusErrorLogger internal constructor(private val Wireless2StepFourFragment:
                                                   Wireless2StepFourFragment
) : suspend (FlowCollector<DeviceStatusInPlatformResponse>,
                                                                                               Throwable,
) -> Unit {


    override suspend fun invoke(collector: FlowCollector<DeviceStatusInPlatformResponse>,
                        throwable: Throwable,
    ) {
        // A null throwable message is written as the text null by the string concatenation.
        Log.e("StepFourFragment", "requestDeviceStatus error is " + throwable.message + "...Sn is " + Wireless2StepFourFragment.mSn+ ",shopId is " +Wireless2StepFourFragment.shopId)
    }


}
