/*
 * Handles the reply to a recording control request: an error shows a retry toast, and a reply
 * refreshes device info. With status 1 it starts a record task, and with status 2 it stops one,
 * using the reply's file name.
 */
package im.whale.isd.deviceCenter.ui.activity

import com.iflytek.icasekit.alibity.IAbilityListener
import com.iflytek.icasekit.alibity.model.RecordCtrlResp
import com.tellalor.base.utils.ToastUtil
import im.whale.isd.deviceCenter.manager.DevicesAudioFileManager

class RecordCtrlCallback(private val activity: DeviceCenterActivity, private val status: Int):IAbilityListener<RecordCtrlResp> {
    override fun onError() {
        ToastUtil.toastMsg("控制录音状态出错，请重试")
    }

    override fun onResponse(info: RecordCtrlResp) {
        try {
            activity.getBadeDeviceInfo()
            // Any other status only refreshes device info; exceptions from these calls are printed
            // and swallowed.
            if (status == 1) {
                DevicesAudioFileManager.getInstance().startRecordTask(info.fileName, false)
            }
            if (status == 2) {
                DevicesAudioFileManager.getInstance().stopRecordTask(info.fileName, DevicesAudioFileManager.getInstance().recordFile)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
}
