/*
 * Shows the last step of the wireless connection flow. Any error text the host
 * WirelessConnection2Activity holds is displayed. A button opens a QR code dialog built from the
 * activity's Wi-Fi name and password, and another opens customer service. When the dialog reports
 * that the prompt was heard, the fragment shows a toast and sends the activity back a step with
 * its device network status set to true.
 */
package im.whale.isd.gimbalMachine.fragment.gimbal

import android.os.Bundle
import android.util.Log
import android.view.View
import android.widget.Toast

import im.whale.isd.R
import im.whale.isd.common.base.BFragment
import im.whale.isd.databinding.FragmentWireless2StepFiveBinding
import im.whale.isd.gimbalMachine.activity.WirelessConnection2Activity
import im.whale.isd.gimbalMachine.dialog.ShowQrCodeForScanDeviceDialog
import im.whale.isd.mine.ui.activity.CustomerServiceActivity

class Wireless2StepFiveFragment(var isResetNetwork: Boolean = false) :
    BFragment<FragmentWireless2StepFiveBinding>() {
    companion object {
        private const val TAG = "StepFiveFragment"
    }

    private var mActivity: WirelessConnection2Activity? = null
    private var cntStep: Int = 0

    /**
     * Set to 1 only when the activity supplies error info; otherwise it stays 0.
     */
    private var errorType = 0
    private var errorInfo: String? = null


    override fun initData() {

    }

    override fun initView() {

    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Safe cast: under another host mActivity is null, so no error text is shown and the
        // support button does nothing.
        mActivity = activity as? WirelessConnection2Activity
        errorInfo = mActivity?.getErrorInfo()
        errorInfo?.let {
            showContactSupport(it)
            errorType = 1
        }
        initOnclickListener()
    }


    private fun showContactSupport(string: String) {
        binding!!.tvErrorInfo.text = string
    }


    private fun initOnclickListener() {
        binding!!.llBtDeviceScanQrcode.setOnClickListener {
            showDialog()
        }

        binding!!.btContactSupport.setOnClickListener {
            mActivity?.let { it1 -> CustomerServiceActivity.startActivity(it1) }
            Log.d(TAG, "OnClickListener: ")
        }

    }

    override fun onStop() {
        super.onStop()
    }

    private fun startTimer() {
    }


    private fun showDialog() {
        // getWifiInfo is read twice, name from first and password from second; a null value
        // reaches the dialog as the text "null" through toString.
        val shocNetWorkName = mActivity?.getWifiInfo()?.first
        val shocNetWorkPassword = mActivity?.getWifiInfo()?.second
        val showQrCodeForScanDeviceDialog = ShowQrCodeForScanDeviceDialog(
            shocNetWorkName.toString(),
            shocNetWorkPassword.toString(),
            object : ShowQrCodeForScanDeviceDialog.HearPromptListener {
                override fun onHearPrompt() {
                    Log.d(TAG, "onHearPrompt: isResetNetwork $isResetNetwork")
                    Toast.makeText(mActivity, mActivity?.getString(R.string.tv_send_wifi_info_tip), Toast.LENGTH_SHORT).show()
                    // With isResetNetwork set, the activity is told to finish, but
                    // turnPreviousStep and setDeviceNetworkStatus are still called on it
                    // afterwards.
                    if (isResetNetwork) {
                        mActivity?.finish()
                    }
                    mActivity?.turnPreviousStep()
                    mActivity?.setDeviceNetworkStatus(true)
                }
            }
        )
        // Shown on the parent fragment manager under a fixed tag.
        showQrCodeForScanDeviceDialog.show(parentFragmentManager, "ShowQrCodeForScanDeviceDialog")
    }

}
