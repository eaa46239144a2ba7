/*
 * Lets the user pick one camera device of a single shop for an on-site photo task, then opens the
 * camera screen for it. Pull-to-refresh and load-more ask VideoShopEngine for pages of shops. The
 * answers come back as UI events through handleUIEvent, which turns the shops' devices into
 * adapter rows. The isRequest flag ties each answer to a request made here: onRefresh and
 * onLoadMore set it, and it is cleared once a result is handled or the screen starts. A filter
 * button fetches status counts, shows a choice dialog and reruns the refresh with the chosen alive
 * status.
 */
package im.whale.isd.task.ui.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.Message
import android.view.View

import androidx.recyclerview.widget.LinearLayoutManager

import com.scwang.smart.refresh.layout.api.RefreshLayout
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener
import com.scwang.smart.refresh.layout.listener.OnRefreshListener
import com.tencent.event.UIEventListener
import com.tellalor.XApp
import com.tellalor.base.utils.ToastUtil

import im.whale.isd.R
import im.whale.isd.common.EventConst
import im.whale.isd.common.base.BActivity
import im.whale.isd.common.i18n.MultiLanguages
import im.whale.isd.common.track.WhalePage
import im.whale.isd.common.widget.dialog.CommonListDialog
import im.whale.isd.databinding.ActivityTaskInspectionChooseDeviceBinding
import im.whale.isd.task.adapter.TaskInspectionChooseDeviceListAdapter
import im.whale.isd.task.bean.TaskCameraVIBean
import im.whale.isd.videoShop.bean.DeviceStatus
import im.whale.isd.videoShop.bean.VideoDeviceBean
import im.whale.isd.videoShop.bean.VideoShopBean
import im.whale.isd.videoShop.engine.VideoShopEngine
import im.whale.isd.videoShop.engine.request.VideoShopRequest

@WhalePage(pageName = "task_onsite_photo_select_device")
class TaskInspectionChooseDeviceActivity : BActivity<ActivityTaskInspectionChooseDeviceBinding>(), View.OnClickListener, UIEventListener,
    OnRefreshListener, OnLoadMoreListener {

    private var shopId: String = ""
    private var shopName: String = ""

    private var adapter: TaskInspectionChooseDeviceListAdapter? = null
    private var taskCameraVIBean: TaskCameraVIBean? = null

    //是否可以请求设备列表
    private var isRequest = true
    private var commonListDialog: CommonListDialog? = null
    /**
     * Sent as alive_status on every shop request. It is copied from the dialog's chosen row, so 0,
     * 1 and 2 follow the row order all, online, offline.
     */
    private var deviceStatus: Int = 0
    /**
     * Row the filter dialog highlights when it is shown again.
     */
    private var filterIndex: Int = 0

    companion object {
        fun startActivity(
            context: Context, shopId: String, shopName: String, taskCameraVIBean: TaskCameraVIBean) {
            val intent = Intent(context, TaskInspectionChooseDeviceActivity::class.java)
            intent.putExtra("shopId", shopId)
            intent.putExtra("shopName", shopName)
            intent.putExtra("taskCameraVIBean", taskCameraVIBean)
            context.startActivity(intent)
        }

        /**
         * Lives in the companion, so one value is shared by every instance for the whole process.
         * initData clears it, an item click sets it, and checkSelectedDevice matches rows against
         * it.
         */
        var selectedDeviceSn = ""
    }

    override fun init(savedInstanceState: Bundle?) {
        initData()
        initListener()
    }

    private fun initData() {
        selectedDeviceSn = ""
        shopId = intent.getStringExtra("shopId") ?: ""
        shopName = intent.getStringExtra("shopName") ?: ""
        taskCameraVIBean = intent.getParcelableExtra("taskCameraVIBean")
        binding.titleBar.setTvCenter(shopName)
        // The filter dialog does not open here. This only requests status counts, and the dialog
        // appears when EVENT_GET_DEVICE_STATUS_OK arrives.
        binding.titleBar.setTvRight("", R.drawable.ic_filter) {
            showLoadingDialog()
            VideoShopEngine.getInstance().getDeviceStatus(arrayListOf(shopId))
        }

        binding.searchEt.setOnClickListener{
            // Search opens only when a task bean came in the intent.
            taskCameraVIBean?.let {
                TaskInspectionChooseDeviceSearchActivity.startActivity(this@TaskInspectionChooseDeviceActivity,shopId,shopName,it)
            }
        }

        adapter = TaskInspectionChooseDeviceListAdapter()
        adapter?.setItemClickListener(object : TaskInspectionChooseDeviceListAdapter.ItemClickListener{
            override fun onClick(position: Int, bean: VideoDeviceBean) {
                // The serial is stored before the camera screen starts, so onResume can mark that
                // row on return.
                selectedDeviceSn = bean.sn
                TaskInspectionCameraVIActivity.openCameraActivity(this@TaskInspectionChooseDeviceActivity,bean,shopId,taskCameraVIBean)
            }
        })
        binding.list.layoutManager = LinearLayoutManager(this)
        binding.list.adapter = adapter
        binding.list.itemAnimator = null
        binding.refreshLayout.setOnRefreshListener(this)
        binding.refreshLayout.setOnLoadMoreListener(this)
        binding.refreshLayout.setEnableLoadMore(true)
        // Starts the first page load through onRefresh.
        binding.refreshLayout.autoRefresh()
    }

    private fun initListener() {
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The finish listener is registered for the whole lifetime, so this screen can still close
        // while another activity covers it. The data listeners are added in onStart instead.
        XApp.self().eventController.addUIEventListener(EventConst.EVENT_ACTIVITY_FINISH, this)
    }

    override fun onStart() {
        super.onStart()
        // Any shop result that arrives before this screen starts its own refresh or load-more is
        // ignored.
        isRequest = false
        XApp.self().eventController.addUIEventListener(
            EventConst.EVENT_GET_VIDEO_SHOP_OK, this)
        XApp.self().eventController.addUIEventListener(
            EventConst.EVENT_GET_VIDEO_SHOP_FAIL, this)
        XApp.self().eventController.addUIEventListener(
            EventConst.EVENT_GET_DEVICE_STATUS_OK, this)
        XApp.self().eventController.addUIEventListener(
            EventConst.EVENT_GET_DEVICE_STATUS_FAIL, this)
    }

    override fun onStop() {
        super.onStop()
        // While stopped, this screen handles no data events, so a result for a request still in
        // flight is lost. The refresh or load-more spinner may then keep running until another
        // request completes.
        XApp.self().eventController.removeUIEvent(
            this, EventConst.EVENT_GET_VIDEO_SHOP_OK)
        XApp.self().eventController.removeUIEvent(
            this, EventConst.EVENT_GET_VIDEO_SHOP_FAIL)
        XApp.self().eventController.removeUIEvent(
            this,EventConst.EVENT_GET_DEVICE_STATUS_OK)
        XApp.self().eventController.removeUIEvent(
            this, EventConst.EVENT_GET_DEVICE_STATUS_FAIL)
    }

    override fun onDestroy() {
        super.onDestroy()
        XApp.self().eventController.removeUIEvent(this, EventConst.EVENT_ACTIVITY_FINISH)
    }

    override fun onResume() {
        super.onResume()
        // Re-marks the selected row after returning from the camera or search screen.
        checkSelectedDevice()
    }

    override fun onClick(v: View) {
    }

    override fun handleUIEvent(msg: Message) {
        when (msg.what) {
            EventConst.EVENT_GET_VIDEO_SHOP_OK -> {
                if (isRequest) {
                    // The payload is cast without a check, so a payload of another type would
                    // throw here.
                    val shopList = msg.obj as MutableList<VideoShopBean>
                    val deviceList = arrayListOf<VideoDeviceBean>()
                    shopList.forEach {
                        deviceList.addAll(it.devices)
                        deviceList.forEach { device ->
                            device.country = it.country
                            device.countryCode = it.country_code
                            // Stored as "latitude,longitude", for example "22.5,114.0".
                            device.location = "${it.latitude},${it.longitude}"
                        }
                    }
                    // Matches the request limit of 10. A page of 7 devices turns load-more off,
                    // and a full page of 10 keeps it on.
                    if (deviceList.size < 10){
                        binding.refreshLayout.setEnableLoadMore(false)
                    }else{
                        binding.refreshLayout.setEnableLoadMore(true)
                    }

                    // A refresh replaces the rows, and a load-more below appends them. If neither
                    // state is active, the devices are dropped.
                    if (binding.refreshLayout.isRefreshing) {
                        adapter?.data?.clear()
                        adapter?.data?.addAll(deviceList)
                        binding.refreshLayout.finishRefresh()
                    }

                    if (binding.refreshLayout.isLoading) {
                        adapter?.data?.addAll(deviceList)
                        binding.refreshLayout.finishLoadMore()
                    }
                    // Marks the selected row and calls notifyDataSetChanged, which also redraws
                    // the new data.
                    checkSelectedDevice()
                    adapter?.apply {
                        if (data.size == 0) {
                            binding.includeEmpty.llEmpty.visibility = View.VISIBLE
                            binding.list.visibility = View.GONE
                        } else {
                            binding.includeEmpty.llEmpty.visibility = View.GONE
                            binding.list.visibility = View.VISIBLE
                        }
                    }
                    // Clearing the flag makes a duplicate or late answer for the same request a
                    // no-op.
                    isRequest = false
                }
            }
            EventConst.EVENT_GET_VIDEO_SHOP_FAIL -> {
                if (isRequest) {
                    binding.refreshLayout.finishRefresh()
                    binding.refreshLayout.finishLoadMore()
                    ToastUtil.toastMsg("${msg.obj}")
                    isRequest = false
                }
            }
            EventConst.EVENT_ACTIVITY_FINISH -> {
                // Both checks close this screen when the event names one of the two screens.
                if ("PreViewFragment" == (msg.obj as? String)){
                   finish()
                }
                if("${msg.obj}" == "TaskOnlineInspectionDeviceImgActivity"){
                    finish()
                }
            }
            EventConst.EVENT_GET_DEVICE_STATUS_OK -> {
                dismissLoadingDialog()
                val deviceStatus = msg.obj as DeviceStatus
                showCommonListDialog(deviceStatus)
            }
            EventConst.EVENT_GET_DEVICE_STATUS_FAIL -> {
                dismissLoadingDialog()
                ToastUtil.toastMsg("${msg.obj}")
            }
        }
    }

    private fun showCommonListDialog(deviceStatus: DeviceStatus) {
        // The dialog is built once and reused. Its callback writes the filter fields of this
        // activity.
        if (commonListDialog == null) {
            commonListDialog = CommonListDialog()
            commonListDialog?.setCallback(object : CommonListDialog.CallBack {
                override fun callback(ret: Int) {
                    filterIndex = ret
                    // Allows the dismiss even after the activity's state has been saved.
                    commonListDialog?.dismissAllowingStateLoss()
                    this@TaskInspectionChooseDeviceActivity.deviceStatus = filterIndex
                    // The refresh runs onRefresh, which sends offset 0 with the new alive status.
                    binding.refreshLayout.autoRefresh()
                }

                override fun onDismiss() {
                }
            })
        }
        // Resets the language before reading strings, so the title and rows use the default
        // language.
        MultiLanguages.resetDefaultLanguage(this)
        commonListDialog?.setTitle(getString(R.string.video_shop_filter))
        // Row order fixes the index meaning that the callback stores in deviceStatus.
        commonListDialog?.setData(
            arrayOf(
                getString(R.string.video_shop_filter_all, deviceStatus.total.toString()),
                getString(R.string.video_shop_filter_online, deviceStatus.online.toString()),
                getString(R.string.video_shop_filter_offline, deviceStatus.offline.toString())
            )
        )
        commonListDialog?.setIndex(filterIndex)
        // The same tag is used each time the dialog is shown.
        commonListDialog?.show(supportFragmentManager, "filter")
    }

    override fun onRefresh(refreshLayout: RefreshLayout) {
        isRequest = true
        VideoShopEngine.getInstance().getShops(VideoShopRequest().apply {
            limit = 10
            offset = 0
            // Offset 0 always restarts the list from the first page.
            alive_status = deviceStatus
            shop_id = arrayListOf(shopId)
        })
    }

    override fun onLoadMore(refreshLayout: RefreshLayout) {
        isRequest = true
        adapter?.apply {
            VideoShopEngine.getInstance().getShops(VideoShopRequest().apply {
                limit = 10
                // The offset is the number of rows already shown. With 20 rows, the next request
                // asks from offset 20.
                offset = data.size
                alive_status = deviceStatus
                shop_id = arrayListOf(shopId)
            })
        }
    }

    /**
     * 检查当前列表有没有选中的设备
     */
    private fun checkSelectedDevice() {
        adapter?.apply {
            // Clears every flag first, so at most the rows matching the stored serial stay
            // selected. lastIndex ends on the last match. If nothing matches, lastIndex keeps its
            // earlier value.
            for (i in 0 until data.size) {
                data[i].isSelect = false
                if (data[i].sn == selectedDeviceSn) {
                    data[i].isSelect = true
                    lastIndex = i
                }
            }
            notifyDataSetChanged()
        }
    }
}
