/*
 * Applies a bound Bade list result to one of two activities. Each collector marks the bind request
 * finished, replaces the activity's mineBadeList with the received list, and then starts a scan or
 * reports connect status 1, depending on checkConnectBadeDeviceData.
 */
package im.whale.isd.customerService.ui.activity

import android.util.Log
import im.whale.isd.customerService.bean.BindBadeListRes
import kotlinx.coroutines.flow.FlowCollector

internal class BindBadeListCollector(
    private val activity: CustomerDeviceCenterActivity,
) : FlowCollector<BindBadeListRes> {

    override suspend fun emit(value: BindBadeListRes) {
        // Set before isFinishRequest so that check sees this request as done; the loading dialog
        // is dismissed only once it passes.
        activity.isFinishBind = true
        if (activity.isFinishRequest()) {
            activity.dismissLoadingDialog()
        }
        val list = value.list
        Log.e("=====", "==list==$list")
        // An empty result still clears the old entries, so updateBadeInfoView works from an empty
        // list rather than stale ones.
        if (list.isEmpty()) {
            activity.mineBadeList.clear()
            activity.updateBadeInfoView()
        } else {
            activity.mineBadeList.clear()
            activity.mineBadeList.addAll(list)
            // Runs after the list is replaced, so it checks the new entries; true leads to a scan,
            // false to status 1.
            val needScan = activity.checkConnectBadeDeviceData()
            Log.e("=====", "==needScan==$needScan")
            activity.updateBadeInfoView()
            if (needScan) {
                activity.startScan()
            } else {
                activity.updateServiceFragmentConnectStatus(1)
            }
        }
    }
}

internal class ReceptionBindBadeListCollector(
    private val activity: CustomerReceptionServiceActivity
) : FlowCollector<BindBadeListRes> {

    override suspend fun emit(value: BindBadeListRes) {
        activity.isFinishBind = true
        val list = value.list
        Log.e("=====", "==list==$list")
        if (list.isNotEmpty()) {
            activity.mineBadeList.clear()
            activity.mineBadeList.addAll(list)
            if (activity.checkConnectBadeDeviceData()) {
                activity.startScan()
            } else {
                activity.updateServiceFragmentConnectStatus(1)
            }
        } else {
            activity.mineBadeList.clear()
        }
        // Unlike the device center collector, refreshing is left to checkFinishAndRefresh, which
        // is called on both branches.
        activity.checkFinishAndRefresh()
    }
}
