/*
 * Applies a successful rename response to the setup-complete activity's state and UI. On a true
 * result it stops mTimer, promotes mNewDeviceName to mDeviceName, shows it in the camera-name
 * field, hides the loading dialog and shows a success toast; a false result is only logged.
 */
package im.whale.isd.gimbalMachine.activity

import android.util.Log
import com.tellalor.base.utils.ToastUtil
import im.whale.isd.R
import im.whale.isd.gimbalMachine.bean.SetDeviceNameResponse
import kotlinx.coroutines.flow.FlowCollector

internal class DeviceNameCollector(
    private val activity: WirelessConnection2SetupCompleteActivity
) : FlowCollector<SetDeviceNameResponse> {
    override suspend fun emit(value: SetDeviceNameResponse) {
        activity.apply {
            Log.e(
                "SetupCompleteActivity",
                "setDeviceName is $value ,mNewShopId is ${mNewShopId}, mShopId is ${mShopId}"
            )
            if (value.result) {
                mTimer?.cancel()
                mDeviceName = mNewDeviceName
                binding.layoutSetCameraAndSpace.etCameraName.text = mDeviceName
                dismissLoadingDialog()
                ToastUtil.toastMsg(getString(R.string.task_inspection_detail_update_success))
            }
        }
    }
}
