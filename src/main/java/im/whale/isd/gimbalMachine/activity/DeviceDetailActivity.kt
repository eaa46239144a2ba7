/*
 * Shows one camera device's detail screen: it reads the device identity from the intent, loads
 * basic and advanced data from the platform, then finds the device on the local network by QR code
 * and logs in to it twice. The DeviceConfig login gives a numeric handle used to read and write
 * video, flip and volume. The IPC SDK login gives mDev, used for SD card info and formatting.
 * Shared state sits in deviceAdvanceBean and deviceNetBean: the platform fills them, values read
 * from the device overwrite them, and reReportConfig sends them back. Three fragments in a fixed
 * list are swapped in one container as numbered steps, and the title follows the step.
 */
package im.whale.isd.gimbalMachine.activity

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.util.Log
import android.view.KeyEvent
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentTransaction
import androidx.lifecycle.lifecycleScope
import com.jaltatia.sdk.tpopensdk.TPOpenSDK
import com.jaltatia.sdk.tpopensdk.TPSDKContext
import com.jaltatia.sdk.tpopensdk.bean.IPCDeviceDefines
import com.jaltatia.sdk.tpopensdk.openctx.IPCDevice
import com.jaltatia.sdk.tpopensdk.openctx.IPCDeviceContext
import com.jaltatia.sdk.tpopensdk.openctx.IPCReqData
import com.tellalor.base.utils.HandlerUtils
import com.tellalor.base.utils.ToastUtil
import im.whale.device.DeviceConfig
import im.whale.isd.R
import im.whale.isd.common.MoshiManager
import im.whale.isd.common.base.BActivity
import im.whale.isd.common.ext.injectMosApi
import im.whale.isd.common.ext.next
import im.whale.isd.common.ext.requestFlow
import im.whale.isd.common.utils.VideoDeviceBeanUtils
import im.whale.isd.databinding.ActivityDeviceDetailBinding
import im.whale.isd.gimbalMachine.api.DeviceApi
import im.whale.isd.gimbalMachine.bean.DeviceDetailConfig
import im.whale.isd.gimbalMachine.bean.QueryDeviceDetailResponse
import im.whale.isd.gimbalMachine.bean.ReportDeviceAdvanceBean
import im.whale.isd.gimbalMachine.bean.ReportDeviceNetBean
import im.whale.isd.gimbalMachine.bean.VideoParam
import im.whale.isd.gimbalMachine.fragment.gimbal.DeviceDetailFragment
import im.whale.isd.gimbalMachine.fragment.gimbal.DeviceDetailSettingFragment
import im.whale.isd.gimbalMachine.fragment.gimbal.DeviceVideoSettingFragment
import im.whale.isd.gimbalMachine.utils.DeviceMenusUtils
import im.whale.isd.videoDevice.ui.VideoInspectionSingleScreenActivity
import im.whale.isd.videoShop.bean.VideoDeviceBean
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.onCompletion
import im.whale.isd.gimbalMachine.api.EmptyResponse
import im.whale.isd.gimbalMachine.bean.DeviceInfo
import im.whale.isd.gimbalMachine.bean.QueryDeviceBasicResponse

class DeviceDetailActivity : BActivity<ActivityDeviceDetailBinding>() {

    companion object {

        /**
         * Intent extra keys; startActivity writes them and init reads them back with the same
         * names.
         */
        const val IPC_QRCODE = "ipc_qrcode"
        const val IPC_SN = "ipc_sn"
        const val IPC_SHOP_NAME = "ipc_shop_name"
        const val IPC_SP_NAME = "ipc_sp_name"
        const val IPC_PRODUCT_NAME = "ipc_product_name"
        const val IPC_SHOP_ID = "ipc_shop_id"

        /**
         * JvmOverloads lets Java callers pass only the leading arguments, with the Kotlin defaults
         * filling the rest.
         */
        @JvmStatic
        @JvmOverloads
        fun startActivity(
            activity: Activity, qrCode: String = "", sn: String = "PTW102329000BD95BF0",
            shopName: String = "", spName: String = "", productName: String = "", shopId: String = ""
        ) {
            val intent = Intent(activity, DeviceDetailActivity::class.java)
            intent.putExtra(IPC_QRCODE, qrCode)
            intent.putExtra(IPC_SN, sn)
            intent.putExtra(IPC_SHOP_NAME, shopName)
            intent.putExtra(IPC_SP_NAME, spName)
            intent.putExtra(IPC_PRODUCT_NAME, productName)
            intent.putExtra(IPC_SHOP_ID, shopId)
            activity.startActivity(intent)
        }

        private const val TAG: String = "DeviceDetailActivity"

    }

    /**
     * Fixed order, built once in initFragments: index 0 is the detail page, 1 the settings page, 2
     * the video settings page; other methods cast by these positions.
     */
    lateinit var fragments: MutableList<Fragment>

    var qrCode: String = ""
    internal var mSn: String = ""
    var shopName: String = ""
    private var spName: String = ""
    private var productName: String = ""
    var shopId: String = ""

    /**
     * Advanced settings shown and edited by the fragments; updateInfo overwrites its video, flip
     * and volume fields with device values, and the write methods read from it.
     */
    var deviceAdvanceBean: ReportDeviceAdvanceBean? = null
    var deviceNetBean: ReportDeviceNetBean? = null

    var isDeviceOnline = false // 设备是否在线

    var isSDCardOnline = false // SD卡是否在线

    private lateinit var mDev: IPCDevice // IPCSDK: 设备对象

    private lateinit var mDevCtx: IPCDeviceContext // IPCSDK: 设备管理上下文

    private lateinit var mSDKCtx: TPSDKContext // IPCSDK: SDK上下文

    private lateinit var mSupportFragmentManager: FragmentManager

    private lateinit var mTransaction: FragmentTransaction
    var sdInfo: IPCDeviceDefines.IPCStorageInfo? = null

    var seniorSettingBean: QueryDeviceDetailResponse? = null

    /**
     * One-based step number, so 1 means fragments[0], which initFragments already shows.
     */
    internal var currentFragmentIndex = 1
    /**
     * Stays -1 until loginDevice succeeds; the write methods return false while it is negative.
     */
    private var mPDevice: Long = -1 // IPCDeviceLib: 登录设备后返回的句柄

    private val deviceApi: DeviceApi by injectMosApi() // 设备接口

    /**
     * Extras are read first because initFragments passes qrCode, mSn and the names to the detail
     * fragment's constructor, and initSDK must come before reqDeviceDetail because later calls use
     * mDevCtx.
     */
    override fun init(savedInstanceState: Bundle?) {
        qrCode = intent.getStringExtra(IPC_QRCODE).orEmpty()
        mSn = intent.getStringExtra(IPC_SN).orEmpty()
        shopName = intent.getStringExtra(IPC_SHOP_NAME).orEmpty()
        spName = intent.getStringExtra(IPC_SP_NAME).orEmpty()
        productName = intent.getStringExtra(IPC_PRODUCT_NAME).orEmpty()
        shopId = intent.getStringExtra(IPC_SHOP_ID).orEmpty()
        initFragments()
        initOnclickListener()
        initSDK()
        // The loading dialog is closed by whichever request path ends first, on success or
        // failure.
        showLoadingDialog()
        reqDeviceDetail()
    }

    /**
     * 初始化SDK
     */
    private fun initSDK() {
        // devCtx and discoverCtx are later taken from this context, so mSDKCtx must be set before
        // tryConnectDevice or loginDevice run.
        mSDKCtx = TPOpenSDK.getInstance().sdkContext
        mSDKCtx.appReqStart(true, null)
        // 获取IPCSDK 管理上下文
        mDevCtx = mSDKCtx.devCtx

    }



    /**
     * 获取设备详情
     */
    private fun reqDeviceDetail() {
        // Both requests start at once on lifecycleScope; neither waits for the other.
        requestBasicInfo()
        requestSeniorInfo()
    }

    /**
     * 请求基本信息
     */
    private fun requestBasicInfo() {
        lifecycleScope.launch {
            // A failure here only closes the loading dialog, so the collector, and with it the LAN
            // connection attempt, never runs.
            flow<QueryDeviceBasicResponse> { RequestBasicInfoRequest(deviceApi, this@DeviceDetailActivity)(this) }
                .catch {
                    dismissLoadingDialog()
                }
                // Keeps the device's QR code, then tries the LAN connection.
                .collect(RequestBasicInfoCollector(this@DeviceDetailActivity))
        }
    }

    /**
     * 请求高级信息
     */
    internal fun requestSeniorInfo() {
        lifecycleScope.launch {
            // onCompletion sits before catch, so the dialog closes after both success and failure;
            // the empty catch then swallows the error so nothing is collected.
            flow<QueryDeviceDetailResponse> { DeviceDetailSeniorInfoRequestFlow(deviceApi, this@DeviceDetailActivity).emit(this) }
                .onCompletion { dismissLoadingDialog() }
                .catch { }
                // Keeps the settings and shows them on the settings tab.
                .collect(DeviceDetailSeniorInfoCollector(this@DeviceDetailActivity))
        }
    }

    /**
     * 尝试连接设备
     */
    internal fun tryConnect() {
        lifecycleScope.launch {
            // Whatever the response code, tryConnectDevice runs. Only a failed flow stops it.
            // The device's network and settings from the platform, then the LAN connection.
            flow<DeviceInfo> { TryConnectFlow(deviceApi, this@DeviceDetailActivity).collect(this) }
                .catch { TryConnectErrorHandler(this@DeviceDetailActivity).handle(this, it) }
                .next {
                    // The collector runs first so the beans it keeps exist before the default
                    // video parameters are merged in.
                    TryConnectDeviceInfoCollector(this@DeviceDetailActivity).emit(it)
                    // Fills in default streams only when the bean exists but has no videoParam:
                    // main H264 1920*1080 at 15 fps, 512 constant, sub H264 640*480 at 15 fps, 128
                    // constant, both quality 5; a null bean stays null.
                    deviceAdvanceBean = deviceAdvanceBean?.run { copy(
                        videoParam = videoParam ?: VideoParam(
                            main = DeviceDetailConfig(
                                encode = "H264",
                                resolution = "1920*1080",
                                fps = 15,
                                bitrateType = "constant",
                                bitrateLimit = 512,
                                pictureQuality = 5
                            ),
                            sub = DeviceDetailConfig(
                                encode = "H264",
                                resolution = "640*480",
                                fps = 15,
                                bitrateType = "constant",
                                bitrateLimit = 128,
                                pictureQuality = 5
                            )
                        )
                    ) }
                    // The settings page is made configurable only when an advanced bean exists.
                    deviceAdvanceBean?.let { bean ->
                        val fragment =
                            fragments[1] as? DeviceDetailSettingFragment
                        fragment?.turnConfigurableState()
                    }
                }
        }
    }


    private fun initOnclickListener() {
        // The back arrow steps back a page and closes the screen only from the first page; the
        // close icon always finishes.
        binding.titleBar.ivLeftIcon.setOnClickListener {
            turnPreviousStep()
        }
        binding.titleBar.ivTopRightMenuClose.setOnClickListener {
            finish()
        }
        binding.titleBar.ivTopRightMenuMore.setOnClickListener {
            //右侧更多按钮
            DeviceMenusUtils.showMenus(this)
        }
    }

    /**
     * 初始化Fragments
     */
    private fun initFragments() {
        fragments = mutableListOf()
        mSupportFragmentManager = supportFragmentManager
        // Only the detail fragment is added now; the other two are created up front and swapped in
        // later by replaceFragmentByStep.
        mTransaction = mSupportFragmentManager.beginTransaction()
        val fragment1 = DeviceDetailFragment(qrCode, mSn, shopName, spName, productName)
        mTransaction.add(R.id.fragment, fragment1)
        fragments.add(fragment1)
        val fragment2 = DeviceDetailSettingFragment()
        fragments.add(fragment2)

        val fragment3 = DeviceVideoSettingFragment()
        fragments.add(fragment3)
        mTransaction.commit()
        setTitle(getString(R.string.manage_device_device_detail))
    }

    /**
     * 尝试连接设备
     */
    internal fun tryConnectDevice() {
        // When discoverCtx is null no scan is made and no callback fires.
        mSDKCtx.discoverCtx?.let {
            it.reqScannedList(
                { reqData ->
                    HandlerUtils.getMainHandler().post({
                        if (isDestroyed) return@post
                        if (reqData.mError != 0) {
                            // 请求异常
                            dismissLoadingDialog()
                            return@post
                        }
                        @Suppress("UNCHECKED_CAST")
                        val devices = (reqData as IPCReqData<ArrayList<IPCDeviceDefines.IPCDevInfo>>).mData
                        // Picks the first scanned device whose QR code equals qrCode; if none
                        // match, the user is told the phone is not on the same network.
                        for (i in devices.indices) {
                            Log.d(TAG, "tryConnectDevice: ${devices[i].strQRCode}")
                            if (devices[i].strQRCode == qrCode) {
                                Log.d(TAG, "tryConnectDevice: 找到设备")
                                loginDevice(devices[i])
                                return@post
                            }
                        }
                        ToastUtil.toastMsg(getString(R.string.not_same_network_reminder))
                        dismissLoadingDialog()
                    })
                    0
                }, 5000, "0.0.0.0"
            )
        }
    }

    /**
     * 登录设备
     */
    private fun loginDevice(device: IPCDeviceDefines.IPCDevInfo) {
        Log.d(TAG, "loginDevice: 开始连接设备")
        // First login, through DeviceConfig: the returned handle is needed by updateInfo and the
        // write methods.
        mPDevice = DeviceConfig.login(
            1,
            device.strAddress,
            device.httpPort,
            "admin",
            "DEVICE_PASSWORD_PLACEHOLDER"
        )
        // Zero or a negative handle counts as failure and stops here, before the IPC SDK login is
        // tried.
        if (mPDevice <= 0) {
            dismissLoadingDialog()
            return
        }
        isDeviceOnline = true

        // Reads the live video, flip and volume settings and then reports them, so this must
        // follow the handle assignment.
        updateInfo()

        val fragment =
            fragments[0] as? DeviceDetailFragment
        fragment?.turnConfigurableState()

        // 连接设备
        mDev = IPCDevice(mDevCtx.initDev(device.strAddress, device.httpPort))
        // Login and connect are chained: SD info is requested only after both report mError 0.
        mDevCtx.reqLogin(mDev, "DEVICE_PASSWORD_PLACEHOLDER") login@{ logindev ->
            if (logindev.mError == 0) {
                mDevCtx.reqConnectDev(mDev) connect@{
                    if (it.mError == 0) {
                        Log.d(TAG, "loginDevice: 连接成功")
                        getSDCardInfo()
                    } else {
                        Log.d(TAG, "loginDevice: 连接失败")
                    }
                    0
                }
            } else {
                // An rval of -40401 is logged apart from other login errors; neither case closes
                // the dialog or shows a message.
                if (logindev.mRval == -40401) {
                    Log.d(TAG, "loginDevice: 连接失败,密码错误")
                } else {
                    Log.d(TAG, "loginDevice: 连接失败,其他错误")
                }
            }
            0
        }
    }

    /**
     * 获取SD卡信息
     */
    private fun getSDCardInfo() {

        Log.d(TAG, "getSDCardInfo: 开始获取SD卡信息")

        // Needs mDev, so it is only reached after a successful connect or a finished format.
        mDevCtx.reqSDInfos(mDev) {
            // 注意请求回来的数据，是在后台线程中返回, 此处切到主线程更新UI
            Log.d(TAG, "updateInfo: ${it.mError}")
            if (it.mError == 0) {
                isSDCardOnline = true
                val sdList = mDev.sdList
                // Each entry overwrites sdInfo, so it ends as the last entry of sdList; an empty
                // list leaves it unchanged while isSDCardOnline still becomes true.
                for (info in sdList) {
                    Log.d(
                        TAG,
                        "updateInfo: ${info.freeSpace}--${info.totalSpace}--${info.status}--${info.type}}"
                    )
                    sdInfo = info
                }
                // The refresh is posted to the main handler because this callback may arrive on a
                // background thread.
                HandlerUtils.getMainHandler().post {
                    val fragment =
                        fragments[1] as? DeviceDetailSettingFragment
                    fragment?.resetSDCardInfo()
                }
            }
            0
        }
    }

    /***
     * 重新获取设备信息
     */
    private fun updateInfo() {
        // The device reads run inside lifecycleScope, so they stop if the activity is destroyed
        // first.
        lifecycleScope.launch {
            Log.d(TAG, "updateInfo: 开始获取设备信息")
            // 获取主码流
            var mainVideo = DeviceConfig.VideoConfigStruct()
            // 获取子码流
            var subVideo = DeviceConfig.VideoConfigStruct()
            // 获取视频配置

            val result = DeviceConfig.getVideo(mPDevice, mainVideo, subVideo)

            // Stream fields change only when getVideo returns 0, and each write is skipped when
            // the bean or its videoParam is null. Codes map as encode 1 to H264 and anything else
            // to H265, bitrate type 1 to constant and anything else to variable.
            if (result == 0) {
                deviceAdvanceBean?.videoParam?.main?.encode =
                    if (mainVideo.nEncodeType == 1) "H264" else "H265"
                // Width and height become "W*H", e.g. 1920 and 1080 give "1920*1080", the form
                // reWriteConfigToDevice splits on "*".
                deviceAdvanceBean?.videoParam?.main?.resolution =
                    "${mainVideo.nWidth}*${mainVideo.nHeight}"
                deviceAdvanceBean?.videoParam?.main?.fps = mainVideo.nFrameRate
                deviceAdvanceBean?.videoParam?.main?.bitrateType =
                    if (mainVideo.nBitrateType == 1) "constant" else "variable"
                deviceAdvanceBean?.videoParam?.main?.bitrateLimit = mainVideo.nBitrate
                deviceAdvanceBean?.videoParam?.main?.pictureQuality = mainVideo.nQuality

                deviceAdvanceBean?.videoParam?.sub?.encode =
                    if (subVideo.nEncodeType == 1) "H264" else "H265"
                deviceAdvanceBean?.videoParam?.sub?.resolution =
                    "${subVideo.nWidth}*${subVideo.nHeight}"
                deviceAdvanceBean?.videoParam?.sub?.fps = subVideo.nFrameRate
                deviceAdvanceBean?.videoParam?.sub?.bitrateType =
                    if (subVideo.nBitrateType == 1) "constant" else "variable"
                deviceAdvanceBean?.videoParam?.sub?.bitrateLimit = subVideo.nBitrate
                deviceAdvanceBean?.videoParam?.sub?.pictureQuality = subVideo.nQuality
            }
            // 获取翻转情况
            deviceAdvanceBean?.pictureFlip = getFlip(DeviceConfig.getFlip(mPDevice))

            // 获取音量
            val volumePair = DeviceConfig.VolumePair(0, 0)
            // The return value is not checked, so on a failed read the pair keeps its starting 0
            // and 0 and those zeros are stored.
            DeviceConfig.getVolume(mPDevice, volumePair)

            deviceAdvanceBean?.audioParam?.inputVolume = volumePair.mVolumeIn
            deviceAdvanceBean?.audioParam?.outputVolume = volumePair.mVolumeOut

            // Reports the merged settings right after reading them, and that call also closes the
            // loading dialog.
            reReportConfig()

        }
    }

    /**
     * 重新写入配置
     */
    fun reWriteConfigToDevice(): Boolean {
        // Before any login the handle is -1, so nothing is written and false is returned.
        if (mPDevice < 0) return false
        Log.d(TAG, "reWriteConfigToDevice: 开始写入配置")
        var width = 0
        var height = 0
        try {
            // "1920*1080" splits into "1920" and "1080". A missing resolution or part falls back
            // to 1920 or 1080, but a part that is not a number throws, leaving that value and any
            // not yet parsed at 0.
            width = deviceAdvanceBean?.videoParam?.main?.resolution?.split("*")?.getOrNull(0)?.toInt() ?: 1920
            height = deviceAdvanceBean?.videoParam?.main?.resolution?.split("*")?.getOrNull(1)?.toInt() ?: 1080
        } catch (e: Exception) {
            e.printStackTrace()
        }
        var subWidth = 0
        var subHeight = 0
        try {
            // Same parsing for the sub stream, with 640 and 480 as fallbacks.
            subWidth = deviceAdvanceBean?.videoParam?.sub?.resolution?.split("*")?.getOrNull(0)?.toInt() ?: 640
            subHeight = deviceAdvanceBean?.videoParam?.sub?.resolution?.split("*")?.getOrNull(1)?.toInt() ?: 480
        } catch (e: Exception) {
            e.printStackTrace()
        }
        // 主码流
        val mainVideo = DeviceConfig.VideoConfigStruct(
            if (deviceAdvanceBean?.videoParam?.main?.encode == "H264") 1 else 2,
            width,
            height,
            if (deviceAdvanceBean?.videoParam?.main?.bitrateType == "constant") 1 else 2,
            deviceAdvanceBean?.videoParam?.main?.bitrateLimit ?: 512,
            deviceAdvanceBean?.videoParam?.main?.fps ?: 15,
            deviceAdvanceBean?.videoParam?.main?.pictureQuality ?: 5,
        )

        // 子码流
        val subVideo = DeviceConfig.VideoConfigStruct(
            if (deviceAdvanceBean?.videoParam?.sub?.encode == "H265") 2 else 1,
            subWidth,
            subHeight,
            if (deviceAdvanceBean?.videoParam?.sub?.bitrateType == "constant") 1 else 2,
            deviceAdvanceBean?.videoParam?.sub?.bitrateLimit ?: 256,
            deviceAdvanceBean?.videoParam?.sub?.fps ?: 15,
            deviceAdvanceBean?.videoParam?.sub?.pictureQuality ?: 5,
        )
       // A zero result from setVideo is success; any other value shows the failure toast and
       // returns false.
       if (DeviceConfig.setVideo(mPDevice, mainVideo, subVideo) == 0) {
           ToastUtil.toastMsg(getString(R.string.set_success))
           return true
       } else {
           ToastUtil.toastMsg(getString(R.string.set_fail))
       }
        return false
    }

    /**
     * 重新写入翻转
     */
    fun setFlip(): Boolean {
        // A null flip becomes "", which getFlipIndex turns into 0, the code for no flip.
        if (mPDevice < 0) return false
        if (DeviceConfig.setFlip(
                mPDevice,
                getFlipIndex(deviceAdvanceBean?.pictureFlip ?: "")
            ) == 0
        ) {
            ToastUtil.toastMsg(getString(R.string.set_success))
            return true
        } else {
            ToastUtil.toastMsg(getString(R.string.set_fail))
        }
        return false
    }

    /**
     * 重新写入音量
     */
    fun setVolume(): Boolean {
        if (mPDevice < 0) return false
        // Null volumes are sent as 0.
        if (DeviceConfig.setVolume(
                mPDevice,
                DeviceConfig.VolumePair(
                    deviceAdvanceBean?.audioParam?.inputVolume ?: 0,
                    deviceAdvanceBean?.audioParam?.outputVolume ?: 0
                )
            ) == 0
        ) {
            ToastUtil.toastMsg(getString(R.string.set_success))
            return true
        } else {
            ToastUtil.toastMsg(getString(R.string.set_fail))
        }
        return false
    }

    /**
     * 格式化SD卡
     */
    fun formatSDCard() {
        Log.d(TAG, "formatSDCard: 开始格式化SD卡")
        // Uses the first storage entry's disk name, or null when the list is empty; mDev must
        // already be set by loginDevice.
        val storage = mDev.sdList
        val current = storage.getOrNull(0)
        mDevCtx.reqFormatSD(
            mDev,
            { reqData ->
                // 注意请求回来的数据，是在后台线程中返回, 此处切到主线程更新UI
                runOnUiThread({
                    // Any error ends the run with a failure toast.
                    if (reqData.mError != 0) {
                        ToastUtil.toastMsg(getString(R.string.sd_format_fail))
                        return@runOnUiThread
                    }

                    @Suppress("UNCHECKED_CAST")
                    val data = reqData as IPCReqData<Int>
                    // Progress 100 counts as done: the success toast shows and the SD info is read
                    // again; smaller values are shown as progress, e.g. 40 appends "40" to the
                    // progress text.
                    if (data.mData == 100) {
                        ToastUtil.toastMsg(getString(R.string.sd_format_success))
                        getSDCardInfo()
                        return@runOnUiThread
                    }

                    ToastUtil.toastMsg(getString(R.string.sd_format_progress) + data.mData)
                    Log.d(TAG, "formatSDCard: 格式化进度" + data.mData)
                })
                // Returns -1 to the SDK while progress is below 100 with no error, and 0 on error
                // or completion.
                @Suppress("UNCHECKED_CAST")
                if (reqData.mError == 0 && (reqData as IPCReqData<Int>).mData != 100) -1 else 0
            }, current?.strDiskName
        )
    }

    /**
     * Device flip code 0 gives "none" and 1 gives "upDown"; any other code also gives "none".
     */
    fun getFlip(flip: Int): String {
        return when (flip) {
            0 -> "none"
            1 -> "upDown"
            else -> "none"
        }
    }

    /**
     * An unknown flip value yields "", so no label shows.
     */
    fun getFlipText(): String {
        val text = when (deviceAdvanceBean?.pictureFlip) {
            "none" -> getString(R.string.manage_device_no_flip)
            "upDown" -> getString(R.string.manage_device_up_down_flip)
            else -> ""
        }
        return text
    }
    /**
     * Inverse of getFlip: "upDown" gives 1, and "none" or any other text gives 0.
     */
    fun getFlipIndex(text: String): Int {
        return when (text) {
            "none" -> 0
            "upDown" -> 1
            else -> 0
        }
    }




    /**
     * 重新上报配置
     */
    fun reReportConfig() {

        Log.d(TAG, "reReportConfig: 开始上报配置")

        // Both beans are turned into JSON with the shared Moshi instance before the request runs,
        // so the values reported are the ones at call time.
        val moshi = MoshiManager.getInstance()

        val json = moshi.adapter(ReportDeviceNetBean::class.java).toJson(deviceNetBean)

        val advanceJson = moshi.adapter(ReportDeviceAdvanceBean::class.java).toJson(deviceAdvanceBean)

        // The dialog closes before the report is sent; a failed report is only logged and the user
        // sees nothing.
        dismissLoadingDialog()

        lifecycleScope.launch {
            flow<EmptyResponse> {
                ReReportConfigRequest(
                    deviceApi,
                    this@DeviceDetailActivity,
                    json, // 上报设备网络信息
                    advanceJson // 上报设备高级设置
                )(this)
            }
                .catch { Log.d(TAG, "reReportConfig: $it") }
                .next {
                    // 这里处理普通响应
                    Log.d(TAG, "reReportConfig: $it")
                }
        }
    }

    /**
     * 设置静音
     */
    fun setAudio(value: Boolean) {
        // Failure shows only a toast; on success the toast shows before the collector applies the
        // response.
        lifecycleScope.launch {
            flow<EmptyResponse> { AudioUpdateRequestFlow(deviceApi, this@DeviceDetailActivity, value).emit(this) }
                .catch { ToastUtil.toastMsg(getString(R.string.set_fail)) }
                .next {
                    ToastUtil.toastMsg(getString(R.string.set_success))
                    AudioUpdateCollector(this@DeviceDetailActivity).emit(it)
                }
        }
    }

    /**
     * 相机隐私设置
     */
    fun setHideCamera(value: Boolean) {
        // Same pattern as setAudio: a failure toast on error, a success toast and then the
        // collector on success.
        lifecycleScope.launch {
            flow<EmptyResponse> { SetHideCameraFlow(deviceApi, this@DeviceDetailActivity, value).collect(this) }
                .catch { ToastUtil.toastMsg(getString(R.string.set_fail)) }
                .next {
                    ToastUtil.toastMsg(getString(R.string.set_success))
                    HideCameraCollector(this@DeviceDetailActivity).emit(it)
                }
        }
    }

    /**
     * step is one-based, so step 2 shows fragments[1]. Steps past the list size are ignored.
     * commitAllowingStateLoss lets the swap go through even after state is saved.
     */
    private fun replaceFragmentByStep(step: Int) {
        if (step > fragments.size) {
            return
        }
        if (step - 1 == currentFragmentIndex) {
            return
        }
        mTransaction = mSupportFragmentManager.beginTransaction()
        mTransaction.replace(R.id.fragment, fragments[step - 1])
        mTransaction.commitAllowingStateLoss()
        // The title follows currentFragmentIndex, which the callers have already moved to equal
        // step.
        when (currentFragmentIndex) {
            1 -> {
                setTitle(getString(R.string.manage_device_device_detail))
            }
            2 -> {
                setTitle(getString(R.string.manage_device_settings))
            }
            3 -> {
                setTitle(getString(R.string.manage_device_video_parameters))
            }
        }
    }

    fun turnNextStep() {
        // Stops at the last page, so from step 3 nothing happens.
        if (currentFragmentIndex >= fragments.size) return
        currentFragmentIndex++
        replaceFragmentByStep(currentFragmentIndex)
    }

    fun turnToDeviceDetailPlay() {
        val bean = VideoDeviceBean()
        // The same serial fills both sn and hub_sn, and shopId also goes out as subAppID.
        bean.let {
            it.shop_id = shopId
            it.sn = mSn
            it.hub_sn = mSn
            it.shop_name = shopName
        }

        val intent = Intent(this, VideoInspectionSingleScreenActivity::class.java)
        VideoDeviceBeanUtils.putVideoDeviceBean(intent, "deviceBean", bean)
        intent.putExtra("subAppID", shopId)
        startActivity(intent)
    }

    private fun turnPreviousStep() {
        // From step 2 this goes back to step 1, the detail page; from step 1 it closes the
        // activity.
        if (currentFragmentIndex > 1) {
            currentFragmentIndex--
            replaceFragmentByStep(currentFragmentIndex)
        } else {
            finish()
        }
    }

    /**
     * Takes a String, so it writes to the custom title bar view instead of Activity.setTitle's
     * window title.
     */
    fun setTitle(title: String) {
        binding.titleBar.isdWebTitle.text = title
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent): Boolean {
        // Only the first back press of a key hold is used for step navigation; super is not called
        // for it, and repeats fall through to super.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.repeatCount == 0) {
            turnPreviousStep()
            return false
        }
        return super.onKeyDown(keyCode, event)
    }

}
