/*
 * On a successful device-name response, marks step two complete on the fragment, starts step
 * three, then logs the value.
 */
package im.whale.isd.gimbalMachine.fragment.gimbal

import android.util.Log
import im.whale.isd.gimbalMachine.api.EmptyResponse
import kotlinx.coroutines.flow.FlowCollector

internal class SetDeviceNameCollector(private val fragment: Wireless2StepFourFragment) :
    FlowCollector<EmptyResponse> {

    override suspend fun emit(value: EmptyResponse) {
        fragment.completeStepTwo()
        fragment.doStepThree()
        Log.e("StepFourFragment", "setDeviceName is $value")
    }
}
