/*
 * Takes a camera through the last stage of wireless setup in three steps, each with a spinning
 * icon and a percentage: joining the camera's own hotspot, binding the device to the shop, and
 * polling the platform until the device is online. doStepOne either skips the hotspot when the
 * host activity reports the network already set, or tries connectToWiFi at most twice. Success
 * then leads to doStepTwo, or straight to doStepThree when isResetNetwork is set, and the
 * verifying row stays hidden. doStepTwo and doStepThree each start a one-second Timer that polls
 * device status and calls turnFail after 180 ticks. The animators, mTimer, mSn and wifiManager are
 * fields these steps share, and view changes are posted back to the main thread.
 */
package im.whale.isd.gimbalMachine.fragment.gimbal

import android.animation.ObjectAnimator
import android.annotation.SuppressLint
import android.content.Context
import android.os.Bundle
import android.text.TextUtils
import android.util.Log
import android.view.View
import android.view.animation.LinearInterpolator
import android.widget.ImageView
import android.widget.Toast
import androidx.core.os.bundleOf
import androidx.lifecycle.lifecycleScope
import im.whale.isd.R
import im.whale.isd.common.DataCenter
import im.whale.isd.common.base.BFragment
import im.whale.isd.common.ext.injectMosApi
import im.whale.isd.common.ext.next
import im.whale.isd.common.ext.requestFlow
import im.whale.isd.common.utils.DeviceTool
import im.whale.isd.common.utils.WifiConnectivityManager
import im.whale.isd.databinding.FragmentWireless2StepFourBinding
import im.whale.isd.gimbalMachine.activity.WirelessConnection2Activity
import im.whale.isd.gimbalMachine.api.DeviceApi
import java.util.Timer
import java.util.TimerTask
import java.util.concurrent.Executors
import java.util.concurrent.ScheduledFuture
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flow
import im.whale.isd.gimbalMachine.api.EmptyResponse
import im.whale.isd.gimbalMachine.bean.BindSpaceResponse
import im.whale.isd.gimbalMachine.bean.DeviceStatusInPlatformResponse

/**
 * Every constructor value defaults to empty or false, so the no-argument form the system uses gets
 * a valid bundle.
 */
class Wireless2StepFourFragment(
    activationCode: String = "",
    qrCode: String = "",
    shopId: String = "",
    isResetNetwork: Boolean = false
) : BFragment<FragmentWireless2StepFourBinding>() {
    /**
     * The values travel in the arguments, so the fragment the system recreates (rotation, process
     * restore) through the no-argument constructor reads them again.
     */
    init {
        arguments = bundleOf(
            "activationCode" to activationCode, "qrCode" to qrCode, "shopId" to shopId, "isResetNetwork" to isResetNetwork
        )
    }

    /**
     * The setter writes back into the arguments bundle so a change survives recreation, and the
     * getter falls back to an empty string when the key is missing.
     */
    var activationCode: String
        get() = arguments?.getString("activationCode").orEmpty()
        set(value) = requireArguments().putString("activationCode", value)
    val qrCode: String get() = arguments?.getString("qrCode").orEmpty()
    val shopId: String get() = arguments?.getString("shopId").orEmpty()
    /**
     * Reads false when the key is absent or the arguments are null.
     */
    var isResetNetwork: Boolean
        get() = arguments?.getBoolean("isResetNetwork") ?: false
        set(value) = requireArguments().putBoolean("isResetNetwork", value)

    private val deviceApi: DeviceApi by injectMosApi()

    /**
     * Counts failed hotspot joins. Starting from 0, a failure makes it 1 and triggers a retry. A
     * second failure makes it 2, and executeStepOneThread then gives up and resets it to 0, so
     * there are two attempts in all.
     */
    internal var executionCount = 0
    internal var firstSuccess = false

    /**
     * There is one animator per stage. A null field means the next startRotationAnimation call
     * builds a new animator rather than reusing one.
     */
    private var rotateAnimator1: ObjectAnimator? = null
    internal var rotateAnimator2: ObjectAnimator? = null
    internal var rotateAnimator3: ObjectAnimator? = null

    /**
     * Replaced on each connectToWiFi call. The failure path, doConfigNetwork and onStop each
     * disconnect it.
     */
    internal var wifiManager: WifiConnectivityManager? = null

    /**
     * Assigned from the activity's static sContext in onViewCreated. onTotalProgressChange reads
     * it, so it must be set before initData runs.
     */
    lateinit var mContext: Context

    /**
     * When true, bindDeviceWithShop also sets the device name before the bind request.
     */
    internal var isBind: Boolean = false

    /**
     * Records the stage reached: 6 when binding starts and 8 when status checking starts.
     */
    private var cntStep: Int = 1

    // 定时器
    internal var mTimer: Timer? = null

    /**
     * Filled from qrCode before binding and before status polling.
     */
    internal var mSn: String = ""

    override fun initView() {

    }

    /**
     * Reuses the given animator, or builds a one-second, endlessly repeating, linear 0–360° spin.
     * It starts the animator only if it is not already running. Callers must store the returned
     * animator in their field, or later stop calls cannot reach it.
     */
    internal fun startRotationAnimation(view: ImageView, animator: ObjectAnimator?): ObjectAnimator {
        val animatorNew = animator ?: ObjectAnimator.ofFloat(view, "rotation", 0f, 360f).apply {
            duration = 1000 // 动画持续时间（毫秒）
            repeatCount = ObjectAnimator.INFINITE // 无限循环
            interpolator = LinearInterpolator() // 线性插值器
        }
        if (!animatorNew.isRunning) {
            animatorNew.start()
        }
        return animatorNew
    }

    /**
     * An animator that is not running is left untouched, including its target.
     */
    private fun stopRotationAnimation(animator: ObjectAnimator?) {
        if (animator != null && animator.isRunning) {
            animator.cancel()
            animator.setTarget(null)  // 解绑视图引用
        }
    }

    /**
     * Clears all three fields so every later stage start builds a fresh animator.
     */
    private fun stopAllRotationAnimations() {
        stopRotationAnimation(rotateAnimator1)
        stopRotationAnimation(rotateAnimator2)
        stopRotationAnimation(rotateAnimator3)
        rotateAnimator1 = null
        rotateAnimator2 = null
        rotateAnimator3 = null
    }

    /**
     * Fills the formatted progress tip with the percentage, for example 33 or 66. At exactly 100
     * it shows the success text instead and also sets the completed-tip label.
     */
    @SuppressLint("SetTextI18n")

    private fun onTotalProgressChange(newValue: Int) {
        var newText =
            String.format(mContext.resources.getString(R.string.tv_connect_bar_tip), newValue)
        if (newValue == 100) {
            newText =
                mContext.resources.getString(R.string.tv_connect_bar_successful)
            binding.tvDeviceConnectCompletedTip.text =
                mContext.resources.getString(R.string.tv_device_connect_network_successful)
        }
        binding.tvDeviceConnectTotalProgress.text = newText
    }

    /**
     * mContext must be assigned before initData, because the first progress update reads it.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        if (WirelessConnection2Activity.sContext != null) {
            mContext = WirelessConnection2Activity.sContext!!
        }
        initOnclickListener()
        initData()
    }


    override fun onResume() {
        super.onResume()
    }

    /**
     * Drops the hotspot connection whenever the screen stops. Errors are only logged, so onStop
     * itself does not throw.
     */
    override fun onStop() {
        super.onStop()
        try {
            if(wifiManager != null){
                wifiManager!!.disconnect(0)
            }
        } catch (e: Exception) {
            Log.e(TAG, "onStop wifiManager disconnect error is : ", e)
        }
    }

    /**
     * Cancelling here stops the Timer thread from launching further status polls once the views
     * are gone.
     */
    override fun onDestroyView() {
        mTimer?.cancel()
        super.onDestroyView()
    }

    /**
     * Starts the bar at 1%, stops the activity's Wi-Fi scan and, in reset mode, hides the
     * verifying row before step one begins.
     */
    override fun initData() {
        onTotalProgressChange(1)
        (activity as? WirelessConnection2Activity)?.stopWifiScan()
        if (this.isResetNetwork) {
            binding.llVerifyingNetwork.visibility = View.GONE
        }
        doStepOne()
    }

    /**
     * 页面不可见
     */
    override fun onInvisible() {
        // The animators are also nulled here, so resuming a stage later creates new ones.
        super.onInvisible()
        stopAllRotationAnimations()
    }

    /**
     * Moves the bar to 33% and puts the icon back to upright. On success it marks the Wi-Fi row
     * done and sets the next row to loading: the init row in reset mode, the verifying row
     * otherwise. On failure it shows the error icon.
     */
    internal fun completeStepOne(success: Boolean) {
        stopRotationAnimation(rotateAnimator1)
        binding.imgConnectWifiProgress.rotation = 0f
        onTotalProgressChange(33)
        if (success) {
            binding.imgConnectWifiProgress.setImageResource(R.drawable.img_connect_device_complete)
            if (this.isResetNetwork) {
                binding.imgInitDeviceProgress.setImageResource(R.drawable.img_connect_device_loading)
            } else {
                binding.imgVerifyingNetworkProgress.setImageResource(R.drawable.img_connect_device_loading)
            }
        } else {
            binding.imgConnectWifiProgress.setImageResource(R.drawable.img_verifying_error)
        }
        rotateAnimator1 = null
    }

    /**
     * Moves the bar to 66%, marks verification done and sets the init row to loading.
     */
    internal fun completeStepTwo() {
        stopRotationAnimation(rotateAnimator2)
        binding.imgVerifyingNetworkProgress.rotation = 0f
        onTotalProgressChange(66)
        binding.imgVerifyingNetworkProgress.setImageResource(R.drawable.img_connect_device_complete)
        binding.imgInitDeviceProgress.setImageResource(R.drawable.img_connect_device_loading)
        rotateAnimator2 = null
    }

    /**
     * Reaching 100% switches the tip to the success text. All three step rows and the demo picture
     * are hidden, and the success picture is shown.
     */
    internal fun completeStepThree() {
        stopRotationAnimation(rotateAnimator3)
        binding.imgInitDeviceProgress.rotation = 0f
        binding.imgInitDeviceProgress.setImageResource(R.drawable.img_connect_device_complete)
        rotateAnimator3 = null
        onTotalProgressChange(100)
        binding.llConnectToWifi.visibility = View.GONE
        binding.llVerifyingNetwork.visibility = View.GONE
        binding.llCompletingDeviceInit.visibility = View.GONE
        binding.imgConnectDeviceDemoPic.visibility = View.GONE
        binding.imgConnectDeviceDemoPic.setImageResource(R.drawable.img_connect_device_successful)
        binding.imgConnectDeviceSuccessPic.visibility = View.VISIBLE
    }

    /**
     * The field is cleared first, so the call below always builds a new animator for this stage.
     */
    private fun doStepOne() {
        if (rotateAnimator1 != null) {
            rotateAnimator1 = null
        }
        rotateAnimator1 = startRotationAnimation(binding.imgConnectWifiProgress, rotateAnimator1)
        // Evaluates to null when the host is another activity, and the == true test then treats
        // that as not set.
        val isDeviceConnectNetwork = (activity as? WirelessConnection2Activity)?.isSetDeviceNetwork
        // With the network already set, the hotspot join is skipped. Reset mode goes to step
        // three. Otherwise step two starts and the activity's flag is cleared so a later pass does
        // not skip again.
        if (isDeviceConnectNetwork == true) {
            completeStepOne(true)
            if (this.isResetNetwork) {
                doStepThree()
                completeStepOne(true)
            } else {
                doStepTwo()
                (activity as? WirelessConnection2Activity)?.setDeviceNetworkStatus(false)
            }
        } else {
            executeStepOneThread()
        }
    }

    /**
     * Runs one hotspot join attempt, or gives up once executionCount reaches 2. Giving up marks
     * the Wi-Fi row failed, resets the counter, disconnects with 0 on Huawei devices and 1 on
     * others, saves an error message and moves the activity on.
     */
    internal fun executeStepOneThread() {
        if (executionCount >= 2) {
            showToastMessage("设备连接Wi-Fi失败")
            completeStepOne(false)
            executionCount = 0
            if (DeviceTool.isHuawei()) {
                wifiManager?.disconnect(0)
            } else {
                wifiManager?.disconnect(1)
            }
            // 保存错误信息
            (activity as? WirelessConnection2Activity)?.saveErrorInfo("配网失败，请使用扫码配网")
            (activity as? WirelessConnection2Activity)?.turnNextStep()
            return
        }

        lifecycleScope.launch(Dispatchers.IO) {
            try {
                // Waits two seconds on the IO dispatcher before each attempt.
                delay(2000)
                // The hotspot name is the prefix followed by the activation code, for example
                // "IPCWiFi" + "A1B2" gives "IPCWiFiA1B2".
                val wifiName = SSID_PRE_FIX + activationCode
                connectToWiFi(wifiName) { success, _ ->
                    if (success) {
                        // The result arrives off the main thread, so the view updates and the next
                        // step are posted to Main.
                        lifecycleScope.launch(Dispatchers.Main) {
                            completeStepOne(true)
                            if (isResetNetwork) {
                                doStepThree()
                            } else {
                                doStepTwo()
                            }
                        }
                    } else {
                        // A failure is reported on the connection's own thread; the retry, or the
                        // failed step after the second try, changes views on the main thread.
                        lifecycleScope.launch(Dispatchers.Main) {
                            executionCount++
                            executeStepOneThread()
                        }
                    }
                }
            } catch (e: Exception) {
                Log.e(TAG, "doStepOne error is : ", e)
            }
        }
    }

    /**
     * Joins the hotspot through a new WifiConnectivityManager. The callback may run on the timeout
     * thread, on connectExecutor or in an IO coroutine. A detached fragment fails at once without
     * trying.
     */
    private fun connectToWiFi(ssid: String, callback: (Boolean, String) -> Unit) {
        Log.e(TAG, "ssid is " + ssid)
        if (context == null) {
            callback(false, "context is null")
            Log.e(TAG, "context is null")
            return
        }
        // Shutting the pool down right after scheduling still lets the delayed task run, because
        // delayed tasks run after shutdown by default. The pool's thread then ends once the task
        // runs or is cancelled.
        val scheduler = Executors.newScheduledThreadPool(1)

        // This 60 second timeout reports failure to the callback. doConfigNetwork cancels it once
        // sendWifiConfiguration answers, and a failed connection cancels it as well.
        val timeoutTask = scheduler.schedule({
            callback(false, "连接超时")
            Log.e(TAG, "connectTofter 10 secondsWiFi timeout a")
        }, 60, TimeUnit.SECONDS)
        scheduler.shutdown()

        wifiManager = WifiConnectivityManager(context!!)
        val executor = connectExecutor
        wifiManager?.connectToWifi(
            ssid,
            PASSWORD_DEFAULT,
            executor,
            object : WifiConnectivityManager.WifiConnectionCallback {
                // Configuration work moves to an IO coroutine, keeping connectExecutor's single
                // thread free.
                override fun onConnectionSuccess() {
                    Log.e(TAG, "onConnectionSuccess ")
                    lifecycleScope.launch(Dispatchers.IO) {
                        try {
                            Log.e(TAG, "WiFi connected successfully ssid is$ssid")
                            // The camera is handed the home Wi-Fi typed in step three, not its own
                            // hotspot's name and password.
                            handleWifiConnectionSuccess(ssid, callback, timeoutTask)
                        } catch (e: Exception) {
                            Log.e(TAG, "doConfigNetwork error is : ", e)
                            callback(false, e.toString())
                        }
                    }
                }

                // Cancels without interrupting, since the timeout task has not started running.
                override fun onConnectionFailed(errorMessage: String) {
                    timeoutTask.cancel(false)
                    callback(false, errorMessage)
                    Log.e(TAG, "onConnectionFailed is " + errorMessage)
                }

                // Reports failure with an empty message.
                override fun onConnectionLost() {
                    callback(false, "")
                    Log.e(TAG, "onConnectionLost ")
                }
            })
    }


    /**
     * Reads the gateway of the Wi-Fi the phone is now on and sends the SSID and password to it.
     * The reply cancels the timeout, interrupting it if it is running, and is forwarded to the
     * callback. A thrown exception takes the same path with failure. The hotspot is then dropped
     * once sendWifiConfiguration returns or throws.
     */
    internal fun doConfigNetwork(
        ssid: String,
        password: String,
        callback: (Boolean, String) -> Unit,
        timeoutTask: ScheduledFuture<*>
    ) {
        val lapiUtil = LAPIUtil()

        // Requires the fragment to still be attached, since context!! throws otherwise.
        val gateway = lapiUtil.getConnectedWifiGateway(context!!)

        Log.e(TAG, "doConfigNetwork is " + ssid + ", password is ******, gateway is " + gateway);

        try {
            lapiUtil.sendWifiConfiguration(ssid, password, gateway.toString()) { success, message ->
                timeoutTask.cancel(true)
                callback(success, message)
            }
        } catch (e: Exception) {
            Log.e(TAG, "协程异常: $e");
            timeoutTask.cancel(true)
            callback(false, e.toString())
        }
        // 结束wifi连接
            wifiManager?.disconnect(0)
    }


    /**
     * Spins the verifying icon on Main, then starts a type-1 timer, so a timeout reports failure
     * for this stage, and sends the bind request.
     */
    internal fun doStepTwo() {
        lifecycleScope.launch(Dispatchers.IO) {
            try {
                withContext(Dispatchers.Main) {
                    rotateAnimator2 = startRotationAnimation(binding.imgVerifyingNetworkProgress, rotateAnimator2)
                }
                // 启动3分钟定时器
                mSn = qrCode
                startTimer(1)
                bindDeviceWithShop(this@Wireless2StepFourFragment.mSn)
            } catch (e: Exception) {
                Log.e(TAG, "doStepTwo error is : ", e)
            }
        }
    }

    /**
     * Cancels step two's timer first, so its timeout cannot fire turnFail(1) while step three is
     * running.
     */
    internal fun doStepThree() {
        if (mTimer != null) {
            mTimer!!.cancel()
        }
        lifecycleScope.launch(Dispatchers.IO) {
            try {
                withContext(Dispatchers.Main) {
                    rotateAnimator3 = startRotationAnimation(binding.imgInitDeviceProgress, rotateAnimator3)
                }
                findDeviceStatusInPlatform()
            } catch (e: Exception) {
                Log.e(TAG, "doStepThree error is : ", e)
            }
        }
    }

    /**
     * Can be called from any thread because it posts to Main, and it shows nothing once the
     * fragment is detached.
     */
    internal fun showToastMessage(message: String) {
        lifecycleScope.launch(Dispatchers.Main) {
            if (isAdded && context != null) {
                Toast.makeText(context, message, Toast.LENGTH_SHORT).show()
            }
        }
    }

    /**
     * A detached fragment returns without binding. When isBind is set, naming runs in its own
     * coroutine alongside the bind request. Bind errors are only logged.
     */
    internal fun bindDeviceWithShop(sn: String) {
        Log.d(TAG, "bindDeviceWithShop: sn is " + sn + ",shopId is " + shopId + ",companyId is " + DataCenter.getInstance().companyID)
        cntStep = 6
        if (context == null) {
            return
        }
        lifecycleScope.launch {
            if (isBind) {
                setDeviceName()
            }
            flow<BindSpaceResponse> { requestBindDevice(deviceApi, this@Wireless2StepFourFragment, sn) }
                .catch {
                    Log.e(TAG, "bindDeviceWithShop error is : ", it)
                }
                // Marks the device bound.
                .collect(BindSpaceCollector(this@Wireless2StepFourFragment))
        }
    }

    /**
     * A successful naming response moves the bar to 80%.
     */
    private fun setDeviceName() {
        lifecycleScope.launch {
            flow<EmptyResponse> { setDeviceNameFlow(deviceApi, this@Wireless2StepFourFragment) }
                .catch {
                    Log.e(TAG, "setDeviceName error is : ", it)
                }
                .next {
                    Log.e(TAG, "设置设备昵称: " + it.toString());
                    onTotalProgressChange(80)
                }
        }
    }


    /**
     * Sends one status request at once, then starts a type-2 timer that keeps polling and fails
     * this stage after 180 seconds.
     */
    private fun findDeviceStatusInPlatform() {
        Log.d(TAG, "findDeviceStatusInPlatform: ")
        cntStep = 8
        if (context == null) {
            return
        }
        TextUtils.isEmpty(mSn)
        mSn = qrCode
        requestDeviceStatus()
        // 启动3分钟定时器
        startTimer(2)
    }

    /**
     * The timer ticks every second, starting immediately. Ticks 1 to 180 each lower timeLimit and,
     * for types other than 0, launch a status request. The 181st tick, about 180 seconds after
     * start, cancels the timer and calls turnFail(type) on Main. Type 0 never polls.
     */
    private fun startTimer(type: Int = 0) {
        // 等待上报设备状态超时时间：180s
        var timeLimit = 180
        // 创建定时器对象
        mTimer = Timer()
        // 创建定时器会话
        mTimer!!.schedule(object : TimerTask() {
            override fun run() {
                if (timeLimit > 0) {
                    timeLimit--
                    lifecycleScope.launch(Dispatchers.Main) {
                        if (type != 0) {
                            requestDeviceStatus()
                        }
                    }
                } else {
                    // 定时器执行完毕需要执行的操作
                    mTimer?.cancel()
                    lifecycleScope.launch(Dispatchers.Main) {
                        turnFail(type)
                    }
                }
            }
        }, 0, 1000)
    }

    /**
     * Several polls can be in flight at once. The one that finds the camera online finishes step
     * three and cancels the polling timer.
     */
    internal fun requestDeviceStatus() {
        Log.d(TAG, "requestDeviceStatus: ")
        // Each call starts its own collection. With the timer polling every second, responses can
        // arrive in any order.
        lifecycleScope.launch {
            flow<DeviceStatusInPlatformResponse> { requestDeviceStatusFlow(deviceApi, this@Wireless2StepFourFragment) }
                .catch {
                    Log.e(TAG, "requestDeviceStatus error is : ", it)
                    DeviceStatusErrorLogger(this@Wireless2StepFourFragment).invoke(this, it)
                }
                // Step three is done once the platform sees the camera online.
                .collect(DeviceStatusCollector(this@Wireless2StepFourFragment))
        }
    }

    /**
     * Does nothing once the fragment is detached. Type 0 only marks the Wi-Fi row failed. Type 1
     * marks verification failed and moves on. Type 2 marks init failed, saves an offline error and
     * moves on. Other values change nothing.
     */
    internal fun turnFail(type: Int = 0) {
        if (context == null) {
            return
        }
        Log.d(TAG, "turnFail: " + type)
        if (type == 0) {
                     stopRotationAnimation(rotateAnimator1)
                     rotateAnimator1 = null
                     binding.imgConnectWifiProgress.setImageResource(R.drawable.img_verifying_error)
        } else if (type == 1) {
                     stopRotationAnimation(rotateAnimator2)
                     rotateAnimator2 = null
                     binding.imgVerifyingNetworkProgress.setImageResource(R.drawable.img_verifying_error)
                     (activity as? WirelessConnection2Activity)?.turnNextStep()
        } else if (type == 2) {
                        stopRotationAnimation(rotateAnimator3)
                        rotateAnimator3 = null
                        binding.imgInitDeviceProgress.setImageResource(R.drawable.img_verifying_error)
                        (activity as? WirelessConnection2Activity)?.saveErrorInfo("findDeviceStatusInPlatform fail.device is offline")
                        (activity as? WirelessConnection2Activity)?.turnNextStep()
        }
    }

    private fun initOnclickListener() {

    }

    companion object {
        private const val TAG = "StepFourFragment"
        /**
         * Put in front of the activation code to form the hotspot name.
         */
        private const val SSID_PRE_FIX = "IPCWiFi"
        /**
         * The same password is passed for every hotspot join attempt.
         */
        private const val PASSWORD_DEFAULT = "12345678"
        // One thread for the connection callbacks of every attempt.
        private val connectExecutor = Executors.newSingleThreadExecutor()
    }
}
