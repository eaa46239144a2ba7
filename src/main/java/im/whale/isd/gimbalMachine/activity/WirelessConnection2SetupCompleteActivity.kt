/*
 * Closes the add-camera flow: it reads the camera's QR code, shop id and name from the launching
 * intent, lists the camera's AI capabilities and lets the user rename the camera or move it to
 * another space. A rename or move is sent through deviceApi by a java.util.Timer that ticks once a
 * second for up to 30 ticks. The first successful response, counted in mCtrIndex, opens
 * VideoInspectionSingleScreenActivity for this camera and finishes the screen. The two bottom
 * buttons either open that player directly or go back to scanning for another device. The
 * companion startActivity builds the intent with the three extras that init reads.
 */
package im.whale.isd.gimbalMachine.activity

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.util.Log
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import com.google.android.material.appbar.AppBarLayout
import com.tellalor.base.utils.MemoryCache
import com.tellalor.base.utils.ToastUtil
import com.tellalor.flutter.whale_page_router.router.OpenInfo
import im.whale.isd.R
import im.whale.isd.common.base.BActivity
import im.whale.isd.common.ext.next
import im.whale.isd.common.ext.requestFlow
import im.whale.isd.common.ext.injectMosApi
import im.whale.isd.common.track.WhalePage
import im.whale.isd.common.utils.ActivityUtils
import im.whale.isd.common.utils.ShopCacheManager
import im.whale.isd.common.utils.VideoDeviceBeanUtils
import im.whale.isd.databinding.ActivityWireless2SetupCompleteBinding
import im.whale.isd.gimbalMachine.adapter.DeviceCapabilitiesAdapter
import im.whale.isd.gimbalMachine.api.DeviceApi
import im.whale.isd.gimbalMachine.bean.DeviceCapabilitiesItem
import im.whale.isd.gimbalMachine.dialog.CommonChangeInfoDialog
import im.whale.isd.router.Router
import im.whale.isd.spaceData.SpaceSelectedList
import im.whale.isd.videoDevice.ui.VideoInspectionSingleScreenActivity
import im.whale.isd.videoShop.engine.VideoShopEngine
import im.whale.isd.videoShop.engine.request.VideoShopRequest
import im.whale.isd.videoShop.bean.VideoDeviceBean
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flow
import im.whale.isd.gimbalMachine.bean.AiAbilityResponse
import im.whale.isd.gimbalMachine.bean.GroupChangeShopReq
import im.whale.isd.gimbalMachine.bean.SetDeviceNameReq
import kotlinx.coroutines.launch
import java.util.Timer
import java.util.TimerTask
import kotlin.math.abs

@WhalePage(pageName = "add_device_setup_complete", desc = "添加摄像头完成")
class WirelessConnection2SetupCompleteActivity :
    BActivity<ActivityWireless2SetupCompleteBinding>() {

    /**
     * Client shared by the AI-ability load and both modify requests.
     */
    private val deviceApi: DeviceApi by injectMosApi()

    /**
     * Counts successful modify responses. changeCameraName and changeSpaceName navigate only while
     * it is still 0.
     */
    private var mCtrIndex = 0

    internal lateinit var adapter: DeviceCapabilitiesAdapter

    /**
     * One dialog instance is reused on every click; its content is reset to the current camera
     * name before each show.
     */
    internal val changeNameDialog by lazy {
        CommonChangeInfoDialog()
    }

    internal lateinit var mQrCode: String
    internal lateinit var mShopId: String
    internal lateinit var mDeviceName: String
    internal var mShopName: String = ""

    /**
     * Pending target values that the timer task reads on each tick, so they must be set before
     * startTimer is called.
     */
    var mNewShopId: String = ""
    var mNewDeviceName: String = ""
    /**
     * Non-null while a retry run is active; cleared by the task itself after 30 ticks, by a
     * successful changeSpaceName, or in onDestroy.
     */
    internal var mTimer: Timer? = null


    override fun init(savedInstanceState: Bundle?) {
        // The fallbacks apply only when an extra is absent; the companion starter always puts all
        // three, so an empty argument arrives as an empty string, not null.
        mQrCode = intent.getStringExtra(IPC_QR_CODE) ?: "TP1450B1EBB3DB602D13080"
        mShopId = intent.getStringExtra(IPC_SHOP_ID) ?: "4326836553027678976"

        mDeviceName = intent.getStringExtra(IPC_DEVICE_NAME) ?: getString(R.string.whale_wifi_camera)
        binding.layoutSetCameraAndSpace.etCameraName.text = mDeviceName

        addNavAdapter()
        initOnclickListener()
    }

    // region Adapter
    private fun addNavAdapter() {
        // The adapter is created before getAiAbility starts loading, and the list is filled
        // asynchronously after the RecyclerView is wired.
        adapter = DeviceCapabilitiesAdapter()
        val manager = LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false)
        getAiAbility()
        val navirgationMenuRv = binding.rvCapabilities
        navirgationMenuRv.layoutManager = manager
        navirgationMenuRv.adapter = adapter
        // Item clicks only show a toast, and upgrade clicks are ignored.
        adapter.callback = object : DeviceCapabilitiesAdapter.DeviceCapabilitiesCallback {
            override fun onItemClick(position: Int, item: DeviceCapabilitiesItem) {
                ToastUtil.toastMsg("点击功能")
            }

            override fun onUpgradeClick(position: Int, item: DeviceCapabilitiesItem) {
            }
        }
    }

    /**
     * A failing request is only logged, so the list simply stays as it is and nothing is shown to
     * the user.
     */
    private fun getAiAbility() {
        val mutableList = mutableListOf<DeviceCapabilitiesItem>()
        lifecycleScope.launch {
            // The camera's AI abilities fill the list.
            flow<AiAbilityResponse> { getAiAbilityRequestFlow(this, deviceApi, this@WirelessConnection2SetupCompleteActivity) }
                .catch { throwable ->
                    Log.e(TAG, "getAiAbility: $throwable")
                }
                .collect(WirelessConnection2SetupCompleteActivityGetAiAbilityNextCollector(this@WirelessConnection2SetupCompleteActivity, mutableList))
        }
    }

    // endregion

    private fun initOnclickListener() {
        // mShopName is assigned only if the shop cache holds mShopId. Otherwise it stays empty
        // when turnToDeviceDetailPlay reads it.
        ShopCacheManager.getShopCache()?.forEach { shop ->
            if (shop.id == mShopId) {
                mShopName = shop.shop_name
            }
        }
        // verticalOffset runs from 0 down to -totalScrollRange, so the title background fades as
        // the bar collapses: offset -150 with range 300 gives alpha 0.5, and fully collapsed gives
        // 0.
        binding.appBar.addOnOffsetChangedListener(object : AppBarLayout.OnOffsetChangedListener {
            override fun onOffsetChanged(appBarLayout: AppBarLayout, verticalOffset: Int) {
                val alpha = abs(verticalOffset.toDouble()).toFloat() / appBarLayout.totalScrollRange

                binding.titleBackground.alpha = 1f - alpha
                binding.leftArrow.alpha = 1f
            }
        })

        binding.leftArrow.setOnClickListener {
            onBackPressed()
        }

        val shops = mutableListOf<String>()
        // The space field starts with the cached shop name matching mShopId; if the cache lacks
        // that id, it keeps its layout text.
        ShopCacheManager.getShopCache()?.forEach {
            shops.add(it.shop_name)
            if (it.id == mShopId) {
                binding.layoutSetCameraAndSpace.etSpaceName.text =
                    it.shop_name
            }
        }
        // Opens the Flutter shop selector with this page as its origin; the chosen space is
        // handled in onResult.
        binding.layoutSetCameraAndSpace.etSpaceName.setOnClickListener {
            val data = mutableMapOf<Any, Any?>(
                "handlerType" to "customer_service_center",
                "type" to "createService",
            )
            OpenInfo("whale://flutter/shop_selector", data)
                .let {
                    it.fromPageId = uniqueId
                    Router.getSharedInstance().open(it)
                }
        }
        binding.btFinishToExploring.setOnClickListener {
            turnNextStep(0)
        }
        binding.btContinueAddDevice.setOnClickListener {
            turnNextStep(1)
        }

        binding.layoutSetCameraAndSpace.etCameraName.setOnClickListener {
            changeNameDialog.content =
                binding.layoutSetCameraAndSpace.etCameraName.text.toString()
            // A new name is sent to the platform, retried by the timer until it takes.
            changeNameDialog.mListener = ChangeNameListener(this)
            changeNameDialog.show(supportFragmentManager, "changeNameDialog")
        }

    }

    /**
     * 0 opens the player for this camera; 1 restarts scanning in the same shop and closes this
     * screen; any other value does nothing.
     */
    private fun turnNextStep(ctrIndex: Int) {
        when (ctrIndex) {
            0 -> {
                turnToDeviceDetailPlay()
            }

            1 -> {
                ScanDevice2Activity.openScanDeviceActivity(
                    ActivityUtils.getInstance().topActivity!!,
                    mShopId
                )
                finish()
            }
        }

    }

    fun turnToDeviceDetailPlay() {
        // Looks up cached devices for mShopId so the player gets the full device record when one
        // exists.
        val videoShopResponse = VideoShopEngine.getInstance().getShopsCache(VideoShopRequest().apply {
            this.shop_id = arrayListOf(mShopId)
            this.alive_status = 0
            this.limit = -1
            this.offset = 0
        })
        // Default record built from this screen's fields, used when the cache has no device whose
        // hub_sn equals mQrCode.
        var vdb = VideoDeviceBean().apply {
            shop_id = mShopId
            sn = mQrCode
            hub_sn = mQrCode
            shop_name = mShopName
            sp_name = mDeviceName
        }
        // With no cached response, the reusable player entry is dropped from MemoryCache before
        // the player is opened.
        if (videoShopResponse == null) {
            MemoryCache.getInstance().remove("reusable_video_player")
        } else {
            if (videoShopResponse.shops != null && videoShopResponse.shops.isNotEmpty()) {
                // Every shop and device is scanned, so when several devices share the hub_sn, the
                // last match wins.
                for (shopDetail in videoShopResponse.shops) {
                    for (software in shopDetail.devices) {
                        if (software.hub_sn == mQrCode) {
                            Log.e(TAG, " videoShopResponse is $software")
                            vdb = software
                        }
                    }
                }
                dismissLoadingDialog()
            }
        }
        // The player is always started and this screen finished, whether or not a cached record
        // was found.
        val intent = Intent(this, VideoInspectionSingleScreenActivity::class.java)
        VideoDeviceBeanUtils.putVideoDeviceBean(intent, "deviceBean", vdb)
        intent.putExtra("subAppID", mShopId)
        intent.putExtra("isFirstPTW2CameraEnter", true)
        intent.putExtra("cameraSn", mQrCode)
        startActivity(intent)
        finish()
    }

    private fun saveDeviceNameOrBindSpace() {
        mNewDeviceName = binding.layoutSetCameraAndSpace.etCameraName.text.toString()
        // An empty name is reported before an empty shop id; either way the loading dialog is
        // dismissed and no request is sent.
        if (mNewDeviceName.isEmpty() || mNewShopId.isEmpty()) {
            if (mNewDeviceName.isEmpty()) {
                ToastUtil.toastMsg("请输入设备名称")
            } else {
                ToastUtil.toastMsg("请选择正确空间")
            }
            dismissLoadingDialog()
            return
        }
        if (mNewDeviceName != mShopName || mNewShopId != mShopId) {
            startTimer(0)
        }
    }

    /**
     * The countdown i is local to each call, so every timer run starts again at 30. Type 1 sends
     * both the rename and the move on every tick. Type 0 sends the rename on the first tick (i =
     * 30, at 0 s) and the move on the 24th tick (i = 7, about 23 s later). After the 30th tick, i
     * reaches 0 and the timer cancels itself.
     */
    internal fun startTimer(type: Int = 0) {
        var i = 30
        mTimer = Timer()
        mTimer!!.schedule(object : TimerTask() {
            override fun run() {
                if (type == 1) {
                    changeCameraName(mNewDeviceName)
                    changeSpaceName(mNewShopId)
                } else {
                    if (i == 30) {
                        showLoadingDialogNoBack(getString(R.string.tv_changing_camera_or_space_name))
                        changeCameraName(mNewDeviceName)
                    } else if (i == 7) {
                        changeSpaceName(mNewShopId)
                    }
                }
// 定时的逻辑
                i--
                if (i == 0) {
                    mTimer?.cancel()
                    mTimer = null
                }
            }
        }, 0, 1000) // 0立即启动，1000是间隔时间
    }

    fun changeSpaceName(shopId: String) {
        lifecycleScope.launch {
            // The request carries the camera's QR code as its identifier together with the target
            // shop id.
            deviceApi.requestFlow { changeGroup(GroupChangeShopReq(mQrCode, shopId)) }
                .catch { throwable ->
                    Log.e(TAG, "changeSpaceName: onError ${throwable.toString()}")
                }
                .next { data ->
                    Log.d(TAG, "changeSpaceName: response $data")
                    if (mCtrIndex == 0 && data?.result == true) {
                        // Like changeCameraName, only the first success leads on to the player,
                        // and the pending timer runs are stopped.
                        mTimer?.cancel()
                        mTimer = null
                        mCtrIndex++
                        dismissLoadingDialog()
                        turnToDeviceDetailPlay()
                    }
                }
        }
    }

    fun changeCameraName(deviceName: String) {
        lifecycleScope.launch {
            // A successful rename leaves mTimer running; the finish that follows leads to
            // onDestroy, which cancels it.
            deviceApi.requestFlow { setDeviceNameWithResponse(SetDeviceNameReq(mQrCode, deviceName)) }
                .catch { throwable ->
                    Log.e(TAG, "changeSpaceName: onError ${throwable.toString()}")
                }
                .next { data ->
                    Log.d(TAG, "changeSpaceName: response $data")
                    // A null response or a false result is ignored, so the timer's next tick can
                    // retry.
                    if (mCtrIndex == 0 && data?.result == true) {
                        mCtrIndex++
                        dismissLoadingDialog()
                        turnToDeviceDetailPlay()
                    }
                }
        }
    }

    /**
     * Cancelling here stops pending ticks from sending requests after the screen is gone.
     */
    override fun onDestroy() {
        mTimer?.cancel()
        mTimer = null
        super.onDestroy()
    }

    override fun onResult(openInfo: OpenInfo?, name: String?, info: MutableMap<String, Any>?) {
        super.onResult(openInfo, name, info)
        // Only the shop selector's callback is handled; the first selected entry is used as the
        // target.
        if (name == "shop_selector_page_result_callback" && info != null) {
            val spaceSelectedList = SpaceSelectedList(info).userSelectedList
            if (spaceSelectedList != null) {
                // Choosing the current shop again starts nothing, so no request or loading dialog
                // appears.
                if (mShopId != spaceSelectedList[0].shopId) {
                    Log.d(
                        TAG,
                        "shop_selector_page_result_callback shopid is ${spaceSelectedList[0].shopId} shopName ${spaceSelectedList[0].shopName}"
                    )
                    mNewShopId = spaceSelectedList[0].shopId
                    // The rename sent with the move keeps the camera's own name, not the space's.
                    mNewDeviceName = binding.layoutSetCameraAndSpace.etCameraName.text.toString()
                    // Type 1 resends both the rename and the move every second until a space
                    // change succeeds or 30 ticks pass.
                    startTimer(1)
                    showLoadingDialogNoBack(
                        getString(
                            R.string.tv_changing_camera_or_space_name
                        )
                    )
                }
            }
        }
    }

    companion object {
        const val TAG = "SetupCompleteActivity"
        const val IPC_QR_CODE = "ipc_qr_code"
        const val IPC_SHOP_ID = "ipc_shop_id"
        const val IPC_DEVICE_NAME = "ipc_device_name"

        /**
         * Each argument defaults to an empty string and is still put as an extra.
         */
        fun startActivity(
            activity: Activity,
            qrCode: String = "",
            shopId: String = "",
            deviceName: String = ""
        ) {
            Log.d(TAG, "startActivity: qrCode is $qrCode . shopId is $shopId . ")
            activity.startActivity(Intent(activity, WirelessConnection2SetupCompleteActivity::class.java).apply {
                putExtra(IPC_QR_CODE, qrCode)
                putExtra(IPC_SHOP_ID, shopId)
                putExtra(IPC_DEVICE_NAME, deviceName)

            })
        }
    }
}
