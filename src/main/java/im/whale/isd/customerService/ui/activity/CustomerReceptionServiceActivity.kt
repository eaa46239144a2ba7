/*
 * Hosts a four-tab customer reception screen and drives a Bluetooth badge that records service
 * sessions. Start-up reads launch extras, registers event listeners, binds or starts the device
 * service, builds the tabs and requests service history and cloud audio; every onResume then
 * re-checks permissions and, once they are granted, loads the bound badges. Badge state lives in
 * device, currentDeviceBean and mineBadeList, and is pushed to the ServerFragment at index 1 of
 * fragments after each scan, connect, info fetch or app-wide event. Recording runs as badge start,
 * then its answer, then a create-service request, with isCreateByResource choosing the handlers.
 * Flutter pages opened through the router report back through onResult.
 */
package im.whale.isd.customerService.ui.activity

import android.Manifest
import android.app.Activity
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.ServiceConnection
import android.content.pm.PackageManager
import android.graphics.Color
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.IBinder
import android.os.Looper
import android.os.Message
import android.util.Log
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.load.resource.bitmap.CircleCrop
import com.bumptech.glide.request.RequestOptions
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.iflytek.icasekit.alibity.IAbilityListener
import com.iflytek.icasekit.alibity.model.RecordCtrlResp
import com.tencent.event.UIEventListener
import com.tellalor.XApp
import com.tellalor.base.utils.MemoryCache
import com.tellalor.base.utils.ToastUtil
import com.tellalor.flutter.whale_page_router.router.OpenInfo
import im.whale.device.bade.BadeDeviceInfo
import im.whale.device.bade.BadeDeviceManager
import im.whale.device.bade.BadeDeviceStatusListener
import im.whale.device.bade.BaseDeviceCallback
import im.whale.device.bade.BindDeviceInfo
import im.whale.device.bluetooth.BLEConnectCallback
import im.whale.device.bluetooth.BLEDevice
import im.whale.device.bluetooth.BLEDeviceManager
import im.whale.isd.MApp
import im.whale.isd.R
import im.whale.isd.common.DataCenter
import im.whale.isd.common.EventConst
import im.whale.isd.common.base.BActivity
import im.whale.isd.common.config.util.asMap
import im.whale.isd.common.ext.next
import im.whale.isd.common.ext.requestFlow
import im.whale.isd.common.track.AnalyticsHelper
import im.whale.isd.common.track.WhalePage
import im.whale.isd.common.utils.Android13Permissions
import im.whale.isd.common.utils.NativeBottomMenuDialog
import im.whale.isd.common.utils.PermissionsUtil
import im.whale.isd.common.utils.WhaleLogUtils
import im.whale.isd.common.widget.dialog.CommonDialog
import im.whale.isd.customerService.api.ServerApi
import im.whale.isd.customerService.bean.AudioDetail
import im.whale.isd.customerService.bean.ServerItem
import im.whale.isd.customerService.bean.ServerScene
import im.whale.isd.customerService.fragment.ServerFragment
import im.whale.isd.customerService.manager.CustomerServiceAudioFileManager
import im.whale.isd.customerService.ui.dialog.SearchDevicesDialog
import im.whale.isd.customerService.ui.dialog.StartRecordFailDialog
import im.whale.isd.databinding.ActivityCustomerReceptionServiceBinding
import im.whale.isd.deviceCenter.engine.DeviceCenterEngine
import im.whale.isd.deviceCenter.entitys.WhaleBadeDeviceBean
import im.whale.isd.deviceCenter.entitys.req.BindBadeRequest
import im.whale.isd.deviceCenter.service.DevicesService
import im.whale.isd.deviceCenter.service.IServiceConnectBinder
import im.whale.isd.flutter.FlutterEngineManager
import im.whale.isd.flutter.plugin.FlutterPluginHelper
import im.whale.isd.main.adapter.ViewPagerFragmentAdapter
import im.whale.isd.manager.WeakDataHolder
import im.whale.isd.router.Router
import im.whale.isd.spaceData.SpaceDataManager
import im.whale.isd.spaceData.SpaceSelectedList
import im.whale.isd.task.bean.TaskOnlineInspectionOrganizationBean
import im.whale.isd.web.impl.menu.MenuItemClickListener
import im.whale.isd.web.impl.menu.WebActionMenu
import im.whale.isd.workbench.WebAppReportActivity
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.onCompletion
import im.whale.device.NODATA
import im.whale.isd.customerService.bean.BindBadeListRes
import im.whale.isd.customerService.bean.CreateServiceResponse
import im.whale.isd.customerService.bean.GetCloudAudioListResponse
import im.whale.isd.customerService.bean.ServerHistoryResponse
import im.whale.isd.customerService.bean.ServerSceneResponse

/**
 * File-level, so it outlives each activity instance: once a bind has succeeded in this process,
 * later instances skip bindService.
 */
private var devicesServiceBound = false

@WhalePage(
    pageName = "customer_reception_service_page",
    desc = "顾客服务"
)
/**
 * Listens both to badge callbacks (record, battery, disk) and to app-wide UI events; the two
 * listener kinds are registered in initListener and onStart and dropped again in onDestroy and
 * onStop.
 */
class CustomerReceptionServiceActivity:BActivity<ActivityCustomerReceptionServiceBinding>(),
    BadeDeviceStatusListener, UIEventListener {
    /**
     * Completion flags for the three start-up loads; they start false, and checkFinishAndRefresh
     * refreshes the page only once all three are true.
     */
    internal var isFinishBind = false
    internal var isFinishCloud = false
    internal var isFinishService = false

    /**
     * Each dialog is kept so that the next show can dismiss the old one first, leaving at most one
     * of each kind on screen.
     */
    private var blueErrorDialog: CommonDialog? = null
    private var stopRecordDialog: CommonDialog? = null
    private var bluetoothDisconnectDialog: CommonDialog? = null

    /**
     * Filled from the launch intent in initData and reused by the header, the menu and the problem
     * report page.
     */
    var appId = ""
    var appName = ""
    var appIcon = ""

    /**
     * The scanned badge about to be or being connected; both disconnect events clear it, together
     * with currentDeviceBean.
     */
    var device: BLEDevice? = null
    /**
     * The entry of mineBadeList that matches the connected badge; when it is null, stopScanRun
     * reports the connection as lost.
     */
    var currentDeviceBean: WhaleBadeDeviceBean? = null

    /**
     * Set only by showCreateService; requestCreateService reads it later to pick the by-resource
     * or plain handlers.
     */
    var isCreateByResource = false
    var withResourceId = ""
    var withResourceType = 0
    /**
     * Built once on first use, under a lock, and shared by every request flow in this class.
     */
    private val serverApi: ServerApi by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
        MosServerApiProvider()
    }
    /**
     * Service list handed to ServerFragment.refreshPage together with the badge and cloud-audio
     * flags.
     */
    var serverItems: ArrayList<ServerItem> = ArrayList()
    // Runs the scan timeout and the reconnect delays on the main thread.
    internal val handler = Handler(Looper.getMainLooper())

    /**
     * The bottom tab selected at start; initDefaultPage looks it up in the menu.
     */
    private val defaultPageId = R.id.item_customer_data_overview
    private var currentPage = 0
    /**
     * Order matters: 0 is the data overview, 1 the ServerFragment, 2 customer flow and 3 the
     * customer center; many methods reach index 1 and cast it to ServerFragment.
     */
    internal val fragments = ArrayList<Fragment>()
    /**
     * Badges bound to this user, as loaded by getBindBadeList; an empty list makes startRecord and
     * stopRecord refuse to run.
     */
    internal var mineBadeList = ArrayList<WhaleBadeDeviceBean>()

    /**
     * Registered while the activity is being constructed, as the result API requires; it runs only
     * when the launched page returns RESULT_OK.
     */
    private val requestShopLauncher: ActivityResultLauncher<Intent> = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
        if (result.resultCode == Activity.RESULT_OK) {
            // The chosen shops come through WeakDataHolder under "selectedShops" rather than in
            // the result intent; a missing value or another type gives an empty list.
            val selectedShops = WeakDataHolder.getData("selectedShops") as? ArrayList<SpaceSelectedList.SpaceInfo> ?: emptyList()
            if (selectedShops.isNotEmpty()) {
                // One shop shows its name; more show the count label plus the number, e.g. three
                // shops give the label, a space and "3".
                if (selectedShops.size ==  1) {
                    binding.tvSelectedShopsTitle.text =selectedShops.firstOrNull()?.shopName ?: ""
                } else {
                    binding.tvSelectedShopsTitle.text = getString(R.string.customer_service_data_shop_nums)  + " " +  selectedShops.size
                }
            }
            // The field is refilled in place; with an empty selection the title keeps its old text
            // while the stored list is emptied.
            if (this.selectedShops == null) {
                this.selectedShops = arrayListOf()
            } else {
                this.selectedShops?.clear()
            }
            this.selectedShops?.addAll(selectedShops)
            // Flutter pages get the new selection as JSON under the key "selectedShops".
            FlutterPluginHelper.sendNotificationToFlutter("customerServiceSwitchShop", mapOf("selectedShops" to Gson().toJson(this.selectedShops)))
        }
    }
    /**
     * Null until a selection is made here; until then readers fall back to SpaceDataManager's
     * global selection.
     */
    private var selectedShops: ArrayList<SpaceSelectedList.SpaceInfo>? = null
    private var selectedPerson: ArrayList<TaskOnlineInspectionOrganizationBean>? = null
    private var shopId = ""
    /**
     * Binds the badge whose info was cached under "bind_bade_info" to the shop in shopId; the
     * outcome arrives as EVENT_BIND_BADE_OK or EVENT_BIND_BADE_FAIL, which dismiss this loading
     * dialog, and those listeners exist only between onStart and onStop.
     */
    private fun bindBade() {
        lifecycleScope.launch {
            showLoadingDialog()
            DeviceCenterEngine.getInstance().bindBade(BindBadeRequest().apply {
                // The cast is unchecked against null, so bindBade depends on getBadeDeviceInfo
                // having cached the badge info first.
                val deviceInfo = MemoryCache.getInstance().getObj("bind_bade_info") as BadeDeviceInfo
                sns = arrayListOf(deviceInfo.sn)
                space_id = shopId
                mac = deviceInfo.bleAddress
                company_id = DataCenter.getInstance().companyID
                user_id = DataCenter.getInstance().uid
            })
        }
    }

    /**
     * Runs on every return to the screen, so after the user grants permissions in settings the
     * bound-badge list is reloaded here.
     */
    override fun onResume() {
        super.onResume()
        requestPermissions()
    }

    /**
     * Undoes initListener and the pending Handler work so no scan timeout or reconnect delay fires
     * into a destroyed activity.
     */
    override fun onDestroy() {
        super.onDestroy()
        try {
            BLEDeviceManager.getInstance().stopScan(1)
            handler.removeCallbacks(stopScanRun)
            // Passing null clears every pending callback and message on this handler, including
            // the delayed startScan and getBadeDeviceInfo tasks.
            handler.removeCallbacksAndMessages(null)
        }catch (e: Exception) {
            e.printStackTrace()
        }
        XApp.self().eventController.removeUIEvent(this, EventConst.EVENT_BLE_OPEN)
        XApp.self().eventController.removeUIEvent(this, EventConst.EVENT_BLE_CLOSE)
        XApp.self().eventController.removeUIEvent(this, EventConst.EVENT_DEVICE_BADE_CONNECT)
        XApp.self().eventController.removeUIEvent(this, EventConst.EVENT_DEVICE_BADE_DISCONNECT)
        XApp.self().eventController.removeUIEvent(this, EventConst.EVENT_MSG_CENTER_WARNING_RULE_LIST_OK)
        // Pairs with setOnDeviceListener in initListener.
        BadeDeviceManager.getInstance().device.removeBadeDeviceStatusListener(this)
    }

    /**
     * Order matters: initData fills appName and appIcon before initView uses them, and the
     * listeners are in place before any request can finish.
     */
    override fun init(savedInstanceState: Bundle?) {
        initData()
        initView()
        initListener()
        startService()
        initBottomNavigationView()
        initViewPager()
        initServerHistoryData()
        requestCloudAudioList()
    }

    /**
     * Registered for the whole lifetime of the activity, unlike the bind/unbind events added in
     * onStart.
     */
    private fun initListener(){
        XApp.self().eventController.addUIEventListener(EventConst.EVENT_BLE_OPEN, this)
        XApp.self().eventController.addUIEventListener(EventConst.EVENT_BLE_CLOSE, this)
        XApp.self().eventController.addUIEventListener(EventConst.EVENT_DEVICE_BADE_CONNECT, this)
        XApp.self().eventController.addUIEventListener(EventConst.EVENT_DEVICE_BADE_DISCONNECT, this)
        XApp.self().eventController.addUIEventListener(EventConst.EVENT_MSG_CENTER_WARNING_RULE_LIST_OK, this)
        BadeDeviceManager.getInstance().device.setOnDeviceListener(this)
    }

    /**
     * toString on a missing extra yields the text "null" rather than an empty string, so the
     * isNotEmpty checks in initView still pass.
     */
    private fun initData(){
        appId = intent.getStringExtra("appId").toString()
        appName = intent.getStringExtra("name").toString()
        appIcon = intent.getStringExtra("icon").toString()
    }

    /**
     * Sets the header, wires the close and menu buttons, asks to switch Bluetooth on and shows the
     * current shop filter.
     */
    private fun initView() {
        if (appIcon.isNotEmpty()) {
            Glide.with(this).load(appIcon).into(binding.ivTopLeftIcon)
        }
        if (appName.isNotEmpty()) {
            binding.isdWebTitle.text = appName
        }
        binding.ivTopRightMenuClose.setOnClickListener {
            onBackPressed()
        }
        binding.ivTopRightMenuMore.setOnClickListener {
            showMenu()
        }

        checkBlueIsEnable()
        // 获取筛选的店铺或者人
        val selectedShops = selectedShops ?: SpaceDataManager.selectedList?.userSelectedList
        // Same title rule as the launcher: one shop shows its name, several show the count label
        // and the number.
        if (!selectedShops.isNullOrEmpty()) {
            if (selectedShops.size ==  1) {
                binding.tvSelectedShopsTitle.text =selectedShops.first().shopName
            } else {
                binding.tvSelectedShopsTitle.text = getString(R.string.customer_service_data_shop_nums)  + " " +  selectedShops.size
            }
        }

        binding.llSelectedShops.setOnClickListener {
            openSelectorPage()
        }
    }

    //历史云录音列表
    internal var cloudAudioList: List<AudioDetail> = ArrayList()
    /**
     * Asks for the cloud audio list with the arguments 0 and 100; the collector stores the result,
     * and any failure goes to onCloudAudioListFailed.
     */
    private fun requestCloudAudioList(){
        lifecycleScope.launch {
            showLoadingDialog()
            flow<GetCloudAudioListResponse> { requestCloudAudioList(serverApi, 0, 100) }
                .catch {
                    onCloudAudioListFailed()
                }
                .collect(ReceptionCloudAudioListCollector(this@CustomerReceptionServiceActivity))
        }
    }

    /**
     * Passed to ServerFragment.refreshPage as its cloud-audio flag.
     */
    private fun hasCloudAudio() = cloudAudioList.isNotEmpty()

    /**
     * Set by the two history bind methods before the matching Flutter page opens, so the bind step
     * that follows its result knows which record it belongs to.
     */
    var currentBindRecordId = ""
    /**
     * Offers to stop a recording that is already running; only the right-hand button stops it.
     */
    fun showStopRecordDialog(){
        // Any earlier copy is dismissed first, so repeated taps never stack dialogs.
        stopRecordDialog?.dismiss()
        stopRecordDialog = CommonDialog()
        stopRecordDialog?.setTitle(getString(R.string.customer_service_record_fail_reason_6), true, false)
        stopRecordDialog?.setLeftText(getString(R.string.video_record_dialog_button_1), Color.parseColor("#A6000000")) {
            stopRecordDialog?.dismissAllowingStateLoss()
        }
        stopRecordDialog?.setRightText(getString(R.string.customer_service_stop_record), Color.parseColor("#FF4A19")){
            stopRecordDialog?.dismissAllowingStateLoss()
            stopRecord()
        }
        stopRecordDialog?.show(supportFragmentManager, "stop_record_dialog")
    }

    /**
     * Checks run in a fixed order and the first failure wins: no bound badge (reason 3), then
     * badge not connected (reason 2), then already recording, which offers to stop instead.
     */
    fun startRecord(serverScene: ServerScene) {
        lifecycleScope.launch {
            if(mineBadeList.size==0){
                startRecordFail(getString(R.string.customer_service_record_fail_reason_3), 3, serverScene)
                return@launch
            }
            if(!CustomerServiceAudioFileManager.getInstance().isConnect){
                startRecordFail(getString(R.string.customer_service_record_fail_reason_2), 2, serverScene)
                return@launch
            }
            if(CustomerServiceAudioFileManager.getInstance().isRecord){
                showStopRecordDialog()
                return@launch
            }
            showLoadingDialog()
            // 1: 开始录音
            // Recording starts on the badge; its answer creates the service.
            CustomerServiceAudioFileManager.getInstance().setCtrl(1, StartRecordListener(this@CustomerReceptionServiceActivity, serverScene))
        }
    }

    /**
     * Mirrors startRecord's checks, but each failure shows a toast and calls callBack.onError, so
     * a caller waiting on the callback always gets an answer.
     */
    fun stopRecord(callBack: IAbilityListener<RecordCtrlResp>? = null){
        lifecycleScope.launch {
            if(mineBadeList.size==0){
                ToastUtil.toastMsg(getString(R.string.customer_service_record_fail_reason_3))
                callBack?.onError()
                return@launch
            }
            if(!CustomerServiceAudioFileManager.getInstance().isConnect){
                ToastUtil.toastMsg(getString(R.string.customer_service_record_fail_reason_2))
                callBack?.onError()
                return@launch
            }
            if(!CustomerServiceAudioFileManager.getInstance().isRecord){
                ToastUtil.toastMsg(getString(R.string.customer_stop_record_fail_reason_1))
                callBack?.onError()
                return@launch
            }
            showLoadingDialog()
            // 2: 停止录音
            CustomerServiceAudioFileManager.getInstance().setCtrl(2, StopRecordListener(this@CustomerReceptionServiceActivity, callBack))
        }
    }

    /**
     * Ends the badge scan; if no bound badge was matched by then, the ServerFragment is told the
     * connection is lost (status 2).
     */
    internal val stopScanRun = Runnable {
        BLEDeviceManager.getInstance().stopScan(1)
        if(currentDeviceBean == null){
            updateServiceFragmentConnectStatus(2)
        }
    }

    /**
     * Time of the last counted connect failure; 0 means none, so the next failure only records its
     * time.
     */
    private var lastFailTime = 0L
    /**
     * 60 000 ms window for two failures in a row.
     */
    private val checkTime = 60 * 1000
    /**
     * A second failure within the window shows the reconnect dialog; otherwise the time is
     * recorded. Example: lastFailTime 0 and a failure at T only store T; a failure at T+30 000 is
     * 30 000 ≤ 60 000 and opens the dialog.
     */
    internal fun checkFail(time: Long){
        if(time - lastFailTime <= checkTime){
            showBlueErrorDialog()
        }else{
            lastFailTime = time
        }
    }
    /**
     * Called after a successful bind and whenever the status becomes 2, so later failures start a
     * fresh window.
     */
    internal fun rebuildFailTime(){
        lastFailTime = 0L
    }

    /**
     * The right-hand button drops the current link and scans again; the left one only closes the
     * dialog.
     */
    private fun showBlueErrorDialog(){
        blueErrorDialog?.dismiss()
        blueErrorDialog = CommonDialog()
        blueErrorDialog?.setTitle(getString(R.string.customer_device_error_title), true, false)
        blueErrorDialog?.setLeftText(getString(R.string.video_record_dialog_button_1), Color.parseColor("#A6000000")) {
            blueErrorDialog?.dismissAllowingStateLoss()
        }
        blueErrorDialog?.setRightText(getString(R.string.customer_bluetooth_reconnect), Color.parseColor("#FF4A19")){
            // Marks the coming disconnect as chosen by the user, so showBluetoothDisconnectDialog
            // stays quiet until the next connect event clears the flag.
            isFailToDisconnect = true
            blueErrorDialog?.dismissAllowingStateLoss()
            // The audio manager is told about the disconnect here directly, alongside the BLE link
            // being dropped.
            device?.let {
                BLEDeviceManager.getInstance().disconnect(1, it.device.address)
                CustomerServiceAudioFileManager.getInstance().DeviceDisconnectedNotify()
            }
            startScan()
        }
        blueErrorDialog?.show(supportFragmentManager, "blue_error_dialog")
    }

    /**
     * The dialog gets the reason text, its type number and the scene, so it can act on the scene
     * that failed.
     */
    private fun showStartRecordFailDialog(reason:String, reasonType: Int, serverScene: ServerScene){
        val dialog = StartRecordFailDialog()
        dialog.reason = reason
        dialog.reasonType = reasonType
        dialog.serverScene = serverScene
        dialog.show(supportFragmentManager, "startRecordFailDialog")
    }

    fun startRecordFail(reason: String, reasonType: Int, serverScene: ServerScene){
        showStartRecordFailDialog(reason, reasonType, serverScene)
    }

    /**
     * Refreshes the badge info and creates the service record, passing on the start time from the
     * badge.
     */
    fun startRecordSuccess(startTime: Long, serverScene: ServerScene){
        ToastUtil.toastMsg(getString(R.string.customer_service_record_success))
        getBadeDeviceInfo()
        requestCreateService(startTime, serverScene)
    }

    /**
     * Both branches send the same request and differ only in their error handler and success
     * collector; the loading dialog is dismissed on error and again on completion.
     */
    private fun requestCreateService(startTime: Long, serverScene: ServerScene){
        lifecycleScope.launch {
            // With a resource, RequestCreateServiceFlow sends withResourceId/withResourceType.
            if(isCreateByResource){
                flow<CreateServiceResponse> { RequestCreateServiceFlow(serverApi, this@CustomerReceptionServiceActivity, serverScene, startTime)(this) }
                    .catch {
                        // Dismissed before the handler runs, so an error dialog it shows is not
                        // hidden behind the loading one.
                        dismissLoadingDialog()
                        CreateServiceByResourceErrorHandler(this@CustomerReceptionServiceActivity)(this, it)
                    }
                    .onCompletion { dismissLoadingDialog() }
                    .collect(CreateServiceByResourceSuccessCollector(serverScene, this@CustomerReceptionServiceActivity))
            }else{
                flow<CreateServiceResponse> { RequestCreateServiceFlow(serverApi, this@CustomerReceptionServiceActivity, serverScene, startTime)(this) }
                    .catch {
                        dismissLoadingDialog()
                        CreateServiceWithoutResourceErrorHandler(this@CustomerReceptionServiceActivity)(this, it)
                    }
                    .onCompletion { dismissLoadingDialog() }
                    .collect(CreateServiceWithoutResourceSuccessCollector(serverScene, this@CustomerReceptionServiceActivity))
            }
        }
    }


    /**
     *  @param resourceId 桥接类型对应资源id
     *  @param resourceType 桥接类型
     */
    fun showCreateService(resourceId:String = "", resourceType: Int = 0) {
        // The flag is reset on every call, so a plain call after a resource call no longer counts
        // as by-resource; the old resource id and type stay in their fields.
        isCreateByResource = false
        // Both values must be set: ("", 5) and ("b1", 0) each leave the flag false.
        if(resourceId.isNotEmpty() && resourceType != 0){
            isCreateByResource = true
            withResourceId = resourceId
            withResourceType = resourceType
        }
        lifecycleScope.launch {
            // The scenes to pick from; the chosen one starts recording.
            flow<ServerSceneResponse> { ServerSceneRequestFlow(serverApi).collect(this) }
                .catch {
                    dismissLoadingDialog()
                    ServerSceneRequestErrorHandler().handle(this, it)
                }
                .collect(ReceptionServerSceneCollector(this@CustomerReceptionServiceActivity))
        }
    }
    // 启动蓝牙service
    private fun startService(){
        // Logged under the tag "xwlTs".
        Log.d("xwlTs", "SDK Version: ${Build.VERSION.SDK_INT}")
        val intentService = Intent(
            this,
            DevicesService::class.java
        )
        // Above API 26 the service is bound to the application context, so the binding outlives
        // this activity; on API 26 and below, 26 included, it is only started.
        if (Build.VERSION.SDK_INT > 26){
            // The flag records whether bindService succeeded; a false result leaves it false, so
            // the next instance tries again.
            if (!devicesServiceBound) devicesServiceBound = XApp.app().applicationContext.bindService(
                intentService,
                object : ServiceConnection {
                    override fun onServiceConnected(name: ComponentName?, service: IBinder?) {
                        // Stores the binder in a static field of DevicesService; the cast fails if
                        // the service returns some other binder.
                        DevicesService.iServiceConnectBinder = service as IServiceConnectBinder
                    }

                    override fun onServiceDisconnected(name: ComponentName?) {
                    }
                },
                Context.BIND_AUTO_CREATE
            )
        }else{
            // The started service is not stopped anywhere in this class.
            XApp.app().applicationContext.startService(intentService)
        }
        Log.e("xwlTs", "==蓝牙是否开启==" + BLEDeviceManager.getInstance()
            .isBluetoothEnabled)
    }


    /**
     * Maps each tab to its page index and sets which title group is visible; returning true keeps
     * the tapped item selected.
     */
    private fun initBottomNavigationView(){
        binding.bottomNavigationView.itemIconTintList = null // 防止图标变色
        // Only the data overview tab can show the centered title group, and only while a shop
        // selection exists.
        binding.bottomNavigationView.setOnItemSelectedListener {
            when (it.itemId) {
                R.id.item_customer_center -> {
                    binding.tabTitleGroup.isVisible = true
                    binding.tabTitleGroupCenter.isVisible = false
                    showCustomerCenterFragment()
                }
                R.id.item_customer_data_overview -> {
                    // Same fallback as initView: the local selection first, then the global one.
                    val selectedShops = selectedShops ?: SpaceDataManager.selectedList?.userSelectedList
                    if (!selectedShops.isNullOrEmpty()) {
                        binding.tabTitleGroup.isVisible = false
                        binding.tabTitleGroupCenter.isVisible = true
                    } else {
                        binding.tabTitleGroup.isVisible = true
                        binding.tabTitleGroupCenter.isVisible = false
                    }
                    showCustomerDataOverviewFragment()
                }
                R.id.item_customer_flow -> {
                    binding.tabTitleGroup.isVisible = true
                    binding.tabTitleGroupCenter.isVisible = false
                    showCustomerFlowFragment()
                }
                R.id.item_customer_record -> {
                    binding.tabTitleGroup.isVisible = true
                    binding.tabTitleGroupCenter.isVisible = false
                    showCustomerRecordFragment()
                }
            }
            true
        }
        // Runs after the listener is set, so setting the selected item goes through the listener
        // as well.
        initDefaultPage()
    }

    /**
     * Fills fragments first; the adapter is attached only if the list is not empty.
     */
    private fun initViewPager() {
        initFragments()
        if (fragments.isNotEmpty()) {
            binding.viewPager.adapter = ViewPagerFragmentAdapter(
                supportFragmentManager,
                fragments
            )
            binding.viewPager.currentItem = 0
        }
    }

    /**
     * 初始化Fragment
     */
    private fun initFragments() {
        // Each Flutter page gets its own engine name and route; the add order sets the indexes
        // used everywhere else.
        fragments.add(FlutterEngineManager.getInstance().createFlutterFragment("CustomerOverviewData", this).apply {
            openInfo = OpenInfo("whale://flutter/workbench_customer_service_data", null)
        })
        // Must stay second: updateServiceFragmentBadeInfo, refreshPage and others cast
        // fragments[1] to ServerFragment.
        fragments.add(ServerFragment())
        fragments.add(FlutterEngineManager.getInstance().createFlutterFragment("CustomerFlow", this).apply {
            openInfo = OpenInfo("whale://flutter/workbench_customer_arrival_record", null)
        })
        fragments.add(FlutterEngineManager.getInstance().createFlutterFragment("CustomerCenter", this).apply {
            openInfo = OpenInfo("whale://flutter/workbench_customer_customer_center", null)
        })
    }


    //历史记录
    fun initServerHistoryData(){
        // Loads the first page of service history; ServerHistoryCollector handles the data, and
        // errors go to onServerHistoryError.
        lifecycleScope.launch {
            showLoadingDialog()
            flow<ServerHistoryResponse> { requestInitialServerHistory(serverApi) }
                .catch {
                    onServerHistoryError(it)
                }
                .collect(ServerHistoryCollector(this@CustomerReceptionServiceActivity))
        }
    }

    /**
     * No loading dialog here; the activity is passed to requestMoreServerHistory, which reads
     * paging state from it.
     */
    fun loadMoreServerHistory(){
        lifecycleScope.launch {
            flow<ServerHistoryResponse> { requestMoreServerHistory(serverApi, this@CustomerReceptionServiceActivity) }
                .catch {
                    handleLoadMoreServerHistoryError(this@CustomerReceptionServiceActivity, it)
                }
                .collect(LoadMoreServerHistoryCollector(this@CustomerReceptionServiceActivity))
        }
    }

    /**
     * Shows page 0 first, then selects the overview tab.
     */
    private fun initDefaultPage(){
        showCustomerDataOverviewFragment()
        // The item is looked up by defaultPageId and its own id is set back, which fails if the
        // menu has no such item.
        binding.bottomNavigationView.selectedItemId = binding.bottomNavigationView.menu.findItem(defaultPageId).itemId
    }

    /**
     * Each show method keeps currentPage equal to the pager index it sets.
     */
    private fun showCustomerDataOverviewFragment() {
        binding.viewPager.currentItem = 0
        currentPage = 0
    }

    /**
     * Selecting the record tab reloads both the bound badges and the history every time.
     */
    private fun showCustomerRecordFragment() {
        binding.viewPager.currentItem = 1
        currentPage = 1
        // Reloaded here so the ServerFragment always works on the current badge list.
        getBindBadeList()
        initServerHistoryData()
    }

    private fun showCustomerFlowFragment() {
        binding.viewPager.currentItem = 2
        currentPage = 2
    }

    private fun showCustomerCenterFragment() {
        binding.viewPager.currentItem = 3
        currentPage = 3
    }
    /*************************************************/

    //反馈按钮
    private fun showMenu() {
        // Builds a single menu entry for reporting a problem, with no action string.
        val urlConfigs = ArrayList<WebActionMenu>()
        val title = getString(R.string.web_menu_report_problem) ?: "反馈"
        val config = WebActionMenu(title = title, icon = "", iconRes = R.drawable.ic_web_menu_report_problem, action = "")
        urlConfigs.add(config)

        // The dialog shows the app name and icon with a fixed record icon above the entries.
        NativeBottomMenuDialog.openMenus(
            this,
            appName,
            appIcon,
            R.drawable.icon_customer_record_select,
            urlConfigs,
            object : MenuItemClickListener {
                // Every entry opens the problem report page for this app, whichever item was
                // tapped.
                override fun onMenuClick(menuItem: WebActionMenu) {
                    WebAppReportActivity.startActivity(this@CustomerReceptionServiceActivity, appId, appName)
                }
            }
        )
    }

    /**
     * Opened from outside this class; a new dialog is made on each call.
     */
    fun showSearchDevicesDialog(){
        val dialog = SearchDevicesDialog()
        dialog.show(supportFragmentManager, "searchDevicesDialog")
    }

    /**
     * Checks storage, location and, from API 31 on, Bluetooth permissions; if any is missing it
     * either sends the user to settings and finishes, or requests them, and only with all of them
     * granted does it load the bound badges.
     */
    private fun requestPermissions(){
        // From API 31 on, scan, connect and advertise are runtime permissions, so they join the
        // list.
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.S){
            if (!Android13Permissions.hasPermissions(
                    this,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE,
                    Manifest.permission.READ_EXTERNAL_STORAGE,
                    Manifest.permission.ACCESS_FINE_LOCATION,
                    Manifest.permission.ACCESS_COARSE_LOCATION,
                    Manifest.permission.ACCESS_LOCATION_EXTRA_COMMANDS,
                    Manifest.permission.BLUETOOTH_SCAN,
                    Manifest.permission.BLUETOOTH_CONNECT,
                    Manifest.permission.BLUETOOTH_ADVERTISE
                )
            ) {

                // On API 33 and above the storage test checks the media read permissions instead
                // of the old external storage ones.
                if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU){
                    if (ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.READ_MEDIA_IMAGES) ||
                        ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.READ_MEDIA_AUDIO)||
                        ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.READ_MEDIA_VIDEO)){
                        PermissionsUtil.goToSetting(this)
                        ToastUtil.toastMsg(getString(R.string.permission_storage))
                        finish()
                        return
                    }
                }else{
                    if (ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.READ_EXTERNAL_STORAGE) ||
                        ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)){
                        PermissionsUtil.goToSetting(this)
                        ToastUtil.toastMsg(getString(R.string.permission_storage))
                        finish()
                        return
                    }
                }

                // shouldShowRequestPermissionRationale is true after an earlier denial, so each
                // group that was refused before leads to settings and closes the page instead of
                // asking again.
                if((ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.ACCESS_FINE_LOCATION) ||
                            ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.ACCESS_COARSE_LOCATION) ||
                            ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.ACCESS_LOCATION_EXTRA_COMMANDS))
                ){
                    PermissionsUtil.goToSetting(this)
                    ToastUtil.toastMsg(getString(R.string.permission_location))
                    finish()
                    return
                }

                if((ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.BLUETOOTH_SCAN) ||
                            ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.BLUETOOTH_CONNECT) ||
                            ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.BLUETOOTH_ADVERTISE))
                ){
                    PermissionsUtil.goToSetting(this)
                    ToastUtil.toastMsg(getString(R.string.permission_ble))
                    finish()
                    return
                }

                // Reached only when no group was refused before; the lambda shows the combined
                // message, and the outcome arrives in onRequestPermissionsResult.
                PermissionsUtil.checkAndRequestMutilPermission(
                    {
                        ToastUtil.toastMsg(getString(R.string.permission_storage_location_ble))
                    },
                    getString(R.string.permission_storage_location_ble),
                    this,
                    *arrayOf(
                        Manifest.permission.WRITE_EXTERNAL_STORAGE,
                        Manifest.permission.READ_EXTERNAL_STORAGE,
                        Manifest.permission.ACCESS_FINE_LOCATION,
                        Manifest.permission.ACCESS_COARSE_LOCATION,
                        Manifest.permission.ACCESS_LOCATION_EXTRA_COMMANDS,
                        Manifest.permission.BLUETOOTH_SCAN,
                        Manifest.permission.BLUETOOTH_CONNECT,
                        Manifest.permission.BLUETOOTH_ADVERTISE
                    )
                )
                // Returns without loading badges; the list is loaded when the request comes back
                // granted.
                return
            }
            // All permissions present: load the bound badges straight away.
            getBindBadeList()
        }else{
            // Below API 31 only storage and location are checked, because Bluetooth needs no
            // runtime permission there.
            if (!PermissionsUtil.hasPermissions(
                    this,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE,
                    Manifest.permission.READ_EXTERNAL_STORAGE,
                    Manifest.permission.ACCESS_FINE_LOCATION,
                    Manifest.permission.ACCESS_COARSE_LOCATION,
                    Manifest.permission.ACCESS_LOCATION_EXTRA_COMMANDS
                )
            ) {
                if (ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.READ_EXTERNAL_STORAGE) ||
                    ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)){
                    PermissionsUtil.goToSetting(this)
                    ToastUtil.toastMsg(getString(R.string.permission_storage))
                    finish()
                    return
                }

                if((ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.ACCESS_FINE_LOCATION) ||
                            ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.ACCESS_COARSE_LOCATION) ||
                            ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.ACCESS_LOCATION_EXTRA_COMMANDS))
                ){
                    PermissionsUtil.goToSetting(this)
                    ToastUtil.toastMsg(getString(R.string.permission_location))
                    finish()
                    return
                }

                PermissionsUtil.checkAndRequestMutilPermission(
                    {
                        ToastUtil.toastMsg(getString(R.string.permission_storage_location_ble))
                    },
                    getString(R.string.permission_storage_location_ble),
                    this,
                    *arrayOf(
                        Manifest.permission.WRITE_EXTERNAL_STORAGE,
                        Manifest.permission.READ_EXTERNAL_STORAGE,
                        Manifest.permission.ACCESS_FINE_LOCATION,
                        Manifest.permission.ACCESS_COARSE_LOCATION,
                        Manifest.permission.ACCESS_LOCATION_EXTRA_COMMANDS
                    )
                )
                return
            }
            getBindBadeList()
        }
    }

    /**
     * All granted loads the badges; any denial shows a message, sends the user to settings and
     * closes the page.
     */
    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // An interrupted request, with no results, neither grants nor denies: nothing follows.
        if (grantResults.isEmpty()) return
        // One denied entry is enough to take the denial path.
        var allGranted = true
        for (result in grantResults) {
            if (result == PackageManager.PERMISSION_DENIED) {
                allGranted = false
                break
            }
        }
        if(allGranted){
            getBindBadeList()
        }else{
            // Each flag is true when none of its group's permissions were in the request.
            val isCloudPermissionGet = !permissions.contains(Manifest.permission.WRITE_EXTERNAL_STORAGE) &&
                    !permissions.contains(Manifest.permission.READ_EXTERNAL_STORAGE)
            val isLocationPermissionGet = !permissions.contains(Manifest.permission.ACCESS_FINE_LOCATION) &&
                    !permissions.contains(Manifest.permission.ACCESS_COARSE_LOCATION) &&
                    !permissions.contains(Manifest.permission.ACCESS_LOCATION_EXTRA_COMMANDS)
            val isBlePermissionGet = !permissions.contains(Manifest.permission.BLUETOOTH_SCAN) &&
                    !permissions.contains(Manifest.permission.BLUETOOTH_CONNECT) &&
                    !permissions.contains(Manifest.permission.BLUETOOTH_ADVERTISE)
            // A single-group message appears only when exactly that group was requested; e.g. a
            // request naming only location permissions shows the location text, and every other
            // mix shows the combined one.
            if(isCloudPermissionGet && isBlePermissionGet && !isLocationPermissionGet){
                ToastUtil.toastMsg(getString(R.string.permission_location))
            }else if(!isCloudPermissionGet && isBlePermissionGet && isLocationPermissionGet){
                ToastUtil.toastMsg(getString(R.string.permission_storage))
            }else if(isCloudPermissionGet && !isBlePermissionGet && isLocationPermissionGet){
                ToastUtil.toastMsg(getString(R.string.permission_ble))
            }else{
                ToastUtil.toastMsg(getString(R.string.permission_storage_location_ble))
            }
            PermissionsUtil.goToSetting(this)
            finish()
        }
    }

    /**
     * Reads the adapter state through BLEDeviceManager.
     */
    private fun isBluetoothEnabled() = BLEDeviceManager.getInstance().isBluetoothEnabled

    /**
     * True only when all three start-up flags are set.
     */
    internal fun isFinishRequest(): Boolean {
        return isFinishBind && isFinishCloud && isFinishService
    }

    /**
     * The loading dialog opened here is closed by checkFinishAndRefresh once the three flags are
     * all set.
     */
    fun getBindBadeList(){
        lifecycleScope.launch {
            showLoadingDialog()
            flow<BindBadeListRes> { requestBindBadeList(serverApi) }
                .catch {
                    logBindBadeListRequestError(it)
                    onBindBadeListFlowComplete()
                }
                // Keeps the bound badges and looks for the first one nearby.
                .collect(ReceptionBindBadeListCollector(this@CustomerReceptionServiceActivity))
        }
    }

    /**
     * From API 31 on, Bluetooth is switched on only if the Bluetooth permissions are already held;
     * below that it is always asked for when off.
     */
    fun checkBlueIsEnable() {
        try {
            lifecycleScope.launch {
                if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.S){
                    if (Android13Permissions.hasPermissions(this@CustomerReceptionServiceActivity, Manifest.permission.BLUETOOTH_SCAN, Manifest.permission.BLUETOOTH_CONNECT, Manifest.permission.BLUETOOTH_ADVERTISE)) {
                        if (!isBluetoothEnabled()) {
                            BLEDeviceManager.getInstance().openBluetooth()
                        }
                    }
                }else{
                    if(!isBluetoothEnabled()){
                        BLEDeviceManager.getInstance().openBluetooth()
                    }
                }
            }
        }catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Runs only when all three loads have finished, so the ServerFragment gets one refresh with
     * complete data.
     */
    internal fun checkFinishAndRefresh(){
        if(isFinishRequest()){
            dismissLoadingDialog()
            updateServiceFragmentBadeInfo()
            refreshPage()
        }
    }

    /**
     * Copies the badge list and the current badge into the ServerFragment and redraws its badge
     * view.
     */
    private fun updateServiceFragmentBadeInfo(){
        // Guards the cast; the list is filled in initViewPager, which runs during init.
        if(fragments.size > 0 && fragments[1] is ServerFragment){
            (fragments[1] as? ServerFragment)?.setBindBadeInfo(mineBadeList)
            (fragments[1] as? ServerFragment)?.setCurrentDevice(currentDeviceBean)
            (fragments[1] as? ServerFragment)?.updateBadeInfoView()
        }
    }

    /**
     * The ServerFragment is refreshed with whether any badge is bound, whether cloud audio exists,
     * and the service list.
     */
    private fun refreshPage(){
        (fragments[1] as? ServerFragment)?.refreshPage(mineBadeList.size > 0, hasCloudAudio(), serverItems)
    }

    /**
     * 0 shows connecting, 1 connected and 2 disconnected; 2 also resets the connect-failure
     * window.
     */
    internal fun updateServiceFragmentConnectStatus(status: Int){
        if(fragments.size > 0 && fragments[1] is ServerFragment){
            when(status){
                0 -> (fragments[1] as ServerFragment).connectingDevice()
                1 -> (fragments[1] as ServerFragment).connectedDevice()
                2 -> {
                    rebuildFailTime()
                    (fragments[1] as ServerFragment).disconnectDevice()
                }
            }
        }
    }

    //返回是否需要重新搜索
    internal fun checkConnectBadeDeviceData():Boolean{
        var needSearch = true
        // The badge info cached by a successful getBadeDeviceInfo, or null if none is cached.
        val currentDeviceInfo = MemoryCache.getInstance().getObj("bind_bade_info") as BadeDeviceInfo?

        if(currentDeviceInfo != null){
            if(mineBadeList.size > 0){
                for(bean in mineBadeList){
                    val bleAddress = currentDeviceInfo.bleAddress
                    // Matches the cached badge's BLE address against each bound badge's mac; the
                    // first match becomes the current badge.
                    if(bean.mac == bleAddress){
                        Log.e("CustomerDeviceService", "==onDeviceFound==" + "1111")
                        currentDeviceBean = bean
                        break
                    }
                }
            }

            // A current badge left from an earlier call also counts, even when this pass found no
            // match.
            if(currentDeviceBean != null){
                getBadeDeviceInfo()
                needSearch = false
            }
        }

        // With nothing cached but the app reporting a live connection, info is fetched after 2 s
        // and no scan is needed.
        if(currentDeviceInfo == null){
            val isDeviceConnected = MApp.self().isDeviceConnected
            if(isDeviceConnected){
                // Posted on the main-thread handler, so onDestroy cancels it if the page closes
                // first.
                handler.postDelayed({
                    getBadeDeviceInfo()
                }, 2000)
                needSearch = false
            }
        }
        return needSearch
    }

    /**
     * Waits 1 s and then decides: Bluetooth off marks status 2, an existing connection just
     * refreshes info and marks status 1, and otherwise a scan starts if permitted.
     */
    internal fun startScan(){
        handler.postDelayed({
            //蓝牙开启判断
            if(!isBluetoothEnabled()){
                updateServiceFragmentConnectStatus(2)
                return@postDelayed
            }else{
                // Already connected: no scan, just fetch the info and show connected.
                if(MApp.self().isDeviceConnected){
                    getBadeDeviceInfo()
                    updateServiceFragmentConnectStatus(1)
                    return@postDelayed
                }
            }

            // Without the Bluetooth permissions only a toast is shown and the status is left
            // unchanged.
            if(Android13Permissions.hasBluetoothPermissions(this)){
                // Bound badges are matched by the big-endian MAC the platform keeps; the scan stops
                // itself after 30 s.
                BLEDeviceManager.getInstance().startScan(1, ScanDeviceCallback(this))
            }else{
                ToastUtil.toastMsg(getString(R.string.permission_ble))
            }
        }, 1000)
    }

    /**
     * Reads the connected badge's info; on failure it drops the link and scans again, and on
     * success it caches the info and updates the current badge.
     */
    internal fun getBadeDeviceInfo(needRefreshPage: Boolean = false) {
        BadeDeviceManager.getInstance().device.getBadeDeviceInfo(object : BaseDeviceCallback<BadeDeviceInfo> {
            // The audio manager is told about the disconnect before the rescan starts.
            override fun onError(code: Int) {
                Log.e("CustomerDeviceService", "==getBadeDeviceInfo onError== " + code)
                // Only a matched badge is disconnected; with none, the rescan still runs.
                currentDeviceBean?.let {
                    BLEDeviceManager.getInstance().disconnect(1, it.mac)
                    CustomerServiceAudioFileManager.getInstance().DeviceDisconnectedNotify()
                }

                // startScan waits 1 s before it decides anything, so this callback returns at
                // once.
                startScan()
            }

            override fun onSuccess(deviceInfo: BadeDeviceInfo) {
                Log.e("CustomerDeviceService", "==getBadeDeviceInfo onSuccess==")
                // Cached under the key that bindBade and checkConnectBadeDeviceData read.
                MemoryCache.getInstance().set("bind_bade_info", deviceInfo)
                // The callback may arrive off the main thread, and the UI and fragment updates
                // below need it.
                runOnUiThread {
                    if (currentDeviceBean != null) {
                        currentDeviceBean?.let {
                            // The audio manager is told about the connection only once, while it
                            // is not yet connected, using the bound badge's whale_sn, sn and
                            // space_id.
                            if (!CustomerServiceAudioFileManager.getInstance().isConnect) {
                                CustomerServiceAudioFileManager.getInstance().DeviceConnectedNotify(
                                    it.whale_sn, it.sn, it.space_id, deviceInfo
                                )
                                // History is reloaded only on that first connect notice, e.g. from
                                // EVENT_DEVICE_BADE_CONNECT, which passes true.
                                if (needRefreshPage) {
                                    initServerHistoryData()
                                }
                            }
                        }
                    }
                    // The bean is the same object held in mineBadeList, so this change is visible
                    // in the list the fragment shows.
                    currentDeviceBean?.let {
                        it.badeDeviceInfo = deviceInfo
                        it.connect_status = 2
                        Log.e("CustomerDeviceService", "==mineBadeList==" + mineBadeList)
                        updateServiceFragmentBadeInfo()
                    }
                }
            }
        })
    }

    /*******************与店铺bade绑定流程********************/
    fun connectDeviceBade() {// 手机蓝牙与bade连接
        // Does nothing while device is null, that is until a scan has picked a badge.
        device?.let {
            updateServiceFragmentConnectStatus(0)
            // Status 0 is shown before connecting, so the fragment shows progress until a callback
            // answers.
            BLEDeviceManager.getInstance().connect(it, object : BLEConnectCallback {
                override fun onSuccess() {// 手机蓝牙与bade连接成功，则开始绑定bade
                    Log.e("CustomerDeviceService", "==connect onSuccess==")
                    // After the BLE link is up, the badge is bound to this user; the link alone is
                    // not enough.
                    BadeDeviceManager.getInstance().device.bindDevice(
                        BindDeviceInfo().apply {
                            // The user id is "whale" plus the login's real name; a missing name
                            // adds the text "null".
                            userId = ("whale" + DataCenter.getInstance().loginInfo?.user_info?.real_name)
                        }, object : BaseDeviceCallback<NODATA> {
                            // A failed bind drops the link, shows disconnected and counts the
                            // failure for the reconnect dialog.
                            override fun onError(code: Int) {
                                BLEDeviceManager.getInstance().disconnect(it)
                                updateServiceFragmentConnectStatus(2)
                                checkFail(System.currentTimeMillis())
                            }

                            // A successful bind clears the failure window.
                            override fun onSuccess(result: NODATA) {
                                rebuildFailTime()
                            }
                        }
                    )
                }

                // A failed connect drops the link, shows disconnected and scans again at once,
                // without the failure count.
                override fun onError(errorCode: Int) {
                    Log.e("CustomerDeviceService", "==connect onError==")
                    BLEDeviceManager.getInstance().disconnect(it)
                    updateServiceFragmentConnectStatus(2)
                    startScan()
                    // The tracking is wrapped, so a problem while building or sending the event
                    // cannot escape the BLE callback.
                    try {
                        val map = HashMap<String, String>()
                        map["error_code"] = errorCode.toString()
                        map["device"] = it.device.toString()
                        map["address"] = it.device.address
                        AnalyticsHelper.trackEvent("bleCard_connect_fail", map)
                        WhaleLogUtils.i("BleCard", "bleCard_connect_fail", map, "工牌连接失败")
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }
            })
        }
    }

    /**
     * True after the user chose to reconnect in the error dialog; it keeps the disconnect dialog
     * hidden until EVENT_DEVICE_BADE_CONNECT clears it.
     */
    private var isFailToDisconnect =  false
    /**
     * Every status change refreshes badge info; status 2 also ends the service shown in the
     * ServerFragment.
     */
    override fun onRecordStatus(fileName: String, status: Int) {
        getBadeDeviceInfo()

        // The toast appears only if a service was on screen, and is shown before the fragment
        // stops it.
        if(status == 2){
            if(iSServicing()){
                ToastUtil.toastMsg(getString(R.string.customer_service_close_reason_1))
            }
            if(fragments.size > 0 && fragments[1] is ServerFragment){
                (fragments[1] as ServerFragment).stopCustomerService(true)
            }
        }
    }

    override fun onNotifyFileError(fileName: String?, errorCode: Int) {
    }

    /**
     * Refreshes badge info on each report and warns at 10 or below; e.g. 10 shows the warning and
     * 11 does not.
     */
    override fun onBatteryStatus(battery: Int) {
        getBadeDeviceInfo()

        if(battery <= 10){
            ToastUtil.toastMsgLong(getString(R.string.customer_service_device_low_battery))
        }
    }

    override fun onSliceFile(fileName: String?) {
    }
    /**
     * Only refreshes the badge info; the value is not read.
     */
    override fun onDiskFullStatus(diskfull: Long) {
        getBadeDeviceInfo()
    }
    override fun onChargingStatus(status: Int) {

    }
    override fun onPowerOff(reason: Int){

    }

    /**
     * Any exception while asking the fragment counts as not serving.
     */
    private fun iSServicing():Boolean{
        try {
            if(fragments.size > 0 && fragments[1] is ServerFragment){
                if((fragments[1] as ServerFragment).isShowService()){
                    return true
                }
            }
        }catch (e: Exception){
            e.printStackTrace()
        }
        return false
    }

    /**
     * Shown only while a service is on screen and the disconnect was not chosen by the user; the
     * reconnect button scans again.
     */
    private fun showBluetoothDisconnectDialog(){
        // Both conditions are checked before any dialog is built, so repeat events while idle cost
        // nothing.
        if(!iSServicing() || isFailToDisconnect){
            return
        }
        val dialog = CommonDialog()
        dialog.setTitle(getString(R.string.customer_bluetooth_disconnect))
        dialog.setContent(getString(R.string.customer_bluetooth_disconnect_tip))
        dialog.setRightText(getString(R.string.customer_bluetooth_reconnect), ContextCompat.getColor(this@CustomerReceptionServiceActivity, R.color.blue)){
            startScan()
            dialog.dismissAllowingStateLoss()
        }
        dialog.setLeftText(getString(R.string.cancel), ContextCompat.getColor(this@CustomerReceptionServiceActivity, R.color.black_a_45)){
            dialog.dismissAllowingStateLoss()
        }
        // Kept so the next connect event can close it.
        bluetoothDisconnectDialog = dialog
        dialog.show(supportFragmentManager, "blue_disconnect")
    }

    /**
     * Exceptions from dismissing are caught, so a dialog that is not attached does not crash the
     * event handler.
     */
    private fun dismissBluetoothDisconnectDialog() {
        try {
            bluetoothDisconnectDialog?.let {
                it.dismiss()
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * An empty id does nothing; otherwise the id is stored and the customer center opens in bind
     * mode, with its result coming back as bind_customer_result_callback.
     */
    fun serverHistoryBindUser(recordId: String){
        if(recordId.isEmpty()){
            return
        }
        // Stored before the page opens so that it is in place when the result is handled.
        currentBindRecordId = recordId
        val info: MutableMap<Any, Any> = LinkedHashMap()
        info["isBindCustomer"] = true
        Router.getSharedInstance().open(OpenInfo("whale://flutter/workbench_customer_customer_center", info).apply {
            // Tags the request with this page's uniqueId as its origin.
            fromPageId = uniqueId
        })
    }
    /**
     * Opens the arrival record page in bind mode for the shop; its result comes back as
     * bind_arrival_record_result_callback.
     */
    fun serverHistoryBindArrive(recordId: String, shopId: String, isCurrentServer: Boolean = false){
        if(recordId.isEmpty()){
            return
        }
        currentBindRecordId = recordId
        val info: MutableMap<Any, Any> = LinkedHashMap()
        info["isBindArrival"] = true
        info["shopId"] = shopId
        // Tells the Flutter page whether the record is the service in progress.
        info["isCurrentService"] = isCurrentServer
        Router.getSharedInstance().open(OpenInfo("whale://flutter/workbench_customer_arrival_record", info).apply {
            fromPageId = uniqueId
        })
    }
    /**
     * Unlike the two bind methods, this one leaves currentBindRecordId as it is.
     */
    fun serverQrCode(recordId: String){
        if(recordId.isEmpty()){
            return
        }
        val info: MutableMap<Any, Any> = LinkedHashMap()
        info["recordId"] = recordId
        Router.getSharedInstance().open(OpenInfo("whale://flutter/workbench_customer_add_customer_qrcode", info).apply {
            fromPageId = uniqueId
        })
    }

    /**
     * Bind and unbind events are heard only while the page is visible; onStop removes them again.
     */
    override fun onStart() {
        super.onStart()
        XApp.self().eventController.addUIEventListener(EventConst.EVENT_BIND_BADE_OK, this)
        XApp.self().eventController.addUIEventListener(EventConst.EVENT_BIND_BADE_FAIL, this)
        XApp.self().eventController.addUIEventListener(EventConst.EVENT_UNBIND_BADE_OK, this)
        XApp.self().eventController.addUIEventListener(EventConst.EVENT_UNBIND_BADE_FAIL, this)
    }

    /**
     * The scan is stopped whenever the page leaves the screen, not only on destroy.
     */
    override fun onStop() {
        super.onStop()
        BLEDeviceManager.getInstance().stopScan(1)
        XApp.self().eventController.removeUIEvent(this, EventConst.EVENT_BIND_BADE_OK)
        XApp.self().eventController.removeUIEvent(this, EventConst.EVENT_BIND_BADE_FAIL)
        XApp.self().eventController.removeUIEvent(this, EventConst.EVENT_UNBIND_BADE_OK)
        XApp.self().eventController.removeUIEvent(this, EventConst.EVENT_UNBIND_BADE_FAIL)
    }

    /**
     * A null message is ignored; each event id below updates the badge state or the page.
     */
    override fun handleUIEvent(msg: Message?) {
        msg?.let {
            when(it.what) {
                // Bluetooth was switched on, so the bound badges are reloaded, which starts the
                // search for them again.
                EventConst.EVENT_BLE_OPEN -> {
                    getBindBadeList()
                }

                // Marks disconnected, drops whichever link is known, clears the current badge and
                // resets the list, then asks for Bluetooth again.
                EventConst.EVENT_BLE_CLOSE ->  {
                    updateServiceFragmentConnectStatus(2)
                    // 这里还得把蓝牙连接断开
                    device?.let {
                        // A scanned device is dropped by object; without one, the current badge is
                        // dropped by its mac instead.
                        BLEDeviceManager.getInstance().disconnect(it)
                    } ?: run {
                        currentDeviceBean?.let {
                            BLEDeviceManager.getInstance().disconnect(1, it.mac)
                        }
                    }
                    // Cleared after the disconnect calls, which still need the old values.
                    device = null
                    currentDeviceBean = null
                    runOnUiThread {
                        // Only the first badge loses its cached info, while every badge gets
                        // connect_status 1.
                        mineBadeList.getOrNull(0)?.let {
                            it.badeDeviceInfo = null
                        }
                        mineBadeList.forEach {
                            it.connect_status = 1
                        }
                        updateServiceFragmentBadeInfo()
                        refreshPage()
                    }
                    // Asks for Bluetooth to be switched back on at once.
                    checkBlueIsEnable()
                }

                // Closes the loading dialog that bindBade opened.
                EventConst.EVENT_BIND_BADE_OK -> {
                    dismissLoadingDialog()
                    ToastUtil.toastMsg(R.string.device_bade_bind_to_cloud_success)
                }

                EventConst.EVENT_BIND_BADE_FAIL -> {
                    dismissLoadingDialog()
                    ToastUtil.toastMsg(it.obj.toString())
                }
                // An unbind while connected first drops all links, then reloads the list so the
                // removed badge disappears.
                EventConst.EVENT_UNBIND_BADE_OK -> {
                    if (MApp.self().isDeviceConnected) {
                        // 连接状态，先断开
                        BLEDeviceManager.getInstance().disConnectAllDevice()
                    }
                    getBindBadeList()
                }
                EventConst.EVENT_UNBIND_BADE_FAIL -> {
                    dismissLoadingDialog()
                    ToastUtil.toastMsg(it.obj.toString())
                }

                // Clears the user-reconnect flag and any disconnect dialog, shows connected, and
                // fetches info with history refresh enabled.
                EventConst.EVENT_DEVICE_BADE_CONNECT -> {
                    isFailToDisconnect = false
                    dismissBluetoothDisconnectDialog()
                    updateServiceFragmentConnectStatus(1)
                    // Passing true lets getBadeDeviceInfo reload history the first time the audio
                    // manager connects.
                    getBadeDeviceInfo(true)
                    // Without bound badges the connection gets no toast.
                    if (mineBadeList.isNotEmpty()) {
                        ToastUtil.toastMsg(getString(R.string.device_connect_success))
                    }
                }
                // The dialog goes first, while the ServerFragment still reports a service on
                // screen.
                EventConst.EVENT_DEVICE_BADE_DISCONNECT -> {
                    showBluetoothDisconnectDialog()
                    updateServiceFragmentConnectStatus(2)
                    // 设备已断开,把bade下mineBadeList的数据更新
                    device = null
                    currentDeviceBean = null
                    runOnUiThread {
                        mineBadeList.getOrNull(0)?.let {
                            it.badeDeviceInfo = null
                        }
                        mineBadeList.forEach {
                            it.connect_status = 1
                        }
                        updateServiceFragmentBadeInfo()
                        refreshPage()
                    }
                    // Searching starts again right after the state is reset.
                    startScan()
                }
                // Jumps to the record tab and starts a service tied to the given batch.
                EventConst.EVENT_MSG_CENTER_WARNING_RULE_LIST_OK -> {
                    showCustomerRecordFragment()
                    binding.bottomNavigationView.selectedItemId = binding.bottomNavigationView.menu.findItem(R.id.item_customer_record).itemId
                    // The event must carry a HashMap; any other object makes this cast throw.
                    val map = it.obj as HashMap<String, Any?>
                    // A missing batch_id becomes "", and showCreateService then treats the service
                    // as not tied to a resource.
                    val batchId = map["batch_id"] as? String ?: ""
                    val isRecent = map["isRecent"] as? Boolean ?: false
                    // A missing or non-boolean isRecent counts as false and selects type 2; true
                    // selects 5.
                    if (isRecent) {
                        showCreateService(batchId, 5)
                    } else {
                        showCreateService(batchId, 2)
                    }
                }
            }
        }
    }

    /**
     * Dispatches results from Flutter pages by method name; any other name, null included, reloads
     * the service history.
     */
    override fun onResult(params: OpenInfo?, method: String?, result: MutableMap<String, Any>?) {
        super.onResult(params, method, result)
        when (method) {
            "shop_selector_page_result_callback" -> { //选择店铺
                // Only the first selected shop is used for the bind.
                result?.let {
                    val selectedList = SpaceSelectedList(it).userSelectedList
                    selectedList?.let {
                        if (it.isNotEmpty()) {
                            // Stored in shopId for bindBade, which reads it inside its coroutine.
                            shopId = it[0].shopId
                            // 获取到店铺后，绑定bade
                            bindBade()
                        }
                    }
                }
            }
            "bind_customer_result_callback" -> { //客户列表
                // Only a Long value goes on; a number of another type or a missing key is skipped
                // without a message.
                val customerId = result?.get("customer_id") as? Long
                // The activity is passed to the request, which reads the record chosen earlier
                // from it.
                customerId?.let {
                    lifecycleScope.launch {
                        // The customer is bound to the current record.
                        flow<Any?> { BindRecordRequestFlowBlock(serverApi, this@CustomerReceptionServiceActivity, it).invoke(this) }
                            .catch {
                                dismissLoadingDialog()
                                BindRecordErrorLogger().invoke(this, it)
                            }
                            .collect(BindSuccessCollector(this@CustomerReceptionServiceActivity))
                    }
                }
            }
            "customer_service_fliter_result_callback" -> {// 筛选结果
                // Shops take priority: if both keys are present, the persons are ignored.
                if (result?.get("selectedShops") != null) {
                    // A missing or empty selection still clears the stored shops, but leaves the
                    // icon and title unchanged.
                    val selectedList = SpaceSelectedList(result["selectedShops"].asMap()).userSelectedList ?: emptyList()
                    if (selectedList.isNotEmpty()) {
                        binding.ivSelectedShopsIcon.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.ic_organization_type_shop))
                        if (selectedList.size ==  1) {
                            binding.tvSelectedShopsTitle.text =selectedList.firstOrNull()?.shopName ?: ""
                        } else {
                            binding.tvSelectedShopsTitle.text = getString(R.string.customer_service_data_shop_nums)  + " " +  selectedList.size
                        }
                    }
                    // Refilled in place when it already exists, the same way as in
                    // requestShopLauncher.
                    if (this.selectedShops == null) {
                        this.selectedShops = arrayListOf()
                    } else {
                        this.selectedShops?.clear()
                    }
                    this.selectedShops?.addAll(selectedList)
                    // Choosing shops replaces any chosen persons with a new empty list.
                    this.selectedPerson = arrayListOf<TaskOnlineInspectionOrganizationBean>().also { it.clear() }
                    FlutterPluginHelper.sendNotificationToFlutter("customerServiceSwitchShop", mapOf("selectedShops" to Gson().toJson(selectedShops)))
                } else if (result?.get("selectedPersons") != null) {
                    // A Gson round trip turns the raw result into a typed list of maps.
                    val data = Gson().toJson(result["selectedPersons"])
                    // Each entry's id, name and avatar must be strings; anything else becomes "".
                    val selectedPersons = Gson().fromJson<List<Map<String, Any>>>(
                        data,
                        object : TypeToken<List<Map<String, Any>>>() {}.type
                    )
                        .map {
                            TaskOnlineInspectionOrganizationBean().apply {
                                this.node_id = it["id"] as? String ?: ""
                                this.name = it["name"] as? String ?: ""
                                this.avatar = it["avatar"] as? String ?: ""
                            }
                        }
                        .toList()
                    // Created on first use, then cleared and refilled, so it always holds exactly
                    // the new persons.
                    if (this.selectedPerson == null) {
                        this.selectedPerson = arrayListOf()
                    }
                    this.selectedPerson?.clear()
                    this.selectedPerson?.addAll(selectedPersons)
                    // An empty selection leaves the icon and title as they were.
                    if (selectedPersons.isNotEmpty()) {
                        binding.ivSelectedShopsIcon.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.ic_customer_service_data_person))
                        // One person shows their name and a round avatar with the person icon as
                        // fallback; several show the count label and the number.
                        if (selectedPersons.size ==  1) {
                            binding.tvSelectedShopsTitle.text =selectedPersons.firstOrNull()?.name ?: ""
                            Glide.with(this).load(selectedPersons.firstOrNull()?.avatar)
                                .apply(RequestOptions.bitmapTransform(CircleCrop()))
                                .diskCacheStrategy(DiskCacheStrategy.ALL)
                                .placeholder(R.drawable.ic_customer_service_data_person)
                                .error(R.drawable.ic_customer_service_data_person)
                                .into(binding.ivSelectedShopsIcon)
                        } else {
                            binding.tvSelectedShopsTitle.text = getString(R.string.customer_service_data_person_nums) + " " +  selectedPersons.size
                        }

                    }

                    // An empty, non-null list stops the fallback to the global selection, so the
                    // overview tab then shows the plain title group.
                    this.selectedShops = arrayListOf<SpaceSelectedList.SpaceInfo>().also { it.clear() }

                    // Flutter gets the raw persons JSON under "selectedPersons" instead of
                    // "selectedShops".
                    FlutterPluginHelper.sendNotificationToFlutter("customerServiceSwitchShop", mapOf("selectedPersons" to data))
                }
            }
            "bind_arrival_record_result_callback" -> { //到店记录

                // A missing or non-string batch_id skips the bind.
                val batchId = result?.get("batch_id") as? String
                // Only an explicit false selects 2; true, a missing key or another type select 5.
                val scene = if ((result?.get("is_recent") as? Boolean) == false) {
                    2
                } else {
                    5
                }

                // Bound with the current record and the scene chosen above; the collector handles
                // success.
                batchId?.let {
                    lifecycleScope.launch {
                        // The arrival batch is bound to the current record.
                        flow<Any> { collectBindInfo(serverApi, this@CustomerReceptionServiceActivity, it, scene) }
                            .catch {
                                dismissLoadingDialog()
                                logBindInfoError(it)
                            }
                            .collect(BindSuccessCollectorAlt(this@CustomerReceptionServiceActivity))
                    }
                }
            }
            else -> {
                // Results the page does not name, e.g. from the QR code page, end in a history
                // reload.
                initServerHistoryData()
            }
        }
    }
        /**
         * Opens the Flutter filter page prefilled with the current shops and persons; its answer
         * comes back as customer_service_fliter_result_callback.
         */
        private fun openSelectorPage() {
            // Same fallback chain as elsewhere, ending in an empty list, so the page always gets a
            // list.
            val selectedShops = selectedShops ?: SpaceDataManager.selectedList?.userSelectedList ?: emptyList()
            // With no persons chosen yet, an empty list is sent.
            val selectedPerson = selectedPerson ?: emptyList()
            // Shops are sent as id, name and type, and persons as id, name and avatar, the same
            // keys onResult reads back.
            Router.getSharedInstance().open(
                OpenInfo(
                    "whale://flutter/workbench_customer_service_data_filter",

                    hashMapOf<Any, Any>(
                        "title" to getString(R.string.task_online_inspection_space_title),
                        "filterData" to hashMapOf<Any, Any>(
                            "selectedShopModels" to selectedShops.map {
                                mapOf<String, Any>(
                                    "shopId" to it.shopId,
                                    "shopName" to it.shopName,
                                    "shopType" to it.shopType
                                )
                            }.toList(),
                            "selectedPersons" to selectedPerson.map {
                                mapOf(
                                    "id" to it.node_id,
                                    "name" to it.name,
                                    "avatar" to it.avatar
                                )
                            }.toList()
                        )
                    )
                ).apply {
                    fromPageId = uniqueId
                })
        }
}
