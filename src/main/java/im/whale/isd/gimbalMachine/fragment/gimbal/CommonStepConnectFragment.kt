/*
 * Connects a camera device step by step from a fragment. It first scans the local network through
 * the SDK discover context for the device whose strQRCode matches qrCode, then runs a chain of
 * platform requests and device writes; each step method records its number in cntStep before doing
 * anything else. A match from the scan goes straight to findDeviceAvailable, and
 * writeConfigToDevice ends by calling reportDefaultConfig; the other hand-offs go through the
 * collectors and handlers each step passes itself to. Network steps run as flows on Dispatchers.IO
 * inside lifecycleScope. A failure shows the error view through turnFail, and the retry button
 * reruns the step that cntStep names. The last step polls the device's platform status from a
 * java.util.Timer, which onStop cancels.
 */
package im.whale.isd.gimbalMachine.fragment.gimbal

import android.os.Bundle
import android.util.Log
import android.view.View
import androidx.lifecycle.lifecycleScope
import com.bumptech.glide.Glide
import com.jaltatia.sdk.tpopensdk.TPOpenSDK
import com.jaltatia.sdk.tpopensdk.TPSDKContext
import com.jaltatia.sdk.tpopensdk.bean.IPCDeviceDefines
import com.jaltatia.sdk.tpopensdk.openctx.IPCDevice
import com.jaltatia.sdk.tpopensdk.openctx.IPCDeviceContext
import com.jaltatia.sdk.tpopensdk.openctx.IPCDiscoverContext
import com.jaltatia.sdk.tpopensdk.openctx.IPCReqData
import com.tellalor.base.utils.HandlerUtils
import im.whale.device.DeviceConfig
import im.whale.isd.R
import im.whale.isd.common.MoshiManager
import im.whale.isd.common.base.BFragment
import im.whale.isd.common.config.WIConfigCenter
import im.whale.isd.common.ext.next
import im.whale.isd.common.ext.injectMosApi
import im.whale.isd.common.track.AnalyticsHelper
import im.whale.isd.databinding.FragmentCommonStepConnnectBinding
import im.whale.isd.gimbalMachine.activity.CommonConnectionActivity
import im.whale.isd.gimbalMachine.activity.WiredConnectionActivity
import im.whale.isd.gimbalMachine.activity.WirelessConnectionActivity
import im.whale.isd.gimbalMachine.api.DeviceApi
import im.whale.isd.gimbalMachine.bean.AudioParam
import im.whale.isd.gimbalMachine.bean.DeviceDetailConfig
import im.whale.isd.gimbalMachine.bean.ReportDeviceAdvanceBean
import im.whale.isd.gimbalMachine.bean.ReportDeviceNetBean
import im.whale.isd.gimbalMachine.bean.VideoParam
import im.whale.isd.web.WebCallPhoneDialog
import java.util.Timer
import im.whale.isd.gimbalMachine.api.EmptyResponse
import im.whale.isd.gimbalMachine.bean.AvpDefaultConfig
import im.whale.isd.gimbalMachine.bean.BindSpaceResponse
import im.whale.isd.gimbalMachine.bean.CreateAvpResponse
import im.whale.isd.gimbalMachine.bean.DeviceStatusInPlatformResponse
import im.whale.isd.gimbalMachine.bean.FindDeviceStatusResponse
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.onCompletion

/**
 * type chooses which host activity receives the scanned device and is told to advance, and qrCode
 * is compared with each scanned device's strQRCode.
 */
class CommonStepConnectFragment (
    val type: String,
    val mSDKCtx: TPSDKContext,
    val qrCode: String = "",
    val shopId: String = ""
) : BFragment<FragmentCommonStepConnnectBinding>() {
    /**
     * Both contexts are lateinit and are set by initSDK in onViewCreated, so scanDevice must not
     * run before that or the access throws UninitializedPropertyAccessException.
     */
    private lateinit var mDiscoverCtx: IPCDiscoverContext
    private lateinit var mDevCtx: IPCDeviceContext
    var dev: IPCDevice? = null

    private val deviceApi by injectMosApi<DeviceApi>()

    /**
     * Android recreates fragments through the no-argument constructor, so after recreation type,
     * qrCode and shopId are empty and only the SDK singleton's context is kept.
     */
    constructor() : this("", TPOpenSDK.getInstance().sdkContext)

    override fun initData() {

    }

    override fun initView() {

    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // initSDK has to run before scanDevice, which reads mDiscoverCtx straight away.
        initSDK()
        initOnclickListener()

        context?.let {
            Glide.with(it).load(R.drawable.gif_device_connect_loading_1).into(binding.ivGif)
        }

        scanDevice()
    }

    private fun initSDK() {
        mDiscoverCtx = mSDKCtx.discoverCtx
        mDevCtx = mSDKCtx.devCtx
    }

    private fun initOnclickListener() {
        binding.tvProgressExtraFail.setOnClickListener {
            // The phone number comes from the config center with a built-in fallback, and the
            // dialog is shown on childFragmentManager so it belongs to this fragment.
            WebCallPhoneDialog().apply {
                phoneNum = WIConfigCenter.getString("phone_num", "4000000000")
            }.show(childFragmentManager, "phoneDialog")
        }

        binding.tvNextStepRetry.setOnClickListener {
            // The loading view is restored first, and then the step saved in cntStep runs again;
            // for example, a failure while binding leaves cntStep at 6, so retry calls
            // bindDeviceWithShop(mSn). Step 3 does nothing when devInfo is null.
            turnBack()

            when (cntStep) {
                1 -> scanDevice()
                2 -> findDeviceAvailable()
                3 -> devInfo?.let { writeConfigToDevice(it, mSn) }
                4 -> reqCreateAvp(mSn)
                5 -> writeSpToDevice(mGbId)
                6 -> bindDeviceWithShop(mSn)
                7 -> reportDefaultConfig(mSn)
                8 -> findDeviceStatusInPlatform()
            }
        }
    }

    // 1. 扫描设备
    private var cntStep = 1
    var devInfo: IPCDeviceDefines.IPCDevInfo? = null
    /**
     * Asks the discover context for the scanned device list and hands the first device whose QR
     * code matches to devInfo and the host activity.
     */
    private fun scanDevice() {
        Log.d(TAG, "scanDevice: ")
        cntStep = 1
        // A null context means the fragment is detached, so binding and activity cannot be used;
        // every step checks this first.
        if (context == null) return
        mDiscoverCtx.reqScannedList({ response ->
            HandlerUtils.getMainHandler().post {
                if (response.mError == 0) {
                    (response as IPCReqData<ArrayList<IPCDeviceDefines.IPCDevInfo>>).mData.forEach {
                        if (it.strQRCode == qrCode) {
                            // The else branch covers TYPE_COMMON and any other value, including
                            // the empty type from the no-argument constructor.
                            when (type) {
                                TYPE_WIRED -> (activity as? WiredConnectionActivity)?.mDevice = it
                                TYPE_WIRELESS -> (activity as? WirelessConnectionActivity)?.mDevice = it
                                else -> (activity as? CommonConnectionActivity)?.mDevice = it
                            }

                            devInfo = it
                            binding.progressBar.progress += 10
                            findDeviceAvailable()
                            return@post
                        }
                    }

                    // Reached only when nothing matched; on a first scan devInfo is still null
                    // here, so an empty or non-matching list fails.
                    if (devInfo == null) {
                        turnFail()
                    }
                } else {
                    turnFail()
                }
            }

            0
        }, 5000, "0.0.0.0")
    }

    // 2.1 查找云端设备是否可用
    private fun findDeviceAvailable() {
        // Step 2 asks the platform, through requestFindDeviceStatus, whether the device is
        // available, and FindDeviceStatusCollector handles the answer.
        Log.d(TAG, "findDeviceAvailable: ")
        cntStep = 2
        if (context == null) return
        lifecycleScope.launch {
            flow<FindDeviceStatusResponse> {
                // The flow's own collector is passed in, so the helper emits its responses into
                // this flow.
                requestFindDeviceStatus(this, deviceApi)
            }.flowOn(Dispatchers.IO)
                .onCompletion {
                    Log.d(TAG, "onCompletion: ${it}")
                }
                .catch {
                    Log.d(TAG, "catch: ${it}")
                    // catch only sees upstream errors, so an exception thrown inside the collector
                    // does not reach onFindDeviceAvailableError; cancellation from lifecycleScope
                    // ending is dropped on purpose.
                    if (it is CancellationException) return@catch
                    onFindDeviceAvailableError(it)
                }
                .collect(FindDeviceStatusCollector(this@CommonStepConnectFragment))
        }
    }

    // 2.2 向设备写入配置
    internal var mPDevice: Long = -1L // 设备登录句柄
    internal var firstSuccess = false
    /**
     * Step 3 activates the device, logs in, writes two video stream settings and the flip setting,
     * and stops at the first call that does not return 0.
     */
    internal fun writeConfigToDevice(device: IPCDeviceDefines.IPCDevInfo, sn:String) {
        Log.d(TAG, "writeConfigToDevice: ")
        cntStep = 3
        if (context == null) return
        // Activation has to succeed, returning 0, before login is tried.
        if (setDefaultPsw(device) != 0L) {
            turnFail()
            return
        }

        // The login result is kept in mPDevice, which stays -1 until this point, and is then
        // passed to setVideo and setFlip.
        mPDevice = DeviceConfig.login(
            1,
            device.strAddress,
            device.httpPort,
            "admin",
            "<DEVICE_PASSWORD>"
        )

        // The first stream is 1920 by 1080 and the second 640 by 480; the 15, 512, 256 and 5
        // values here appear again in the report that reportDefaultConfig builds.
        val res1 = DeviceConfig.setVideo(
            mPDevice,
            DeviceConfig.VideoConfigStruct(
                2,
                1920,
                1080,
                2,
                512,
                15,
                5
            ),
            DeviceConfig.VideoConfigStruct(
                1,
                640,
                480,
                2,
                256,
                15,
                5
            )
        )

        if (res1 != 0) {
            turnFail()
            return
        }

        val res2 =  DeviceConfig.setFlip(
            mPDevice,
            0
        )

        if (res2 != 0) {
            turnFail()
            return
        }

        binding.progressBar.progress += 10

        // This jumps straight to step 7 and does not pass through steps 4 to 6.
        reportDefaultConfig(sn)
    }

    /**
     * Activates the device with the same credentials that login uses later and returns the SDK
     * result, where 0 means success.
     */
    private fun setDefaultPsw(device: IPCDeviceDefines.IPCDevInfo): Long {
        return DeviceConfig.activate(
            1,
            device.strAddress,
            device.httpPort,
            "admin",
            "<DEVICE_PASSWORD>"
        )
    }

    // 3.1 创建链路信息
    internal var mSn = ""
    /**
     * Retry passes mSn to steps 3, 4, 6 and 7 and mGbId to step 5, so both must hold the current
     * device's values before a retry.
     */
    internal var mGbId = ""
    /**
     * Step 4 asks the platform to create the link for sn, and ReqCreateAvpCollector takes the
     * response.
     */
    internal fun reqCreateAvp(sn:String) {
        Log.d(TAG, "reqCreateAvp: ")
        cntStep = 4
        if (context == null) return
        lifecycleScope.launch {
            flow<CreateAvpResponse> {
                requestCreateAvp(deviceApi, sn, this@CommonStepConnectFragment)
            }.flowOn(Dispatchers.IO)
                .onCompletion {
                    Log.d(TAG, "onCompletion: ${it}")
                }
                .catch {
                    Log.d(TAG, "catch: ${it}")
                    if (it is CancellationException) return@catch
                    onRequestError(it)
                    // The toast handler gets the flow collector and the error after onRequestError
                    // has already run.
                    ReqCreateAvpToastHandler(this@CommonStepConnectFragment).handle(this, it)
                }
                .collect(ReqCreateAvpCollector(this@CommonStepConnectFragment))
        }
    }

    // 3.2向视频控制模块写入SP
    internal fun writeSpToDevice(gbId:String) {
        // Step 5 loads the default link configuration from the platform before it is written to
        // the device for gbId.
        Log.d(TAG, "writeSpToDevice: ")
        cntStep = 5
        if (context == null) return
        lifecycleScope.launch {
            flow<AvpDefaultConfig> {
                requestAvpDefaultConfig(deviceApi)
            }.flowOn(Dispatchers.IO)
                .onCompletion {
                    Log.d(TAG, "onCompletion: ${it}")
                }
                .catch {
                    Log.d(TAG, "catch: ${it}")
                    if (it is CancellationException) return@catch
                    handleRequestError(it)
                    WriteSpErrorHandler(this@CommonStepConnectFragment).handle(it)
                }
                // Writes the platform's GB28181 address and password for gbId to the device.
                .collect(DeviceConfigCollector(this@CommonStepConnectFragment, gbId))
        }
    }

    // 4 绑定云端设备与店铺
    internal fun bindDeviceWithShop(sn:String) {
        // Step 6 binds the platform device for sn, and each response goes to onBindSpaceResponse.
        Log.d(TAG, "bindDeviceWithShop: ")
        cntStep = 6
        if (context == null) return
        lifecycleScope.launch {
            flow<BindSpaceResponse> {
                requestBindDeviceWithShop(this, deviceApi, sn)
            }.flowOn(Dispatchers.IO)
                .onCompletion {
                    Log.d(TAG, "onCompletion: ${it}")
                }
                .catch {
                    Log.d(TAG, "catch: ${it}")
                    if (it is CancellationException) return@catch
                    // Errors other than cancellation go to onBindFailed.
                    onBindFailed(it)
                }
                .collect { onBindSpaceResponse(it) }
        }
    }

    // 5 上报默认配置
    private fun reportDefaultConfig(sn:String) {
        // Step 7 sends the device address and the default stream and audio settings to the
        // platform as two JSON strings.
        Log.d(TAG, "reportDefaultConfig: ")
        cntStep = 7
        if (context == null) return
        // The address comes from devInfo and is null if no device was matched.
        val deviceNetBean = ReportDeviceNetBean(
            devInfo?.strAddress
        )
        val deviceAdvanceBean = ReportDeviceAdvanceBean(
            "none",
            VideoParam(
                DeviceDetailConfig(
                    "1920*1080",
                    "H265",
                    15,
                    "variable",
                    512,
                    5
                ),
                DeviceDetailConfig(
                    "640*480",
                    "H264",
                    15,
                    "variable",
                    256,
                    5
                )
            ),
            AudioParam(
                80,
                100
            )
        )
        // Both beans are turned into JSON on the calling thread; only the request itself runs on
        // Dispatchers.IO.
        val moshi = MoshiManager.getInstance()
        val netConfig = moshi.adapter(ReportDeviceNetBean::class.java).toJson(deviceNetBean)
        val advancedConfig = moshi.adapter(ReportDeviceAdvanceBean::class.java).toJson(deviceAdvanceBean)

        lifecycleScope.launch {
            flow<EmptyResponse> {
                // Everything ReportDefaultConfigRequestFlow emits is passed on into this flow, so
                // onCompletion and catch below cover it too.
                ReportDefaultConfigRequestFlow(deviceApi, sn, netConfig, advancedConfig).collect(this)
            }.flowOn(Dispatchers.IO)
                .onCompletion {
                    Log.d(TAG, "onCompletion: ${it}")
                }
                .catch {
                    Log.d(TAG, "catch: ${it}")
                    if (it is CancellationException) return@catch
                    // Failures here go only to the toast handler and do not call turnFail
                    // directly.
                    ReportDefaultConfigToastHandler(this@CommonStepConnectFragment).handle(this, it)
                }
                .collect(ReportDefaultConfigCollector(this@CommonStepConnectFragment, sn))
        }
    }

    // 6 轮询获取绑定设备当前状态
    internal fun findDeviceStatusInPlatform() {
        Log.d(TAG, "findDeviceStatusInPlatform: ")
        cntStep = 8
        if (context == null) return
        // One request goes out immediately, so the first status check does not wait for the timer.
        requestDeviceStatus()

        startTimer()
    }

    internal fun requestDeviceStatus() {
        // Launches a single status query each time it is called; the countdown task started in
        // startTimer can call it again on later ticks.
        Log.d(TAG, "requestDeviceStatus: ")
        lifecycleScope.launch {
            flow<DeviceStatusInPlatformResponse> {
                requestDeviceStatus(deviceApi, this@CommonStepConnectFragment)
            }.flowOn(Dispatchers.IO)
                .onCompletion {
                    Log.d(TAG, "onCompletion: ${it}")
                }
                .catch {
                    // Every error, cancellation included, is only logged, so one failed poll does
                    // not change the view.
                    Log.d(TAG, "catch: ${it}")
                }
                // Moves on once the platform reports the device online.
                .collect { onDeviceStatus(it) }
        }
    }

    /**
     * Counts down from 300 once per second starting immediately, so turnFail runs about five
     * minutes later, polling the device status on the way.
     */
    private fun startTimer() {
        //倒计时
        val remainSecond = Ref.IntRef().apply { element = 60 * 5 }
        // The counter is boxed in an IntRef so that CountdownTask can lower the same value on
        // every run, starting from 300. java.util.Timer runs its task on a background thread, and
        // schedule with delay 0 and period 1000 starts it immediately.
        mTimer = Timer()
        // Polls the device status every third second; turnFail at zero.
        mTimer?.schedule(CountdownTask(remainSecond, this), 0, 1000)
    }

    /**
     * The analytics event is always sent, but an activity is only advanced when type and the host
     * activity class match. Unlike the else branch in scanDevice, an empty or unknown type matches
     * nothing here.
     */
    fun turnToNext() {
        AnalyticsHelper.trackEvent("tp-link-add-device-success")
        when (type) {
            TYPE_WIRED -> (activity as? WiredConnectionActivity)?.turnNextStep()
            TYPE_WIRELESS -> (activity as? WirelessConnectionActivity)?.turnNextStep()
            TYPE_COMMON ->  (activity as? CommonConnectionActivity)?.turnNextStep()
        }
    }

    /**
     * Holds the timer started most recently, so that onStop can cancel it.
     */
    internal var mTimer: Timer? = null
    /**
     * Swaps the loading animation for the error image and shows the failure group, which holds
     * retry and the phone link; it does nothing once the fragment is detached.
     */
    fun turnFail() {
        if (context == null) return
        Log.d(TAG, "turnFail: ")
        context?.let {
            Glide.with(it).load(R.mipmap.ic_device_error).into(binding.ivGif)
        }
        binding.group1.visibility = View.GONE
        binding.group2.visibility = View.VISIBLE
    }

    /**
     * Undoes turnFail by showing the loading animation and the progress group again before a
     * retry.
     */
    private fun turnBack() {
        context?.let {
            Glide.with(it).load(R.drawable.gif_device_connect_loading_1).into(binding.ivGif)
        }
        binding.group1.visibility = View.VISIBLE
        binding.group2.visibility = View.GONE
    }

    override fun onStop() {
        super.onStop()

        // A cancelled Timer cannot be used again; polling starts again only when startTimer
        // creates a new one.
        mTimer?.cancel()
    }

    companion object {
        const val TAG = "DeviceConnectFragment"

        /**
         * These values of type decide which connection activity scanDevice and turnToNext cast the
         * host activity to.
         */
        const val TYPE_COMMON = "common"
        const val TYPE_WIRED = "wired"
        const val TYPE_WIRELESS = "wireless"
    }
}
