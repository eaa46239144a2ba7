/*
 * Bottom sheet that lets the user pick a device status filter and reports the choice through
 * Callback. The constructor seeds deviceStatus, init() shows the check mark for that status and
 * wires the clicks, and each row tap works out the new status, reports it once with a label
 * string, then dismisses. Tapping the row that is already active sets the filter back to 0 and
 * reports selectAll instead. setCallback has to run before a tap, or the ?. calls skip the report.
 */
package im.whale.isd.videoShop.widget.devicefiltrate

import android.view.View
import im.whale.isd.R
import im.whale.isd.common.base.BaseBottomSheetDialogFragment
import im.whale.isd.databinding.DialogDeviceTypeFiltrateBinding

class DeviceTypeFiltrateDialog(deviceStatus: Int) : BaseBottomSheetDialogFragment<DialogDeviceTypeFiltrateBinding>(), View.OnClickListener {

    private var callback: Callback? = null

    // 0 = all, 1 = online, 2 = offline
    private var deviceStatus: Int = 0

    init {
        this.deviceStatus = deviceStatus
    }

    /**
     * Status 0 hides both check marks, while a value outside 0..2 leaves the layout's default
     * visibility as it is.
     */
    override fun init() {
        if (deviceStatus == 0) {
            binding?.ivOnlineRight?.visibility = View.GONE
            binding?.ivOfflineRight?.visibility = View.GONE
        } else if (deviceStatus == 1) {
            binding?.ivOnlineRight?.visibility = View.VISIBLE
            binding?.ivOfflineRight?.visibility = View.GONE
        } else if (deviceStatus == 2) {
            binding?.ivOnlineRight?.visibility = View.GONE
            binding?.ivOfflineRight?.visibility = View.VISIBLE
        }
        addListener()
    }

    private fun addListener() {
        binding?.let {
            it.ivClose.setOnClickListener(this)
            it.clCyclicOnlineInspection.setOnClickListener(this)
            it.clCyclicOfflineInspection.setOnClickListener(this)
        }
    }

    override fun canCancelable(): Boolean {
        return true
    }

    override fun getStyle(): Int {
        return R.style.CommonBottomSheetDialogTheme

    }

    override fun onClick(view: View) {
        if (view.id == binding.ivClose.id) {
            dismissDialog()
        } else if (view.id == binding.clCyclicOnlineInspection.id) {
            // The online row toggles: from 0 or 2 it becomes 1 and reports onOnlineClick, and from
            // 1 it returns to 0 and reports selectAll. For example, status 2 tapped here gives 1.
            when (deviceStatus) {
                0 -> {
                    deviceStatus = 1
                    callback?.onOnlineClick(getString(R.string.device_online_filter), deviceStatus)
                }
                1 -> {
                    deviceStatus = 0
                    callback?.selectAll(getString(R.string.device_status), deviceStatus)
                }
                2 -> {
                    deviceStatus = 1
                    callback?.onOnlineClick(getString(R.string.device_online_filter), deviceStatus)
                }
            }
            dismissDialog()
        } else if (view.id == binding.clCyclicOfflineInspection.id) {
            // The offline row mirrors the online one: 0 or 1 become 2 via onOfflineClick, and 2
            // falls back to 0 via selectAll. A status outside 0..2 matches no branch, so nothing
            // is reported but the sheet still closes.
            when (deviceStatus) {
                0 -> {
                    deviceStatus = 2
                    callback?.onOfflineClick(getString(R.string.device_offline_fliter), deviceStatus)
                }
                1 -> {
                    deviceStatus = 2
                    callback?.onOfflineClick(getString(R.string.device_offline_fliter), deviceStatus)
                }
                2 -> {
                    deviceStatus = 0
                    callback?.selectAll(getString(R.string.device_status), deviceStatus)
                }
            }
            dismissDialog()
        }
    }

    /**
     * Dismissing while allowing state loss means a click that arrives after the host saved its
     * state does not throw.
     */
    private fun dismissDialog() {
        dismissAllowingStateLoss()
    }

    fun setCallback(callback: Callback) {
        this.callback = callback
    }

    /**
     * Each method gets the localized label for the chosen filter together with the new status
     * value.
     */
    interface Callback {
        fun onOnlineClick(result: String, deviceStatus: Int)
        fun onOfflineClick(result: String, deviceStatus: Int)
        fun selectAll(result: String, deviceStatus: Int)
    }
}
