/*
 * Runs a detail page for one bound recording badge: its Bluetooth connection, battery and disk
 * state, and two lists of recordings. One list holds files kept by CustomerServiceAudioFileManager
 * and the other holds pages fetched from the cloud through serverApi. Start-up reads the intent,
 * wires both adapters and the file-manager callbacks, and loads the first cloud page. Each
 * onResume checks permissions and then reloads the bound list, and scanning, connectDeviceBade and
 * getBadeDeviceInfo move the header through the connect codes 0, 1 and 2. App events and badge
 * listeners arrive in handleUIEvent and the status callbacks, and most of them end by redrawing
 * the header through updateBadeInfoView. All these paths share mineBadeList, currentDeviceBean,
 * device and dataType, and a disconnect resets them.
 */
package im.whale.isd.customerService.ui.activity

import android.Manifest
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Color
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.os.Message
import android.util.Log
import android.view.View

import androidx.appcompat.app.AppCompatActivity
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.SimpleItemAnimator

import com.bumptech.glide.Glide
import com.bumptech.glide.request.target.Target
import com.scwang.smart.refresh.layout.api.RefreshLayout
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener
import com.scwang.smart.refresh.layout.listener.OnRefreshListener
import com.tencent.event.UIEventListener
import com.tellalor.XApp
import com.tellalor.base.utils.MemoryCache
import com.tellalor.base.utils.ToastUtil
import com.tellalor.flutter.whale_page_router.router.OpenInfo

import im.whale.device.bade.BadeDeviceDataListener
import im.whale.device.bade.BadeDeviceInfo
import im.whale.device.bade.BadeDeviceManager
import im.whale.device.bade.BadeDeviceStatusListener
import im.whale.device.bade.BaseDeviceCallback
import im.whale.device.bade.BindDeviceInfo
import im.whale.device.bade.FileInfo
import im.whale.device.bluetooth.BLEConnectCallback
import im.whale.device.bluetooth.BLEDevice
import im.whale.device.bluetooth.BLEDeviceManager
import im.whale.device.bluetooth.BlueToothEnableListener
import im.whale.isd.MApp
import im.whale.isd.R
import im.whale.isd.common.DataCenter
import im.whale.isd.common.EventConst
import im.whale.isd.common.base.BActivity
import im.whale.isd.common.ext.next
import im.whale.isd.common.ext.requestFlow
import im.whale.isd.common.track.AnalyticsHelper
import im.whale.isd.common.track.WhalePage
import im.whale.isd.common.utils.ActivityUtils
import im.whale.isd.common.utils.Android13Permissions
import im.whale.isd.common.utils.NativeBottomMenuDialog
import im.whale.isd.common.utils.PermissionsUtil
import im.whale.isd.common.utils.WhaleLogUtils
import im.whale.isd.common.widget.dialog.CommonDialog
import im.whale.isd.customerService.adapter.CustomerServiceCloudDataAdapter
import im.whale.isd.customerService.adapter.CustomerServiceLocalDataAdapter
import im.whale.isd.customerService.api.ServerApi
import im.whale.isd.customerService.bean.AudioDetail
import im.whale.isd.customerService.bean.ServerScene
import im.whale.isd.customerService.manager.CustomerServiceAudioFileManager
import im.whale.isd.customerService.ui.dialog.SearchDevicesDialog
import im.whale.isd.customerService.ui.dialog.SetDevicesDialog
import im.whale.isd.databinding.ActivityCustomerServiceDeviceCenterBinding
import im.whale.isd.db.DeviceTransfer
import im.whale.isd.deviceCenter.engine.DeviceCenterEngine
import im.whale.isd.deviceCenter.entitys.WhaleBadeDeviceBean
import im.whale.isd.deviceCenter.entitys.req.BindBadeRequest
import im.whale.isd.deviceCenter.entitys.req.UnBindBadeRequest
import im.whale.isd.deviceCenter.widget.BadeInstructionsForUseDialog
import im.whale.isd.spaceData.SpaceSelectedList
import im.whale.isd.web.impl.menu.MenuItemClickListener
import im.whale.isd.web.impl.menu.WebActionMenu
import im.whale.isd.workbench.WebAppReportActivity

import java.io.Serializable
import java.math.BigDecimal
import java.math.RoundingMode

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flow
import im.whale.device.NODATA
import im.whale.isd.customerService.bean.BindBadeListRes
import im.whale.isd.customerService.bean.CreateServiceResponse
import im.whale.isd.customerService.bean.GetCloudAudioListResponse
import im.whale.isd.customerService.bean.ServerSceneResponse
import kotlinx.coroutines.launch

@WhalePage(pageName = "customer_device_center_page", desc = "智慧工牌详情")
class CustomerDeviceCenterActivity : BActivity<ActivityCustomerServiceDeviceCenterBinding>(),
    UIEventListener, OnRefreshListener, OnLoadMoreListener, BadeDeviceStatusListener,
    BadeDeviceDataListener {

    /**
     * Both adapters feed the single dataList, and dataType decides which one is attached. The
     * cloud adapter's item count doubles as the offset of the next page in onLoadMore.
     */
    internal var badeCloudDataAdapter: CustomerServiceCloudDataAdapter? = null
    private var badeLocalDataAdapter: CustomerServiceLocalDataAdapter? = null
    /**
     * Runs the delayed startScan and getBadeDeviceInfo posts on the main thread. onDestroy clears
     * every message on it, so none of them runs after the page is gone.
     */
    internal val handler = Handler(Looper.getMainLooper())
    /**
     * The BLE device that connectDeviceBade connects to. A Bluetooth-off or badge-disconnect event
     * sets it back to null.
     */
    internal var device: BLEDevice? = null
    /**
     * Stops scan type 1 and, if no bound badge has been matched as currentDeviceBean by then,
     * shows the disconnected header. onDestroy removes it from the handler explicitly.
     */
    internal val stopScanRun = Runnable {
        BLEDeviceManager.getInstance().stopScan(1)
        if (currentDeviceBean == null) {
            updateServiceFragmentConnectStatus(2)
        }
    }
    private val serverApi: ServerApi by lazy {
        ServerApiProvider()
    }
    private var appId = ""
    private var appName = ""
    private var appIcon = ""

    /**
     * Only index 0 is read for the header's serial and space name and as the badge to unbind.
     * checkConnectBadeDeviceData walks every entry to match a cached bleAddress against its mac.
     */
    internal var mineBadeList = ArrayList<WhaleBadeDeviceBean>()
    /**
     * The bound badge the page treats as its own device. It may arrive through the intent and is
     * cleared on Bluetooth off or disconnect. On its beans connect_status 2 means connected, set
     * by getBadeDeviceInfo, and 1 means not connected, set by the disconnect handlers.
     */
    internal var currentDeviceBean: WhaleBadeDeviceBean? = null
    /**
     * Together with isFinishCloud, this gates the page layout: updateBadeInfoView calls
     * refreshPage only once both flags are true.
     */
    internal var isFinishBind = false
    internal var isFinishCloud = false
    /**
     * 1 means the local tab and its adapter are shown, 2 means the cloud tab. datesChangeNotify
     * only toggles the no-data placeholder while this is 1.
     */
    internal var dataType = 1
    internal var hasAudio = false
    /**
     * bean and audio hold the chosen scene and recording across the shop selector round trip.
     * onResult later passes audio.start_time and bean to requestCreateService.
     */
    internal var bean = ServerScene()
    internal var audio: AudioDetail = AudioDetail()
    /**
     * The shop picked in the shop selector. bindBade sends it as space_id.
     */
    internal var shopId: String = ""
    private val requestCode = 10001
    internal var list: List<AudioDetail> = ArrayList()
    /**
     * Each builder dismisses the dialog kept in its field before making a new one, so at most one
     * of each kind stays on screen.
     */
    private var unbindDialog: CommonDialog? = null
    private var onlyWifiDialog: CommonDialog? = null
    private var instructionsForUseDialog: BadeInstructionsForUseDialog? = null

    /**
     * Continues a flow that was paused for the shop selector. Only the result action named here is
     * handled, and with an empty selection nothing happens. The first selected shop becomes
     * shopId, and the "type" in the opening info picks the next step: creating a service for the
     * chosen audio, or binding the badge.
     */
    override fun onResult(openInfo: OpenInfo?, action: String?, result: MutableMap<String, Any>?) {
        super.onResult(openInfo, action, result)
        if ("shop_selector_page_result_callback" == action && result != null) {
            val ret = SpaceSelectedList(result)
            val spaceList = ret.userSelectedList
            if (spaceList == null || spaceList.size <= 0) return
            shopId = spaceList[0].shopId
            if (openInfo != null) {
                val type = openInfo.body["type"]
                when (type) {
                    "createService" -> {
                        requestCreateService(audio.start_time, bean)
                    }
                    "bindDevice" -> {
                        bindBade()
                    }
                }
            }
        }
    }

    /**
     * initData runs before initListener, so the adapters, the file-manager callbacks and the first
     * cloud request exist before the click and device listeners are attached.
     */
    override fun init(savedInstanceState: Bundle?) {
        Log.d("xwlTs", "SDK Version: " + Build.VERSION.SDK_INT);
        initData()
        initListener()
    }

    private fun initData() {
        appId = intent.getStringExtra("appId").toString()
        appName = intent.getStringExtra("name").toString()
        appIcon = intent.getStringExtra("icon").toString()
        // The badge handed over by startActivity. It is null when the caller had none, in which
        // case the page waits for a scan or the cached info to pick one.
        currentDeviceBean =
            intent.getSerializableExtra("currentDeviceBean") as WhaleBadeDeviceBean?
        checkBlueIsEnable()
        if (appName.isNotEmpty()) {
            binding.isdWebTitle.text = appName
        }
        binding.ivTopRightMenuClose.setOnClickListener {
            onBackPressed()
        }
        binding.ivTopRightMenuMore.setOnClickListener {
            showMenu()
        }
        // clLine4 is only visible in the disconnected header, so tapping it is the retry path: it
        // checks Bluetooth again and reloads the bound list.
        binding.clLine4.setOnClickListener {
            checkBlueIsEnable()
            getBindBadeList()
        }
        badeLocalDataAdapter = CustomerServiceLocalDataAdapter()
        badeCloudDataAdapter = CustomerServiceCloudDataAdapter()
        // Tapping a cloud recording stores it in audio and starts scene selection.
        // requestCreateService later takes its start_time.
        badeCloudDataAdapter?.setItemClickListener(object :
            CustomerServiceCloudDataAdapter.ItemClickListener {
            override fun onBind(position: Int, bean: AudioDetail) {
                audio = bean;
                showCreateService()
            }

        })
        // The local tab is shown first, so load-more stays off until the cloud tab is chosen.
        binding.dataList.layoutManager = LinearLayoutManager(this)
        binding.dataList.adapter = badeLocalDataAdapter
        binding.refreshLayout.setEnableLoadMore(false) //是否启用上拉加载功能
        binding.refreshLayout.setEnableRefresh(true) //是否启用下拉刷新功能
        binding.refreshLayout.setOnLoadMoreListener(this)
        binding.refreshLayout.setOnRefreshListener(this)
        // File-manager callbacks may arrive off the main thread, so each one hops to it with
        // runOnUiThread before touching the adapter. onDestroy sets the listener back to null.
        CustomerServiceAudioFileManager.getInstance().setDateChangeNotifyListener(object :
            CustomerServiceAudioFileManager.DateChangeNotifyListener {
            override fun datesChangeNotify(deviceAudioList: java.util.ArrayList<DeviceTransfer>?) {
                val sb = StringBuffer()
                deviceAudioList?.forEach {
                    sb.append(it.fileName + "\r\n")
                }
                Log.d("xwlTs", "datesChangeNotify list = $sb")
                runOnUiThread {
                    try {
                        // Ends a pull-to-refresh started in onRefresh as soon as a fresh file list
                        // arrives, instead of waiting for the 2-second fallback.
                        binding.refreshLayout.post(runRefresh)
                        // A non-empty list replaces the adapter's data, and a null or empty one
                        // clears it. The placeholder and list visibility only change while the
                        // local tab is shown.
                        if (deviceAudioList != null && deviceAudioList.size > 0) {
                            badeLocalDataAdapter?.setList(deviceAudioList)
                            if (dataType == 1) {
                                binding.llNoData.visibility = View.GONE
                                binding.dataList.visibility = View.VISIBLE
                            }
                        } else {
                            badeLocalDataAdapter?.data?.clear()
                            if (dataType == 1) {
                                binding.llNoData.visibility = View.VISIBLE
                                binding.dataList.visibility = View.GONE
                            }
                        }
                        badeLocalDataAdapter?.notifyDataSetChanged()
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }
            }

            override fun dateChangeNotify(deviceTransfer: DeviceTransfer?) {
                Log.d("xwlTs", "datesChangeNotify deviceTransfer = $deviceTransfer")
                runOnUiThread {
                    if (deviceTransfer != null) {
                        try {
                            badeLocalDataAdapter?.let {
                                // Finds the row by equality with the reported transfer. If the
                                // transfer is absent, indexOf gives -1 and the indexed access
                                // throws; the catch prints the error and no row changes.
                                val idx = it.data.indexOf(deviceTransfer)
                                it.data[idx].transferStatus = deviceTransfer.transferStatus
                                it.notifyItemChanged(idx)
                            }
                        } catch (e: Exception) {
                            e.printStackTrace()
                        }
                    }
                }
            }

            override fun dateProgressNotify(
                deviceTransfer: DeviceTransfer?,
                currentSize: Long,
                totalSize: Long
            ) {
                runOnUiThread {
                    if (deviceTransfer != null) {
                        try {
                            badeLocalDataAdapter?.let {
                                val idx = it.data.indexOf(deviceTransfer)
                                // Stores the byte counts for the row and marks it with status 5.
                                // dateDownProgressNotify marks status 2 instead, and the delete
                                // click refuses both values.
                                it.data[idx].currentSize = currentSize
                                it.data[idx].totalSize = totalSize
                                it.data[idx].transferStatus = 5
                                it.notifyItemChanged(idx)
                            }
                        } catch (e: Exception) {
                            e.printStackTrace()
                        }
                    }
                }
            }

            override fun dateDownProgressNotify(
                deviceTransfer: DeviceTransfer?,
                currentSize: Long,
                totalSize: Long
            ) {
                runOnUiThread {
                    if (deviceTransfer != null) {
                        try {
                            badeLocalDataAdapter?.let {
                                val idx = it.data.indexOf(deviceTransfer)
                                it.data[idx].currentSize = currentSize
                                it.data[idx].totalSize = totalSize
                                it.data[idx].transferStatus = 2
                                it.notifyItemChanged(idx)
                            }
                        } catch (e: Exception) {
                            e.printStackTrace()
                        }
                    }
                }
            }
        })
        (binding.dataList.itemAnimator as SimpleItemAnimator).supportsChangeAnimations = false
        badeLocalDataAdapter?.setItemClickListener(object :
            CustomerServiceLocalDataAdapter.ItemDeleteClickListener {
            override fun onClick(bean: DeviceTransfer) {
                // transfer status 2 and 5 mark a file that is still being transferred
                if (bean.transferStatus == 2 || bean.transferStatus == 5) {
                    ToastUtil.toastMsg(getString(R.string.device_bade_instructions_delete_error_info))
                    return
                }
                // Asks for confirmation before deleting. Only the right button deletes, while the
                // left one just closes the dialog.
                val commonDialog = CommonDialog()
                val title = getString(R.string.device_bade_data_delete_title)
                commonDialog.setTitle(title, true)
                val left = getString(R.string.cancel)
                commonDialog.setLeftText(left, ContextCompat.getColor(this@CustomerDeviceCenterActivity, R.color.black_a_65), ) {
                    commonDialog.dismissAllowingStateLoss()
                }
                val content = getString(R.string.device_bade_data_delete_content)
                commonDialog.setContent(content, true)
                val rightText = getString(R.string.mine_switch_company_confirm)
                commonDialog.setRightText(rightText, ContextCompat.getColor(this@CustomerDeviceCenterActivity, R.color.blue)) {
                    commonDialog.dismiss()
                    // The file is deleted on the IO dispatcher in the screen's lifecycleScope (the
                    // dialog's ends with this dismissal, cancelling a deletion not yet started),
                    // while the row is removed from the list right away without waiting for it.
                    this@CustomerDeviceCenterActivity.lifecycleScope.launch(Dispatchers.IO) {
                        CustomerServiceAudioFileManager.getInstance().DeleteItem(bean.fileName)
                    }
                    try {
                        // Removal goes by equality with the clicked bean. A row already replaced
                        // by a newer datesChangeNotify list is therefore left alone if it no
                        // longer matches.
                        if (badeLocalDataAdapter?.data?.contains(bean) == true) {
                            badeLocalDataAdapter?.data?.remove(bean)
                            badeLocalDataAdapter?.notifyDataSetChanged()
                        }
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }
                commonDialog.show(supportFragmentManager, "CustomerDeviceCenter")
            }

        })
        // Files are only requested when the manager reports a usable device. Otherwise the local
        // list stays empty until a later datesChangeNotify.
        if (CustomerServiceAudioFileManager.getInstance().checkDeviceStatus()) {
            CustomerServiceAudioFileManager.getInstance().getAllData()
        }

        // The first cloud page (offset 0, 20 items) is requested at start even though the local
        // tab is showing.
        getCloudAudioList(0, 20)
    }

    private fun initListener() {
        XApp.self().eventController.addUIEventListener(EventConst.EVENT_BLE_OPEN, this)
        XApp.self().eventController.addUIEventListener(EventConst.EVENT_BLE_CLOSE, this)
        XApp.self().eventController.addUIEventListener(EventConst.EVENT_DEVICE_BADE_CONNECT, this)
        XApp.self().eventController.addUIEventListener(EventConst.EVENT_DEVICE_BADE_DISCONNECT, this)
        // The badge status and data callbacks lower in this class are registered here, and
        // onDestroy removes both.
        BadeDeviceManager.getInstance().device.setOnDeviceListener(this)
        BadeDeviceManager.getInstance().device.setOnDataNotifyListener(this)
        
        binding.ivEmptyAdd.setOnClickListener {
            showSearchDevicesDialog()
        }

        binding.ivLocalTip.setOnClickListener {
            showInstructionsForUseDialog()
        }

        binding.llLocal.setOnClickListener {
            // Switching back to local shows the no-data placeholder first. datesChangeNotify swaps
            // in the list if the reloaded files are non-empty, so the tab never shows stale rows
            // from the cloud adapter.
            if (dataType != 1) {
                dataType = 1
                binding.refreshLayout.setEnableLoadMore(false)
                binding.llLocal.setBackgroundResource(R.drawable.bg_fff_6)
                binding.llCloud.setBackgroundColor(Color.parseColor("#E9EBF1"))
                binding.tvLocal.setTextColor(Color.parseColor("#2D76FF"))
                binding.tvCloud.setTextColor(Color.parseColor("#D9000022"))
                binding.dataList.adapter = badeLocalDataAdapter
                binding.llNoData.visibility = View.VISIBLE
                binding.dataList.visibility = View.GONE
                if (CustomerServiceAudioFileManager.getInstance().checkDeviceStatus()) {
                    CustomerServiceAudioFileManager.getInstance().getAllData()
                }
            }
        }

        binding.llCloud.setOnClickListener {
            // A tap on the already-selected cloud tab is ignored. Otherwise the tab restyles,
            // attaches the cloud adapter, enables load-more and reloads from offset 0.
            if (dataType == 2) {
                return@setOnClickListener
            }
            dataType = 2
            binding.llCloud.setBackgroundResource(R.drawable.bg_fff_6)
            binding.llLocal.setBackgroundColor(Color.parseColor("#E9EBF1"))
            binding.tvLocal.setTextColor(Color.parseColor("#D9000022"))
            binding.tvCloud.setTextColor(Color.parseColor("#2D76FF"))
            binding.dataList.adapter = badeCloudDataAdapter
            showLoadingDialog()
            binding.refreshLayout.setEnableLoadMore(true)
            getCloudAudioList(0, 20)
        }
        binding.clAddDevice.setOnClickListener {
            showSearchDevicesDialog()
        }
        binding.ivRight.setOnClickListener {
            showSetDevicesDialog()
        }
        binding.ivTopLeftIcon.setOnClickListener {
            finish()
        }
    }

    private fun showSearchDevicesDialog() {
        val dialog = SearchDevicesDialog()
        dialog.show(supportFragmentManager, "searchDevicesDialog")
    }

    private fun showSetDevicesDialog() {
        val dialog = SetDevicesDialog()
        dialog.show(supportFragmentManager, "setDevicesDialog")
    }

    /**
     * The right button turns on the file manager's Wi-Fi-only setting, confirms it with a toast
     * and records an analytics event. The left button only closes the dialog.
     */
    fun showOnlyWifiDialog() {
        onlyWifiDialog?.dismiss()
        onlyWifiDialog = CommonDialog()
        val titleTxt =
            getString(R.string.customer_service_only_wifi_content)
        onlyWifiDialog?.setTitle(titleTxt,isBold = true, isCenter = true)
        val leftTxt = getString(R.string.video_record_dialog_button_1)
        onlyWifiDialog?.setLeftText(leftTxt, Color.parseColor("#A6000000")) {
            onlyWifiDialog?.dismissAllowingStateLoss()
        }
        val rightTxt = getString(R.string.open_notify)
        onlyWifiDialog?.setRightText(rightTxt, Color.parseColor("#2D76FF")) {
            onlyWifiDialog?.dismissAllowingStateLoss()
            CustomerServiceAudioFileManager.getInstance().setOnlyWifiStatus(true)
            ToastUtil.toastMsg(getString(R.string.customer_service_only_wifi_success))
            AnalyticsHelper.trackEvent("device_set_only_wifi_num")
        }
        onlyWifiDialog?.show(supportFragmentManager, "only_wifi_bade_dialog")
    }

    /**
     * Unbinds the first bound badge and does nothing when none is bound. The request's outcome
     * comes back as EVENT_UNBIND_BADE_OK or EVENT_UNBIND_BADE_FAIL, which are only registered
     * between onStart and onStop.
     */
    fun showUnbindBadeDialog() {
        if (mineBadeList.isNotEmpty()) {
            val bean = mineBadeList[0];
            unbindDialog?.dismiss()
            unbindDialog = CommonDialog()
            val titleTxt =
                getString(R.string.customer_service_unbind_title)
            unbindDialog?.setTitle(titleTxt, isBold = true, isCenter = true)
            val contentTxt =
                getString(R.string.customer_service_unbind_content)
            unbindDialog?.setContent(contentTxt, true)
            val leftTxt = getString(R.string.video_record_dialog_button_1)
            unbindDialog?.setLeftText(leftTxt, Color.parseColor("#A6000000")) {
                unbindDialog?.dismissAllowingStateLoss()
            }
            val rightTxt = getString(R.string.customer_service_unbind_text)
            unbindDialog?.setRightText(rightTxt, Color.parseColor("#FF4A19")) {
                unbindDialog?.dismissAllowingStateLoss()
                showLoadingDialog()
                DeviceCenterEngine.getInstance().unbindBade(
                    UnBindBadeRequest().apply {
                        id = bean.id
                        whale_sn = bean.whale_sn
                    })
            }
            unbindDialog?.show(supportFragmentManager, "unbind_bade_dialog")
        }
    }

    private fun isBluetoothEnabled(): Boolean {
        return BLEDeviceManager.getInstance().isBluetoothEnabled
    }

    /**
     * Runs inside lifecycleScope, so nothing happens once the page is destroyed. Both enable
     * callbacks are empty, and changes in Bluetooth state are handled in handleUIEvent under
     * EVENT_BLE_OPEN and EVENT_BLE_CLOSE.
     */
    private fun checkBlueIsEnable() {
        lifecycleScope.launch {
            val status = BLEDeviceManager.getInstance().isBluetoothEnabled
            if (!status) {
                BLEDeviceManager.getInstance().enableBluetooth(object : BlueToothEnableListener {
                    override fun onEnable() {

                    }

                    override fun onError(int: Int) {
                    }

                })
            }
        }
    }

    /**
     * Shows the loading dialog before the request. A failure is logged and then handed to
     * onBindBadeListError instead of being thrown out of the coroutine.
     */
    private fun getBindBadeList() {
        lifecycleScope.launch {
            showLoadingDialog()
            flow<BindBadeListRes> { requestBindBadeList(serverApi, this) }
                .catch {
                    logBindBadeListRequestError(it)
                    onBindBadeListError(it)
                }
                // Keeps the bound badges and looks for the first one nearby.
                .collect(BindBadeListCollector(this@CustomerDeviceCenterActivity))
        }
    }

    /**
     * Both the bound-badge request and the cloud request must have finished before the page layout
     * can decide between the empty and the filled state.
     */
    fun isFinishRequest(): Boolean {
        return isFinishBind && isFinishCloud
    }

    /**
     * With no bound badge and no cloud audio, the page shows only the empty card. Otherwise it
     * shows the badge header and tab switch, and raises the no-data placeholder when the cloud
     * adapter is empty. It never hides the placeholder here.
     */
    private fun refreshPage(bindBade: Boolean, hasAudio: Boolean) {
        if (!bindBade && !hasAudio) {
            binding.llBadgeEmpty.visibility = View.VISIBLE
            binding.clTopBade.visibility = View.GONE
            binding.llBadeDataSwitchParent.visibility = View.GONE
            binding.llNoData.visibility = View.GONE
        } else {
            binding.llBadgeEmpty.visibility = View.GONE
            binding.clTopBade.visibility = View.VISIBLE
            binding.llBadeDataSwitchParent.visibility = View.VISIBLE
            if ((badeCloudDataAdapter?.data?.isEmpty() == true)) {
                binding.llNoData.visibility = View.VISIBLE
            }
        }
        // Runs once per page instance. For example, with cloud audio but no bound badge, or a
        // bound badge whose local list is empty, the page jumps to the cloud tab and loads offset
        // 0. Later calls keep whatever tab the user chose.
        if (isFirst && hasAudio && (!bindBade || badeLocalDataAdapter?.data?.isEmpty() == true)) {
            isFirst = false
            dataType = 2
            binding.llCloud.setBackgroundResource(R.drawable.bg_fff_6)
            binding.llLocal.setBackgroundColor(Color.parseColor("#E9EBF1"))
            binding.tvLocal.setTextColor(Color.parseColor("#D9000022"))
            binding.tvCloud.setTextColor(Color.parseColor("#2D76FF"))
            binding.dataList.adapter = badeCloudDataAdapter
            showLoadingDialog()
            binding.refreshLayout.setEnableLoadMore(true)
            getCloudAudioList(0, 20)
        }
    }

    /**
     * Decides the header card by the bound list alone. It fills in live disk and battery data only
     * when the current badge is marked connected (connect_status 2).
     */
    fun updateBadeInfoView() {
        if (isFinishRequest()) {
            refreshPage(mineBadeList.isNotEmpty(), hasAudio)
        }
        if (mineBadeList.size > 0) {
            binding.clBadeInfo.visibility = View.VISIBLE
            binding.clBadeEmpty.visibility = View.GONE
            if (currentDeviceBean?.connect_status == 2) {
                connectBadeInfoView()
            }
        } else {
            binding.clBadeInfo.visibility = View.GONE
            binding.clBadeEmpty.visibility = View.VISIBLE
        }
    }

    /**
     * Every header change is posted to clTopBade so it runs on the main thread, even when a BLE
     * callback triggers it.
     */
    private fun connectingDevice() {
        binding.clTopBade.post {
            try {
                binding.ivBlueTooth.visibility = View.GONE
                binding.progressBar.visibility = View.GONE
                binding.tvSpace.visibility = View.VISIBLE
                binding.tvUsed.visibility = View.GONE
                binding.clLine2.visibility = View.GONE
                binding.clLine3.visibility = View.VISIBLE
                binding.clLine4.visibility = View.GONE
                Glide.with(binding.ivConnect).load(R.drawable.ic_bade_iflytek_not)
                    .into(binding.ivConnect)
                // Loads the connecting animation as a GIF at its original pixel size, so Glide
                // doesn't scale it to the view.
                Glide.with(binding.ivConnectIng).asGif().load(R.drawable.ic_bade_connecting)
                    .override(Target.SIZE_ORIGINAL, Target.SIZE_ORIGINAL)
                    .into(binding.ivConnectIng)
                if (mineBadeList.size > 0) {
                    val bean = mineBadeList[0]
                    // Shows the last four characters of the serial. For sn "ABC12345" (length 8),
                    // subSequence(4, 8) gives "2345". A serial shorter than four characters
                    // throws, which the catch prints.
                    binding.tvSn.text =
                        getString(R.string.device_manager_title) + " " + bean.sn.subSequence(
                            bean.sn.length - 1 - 3,
                            bean.sn.length - 1 + 1
                        )
                    binding.tvSpace.text =
                        bean.space_name
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    // 0: connecting, 1: connected, 2: disconnected
    fun updateServiceFragmentConnectStatus(status: Int) {
        // Any code other than 0, 1 or 2 leaves the header unchanged.
        when (status) {
            0 -> {
                connectingDevice()
            }

            1 -> {
                connectedDevice()
            }

            2 -> {
                disconnectDevice()
            }
        }
    }

    /**
     * Unlike connectingDevice, this also hides the battery and recording markers and shows the
     * clLine2 and clLine4 rows, which include the retry row.
     */
    private fun disconnectDevice() {
        binding.clTopBade.post {
            try {
                binding.ivBattery.visibility = View.GONE
                binding.ivBlueTooth.visibility = View.GONE
                binding.progressBar.visibility = View.GONE
                binding.ivRecord.visibility = View.GONE
                binding.tvRecord.visibility = View.GONE
                binding.tvSpace.visibility = View.VISIBLE
                binding.tvUsed.visibility = View.GONE
                binding.clLine2.visibility = View.VISIBLE
                binding.clLine3.visibility = View.GONE
                binding.clLine4.visibility = View.VISIBLE
                Glide.with(binding.ivConnect).load(R.drawable.ic_bade_iflytek_not)
                    .into(binding.ivConnect)
                if (mineBadeList.size > 0) {
                    val bean = mineBadeList[0]
                    binding.tvSn.text =
                        getString(R.string.device_manager_title) + " " + bean.sn.subSequence(
                            bean.sn.length - 1 - 3,
                            bean.sn.length - 1 + 1
                        )
                    binding.tvSpace.text =
                        bean.space_name
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    /**
     * Only switches on the Bluetooth mark and hides the state rows. The disk, battery and serial
     * values are filled by connectBadeInfoView once getBadeDeviceInfo returns.
     */
    private fun connectedDevice() {
        binding.clTopBade.post {
            try {
                binding.ivBlueTooth.visibility = View.VISIBLE
                binding.clLine2.visibility = View.GONE
                binding.clLine3.visibility = View.GONE
                binding.clLine4.visibility = View.GONE
                Glide.with(binding.ivConnect).load(R.drawable.ic_bade_iflytek).into(binding.ivConnect)
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    /**
     * Fills the header from currentDeviceBean.badeDeviceInfo and does nothing when no current
     * badge is set.
     */
    private fun connectBadeInfoView() {
        currentDeviceBean?.let {
            try {
                Glide.with(binding.ivConnect).load(R.drawable.ic_bade_iflytek)
                    .into(binding.ivConnect)
                // Swaps the fixed prefix of the BLE name for the localized device title and keeps
                // the rest of the name as it is.
                binding.tvSn.text = it.badeDeviceInfo.bleName.replace(
                    "智慧工牌_",
                    getString(R.string.device_manager_title) + " "
                )
                binding.ivBlueTooth.visibility = View.VISIBLE

                // The low-battery mark appears at 15 or below, while onBatteryStatus toasts only
                // at 10 or below.
                if (it.badeDeviceInfo.battery <= 15) {
                    binding.ivBattery.visibility = View.VISIBLE
                } else {
                    binding.ivBattery.visibility = View.GONE
                }
                if (it.badeDeviceInfo.recordStatus == 1) {
                    binding.ivRecord.visibility = View.VISIBLE
                    binding.tvRecord.visibility = View.VISIBLE
                } else {
                    binding.ivRecord.visibility = View.GONE
                    binding.tvRecord.visibility = View.GONE
                }
                // Used share and sizes, rounded half-up to two decimals, with sizes in GiB
                // (divided by 1024 three times). For example, diskTotal 8589934592 and diskFree
                // 2147483648 give progress 0.75 (bar at 75), disk 6.0 and diskTotal 8.0.
                val progress = BigDecimal(
                    (it.badeDeviceInfo.diskTotal - it.badeDeviceInfo.diskFree) * 1.0 / it.badeDeviceInfo.diskTotal
                ).setScale(2, RoundingMode.HALF_UP).toDouble()
                val disk = BigDecimal(
                    (it.badeDeviceInfo.diskTotal - it.badeDeviceInfo.diskFree) * 1.0 / 1024 / 1024 / 1024
                ).setScale(
                    2,
                    RoundingMode.HALF_UP
                ).toDouble()
                val diskTotal = BigDecimal(
                    it.badeDeviceInfo.diskTotal * 1.0 / 1024 / 1024 / 1024
                ).setScale(2, RoundingMode.HALF_UP).toDouble()
                binding.progressBar.progress = (progress * 100).toInt()
                // The two %d markers are replaced as plain text, first with the used size and then
                // with the total, because String.format with %d would reject a Double.
                binding.tvUsed.text =
                    getString(R.string.customer_service_device_disk).replaceFirst("%d", "${disk}")
                        .replaceFirst("%d", "$diskTotal")
                binding.tvSpace.text = it.space_name
                binding.tvSpace.visibility = View.VISIBLE
                binding.progressBar.visibility = View.VISIBLE
                binding.tvUsed.visibility = View.VISIBLE
                // From 90% used the bar switches to the second drawable. At 0.75 it keeps the
                // normal one.
                if (progress < 0.9) {
                    binding.progressBar.progressDrawable = getDrawable(R.drawable.bade_progressbar_bg)
                } else {
                    binding.progressBar.progressDrawable =
                        getDrawable(R.drawable.bade_progressbar_ff4a19_bg)
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    /**
     * Waits one second, then checks in order: with Bluetooth off it shows disconnected, and with a
     * device already connected it refreshes the info and shows connected. Only when neither
     * applies does it start a scan.
     */
    fun startScan() {
        handler.postDelayed({
            if (!isBluetoothEnabled()) {
                updateServiceFragmentConnectStatus(2)
                return@postDelayed
            }
            if (MApp.self().isDeviceConnected()) {
                getBadeDeviceInfo()
                updateServiceFragmentConnectStatus(1)
                return@postDelayed
            }
            // Bound badges are matched by the big-endian MAC the platform keeps; the scan stops
            // itself after 30 s.
            BLEDeviceManager.getInstance().startScan(1, CustomerDeviceCenterScanCallback(this))
        }, 1000)
    }

    /**
     * Does nothing unless a scan has set device. After the BLE link succeeds, the badge must also
     * accept bindDevice before getBadeDeviceInfo is called; a failed bind drops the link and shows
     * disconnected.
     */
    internal  fun connectDeviceBade() {
        device?.let {
            updateServiceFragmentConnectStatus(0)
            BLEDeviceManager.getInstance().connect(it, object : BLEConnectCallback {
                override fun onSuccess() {
                    Log.e("CustomerDeviceCenter", "==connect onSuccess==")
                    val info =
                        BindDeviceInfo()
                    // The user id sent to the badge is the text "whale" followed by the login's
                    // real name. With no login info this becomes "whalenull".
                    info.userId = "whale" + DataCenter.getInstance().loginInfo?.user_info?.real_name
                    BadeDeviceManager.getInstance().device.bindDevice(
                        info,
                        object : BaseDeviceCallback<NODATA> {
                            override fun onSuccess(result: NODATA) {
                                getBadeDeviceInfo()
                            }

                            override fun onError(errorCode: Int) {
                                BLEDeviceManager.getInstance().disconnect(it)
                                updateServiceFragmentConnectStatus(2)
                            }
                        }
                    )
                }

                // A failed connect drops the link, shows disconnected and schedules a fresh scan
                // after one second. It then reports the error code and device address to analytics
                // and to the log.
                override fun onError(errorCode: Int) {
                    Log.e("CustomerDeviceCenter", "==connect onError==")
                    BLEDeviceManager.getInstance().disconnect(it)
                    updateServiceFragmentConnectStatus(2)
                    startScan()
                    try {
                        val maps: HashMap<String, String> = HashMap()
                        maps["error_code"] = errorCode.toString()
                        maps["device"] = it.device.toString()
                        maps["address"] = it.device.address
                        AnalyticsHelper.trackEvent("bleCard_connect_fail", maps)
                        WhaleLogUtils.i("BleCard", "bleCard_connect_fail", maps, "工牌连接失败")
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }
            })
        }
    }

    /**
     * Used after connects and on every status callback. On success it caches the info under
     * "bind_bade_info", which bindBade and checkConnectBadeDeviceData read. It then marks the
     * current badge connected and redraws the header.
     */
    fun getBadeDeviceInfo() {
        BadeDeviceManager.getInstance().device.getBadeDeviceInfo(object :
            BaseDeviceCallback<BadeDeviceInfo> {
            override fun onSuccess(deviceInfo: BadeDeviceInfo) {
                Log.e("CustomerDeviceCenter", "==getBadeDeviceInfo onSuccess==")
                MemoryCache.getInstance().set("bind_bade_info", deviceInfo)
                runOnUiThread {
                    currentDeviceBean?.let {
                        // The file manager is told about the connection only when it is not
                        // already connected, so the frequent info refreshes after battery or
                        // record events don't notify it again.
                        if (!CustomerServiceAudioFileManager.getInstance().isConnect) {
                            CustomerServiceAudioFileManager.getInstance()
                                .DeviceConnectedNotify(
                                    it.whale_sn,
                                    it.sn,
                                    it.space_id,
                                    deviceInfo
                                )
                        }
                        it.badeDeviceInfo = deviceInfo
                        it.connect_status = 2
                        Log.e("CustomerDeviceCenter", "==mineBadeList==$mineBadeList")
                        updateBadeInfoView()
                    }
                }
            }

            // On failure the current badge's link is dropped by mac and the file manager is told
            // it disconnected. A new scan then follows even when no badge is current.
            override fun onError(errorCode: Int) {
                Log.e("CustomerDeviceCenter", "==getBadeDeviceInfo onError== $errorCode")
                currentDeviceBean?.let {
                    BLEDeviceManager.getInstance()
                        .disconnect(1, it.mac)
                    CustomerServiceAudioFileManager.getInstance().DeviceDisconnectedNotify()
                }
                startScan()
            }
        })
    }

    /**
     * Runs on every onResume. When everything is granted, it reloads the bound list. Otherwise, if
     * the system would show a rationale for a group (which means it was denied before), the user
     * is sent to settings and the page finishes. Failing that, the full set is requested and
     * onRequestPermissionsResult continues.
     */
    private fun requestPermissions() {
        // Android 12 and later also need the runtime Bluetooth scan, connect and advertise
        // permissions.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            if (!Android13Permissions.hasPermissions(
                    this,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE,
                    Manifest.permission.READ_EXTERNAL_STORAGE,
                    Manifest.permission.ACCESS_FINE_LOCATION,
                    Manifest.permission.ACCESS_COARSE_LOCATION,
                    Manifest.permission.ACCESS_LOCATION_EXTRA_COMMANDS,
                    Manifest.permission.BLUETOOTH_SCAN,
                    Manifest.permission.BLUETOOTH_CONNECT,
                    Manifest.permission.BLUETOOTH_ADVERTISE)
            ) {
                // From Android 13 the storage rationale is checked on the media read permissions
                // rather than on the external storage ones.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                    if (ActivityCompat.shouldShowRequestPermissionRationale(
                            this,
                            Manifest.permission.READ_MEDIA_IMAGES
                        ) || ActivityCompat.shouldShowRequestPermissionRationale(
                            this,
                            Manifest.permission.READ_MEDIA_AUDIO
                        ) || ActivityCompat.shouldShowRequestPermissionRationale(
                            this,
                            Manifest.permission.READ_MEDIA_VIDEO
                        )
                    ) {
                        PermissionsUtil.goToSetting(this)
                        ToastUtil.toastMsg(getString(R.string.permission_storage))
                        finish()
                        return
                    }
                } else {
                    if (ActivityCompat.shouldShowRequestPermissionRationale(
                            this, Manifest.permission.READ_EXTERNAL_STORAGE
                        ) || ActivityCompat.shouldShowRequestPermissionRationale(
                            this, Manifest.permission.WRITE_EXTERNAL_STORAGE
                        )
                    ) {
                        PermissionsUtil.goToSetting(this)
                        ToastUtil.toastMsg(getString(R.string.permission_storage))
                        finish()
                        return
                    }
                }
                if (ActivityCompat.shouldShowRequestPermissionRationale(
                        this, Manifest.permission.ACCESS_FINE_LOCATION)
                    || ActivityCompat.shouldShowRequestPermissionRationale(
                        this, Manifest.permission.ACCESS_COARSE_LOCATION)
                    || ActivityCompat.shouldShowRequestPermissionRationale(
                        this, Manifest.permission.ACCESS_LOCATION_EXTRA_COMMANDS)
                ) {
                    PermissionsUtil.goToSetting(this)
                    ToastUtil.toastMsg(getString(R.string.permission_location))
                    finish()
                    return
                }
                if (ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.BLUETOOTH_SCAN)
                    || ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.BLUETOOTH_CONNECT)
                    || ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.BLUETOOTH_ADVERTISE)
                ) {
                    PermissionsUtil.goToSetting(this)
                    ToastUtil.toastMsg(getString(R.string.permission_ble))
                    finish()
                    return
                }
                PermissionsUtil.checkAndRequestMutilPermission({
                    ToastUtil.toastMsg(getString(R.string.permission_storage_location_ble))
                }, getString(R.string.permission_storage_location_ble), this,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE,
                    Manifest.permission.READ_EXTERNAL_STORAGE,
                    Manifest.permission.ACCESS_FINE_LOCATION,
                    Manifest.permission.ACCESS_COARSE_LOCATION,
                    Manifest.permission.ACCESS_LOCATION_EXTRA_COMMANDS,
                    Manifest.permission.BLUETOOTH_SCAN,
                    Manifest.permission.BLUETOOTH_CONNECT,
                    Manifest.permission.BLUETOOTH_ADVERTISE
                )
                return
            }
            getBindBadeList()
        } else {
            // Before Android 12 only storage and location are checked, because the Bluetooth
            // permissions there are not runtime permissions.
            if (!PermissionsUtil.hasPermissions(
                    this,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE,
                    Manifest.permission.READ_EXTERNAL_STORAGE,
                    Manifest.permission.ACCESS_FINE_LOCATION,
                    Manifest.permission.ACCESS_COARSE_LOCATION,
                    Manifest.permission.ACCESS_LOCATION_EXTRA_COMMANDS)
            ) {
                if (ActivityCompat.shouldShowRequestPermissionRationale(
                        this, Manifest.permission.READ_EXTERNAL_STORAGE)
                    || ActivityCompat.shouldShowRequestPermissionRationale(
                        this, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                ) {
                    PermissionsUtil.goToSetting(this)
                    ToastUtil.toastMsg(getString(R.string.permission_storage))
                    finish()
                    return
                }
                if (ActivityCompat.shouldShowRequestPermissionRationale(
                        this, Manifest.permission.ACCESS_FINE_LOCATION)
                    || ActivityCompat.shouldShowRequestPermissionRationale(
                        this, Manifest.permission.ACCESS_COARSE_LOCATION)
                    || ActivityCompat.shouldShowRequestPermissionRationale(
                        this, Manifest.permission.ACCESS_LOCATION_EXTRA_COMMANDS)
                ) {
                    PermissionsUtil.goToSetting(this)
                    ToastUtil.toastMsg(getString(R.string.permission_location))
                    finish()
                    return
                }
                PermissionsUtil.checkAndRequestMutilPermission({
                    ToastUtil.toastMsg(getString(R.string.permission_storage_location_ble))
                }, getString(R.string.permission_storage_location_ble), this,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE,
                    Manifest.permission.READ_EXTERNAL_STORAGE,
                    Manifest.permission.ACCESS_FINE_LOCATION,
                    Manifest.permission.ACCESS_COARSE_LOCATION,
                    Manifest.permission.ACCESS_LOCATION_EXTRA_COMMANDS
                )
                return
            }
            getBindBadeList()
        }
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
    }

    /**
     * Because permissions are checked here, every return to the page, including coming back from
     * the settings screen, reloads the bound list.
     */
    override fun onResume() {
        super.onResume()
        requestPermissions()
    }

    /**
     * Bind and unbind results are only listened for while the page is visible. onStop removes
     * these four events again.
     */
    override fun onStart() {
        super.onStart()
        XApp.self().eventController.addUIEventListener(EventConst.EVENT_BIND_BADE_OK, this)
        XApp.self().eventController.addUIEventListener(EventConst.EVENT_BIND_BADE_FAIL, this)
        XApp.self().eventController.addUIEventListener(EventConst.EVENT_UNBIND_BADE_OK, this)
        XApp.self().eventController.addUIEventListener(EventConst.EVENT_UNBIND_BADE_FAIL, this)
    }

    /**
     * Also stops any running scan and ends pull-to-refresh and load-more animations, so none is
     * left spinning when the page returns.
     */
    override fun onStop() {
        super.onStop()
        BLEDeviceManager.getInstance().stopScan(1)
        XApp.self().eventController.removeUIEvent(this, EventConst.EVENT_BIND_BADE_OK)
        XApp.self().eventController.removeUIEvent(this, EventConst.EVENT_BIND_BADE_FAIL)
        XApp.self().eventController.removeUIEvent(this, EventConst.EVENT_UNBIND_BADE_OK)
        XApp.self().eventController.removeUIEvent(this, EventConst.EVENT_UNBIND_BADE_FAIL)
        binding.refreshLayout.finishRefresh()
        binding.refreshLayout.finishLoadMore()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Detaches from the file-manager singleton, which would otherwise keep calling into, and
        // holding, this destroyed page.
        CustomerServiceAudioFileManager.getInstance().setDateChangeNotifyListener(null)
        binding.refreshLayout?.removeCallbacks(runRefresh)
        try {
            BLEDeviceManager.getInstance().stopScan(1)
            handler.removeCallbacks(stopScanRun)
            // Drops every pending post on the handler, including delayed startScan and
            // getBadeDeviceInfo runs, so none fires after destruction.
            handler.removeCallbacksAndMessages(null)
        } catch (e: java.lang.Exception) {
            e.printStackTrace()
        }
        XApp.self().eventController.removeUIEvent(this, EventConst.EVENT_BLE_OPEN)
        XApp.self().eventController.removeUIEvent(this, EventConst.EVENT_BLE_CLOSE)
        XApp.self().eventController.removeUIEvent(this, EventConst.EVENT_DEVICE_BADE_CONNECT)
        XApp.self().eventController.removeUIEvent(this, EventConst.EVENT_DEVICE_BADE_DISCONNECT)

        BadeDeviceManager.getInstance().device.removeBadeDeviceDataListener(this)
        BadeDeviceManager.getInstance().device.removeBadeDeviceStatusListener(this)
    }

    /**
     * Every result must be granted before the bound list is reloaded; a single denial sends the
     * user to settings and finishes the page. An empty result array, as on a cancelled request,
     * counts as success.
     */
    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        var success = true
        for (result in grantResults) {
            if (result == PackageManager.PERMISSION_DENIED) success = false
        }
        if (success) {
            getBindBadeList()
        } else {
            PermissionsUtil.goToSetting(this)
            ToastUtil.toastMsg(getString(R.string.permission_storage_location_ble))
            finish()
        }
    }

    /**
     * Handles app-wide events registered in initListener and onStart.
     */
    override fun handleUIEvent(msg: Message) {
        when (msg.what) {
            EventConst.EVENT_BLE_OPEN -> {
                getBindBadeList()
            }

            // Bluetooth turned off: the header shows disconnected and the link is dropped, through
            // the connected device if there is one or else through the current badge's mac. Then
            // both are forgotten and every bound badge is marked not connected.
            EventConst.EVENT_BLE_CLOSE -> {
                updateServiceFragmentConnectStatus(2)
                device?.let {
                    BLEDeviceManager.getInstance().disconnect(it)
                } ?: let {
                    currentDeviceBean?.let {
                        BLEDeviceManager.getInstance()
                            .disconnect(1, it.mac)
                    }
                }
                device = null
                currentDeviceBean = null
                runOnUiThread {
                    // Only the first badge's info is dropped, since it is the only entry the
                    // header reads.
                    mineBadeList.getOrNull(0)?.badeDeviceInfo = null
                    for (i in mineBadeList) {
                        i.connect_status = 1
                    }
                    updateBadeInfoView()
                }
                checkBlueIsEnable()
            }

            // Connected: the header switches at once, and the device info follows asynchronously.
            // The toast only appears when the user has a bound badge.
            EventConst.EVENT_DEVICE_BADE_CONNECT -> {
                updateServiceFragmentConnectStatus(1)
                getBadeDeviceInfo()
                if (mineBadeList.isNotEmpty()) {
                    ToastUtil.toastMsg(getString(R.string.device_connect_success))
                }
            }

            // Same reset as Bluetooth off, but Bluetooth is still on, so a new scan starts after
            // one second.
            EventConst.EVENT_DEVICE_BADE_DISCONNECT -> {
                updateServiceFragmentConnectStatus(2)
                device = null
                currentDeviceBean = null
                runOnUiThread {
                    mineBadeList.getOrNull(0)?.badeDeviceInfo = null
                    for (i in mineBadeList) {
                        i.connect_status = 1
                    }
                    updateBadeInfoView()
                }
                startScan()
            }
            EventConst.EVENT_BIND_BADE_OK -> {
                dismissLoadingDialog()
                ToastUtil.toastMsg(R.string.device_bade_bind_to_cloud_success)
            }
            EventConst.EVENT_BIND_BADE_FAIL -> {
                dismissLoadingDialog()
                // The failure message travels in msg.obj and is shown as is.
                ToastUtil.toastMsg(msg.obj.toString())
            }
            // After an unbind, the badge's link is dropped if it was connected and its local files
            // are deleted by whale_sn. The bound list is then reloaded.
            EventConst.EVENT_UNBIND_BADE_OK -> {
                ToastUtil.toastMsg(getString(R.string.customer_service_unbind_success))
                currentDeviceBean?.let {
                    if (it.connect_status == 2) {
                        BLEDeviceManager.getInstance()
                            .disconnect(1, currentDeviceBean?.mac)
                    }
                }
                currentDeviceBean?.let {
                    CustomerServiceAudioFileManager.getInstance().UnBindDeleteFile(it.whale_sn)
                }
                getBindBadeList()
            }
            EventConst.EVENT_UNBIND_BADE_FAIL -> {
                dismissLoadingDialog()
                ToastUtil.toastMsg(msg.obj.toString())
            }
        }
    }

    /**
     * Returns true when a scan is still needed. If cached info's bleAddress matches a bound
     * badge's mac, that badge becomes current, its info is fetched and no scan is needed. A
     * current badge already set from the intent also skips the scan, even without a match.
     */
    fun checkConnectBadeDeviceData(): Boolean {
        val badeDeviceInfo =
            MemoryCache.getInstance().getObj("bind_bade_info") as BadeDeviceInfo?
        var startScan = true
        if (badeDeviceInfo != null) {
            for (i in mineBadeList) {
                if (i.mac == badeDeviceInfo.bleAddress) {
                    Log.e("CustomerDeviceCenter", "==onDeviceFound==1111")
                    currentDeviceBean = i
                    break
                }
            }
            if (currentDeviceBean != null) {
                getBadeDeviceInfo()
                startScan = false
            }
        }
        // With nothing cached but a device already connected, the info is fetched after two
        // seconds and no scan starts.
        if (badeDeviceInfo == null && MApp.self().isDeviceConnected()) {
            handler.postDelayed({ getBadeDeviceInfo() }, 2000)
            startScan = false
        }
        return startScan
    }

    /**
     * One dialog instance is reused for every tap.
     */
    private fun showInstructionsForUseDialog() {
        if (instructionsForUseDialog == null) {
            instructionsForUseDialog = BadeInstructionsForUseDialog()
        }
        instructionsForUseDialog?.show(supportFragmentManager, "bade_instructions_for_use")
    }

    /**
     * On the local tab, the file manager is asked to refresh, and the spinner ends at the latest
     * after two seconds, or earlier through datesChangeNotify; with no usable device it ends
     * immediately. On the cloud tab, the list reloads from offset 0.
     */
    override fun onRefresh(refreshLayout: RefreshLayout) {
        // Removes an older pending runRefresh so it can't end this new refresh early.
        binding.refreshLayout?.removeCallbacks(runRefresh)
        if (dataType == 1) {
            if (!CustomerServiceAudioFileManager.getInstance().checkDeviceStatus()) {
                binding.refreshLayout.finishRefresh()
                return
            }
            CustomerServiceAudioFileManager.getInstance().dataRefresh()
            binding.refreshLayout?.postDelayed(runRefresh, 2 * 1000)
            return
        }
        badeCloudDataAdapter?.apply {
            getCloudAudioList(0, 20)
        }
    }

    /**
     * Asks for the next 20 items after those already loaded. For example, with 40 items shown the
     * request uses offset 40 and limit 20.
     */
    override fun onLoadMore(refreshLayout: RefreshLayout) {
        badeCloudDataAdapter?.apply {
            getCloudAudioList(this.data.size, 20)
        }
    }

    override fun onRecordStatus(fileName: String, status: Int) {
        Log.e("CustomerDeviceCenter", "==onRecordStatus==fileName=${fileName},status=${status}")
        getBadeDeviceInfo()
    }

    override fun onDiskFullStatus(diskfull: Long) {
        Log.e("CustomerDeviceCenter", "==onDiskFullStatus==diskfull=${diskfull}")
        getBadeDeviceInfo()
    }

    override fun onChargingStatus(status: Int) {
        Log.e("CustomerDeviceCenter", "==onChargingStatus==status=${status}")
    }

    /**
     * Refreshes the device info so the low-battery mark updates. A long toast also warns at 10 or
     * below.
     */
    override fun onBatteryStatus(battery: Int) {
        Log.e("CustomerDeviceCenter", "==onBatteryStatus==battery=${battery}")
        getBadeDeviceInfo()
        if (battery <= 10) {
            ToastUtil.toastMsgLong(getString(R.string.customer_service_device_low_battery));
        }
    }

    override fun onSliceFile(fileName: String) {
        Log.e("CustomerDeviceCenter", "==onSliceFile==fileName=${fileName}")
    }

    override fun onPowerOff(reason: Int) {
        Log.e("CustomerDeviceCenter", "==onPowerOff==reason=${reason}")
    }

    override fun onNotifyFileError(fileName: String, errorCode: Int) {
        Log.e("CustomerDeviceCenter", "==onNotifyFileError==fileName=${fileName},errorCode=${errorCode}")
    }

    override fun onRsyncDataNotify(fileInfo: FileInfo) {
        Log.e("CustomerDeviceCenter", "==setOnDataNotifyListener==fileInfo=${fileInfo}")
    }

    private fun showMenu() {
        val actions = ArrayList<WebActionMenu>()
        val title = getString(R.string.web_menu_report_problem) ?: "反馈"
        actions.add(WebActionMenu(title = title, icon = "", iconRes = R.drawable.ic_web_menu_report_problem, action = ""))
        val listener = object : MenuItemClickListener {
            override fun onMenuClick(action: WebActionMenu) {
                WebAppReportActivity.startActivity(this@CustomerDeviceCenterActivity, appId, appName)
            }

        }
        val activity: AppCompatActivity = this@CustomerDeviceCenterActivity
        NativeBottomMenuDialog.openMenus(
            activity,
            appName,
            appIcon,
            R.drawable.icon_customer_record_select,
            actions, listener
        )
    }

    /**
     * Lets refreshPage switch to the cloud tab automatically only once.
     */
    private var isFirst = true

    /**
     * Ends the pull-to-refresh only if it is still running, so both datesChangeNotify and the
     * two-second fallback can post it.
     */
    private val runRefresh = Runnable {
        if (binding.refreshLayout?.isRefreshing == true) {
            binding.refreshLayout?.finishRefresh()
        }
    }

    /**
     * Precondition: getBadeDeviceInfo must have cached "bind_bade_info", since the non-null cast
     * throws otherwise. The badge's serial and BLE address are sent with the chosen shop, company
     * and user. The result returns as EVENT_BIND_BADE_OK or EVENT_BIND_BADE_FAIL, which both
     * dismiss the loading dialog.
     */
    private fun bindBade() {
        showLoadingDialog()
        val request = BindBadeRequest()
        val obj = MemoryCache.getInstance().getObj("bind_bade_info") as BadeDeviceInfo
        request.sns = arrayListOf(obj.sn)
        request.space_id = shopId
        request.mac = obj.bleAddress
        request.company_id = DataCenter.getInstance().companyID
        request.user_id = DataCenter.getInstance().uid
        DeviceCenterEngine.getInstance().bindBade(request)
    }

    /**
     * Each call shows the loading dialog and runs in lifecycleScope, so it stops with the page.
     * Errors go to onCloudAudioListError instead of escaping the coroutine.
     */
    internal fun getCloudAudioList(offset: Int, limit: Int) {
        lifecycleScope.launch {
            showLoadingDialog()
            flow<GetCloudAudioListResponse> { requestCloudAudioList(serverApi, offset, limit) }
                .catch {
                    onCloudAudioListError(it)
                }
                // Offset 0 replaces the list and decides hasAudio, while later pages append.
                .collect(CloudAudioListCollector<Any>(this@CustomerDeviceCenterActivity, offset))
        }
    }

    fun showCreateService() {
        lifecycleScope.launch {
            // The scenes to pick from; the chosen one creates the service for this audio.
            flow<ServerSceneResponse> { ServerSceneRequestFlow(serverApi).collect(this) }
                .catch {
                    ServerSceneErrorHandler(this@CustomerDeviceCenterActivity)(this, it)
                }
                .collect(ServerSceneCollector(this@CustomerDeviceCenterActivity))
        }
    }

    /**
     * Creates a service from the given scene for the recording starting at startTime. Errors are
     * first logged and then passed to the error handler for the page.
     */
    internal fun requestCreateService(startTime: Long, serverScene: ServerScene) {
        lifecycleScope.launch {
            flow<CreateServiceResponse> {
                CreateServiceRequestBlock(serverApi, this@CustomerDeviceCenterActivity, serverScene, startTime)(this)
            }.catch {
                CreateServiceErrorLogHandler()(this, it)
                CreateServiceErrorHandler(this@CustomerDeviceCenterActivity).onError(it)
            }.collect(CreateServiceCollector<Any>(this@CustomerDeviceCenterActivity))
        }
    }

    companion object {
        @JvmStatic
        fun startActivity(
            context: Context,
            appId: String,
            name: String,
            icon: String,
            currentDeviceBean: WhaleBadeDeviceBean?
        ) {
            val intent = Intent(context, CustomerDeviceCenterActivity::class.java)
            intent.putExtra("taskType", 2)
            intent.putExtra("appId", appId)
            intent.putExtra("name", name)
            intent.putExtra("icon", icon)
            intent.putExtra("currentDeviceBean", currentDeviceBean as Serializable?)
            // Starts from the current top activity rather than from the given context, which only
            // names the target class. The badge travels as a Serializable and initData reads it
            // back.
            ActivityUtils.getInstance().topActivity!!.startActivity(intent)
            WhaleLogUtils.i("BleCard", "CustomerDeviceCenterActivity", null, "点击智慧工牌入口")
        }
    }
}
