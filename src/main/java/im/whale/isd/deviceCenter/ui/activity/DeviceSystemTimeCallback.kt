/*
 * Handles the badge system-time reply: an error shows a localized toast, and success does nothing.
 */
package im.whale.isd.deviceCenter.ui.activity

import com.tellalor.base.utils.ToastUtil
import im.whale.device.NODATA
import im.whale.device.bade.BaseDeviceCallback
import im.whale.isd.R

class DeviceSystemTimeCallback(val activity: DeviceCenterActivity): BaseDeviceCallback<NODATA> {
    override fun onError(code: Int) {
        ToastUtil.toastMsg(activity.getString(R.string.device_bade_sync_system_error))
    }

    override fun onSuccess(data: NODATA?) {

    }
}
