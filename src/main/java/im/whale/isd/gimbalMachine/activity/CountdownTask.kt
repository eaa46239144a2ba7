/*
 * Retries a pending rename on the activity's timer and gives up when the shared counter reaches
 * zero. Each run lowers the counter by one and sends the rename every third tick. The counter is a
 * Ref.IntRef, so the same count the activity holds changes with it. At zero it also cancels the
 * timer, closes the loading dialog and shows a failure toast.
 */
package im.whale.isd.gimbalMachine.activity

import android.util.Log
import com.tellalor.base.utils.ToastUtil
import im.whale.isd.R
import java.util.TimerTask
import kotlin.jvm.internal.Ref

class CountdownTask(private val time:Ref.IntRef, private val type:Int, private val activity:WirelessConnection2SetupCompleteActivity) : TimerTask() {

    override fun run() {
        time.element -= 1
        Log.d(TAG, "startTimer type is $type, run: ${time.element}")
        // Starting from 10, requests go out at 9, 6, 3 and 0, so a last attempt is sent on the
        // same tick that gives up.
        if (time.element % 3 == 0) {
            when (type) {
                0 -> activity.changeCameraName(activity.mNewDeviceName)
                1 -> activity.changeSpaceName(activity.mNewShopId)
                else -> {}
            }
        }
        if (time.element == 0) {
            cancel()
            activity.dismissLoadingDialog()
            ToastUtil.toastMsg(activity.getString(R.string.tv_changing_camera_or_space_name_fail))
            // cancel() above only stops this task; cancelling the activity's Timer also stops its
            // thread.
            activity.mTimer?.cancel()
        }
    }

    companion object{
        const val TAG = "SetupCompleteActivity"
    }
}
