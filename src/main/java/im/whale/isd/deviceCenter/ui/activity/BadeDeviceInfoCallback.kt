/*
 * Handles the reply to a device info request for a connected badge. On error it disconnects the
 * badge by its mac, tells DevicesAudioFileManager the device is gone and makes the activity scan
 * again. On success it caches the info, then on the UI thread moves the activity's
 * currentDeviceBean to the top of mineBadeList with status 2, sets every other bean to 3 and hands
 * the list to the adapter.
 */
package im.whale.isd.deviceCenter.ui.activity

import android.util.Log
import com.tellalor.base.utils.MemoryCache
import im.whale.device.bade.BadeDeviceInfo
import im.whale.device.bade.BaseDeviceCallback
import im.whale.device.bluetooth.BLEDeviceManager
import im.whale.isd.deviceCenter.entitys.WhaleBadeDeviceBean
import im.whale.isd.deviceCenter.manager.DevicesAudioFileManager

class BadeDeviceInfoCallback(private val deviceBean: WhaleBadeDeviceBean, val activity: DeviceCenterActivity): BaseDeviceCallback<BadeDeviceInfo> {
    override fun onError(code: Int) {
        Log.e("DeviceCenterActivity", "==getBadeDeviceInfo onError== "+ code)
        BLEDeviceManager.getInstance().disconnect(1, deviceBean.mac)
        DevicesAudioFileManager.getInstance().DeviceDisconnectedNotify()
        activity.startScan()
    }

    override fun onSuccess(deviceInfo: BadeDeviceInfo) {
        Log.e("DeviceCenterActivity", "==getBadeDeviceInfo onSuccess==")
        // The cache is written before the UI-thread hop, so it is filled even when
        // currentDeviceBean is null.
        MemoryCache.getInstance().set("bind_bade_info", deviceInfo)
        activity.runOnUiThread {
            activity.currentDeviceBean?.let { currentDeviceInfo ->
                activity.mineBadeList.remove(currentDeviceInfo)
                DevicesAudioFileManager.getInstance().DeviceConnectedNotify(currentDeviceInfo.whale_sn, currentDeviceInfo.sn, currentDeviceInfo.space_id)
                currentDeviceInfo.badeDeviceInfo = deviceInfo
                // This loop runs after the removal, so the current bean is not set to 3 before it
                // gets 2.
                for (bean in activity.mineBadeList){
                    bean.connect_status = 3
                }
                currentDeviceInfo.connect_status = 2
                activity.mineBadeList.add(0, currentDeviceInfo)
                Log.e("DeviceCenterActivity", "==mineBadeList==" + activity.mineBadeList.toString())
                activity.mineBadeAdapter?.setList(activity.mineBadeList)
            }
        }
    }
}
