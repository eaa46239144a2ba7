/*
 * Handles a device-status response by looking only at its first list entry: when that entry's
 * dvc_status is 1, it shows a success toast, cancels mTimer and moves on with turnToNext. A null
 * or empty list does nothing.
 */
package im.whale.isd.gimbalMachine.fragment.gimbal

import com.tellalor.base.utils.ToastUtil
import im.whale.isd.R
import im.whale.isd.gimbalMachine.bean.DeviceStatusInPlatformResponse

internal fun CommonStepConnectFragment.onDeviceStatus(response: DeviceStatusInPlatformResponse) {
    response.list?.firstOrNull()?.let {
        if (it.dvc_status == 1) {
            ToastUtil.toastMsg(getString(R.string.add_success))
            mTimer?.cancel()
            turnToNext()
        }
    }
}
