/*
 * Handles the result of a stop-recording request. It closes the loading dialog and then forwards
 * the outcome to an optional callback. On failure it shows a toast and records the fail time. On
 * success it refreshes the badge device info.
 */
package im.whale.isd.customerService.ui.activity

import com.iflytek.icasekit.alibity.IAbilityListener
import com.iflytek.icasekit.alibity.model.RecordCtrlResp
import com.tellalor.base.utils.ToastUtil

import im.whale.isd.R

class StopRecordListener(
    private val activity: CustomerReceptionServiceActivity,
    private val callBack: IAbilityListener<RecordCtrlResp>?
) : IAbilityListener<RecordCtrlResp> {
    override fun onError() {
        //结束录音失败如何处理
        activity.dismissLoadingDialog()

        ToastUtil.toastMsg(activity.getString(R.string.customer_stop_record_fail_reason))
        callBack?.onError()
        // The fail time is recorded only after the callback has handled the error.
        activity.checkFail(System.currentTimeMillis())
    }

    override fun onResponse(response: RecordCtrlResp?) {
        activity.dismissLoadingDialog()
        //结束录音成功
        callBack?.onResponse(response)
        activity.getBadeDeviceInfo()
        activity.rebuildFailTime()
    }
}
