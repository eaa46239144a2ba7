/*
 * Shows the user's bound badges with their live connection and device state, plus badge recordings
 * in two tabs: local transfers pushed by DevicesAudioFileManager and cloud rows paged through
 * DeviceCenterEngine. Control runs onResume → requestPermissions → checkBluetoothEnabled →
 * getBindBadeList, and the reply comes back as an event to handleUIEvent. That handler rebuilds
 * mineBadeList and then either fetches cached device info or starts a BLE scan that connects on a
 * mac match. The shared fields mineBadeList, device, currentDeviceBean, dataType, isDelete and the
 * saved positions tie each request to its later reply event. Reply events are registered in
 * onStart and removed in onStop, while Bluetooth and badge events last from initListener to
 * onDestroy.
 */
package im.whale.isd.deviceCenter.ui.activity

import android.Manifest
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.ServiceConnection
import android.graphics.Color
import android.os.Build
import android.os.Bundle
import android.os.IBinder
import android.os.Message
import android.util.Log
import android.view.View
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import com.bumptech.glide.Glide
import com.iflytek.icasekit.ICaseKit
import com.scwang.smart.refresh.layout.api.RefreshLayout
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener
import com.scwang.smart.refresh.layout.listener.OnRefreshListener
import com.tencent.event.UIEventListener
import com.tellalor.XApp
import com.tellalor.base.utils.MemoryCache
import com.tellalor.base.utils.ToastUtil
import im.whale.device.DeviceUtils
import im.whale.device.bade.BadeDeviceDataListener
import im.whale.device.bade.BadeDeviceInfo
import im.whale.device.bade.BadeDeviceManager
import im.whale.device.bade.BadeDeviceStatusListener
import im.whale.device.bade.FileInfo
import im.whale.device.bluetooth.BLEDevice
import im.whale.device.bluetooth.BLEDeviceManager
import im.whale.device.bluetooth.BLEScanDeviceCallback
import im.whale.isd.R
import im.whale.isd.common.DataCenter
import im.whale.isd.common.EventConst
import im.whale.isd.common.base.BActivity
import im.whale.isd.common.utils.Android13Permissions
import im.whale.isd.common.utils.NativeBottomMenuDialog
import im.whale.isd.common.utils.PermissionsUtil
import im.whale.isd.common.utils.WhaleLogUtils
import im.whale.isd.common.widget.dialog.CommonDialog
import im.whale.isd.databinding.ActivityDeviceCenterBinding
import im.whale.isd.db.DeviceTransfer
import im.whale.isd.deviceCenter.adapter.BadeCloudDataListListAdapter
import im.whale.isd.deviceCenter.adapter.BadeLocalDataListListAdapter
import im.whale.isd.deviceCenter.adapter.MineBadeListListAdapter
import im.whale.isd.deviceCenter.engine.DeviceCenterEngine
import im.whale.isd.deviceCenter.entitys.WhaleBadeDeviceBean
import im.whale.isd.deviceCenter.entitys.req.BadeCloudDataListRequest
import im.whale.isd.deviceCenter.entitys.req.BindBadeListRequest
import im.whale.isd.deviceCenter.entitys.req.UnBindBadeRequest
import im.whale.isd.deviceCenter.entitys.req.UpdateBadeCloudDataStatusRequest
import im.whale.isd.deviceCenter.entitys.rsp.BadeCloudDataListResponse
import im.whale.isd.deviceCenter.manager.DevicesAudioFileManager
import im.whale.isd.deviceCenter.service.DevicesService
import im.whale.isd.deviceCenter.widget.BadeInstructionsForUseDialog
import im.whale.isd.deviceCenter.widget.BadeSignDialog
import im.whale.isd.web.impl.menu.MenuItemClickListener
import im.whale.isd.web.impl.menu.WebActionMenu
import im.whale.isd.workbench.WebAppReportActivity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * One instance receives every callback kind: app events through handleUIEvent, pull-to-refresh and
 * load-more from the refresh layout, and badge status and data callbacks from BadeDeviceManager.
 * All of them read and write the same fields below.
 */
class DeviceCenterActivity : BActivity<ActivityDeviceCenterBinding>(), UIEventListener,
    OnRefreshListener, OnLoadMoreListener,
    BadeDeviceStatusListener, BadeDeviceDataListener {

    /**
     * Renders mineBadeList. Every change to that list is followed by setList so that the rows
     * match it.
     */
    internal var mineBadeAdapter: MineBadeListListAdapter? = null
    /**
     * Index of the badge whose unbind was last confirmed. EVENT_UNBIND_BADE_OK removes the row at
     * this index, so it holds only the latest tap.
     */
    private var currentPosition: Int = 0
    /**
     * The scanned BLEDevice whose converted address matched a bound mac. It is cleared when
     * Bluetooth closes or the badge disconnects.
     */
    private var device: BLEDevice? = null
    /**
     * The bound entry being connected or already connected. It is set by a scan match or by the
     * cache check, and cleared together with device.
     */
    internal var currentDeviceBean: WhaleBadeDeviceBean? = null
    private var signDialog: BadeSignDialog? = null
    /**
     * Stays true until a bound list arrives, and is set back to true when fetching the list fails.
     * EVENT_BLE_OPEN uses it to choose between fetching the list and scanning.
     */
    private var isFirst = true
    /**
     * Working copy of the bound badges. connect_status 2 marks the connected entry, and every
     * disconnect path resets all entries to 1.
     */
    internal val mineBadeList = ArrayList<WhaleBadeDeviceBean>()
    private var unbindDialog: CommonDialog? = null
    private var instructionsForUseDialog: BadeInstructionsForUseDialog? = null
    private var badeLocalDataAdapter: BadeLocalDataListListAdapter? = null
    private var badeCloudDataAdapter: BadeCloudDataListListAdapter? = null

    /**
     * 1 selects the local tab and 2 the cloud tab. Empty-state visibility changes are applied only
     * when the reply belongs to the tab currently shown.
     */
    private var dataType = 1

    /**
     * Together with isDelete, this remembers which cloud row the pending status update targets.
     * EVENT_UPDATE_BADE_CLOUD_DATA_STATUS_OK reads both fields to decide whether to remove or
     * toggle that row.
     */
    private var currentBadeCloudDataPosition = 0
    private var isDelete = false
    private var deleteDataDialog: CommonDialog? = null
    /**
     * Mirrors the cloud rows loaded so far. It is cleared on refresh and appended to on load more.
     */
    private val badeCloudDataLit = ArrayList<BadeCloudDataListResponse.BadeCloudDataBean>()
    /**
     * Launch extras, empty when absent. They are forwarded to child screens and to the problem
     * report.
     */
    private var appId = ""
    private var appName = ""
    private var appIcon = ""

    /**
     * The flag lives in the companion so it outlives each activity instance, and a later instance
     * does not bind a second time.
     */
    private companion object {
        /** Whether the application context already holds the DevicesService binding. */
        var serviceBound = false
    }

    /**
     * Binds or starts the devices service first, then reads the launch extras and logs them. It
     * then builds the views in initData before registering listeners in initListener.
     */
    override fun init(savedInstanceState: Bundle?) {
        Log.d("xwlTs", "SDK Version: ${Build.VERSION.SDK_INT}")
        val deviceService = Intent(this, DevicesService::class.java)
        // API 27 and above bind the service through the application context with BIND_AUTO_CREATE,
        // which creates it if needed. The binding belongs to the application context, not this
        // activity, and is made once per process. API 26 and below start it instead.
        if (Build.VERSION.SDK_INT > 26) {
            // The || short-circuits, so bindService is skipped once the flag is true. If
            // bindService returns false, the flag stays false and the next instance tries again.
            serviceBound = serviceBound || XApp.app().applicationContext.bindService(
                deviceService,
                object : ServiceConnection {
                    // The binder is never used. The binding itself keeps the service running while
                    // the application context holds it.
                    override fun onServiceConnected(name: ComponentName?, service: IBinder?) {
                    }

                    override fun onServiceDisconnected(name: ComponentName?) {
                    }
                },
                Context.BIND_AUTO_CREATE
            )
        } else {
            XApp.app().applicationContext.startService(deviceService)
        }

        Log.e("DeviceCenterActivity", "==蓝牙是否开启==${BLEDeviceManager.getInstance().isBluetoothEnabled}")
        // A missing extra becomes an empty string, so the isNotEmpty checks in initData skip the
        // icon and name when the caller sent none.
        appId = intent.getStringExtra("appId") ?: ""
        appName = intent.getStringExtra("name") ?: ""
        appIcon = intent.getStringExtra("icon") ?: ""

        // Init record written to WhaleLogUtils under the BleCard tag. It holds the SDK level,
        // Bluetooth state and the three launch extras as strings.
        val mapData = HashMap<String, Any?>()
        mapData["SDKVersion"] = Build.VERSION.SDK_INT.toString()
        mapData["蓝牙是否开启"] = BLEDeviceManager.getInstance().isBluetoothEnabled.toString()
        mapData["appId"] = appId
        mapData["appName"] = appName
        mapData["appIcon"] = appIcon
        WhaleLogUtils.i(
            "BleCard",
            "DeviceCenterInit",
            mapData,
            "工牌中心页面初始化"
        )
        initData()
        initListener()
    }

    /**
     * Builds the header, the badge list, both data adapters, the refresh layout and the local-file
     * listener. It ends by asking for the full local list when the manager's device status check
     * passes.
     */
    private fun initData() {
        if (appIcon.isNotEmpty()) {
            Glide.with(this)
                .load(appIcon)
                .into(binding.ivTopLeftIcon)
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

        // Unbind and record-control taps from each badge row arrive through this listener.
        mineBadeAdapter = MineBadeListListAdapter()
        mineBadeAdapter?.setItemClickListener(object : MineBadeListListAdapter.ItemClickListener {
            // The position is saved before the dialog opens because the unbind reply event carries
            // no row index.
            override fun onUnbind(position: Int, bean: WhaleBadeDeviceBean) {
                currentPosition = position
                showUnbindBadeDialog(bean)
            }

            override fun onCrtRecord(
                position: Int,
                bean: WhaleBadeDeviceBean,
                status: Int
            ) {
                try {
                    // The requested status goes to ICaseKit together with a RecordCtrlCallback
                    // holding this activity. A thrown exception is printed and dropped, so the
                    // rows stay as they were.
                    ICaseKit.getInstance().ctrlRecord(status, RecordCtrlCallback(this@DeviceCenterActivity, status))
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }

        })
        binding.badeList.layoutManager = LinearLayoutManager(this)
        binding.badeList.adapter = mineBadeAdapter

        badeLocalDataAdapter = BadeLocalDataListListAdapter()
        badeCloudDataAdapter = BadeCloudDataListListAdapter()
        // Toggling and deleting a cloud row both go through updateBadeCloudDataStatus. isDelete is
        // the only thing that tells the shared OK event which one happened.
        badeCloudDataAdapter?.setItemClickListener(object :BadeCloudDataListListAdapter.ItemClickListener{
            override fun onSetIsEffective(
                position: Int,
                status: Int,
                bean: BadeCloudDataListResponse.BadeCloudDataBean
            ) {
                // Marks the coming reply as a toggle, so the OK branch flips this row's status
                // instead of removing it.
                isDelete = false
                currentBadeCloudDataPosition = position
                // The loading dialog is closed by either the OK or the FAIL branch for cloud
                // status updates.
                showLoadingDialog()
                val engine = DeviceCenterEngine.getInstance()
                val updateBadeCloudDataStatusRequest = UpdateBadeCloudDataStatusRequest()
                updateBadeCloudDataStatusRequest.id = bean.id
                updateBadeCloudDataStatusRequest.status = status
                engine.updateBadeCloudDataStatus(updateBadeCloudDataStatusRequest)
            }

            override fun onDelete(
                position: Int,
                bean: BadeCloudDataListResponse.BadeCloudDataBean
            ) {
                // Set before the dialog opens. If the user cancels, the flag stays true until the
                // next toggle resets it to false.
                isDelete = true
                currentBadeCloudDataPosition = position
                showDeleteDialog(bean)
            }
        })
        // The data list starts on the local adapter, which matches the initial dataType of 1.
        binding.dataList.layoutManager = LinearLayoutManager(this)
        binding.dataList.adapter = badeLocalDataAdapter

        // Local files come as one full list with no pages, so load more stays off until the cloud
        // tab is chosen.
        binding.refreshLayout.setEnableLoadMore(false);
        binding.refreshLayout.setEnableRefresh(true)
        binding.refreshLayout.setOnLoadMoreListener(this)
        binding.refreshLayout.setOnRefreshListener(this)
        // The listener lives on the manager singleton, so onDestroy sets it back to null.
        // Otherwise the manager would go on calling into a destroyed screen.
        DevicesAudioFileManager.getInstance()
            .setDateChangeNotifyListener(object :
                DevicesAudioFileManager.DateChangeNotifyListener {
                //全量刷新数据
                override fun datesChangeNotify(audioList: ArrayList<DeviceTransfer>?) {
                    // Collects every file name, one per line, for the debug log only.
                    val sb = StringBuffer()
                    if (audioList != null) {
                        for (item in audioList) {
                            sb.append(item.fileName + "\r\n")
                        }
                    }
                    Log.d("xwlTs", "datesChangeNotify list = $sb")
                    // Adapter and view work is moved onto the UI thread because these callbacks
                    // may arrive from any thread.
                    runOnUiThread {
                        try {
                            // Ends a pull-to-refresh as soon as the full list arrives, instead of
                            // waiting out the 2000 ms fallback posted by onRefresh.
                            binding.refreshLayout.post(runRefresh)
                            // A non-empty list replaces the rows, and a null or empty list clears
                            // them. Either way the visibility only changes while the local tab is
                            // shown.
                            if (audioList != null && audioList.size > 0) {
                                badeLocalDataAdapter?.setList(audioList)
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
                            // A single full notify covers both the replaced and the cleared case.
                            badeLocalDataAdapter?.notifyDataSetChanged()
                        } catch (e: Exception) {
                            e.printStackTrace()
                        }
                    }
                }

                //单条更新
                override fun dateChangeNotify(updateItem: DeviceTransfer?) {
                    // Single-row update: the row is found with indexOf, so equality on
                    // DeviceTransfer decides which row matches. An item not in the list throws on
                    // indexing, and the catch leaves the rows unchanged.
                    Log.d("xwlTs", "datesChangeNotify deviceTransfer = $updateItem")
                    runOnUiThread {
                        updateItem?.apply {
                            try {
                                badeLocalDataAdapter?.let { adapter ->
                                    val index = adapter.data.indexOf(updateItem)
                                    // Inside apply, transferStatus resolves to updateItem's field,
                                    // which is copied onto the stored row before that single row
                                    // is redrawn.
                                    adapter.data[index].transferStatus = transferStatus
                                    adapter.notifyItemChanged(index)
                                }
                            } catch (e: Exception) {
                                e.printStackTrace()
                            }
                        }
                    }
                }

                // Progress update for one transfer. For example, finishSize 512 with fileSize 2048
                // stores currentSize 512 and totalSize 2048 on the matching row. Status 5 is set,
                // and the delete handler refuses rows with that status.
                override fun dateProgressNotify(
                    deviceAudio: DeviceTransfer?,
                    finishSize: Long,
                    fileSize: Long
                ) {
                    runOnUiThread {
                        deviceAudio?.apply {
                            try {
                                badeLocalDataAdapter?.let { adapter ->
                                    val index = adapter.data.indexOf(deviceAudio)
                                    adapter.data[index].currentSize = finishSize
                                    adapter.data[index].totalSize = fileSize
                                    adapter.data[index].transferStatus = 5
                                    adapter.notifyItemChanged(index)
                                }
                            } catch (e: Exception) {
                                e.printStackTrace()
                            }
                        }
                    }
                }
            })
        // Delete taps on local rows. Allowed rows get a confirm dialog, and the others only get a
        // toast.
        badeLocalDataAdapter?.setItemClickListener(object : BadeLocalDataListListAdapter.ItemDeleteClickListener {
            override fun onClick(item: DeviceTransfer) {
                // 状态为2或5的文件不允许删除
                if (item.transferStatus != 2 && item.transferStatus != 5) {
                    // A fresh dialog is built for each tap, so each confirm button captures its
                    // own item.
                    val deleteDialog = CommonDialog()
                    deleteDialog.setTitle(getString(R.string.device_bade_data_delete_title), true)
                    deleteDialog.setLeftText(
                        getString(R.string.cancel),
                        ContextCompat.getColor(this@DeviceCenterActivity, R.color.black_a_65)
                    ) {
                        deleteDialog.dismissAllowingStateLoss()
                    }
                    deleteDialog.setContent(getString(R.string.device_bade_data_delete_content), true)
                    deleteDialog.setRightText(
                        getString(R.string.mine_switch_company_confirm),
                        ContextCompat.getColor(this@DeviceCenterActivity, R.color.blue)
                    ) {
                        deleteDialog.dismiss()
                        // The file deletion runs on the IO dispatcher in the screen's
                        // lifecycleScope (the dialog's ends with this dismissal, cancelling a
                        // deletion not yet started).
                        this@DeviceCenterActivity.lifecycleScope.launch(Dispatchers.IO) {
                            // The manager deletes by file name, so the name identifies the stored
                            // file.
                            DevicesAudioFileManager.getInstance().DeleteItem(item.fileName)
                        }
                        // The row leaves the list at once, before the background deletion has run,
                        // so the UI does not wait on file IO. The contains check skips rows that
                        // have already gone.
                        try {
                            if (badeLocalDataAdapter?.data != null && badeLocalDataAdapter?.data?.contains(
                                    item
                                ) == true
                            ) {
                                badeLocalDataAdapter?.data?.remove(item)
                                badeLocalDataAdapter?.notifyDataSetChanged()
                            }
                        } catch (e: Exception) {
                            e.printStackTrace()
                        }
                    }
                    deleteDialog.show(supportFragmentManager, "DeviceCenterActivity")
                } else {
                    ToastUtil.toastMsg(getString(R.string.device_bade_instructions_delete_error_info))
                }
            }
        })

        // The first local load happens only when the device status check passes. Otherwise the
        // list stays empty until a full-list callback arrives.
        if (DevicesAudioFileManager.getInstance().checkDeviceStatus()) {
            DevicesAudioFileManager.getInstance().getAllData()
        }

    }


    /**
     * App events for Bluetooth on/off and badge connect/disconnect are registered here and removed
     * only in onDestroy, so they keep arriving while the screen is stopped.
     */
    private fun initListener() {
        //注册GM事件
        XApp.self().eventController
            .addUIEventListener(EventConst.EVENT_BLE_OPEN, this)
        XApp.self().eventController
            .addUIEventListener(EventConst.EVENT_BLE_CLOSE, this)
        XApp.self().eventController
            .addUIEventListener(EventConst.EVENT_DEVICE_BADE_CONNECT, this)
        XApp.self().eventController
            .addUIEventListener(EventConst.EVENT_DEVICE_BADE_DISCONNECT, this)

        // The same instance becomes the badge status and data listener. onDestroy removes both.
        BadeDeviceManager.getInstance().device.setOnDeviceListener(this)
        BadeDeviceManager.getInstance().device.setOnDataNotifyListener(this)

        // Adding a badge requires Bluetooth. The next screen receives appId, name and the macs of
        // the current bound badges under mine_bade_list.
        binding.tvAddBade.setOnClickListener {
            if (!BLEDeviceManager.getInstance().isBluetoothEnabled) {
                ToastUtil.toastMsg(getString(R.string.device_ble_unavailable))
                return@setOnClickListener
            }
            startActivity(Intent(this, AddBadeActivity::class.java).apply {
                putExtra("appId", appId)
                putExtra("name", appName)
                // Macs are listed in mineBadeList order. For example, two bound badges give a
                // two-element list.
                val macList = ArrayList<String>()
                for (bean in mineBadeList) {
                    macList.add(bean.mac)
                }
                putStringArrayListExtra("mine_bade_list", macList)
            })
        }
        // This second entry point passes only the mac list, without appId or name.
        binding.ivAddBade.setOnClickListener {
            if (!BLEDeviceManager.getInstance().isBluetoothEnabled) {
                ToastUtil.toastMsg(getString(R.string.device_ble_unavailable))
                return@setOnClickListener
            }
            startActivity(Intent(this@DeviceCenterActivity, AddBadeActivity::class.java).apply {
                val macList = ArrayList<String>()
                for (bean in mineBadeList) {
                    macList.add(bean.mac)
                }
                putStringArrayListExtra("mine_bade_list", macList)
            })
        }

        binding.ivLocalTip.setOnClickListener {
            showInstructionsForUseDialog()
        }


        // Switches to local only when another tab is active. It shows the empty view first, and
        // the next full-list callback shows rows if there are any.
        binding.llLocal.setOnClickListener {
            if (dataType != 1) {
                dataType = 1
                binding.refreshLayout.setEnableLoadMore(false);
                binding.llLocal.setBackgroundResource(R.drawable.bg_fff_6)
                binding.llCloud.setBackgroundColor(Color.parseColor("#E9EBF1"))
                binding.tvLocal.setTextColor(Color.parseColor("#2D76FF"))
                binding.tvCloud.setTextColor(Color.parseColor("#D9000022"))
                binding.dataList.adapter = badeLocalDataAdapter
                binding.llNoData.visibility = View.VISIBLE
                binding.dataList.visibility = View.GONE
                // The list is requested again only when the manager reports a usable device
                // status.
                if (DevicesAudioFileManager.getInstance().checkDeviceStatus()) {
                    DevicesAudioFileManager.getInstance().getAllData()
                }
            }
        }
        // Switching to cloud always reloads from the first page. Load more is enabled here because
        // cloud rows are paged.
        binding.llCloud.setOnClickListener {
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
            binding.refreshLayout.setEnableLoadMore(true);
            val request = BadeCloudDataListRequest()
            // Pages hold 20 rows. onLoadMore uses the adapter's current row count as the next
            // offset.
            request.limit = 20
            request.offset = 0
            DeviceCenterEngine.getInstance().getBadeCloudDataList(request)
        }
        // Opens the time sync list, passing the same three launch extras on.
        binding.ivIcDeviceCenterDevicesList.setOnClickListener {
            startActivity(
                Intent(this, DeviceTimeSyncListActivity::class.java)
                    .apply {
                        putExtra("appId", appId)
                        putExtra("name", appName)
                        putExtra("icon", appIcon)
                    }
            )
        }
    }

    /**
     * A disabled adapter only produces a toast. The bound list is fetched either way.
     */
    private fun checkBluetoothEnabled() {
        //获取蓝牙状态
        if (!BLEDeviceManager.getInstance().isBluetoothEnabled) {
            ToastUtil.toastMsg(getString(R.string.device_ble_unavailable))
        }
        getBindBadeList()
    }

    /**
     * Asks for the badges bound to the current company and user. The loading dialog is closed by
     * handleUIEvent's bind-list success and failure branches.
     */
    private fun getBindBadeList() {
        showLoadingDialog()
        val engine = DeviceCenterEngine.getInstance()
        val request = BindBadeListRequest()
        request.company_id = DataCenter.getInstance().companyID
        request.user_id = DataCenter.getInstance().uid
        engine.getBindBadeList(request)
    }

    /**
     * Scans with type 1. Each found device's address is converted with stringToBigEndian and
     * compared with every bound mac. Only the first match is kept.
     */
    fun startScan() {
        BLEDeviceManager.getInstance().startScan(1, object : BLEScanDeviceCallback {
            override fun onScanStart() {
                Log.e("DeviceCenterActivity", "==onScanStart==")
            }

            override fun onScanStop() {
                Log.e("DeviceCenterActivity", "==onScanStop==")
            }

            override fun onDeviceFound(bleDevice: BLEDevice) {
                Log.e(
                    "DeviceCenterActivity",
                    "==onDeviceFound== ${DeviceUtils.stringToBigEndian(bleDevice.device.address)}"
                )
                //获取扫描到的蓝牙，与绑定的蓝牙进行比较，如果一致则去连接
                for (bade in mineBadeList) {
                    // The comparison uses the converted address, not the raw adapter address.
                    if (bade.mac == DeviceUtils.stringToBigEndian(bleDevice.device.address)) {
                        Log.e("DeviceCenterActivity", "==onDeviceFound==1111")
                        currentDeviceBean = bade
                        device = bleDevice
                        // Scanning stops before connecting so that later scan results cannot start
                        // a second connection. break ends the search.
                        BLEDeviceManager.getInstance().stopScan(1)
                        connectDeviceBade()
                        break
                    }
                }
            }
        })
    }

    /**
     * Does nothing until a scan has set device. The callback receives both the device and this
     * activity.
     */
    private fun connectDeviceBade() {
        if (device != null) {
            BLEDeviceManager.getInstance().connect(
                device!!,
                DeviceConnectCallback(device!!, this)
            )
        }
    }


    /**
     * Called without a current bean, this does nothing. Inside apply, this refers to the bean,
     * which BadeDeviceInfoCallback receives together with the activity.
     */
    fun getBadeDeviceInfo() {
        currentDeviceBean?.apply {
            BadeDeviceManager.getInstance().device.getBadeDeviceInfo(
                BadeDeviceInfoCallback(
                    this,
                    this@DeviceCenterActivity
                )
            )
        }
    }


    /**
     * From API 31 (S) the required set adds Bluetooth scan, connect and advertise. Below that it
     * is storage and location only. A group whose rationale would be shown sends the user to
     * settings, shows a toast and closes the screen. Otherwise everything is requested at once.
     * Once all are held, checkBluetoothEnabled runs.
     */
    private fun requestPermissions() {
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
                    Manifest.permission.BLUETOOTH_ADVERTISE
                )
            ) {
                // From API 33 the storage rationale is checked on the media image, audio and video
                // permissions. Earlier levels use the legacy read and write storage permissions.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                    if (ActivityCompat.shouldShowRequestPermissionRationale(
                            this,
                            Manifest.permission.READ_MEDIA_IMAGES
                        )
                        || ActivityCompat.shouldShowRequestPermissionRationale(
                            this,
                            Manifest.permission.READ_MEDIA_AUDIO
                        )
                        || ActivityCompat.shouldShowRequestPermissionRationale(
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
                            this,
                            Manifest.permission.READ_EXTERNAL_STORAGE
                        )
                        || ActivityCompat.shouldShowRequestPermissionRationale(
                            this,
                            Manifest.permission.WRITE_EXTERNAL_STORAGE
                        )
                    ) {
                        PermissionsUtil.goToSetting(this)
                        ToastUtil.toastMsg(getString(R.string.permission_storage))
                        finish()
                        return
                    }
                }
                // Location rationale check, with the same settings-toast-finish exit as the
                // storage check.
                if (ActivityCompat.shouldShowRequestPermissionRationale(
                        this,
                        Manifest.permission.ACCESS_FINE_LOCATION
                    )
                    || ActivityCompat.shouldShowRequestPermissionRationale(
                        this,
                        Manifest.permission.ACCESS_COARSE_LOCATION
                    )
                    || ActivityCompat.shouldShowRequestPermissionRationale(
                        this,
                        Manifest.permission.ACCESS_LOCATION_EXTRA_COMMANDS
                    )
                ) {
                    PermissionsUtil.goToSetting(this)
                    ToastUtil.toastMsg(getString(R.string.permission_location))
                    finish()
                    return
                }
                // Bluetooth rationale check. It only exists on the API 31+ path, where those
                // permissions are part of the required set.
                if (ActivityCompat.shouldShowRequestPermissionRationale(
                        this,
                        Manifest.permission.BLUETOOTH_SCAN
                    )
                    || ActivityCompat.shouldShowRequestPermissionRationale(
                        this,
                        Manifest.permission.BLUETOOTH_CONNECT
                    )
                    || ActivityCompat.shouldShowRequestPermissionRationale(
                        this,
                        Manifest.permission.BLUETOOTH_ADVERTISE
                    )
                ) {
                    PermissionsUtil.goToSetting(this)
                    ToastUtil.toastMsg(getString(R.string.permission_ble))
                    finish()
                    return
                }
                // Requests the whole set in one call. The lambda shows the combined storage,
                // location and Bluetooth message.
                PermissionsUtil.checkAndRequestMutilPermission(
                    {
                        ToastUtil.toastMsg(
                            getString(R.string.permission_storage_location_ble)
                        )
                    }, getString(R.string.permission_storage_location_ble),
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
            } else {
                checkBluetoothEnabled()
            }
        } else {
            // Below API 31 the check uses PermissionsUtil and leaves out the Bluetooth runtime
            // permissions.
            if (!PermissionsUtil.hasPermissions(
                    this,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE,
                    Manifest.permission.READ_EXTERNAL_STORAGE,
                    Manifest.permission.ACCESS_FINE_LOCATION,
                    Manifest.permission.ACCESS_COARSE_LOCATION,
                    Manifest.permission.ACCESS_LOCATION_EXTRA_COMMANDS
                )
            ) {
                if (ActivityCompat.shouldShowRequestPermissionRationale(
                        this,
                        Manifest.permission.READ_EXTERNAL_STORAGE
                    ) || ActivityCompat.shouldShowRequestPermissionRationale(
                        this,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE
                    )
                ) {
                    PermissionsUtil.goToSetting(this)
                    ToastUtil.toastMsg(getString(R.string.permission_storage))
                    finish()
                    return
                }

                if (ActivityCompat.shouldShowRequestPermissionRationale(
                        this,
                        Manifest.permission.ACCESS_FINE_LOCATION
                    ) || ActivityCompat.shouldShowRequestPermissionRationale(
                        this,
                        Manifest.permission.ACCESS_COARSE_LOCATION
                    ) || ActivityCompat.shouldShowRequestPermissionRationale(
                        this,
                        Manifest.permission.ACCESS_LOCATION_EXTRA_COMMANDS
                    )
                ) {
                    PermissionsUtil.goToSetting(this)
                    ToastUtil.toastMsg(getString(R.string.permission_location))
                    finish()
                    return
                }
                PermissionsUtil.checkAndRequestMutilPermission(
                    {
                        ToastUtil.toastMsg(
                            getString(R.string.permission_storage_location_ble)
                        )
                    }, getString(R.string.permission_storage_location_ble),
                    this,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE,
                    Manifest.permission.READ_EXTERNAL_STORAGE,
                    Manifest.permission.ACCESS_FINE_LOCATION,
                    Manifest.permission.ACCESS_COARSE_LOCATION,
                    Manifest.permission.ACCESS_LOCATION_EXTRA_COMMANDS
                )
            } else {
                checkBluetoothEnabled()
            }
        }
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
    }

    /**
     * Runs the permission path on every resume. With permissions held, this fetches the bound list
     * again each time the screen returns, including after coming back from settings.
     */
    override fun onResume() {
        super.onResume()
        requestPermissions()
    }

    /**
     * Registers the engine reply events. A reply that arrives after onStop is not handled by this
     * screen.
     */
    override fun onStart() {
        super.onStart()
        //注册事件
        XApp.self().eventController
            .addUIEventListener(EventConst.EVENT_GET_BIND_BADE_LIST_OK, this)
        XApp.self().eventController
            .addUIEventListener(EventConst.EVENT_GET_BIND_BADE_LIST_FAIL, this)
        XApp.self().eventController
            .addUIEventListener(EventConst.EVENT_UNBIND_BADE_OK, this)
        XApp.self().eventController
            .addUIEventListener(EventConst.EVENT_UNBIND_BADE_FAIL, this)
        XApp.self().eventController
            .addUIEventListener(EventConst.EVENT_GET_BADE_CLOUD_DATA_LIST_OK, this)
        XApp.self().eventController
            .addUIEventListener(EventConst.EVENT_GET_BADE_CLOUD_DATA_LIST_FAIL, this)

        XApp.self().eventController
            .addUIEventListener(EventConst.EVENT_UPDATE_BADE_CLOUD_DATA_STATUS_OK, this)
        XApp.self().eventController
            .addUIEventListener(EventConst.EVENT_UPDATE_BADE_CLOUD_DATA_STATUS_FAIL, this)
    }

    /**
     * Reply handlers are removed here, so the refresh and load-more animations are ended directly.
     * A dropped reply can then no longer leave them running.
     */
    override fun onStop() {
        super.onStop()
        //移除事件
        XApp.self().eventController
            .removeUIEvent(this, EventConst.EVENT_GET_BIND_BADE_LIST_OK)
        XApp.self().eventController
            .removeUIEvent(this, EventConst.EVENT_GET_BIND_BADE_LIST_FAIL)
        XApp.self().eventController
            .removeUIEvent(this, EventConst.EVENT_UNBIND_BADE_OK)
        XApp.self().eventController
            .removeUIEvent(this, EventConst.EVENT_UNBIND_BADE_FAIL)
        XApp.self().eventController
            .removeUIEvent(this, EventConst.EVENT_GET_BADE_CLOUD_DATA_LIST_OK)
        XApp.self().eventController
            .removeUIEvent(this, EventConst.EVENT_GET_BADE_CLOUD_DATA_LIST_FAIL)

        XApp.self().eventController
            .removeUIEvent(this, EventConst.EVENT_UPDATE_BADE_CLOUD_DATA_STATUS_OK)
        XApp.self().eventController
            .removeUIEvent(this, EventConst.EVENT_UPDATE_BADE_CLOUD_DATA_STATUS_FAIL)

        //停止扫描
        BLEDeviceManager.getInstance().stopScan(1)
        binding.refreshLayout.finishRefresh()
        binding.refreshLayout.finishLoadMore()
    }

    /**
     * Clears the manager listener, any pending runRefresh, the Bluetooth and badge events, and
     * both badge listeners. This undoes what initData and initListener set up.
     */
    override fun onDestroy() {
        super.onDestroy()
        DevicesAudioFileManager.getInstance().setDateChangeNotifyListener(null)
        binding.refreshLayout.removeCallbacks(runRefresh)
        //移除事件
        XApp.self().eventController
            .removeUIEvent(this, EventConst.EVENT_BLE_OPEN)
        XApp.self().eventController
            .removeUIEvent(this, EventConst.EVENT_BLE_CLOSE)
        XApp.self().eventController
            .removeUIEvent(this, EventConst.EVENT_DEVICE_BADE_CONNECT)
        XApp.self().eventController
            .removeUIEvent(this, EventConst.EVENT_DEVICE_BADE_DISCONNECT)

        BadeDeviceManager.getInstance().device.removeBadeDeviceDataListener(this)
        BadeDeviceManager.getInstance().device.removeBadeDeviceStatusListener(this)
    }

    /**
     * If every result is granted, this continues to checkBluetoothEnabled. Any denial sends the
     * user to settings and closes the screen. For example, results [0, -1, 0] end in finish().
     */
    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<out String>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // An interrupted request, with no results, neither grants nor denies: nothing follows.
        if (grantResults.isEmpty()) return
        var isAllGranted = true
        // 判断是否所有的权限都已经授予了
        for (grantResult in grantResults) {
            // -1 is PackageManager.PERMISSION_DENIED.
            if (grantResult == -1) {
                isAllGranted = false
            }
        }
        if (isAllGranted) {
            checkBluetoothEnabled()
        } else {
            PermissionsUtil.goToSetting(this)
            ToastUtil.toastMsg(
                getString(R.string.permission_storage_location_ble)
            )
            finish()
        }
    }


    /**
     * Dispatches on msg.what. Inside msg.apply, the bare obj used in the failure toasts is
     * msg.obj. The Bluetooth branches post their list changes with runOnUiThread.
     */
    override fun handleUIEvent(msg: Message) {
        msg.apply {
            when (msg.what) {
                // Before any list has loaded, the list is fetched, and its success branch may
                // start the scan. Later opens scan directly.
                EventConst.EVENT_BLE_OPEN -> {
                    //搜索连接
                    if (isFirst) {
                        getBindBadeList()
                    } else {
                        startScan()
                    }
                }
                //断开当前工牌连接
                EventConst.EVENT_BLE_CLOSE -> {
                    // Disconnects by device when a scan found it. Otherwise it disconnects by mac
                    // with type 1 when only a cached bean is known.
                    if (device != null) {
                        BLEDeviceManager.getInstance().disconnect(device)
                    } else if (currentDeviceBean != null) {
                        BLEDeviceManager.getInstance().disconnect(1, currentDeviceBean!!.mac)
                    }
                    device = null
                    currentDeviceBean = null
                    runOnUiThread {
                        // Only the first entry's device info is cleared, while every entry returns
                        // to connect_status 1. For example, with three badges where the second was
                        // connected, all three become 1 and the first loses its info.
                        mineBadeList.getOrNull(0).let {
                            //重置工牌数据
                            it?.badeDeviceInfo = null
                        }
                        mineBadeList.forEach {
                            it.connect_status = 1
                        }
                        //更新当前连接工牌状态
                        mineBadeAdapter?.setList(mineBadeList)
                    }
                }
                //工牌已断开，重新扫描
                EventConst.EVENT_DEVICE_BADE_DISCONNECT -> {
                    // Resets the list the same way as Bluetooth close, then scans again so the
                    // badge can reconnect when it is found.
                    device = null
                    currentDeviceBean = null
                    runOnUiThread {
                        mineBadeList.getOrNull(0).let {
                            //重置工牌数据
                            it?.badeDeviceInfo = null
                        }
                        mineBadeList.forEach {
                            it.connect_status = 1
                        }
                        //更新当前连接工牌状态
                        mineBadeAdapter?.setList(mineBadeList)
                    }
                    startScan()
                }
                //获取绑定工牌列表成功
                EventConst.EVENT_GET_BIND_BADE_LIST_OK -> {
                    isFirst = false
                    dismissLoadingDialog()
                    // Unchecked cast: the event's obj has to be a list of WhaleBadeDeviceBean.
                    val data = msg.obj as List<WhaleBadeDeviceBean>
                    Log.e("=====", "==list==$data")
                    binding.ivAddBade.visibility = View.VISIBLE
                    if (data.isNotEmpty()) {
                        var bean = mineBadeList.find {
                            it.connect_status == 2
                        }
                        mineBadeList.clear()
                        mineBadeList.addAll(data)
                        if (bean != null) {
                            var newBean = mineBadeList.find {
                                it.mac == bean.mac
                            }
                            newBean?.apply {
                                connect_status = 2
                                badeDeviceInfo = bean.badeDeviceInfo
                            }
                        }

                        // False means the cached device info matched a bound badge and its info
                        // was requested directly, so no scan is needed. True means a scan is
                        // started.
                        var isScan = checkConnectBadeDeviceData()
                        mineBadeAdapter?.setList(mineBadeList)
                        binding.badeList.visibility = View.VISIBLE
                        binding.llNoBade.visibility = View.GONE
                        if (isScan) {
                            startScan()
                        }
                    } else {
                        // With an empty list, the no-badge view is shown and no scan is started.
                        mineBadeList.clear()
                        mineBadeAdapter?.setList(mineBadeList)
                        binding.badeList.visibility = View.GONE
                        binding.llNoBade.visibility = View.VISIBLE
                    }
                }
                //获取绑定工牌列表失败
                EventConst.EVENT_GET_BIND_BADE_LIST_FAIL -> {
                    // Resetting isFirst makes the next Bluetooth-open event try the fetch again.
                    // The failure text comes from obj.
                    isFirst = true
                    binding.badeList.visibility = View.GONE
                    binding.llNoBade.visibility = View.VISIBLE
                    dismissLoadingDialog()
                    ToastUtil.toastMsg("${obj}")
                }
                //解绑成功
                EventConst.EVENT_UNBIND_BADE_OK -> {
                    // The unbound badge is removed at the saved index from both the list and the
                    // adapter. If it was the connected badge, it is disconnected and a scan starts
                    // for the remaining ones. Its local files are removed by whale_sn.
                    dismissLoadingDialog()
                    var item = mineBadeList.getOrNull(currentPosition)
                    mineBadeList.removeAt(currentPosition)
                    mineBadeAdapter?.let { adapter ->
                        adapter.removeAt(currentPosition)
                        // Removing the last badge switches to the no-badge view.
                        if (adapter.data.size == 0) {
                            binding.badeList.visibility = View.GONE
                            binding.llNoBade.visibility = View.VISIBLE
                        }
                        if (item != null && item.connect_status == 2) {
                            BLEDeviceManager.getInstance().disconnect(1, item.mac)
                            startScan()
                        }
                        item?.apply {
                            DevicesAudioFileManager.getInstance().UnBindDeleteFile(whale_sn)
                        }
                    }
                }
                //解绑失败
                EventConst.EVENT_UNBIND_BADE_FAIL -> {
                    dismissLoadingDialog()
                    ToastUtil.toastMsg("${obj}")
                }
                //刷新云端数据
                EventConst.EVENT_GET_BADE_CLOUD_DATA_LIST_OK -> {
                    dismissLoadingDialog()
                    var data = msg.obj as List<BadeCloudDataListResponse.BadeCloudDataBean>
                    if (binding.refreshLayout.isRefreshing) {
                        binding.refreshLayout.finishRefresh()
                    }
                    if (binding.refreshLayout.isLoading) {
                        badeCloudDataAdapter?.addData(data)
                        binding.refreshLayout.finishLoadMore()
                        badeCloudDataLit.addAll(data)
                    } else {
                        badeCloudDataLit.clear()
                        badeCloudDataLit.addAll(data)
                        badeCloudDataAdapter?.setList(data)
                        // Visibility changes only for replaced rows on the cloud tab. An appended
                        // page leaves it alone.
                        if (dataType == 2) {
                            if (data.isNotEmpty()) {
                                binding.llNoData.visibility = View.GONE
                                binding.dataList.visibility = View.VISIBLE
                            } else {
                                binding.llNoData.visibility = View.VISIBLE
                                binding.dataList.visibility = View.GONE
                            }
                        }
                    }
                }
                //获取云端数据失败
                EventConst.EVENT_GET_BADE_CLOUD_DATA_LIST_FAIL -> {
                    dismissLoadingDialog()
                    binding.refreshLayout.finishRefresh()
                    binding.refreshLayout.finishLoadMore()
                    if (dataType == 2) {
                        binding.llNoData.visibility = View.VISIBLE
                        binding.dataList.visibility = View.GONE
                    }
                    ToastUtil.toastMsg("${obj}")
                }
                //更新云端数据状态成功
                EventConst.EVENT_UPDATE_BADE_CLOUD_DATA_STATUS_OK -> {
                    dismissLoadingDialog()
                    if (isDelete) {
                        badeCloudDataAdapter?.removeAt(currentBadeCloudDataPosition)
                    } else {
                        var item = badeCloudDataAdapter?.data?.getOrNull(currentBadeCloudDataPosition)
                        if (item != null && item.status == 1) {
                            item.status = 2
                        } else {
                            item?.status = 1
                        }
                        badeCloudDataAdapter?.notifyItemChanged(currentBadeCloudDataPosition)
                        ToastUtil.toastMsg(getString(R.string.device_bade_data_set_is_effective_success))
                    }
                }
                //更新云端数据状态失败
                EventConst.EVENT_UPDATE_BADE_CLOUD_DATA_STATUS_FAIL -> {
                    dismissLoadingDialog()
                    ToastUtil.toastMsg("${obj}")
                }
            }
        }
    }

    //检查缓存的已绑定工牌数据
    private fun checkConnectBadeDeviceData(): Boolean {
        // Casting to a nullable type makes a missing cache entry come back as null, which leads to
        // a scan.
        var badeInfo = MemoryCache.getInstance().getObj("bind_bade_info") as BadeDeviceInfo?
        if (badeInfo == null) {
            return true
        }
        val bean = mineBadeList.find {
            it.mac == badeInfo.bleAddress
        }
        bean?.apply {
            Log.e("DeviceCenterActivity", "==onDeviceFound==1111")
            currentDeviceBean = bean
        }
        return if (currentDeviceBean != null) {
            getBadeDeviceInfo()
            false
        } else {
            true
        }
    }

    /**
     * Built once and reused. The status is set again before each show, and the sign button only
     * dismisses the dialog.
     */
    private fun showSignDialog(status: Int) {
        if (signDialog == null) {
            //创建sign dialog
            signDialog = BadeSignDialog().apply {
                setOnListener(object : BadeSignDialog.OnListener {
                    override fun onSign() {
                        signDialog?.dismissAllowingStateLoss()
                    }
                })
            }
        }
        //显示sign dialog
        signDialog?.setSignStatus(status)
        signDialog?.show(supportFragmentManager, "bade_sign_dialog")
    }

    /**
     * Built once and reused for every show.
     */
    private fun showInstructionsForUseDialog() {
        if (instructionsForUseDialog == null) {
            //创建使用说明dialog
            instructionsForUseDialog = BadeInstructionsForUseDialog()
        }
        //显示使用说明dialog
        instructionsForUseDialog?.show(supportFragmentManager, "bade_instructions_for_use")
    }

    /**
     * A new dialog is built for each unbind, after dismissing any earlier one. Confirming sends
     * the id and whale_sn and logs them. handleUIEvent's unbind branches handle the reply.
     */
    private fun showUnbindBadeDialog(item: WhaleBadeDeviceBean) {
        unbindDialog?.dismiss()
        unbindDialog = CommonDialog()
        unbindDialog?.setTitle(getString(R.string.device_bade_unbind_title), true, true)
        unbindDialog?.setContent(getString(R.string.device_bade_unbind_content), true)
        unbindDialog?.setLeftText(
            getString(R.string.video_record_dialog_button_1),
            Color.parseColor("#A6000000")
        ) {
            unbindDialog?.dismissAllowingStateLoss()
        }
        unbindDialog?.setRightText(
            getString(R.string.video_record_dialog_button_2),
            Color.parseColor("#006BD6")
        ) {
            unbindDialog?.dismissAllowingStateLoss()
            showLoadingDialog()
            val engine = DeviceCenterEngine.getInstance()
            val request = UnBindBadeRequest()
            request.id = item.id
            request.whale_sn = item.whale_sn
            engine.unbindBade(request)

            val mapData = HashMap<String, Any?>()
            mapData["id"] = item.id
            mapData["whale_sn"] = item.whale_sn
            WhaleLogUtils.i(
                "BleCard",
                "DeviceCenterUnbind",
                mapData,
                "工牌解绑"
            )
        }
        unbindDialog?.show(supportFragmentManager, "unbind_bade_dialog")
    }

    /**
     * Built once, with its title and cancel button. The confirm button is rebound on every show so
     * that it captures the row being deleted now.
     */
    private fun showDeleteDialog(bean: BadeCloudDataListResponse.BadeCloudDataBean) {
        if (deleteDataDialog == null) {
            //创建dialog
            deleteDataDialog = CommonDialog()
            deleteDataDialog?.setTitle(getString(R.string.device_bade_data_delete_title), true, true)
            deleteDataDialog?.setLeftText(
                getString(R.string.video_record_dialog_button_1),
                Color.parseColor("#A6000000")
            ) {
                deleteDataDialog?.dismissAllowingStateLoss()
            }
        }
        // 每次显示时绑定当前要删除的数据
        deleteDataDialog?.setRightText(
            getString(R.string.video_record_dialog_button_2),
            Color.parseColor("#006BD6")
        ) {
            deleteDataDialog?.dismissAllowingStateLoss()
            showLoadingDialog()
            val engine = DeviceCenterEngine.getInstance()
            val request = UpdateBadeCloudDataStatusRequest()
            request.id = bean.id
            // Status -1 marks a delete. onDelete has already set isDelete, so the OK reply removes
            // the row instead of toggling it.
            request.status = -1
            engine.updateBadeCloudDataStatus(request)

            val mapData = HashMap<String, Any?>()
            mapData["id"] = "${bean.id}"
            mapData["status"] = "-1"
            WhaleLogUtils.i(
                "BleCard",
                "DCDeleteCloud",
                mapData,
                "删除云端数据"
            )
        }
        //显示dialog
        deleteDataDialog?.show(supportFragmentManager, "delete_bade_data_dialog")
    }

    /**
     * Ends the refresh only if it is still running. It is posted by the full-list callback and by
     * onRefresh's 2000 ms fallback, and removed in onRefresh and onDestroy.
     */
    private val runRefresh = Runnable {
        if (binding.refreshLayout.isRefreshing) {
            binding.refreshLayout.finishRefresh()
        }
    }

    /**
     * Any pending runRefresh is removed first, so a delayed one from an earlier pull cannot end
     * this refresh early. The local tab refreshes through the manager, or ends at once when the
     * device status check fails. The cloud tab reloads page one.
     */
    override fun onRefresh(refreshLayout: RefreshLayout) {
        binding.refreshLayout.removeCallbacks(runRefresh)
        if (dataType == 1) {
            if (DevicesAudioFileManager.getInstance().checkDeviceStatus()) {
                DevicesAudioFileManager.getInstance().dataRefresh()
                //2秒后 如果加载数据没能及时取消
                binding.refreshLayout.postDelayed(runRefresh, 2000L)
            } else {
                binding.refreshLayout.finishRefresh()
            }

        } else if (badeCloudDataAdapter != null) {
            val request = BadeCloudDataListRequest()
            request.limit = 20
            request.offset = 0
            badeCloudDataLit.clear()
            DeviceCenterEngine.getInstance().getBadeCloudDataList(request)
        }
    }


    /**
     * The next offset equals the rows already shown. For example, 40 rows request offset 40 with
     * limit 20. Load more is enabled only on the cloud tab.
     */
    override fun onLoadMore(refreshLayout: RefreshLayout) {
        if (badeCloudDataAdapter != null) {
            val request = BadeCloudDataListRequest()
            request.limit = 20
            request.offset = badeCloudDataAdapter!!.data.size
            DeviceCenterEngine.getInstance().getBadeCloudDataList(request)
        }
    }

    /**
     * Status callbacks update only the connected badge (connect_status 2). The list change runs on the UI
     * thread, while logging stays on the callback thread.
     */
    override fun onRecordStatus(name: String, status: Int) {
        Log.e("DeviceCenterActivity", "==onRecordStatus==fileName=$name,status=$status")
        runOnUiThread {
            // If no entry has connect_status 2, or that entry has no device info, only setList
            // runs.
            mineBadeList.find { it.connect_status == 2 }?.apply {
                badeDeviceInfo?.apply {
                    recordStatus = status
                }
            }
            mineBadeAdapter?.setList(mineBadeList)
        }

        val mapData = HashMap<String, Any?>()
        mapData["fileName"] = name
        mapData["status"] = status.toString()
        WhaleLogUtils.i(
            "BleCard",
            "DCOnRecordStatus",
            mapData,
            "录音状态变更"
        )
    }

    /**
     * The reported diskfull value is stored as the connected badge's diskFree.
     */
    override fun onDiskFullStatus(diskfull: Long) {
        Log.e("DeviceCenterActivity", "==onDiskFullStatus==diskfull=$diskfull")
        runOnUiThread {
            // The value is stored only when the connected entry has device info.
            mineBadeList.find { it.connect_status == 2 }?.let {
                it.badeDeviceInfo?.diskFree = diskfull
            }
            mineBadeAdapter?.setList(mineBadeList)

        }

        val mapData = HashMap<String, Any?>()
        mapData["diskfull"] = diskfull.toString()
        WhaleLogUtils.i(
            "BleCard",
            "DCOnDiskFullStatus",
            mapData,
            "磁盘满"
        )
    }

    /**
     * Charging status is only logged, and mineBadeList is left unchanged.
     */
    override fun onChargingStatus(status: Int) {
        Log.e("DeviceCenterActivity", "==onChargingStatus==status=$status")
        runOnUiThread {
        }

        val mapData = HashMap<String, Any?>()
        mapData["status"] = status.toString()
        WhaleLogUtils.i(
            "BleCard",
            "DCOnChargingStatus",
            mapData,
            ""
        )
    }

    /**
     * Stores the level on the connected entry's device info. For example, a battery value of 80
     * sets battery to 80 before the list is redrawn.
     */
    override fun onBatteryStatus(battery: Int) {
        Log.e("DeviceCenterActivity", "==onBatteryStatus==battery=$battery")
        runOnUiThread {
            mineBadeList.find { it.connect_status == 2 }?.let {
                it.badeDeviceInfo?.battery = battery
            }
            mineBadeAdapter?.setList(mineBadeList)

        }

        val mapData = HashMap<String, Any?>()
        mapData["battery"] = battery.toString()
        WhaleLogUtils.i(
            "BleCard",
            "DCOnBatteryStatus",
            mapData,
            "电量状态"
        )
    }

    /**
     * A slice notice is only logged.
     */
    override fun onSliceFile(fileName: String) {
        Log.e("DeviceCenterActivity", "==onSliceFile==fileName=$fileName")
        runOnUiThread {

        }
        val mapData = HashMap<String, Any?>()
        mapData["fileName"] = fileName
        WhaleLogUtils.i(
            "BleCard",
            "DCOnSliceFile",
            mapData,
            ""
        )
    }

    /**
     * Shows a toast on the UI thread and logs the reason. mineBadeList is not touched here.
     */
    override fun onPowerOff(reason: Int) {
        Log.e("DeviceCenterActivity", "==onPowerOff==reason=$reason")
        runOnUiThread {
            ToastUtil.toastMsg(getString(R.string.device_bade_turned_off))
        }
        val mapData = HashMap<String, Any?>()
        mapData["reason"] = reason.toString()
        WhaleLogUtils.i(
            "BleCard",
            "DCOnPowerOff",
            mapData,
            "工牌关机"
        )
    }


    /**
     * A file error is only logged, and the local list is not changed here.
     */
    override fun onNotifyFileError(fileName: String, errorCode: Int) {
        Log.e(
            "DeviceCenterActivity",
            "==onNotifyFileError==fileName=$fileName,errorCode=$errorCode"
        )
        runOnUiThread {

        }

        val mapData = HashMap<String, Any?>()
        mapData["fileName"] = fileName
        mapData["errorCode"] = errorCode.toString()
        WhaleLogUtils.i(
            "BleCard",
            "DCOnNotifyFileError",
            mapData,
            "同步文件错误"
        )
    }

    /**
     * Synced file info is only written to the debug log.
     */
    override fun onRsyncDataNotify(info: FileInfo) {
        Log.e("DeviceCenterActivity", "==setOnDataNotifyListener==fileInfo=$info")
    }

    /**
     * 展示菜单
     */
    private fun showMenu() {
        // A one-item menu. Any click opens the problem report with appId and appName, whichever
        // item was tapped.
        val data: ArrayList<WebActionMenu> = ArrayList<WebActionMenu>()
        var item = WebActionMenu(
            title = getString(R.string.web_menu_report_problem) ?: "反馈",
            icon = "",
            iconRes = R.drawable.ic_web_menu_report_problem,
            action = ""
        )
        data.add(item)
        val itemClickListener = object : MenuItemClickListener {
            override fun onMenuClick(menuItem: WebActionMenu) {
                WebAppReportActivity.startActivity(
                    this@DeviceCenterActivity,
                    appId,
                    appName
                )
            }
        }
        // Opens the bottom menu with the device manager title and icon, the single report item and
        // its listener.
        NativeBottomMenuDialog.openMenus(
            this,
            getString(R.string.device_manager_title),
            "",
            R.drawable.ic_device_center,
            data,
            itemClickListener
        )
    }
}
