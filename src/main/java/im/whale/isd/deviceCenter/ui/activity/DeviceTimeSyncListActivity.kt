/*
 * Scans for Bluetooth LE devices, lists each newly seen address once, and sets the system time on
 * listed devices one at a time. Init turns off the app's connect-status flag, binds the adapter,
 * refreshes the header and starts a delayed scan if Bluetooth is on; onDestroy restores the flag,
 * stops the scan and disconnects everything. A sync tap or the sync-all button routes items
 * through startConnect, which lets only one item be SYNCING and leaves the rest in SYNC_QUEUE.
 * Each connect-and-set-time outcome disconnects, records a final status and starts the first
 * queued item. Every status change calls checkAndUpdateUI, which rebuilds the empty view, button
 * state and counters from adapter.data.
 */
package im.whale.isd.deviceCenter.ui.activity

import android.os.Bundle
import android.view.View
import android.widget.ImageView
import androidx.core.view.isVisible
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.tellalor.base.utils.ToastUtil
import im.whale.device.NODATA
import im.whale.device.bade.BadeDeviceManager
import im.whale.device.bade.BaseDeviceCallback
import im.whale.device.bluetooth.BLEConnectCallback
import im.whale.device.bluetooth.BLEDevice
import im.whale.device.bluetooth.BLEDeviceManager
import im.whale.device.bluetooth.BLEScanDeviceCallback
import im.whale.isd.MApp
import im.whale.isd.R
import im.whale.isd.common.base.BActivity
import im.whale.isd.common.track.AnalyticsHelper
import im.whale.isd.common.utils.NativeBottomMenuDialog
import im.whale.isd.databinding.ActivityDeviceTimeSyncListBinding
import im.whale.isd.web.impl.menu.MenuItemClickListener
import im.whale.isd.web.impl.menu.WebActionMenu
import im.whale.isd.workbench.WebAppReportActivity
import android.util.Log
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class DeviceTimeSyncListActivity : BActivity<ActivityDeviceTimeSyncListBinding>() {
    private var appId: String = ""
    private var appName: String = ""
    private var appIcon: String = ""

    companion object {
        private const val TAG = "time-sync-list"
    }

    /**
     * deviceList only seeds the adapter; later adds and removals go through the adapter, so
     * adapter.data is what the status logic reads.
     */
    private val adapter by lazy { DeviceTimeSyncAdapter() }
    private val deviceList: MutableList<DeviceTimeSyncListItem> = ArrayList()
    /**
     * Holds the addresses already listed, so repeated scan results for one device add only one
     * row.
     */
    private val deviceSet: MutableSet<String> = LinkedHashSet()

    override fun init(savedInstanceState: Bundle?) {
        // getStringExtra returns null for a missing extra, and toString on that null gives the
        // text "null", not an empty string.
        appId = intent.getStringExtra("appId").toString()
        appName = intent.getStringExtra("name").toString()
        appIcon = intent.getStringExtra("icon").toString()
        // Restored to true in onDestroy, so it stays false only while this screen exists.
        MApp.self().isSendConnectStatusChanged = false

        val layoutManager = LinearLayoutManager(this, RecyclerView.VERTICAL, false)
        binding.deviceTimeSyncList.layoutManager = layoutManager
        binding.deviceTimeSyncList.adapter = adapter
        adapter.setList(deviceList)

        Glide.with(this)
            .asGif()
            .load(R.drawable.ic_device_center_device_searching)
            .diskCacheStrategy(DiskCacheStrategy.RESOURCE)
            .into(binding.ivDeviceSearchingGif)

        initListener()
        checkAndUpdateUI()
        checkAndStartScanDevice()
    }

    override fun onDestroy() {
        MApp.self().isSendConnectStatusChanged = true
        // Uses the same argument as the startScan call, then drops any connection left open by an
        // unfinished sync.
        BLEDeviceManager.getInstance().stopScan(1)
        BLEDeviceManager.getInstance().disConnectAllDevice()
        super.onDestroy()
    }

    private fun initListener() {
        binding.ivTopRightMenuClose.setOnClickListener { onBackPressed() }
        binding.ivTopRightMenuMore.setOnClickListener { showMenu() }
        binding.ivTopLeftIcon.setOnClickListener { finish() }

        adapter.action = object : DeviceAdapterAction {
            // The position comes from holder.adapterPosition and can be out of range for a row
            // being removed or rebound; getItemOrNull then gives null and the tap is ignored.
            override fun onSyncClick(position: Int) {
                adapter.getItemOrNull(position)?.let { startConnect(it) }
            }

            override fun onRemoveClick(position: Int) {
                adapter.getItemOrNull(position)?.let {
                    adapter.removeAt(position)
                    // Dropping the address lets a later scan result for the same device add it
                    // back as a fresh WAIT_SYNC row.
                    it.deviceAddress?.let { address ->
                        deviceSet.remove(address)
                    }
                    checkAndUpdateUI()
                }
            }
        }

        binding.btnStartSyncAll.setOnClickListener {
            // Each eligible item is marked SYNC_QUEUE before startConnect, so only the first
            // becomes SYNCING and the others stay queued. Example: A WAIT_SYNC, B FINISH, C
            // CONN_FAIL gives A SYNCING, B unchanged, C SYNC_QUEUE.
            adapter.data.forEachIndexed { index, item ->
                if (item.status == TimeSyncStatus.WAIT_SYNC
                    || item.status == TimeSyncStatus.SYNC_FAIL
                    || item.status == TimeSyncStatus.CONN_FAIL
                ) {
                    item.status = TimeSyncStatus.SYNC_QUEUE
                    adapter.notifyItemChanged(index)
                    startConnect(item)
                }
            }
        }
    }

    /**
     * Wraps one scanned BLEDevice; name and address are read on every access rather than stored.
     */
    class DeviceTimeSyncListItem(val device: BLEDevice) {
        val deviceName: String?
            get() {
                // Any exception thrown while reading the name becomes null, so callers log or show
                // null instead of crashing.
                return try {
                    device.device?.name
                } catch (e: Exception) {
                    null
                }
            }

        val deviceAddress: String?
            get() {
                return try {
                    // A null address here makes the scan callback skip the device and keeps it out
                    // of deviceSet.
                    device.device?.address
                } catch (e: Exception) {
                    null
                }
            }

        /**
         * Mutable so the activity can move the item through the sync states; the adapter redraws
         * from it on notifyItemChanged.
         */
        var status: TimeSyncStatus = TimeSyncStatus.WAIT_SYNC
    }

    /**
     * Items start at WAIT_SYNC, pass through SYNC_QUEUE to SYNCING, and end at FINISH, SYNC_FAIL
     * or CONN_FAIL; the last two can be started again.
     */
    enum class TimeSyncStatus {
        WAIT_SYNC,
        SYNC_QUEUE,
        SYNCING,
        FINISH,
        SYNC_FAIL,
        CONN_FAIL
    }

    interface DeviceAdapterAction {
        fun onSyncClick(position: Int)
        fun onRemoveClick(position: Int)
    }

    private fun isBluetoothEnabled(): Boolean {
        return BLEDeviceManager.getInstance().isBluetoothEnabled()
    }

    private fun checkAndStartScanDevice() {
        if (isBluetoothEnabled()) {
            startScan()
        } else {
            ToastUtil.toastMsg(getString(R.string.device_ble_unavailable))
        }
    }

    /**
     * 连接并同步时间，需要确保同一时间点只能有一个设备进入同步
     */
    @Synchronized
    private fun startConnect(deviceItem: DeviceTimeSyncListItem) {
        // The gate is a scan of adapter.data for a SYNCING item, so a tap during another sync only
        // queues the item; it starts later from updateStatusAndStartNext.
        if (isDeviceInSyncing()) {
            updateStatus(deviceItem, TimeSyncStatus.SYNC_QUEUE)
            return
        }
        // Marked SYNCING before connect is called, so a second call that arrives before the
        // callback still sees the slot as taken.
        updateStatus(deviceItem, TimeSyncStatus.SYNCING)
        BLEDeviceManager.getInstance().connect(deviceItem.device, object : BLEConnectCallback {
            override fun onSuccess() {
                Log.d(TAG, "${deviceItem.deviceName ?: "null"} ${deviceItem.deviceAddress ?: "null"} connect success")
                // Only after a connection succeeds is the time written, through
                // BadeDeviceManager's current device, not through deviceItem itself.
                BadeDeviceManager.getInstance().device.setSystemTime(object : BaseDeviceCallback<NODATA> {
                    override fun onError(code: Int) {
                        Log.d(TAG, "${deviceItem.deviceName ?: "null"} ${deviceItem.deviceAddress ?: "null"} time sync error, code: $code")
                        BLEDeviceManager.getInstance().disconnect(deviceItem.device)
                        // Disconnect comes first so the next queued device starts without this
                        // link still open.
                        updateStatusAndStartNext(deviceItem, TimeSyncStatus.SYNC_FAIL)
                        val extMap = mutableMapOf<String, String>().also {
                            it["errorType"] = "同步失败"
                        }
                        AnalyticsHelper.trackEvent(
                            "device_sync_time_fail",
                            extMap
                        )
                    }

                    override fun onSuccess(data: NODATA) {
                        Log.d(TAG, "${deviceItem.deviceName ?: "null"} ${deviceItem.deviceAddress ?: "null"} time sync success")
                        BLEDeviceManager.getInstance().disconnect(deviceItem.device)
                        // Both set-time outcomes end the same way: disconnect, final status, next
                        // item, then an analytics event.
                        updateStatusAndStartNext(deviceItem, TimeSyncStatus.FINISH)
                        AnalyticsHelper.trackEvent("device_sync_time_success")
                    }
                })
            }

            override fun onError(code: Int) {
                Log.d(TAG, "${deviceItem.deviceName ?: "null"} ${deviceItem.deviceAddress ?: "null"} connect error, code: $code")
                BLEDeviceManager.getInstance().disconnect(deviceItem.device)
                // A failed connect also releases the slot, so the queue keeps moving past devices
                // that cannot be reached.
                updateStatusAndStartNext(deviceItem, TimeSyncStatus.CONN_FAIL)
                val extMap = mutableMapOf<String, String>().also {
                    it["errorType"] = "连接失败"
                }
                AnalyticsHelper.trackEvent(
                    "device_sync_time_fail",
                    extMap
                )
            }
        })
    }

    private fun isDeviceInSyncing(): Boolean {
        return adapter.data.any { it.status == TimeSyncStatus.SYNCING }
    }

    private fun updateStatusAndStartNext(device: DeviceTimeSyncListItem, status: TimeSyncStatus) {
        // The status is written before the queue lookup, so this item is no longer SYNCING when
        // startConnect checks for one; otherwise the next item would only be re-queued.
        updateStatus(device, status)
        // Picks the queued item nearest the top of the list, not the one queued earliest.
        adapter.data.firstOrNull { it.status == TimeSyncStatus.SYNC_QUEUE }?.let {
            startConnect(it)
        }
    }

    private fun updateStatus(device: DeviceTimeSyncListItem, status: TimeSyncStatus) {
        // Gives -1 when the item was removed from the list while its callback was pending; the
        // status is then left alone and only the counters refresh.
        val index = adapter.getItemPosition(device)
        if (index >= 0) {
            adapter.getItemOrNull(index)?.let {
                it.status = status
                adapter.notifyItemChanged(index)
            }
        }
        checkAndUpdateUI()
    }

    private fun checkAndUpdateUI() {
        // 空界面逻辑
        if (adapter.data.isEmpty()) {
            binding.llEmptyDeviceTimeSyncList.visibility = View.VISIBLE
            binding.deviceTimeSyncList.visibility = View.GONE
        } else {
            binding.llEmptyDeviceTimeSyncList.visibility = View.GONE
            binding.deviceTimeSyncList.visibility = View.VISIBLE
        }

        // 按钮状态逻辑
        val hasAnySyncing = adapter.data.count {
            it.status == TimeSyncStatus.WAIT_SYNC
                    || it.status == TimeSyncStatus.SYNC_FAIL
                    || it.status == TimeSyncStatus.CONN_FAIL
        }
        // isEnabled, isClickable and alpha are set together, so a disabled button also looks faded
        // at 0.6.
        binding.btnStartSyncAll.isEnabled = hasAnySyncing > 0
        if (hasAnySyncing > 0) {
            binding.btnStartSyncAll.alpha = 1f
            binding.btnStartSyncAll.isClickable = true
        } else {
            binding.btnStartSyncAll.alpha = 0.6f
            binding.btnStartSyncAll.isClickable = false
        }

        // 同步进度逻辑
        val finishCnt = adapter.data.count { it.status == TimeSyncStatus.FINISH }
        binding.tvDeviceTimeSyncFinishCnt.text = finishCnt.toString()
        binding.tvDeviceTimeSyncFinishTotalCnt.text = String.format(getString(R.string.device_time_devices_count_total), adapter.data.size)
        // The number in brackets is every item not yet FINISH, queued and syncing ones included.
        // Example: 5 items with 2 FINISH show 2 in the counter and (3) on the button.
        binding.btnStartSyncAll.text = String.format(getString(R.string.sync_all) + " (${adapter.data.size - finishCnt})")
    }

    /**
     * 开始搜索
     */
    private fun startScan() {
        // Starts the loading animation on the empty view, which checkAndUpdateUI shows while the
        // list has no items.
        Glide.with(this).asGif().load(R.drawable.ic_base_search_ing).into(binding.ivEmptyDeviceTimeSyncLoading)
        // lifecycleScope cancels the 2000 ms delay if the activity is destroyed first, so no scan
        // starts after leaving the screen.
        lifecycleScope.launch {
            delay(2000)
            BLEDeviceManager.getInstance().startScan(1, object : BLEScanDeviceCallback {
                override fun onScanStart() {
                    Log.e(TAG, "==onScanStart==")
                }

                override fun onScanStop() {
                    Log.e(TAG, "==onScanStop==")
                }

                override fun onDeviceFound(device: BLEDevice) {
                    // Moves the work to the main thread, so the adapter and deviceSet are changed
                    // there whatever thread sends the callback.
                    runOnUiThread {
                        val tempAddItem = DeviceTimeSyncListItem(device)
                        val deviceAddress = tempAddItem.deviceAddress
                        // Devices with no readable address, or whose address is already in
                        // deviceSet, are skipped; the UI is still refreshed either way.
                        if (deviceAddress != null && !deviceSet.contains(deviceAddress)) {
                            Log.e(TAG, "==onDeviceFound== ${tempAddItem.deviceName ?: "null"} - $deviceAddress")
                            adapter.addData(tempAddItem)
                            deviceSet.add(deviceAddress)
                        }
                        checkAndUpdateUI()
                    }
                }
            })
        }
    }

    private fun showMenu() {
        // Builds a single report-problem entry, so any menu click opens the report screen with
        // this screen's appId and appName.
        val menus = ArrayList<WebActionMenu>()
        menus.add(
            WebActionMenu(
                title = getString(R.string.web_menu_report_problem)
                    ?: "反馈", icon = "", iconRes = R.drawable.ic_web_menu_report_problem, action = ""
            )
        )
        NativeBottomMenuDialog.openMenus(
            this,
            getString(R.string.device_manager_title),
            "",
            R.drawable.ic_device_center,
            menus,
            object : MenuItemClickListener {
                override fun onMenuClick(menuItem: WebActionMenu) {
                    WebAppReportActivity.startActivity(this@DeviceTimeSyncListActivity, appId, appName)
                }
            })
    }

    /**
     * Row views come from list_item_device_time_sync, and taps are passed up through action, which
     * the activity sets in initListener.
     */
    class DeviceTimeSyncAdapter : BaseQuickAdapter<DeviceTimeSyncListItem, BaseViewHolder>(
        R.layout.list_item_device_time_sync
    ) {
        var action: DeviceAdapterAction? = null

        override fun convert(holder: BaseViewHolder, item: DeviceTimeSyncListItem) {
            holder.setText(R.id.tv_device_search_list_item_title, item.deviceName)

            val syncButton = holder.getView<View>(R.id.iv_device_search_list_item_action_sync)
            // Listeners are set again on every bind and read holder.adapterPosition when tapped,
            // so they follow the row after inserts and removals.
            syncButton.setOnClickListener {
                action?.onSyncClick(holder.adapterPosition)
            }
            val removeButton = holder.getView<View>(R.id.iv_device_search_list_item_action_search)
            removeButton.setOnClickListener {
                action?.onRemoveClick(holder.adapterPosition)
            }
            val syncStatusView = holder.getView<View>(R.id.ll_device_search_list_item_status_sync)
            val finishStatusView = holder.getView<View>(R.id.ll_device_search_list_item_status_finish)
            val failStatusView = holder.getView<View>(R.id.tv_device_search_list_conn_fail)
            val syncFailStatusView = holder.getView<View>(R.id.tv_device_search_list_sync_fail)

            val syncStatusIvView = holder.getView<ImageView>(R.id.iv_device_search_list_item_status_sync)

            // Each branch sets all six views, so a recycled row never keeps a visibility from its
            // previous item.
            when (item.status) {
                TimeSyncStatus.WAIT_SYNC -> {
                    syncButton.isVisible = true
                    removeButton.isVisible = false
                    syncStatusView.isVisible = false
                    finishStatusView.isVisible = false
                    failStatusView.isVisible = false
                    syncFailStatusView.isVisible = false
                }
                // Queued and syncing items look the same, and the searching GIF is loaded again on
                // each bind of such a row.
                TimeSyncStatus.SYNC_QUEUE,
                TimeSyncStatus.SYNCING -> {
                    syncButton.isVisible = false
                    removeButton.isVisible = false
                    syncStatusView.isVisible = true
                    finishStatusView.isVisible = false
                    failStatusView.isVisible = false
                    syncFailStatusView.isVisible = false
                    Glide.with(syncStatusIvView)
                        .asGif()
                        .load(R.drawable.ic_device_center_device_searching)
                        .diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                        .into(syncStatusIvView)
                }
                TimeSyncStatus.FINISH -> {
                    syncButton.isVisible = false
                    removeButton.isVisible = false
                    syncStatusView.isVisible = false
                    finishStatusView.isVisible = true
                    failStatusView.isVisible = false
                    syncFailStatusView.isVisible = false
                }
                // Both failure states show sync and remove, so a failed device can be retried or
                // taken off the list; only the message view differs.
                TimeSyncStatus.CONN_FAIL -> {
                    syncButton.isVisible = true
                    removeButton.isVisible = true
                    syncStatusView.isVisible = false
                    finishStatusView.isVisible = false
                    failStatusView.isVisible = true
                    syncFailStatusView.isVisible = false
                }
                TimeSyncStatus.SYNC_FAIL -> {
                    syncButton.isVisible = true
                    removeButton.isVisible = true
                    syncStatusView.isVisible = false
                    finishStatusView.isVisible = false
                    failStatusView.isVisible = false
                    syncFailStatusView.isVisible = true
                }
            }
        }
    }
}
