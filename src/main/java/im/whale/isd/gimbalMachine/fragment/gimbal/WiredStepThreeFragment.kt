/*
 * Runs a device scan for the wired connection flow and moves the host WiredConnectionActivity to
 * its next step when a scanned device reports the QR code this fragment was built with. The
 * discovery and device contexts are taken from the activity's SDK context before scanning starts.
 * On an error or no match, the screen switches to a failure view that offers retry, a support call
 * or a list of failure reasons. cntStep records which of these three views is showing, and
 * turnPreStep uses it to step back one view at a time.
 */
package im.whale.isd.gimbalMachine.fragment.gimbal

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.View

import com.bumptech.glide.Glide
import com.jaltatia.sdk.tpopensdk.bean.IPCDeviceDefines
import com.jaltatia.sdk.tpopensdk.openctx.IPCDeviceContext
import com.jaltatia.sdk.tpopensdk.openctx.IPCDiscoverContext
import com.jaltatia.sdk.tpopensdk.openctx.IPCReqData
import com.tellalor.base.utils.HandlerUtils

import im.whale.isd.R
import im.whale.isd.common.base.BFragment
import im.whale.isd.common.config.WIConfigCenter
import im.whale.isd.databinding.FragmentWiredStepThreeBinding
import im.whale.isd.gimbalMachine.activity.WiredConnectionActivity

class WiredStepThreeFragment(val qrCode: String = "") :
    BFragment<FragmentWiredStepThreeBinding>() {
    // 0: 刚开始 1： 检测失败 2：检测失败联系售后
    private var cntStep = 0

    private var mDevCtx: IPCDeviceContext? = null
    private var mDiscoverCtx: IPCDiscoverContext? = null
    override fun initData() {

    }

    override fun initView() {
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // initSDK must run before startDiscover, since the scan goes through mDiscoverCtx; if that
        // is still null no scan is made and the loading animation stays up.
        initSDK()
        initOnclickListener()
        startDiscover()
        context?.let {
            Glide.with(it).load(R.drawable.gif_device_connect_loading_1).into(binding!!.ivGif)
        }
    }

    private fun initSDK() {
        // The hard cast throws if the fragment is hosted by any other activity; a null SDK context
        // leaves both contexts null.
        mDiscoverCtx = (activity as WiredConnectionActivity).getSDKCtx()?.discoverCtx
        mDevCtx = (activity as WiredConnectionActivity).getSDKCtx()?.devCtx
    }

    private fun initOnclickListener() {
        binding.tvConnectTip.setOnClickListener {
            turnFailHelp()
        }
        binding.tvNextStepPhone.setOnClickListener {
            // Uses the configured "phone_num" value, falling back to the built-in number when the
            // config has none.
            val s = WIConfigCenter.getString("phone_num", "4000000000")
            startActivity(Intent(Intent.ACTION_DIAL, Uri.parse("tel:$s")))
        }

        // Retry returns to step 0 and starts a fresh scan.
        binding.tvNextStepRetry.setOnClickListener {
            turnBack()
        }
    }


    private fun startDiscover() {
        mDiscoverCtx?.reqScannedList({
            // Result handling is posted to the main handler before any view is touched.
            HandlerUtils.getMainHandler().post {
                if (it.mError != 0) {
                    turnFail()
                    return@post
                }
                // Unchecked cast of the result; each device's strQRCode is compared in order, and
                // the first exact match advances the flow.
                val reqData = it as IPCReqData<ArrayList<IPCDeviceDefines.IPCDevInfo>>
                for (devInfo in reqData.mData) {
                    val strQRCode = devInfo.strQRCode
                    if (strQRCode == qrCode) {
                        (activity as? WiredConnectionActivity)?.turnNextStep()
                        return@post
                    }
                }
                // Reached when no device matches, including when the scanned list is empty.
                turnFail()
            }
            // The lambda's return value handed back to reqScannedList.
            0
        }, 5000, "0.0.0.0")
    }

    /**
     * Restores the step 0 layout and the loading animation, then scans again.
     */
    private fun turnBack() {
        cntStep = 0
        binding.tvStepTitle.text = getString(R.string.examine_reminder)
        binding.llStepExtra.visibility = View.VISIBLE
        binding.group2.visibility = View.GONE
        binding.group3.visibility = View.GONE
        context?.let {
            Glide.with(it).load(R.drawable.gif_device_connect_loading_1).into(binding.ivGif)
        }
        startDiscover()
        (activity as? WiredConnectionActivity)?.setTitle(getString(R.string.examine))
    }

    /**
     * Runs only while a context is attached, so a scan result that arrives after detaching changes
     * nothing.
     */
    private fun turnFail() {
        context?.apply {
            cntStep = 1
            binding.tvStepTitle.text = getString(R.string.network_examine_fail)
            binding.group2.visibility = View.VISIBLE
            binding.group3.visibility = View.GONE
            binding.llStepExtra.visibility = View.VISIBLE
            context?.let {
                Glide.with(it).load(R.mipmap.ic_device_error).into(binding.ivGif)
            }
            (activity as? WiredConnectionActivity)?.setTitle(getString(R.string.examine))
        }
    }

    /**
     * Step 2 hides both the retry group and the extra row and shows only the failure reasons
     * group.
     */
    private fun turnFailHelp() {
        cntStep = 2
        binding.tvStepTitle.text = getString(R.string.potential_connection_failure_reasons)
        binding.group2.visibility = View.GONE
        binding.group3.visibility = View.VISIBLE
        binding.llStepExtra.visibility = View.GONE
        (activity as? WiredConnectionActivity)?.setTitle(getString(R.string.failure_reasons))
    }

    /**
     * Back navigation: step 2 goes to step 1 through turnFail, step 1 goes to step 0 through
     * turnBack (which rescans), and step 0 hands control to the activity.
     */
    fun turnPreStep() {
        when (cntStep) {
            0 -> {
                (activity as? WiredConnectionActivity)?.turnPreviousStep()
            }
            1 -> {
                turnBack()
            }
            2 -> {
                turnFail()
            }
        }
    }
}
