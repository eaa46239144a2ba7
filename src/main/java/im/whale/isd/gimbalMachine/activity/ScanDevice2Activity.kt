/*
 * Runs a full-screen camera QR scanner that reads a device code, either live from the camera or
 * from one album image, and routes the user by the device's type code. Every decoded result goes
 * through dealScanResult, which pauses scanning and passes the first code's text to checkDeviceId;
 * that lookup leads to queryDeviceTypeOnApp and then gotoActivity, which matches the type code
 * against three lists (wifi, screen, aiTypeCodes). The lists are read from a cached "DeviceType"
 * object at creation and refreshed from the network once per activity, on the first successful
 * query. remoteView gets onCreate only after camera permission is confirmed, and each lifecycle
 * callback is forwarded to it. isFlashlightOpen mirrors the torch so that switchLight, which flips
 * it, is called only when the state has to change.
 */
package im.whale.isd.gimbalMachine.activity

import android.Manifest
import android.content.Context
import android.content.Intent
import android.content.pm.ActivityInfo
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.graphics.Rect
import android.graphics.drawable.Drawable
import android.os.Build
import android.os.Bundle
import android.text.TextUtils
import android.util.Log
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.lifecycle.lifecycleScope
import com.bumptech.glide.Glide
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.transition.Transition
import com.huawei.hms.hmsscankit.RemoteView
import com.huawei.hms.hmsscankit.ScanUtil
import com.huawei.hms.ml.scan.HmsScan
import com.huawei.hms.ml.scan.HmsScanAnalyzerOptions
import com.tellalor.base.utils.ScreenUtils
import com.tellalor.base.utils.SpUtils
import com.tellalor.base.utils.ToastUtil
import com.zhihu.matisse.Matisse
import com.zhihu.matisse.MimeType
import com.zhihu.matisse.engine.impl.GlideEngine
import im.whale.isd.R
import im.whale.isd.common.base.BActivity
import im.whale.isd.common.ext.injectMosApi
import im.whale.isd.common.ext.next
import im.whale.isd.common.ext.requestFlow
import im.whale.isd.common.utils.ActivityUtils
import im.whale.isd.common.utils.Android13Permissions
import im.whale.isd.common.utils.PermissionsUtil
import im.whale.isd.common.utils.StatusBarTool
import im.whale.isd.databinding.ActivityScanDevice2Binding
import im.whale.isd.gimbalMachine.api.DeviceApi
import im.whale.isd.gimbalMachine.bean.QueryDeviceTypeOnAppResponse
import im.whale.isd.gimbalMachine.dialog.ScanDeviceQrDetailsDescriptionDialog
import im.whale.isd.gimbalMachine.utils.AliviaH5BaseUtil
import im.whale.isd.gimbalMachine.utils.DeviceMenusUtils
import java.io.File
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flow
import im.whale.isd.gimbalMachine.api.EmptyResponse
import im.whale.isd.gimbalMachine.bean.FindDeviceStatusNewResponse
import kotlinx.coroutines.launch

class ScanDevice2Activity : BActivity<ActivityScanDevice2Binding>(), View.OnClickListener {

    companion object {

        const val TAG = "ScanDevice2Activity"

        /**
         * [BUNDLE_SHOP_ID] 门店 ID
         */
        const val BUNDLE_SHOP_ID = "shop_id"


        /**
         * Open scan device activity 打开扫一扫页面
         *
         * @param context
         * @param shopId
         */
        fun openScanDeviceActivity(context: Context, shopId: String) {
            // The shop ID travels as an extra under BUNDLE_SHOP_ID; onCreate reads it back into
            // mShopId and uses an empty string when it is absent.
            context.startActivity(Intent(context, ScanDevice2Activity::class.java).apply {
                putExtra(BUNDLE_SHOP_ID, shopId)
            })
        }
    }

    /**
     * Becomes true after the first successful type-list fetch, so later calls to
     * queryDeviceTypeOnApp route straight from the cached lists without a request.
     */
    internal var queryDeviceTypeOnAppIsSuccess: Boolean = false

    // ================================ 页面参数 ================================

    /**
     * [savedInstanceState]
     * 保存数据
     */
    private var savedInstanceState: Bundle? = null

    /**
     * [remoteView]
     * 扫一扫 RemoteView
     */
    private val remoteView: RemoteView by lazy { initRemoteView() }

    /**
     * [isFlashlightOpen]
     * 是否打开了闪光灯
     */
    private var isFlashlightOpen: Boolean = false

    /**
     * [mShopId] 门店 ID
     */
    internal lateinit var mShopId: String

    /**
     * Holds the raw text of the last scanned code; checkDeviceId sets it, and the 183/184 route
     * passes it to WirelessConnection2Activity in two argument positions.
     */
    internal var deviceId: String = ""

    // ================================ 页面参数 ================================

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Kept so requestPermissions and onRequestPermissionsResult can pass the same bundle to
        // remoteView.onCreate later, once the camera is allowed.
        this.savedInstanceState = savedInstanceState
        StatusBarTool.initStatusBarStyle(
            this,
            true,
            ContextCompat.getColor(this, R.color.white)
        )
        // Loads the cached type lists before any scan can finish, so gotoActivity has data even if
        // the network refresh fails.
        setDeviceTypeOnAppDefault()
        val extraShopId = intent.getStringExtra(BUNDLE_SHOP_ID)
        mShopId = extraShopId ?: ""
        val params = FrameLayout.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT
        )
        // This first access builds remoteView lazily through initRemoteView; the view is added to
        // the layout now, but its onCreate waits for the permission check below.
        binding.frameLayout.addView(remoteView, params)
        requestPermissions()
    }

    /**
     * 申请相机权限，已有权限时启动扫码
     */
    fun requestPermissions() {
        // From API level S upward the check goes through Android13Permissions, below it through
        // PermissionsUtil. In both branches, when the system says a rationale should be shown, the
        // user is sent to settings and the page closes; otherwise the permission is requested, and
        // the passed lambda toasts and closes the page.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            if (!Android13Permissions.hasPermissions(this, Manifest.permission.CAMERA)) {
                if (ActivityCompat.shouldShowRequestPermissionRationale(
                        this, Manifest.permission.CAMERA
                    )
                ) {
                    PermissionsUtil.goToSetting(this)
                    ToastUtil.toastMsg(getString(R.string.request_permission_camera2))
                    finish()
                } else {
                    PermissionsUtil.checkAndRequestMutilPermission({
                        ToastUtil.toastMsg(getString(R.string.request_permission_camera2))
                        finish()
                    }, getString(R.string.request_permission_camera2), this, Manifest.permission.CAMERA)
                }
            } else {
                // Permission is already held, so the scanner starts now; a fresh grant reaches the
                // same call from onRequestPermissionsResult.
                remoteView.onCreate(savedInstanceState)
            }
        } else {
            if (!PermissionsUtil.hasPermissions(this, Manifest.permission.CAMERA)) {
                if (ActivityCompat.shouldShowRequestPermissionRationale(
                        this, Manifest.permission.CAMERA
                    )
                ) {
                    PermissionsUtil.goToSetting(this)
                    ToastUtil.toastMsg(getString(R.string.need_camera_permission_for_scan))
                    finish()
                } else {
                    PermissionsUtil.checkAndRequestMutilPermission({
                        ToastUtil.toastMsg(getString(R.string.need_camera_permission_for_scan))
                        finish()
                    }, getString(R.string.need_camera_permission_for_scan), this, Manifest.permission.CAMERA)
                }
                // Returning here keeps remoteView.onCreate from running until the grant arrives in
                // onRequestPermissionsResult.
                return
            }
            remoteView.onCreate(savedInstanceState)
        }
    }

    /**
     * [init]
     * 初始化相关参数
     */
    override fun init(savedInstanceState: Bundle?) {
        window.decorView.setBackgroundColor(
            ContextCompat.getColor(this, R.color.transparent)
        )
        // Stores the current time under lastScanTime each time this page initialises.
        SpUtils.saveLong("lastScanTime", System.currentTimeMillis())
        binding.ivBack.setOnClickListener(this)
        binding.ivFlashlight.setOnClickListener(this)
        binding.ivAlbum.setOnClickListener(this)
        binding.tvManualInput.setOnClickListener(this)
        binding.ivTopRightMenuMore.setOnClickListener(this)
        binding.ivTopRightMenuClose.setOnClickListener(this)
        binding.imgCloseQrTip.setOnClickListener(this)
    }

    private fun initRemoteView(): RemoteView {
        // The bounding box spans the whole screen, e.g. a 1080×2340 screen gives Rect(0, 0, 1080,
        // 2340), so a code is decoded anywhere in the preview.
        val screenWidth = ScreenUtils.getScreenWidth(
            this
        )
        val screenHeight = ScreenUtils.getScreenHeight(
            this
        )
        val scanFrameSize = Rect()
        // 设置扫描区域的大小，单位为像素
        scanFrameSize.left = 0
        scanFrameSize.top = 0
        scanFrameSize.right = screenWidth
        scanFrameSize.bottom = screenHeight
        // 通过RemoteView.Builder得到实例，并设置解码格式和扫描区域
        val builder = RemoteView.Builder().setContext(this).setBoundingBox(scanFrameSize)
            .setFormat(HmsScan.QRCODE_SCAN_TYPE)
        // Only QR codes are decoded; on each camera result the loading dialog is shown before
        // routing starts.
        val remoteView = builder.build()
        remoteView.setOnResultCallback { result ->
            //处理扫码成功之后的结果
            showLoadingDialog()
            dealScanResult(result)
        }
        return remoteView
    }

    /**
     * [onStart]
     * activity变为可见时回调。
     */
    override fun onStart() {
        super.onStart()
        // Each lifecycle callback calls super first and then the matching remoteView method.
        remoteView.onStart()
    }

    /**
     * [onResume]
     * activity或child view从暂停状态回到活动状态的时候回调。
     */
    override fun onResume() {
        super.onResume()
        remoteView.onResume()
    }

    /**
     * [onPause]
     * activity变为暂停状态时回调。
     */
    override fun onPause() {
        super.onPause()
        remoteView.onPause()
    }

    /**
     * [onDestroy]
     * activity销毁时回调。
     */
    override fun onDestroy() {
        super.onDestroy()
        remoteView.onDestroy()
    }

    /**
     * [onStop]
     * activity变为停止状态时回调。
     */
    override fun onStop() {
        super.onStop()
        remoteView.onStop()
    }

    /**
     * [dealScanResult]
     * 处理扫码结果
     *
     * @param result [HmsScan]
     */
    private fun dealScanResult(result: Array<HmsScan>?) {
        // Decoding is paused and the viewfinder stopped so no second result arrives while this one
        // is routed; showErrorToast restarts both.
        remoteView.pauseContinuouslyScan()
        binding.viewfinderView.stopScan()
        if (null != result) {
            // Each decoded code is only logged here; routing uses just one of them.
            for (item in result) {
                Log.e(
                    ScanDevice2Activity::class.java.simpleName,
                    " HmsScan is getOriginalValue " + item.originalValue + " showResult " + item.showResult
                )

                Log.e(ScanDevice2Activity::class.java.simpleName, " HmsScan is $item")
                item.toString()
            }
        }
        // When several codes are found, only the first one's original text is routed.
        checkDeviceId(result!![0].originalValue!!)
        // The torch is switched off once a code has been taken.
        turnOffTorch()
    }

    /**
     * Type-code lists that gotoActivity matches against; they start empty and are filled by
     * setDeviceTypeOnAppDefault.
     */
    internal var screen: List<Int> = ArrayList()
    internal var wifi: List<Int> = ArrayList()
    internal var aiTypeCodes: List<Int> = ArrayList()
    private fun setDeviceTypeOnAppDefault() {
        AliviaH5BaseUtil.updateUrl()
        // Entries with pageType 1, 2 and 3 fill screen, wifi and aiTypeCodes; a page type missing
        // from the cached list leaves that field unchanged, which at first means empty.
        val deviceTypeOnApp = SpUtils.getObject("DeviceType", QueryDeviceTypeOnAppResponse::class.java)
        if (deviceTypeOnApp != null) {
            deviceTypeOnApp.list.find { it.pageType == 1 }?.let { screen = it.typeList }
            deviceTypeOnApp.list.find { it.pageType == 2 }?.let { wifi = it.typeList }
            deviceTypeOnApp.list.find { it.pageType == 3 }?.let { aiTypeCodes = it.typeList }
        }
    }
    private val deviceApi by injectMosApi<DeviceApi>()

    internal fun queryDeviceTypeOnApp(typeCode: Int, sn: String, shopId: String) {
        // On the cached path the loading dialog is dismissed here, before routing.
        if (queryDeviceTypeOnAppIsSuccess) {
            dismissLoadingDialog()
            gotoActivity(typeCode,sn,shopId)
            return
        }
        lifecycleScope.launch {
            // On failure routing still runs with whatever lists are already loaded; on success the
            // response is cached and re-read before routing.
            deviceApi.requestFlow { queryDeviceTypeOnApp() }
                .catch { gotoActivity(typeCode, sn, shopId) }
                .next {
                    queryDeviceTypeOnAppIsSuccess = true
                    // The fetched lists are stored where setDeviceTypeOnAppDefault reads them.
                    SpUtils.saveObject("DeviceType", it)
                    setDeviceTypeOnAppDefault()
                    gotoActivity(typeCode,sn,shopId)
                    // 拉取成功
                }
        }
    }

    internal fun gotoActivity(typeCode: Int, sn: String, shopId: String) {
        // Branch order matters: a code in wifi is rejected even if it also appears in screen or
        // aiTypeCodes, and a code in no list falls through to finish with no message.
        when {
            wifi.contains(typeCode) -> {
                // After the toast this branch falls through to the finish call at the end.
                showErrorToast(getString(R.string.tv_invalid_device_tip))
            }
            screen.contains(typeCode) -> {
                // Binds the screen to the shop, then opens its H5 setup page.
                lifecycleScope.launch {
                    // The emitting block, error handler and collector are separate objects; finish
                    // runs once collect returns, after an emission or an error handled in catch.
                    flow<EmptyResponse> { ScanDevice2ActivityGotoActivity1RequestFlow1(deviceApi, sn, shopId).invoke(this) }
                        .catch { ScanDevice2ActivityGotoActivity1RequestFlow2().invoke(this, it) }
                        .collect(GotoActivityCollector(sn, shopId))
                    finish()
                }
                // Returning skips the finish below, since the coroutine closes the page itself
                // after the request.
                return
            }
            aiTypeCodes.contains(typeCode) -> {
                Log.d(TAG, "deviceId is $deviceId ,typeCode $typeCode ai $aiTypeCodes")
                // Codes 183 and 184 open WirelessConnection2Activity using mShopId rather than the
                // shopId argument, then fall through to finish.
                if (typeCode == 183 || typeCode == 184){
                    WirelessConnection2Activity.startActivity(
                        this,
                        deviceId,
                        mShopId,
                        deviceId,
                        getString(R.string.whale_wifi_camera)
                    )
                }else{
                    // Binds the AI camera to the shop, then opens its H5 scene page.
                    lifecycleScope.launch {
                        // On error two handlers run in order, first the request-flow handler and
                        // then the error handler, before finish.
                        flow<EmptyResponse> { ScanDevice2ActivityGotoActivity2RequestFlow1(deviceApi, sn, shopId).invoke(this) }
                            .catch {
                                ScanDevice2ActivityGotoActivity2RequestFlow2().invoke(this, it)
                                ScanDevice2ActivityGotoActivity2Error().invoke(this, it)
                            }
                            .collect(ScanDevice2ActivityGotoActivity2Next(sn, shopId))
                        finish()
                    }
                    return
                }
            }
        }
        // Runs on the branches without a bind request, so the page closes right after routing is chosen.
        finish()
    }

    /**
     * [checkDeviceId]
     * 判断设备ID
     */
    private fun checkDeviceId(result: String) {
        // 判断 deviceId
        deviceId = result
        // Launched in lifecycleScope, so the lookup is cancelled if the activity is destroyed
        // first.
        lifecycleScope.launch {
            // The scanned text is looked up as a QR code; its typeCode then picks the route.
            flow<FindDeviceStatusNewResponse> { CheckDeviceIdRequestFlow(deviceApi, this@ScanDevice2Activity)(this) }
                .catch { CheckDeviceIdCatch(this@ScanDevice2Activity).invoke(this, it) }
                .collect(CheckDeviceIdCollector(this@ScanDevice2Activity))
        }
    }

    /**
     * The viewfinder animation and toast restart at once, but decoding resumes only after 2000 ms,
     * so the same code is not read again straight away.
     */
    internal fun showErrorToast(content: String) {
        binding.viewfinderView.startScan()
        ToastUtil.toastMsg(content)
        lifecycleScope.launch {
            delay(2000)
            remoteView.resumeContinuouslyScan()
        }
    }

    override fun onBackPressed() {
        super.onBackPressed()
        // After the normal back handling, whatever ActivityUtils reports as the top activity is
        // also finished.
        ActivityUtils.getInstance().getTopActivity()?.finish()
    }

    override fun onClick(view: View?) {
        val id = view?.id
        // Dispatches by view ID across the listeners registered in init.
        when (id) {
            binding.ivBack.id -> {
                ActivityUtils.getInstance().getTopActivity()?.finish()
            }
            binding.ivFlashlight.id -> {
                // Toggles the torch based on the tracked state, not on the camera.
                if (isFlashlightOpen) {
                    turnOffTorch()
                } else {
                    turnOnTorch()
                }
            }

            binding.ivAlbum.id -> {
                // The torch is turned off before leaving for the album picker.
                turnOffTorch()
                requestPermissionsAndChoosePhotos()
            }
            binding.tvManualInput.id -> {

            }
            binding.ivTopRightMenuMore.id -> {
                DeviceMenusUtils.showMenus(this)
            }
            binding.ivTopRightMenuClose.id -> {
                finish()
            }
            binding.imgCloseQrTip.id -> {
                // The dialog gets a ScanDeviceCloseListener instance and is shown under a fixed
                // fragment tag.
                val descriptionDialog = ScanDeviceQrDetailsDescriptionDialog(
                    ScanDeviceCloseListener()
                )
                descriptionDialog.show(supportFragmentManager, "ScanDeviceQrDetailsDescriptionDialog")
            }
        }
    }

    /**
     * [turnOnTorch]
     * 打开闪光灯
     */
    private fun turnOnTorch() {
        binding.ivFlashlight.setImageResource(R.drawable.ic_flashlight_opened)
        // The icon is set on every call, but switchLight runs only when the state changes, so
        // repeated calls leave the torch as requested.
        if (!isFlashlightOpen) {
            isFlashlightOpen = true
            remoteView.switchLight()
        }
    }

    /**
     * [turnOffTorch]
     * 关闭闪光灯
     */
    private fun turnOffTorch() {
        // Same guard as turnOnTorch: calling this with the torch already off only resets the icon.
        binding.ivFlashlight.setImageResource(R.drawable.ic_flashlight)
        if (isFlashlightOpen) {
            isFlashlightOpen = false
            remoteView.switchLight()
        }
    }

    /**
     * [requestPermissionsAndChoosePhotos]
     * 申请权限并选择相册
     */
    private fun requestPermissionsAndChoosePhotos() {
        // Opens the picker at once when storage access is held; otherwise it opens from the
        // request callback.
        if (Android13Permissions.hasStoragePermissions(this)) {
            choosePhoto()
        } else {
            Android13Permissions.requestStoragePermissions(this, getString(R.string.request_permission_image)) {
                choosePhoto()
            }
        }
    }

    /**
     * [choosePhoto]
     * 选中照片
     */
    private fun choosePhoto() {
        // One image, no original-size option, portrait only; request code 100 is what
        // onActivityResult checks for.
        Matisse.from(this).choose(MimeType.ofImage())
            .theme(R.style.Matisse_Dracula)
            .countable(false)
            .maxSelectable(1)
            .originalEnable(false)
            .imageEngine(GlideEngine())
            .restrictOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT)
            .forResult(100)
    }

    /**
     * 选择照片回传结果
     *
     * @param requestCode
     * @param resultCode
     * @param data
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // A cancelled pick or a different request code is ignored and leaves the scanner running.
        if (requestCode == 100 && resultCode == RESULT_OK) {
            // Only the first path is used, which matches maxSelectable(1).
            val result = Matisse.obtainPathResult(data)
            val filePath = File(result[0])
            // 显示loading
            showLoadingDialog()
            // 检索二维码
            Glide.with(this).asBitmap().load(filePath).into(object : CustomTarget<Bitmap>() {
                // The image is decoded into a Bitmap by Glide and then searched for a QR code.
                override fun onResourceReady(resource: Bitmap, transition: Transition<in Bitmap?>?) {
                    // 检索二维码
                    scanPhotoQrCode(resource)
                }

                override fun onLoadCleared(placeholder: Drawable?) {
                }

                // A failed image load only hides the loading dialog; no message is shown.
                override fun onLoadFailed(errorDrawable: Drawable?) {
                    // 隐藏loading
                    dismissLoadingDialog()
                }
            })
        }
    }

    /**
     * [scanPhotoQrCode] 识别相册图片二维码
     *
     * @param resource
     */
    private fun scanPhotoQrCode(resource: Bitmap) {
        // Photo mode with QR-only decoding, as opposed to the live camera stream.
        val options: HmsScanAnalyzerOptions = HmsScanAnalyzerOptions.Creator()
            .setHmsScanTypes(HmsScan.QRCODE_SCAN_TYPE)
            .setPhotoMode(true).create()
        // 识别图片的二维码场景
        val result = ScanUtil.decodeWithBitmap(this, resource, options)
        // A null or empty result, or a first code with empty text, shows a toast; otherwise the
        // photo result is routed through dealScanResult exactly like a camera result.
        if (null == result || result.isEmpty() || TextUtils.isEmpty(result[0].originalValue)) {
            ToastUtil.toastMsg(R.string.no_qrcode_in_photo)
            // 隐藏loading
            dismissLoadingDialog()
        } else {
            dealScanResult(result)
        }
    }

    /**
     * [onRequestPermissionsResult]
     * 许可结果
     */
    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String?>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // An empty permissions array, as from an interrupted request, is ignored.
        if (permissions.isEmpty()) {
            return
        }
        // Only the first permission and its first grant result are examined.
        if (permissions[0] == Manifest.permission.CAMERA) {
            if (grantResults[0] == PackageManager.PERMISSION_DENIED) {
                ToastUtil.toastMsg(getString(R.string.need_camera_permission_for_scan))
                finish()
            } else {
                // A fresh camera grant starts the scanner with the bundle kept from onCreate.
                remoteView.onCreate(savedInstanceState)
            }
        }
        // A storage grant opens the picker; a denial shows a toast but leaves the scanner open.
        if (permissions[0] == Manifest.permission.READ_EXTERNAL_STORAGE) {
            if (grantResults[0] == PackageManager.PERMISSION_DENIED) {
                ToastUtil.toastMsg(getString(R.string.permission_storage_camera_audio))
            } else {
                choosePhoto()
            }
        }
    }
}
