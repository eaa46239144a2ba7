/*
 * Handles the response to a recording-control request for a ServerFragment. When
 * needShowFinishState is set, it swaps the serving panel for the finish panel and shows how long
 * the first record in the activity's serverItems has run. It then refreshes the fragment's list
 * two seconds later; otherwise it refreshes at once.
 */
package im.whale.isd.customerService.fragment

import android.view.View

import androidx.fragment.app.FragmentActivity

import com.iflytek.icasekit.alibity.IAbilityListener
import com.iflytek.icasekit.alibity.model.RecordCtrlResp
import com.tellalor.base.utils.HandlerUtils

import im.whale.isd.R
import im.whale.isd.customerService.ui.activity.CustomerReceptionServiceActivity
import im.whale.isd.databinding.FragmentServerBinding

/**
 * 服务停止监听
 */
class StopServiceListener(
    val needShowFinishState: Boolean,
    val fragment: ServerFragment,
    val activity: FragmentActivity
) : IAbilityListener<RecordCtrlResp> {
    override fun onResponse(resp: RecordCtrlResp?) {
        if (needShowFinishState) {
            with(fragment.binding as FragmentServerBinding) {
                clServering.visibility = View.GONE
                clServerFinish.visibility = View.VISIBLE
                // With no first item, return@with leaves the block, so the time, the tip and the
                // delayed refresh are all skipped.
                val lastServerRecordItem =
                    (activity as CustomerReceptionServiceActivity).serverItems.getOrNull(
                        0
                    ) ?: return@with
                // Both values are in seconds; an unparsable startTime counts as 0.
                val currentTime = System.currentTimeMillis() / 1000
                val startTime = lastServerRecordItem.startTime.toLongOrNull() ?: 0L
                val duration = currentTime - startTime

                // A duration of 3725 gives 1 h, 2 min, 5 s, shown as "01:02:05".
                val hours = duration / 3600
                val minutes = duration % 3600 / 60
                val remainingSeconds = duration % 60
                tvRecordFinishTime.text =
                    fragment.getString(
                        R.string.customer_reception_time
                    ) + "  " + String.format(
                        "%02d:%02d:%02d",
                        hours,
                        minutes,
                        remainingSeconds
                    )
                // The tip is hidden only when both arrive info and user info are bound.
                if (lastServerRecordItem.isBindArriveInfo() && lastServerRecordItem.isBindUserInfo()) {
                    llTip.visibility = View.GONE
                } else {
                    llTip.visibility = View.VISIBLE
                }

                HandlerUtils.getMainHandler().postDelayed({
                    fragment.refreshList()
                }, 2000)
            }
        } else {
            fragment.refreshList()
        }
    }

    override fun onError() {

    }


}
