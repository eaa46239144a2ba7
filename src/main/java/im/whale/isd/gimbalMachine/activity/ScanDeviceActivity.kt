/*
 * Scans a device QR code, either live through an HMS RemoteView placed in the layout's frame
 * container or from one photo picked in the album, then looks the scanned text up and routes to a
 * setup page. onCreate loads the cached device type lists and adds the scan view, and the camera
 * only starts once permission is confirmed. A scan pauses scanning and then starts the lookup,
 * which is checked by ScanDeviceCheckDeviceIdCollector. gotoActivity picks the Wi-Fi, screen or AI
 * page by matching typeCode against those lists. Errors show a toast and resume scanning after a
 * delay, and the flashlight state is kept here because the SDK only toggles it.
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
import android.os.Bundle
import android.text.TextUtils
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
import com.tellalor.XApp
import com.tellalor.base.utils.ScreenUtils
import com.tellalor.base.utils.SpUtils
import com.tellalor.base.utils.ToastUtil
import com.zhihu.matisse.Matisse
import com.zhihu.matisse.MimeType
import com.zhihu.matisse.engine.impl.GlideEngine
import im.whale.isd.R
import im.whale.isd.common.EventConst
import im.whale.isd.common.base.BActivity
import im.whale.isd.common.ext.injectMosApi
import im.whale.isd.common.ext.next
import im.whale.isd.common.ext.requestFlow
import im.whale.isd.common.utils.Android13Permissions
import im.whale.isd.common.utils.PermissionsUtil
import im.whale.isd.common.utils.StatusBarTool
import im.whale.isd.databinding.ActivityScanDeviceBinding
import im.whale.isd.gimbalMachine.api.DeviceApi
import im.whale.isd.gimbalMachine.api.EmptyResponse
import im.whale.isd.gimbalMachine.bean.FindDeviceStatusNewResponse
import im.whale.isd.gimbalMachine.bean.QueryDeviceTypeOnAppResponse
import im.whale.isd.gimbalMachine.utils.AliviaH5BaseUtil
import im.whale.isd.gimbalMachine.utils.DeviceMenusUtils
import java.io.File
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.launch

/**
 * Shares deviceId, mShopId, the type lists and the success flag as internal members, so the
 * collectors used here can call queryDeviceTypeOnApp, gotoActivity and showErrorToast.
 */
class ScanDeviceActivity :BActivity<ActivityScanDeviceBinding>(),View.OnClickListener{

    companion object{
        /**
         * Intent extra key for the shop id. onCreate reads it and uses an empty string when it is
         * absent.
         */
        const val BUNDLE_SHOP_ID = "shop_id"

        /**
         * Starts the scanner for one shop, using the given context's startActivity.
         */
        fun openScanDeviceActivity(
            context: Context,
            shopId: String
        ){
            val intent = Intent(context,ScanDeviceActivity::class.java)
            intent.putExtra(BUNDLE_SHOP_ID,shopId)
            context.startActivity(intent)
        }
    }

    /**
     * Kept so remoteView.onCreate can be called later with the same bundle, once camera permission
     * is confirmed in requestPermissions or onRequestPermissionsResult.
     */
    private var savedInstanceState: Bundle? = null

    /**
     * Built on first use, which is the addView in onCreate, so the lifecycle overrides below
     * always find it built.
     */
    private val remoteView: RemoteView by lazy { initRemoteView() }

    /**
     * Holds the raw scanned text. checkDeviceId sets it, and the Wi-Fi route passes it on instead
     * of the sn argument.
     */
    internal var deviceId: String = ""

    private val deviceApi: DeviceApi by injectMosApi()

    /**
     * Tracks the torch state because switchLight can only toggle it; turnOnTorch and turnOffTorch
     * keep the two in step.
     */
    private var isFlashlightOpen : Boolean = false
    internal lateinit var mShopId :String

    /**
     * Becomes true after one successful type query. Later calls then route from the lists in
     * memory without asking the server again.
     */
    internal var queryDeviceTypeOnAppIsSuccess :Boolean = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        this.savedInstanceState = savedInstanceState
        StatusBarTool.initStatusBarStyle(this, true, ContextCompat.getColor(this, R.color.white))

        // Fills the route lists from the cache before any scan can arrive, so a failed query still
        // has lists to route with.
        setDeviceTypeOnAppDefault()

        val shopId = intent.getStringExtra(BUNDLE_SHOP_ID)
        mShopId = shopId ?: ""

        // The HMS scan view is added to the custom layout's container
        val params = FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        binding.frameLayout.addView(remoteView,params)

        requestPermissions()
    }

    /**
     * Picks the check for the SDK level (31 and up uses Android13Permissions). With permission, it
     * starts the scan view. Without it and with no rationale to show, it asks at runtime, and the
     * lambda passed first shows the toast and closes the page. If a rationale should be shown, it
     * opens the app settings and closes the page at once, so the user returns to a fresh scanner.
     */
    fun requestPermissions(){
        if (android.os.Build.VERSION.SDK_INT >= 31) {
            if (Android13Permissions.hasPermissions(this, Manifest.permission.CAMERA)){
                remoteView.onCreate(savedInstanceState)
            } else {
                if (!ActivityCompat.shouldShowRequestPermissionRationale(
                        this,
                        Manifest.permission.CAMERA
                    )
                ) {
                    PermissionsUtil.checkAndRequestMutilPermission({
                        ToastUtil.toastMsg(getString(R.string.request_permission_camera2))
                        finish()
                    }, getString(R.string.request_permission_camera2), this, Manifest.permission.CAMERA)
                } else {
                    // Send the user to the settings page to grant the permission manually
                    PermissionsUtil.goToSetting(this)
                    ToastUtil.toastMsg(getString(R.string.request_permission_camera2))
                    finish()
                }
            }
        } else {
            if (PermissionsUtil.hasPermissions(this, Manifest.permission.CAMERA)){
                remoteView.onCreate(savedInstanceState)
            } else {
                if (!ActivityCompat.shouldShowRequestPermissionRationale(
                        this,
                        Manifest.permission.CAMERA
                    )
                ) {
                    PermissionsUtil.checkAndRequestMutilPermission({
                        ToastUtil.toastMsg(getString(R.string.need_camera_permission_for_scan))
                        finish()
                    }, getString(R.string.need_camera_permission_for_scan), this, Manifest.permission.CAMERA)
                } else {
                    // Send the user to the settings page to grant the permission manually
                    PermissionsUtil.goToSetting(this)
                    ToastUtil.toastMsg(getString(R.string.need_camera_permission_for_scan))
                    finish()
                }
            }
        }
    }

    override fun init(bundle: Bundle?) {
        window.decorView.setBackgroundColor(ContextCompat.getColor(this, R.color.transparent))
        // Records when the scanner was last opened under the lastScanTime key.
        SpUtils.saveLong("lastScanTime",System.currentTimeMillis())
        binding.ivBack.setOnClickListener(this)
        binding.ivFlashlight.setOnClickListener(this)
        binding.ivAlbum.setOnClickListener(this)
        binding.tvManualInput.setOnClickListener(this)
        binding.ivTopRightMenuMore.setOnClickListener(this)
        binding.ivTopRightMenuClose.setOnClickListener(this)
    }

    /**
     * Limits decoding to a dp_246 square centred on the screen. On a 1080 x 2340 screen with a 738
     * px frame, half is 369, so the box is left 171, right 909, top 801, bottom 1539. Only QR
     * codes are decoded. Each result shows the loading dialog before dealScanResult runs.
     */
    private fun initRemoteView(): RemoteView {
        val width: Int = ScreenUtils.getScreenWidth(this)
        val height: Int = ScreenUtils.getScreenHeight(this)
        val scanFrameSize = resources.getDimensionPixelSize(R.dimen.dp_246)
        // Effective scan area: a square of dp_246 centred on the screen
        val rect = Rect()
        rect.left = width / 2 - scanFrameSize / 2
        rect.right = width / 2 + scanFrameSize / 2
        rect.top = height / 2 - scanFrameSize / 2
        rect.bottom = height / 2 + scanFrameSize / 2
        val remoteView = RemoteView.Builder().setContext(this).setBoundingBox(rect)
                .setFormat(HmsScan.QRCODE_SCAN_TYPE).build()

        remoteView.setOnResultCallback { result ->
            showLoadingDialog()
            dealScanResult(result)
        }

        return remoteView
    }


    /**
     * Each activity lifecycle callback is passed to the scan view, which runs the camera by the
     * host's lifecycle.
     */
    override fun onStart() {
        super.onStart()
        remoteView.onStart()
    }

    override fun onResume() {
        super.onResume()
        remoteView.onResume()
    }

    override fun onPause() {
        super.onPause()
        remoteView.onPause()
    }

    override fun onDestroy() {
        super.onDestroy()
        remoteView.onDestroy()
    }

    override fun onStop() {
        super.onStop()
        remoteView.onStop()
    }

    /**
     * Uses only the first decoded code. Scanning and the viewfinder animation stop first, so no
     * second result arrives while the lookup runs. The torch is switched off after the lookup has
     * been launched.
     */
    private fun dealScanResult(result: Array<HmsScan>?){
        // Stop scanning while the scanned code is being checked
        remoteView.pauseContinuouslyScan()
        binding.viewfinderView.stopScan()
        val scanResult = result!![0].originalValue!!
        checkDeviceId(scanResult)

        turnOffTorch()
    }

    /**
     * Lists of typeCode values for each route. They are empty until the cache or a query fills
     * them, and a code found in none of them just closes the page.
     */
    internal var ai :List<Int> = arrayListOf()
    internal var screen :List<Int> = arrayListOf()
    internal var wifi :List<Int> = arrayListOf()

    /**
     * Maps the cached response by pageType: 1 fills screen, 2 fills wifi and 3 fills ai. If there
     * is no cache, or a pageType is absent, that list keeps its current value.
     */
    private fun setDeviceTypeOnAppDefault(){
        AliviaH5BaseUtil.updateUrl()

        val deviceTypeOnApp =  SpUtils.getObject("DeviceType", QueryDeviceTypeOnAppResponse::class.java)
        if (null != deviceTypeOnApp)
        {
            deviceTypeOnApp.list.find{
                it.pageType == 1
            }?.let {
                screen = it.typeList
            }
            deviceTypeOnApp.list.find{
                it.pageType == 2
            }?.let {
                wifi = it.typeList
            }
            deviceTypeOnApp.list.find{
                it.pageType == 3
            }?.let {
                ai = it.typeList
            }
        }
    }

    /**
     * Loads the device type lists once, then opens the page matching [typeCode].
     */
    internal fun queryDeviceTypeOnApp(typeCode: Int, sn: String, shopId: String){
        // Skips the network and closes the loading dialog before routing, because the lists are
        // already current.
        if (queryDeviceTypeOnAppIsSuccess){
            dismissLoadingDialog()
            gotoActivity(typeCode, sn, shopId)
        } else {
            lifecycleScope.launch {
                deviceApi.requestFlow {
                    queryDeviceTypeOnApp()
                }.catch {
                    // On failure, the flag stays false so the next scan tries the query again, and
                    // routing goes ahead with whatever the cache holds.
                    queryDeviceTypeOnAppIsSuccess = false
                    setDeviceTypeOnAppDefault()
                    gotoActivity(typeCode,sn,shopId)
                }.next {
                    queryDeviceTypeOnAppIsSuccess = true
                    // The response reaches the lists through the cache: it is saved under
                    // DeviceType and then read back by setDeviceTypeOnAppDefault.
                    SpUtils.saveObject("DeviceType",it)
                    setDeviceTypeOnAppDefault()
                    gotoActivity(typeCode,sn,shopId)
                }
            }
        }
    }

    /**
     * Checks the lists in the order wifi, screen, ai, so a code in more than one list takes the
     * first match. For example, typeCode 5 in both wifi and screen opens ConnectTypeActivity. The
     * Wi-Fi route uses deviceId and mShopId rather than the sn and shopId arguments.
     */
    internal fun gotoActivity(typeCode: Int, sn: String, shopId: String){
        if (wifi.contains(typeCode)){
            ConnectTypeActivity.openConnectTypeActivity(this,this.deviceId,mShopId)
            finish()
        } else if (screen.contains(typeCode)){
            // Binds the screen to the shop, then opens its H5 setup page.
            lifecycleScope.launch {
                flow<EmptyResponse> { BindSpaceFlow(deviceApi, sn, shopId)(this) }
                    .catch { GotoActivityErrorHandler()(this, it) }
                    .collect(GotoActivityCollector(sn, shopId))
                // collect suspends until the flow completes, after either success or a caught
                // error, so the page closes only once the binding and its handler have finished.
                finish()
            }
        } else if (ai.contains(typeCode)){
            // Binds the AI camera to the shop, then opens its H5 scene page.
            lifecycleScope.launch {
                flow<EmptyResponse> { BindSpaceFromOpenFlow(deviceApi, sn, shopId)(this) }
                    .catch { BindSpaceFromOpenErrorLogger()(this, it) }
                    .collect(OpenH5Collector(sn, shopId))
                // Closes the page the same way as the screen route, only after collect returns.
                finish()
            }
        } else {
            finish()
        }
    }

    /**
     * Stores the scanned text as deviceId before the lookup, because the Wi-Fi route reads it
     * later.
     */
    private fun checkDeviceId(scanResult: String) {
        deviceId = scanResult
        lifecycleScope.launch {
            // The scanned text is looked up as a QR code; its typeCode then picks the route.
            flow<FindDeviceStatusNewResponse> { requestDeviceStatus(deviceApi, this@ScanDeviceActivity) }
                .catch {
                    // A failed lookup closes the loading dialog and uses showErrorToast to bring
                    // scanning back.
                    dismissLoadingDialog()
                    showErrorToast(it.message.orEmpty())
                }
                .collect(ScanDeviceCheckDeviceIdCollector(this@ScanDeviceActivity))
        }
    }

    /**
     * Restarts the viewfinder animation at once, but the camera resumes decoding only after 2000
     * ms, giving the toast time to show before another code can be read. The delay is in
     * lifecycleScope, so it is cancelled if the page is destroyed.
     */
    internal fun showErrorToast(content: String){
        binding.viewfinderView.startScan()
        ToastUtil.toastMsg(content)
        lifecycleScope.launch {
            // Resume scanning once the error has been shown
            delay(2000)
            remoteView.resumeContinuouslyScan()
        }
    }

    override fun onBackPressed() {
        super.onBackPressed()
        // Tells the Flutter device page to close as well, just as the back icon does.
        XApp.sendEvent(EventConst.EVENT_DEVICE_MANAGE_CLOSE_FLUTTER_PAGE)
        finish()
    }

    override fun onClick(v: View?) {
        when(v?.id){
            binding.ivBack.id -> {
                XApp.sendEvent(EventConst.EVENT_DEVICE_MANAGE_CLOSE_FLUTTER_PAGE)
                finish()
            }
            binding.ivFlashlight.id -> {
                if (isFlashlightOpen) {
                    turnOffTorch()
                } else {
                    turnOnTorch()
                }
            }
            binding.ivAlbum.id -> {
                // Turns the torch off before leaving for another screen, so it is not left on.
                turnOffTorch()
                // Pick a QR code photo from the local album
                requestPermissionsAndChoosePhotos()
            }
            binding.tvManualInput.id -> {
                turnOffTorch()
                InputDeviceIdActivity.openInputDeviceIdActivity(this, this.mShopId)
            }
            binding.ivTopRightMenuMore.id -> {
                DeviceMenusUtils.showMenus(this)
            }
            // Unlike the back icon, this closes only this page and sends no close event.
            binding.ivTopRightMenuClose.id -> {
                finish()
            }
        }
    }

    /**
     * The icon is always updated, but the light is toggled only when the state actually changes,
     * so repeated calls never flip it back.
     */
    private fun turnOnTorch(){
        binding.ivFlashlight.setImageResource(R.drawable.ic_flashlight_opened)
        if (!isFlashlightOpen) {
            isFlashlightOpen = true
            // The SDK only offers a toggle for the flashlight
            remoteView.switchLight()
        }
    }

    private fun turnOffTorch(){
        binding.ivFlashlight.setImageResource(R.drawable.ic_flashlight)
        if (isFlashlightOpen) {
            isFlashlightOpen = false
            // The SDK only offers a toggle for the flashlight
            remoteView.switchLight()
        }
    }

    /**
     * Opens the picker straight away when storage access is held. Otherwise it asks through
     * Android13Permissions and opens the picker when access is granted.
     */
    private fun requestPermissionsAndChoosePhotos(){
        if (Android13Permissions.hasStoragePermissions(this)){
            choosePhoto()
        } else {
            Android13Permissions.requestStoragePermissions(this, getString(R.string.request_permission_image),
                onGranted = {
                    choosePhoto()
                })
        }
    }

    /**
     * Allows exactly one image, in portrait. Request code 100 is matched in onActivityResult.
     */
    private fun choosePhoto(){
        Matisse.from(this)
            .choose(MimeType.ofImage())
            .theme(R.style.Matisse_Dracula)
            .countable(false)
            .maxSelectable(1)
            .originalEnable(false)
            .imageEngine(GlideEngine())
            .restrictOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT)
            .forResult(100)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only a successful pick with request code 100 is handled, and only the first returned
        // path is used.
        if (requestCode == 100 && resultCode == RESULT_OK){
            val file = File(Matisse.obtainPathResult(data)[0])
            showLoadingDialog()
            // Glide decodes the file into a Bitmap off the main thread and delivers it to the
            // target. A failed load only closes the loading dialog.
            Glide.with(this)
                .asBitmap()
                .load(file)
                .into(object : CustomTarget<Bitmap>(){
                    override fun onResourceReady(
                        resource: Bitmap,
                        transition: Transition<in Bitmap>?
                    ) {
                        scanPhotoQrCode(resource)
                    }

                    // Nothing to release, because the bitmap is used only once for decoding.
                    override fun onLoadCleared(placeholder: Drawable?) {
                    }

                    override fun onLoadFailed(errorDrawable: Drawable?) {
                        dismissLoadingDialog()
                    }
                })
        }
    }

    /**
     * Decodes in photo mode, which suits a still image rather than camera frames, and still limits
     * decoding to QR codes.
     */
    private fun scanPhotoQrCode(resource: Bitmap){
//        解析对应图片
        val options = HmsScanAnalyzerOptions.Creator()
            .setHmsScanTypes(HmsScan.QRCODE_SCAN_TYPE)
            .setPhotoMode(true)
            .create()
        val hmsScanArr = ScanUtil.decodeWithBitmap(this, resource, options)
        // dealScanResult reads the first element and its value with non-null assertions, so this
        // check makes sure both exist before it is called.
        if (null != hmsScanArr && hmsScanArr.isNotEmpty() && !TextUtils.isEmpty(hmsScanArr[0].getOriginalValue())) {
            dealScanResult(hmsScanArr)
        } else {
            ToastUtil.toastMsg(R.string.no_qrcode_in_photo)
            dismissLoadingDialog()
        }
    }

    /**
     * Only the first requested permission and its result are inspected.
     */
    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<out String>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)

        if (permissions.isEmpty()) {
            //请求权限被人为取消，作为拒绝的标记
            return
        }
        // A camera grant starts the scan view with the bundle saved in onCreate; a denial closes
        // the page.
        if (permissions[0] == Manifest.permission.CAMERA) {
            if (grantResults[0] == PackageManager.PERMISSION_DENIED) {
                ToastUtil.toastMsg(getString(R.string.need_camera_permission_for_scan))
                finish()
            } else {
                remoteView.onCreate(savedInstanceState)
            }
        }
        // A storage grant opens the picker; a denial only shows a toast, so scanning goes on.
        if (permissions[0] == Manifest.permission.READ_EXTERNAL_STORAGE) {
            if (grantResults[0] == PackageManager.PERMISSION_DENIED) {
                ToastUtil.toastMsg(getString(R.string.permission_storage_camera_audio))
            } else {
                choosePhoto()
            }
        }
    }
}
