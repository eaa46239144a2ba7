/*
 * Waits for a device whose QR code matches the expected one to appear in the SDK's discovery scan,
 * then moves WirelessConnectionActivity to its next step. Once the view exists, a repeating scan
 * request and a 60-second countdown start together. A match cancels the countdown, and a countdown
 * that reaches zero switches the page to its failure group. cntStep records which page is showing
 * (0 connecting, 1 failure), which decides both whether the scan keeps re-requesting and what
 * turnPreStep does.
 */
package im.whale.isd.gimbalMachine.fragment.gimbal

import android.os.Bundle
import android.util.Log
import android.view.View

import com.bumptech.glide.Glide
import com.jaltatia.sdk.tpopensdk.TPOpenSDK
import com.jaltatia.sdk.tpopensdk.TPSDKContext
import com.jaltatia.sdk.tpopensdk.bean.IPCDeviceDefines
import com.jaltatia.sdk.tpopensdk.openctx.IPCDevice
import com.jaltatia.sdk.tpopensdk.openctx.IPCDeviceContext
import com.jaltatia.sdk.tpopensdk.openctx.IPCDiscoverContext
import com.jaltatia.sdk.tpopensdk.openctx.IPCReqData
import com.tellalor.base.utils.HandlerUtils

import im.whale.isd.R
import im.whale.isd.common.base.BFragment
import im.whale.isd.databinding.FragmentWirelessStepFiveBinding
import im.whale.isd.gimbalMachine.activity.WirelessConnectionActivity

import java.util.Timer
import java.util.TimerTask

class WirelessStepFiveFragment(
    val mSDKCtx: TPSDKContext?,
    val qrCode: String
) : BFragment<FragmentWirelessStepFiveBinding>() {

    private var mDiscoverCtx: IPCDiscoverContext? = null
    private var mDevCtx: IPCDeviceContext? = null
    var dev: IPCDevice? = null

    /**
     * No-argument form used when the system recreates the fragment. It takes the SDK singleton's
     * context and an empty QR code, which onCreate then replaces with the saved one.
     */
    constructor() : this(TPOpenSDK.getInstance().getSDKContext(), "")

    companion object {
        const val TAG = "WirelessStepFiveFragmen"
        const val TYPE_WIRELESS = "wireless"
        const val TYPE_WIRED = "wired"
        private const val KEY_QR_CODE = "qr_code"
    }

    private var mQrCode = qrCode

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        savedInstanceState?.getString(KEY_QR_CODE)?.let { mQrCode = it }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putString(KEY_QR_CODE, mQrCode)
    }

    private var cntStep = 0

    override fun initView() {

    }

    override fun initData() {

    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        init()
        initOnClickListener()
        startDiscover()
        startTimer()
        context?.let {
            Glide.with(it)
                .load(R.drawable.gif_device_connect_loading_1)
                .into(binding.ivGif)
        }
    }

    private fun init() {
        mDiscoverCtx = mSDKCtx?.discoverCtx
        mDevCtx = mSDKCtx?.devCtx
    }

    private fun initOnClickListener() {
        // turnPreStep runs first so cntStep is back to 0 before startDiscover; otherwise the new
        // scan's callback would stop re-requesting. The old Timer is cancelled because startTimer
        // overwrites mTimer, and the old one would otherwise keep counting toward turnFail.
        binding.tvNextStepRetry.setOnClickListener {
            turnPreStep()
            startDiscover()
            mTimer?.cancel()
            startTimer()
        }
        binding.tvNextStepHelp.setOnClickListener {
            // Leaves the failure page for the previous step (the Wi-Fi is typed and played
            // again); the connecting page alone would only sit there, as nothing scans.
            turnBack()
            // turnBack has just set cntStep to 0, so this call takes the branch that calls the
            // activity's turnPreviousStep.
            turnPreStep()
        }
    }

    private fun startDiscover() {
        // Each response is handled on the main thread. After every response, whether a match or an
        // error, the scan is re-requested while cntStep is 0 and the fragment still has a context,
        // so the loop stops once the failure page shows or the fragment detaches.
        mDiscoverCtx?.reqScannedList(
            { ipcReqResponse ->
                HandlerUtils.getMainHandler().post {
                    Log.d(TAG, "startDiscover: ipcReqResponse = $ipcReqResponse")

                    if (ipcReqResponse.mError == 0) {
                        val list = (ipcReqResponse as IPCReqData<ArrayList<IPCDeviceDefines.IPCDevInfo>>).mData
                        for (ipcDevInfo in list) {
                            // Only a device whose QR code equals mQrCode advances the flow.
                            if (ipcDevInfo.strQRCode == mQrCode) {
                                mTimer?.cancel()
                                turnToNext()
                                break
                            }
                        }
                        if (this.cntStep == 0 && this.context != null) {
                            startDiscover()
                        }
                    } else {
                        if (this.cntStep == 0 && this.context != null) {
                            startDiscover()
                        }
                    }
                }
                0
            }, 5000, "0.0.0.0"
        )
    }

    /**
     * 定时器
     */
    private var mTimer: Timer? = null

    /**
     * 启动定时器
     */
    private fun startTimer() {
        // The task runs at once and then every 1000 ms, and it decrements before testing. time
        // therefore reaches 0 on the 60th run, about 59 seconds after start.
        var time = 60
        mTimer = Timer()
        mTimer?.schedule(
            object : TimerTask() {
                override fun run() {
                    Log.d(TAG, "run: time = $time")
                    if (--time == 0) {
                        this.cancel()
                        mTimer?.cancel()
                        if (this@WirelessStepFiveFragment.context != null) {

                            // TimerTask runs on the Timer's background thread, so the view change
                            // is posted to the main thread.
                            HandlerUtils.getMainHandler().post(Runnable {
                                turnFail()
                            })
                        }
                    }
                }
            }, 0, 1000
        )
    }

    private fun turnToNext() {
        (activity as? WirelessConnectionActivity)?.turnNextStep()
    }


    /**
     * 显示连接失败页面
     */
    private fun turnFail() {
        // Skips the switch when the fragment has detached by the time the posted call runs.
        if (this.context == null) {
            return
        }
        cntStep = 1
        context?.let {
            Glide.with(it)
                .load(R.mipmap.ic_device_error)
                .into(binding.ivGif)
        }
        binding.group1.visibility = View.GONE
        binding.group2.visibility = View.VISIBLE
    }

    /**
     * 返回连接中页面
     */
    private fun turnBack() {
        cntStep = 0
        context?.let {
            Glide.with(it)
                .load(R.drawable.gif_device_connect_loading_1)
                .into(binding.ivGif)
        }
        binding.group1.visibility = View.VISIBLE
        binding.group2.visibility = View.GONE
    }

    fun turnPreStep() {
        when (cntStep) {
            0 -> (activity as? WirelessConnectionActivity)?.turnPreviousStep()
            1 -> turnBack()
        }
    }

    override fun onStop() {
        super.onStop()
        // Stops the countdown when the fragment leaves the screen, so turnFail is not posted for a
        // page that is no longer visible.
        mTimer?.cancel()
    }
}
