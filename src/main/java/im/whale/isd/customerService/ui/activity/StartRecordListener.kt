/*
 * Handles the result of a start-recording request for one ServerScene. Both outcomes close the
 * loading dialog. A failure records the fail time and reports reason code 1. A success reads a
 * start time from the file name and passes it on.
 */
package im.whale.isd.customerService.ui.activity

import com.iflytek.icasekit.alibity.IAbilityListener
import com.iflytek.icasekit.alibity.model.RecordCtrlResp

import im.whale.isd.R
import im.whale.isd.customerService.bean.ServerScene
import im.whale.isd.customerService.manager.CustomerServiceAudioFileManager

class StartRecordListener(
    private val activity: CustomerReceptionServiceActivity,
    private val serverScene: ServerScene
) : IAbilityListener<RecordCtrlResp> {
    override fun onError() {
        activity.checkFail(System.currentTimeMillis())
        activity.dismissLoadingDialog()

        val reason = activity.getString(R.string.customer_service_record_fail_reason_1)
        // 开启录音失败如何处理
        activity.startRecordFail(reason, 1,serverScene)
    }

    override fun onResponse(response: RecordCtrlResp?) {
        activity.dismissLoadingDialog()
        response?.let {
            // The time is parsed from the file name with pattern yyyy-MM-dd HH:mm:ss, then divided
            // by 1000 before being passed.
            activity.startRecordSuccess(CustomerServiceAudioFileManager.getStringToDate(
                CustomerServiceAudioFileManager.getTime(it.fileName),"yyyy-MM-dd HH:mm:ss") / 1000,serverScene)
        }
        // Runs even when the response is null.
        activity.rebuildFailTime()

    }
}
