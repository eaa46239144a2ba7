/*
 * Lets the user pick camera devices across shops and then opens a multi-view video screen with
 * that selection. A shop list is requested from VideoShopEngine, and its result comes back as a UI
 * event; the event listeners are added in onStart and removed in onStop. Adapter callbacks and the
 * search screen's result both update selectList, and the search screen exchanges the selection
 * through a MemoryCache key. The filter button first loads device status counts, then shows a
 * dialog whose choice reloads the shops with that alive_status. Confirm copies the selection into
 * the next screen and then clears it here.
 */
package im.whale.isd.videoShop.ui.activity

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.Rect
import android.os.Bundle
import android.os.Message
import android.text.TextUtils
import android.util.Log
import android.view.View
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.tencent.event.UIEventListener
import com.tellalor.XApp
import com.tellalor.base.utils.MemoryCache
import com.tellalor.base.utils.SpUtils
import com.tellalor.base.utils.ToastUtil
import im.whale.isd.R
import im.whale.isd.common.EventConst
import im.whale.isd.common.base.BActivity
import im.whale.isd.common.i18n.MultiLanguages
import im.whale.isd.common.track.WhalePage
import im.whale.isd.common.widget.dialog.CommonListDialog
import im.whale.isd.databinding.ActivityViewBigScreenBinding
import im.whale.isd.spaceData.SpaceDataManager
import im.whale.isd.videoDevice.ui.P2PVideoMultipath2Activity
import im.whale.isd.videoDevice.ui.P2PVideoMultipath3Activity
import im.whale.isd.videoShop.adapter.ViewBigScreenShopListAdapter
import im.whale.isd.videoShop.bean.CameraDeviceBean
import im.whale.isd.videoShop.bean.DeviceStatus
import im.whale.isd.videoShop.bean.VideoDeviceBean
import im.whale.isd.videoShop.bean.VideoShopBean
import im.whale.isd.videoShop.engine.VideoShopEngine
import im.whale.isd.videoShop.engine.request.VideoShopRequest

/**
 * 多屏巡检选择设备页
 */
@WhalePage(
    pageName = "live_video_multi_screen_select_deivce",
    desc = "多屏巡检选择设备页",
    hasDataLoad = true
)
class ViewBigScreenActivity : BActivity<ActivityViewBigScreenBinding>(), View.OnClickListener,
    UIEventListener {
    /**
     * The current selection of devices. The confirm label shows its size, and the list is shared
     * with the search screen through MemoryCache under "view_big_screen_select_data".
     */
    private var selectList: ArrayList<VideoDeviceBean> = arrayListOf()
    /**
     * Shop-list events are handled only while this is true. It is set true before each shop
     * request and set false after the first OK or FAIL response, and again in onStop.
     */
    private var isRequest = true
    private var adapter: ViewBigScreenShopListAdapter? = null
    /**
     * Option chosen in the filter dialog, which is sent as alive_status. It starts at 0, matching
     * the first load.
     */
    private var filterIndex = 0
    private var commonListDialog: CommonListDialog? = null
    private var isFromTaskOnLineInspection = false
    /**
     * Device counts taken from the first successful shop load only. The filter dialog prefers them
     * over the server's status counts.
     */
    private var deviceNums: DeviceNums? = null
    /**
     * When the search screen returns RESULT_OK, the possibly changed selection is read back from
     * MemoryCache. The adapter's items are then marked again to match it, and the list and label
     * are refreshed.
     */
    private val startActivity: ActivityResultLauncher<Intent> = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult()
    ) { result ->
        if (result.resultCode == Activity.RESULT_OK) {
            selectList = MemoryCache.getInstance()["view_big_screen_select_data"] as ArrayList<VideoDeviceBean>
            adapter?.let {
                compareListData(selectList, it.data)
                it.notifyDataSetChanged()
                showWatchVideoBtn()
            }
        }
    }

    override fun init(bundle: Bundle?) {
        initData()
        initListener()
    }

    private fun initData() {
        isFromTaskOnLineInspection =
            intent.getBooleanExtra("fromTaskOnlineInspection", false)
        intent.getStringExtra("shopId")

        // Adds the dp_8 top gap only above the item at adapter position 0.
        val decoration = object : RecyclerView.ItemDecoration() {
            override fun getItemOffsets(
                outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State
            ) {
                super.getItemOffsets(outRect, view, parent, state)
                if (parent.getChildAdapterPosition(view) == 0) {
                    outRect.top = resources.getDimensionPixelSize(R.dimen.dp_8)
                }
            }
        }
        adapter = ViewBigScreenShopListAdapter()
        adapter?.setItemClickListener(object : ViewBigScreenShopListAdapter.ItemClickListener {
            override fun onItemClick(bean: VideoShopBean) {
                // Adds all online devices of the shop or removes them, depending on the shop's
                // isSelect value.
                getSelectDevice(bean.devices, bean.isSelect)
                showWatchVideoBtn()
            }

            override fun onCameraAddToSelect(devices: List<VideoDeviceBean>, isSelected: Boolean) {
                if (devices.isNotEmpty()) {
                    getSelectDevice(devices, isSelected)
                    showWatchVideoBtn()
                }
            }

            override fun onChildItemClick(bean: VideoDeviceBean) {
                // Reads bean.isSelect as the new state. False removes the first entry with the
                // same id, and true appends the bean.
                if (!bean.isSelect) {
                    for (d in selectList) {
                        if (d.id == bean.id) {
                            // Breaking right after the remove stops the for-each loop from going
                            // on over a changed list, which would throw
                            // ConcurrentModificationException.
                            selectList.remove(d)
                            break
                        }
                    }
                } else {
                    selectList.add(bean)
                }
                showWatchVideoBtn()
            }

            override fun onBeyondChoice() {
                MultiLanguages.resetDefaultLanguage(this@ViewBigScreenActivity)
                ToastUtil.toastMsg(getString(R.string.video_shop_watch_video_upper_limit))
            }

        })
        binding.list.addItemDecoration(decoration)
        binding.list.layoutManager = LinearLayoutManager(this)
        binding.list.adapter = adapter
        // With no animator, notifyDataSetChanged redraws the rows without item animations.
        binding.list.itemAnimator = null
        showLoadingDialog()
        isRequest = true
        // Requests the shops with alive_status 0, no limit (-1) and offset 0. The result arrives
        // as EVENT_GET_VIDEO_SHOP_OK or EVENT_GET_VIDEO_SHOP_FAIL.
        VideoShopEngine.getInstance().getShopsCache(VideoShopRequest().apply {
            alive_status = 0
            limit = -1
            offset = 0
            shop_id = arrayListOf()
            val lastShopID = SpUtils.getString("CurrentShopId")
            Log.d(TAG, "<<CurrentShopId: $lastShopID")
            // From task inspection only the saved CurrentShopId is requested; otherwise the ids
            // selected in SpaceDataManager are used. If that selection is null, shop_id stays
            // empty.
            if (isFromTaskOnLineInspection) {
                shop_id?.add(lastShopID)
            } else {
                val selectedList = SpaceDataManager.selectedList
                if (selectedList != null) {
                    val sList = selectedList.allSelectedIds()
                    shop_id?.addAll(sList)
                }
            }
        })
        showWatchVideoBtn()
    }

    private fun initListener() {
        binding.ivBack.setOnClickListener(this)
        binding.ivFilter.setOnClickListener(this)
        binding.ivSearch.setOnClickListener(this)
        binding.llConfirm.setOnClickListener(this)
    }

    override fun onClick(v: View) {
        when (v.id) {
            binding.ivBack.id -> {
                finish()
            }
            binding.ivFilter.id -> {
                showLoadingDialog()
                // The reply comes as EVENT_GET_DEVICE_STATUS_OK or EVENT_GET_DEVICE_STATUS_FAIL.
                // The OK reply opens the filter dialog.
                VideoShopEngine.getInstance().getDeviceStatus(arrayListOf())
            }
            binding.ivSearch.id -> {
                // The selection is put into the cache before launching, so the search screen can
                // read it; the launcher callback reads it back.
                MemoryCache.getInstance()["view_big_screen_select_data"] = selectList
                startActivity.launch(Intent(this, ViewBigScreenSearchActivity::class.java))
            }
            binding.llConfirm.id -> {
                if (selectList.size == 0) {
                    ToastUtil.toastMsg(getString(R.string.video_shop_watch_video_tip))
                } else {
                    // A copy is passed because clearSelectDevices empties selectList right after
                    // the next screen is opened.
                    val dataList = arrayListOf<VideoDeviceBean>().apply {
                        addAll(selectList)
                    }
                    if (isFromTaskOnLineInspection) {
                        P2PVideoMultipath3Activity.openActivity(this, dataList)
                    } else {
                        P2PVideoMultipath2Activity.openActivity(this, dataList)
                    }
                    clearSelectDevices()
                }

            }
        }
    }

    private fun clearSelectDevices() {
        adapter?.apply {
            unselectedAll()
        }
        selectList.clear()
        // Keeps the companion's selectNum equal to the now-empty selection.
        selectNum = 0
        binding.tvConfirm.text = getString(R.string.video_shop_watch_video) + " (" + selectList.size + "/20)"
    }

    private fun filterList(): List<String> {
        mDeviceBeans.clear()
        snList.clear()
        isNeedDeviceInfoRequest = false
        val list = arrayListOf<String>()
        for (info in selectList) {
            snList.add(info.sn)
            val deviceBean = MemoryCache.getInstance()["camera_device_" + info.sn] as CameraDeviceBean?
            if (deviceBean == null) {
                list.add(info.sn)
                val d = CameraDeviceBean().apply {
                    camera_sn = info.sn
                    deviceName = info.spName
                }
                mDeviceBeans.add(d)
                isNeedDeviceInfoRequest = true
            } else {
                deviceBean.deviceName = info.spName
                mDeviceBeans.add(deviceBean)
            }
        }
        return list
    }

    private var isNeedDeviceInfoRequest = false
    /**
     * Listeners live only between onStart and onStop. Because onStop also sets isRequest to false,
     * a shop reply that arrives after a restart is ignored until a new request sets isRequest
     * again.
     */
    override fun onStart() {
        super.onStart()
        XApp.self().eventController.addUIEventListener(EventConst.EVENT_GET_VIDEO_SHOP_OK, this)
        XApp.self().eventController.addUIEventListener(EventConst.EVENT_GET_VIDEO_SHOP_FAIL, this)
        XApp.self().eventController.addUIEventListener(EventConst.EVENT_GET_DEVICE_STATUS_OK, this)
        XApp.self().eventController.addUIEventListener(EventConst.EVENT_GET_DEVICE_STATUS_FAIL, this)
        XApp.self().eventController.addUIEventListener(EventConst.EVENT_GET_CAMERA_DEVICES_INFO_OK, this)
        XApp.self().eventController.addUIEventListener(EventConst.EVENT_GET_CAMERA_DEVICES_INFO_FAIL, this)
    }

    override fun onStop() {
        super.onStop()
        XApp.self().eventController.removeUIEvent(this, EventConst.EVENT_GET_VIDEO_SHOP_OK)
        XApp.self().eventController.removeUIEvent(this, EventConst.EVENT_GET_VIDEO_SHOP_FAIL)
        XApp.self().eventController.removeUIEvent(this, EventConst.EVENT_GET_DEVICE_STATUS_OK)
        XApp.self().eventController.removeUIEvent(this, EventConst.EVENT_GET_DEVICE_STATUS_FAIL)
        XApp.self().eventController.removeUIEvent(this, EventConst.EVENT_GET_CAMERA_DEVICES_INFO_OK)
        XApp.self().eventController.removeUIEvent(this, EventConst.EVENT_GET_CAMERA_DEVICES_INFO_FAIL)
        isRequest = false
    }

    override fun handleUIEvent(msg: Message) {
        when (msg.what) {
            // shop list with devices loaded
            EventConst.EVENT_GET_VIDEO_SHOP_OK -> {
                // Load tracking runs for every OK event, even one that isRequest causes to be
                // ignored.
                trackDataLoaded()
                if (isRequest) {
                    dismissLoadingDialog()
                    val shopList = msg.obj as MutableList<VideoShopBean>
                    adapter?.setList(shopList)
                    // A new shop list replaces the adapter data, so any earlier selection is
                    // dropped and the label resets.
                    selectList.clear()
                    isRequest = false
                    showWatchVideoBtn()
                    if (shopList.isEmpty()) {
                        binding.includeEmpty.llEmpty.visibility = View.VISIBLE
                        binding.list.visibility = View.GONE
                    } else {
                        binding.includeEmpty.llEmpty.visibility = View.GONE
                        binding.list.visibility = View.VISIBLE
                    }
                    // Counting runs only on the first successful load. For example, two shops with
                    // 3 and 2 devices, 4 of them with alive_status 1, give total 5, online 4 and
                    // offline 1. Any status other than 1 counts as offline.
                    if (deviceNums == null) {
                        var total: Int
                        var online: Int
                        var offline: Int
                        run {
                            total = 0
                            online = 0
                            offline = 0
                            for (shop in shopList) {
                                if (shop.devices.isNotEmpty()) {
                                    for (device in shop.devices) {
                                        total++
                                        if (device.alive_status == 1) {
                                            online++
                                        } else {
                                            offline++
                                        }
                                        // The shop's country and "latitude,longitude" are copied
                                        // onto each device only during this first counting pass,
                                        // not on later filtered loads.
                                        device.country = shop.country
                                        device.location = "${shop.latitude},${shop.longitude}"
                                    }
                                }
                            }
                        }
                        deviceNums = DeviceNums(total, online, offline)
                    }

                    trackDataRendered()
                }
            }
            EventConst.EVENT_GET_VIDEO_SHOP_FAIL -> {
                if (isRequest) {
                    dismissLoadingDialog()
                    ToastUtil.toastMsg(msg.obj.toString())
                    isRequest = false
                }
            }
            // device status counts loaded
            EventConst.EVENT_GET_DEVICE_STATUS_OK -> {
                dismissLoadingDialog()
                val deviceStatus = msg.obj as DeviceStatus
                showCommonListDialog(deviceStatus)
            }
            EventConst.EVENT_GET_DEVICE_STATUS_FAIL -> {
               dismissLoadingDialog()
                ToastUtil.toastMsg(msg.obj.toString())
            }
            // camera device info loaded
            EventConst.EVENT_GET_CAMERA_DEVICES_INFO_OK -> {
                // Each returned device is matched by camera_sn to its position in snList, and the
                // entry at that same position in mDeviceBeans is updated. Only devices with a
                // non-empty p2p_id are cached under "camera_device_" plus the serial.
                val deviceList = msg.obj as ArrayList<CameraDeviceBean>
                for (d in deviceList) {
                    val index = snList.indexOf(d.camera_sn)
                    val cb = mDeviceBeans[index]
                    cb.updateValue(d)
                    if (!TextUtils.isEmpty(d.p2p_id)) {
                        MemoryCache.getInstance()["camera_device_" + d.camera_sn] = d
                    }
                }
                dismissLoadingDialog()
                // The selection is stored again so screens that read this key see the updated
                // beans.
                MemoryCache.getInstance()["view_big_screen_select_data"] = selectList
            }
            EventConst.EVENT_GET_CAMERA_DEVICES_INFO_FAIL -> {
                dismissLoadingDialog()
            }
        }
    }

    private fun showCommonListDialog(deviceStatus: DeviceStatus) {
        // The dialog and its callback are made once and reused. Later calls only refresh the
        // title, labels and checked index.
        if (commonListDialog == null) {
            commonListDialog = CommonListDialog()
            commonListDialog?.setCallback(object : CommonListDialog.CallBack {
                override fun callback(ret: Int) {
                    filterIndex = ret
                    commonListDialog?.dismissAllowingStateLoss()
                    isRequest = true
                    showLoadingDialog()
                    // The filtered request targets the same shops as the first load, with the
                    // chosen index as alive_status.
                    VideoShopEngine.getInstance().getShops(VideoShopRequest().apply {
                        // The option index goes straight into the request: 0 for all, 1 for online
                        // and 2 for offline, in the order of the labels below. Selecting online,
                        // for example, sends alive_status 1.
                        alive_status = filterIndex
                        limit = -1
                        offset = 0
                        shop_id = arrayListOf()
                        if (isFromTaskOnLineInspection) {
                            shop_id?.add(SpUtils.getString("CurrentShopId"))
                        } else {
                            val selectedList = SpaceDataManager.selectedList
                            if (selectedList != null) {
                                shop_id?.addAll(selectedList.allSelectedIds())
                            }
                        }
                    })
                }

                override fun onDismiss() {
                }
            })
        }
        MultiLanguages.resetDefaultLanguage(this)
        commonListDialog?.setTitle(getString(R.string.video_shop_filter))
        // Counts from the first load win, so the labels show unfiltered totals even after a filter
        // was applied. The server's status counts are used only before any shop list has loaded.
        val total = deviceNums?.total ?: deviceStatus.total
        val online = deviceNums?.online ?: deviceStatus.online
        val offline = deviceNums?.offline ?: deviceStatus.offline
        commonListDialog?.setData(
            arrayOf(
                getString(R.string.video_shop_filter_all, total.toString()),
                getString(R.string.video_shop_filter_online, online.toString()),
                getString(R.string.video_shop_filter_offline, offline.toString())
            )
        )
        commonListDialog?.setIndex(filterIndex)
        commonListDialog?.show(supportFragmentManager, "filter")
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // Pushes the top bar down by the status bar height.
        binding.clTop.setPadding(0, getStatusBarHeight(), 0, 0)
    }

    private fun getStatusBarHeight(): Int {
        // Looks up the platform's status_bar_height dimension and returns 0 if it is not found.
        val resId: Int = resources.getIdentifier("status_bar_height", "dimen", "android")
        return if (resId > 0) {
            resources.getDimensionPixelSize(resId)
        } else 0
    }

    /**
     * When selecting, only devices with alive_status 1 whose id is not already selected are added.
     * When deselecting, entries whose id is in dataList are dropped, but entries with alive_status
     * 2 are always kept. For example, a selection of A(status 1) and B(status 2), deselected for a
     * shop holding both, leaves [B].
     */
    fun getSelectDevice(dataList: List<VideoDeviceBean>, isSelect: Boolean) {
        if (isSelect) {
            val dataIds = selectList.map { it.id }.toHashSet()
            val onlineOnes = ArrayList<VideoDeviceBean>()
            for (obj in dataList)
                if (obj.alive_status == 1) onlineOnes.add(obj)

            for (e in onlineOnes) {
                if (!dataIds.contains(e.id)) {
                    selectList.add(e)
                }
            }
        } else {
            val tempList = ArrayList<VideoDeviceBean>()
            for (selestElement in selectList) {
                var isEqual = false
                for (inSelElement in dataList) {
                    if (selestElement.alive_status == 2)
                        continue
                    else if (selestElement.id == inSelElement.id) {
                        isEqual = true
                        break
                    }
                }
                if (!isEqual) tempList.add(selestElement)
            }
            selectList.clear()
            selectList.addAll(tempList)
        }
    }

    private fun showWatchVideoBtn() {
        // The label reads as the watch-video text followed by, for example, " (3/20)" for three
        // selected devices.
        binding.tvConfirm.text = getString(R.string.video_shop_watch_video) + " (" + selectList.size + "/20)"
        selectNum = selectList.size
    }

    // 同步选中设备列表
    private fun compareListData(selectList: List<VideoDeviceBean>, shopList: List<VideoShopBean>) {
        val deviceList = arrayListOf<VideoDeviceBean>()
        shopList.forEach {
            deviceList.addAll(it.devices)
        }
        deviceList.forEach {
            run breaking@{
                it.isSelect = false
                selectList.forEach releasing@{ select ->
                    if (select.id == it.id) {
                        it.isSelect = true
                        return@breaking
                    }
                }
            }
        }
    }

    companion object {
        /**
         * Process-wide copy of the selection size, updated whenever the confirm label is
         * refreshed.
         */
        var selectNum = 0
        fun startActivity(context: Context) {
            val intent = Intent(context, ViewBigScreenActivity::class.java)
            context.startActivity(intent)
        }

        /**
         * The flag picks both the requested shop ids and which video screen confirm opens.
         */
        fun startActivity(context: Context, fromTaskOnlineInspection: Boolean) {
            val intent = Intent(context, ViewBigScreenActivity::class.java)
            intent.putExtra("fromTaskOnlineInspection", fromTaskOnlineInspection)
            context.startActivity(intent)
        }
    }

    /**
     * Parallel lists: the entry at position i in mDeviceBeans belongs to the serial at position i
     * in snList. The camera-info handler depends on this alignment.
     */
    private val mDeviceBeans = arrayListOf<CameraDeviceBean>()
    private val snList = arrayListOf<String>()
    private val TAG = "ViewBigScreenActivity"
    /**
     * Device totals from the first shop load, shown in the filter dialog's labels.
     */
    private data class DeviceNums(val total: Int, val online: Int, val offline: Int)
}
