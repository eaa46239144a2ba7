/*
 * Shows a shop's video records, paged and grouped by day, and lets the user pick some to attach to
 * an inspection item. The refresh and load-more listeners send page requests through
 * VideoDeviceEngine, and the results come back later as UI events in handleUIEvent. That method
 * groups the items by calendar day, fills the adapter, and keeps lastId, mPageIndex and the flat
 * mAllVideoData list in step. Picks are collected in selectData and re-applied to each new page;
 * the confirm button turns them into DeviceImg entries and sends them out as an event. List events
 * are registered in onStart and removed in onStop, and onResume triggers a refresh, so a first
 * page is fetched every time the screen comes back.
 */
package im.whale.isd.task.ui.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.Message
import android.view.View
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.content.ContextCompat
import com.chad.library.adapter.base.BaseQuickAdapter
import com.tencent.event.UIEventListener
import com.tellalor.XApp
import com.tellalor.base.utils.MemoryCache
import com.tellalor.base.utils.ToastUtil
import im.whale.isd.R
import im.whale.isd.common.EventConst
import im.whale.isd.common.base.BActivity
import im.whale.isd.common.utils.XLog
import im.whale.isd.databinding.ActivityTaskOnlineInspectionVideoBinding
import im.whale.isd.task.adapter.TaskOnlineScreenShotListAdapter
import im.whale.isd.task.adapter.TaskOnlineVideoRecordListAdapter
import im.whale.isd.task.bean.TaskOnlineInspectionTableBean
import im.whale.isd.videoDevice.bean.VideoRecordGroup
import im.whale.isd.videoDevice.engine.VideoDeviceEngine
import im.whale.isd.videoDevice.engine.request.VideoRecordListRequest
import im.whale.isd.videoDevice.engine.response.VideoRecordListResponse
import im.whale.isd.videoShop.api.entitys.CapturesGroup
import im.whale.isd.videoShop.api.entitys.CapturesItem
import im.whale.isd.videoShop.api.entitys.ResVideoCapture
import im.whale.isd.videoShop.bean.VideoDeviceBean
import java.text.SimpleDateFormat

/**
 * Receives the engine's results as events through handleUIEvent, and handles the confirm click
 * through onClick.
 */
class TaskOnlineInspectionVideoActivity : BActivity<ActivityTaskOnlineInspectionVideoBinding>(), UIEventListener,
    View.OnClickListener {


    /**
     * Read once from the intent and sent on every request; unlike the device fields, it is never
     * cleared by the picker or a refresh.
     */
    private var shopId = ""
    /**
     * startTime and endTime keep their initial 0 in this class and are sent as date_start and
     * date_stop on every request.
     */
    private var startTime = 0L
    private var endTime = 0L
    private var position = 0
    /**
     * Paging cursor: it is reset to empty on refresh and set from the response's last_id after
     * each non-empty page, so load-more continues after the last record received.
     */
    private var lastId: String = ""
    private var deviceSn: String = ""
    private var deviceId: String = ""
    private var shopName: String = ""
    private var deviceName: String = ""
    /**
     * It is 0 for a refresh and goes up on each load-more; the result handlers treat 0 as "replace
     * the list" and anything higher as "append".
     */
    private var mPageIndex = 0
    private val mPageSize = 30
    /**
     * While true, each refresh clears the device filter so the request covers the whole shop; a
     * device picked in the picker sets it to false.
     */
    private var isFirst = true
    private var mAdapter: TaskOnlineScreenShotListAdapter? = null
    /**
     * Flat list of every capture loaded so far; its size gives the next item index and decides
     * whether load-more stays enabled.
     */
    private val mAllPicData = ArrayList<CapturesItem>()
    private var mVideoAdapter: TaskOnlineVideoRecordListAdapter? = null
    /**
     * The user's picked records, matched by id; it survives refreshes and is used to restore the
     * check state on each new page.
     */
    private val  selectData: ArrayList<VideoRecordListResponse.VideoRecordItem> =  arrayListOf()
    private val deviceImageList = ArrayList<TaskOnlineInspectionTableBean.DeviceImg>()

    /**
     * Flat list of all video items across the loaded pages, kept next to the adapter's grouped
     * data. Its size sets item.index and the load-more check.
     */
    private val mAllVideoData = ArrayList<VideoRecordListResponse.VideoRecordItem>()


    override fun init(savedInstanceState: Bundle?) {
        binding.titleBar.setTvCenter(getString(R.string.task_online_inspection_video))
        position = intent.getIntExtra("position", 0)

        // Device list that another screen stores under this cache key; it may be absent, in which
        // case the loop below sees an empty list.
        val temp = MemoryCache
            .getInstance().getObj("task_online_inspection_device_list_data") as ArrayList<VideoDeviceBean>?
        binding.titleBar.tvRight.setOnClickListener {
            // Index of the current device in the cached list, so the picker can preselect it. It
            // stays -1 when deviceId is empty or not found, or when the cache entry is absent.
            var index = -1
            for ((ii, deviceBean) in (temp ?: arrayListOf()).withIndex()) {
                if (deviceBean.id == deviceId) {
                    index = ii
                    break
                }
            }
            // Opens the device picker; its result returns through the startActivity launcher
            // declared below.
            startActivity.launch(
                Intent(this@TaskOnlineInspectionVideoActivity, TaskOnlineInspectionDeviceActivity::class.java)
                    .putExtra("position", index)
                    .putExtra("type", 1)
                    .putExtra("selectState", 1))
        }

        initData()
    }


    /**
     * Declared as a property initializer so that registration happens while the activity is being
     * constructed, before it is started, as the Activity Result API requires.
     */
    private val startActivity: ActivityResultLauncher<Intent> =
        registerForActivityResult(
            ActivityResultContracts.StartActivityForResult()
        ) { result ->
            val intent = result.data
            if (result.resultCode == RESULT_OK) {
                // A RESULT_OK with no data means "all devices": the filter is cleared, the title
                // goes back to the default label, and isFirst makes the next refresh send an empty
                // sn.
                if (intent == null) {
                    isFirst = true
                    this.lastId = ""
                    this.deviceSn = ""
                    this.deviceId = ""
                    this.shopName = ""
                    this.deviceName = ""
                    binding.titleBar.setTvRight(getString(R.string.task_online_inspection_device_img_all))
                    binding.titleBar.tvRight.setTextColor(ContextCompat.getColor(this, R.color.black_a_85))

                } else {
                    // A returned bean narrows the list to that device; isFirst is set to false so
                    // the refresh below keeps the sn instead of clearing it.
                    val bean = result.data?.extras?.getSerializable("bean") as VideoDeviceBean?
                    bean?.let {
                        isFirst = false
                        this.deviceSn = it.sn ?: ""
                        this.deviceId = it.id
                        this.shopName = it.shop_name
                        this.deviceName = it.spName
                        binding.titleBar.setTvRight(this.deviceName)
                        binding.titleBar.tvRight.setTextColor(ContextCompat.getColor(this, R.color.blue_006BD6))
                    }
                }
                // Runs for both outcomes, so the list is reloaded from page 0 with the new filter.
                binding.refreshLayout.autoRefresh()
            }
        }

    private fun initData() {
        // These device values come from the launching screen. Because isFirst starts true, the
        // first refresh clears sn, name and id again.
        deviceSn = intent.getStringExtra("sn") ?: ""
        deviceName = intent.getStringExtra("deviceName") ?: ""
        deviceId = intent.getStringExtra("deviceId") ?: ""
        shopName = intent.getStringExtra("shopName") ?: ""
        shopId = intent.getStringExtra("shopId") ?: ""

        binding.recyclerViewImg.adapter = mAdapter
        // The adapter shares mAllVideoData and receives shopId and shopName here, so both must be
        // read from the intent first.
        mVideoAdapter = TaskOnlineVideoRecordListAdapter(mAllVideoData, shopId, shopName)
        mVideoAdapter!!.addOnPicLongClickListener(object : TaskOnlineVideoRecordListAdapter.OnPicLongClickListener {
            override fun onSelected(
                isSelect: Boolean,
                bean: VideoRecordListResponse.VideoRecordItem,
            ) {
                // Unselect removes only the first entry with a matching id and then stops, so
                // removing from selectData during the loop ends before the iterator moves on.
                if (!isSelect) {
                    for (item in selectData) {
                        if (item.id == bean.id) {
                            selectData.remove(item)
                            break
                        }
                    }
                } else {
                    selectData.add(bean)
                }
                // Keeps the static counter equal to the list size, then updates the "(n/max)"
                // label.
                selectVideoNum = selectData.size
                showConfirmBtn()
            }

            override fun onLonClickListener(
                adapter: BaseQuickAdapter<*, *>,
                position: Int,
                capturesItem: CapturesItem
            ): Boolean = false
        })
        binding.recyclerViewVideo.adapter = mVideoAdapter

        binding.titleBar.setTvRight(getString(R.string.task_online_inspection_device_img_all))
        // Lets this screen close itself when the preview screen reports that it finished; see the
        // EVENT_ACTIVITY_FINISH branch.
        XApp.self().eventController.addUIEventListener(EventConst.EVENT_ACTIVITY_FINISH, this)
        initListener(deviceSn)
        showConfirmBtn()
    }


    private fun initListener(sn: String) {
        binding.llConfirm.setOnClickListener(this)
        addUIEventListener()
        // Each refresh starts a new query: page 0 and an empty cursor, so the server returns the
        // newest records first.
        binding.refreshLayout.setOnRefreshListener {
            mPageIndex = 0
            lastId = ""


            // Drops the device filter whenever no device has been picked, so the request covers
            // the whole shop.
            if (isFirst) {
                deviceSn = ""
                deviceName = ""
                deviceId = ""
            }
            VideoDeviceEngine.getInstance().getVideoRecordList(
                VideoRecordListRequest().apply {
                    limit = mPageSize
                    this.sn = deviceSn
                    last_id = lastId
                    date_start = startTime
                    date_stop = endTime
                    shop_id = shopId
                }
            )


        }
        binding.refreshLayout.setOnLoadMoreListener {
            // mPageIndex is raised before the request so the result handler sees a non-zero page
            // and appends. The request itself reuses the same filter and the current lastId
            // cursor.
            mPageIndex++
            VideoDeviceEngine.getInstance().getVideoRecordList(
                VideoRecordListRequest().apply {
                    limit = mPageSize
                    this.sn = deviceSn
                    last_id = lastId
                    date_start = startTime
                    date_stop = endTime
                    shop_id = shopId
                }
            )
        }
    }

    /**
     * Registered once from initListener. In onStop only the two inspection-detail events are
     * removed from this group.
     */
    private fun addUIEventListener() {
        XApp.self().eventController.addUIEventListener(EventConst.EVENT_TRANSFER_NUM_UPDATE, this)
        XApp.self().eventController.addUIEventListener(EventConst.EVENT_TRANSFER_DOWNLOADING, this)
        XApp.self().eventController.addUIEventListener(EventConst.EVENT_TRANSFER_UPLOADING, this)
        XApp.self().eventController.addUIEventListener(EventConst.EVENT_GET_TASK_ONLINE_INSPECTION_DETAIL_OK, this)
        XApp.self().eventController.addUIEventListener(EventConst.EVENT_GET_TASK_ONLINE_INSPECTION_DETAIL_FAIL, this)
    }


    override fun handleUIEvent(msg: Message) {
        when (msg.what) {
            EventConst.EVENT_ACTIVITY_FINISH -> {
                // Only a finish event sent by the preview screen closes this one; finish events
                // from other screens are ignored.
                if (msg.obj.toString() == "TaskOnlineVideoRecordPreviewActivity") {
                    finish()
                }
            }
            EventConst.EVENT_VIDEO_CAPTURE_DEL_SUCCESS -> {
                binding.refreshLayout.autoRefresh()
            }
            // video record list loaded
            EventConst.EVENT_BUSSINESS_VIDEO_RECORD_LIST_OK -> {
                // The event object is expected to be a VideoRecordListResponse; a different type
                // would throw ClassCastException here.
                val response: VideoRecordListResponse? = msg.obj as VideoRecordListResponse
                // An empty later page returns here, before lastId is updated, after the
                // load-more spinner is finished.
                if (response!!.list.size == 0) {
                    // An empty first page shows the empty view and stops the refresh spinner. An
                    // empty later page only stops the load-more spinner, and the list on screen is
                    // kept.
                    if (mPageIndex == 0) {
                        binding.llEmpty.visibility = View.VISIBLE
                        binding.recyclerViewVideo.visibility = View.GONE
                        binding.recyclerViewImg.visibility = View.GONE
                        binding.refreshLayout.finishRefresh()
                    }
                    binding.refreshLayout.finishLoadMore()
                    return
                }
                lastId = response.last_id ?: ""

                // On a refresh both the adapter's groups and the flat list are cleared before the
                // new page is added, so the indices restart at 0.
                if (mPageIndex == 0) {
                    mVideoAdapter?.data?.clear()
                    mAllVideoData.clear()
                }
                mVideoAdapter?.let {

                    // 将 List<VideoRecordItem> 转换为 List<VideoRecordGroup>
                    val listVideoRecordGroup: ArrayList<VideoRecordGroup> = java.util.ArrayList()
                    // The first group takes its time from the first item, so that item always
                    // falls into it and the loop never starts without a current group.
                    var videoRecordGroup = VideoRecordGroup()
                    videoRecordGroup.createTime = response.list[0].create_time
                    listVideoRecordGroup.add(videoRecordGroup)
                    // Indices continue across pages. If 30 items are already loaded, this page's
                    // items get 30, 31 and so on, matching their positions in mAllVideoData.
                    var startIndex = mAllVideoData.size
                    // Compares only the year, month and day, so records from the same day share a
                    // group whatever the time of day. format accepts a Date or a Number.
                    val formatter = SimpleDateFormat("yyyy-MM-dd")

                    for (item in response.list) {
                        // Copies the current filter's device and shop values onto each item;
                        // onClick later reads item.deviceName from these copies.
                        item.deviceName = this.deviceName
                        item.deviceId = this.deviceId
                        item.shopName = this.shopName
                        item.shopId = this.shopId

                        // Items are expected to arrive in date order: a new group starts whenever
                        // the day changes. Records for day A, then day B, then day A again would
                        // make three groups.
                        if (formatter.format(videoRecordGroup.createTime) == formatter.format(item.create_time)) {
                            item.index = startIndex++
                            videoRecordGroup.list.add(item)
                        } else {
                            videoRecordGroup = VideoRecordGroup()
                            videoRecordGroup.createTime = item.create_time
                            item.index = startIndex++
                            videoRecordGroup.list.add(item)
                            listVideoRecordGroup.add(videoRecordGroup)
                        }
                        mAllVideoData.add(item)
                    }
                    // The first group of the new page is appended to the adapter's last group and
                    // removed from the new list, only when both fall on the same date.
                    if (it.data.size > 0 && listVideoRecordGroup.size > 0 &&
                        formatter.format((it.data[it.data.size - 1] as VideoRecordGroup).createTime) ==
                        formatter.format(listVideoRecordGroup[0].createTime)) {
                        // Merging happens in place on the adapter's last group, so those items
                        // show up at the next notify without calling addData.
                        val lastList =
                            (it.data[it.data.size - 1] as VideoRecordGroup).list
                        val addList = listVideoRecordGroup[0].list
                        lastList.addAll(addList)
                        listVideoRecordGroup.removeAt(0)
                    }

                    XLog.d("mAllVideoDatamAllVideoData==${mAllVideoData.size}")
                    // A page shorter than 30 leaves the total off a multiple of 30, which is taken
                    // as the end of the data. For example, 60 items keep load-more enabled, while
                    // 75 disable it.
                    if (mAllVideoData.size % mPageSize != 0) {
                        binding.refreshLayout.setEnableLoadMore(false)
                    } else {
                        binding.refreshLayout.setEnableLoadMore(true)
                    }
                    if (mAllVideoData.size == 0) {
                        binding.llEmpty.visibility = View.VISIBLE
                        binding.recyclerViewVideo.visibility = View.GONE
                        binding.recyclerViewImg.visibility = View.GONE
                    } else {
                        binding.llEmpty.visibility = View.GONE
                        binding.recyclerViewVideo.visibility = View.VISIBLE
                        binding.recyclerViewImg.visibility = View.GONE
                    }
                    // Each new page has its isSelect flags set from selectData, so records picked
                    // before a refresh show as checked again.
                    compareListData(selectData,listVideoRecordGroup)
                    // The refresh layout's state decides the adapter call: when refreshing the
                    // whole list is replaced, when loading the groups are appended. In neither
                    // state the adapter is left as it is.
                    if (binding.refreshLayout.isRefreshing) {
                        it.setList(listVideoRecordGroup)
                        binding.refreshLayout.finishRefresh()
                    }

                    if (binding.refreshLayout.isLoading) {
                        it.addData(listVideoRecordGroup)
                        binding.refreshLayout.finishLoadMore()
                    }
                }
            }
            // loading failed
            EventConst.EVENT_BUSSINESS_VIDEO_RECORD_LIST_FAIL,
            EventConst.EVENT_LIST_VIDEO_CAPTURE_FAIL -> {
                // The same handling covers both list types: stop both spinners, hide the loading
                // dialog, and show the error text carried in msg.obj.
                binding.refreshLayout.finishRefresh()
                binding.refreshLayout.finishLoadMore()
                dismissLoadingDialog()
                ToastUtil.toastMsg(msg.obj.toString())
            }
            // screenshot list loaded
            EventConst.EVENT_LIST_VIDEO_CAPTURE_OK -> {
                // Screenshot results follow the same paging scheme as videos but group by
                // sort_key. Here the clearing happens before the empty check.
                val response: ResVideoCapture? = msg.obj as ResVideoCapture

                if (mPageIndex == 0) {
                    mAdapter?.data?.clear()
                    mAllPicData.clear()
                }

                if (response!!.captures.size == 0) {
                    if (mPageIndex == 0) {
                        binding.llEmpty.visibility = View.VISIBLE
                        binding.recyclerViewVideo.visibility = View.GONE
                        binding.recyclerViewImg.visibility = View.GONE
                    }
                }

                mAdapter?.let { arrayAdapter ->
                    val listCapturesGroup: MutableList<CapturesGroup> = java.util.ArrayList()
                    val index = arrayAdapter.data.size
                    var startIndex = mAllPicData.size
                    // On later pages, if the response's first group has the same sort_key as the
                    // last group shown, its items are appended to that group and the group is
                    // removed from the response, so the day is not split into two groups.
                    if (mPageIndex > 0) {
                        if (arrayAdapter.data[index - 1].sort_key == response.captures[0].sort_key) {
                            val lastCaptures = arrayAdapter.data[index - 1]
                            for (item in response.captures[0].list) {
                                item.index = startIndex++
                                item.device_name = deviceName
                                item.deviceId = deviceId
                                item.shopName =  shopName
                                item.shop_id =  shopId
                                lastCaptures.list.add(item)
                                mAllPicData.add(item)
                            }
                            // Removing the merged group here stops the loop below from indexing
                            // and adding it a second time.
                            response.captures.removeAt(0)
                        }
                    }
                    for (group in response.captures) {
                        for (item in group.list) {
                            item.index = startIndex++
                            item.device_name = deviceName
                            item.deviceId = deviceId
                            item.shopName = shopName
                            item.shop_id = shopId
                            item.isSelected = false
                            mAllPicData.add(item)
                        }
                        listCapturesGroup.add(group)
                    }
                    // startIndex now equals the total number of captures loaded, so the same
                    // multiple-of-30 rule decides whether more pages are expected.
                    if (startIndex % mPageSize != 0) {
                        binding.refreshLayout.setEnableLoadMore(false)
                    } else {
                        binding.refreshLayout.setEnableLoadMore(true)
                    }
                    if (mAllPicData.size == 0) {
                        binding.llEmpty.visibility = View.VISIBLE
                        binding.recyclerViewVideo.visibility = View.GONE
                        binding.recyclerViewImg.visibility = View.GONE
                    } else {
                        binding.llEmpty.visibility = View.GONE
                        binding.recyclerViewVideo.visibility = View.GONE
                        binding.recyclerViewImg.visibility = View.VISIBLE
                    }
                    if (binding.refreshLayout.isRefreshing) {
                        arrayAdapter.setList(listCapturesGroup)
                        binding.refreshLayout.finishRefresh()
                    }

                    if (binding.refreshLayout.isLoading) {
                        arrayAdapter.addData(listCapturesGroup)
                        binding.refreshLayout.finishLoadMore()
                    }
                }

            }
        }
    }


    /**
     * Unregisters the finish and transfer events added in initListener. The list events are
     * removed in onStop.
     */
    override fun onDestroy() {
        XApp.self().eventController.removeUIEvent(this, EventConst.EVENT_ACTIVITY_FINISH)
        XApp.self().eventController.removeUIEventListener(EventConst.EVENT_TRANSFER_NUM_UPDATE, this)
        XApp.self().eventController.removeUIEventListener(EventConst.EVENT_TRANSFER_DOWNLOADING, this)
        XApp.self().eventController.removeUIEventListener(EventConst.EVENT_TRANSFER_UPLOADING, this)
        super.onDestroy()
    }

    override fun onClick(view: View) {
        when (view.id) {
            R.id.ll_confirm -> {
                // The list is rebuilt from selectData on each click, so repeated taps never add
                // duplicates.
                deviceImageList.clear()

                for (item in selectData) {
                    val captureImage = TaskOnlineInspectionTableBean.DeviceImg().apply {
                        // Each pick becomes a DeviceImg with file_type "video", using the record's
                        // video address path as the file. The device name comes from the value
                        // stamped on the item when its page loaded.
                        file = item.video_address!!.path
                        file_type = "video"
                        sn = item.sn
                        device_name = item.deviceName
                    }
                    deviceImageList.add(captureImage)
                }
                // With nothing selected the click does nothing. Otherwise the list is sent as an
                // event, the cache flag is set for the caller to read, and the screen closes.
                if (deviceImageList != null && deviceImageList.size > 0) {
                    XApp.sendEvent(EventConst.EVENT_TASK_INSPECTION_CHECK_ITEM_UPLOAD_IMG_LIST, deviceImageList)
                    MemoryCache.getInstance().set("taskOnlineInspectionVideoActivity", 1)
                    finish()
                }
            }
        }
    }


    override fun onResume() {
        super.onResume()
        // Also runs on first start and after the picker returns, so the list is reloaded each time
        // the screen comes to the front.
        binding.refreshLayout.autoRefresh()
    }


    /**
     * List-result events are only received while the screen is started. A result that arrives
     * after onStop is dropped, and the refresh in onResume loads the list again.
     */
    override fun onStart() {
        super.onStart()
        XApp.self().eventController.addUIEventListener(EventConst.EVENT_LIST_VIDEO_CAPTURE_OK, this)
        XApp.self().eventController.addUIEventListener(EventConst.EVENT_LIST_VIDEO_CAPTURE_FAIL, this)
        XApp.self().eventController.addUIEventListener(EventConst.EVENT_BUSSINESS_VIDEO_RECORD_LIST_OK, this)
        XApp.self().eventController.addUIEventListener(EventConst.EVENT_BUSSINESS_VIDEO_RECORD_LIST_FAIL, this)
        XApp.self().eventController.addUIEventListener(EventConst.EVENT_GET_CAMERA_DEVICES_INFO_OK, this)
        XApp.self().eventController.addUIEventListener(EventConst.EVENT_GET_CAMERA_DEVICES_INFO_FAIL, this)
    }

    override fun onStop() {
        super.onStop()
        XApp.self().eventController.removeUIEventListener(EventConst.EVENT_LIST_VIDEO_CAPTURE_OK, this)
        XApp.self().eventController.removeUIEventListener(EventConst.EVENT_LIST_VIDEO_CAPTURE_FAIL, this)
        XApp.self().eventController.removeUIEventListener(EventConst.EVENT_BUSSINESS_VIDEO_RECORD_LIST_OK, this)
        XApp.self().eventController.removeUIEventListener(EventConst.EVENT_BUSSINESS_VIDEO_RECORD_LIST_FAIL, this)
        XApp.self().eventController.removeUIEventListener(EventConst.EVENT_GET_TASK_ONLINE_INSPECTION_DETAIL_OK, this)
        XApp.self().eventController.removeUIEventListener(EventConst.EVENT_GET_TASK_ONLINE_INSPECTION_DETAIL_FAIL, this)
        XApp.self().eventController.removeUIEventListener(EventConst.EVENT_GET_CAMERA_DEVICES_INFO_OK, this)
        XApp.self().eventController.removeUIEventListener(EventConst.EVENT_GET_CAMERA_DEVICES_INFO_FAIL, this)

    }



    /**
     * Runs for a single page's groups: each item starts unselected and is marked selected if any
     * entry in selectList has the same id.
     */
    private fun compareListData(
        selectList: List<VideoRecordListResponse.VideoRecordItem>,
        allList: ArrayList<VideoRecordGroup>
    ) {
        if (allList.isNotEmpty()) {
            allList.forEach {
                it.list.forEach { capture ->
                    capture.isSelect = false
                    selectList.forEach { select ->
                        if (select.id == capture.id) {
                            capture.isSelect = true
                            // This return leaves only the current lambda call of the inner
                            // forEach; iteration continues, which leaves the result unchanged
                            // since the flag is already true.
                            return@forEach
                        }
                    }
                }
            }
        }
        showConfirmBtn()
    }

    private fun showConfirmBtn() {
        // The label shows the current count against the limit set by the caller. For example, two
        // picks with a limit of 5 read "(2/5)".
        binding.tvConfirm.text = getString(R.string.task_inspection_device_img_add) + " (${selectData.size}/$maxVideoNum)"
    }

    companion object{
        val TASK_ONLINE_DEVICE_SELECT = 0
        /**
         * Companion values are shared by every instance of this screen; startActivity resets them
         * before each launch.
         */
        var  selectVideoNum = 0
        var  maxVideoNum = 5

        /**
         * Entry point for callers: it puts the device and shop extras that initData reads, then
         * starts the screen.
         */
        fun startActivity (context:Context, position: Int, sn: String, deviceName: String, deviceId: String, shopName: String, shopId: String, maxNum: Int) {
            Intent(context, TaskOnlineInspectionVideoActivity::class.java).apply {
                putExtra("position", position)
                putExtra("sn", sn)
                putExtra("deviceName", deviceName)
                putExtra("deviceId", deviceId)
                putExtra("shopName", shopName)
                putExtra("shopId", shopId)
                // Set before the activity is started, so the first label drawn already shows the
                // caller's limit and a count of 0.
                maxVideoNum = maxNum
                selectVideoNum = 0
                context.startActivity(this)
            }
        }
    }
}
