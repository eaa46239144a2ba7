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
import im.whale.isd.gimbalMachine.bean.QueryDeviceDetailResponse

class DeviceDetailActivity : BActivity<ActivityDeviceDetailBinding>() {

    companion object {

        const val IPC_QRCODE = "ipc_qrcode"
        const val IPC_SN = "ipc_sn"
        const val IPC_SHOP_NAME = "ipc_shop_name"
        const val IPC_SP_NAME = "ipc_sp_name"
        const val IPC_PRODUCT_NAME = "ipc_product_name"
        const val IPC_SHOP_ID = "ipc_shop_id"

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
     * The order is fixed: 0 is the detail page, 1 the settings page, 2 the video settings page.
     * Other code casts fragments[0] and fragments[1] by these positions.
     */
    lateinit var fragments: MutableList<Fragment>

    var qrCode: String = ""
    internal var mSn: String = ""
    var shopName: String = ""
    private var spName: String = ""
    private var productName: String = ""
    var shopId: String = ""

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
     * A 1-based step number: 1 is detail, 2 settings, 3 video settings. The matching fragment is
     * fragments[step - 1].
     */
    internal var currentFragmentIndex = 1
    /**
     * Stays -1 until loginDevice. The set functions test it before writing.
     */
    private var mPDevice: Long = -1 // IPCDeviceLib: 登录设备后返回的句柄

    private val deviceApi: DeviceApi by injectMosApi() // 设备接口

    override fun init(savedInstanceState: Bundle?) {
        // orEmpty covers intents built elsewhere that lack an extra.
        qrCode = intent.getStringExtra(IPC_QRCODE).orEmpty()
        mSn = intent.getStringExtra(IPC_SN).orEmpty()
        shopName = intent.getStringExtra(IPC_SHOP_NAME).orEmpty()
        spName = intent.getStringExtra(IPC_SP_NAME).orEmpty()
        productName = intent.getStringExtra(IPC_PRODUCT_NAME).orEmpty()
        shopId = intent.getStringExtra(IPC_SHOP_ID).orEmpty()
        initFragments()
        initOnclickListener()
        initSDK()
        showLoadingDialog()
        reqDeviceDetail()
    }

    /**
     * 初始化SDK
     */
    private fun initSDK() {
        mSDKCtx = TPOpenSDK.getInstance().sdkContext
        mSDKCtx.appReqStart(true, null)
        // 获取IPCSDK 管理上下文
        mDevCtx = mSDKCtx.devCtx

    }



    /**
     * 获取设备详情
     */
    private fun reqDeviceDetail() {
        // Both requests run in separate coroutines, so either may finish first. Each one touches
        // fragments[1] independently.
        requestBasicInfo()
        requestSeniorInfo()
    }

    /**
     * 请求基本信息
     */
    private fun requestBasicInfo() {
        lifecycleScope.launch {
            // On a failed request the dialog closes and tryConnect is not reached.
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
                    TryConnectDeviceInfoCollector(this@DeviceDetailActivity).emit(it)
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
                    // The defaults (main 1920*1080, sub 640*480, H264, 15 fps) give updateInfo
                    // and reWriteConfigToDevice videoParam objects to write into. Without them
                    // their ?. chains would change nothing.
                    deviceAdvanceBean?.let { bean ->
                        val fragment =
                            fragments[1] as? DeviceDetailSettingFragment
                        fragment?.turnConfigurableState()
                    }
                }
        }
    }


    /**
     * 重新上报配置
     */
    fun reReportConfig() {

        Log.d(TAG, "reReportConfig: 开始上报配置")

        val moshi = MoshiManager.getInstance()

        val json = moshi.adapter(ReportDeviceNetBean::class.java).toJson(deviceNetBean)

        val advanceJson = moshi.adapter(ReportDeviceAdvanceBean::class.java).toJson(deviceAdvanceBean)

        // The dialog closes before the upload, so the user doesn't wait for the report.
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
        lifecycleScope.launch {
            flow<EmptyResponse> { SetHideCameraFlow(deviceApi, this@DeviceDetailActivity, value).collect(this) }
                .catch { ToastUtil.toastMsg(getString(R.string.set_fail)) }
                .next {
                    ToastUtil.toastMsg(getString(R.string.set_success))
                    HideCameraCollector(this@DeviceDetailActivity).emit(it)
                }
        }
    }

    private fun replaceFragmentByStep(step: Int) {
        // Steps beyond the list are ignored.
        if (step > fragments.size) {
            return
        }
        if (step - 1 == currentFragmentIndex) {
            return
        }
        mTransaction = mSupportFragmentManager.beginTransaction()
        mTransaction.replace(R.id.fragment, fragments[step - 1])
        // commitAllowingStateLoss lets a step change after onSaveInstanceState go through instead
        // of throwing IllegalStateException.
        mTransaction.commitAllowingStateLoss()
        // The title follows currentFragmentIndex, which callers update before this call.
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
        // Stops at the last page.
        if (currentFragmentIndex >= fragments.size) return
        currentFragmentIndex++
        replaceFragmentByStep(currentFragmentIndex)
    }

    fun turnToDeviceDetailPlay() {
        val bean = VideoDeviceBean()
        bean.let {
            it.shop_id = shopId
            it.sn = mSn
            // The same sn fills both sn and hub_sn.
            it.hub_sn = mSn
            it.shop_name = shopName
        }

        val intent = Intent(this, VideoInspectionSingleScreenActivity::class.java)
        VideoDeviceBeanUtils.putVideoDeviceBean(intent, "deviceBean", bean)
        // shopId also goes out as subAppID.
        intent.putExtra("subAppID", shopId)
        startActivity(intent)
    }

    private fun turnPreviousStep() {
        // On the first page, back closes the activity.
        if (currentFragmentIndex > 1) {
            currentFragmentIndex--
            replaceFragmentByStep(currentFragmentIndex)
        } else {
            finish()
        }
    }

    fun setTitle(title: String) {
        binding.titleBar.isdWebTitle.text = title
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent): Boolean {
        // Only the first press counts, so holding back doesn't run through the pages. Without
        // super, the default back handling is skipped.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.repeatCount == 0) {
            turnPreviousStep()
            return false
        }
        return super.onKeyDown(keyCode, event)
    }

}
