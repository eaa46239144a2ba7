/*
 * Handles device-status responses from a flow and finishes the setup once the first entry of the
 * list reports dvc_status equal to 1. It marks step three complete on the main thread and cancels
 * the fragment's mTimer. It shows a success toast whose text depends on isResetNetwork and waits
 * two seconds. It then either finishes the host activity or opens device detail playback. All
 * state it reads and changes belongs to the Wireless2StepFourFragment passed in.
 */
package im.whale.isd.gimbalMachine.fragment.gimbal

import android.util.Log
import im.whale.isd.R
import im.whale.isd.gimbalMachine.activity.WirelessConnection2Activity
import im.whale.isd.gimbalMachine.bean.DeviceStatusInPlatformResponse
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.withContext

class DeviceStatusCollector internal constructor(private val Wireless2StepFourFragment:
                                                 Wireless2StepFourFragment
) : FlowCollector<DeviceStatusInPlatformResponse> {

    override suspend fun emit(response: DeviceStatusInPlatformResponse) {
        Log.e("StepFourFragment", "requestDeviceStatus is $response")
        // A null list, an empty list or a null first entry makes emit return without changing
        // anything.
        if (response.list?.getOrNull(0) != null ) {
            val shopInfo = response.list.getOrNull(0)
            // Any status other than 1 also leaves the fragment and its timer untouched.
            if(shopInfo?.dvc_status==1){
                withContext(Dispatchers.Main) {
                    Wireless2StepFourFragment.completeStepThree()
                }
                Wireless2StepFourFragment.mTimer?.cancel()
                if (Wireless2StepFourFragment.isResetNetwork) {
                    Wireless2StepFourFragment.showToastMessage(Wireless2StepFourFragment.mContext.getString(R.string.tv_reset_wifi_success))
                } else {
                    Wireless2StepFourFragment.showToastMessage(Wireless2StepFourFragment.mContext.getString(R.string.add_success))
                }
                // The delay comes after the toast and before navigation, so the message appears
                // while this screen is still shown.
                delay(2_000)
                // If the host is not a WirelessConnection2Activity, the safe cast gives null and
                // neither finish nor navigation runs.
                var activity: WirelessConnection2Activity? =
                    Wireless2StepFourFragment.activity as? WirelessConnection2Activity
                if (Wireless2StepFourFragment.isResetNetwork) {
                    activity?.finish()
                } else {
                    activity?.turnToDeviceDetailPlay()
                }
            }
        }
    }


}
