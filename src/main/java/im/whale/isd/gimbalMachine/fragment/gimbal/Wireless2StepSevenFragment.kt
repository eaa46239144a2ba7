/*
 * Drives the setup-complete layout. Once the view exists, it keeps a reference to the host
 * WirelessConnection2Activity and fades the title background as the app bar collapses. showDialog
 * builds a QR-code dialog from the two values of the activity's Wi-Fi info. When that dialog
 * reports that the prompt was heard, the activity goes back one step and its device network status
 * is set to true.
 */
package im.whale.isd.gimbalMachine.fragment.gimbal

import android.os.Bundle
import android.util.Log
import android.view.View
import android.widget.ArrayAdapter

import com.google.android.material.appbar.AppBarLayout

import im.whale.isd.common.base.BFragment
import im.whale.isd.databinding.ActivityWireless2SetupCompleteBinding
import im.whale.isd.gimbalMachine.activity.WirelessConnection2Activity
import im.whale.isd.gimbalMachine.dialog.ShowQrCodeForScanDeviceDialog

import kotlin.math.abs

class Wireless2StepSevenFragment : BFragment<ActivityWireless2SetupCompleteBinding>() {

    companion object {
        private const val TAG = "StepFourFragment"
    }

    private var cntStep = 0
    private var errorType = 0
    private var errorInfo: String? = null
    private var mActivity: WirelessConnection2Activity? = null

    override fun initView() {

    }

    override fun initData() {

    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // If the fragment sits in any other activity, mActivity is null and every activity call
        // below does nothing.
        mActivity = activity as? WirelessConnection2Activity
        initOnclickListener()
    }

    private fun initOnclickListener() {
        binding.appBar.addOnOffsetChangedListener(object : AppBarLayout.OnOffsetChangedListener {
            override fun onOffsetChanged(appBarLayout: AppBarLayout, verticalOffset: Int) {
                // 计算滚动偏移的百分比，并据此调整透明度
                val offsetAlpha = abs(verticalOffset.toDouble()).toFloat() / appBarLayout.totalScrollRange

                // 调整标题背景和返回箭头的透明度
                binding.titleBackground?.alpha = 1 - offsetAlpha
                // The arrow stays fully opaque whatever the offset.
                binding.leftArrow?.alpha = 1f
            }
        })

        val countries = arrayOf("Apple", "Abandon", "abandon", "苹果", "平安", "Grape")
        val adapter = ArrayAdapter(
            requireContext(),
            android.R.layout.simple_dropdown_item_1line,
            countries
        )
    }

    private fun showDialog() {
        // Because toString is called on a nullable value, a missing activity or Wi-Fi info yields
        // the text "null" rather than an empty string.
        val prefix: String = mActivity?.getWifiInfo()?.first.toString()
        val password: String = mActivity?.getWifiInfo()?.second.toString()
        val dialog = ShowQrCodeForScanDeviceDialog(prefix, password, object :
            ShowQrCodeForScanDeviceDialog.HearPromptListener {
            override fun onHearPrompt() {
                Log.d(TAG, "onHearPrompt: ")
                // The activity steps back first, and then the network status flag is set.
                mActivity?.turnPreviousStep()
                mActivity?.setDeviceNetworkStatus(true)
            }
        })
        dialog.show(parentFragmentManager, "ShowQrCodeForScanDeviceDialog")
    }

    private fun showContactSupport(string: String) {

    }

    private fun startTimer() {

    }

    override fun onStop() {
        super.onStop()
    }

}
