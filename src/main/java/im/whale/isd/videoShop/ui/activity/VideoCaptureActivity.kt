/*
 * Shows a device's recent recordings or recent screenshots as day-grouped, paged lists, with an
 * optional one-day filter and buttons that show transfer status. The launch intent sets the mode
 * and the device and shop labels. Pull-to-refresh and load-more send requests through
 * VideoDeviceEngine (recordings, paged by a last-id cursor) or ShopEngine (captures, paged by an
 * item offset). Results come back as UI events to handleUIEvent, which groups them, merges them
 * into what is already shown and passes them to one of two adapters. List result events are
 * subscribed from onStart to onStop and transfer events from init to onDestroy; onStart runs
 * before onResume starts the first refresh, so the listeners are already in place. type,
 * startTime, endTime, lastId and mPageIndex are shared between the request listeners and the
 * result handler.
 */
package im.whale.isd.videoShop.ui.activity

import android.animation.ObjectAnimator
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.Message
import android.text.TextUtils
import android.view.View
import com.bumptech.glide.Glide
import com.chad.library.adapter.base.BaseQuickAdapter
import com.tencent.event.UIEventListener
import com.tellalor.XApp
import com.tellalor.base.utils.TemporaryThreadManager
import com.tellalor.base.utils.ToastUtil
import im.whale.isd.R
import im.whale.isd.common.DataCenter
import im.whale.isd.common.EventConst
import im.whale.isd.common.base.BActivity
import im.whale.isd.common.beans.Beans
import im.whale.isd.databinding.ActivityVideoCaptureBinding
import im.whale.isd.db.Database
import im.whale.isd.permissions.BizPermEnum
import im.whale.isd.permissions.IBizPermission
import im.whale.isd.task.ui.activity.CreateTaskActivity
import im.whale.isd.task.widget.calendar.WhaleCalendar
import im.whale.isd.task.widget.calendar.WhaleCalendarManager
import im.whale.isd.task.widget.calendar.asCalendar
import im.whale.isd.videoDevice.bean.VideoRecordGroup
import im.whale.isd.videoDevice.engine.VideoDeviceEngine
import im.whale.isd.videoDevice.engine.request.VideoRecordListRequest
import im.whale.isd.videoDevice.engine.response.VideoRecordListResponse
import im.whale.isd.videoDevice.ui.VideoTransferActivity
import im.whale.isd.videoShop.adapter.ScreenShotListAdapter
import im.whale.isd.videoShop.adapter.VideoRecordListAdapter
import im.whale.isd.videoShop.api.engine.ShopEngine
import im.whale.isd.videoShop.api.entitys.CapturesGroup
import im.whale.isd.videoShop.api.entitys.CapturesItem
import im.whale.isd.videoShop.api.entitys.ResVideoCapture
import im.whale.isd.videoShop.widget.BottomCaptureDialog
import im.whale.isd.videoShop.widget.VideoVIPopupWindows
import java.text.SimpleDateFormat
import java.util.Calendar
import org.joda.time.LocalDateTime

class VideoCaptureActivity : BActivity<ActivityVideoCaptureBinding>(), UIEventListener,
    View.OnClickListener {
    /**
     * Only ever compared with 0. A value of 0 means the next result is a first page from a
     * refresh, and anything above means a load-more page. The refresh listener resets it and the
     * load-more listener increments it.
     */
    private var mPageIndex = 0
    /**
     * Sent as the request limit, and used as the divisor that decides whether load-more stays
     * enabled after a page arrives.
     */
    private val mPageSize = 30
    private var mAdapter: ScreenShotListAdapter? = null
    private var mVideoAdapter: VideoRecordListAdapter? = null
    /**
     * Flat list of every capture loaded so far across pages. Its size is the offset for the next
     * capture request and the starting index for new items.
     */
    private val mAllPicData: java.util.ArrayList<CapturesItem> = java.util.ArrayList()

    /**
     * Flat list of every recording loaded so far. Its size modulo mPageSize decides whether
     * load-more stays on for recordings.
     */
    private val mAllVideoData: ArrayList<VideoRecordListResponse.VideoRecordItem> = ArrayList()
    private lateinit var mDeleteDialog: BottomCaptureDialog
    private var deviceName = ""
    private var deviceId = ""
    private var shopName = ""
    private var shopId = ""
    private var mCurrentPosition = 0
    /**
     * A value of 2 loads captures through ShopEngine and any other value loads recordings. The
     * title popup changes it.
     */
    private var type = 1//1 最近录制 2最近截图
    /**
     * Cursor taken from the last recording response and sent as last_id on load-more. It is
     * cleared on refresh so the first page starts over.
     */
    private var lastId = ""
    private var viPopup: VideoVIPopupWindows? = null
    /**
     * True while the title popup is open and for 200 ms after it closes. showVIPopup does nothing
     * while it is set.
     */
    private var viShow = false
    /**
     * Day filter bounds in epoch milliseconds, both 0 when no day is chosen. Capture requests get
     * them divided by 1000; recording requests get them unchanged.
     */
    private var startTime: Long = 0
    private var endTime: Long = 0
    /**
     * Last picked day, used to preselect the calendar. After a pick it holds 23:59 of that day.
     */
    private var selectCalendar: Calendar = Calendar.getInstance()
    private var whaleCalendar: WhaleCalendar? = null
    /**
     * Passed to the calendar as its last argument. It becomes true after a day is picked and false
     * after the filter is cleared.
     */
    private var isDefaultSelect = false
    /**
     * Resolved once, on first use, from the Beans factory. Used only in initListener to show or
     * hide the transfer buttons.
     */
    private val bizPermission: IBizPermission by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
        Beans.factory().get(IBizPermission::class.java)
    }

    /**
     * Reads the launch extras written by startActivity, builds the delete dialog and both
     * adapters, then wires the listeners. No request is sent here; the first load starts from
     * onResume.
     */
    override fun init(bundle: Bundle?) {
        type = intent.getIntExtra("type", 1)
        if (type == 1) {
            binding.tvTitle.text = getString(R.string.recently_recorded)
        } else {
            binding.tvTitle.text = getString(R.string.recently_snapped)
        }
        // sn is not stored in a field. The refresh and load-more listeners built in initListener
        // capture it instead.
        val sn = intent.getStringExtra("sn") ?: ""
        deviceName = intent.getStringExtra("deviceName") ?: ""
        deviceId = intent.getStringExtra("deviceId") ?: ""
        shopName = intent.getStringExtra("shopName") ?: ""
        shopId = intent.getStringExtra("shopId") ?: ""
        mDeleteDialog = BottomCaptureDialog()
        // A successful delete from the dialog refreshes the list. Creating a task opens
        // CreateTaskActivity for the chosen capture and closes the dialog; a null capture does
        // nothing.
        mDeleteDialog.mListener = (object : BottomCaptureDialog.OnDelListener {
            override fun onSuccess() {
                binding.refreshLayout.autoRefresh()
            }

            override fun onUploadVideo(info: CapturesItem?) {
                TODO("Not yet implemented")
            }

            override fun onCreateTask(info: CapturesItem?) {
                if (null != info) {
                    CreateTaskActivity.startActivity(
                        this@VideoCaptureActivity,
                        "",
                        info,
                        shopId,
                        shopName
                    )
                    mDeleteDialog.dismissAllowingStateLoss()
                }
            }
        })
        mAdapter = ScreenShotListAdapter(mAllPicData, shopId, shopName)
        mAdapter?.addOnPicLongClickListener(object : ScreenShotListAdapter.OnPicLongClickListener {
            override fun onLonClickListener(
                adapter: BaseQuickAdapter<*, *>,
                position: Int,
                capturesItem: CapturesItem
            ): Boolean {
                return true
            }
        })
        // Both recycler views get their adapters here. handleUIEvent later decides which one is
        // visible.
        binding.recyclerViewImg.adapter = mAdapter
        //视频录制  type 传1
        mVideoAdapter = VideoRecordListAdapter(mAllVideoData, shopId, shopName)
        binding.recyclerViewVideo.adapter = mVideoAdapter
        initListener(sn)
    }

    private fun initListener(sn: String) {
        // Transfer events are subscribed once here and removed in onDestroy, so the transfer icons
        // keep receiving updates while the activity is stopped.
        XApp.self().eventController.addUIEventListener(EventConst.EVENT_TRANSFER_NUM_UPDATE, this)
        XApp.self().eventController.addUIEventListener(EventConst.EVENT_TRANSFER_DOWNLOADING, this)
        XApp.self().eventController.addUIEventListener(EventConst.EVENT_TRANSFER_UPLOADING, this)
        binding.ivBack.setOnClickListener {
            finish()
        }
        // The download entry shows only with VIActionVideoDownload. The upload entry depends on
        // the two permissions passed to checkAndPermissions.
        if (bizPermission.checkPermission(
                BizPermEnum.VIActionVideoDownload)
        ) {
            binding.rlDownload.visibility = View.VISIBLE
        } else {
            binding.rlDownload.visibility = View.GONE
        }
        // Both entries open VideoTransferActivity: download passes false and upload passes true.
        binding.rlDownload.setOnClickListener {
            VideoTransferActivity.startActivity(
                this,
                false
            )
        }
        if (bizPermission.checkAndPermissions(
                BizPermEnum.VIActionUploadCloud,
                BizPermEnum.VITabCloudStorage

            )
        ) {
            binding.rlUpload.visibility = View.VISIBLE
        } else {
            binding.rlUpload.visibility = View.GONE
        }
        binding.rlUpload.setOnClickListener {
            VideoTransferActivity.startActivity(
                this,
                true
            )
        }
        binding.ivDate.setOnClickListener { showDateDialog() }
        // A refresh starts from scratch: capture requests use offset 0 and recording requests use
        // an empty last_id. Results arrive later as EVENT_LIST_VIDEO_CAPTURE_* or
        // EVENT_BUSSINESS_VIDEO_RECORD_LIST_* events.
        binding.refreshLayout.setOnRefreshListener {
            mPageIndex = 0
            lastId = ""
            if (type == 2) {
                // Capture bounds go in seconds. For example, a startTime of 86400000 ms is sent as
                // 86400.
                ShopEngine.getInstance()
                    .getVideoCapture(
                        sn,
                        mPageSize,
                        0,
                        start_time = startTime / 1000,
                        end_time = endTime / 1000
                    )
            } else {
                val request = VideoRecordListRequest()
                request.limit = mPageSize
                request.sn = sn
                request.last_id = lastId
                request.date_start = startTime
                request.date_stop = endTime
                VideoDeviceEngine.getInstance().getVideoRecordList(request)
            }
        }
        // Load-more continues from what is already held. Captures use the current capture count as
        // the offset (30 after one full page); recordings use the lastId from the previous
        // response.
        binding.refreshLayout.setOnLoadMoreListener {
            mPageIndex++
            if (type == 2) {
                ShopEngine.getInstance().getVideoCapture(
                    sn,
                    mPageSize,
                    mAllPicData.size,
                    start_time = startTime / 1000,
                    end_time = endTime / 1000
                )
            } else {
                val request = VideoRecordListRequest()
                request.limit = mPageSize
                request.sn = sn
                request.last_id = lastId
                request.date_start = startTime
                request.date_stop = endTime
                VideoDeviceEngine.getInstance().getVideoRecordList(request)
            }
        }
        // Tapping the title opens the popup that switches between recordings and captures.
        binding.llTitle.setOnClickListener {
            showVIPopup()
        }
    }

    /**
     * Dispatches on msg.what. Capture and recording list results rebuild or extend their list,
     * failures end the loading state and show a toast, and transfer events update the download and
     * upload icons.
     */
    override fun handleUIEvent(msg: Message?) {
        when (msg?.what) {
            EventConst.EVENT_VIDEO_CAPTURE_DEL_SUCCESS -> {
                binding.refreshLayout.autoRefresh()
            }
            EventConst.EVENT_LIST_VIDEO_CAPTURE_OK -> {
                // msg is non-null here because the when matched its what.
                val capture = msg!!.obj as ResVideoCapture
                // On a first page, both the shown groups and the flat list are emptied, so the
                // running index below restarts at 0.
                if (mPageIndex == 0) {
                    mAdapter?.data?.clear()
                    mAllPicData.clear()
                }
                // A first page with no groups shows the empty state. The same state is set again
                // further down based on mAllPicData.
                if (capture.captures.size == 0 && mPageIndex == 0) {
                    binding.llEmpty.visibility = View.VISIBLE
                    binding.recyclerViewVideo.visibility = View.GONE
                    binding.recyclerViewImg.visibility = View.GONE
                }
                val adapter = mAdapter ?: return
                val capturesList: ArrayList<CapturesGroup> = ArrayList()
                // Position of the last group shown, or -1 when the adapter is empty.
                val lastGroupIndex = adapter.data.size - 1
                // Each item gets a running position across all pages. With 30 captures already
                // loaded, the first new item gets index 30.
                var index = mAllPicData.size
                val pageStart = index
                if (mPageIndex > 0) {
                    // a page may continue the last group already shown
                    if (capture.captures.isNotEmpty() &&
                        adapter.data.getOrNull(lastGroupIndex)?.sort_key == capture.captures.getOrNull(0)?.sort_key
                    ) {
                        // Example: the shown list ends with a group whose sort_key is K and holds
                        // 10 items, and the new page starts with group K holding 5. Those 5 are
                        // appended to the shown group, and the page's first group is removed from
                        // the response so the loop below does not add it again.
                        val lastGroup = adapter.data[lastGroupIndex]
                        for (item in capture.captures[0].list) {
                            item.index = index
                            item.device_name = deviceName
                            item.deviceId = deviceId
                            item.shopName = shopName
                            item.shop_id = shopId
                            lastGroup.list.add(item)
                            mAllPicData.add(item)
                            index++
                        }
                        capture.captures.removeAt(0)
                    }
                }
                // The remaining groups become new adapter groups. Each item is stamped with the
                // device and shop labels from the intent.
                for (group in capture.captures) {
                    for (item in group.list) {
                        item.index = index
                        item.device_name = deviceName
                        item.deviceId = deviceId
                        item.shopName = shopName
                        item.shop_id = shopId
                        mAllPicData.add(item)
                        index++
                    }
                    capturesList.add(group)
                }
                // index now equals the total number of captures held across all pages. A full page
                // keeps load-more on and a short page turns it off. For example, 30 items gives 30
                // % 30 == 0, so load-more stays on, while 45 items gives 15, so it is turned off.
                // A page that adds no captures also turns it off.
                if (index % mPageSize != 0 || index == pageStart) {
                    // 获取分页结束
                    binding.refreshLayout.setEnableLoadMore(false)
                } else {
                    binding.refreshLayout.setEnableLoadMore(true)
                }
                // Only the capture list is made visible and the recording list is hidden, so
                // switching type never leaves both showing.
                if (mAllPicData.size == 0) {
                    binding.llEmpty.visibility = View.VISIBLE
                    binding.recyclerViewVideo.visibility = View.GONE
                    binding.recyclerViewImg.visibility = View.GONE
                } else {
                    binding.llEmpty.visibility = View.GONE
                    binding.recyclerViewVideo.visibility = View.GONE
                    binding.recyclerViewImg.visibility = View.VISIBLE
                }
                // A refresh replaces the adapter content and a load-more appends to it. Items
                // merged into the existing last group above were already added there in place.
                if (binding.refreshLayout.isRefreshing) {
                    adapter.setList(capturesList)
                    binding.refreshLayout.finishRefresh()
                }
                if (binding.refreshLayout.isLoading) {

                    adapter.addData(capturesList)
                    binding.refreshLayout.finishLoadMore()
                }
            }

            EventConst.EVENT_BUSSINESS_VIDEO_RECORD_LIST_OK -> {
                // Recording pages are sorted below into one group per calendar day.
                val data = msg!!.obj as VideoRecordListResponse
                if (data.list.size == 0) {
                    // An empty first page shows the empty state and ends the refresh without
                    // changing load-more. An empty later page turns load-more off.
                    if (mPageIndex == 0) {
                        binding.llEmpty.visibility = View.VISIBLE
                        binding.recyclerViewVideo.visibility = View.GONE
                        binding.recyclerViewImg.visibility = View.GONE
                        binding.refreshLayout.finishRefresh()
                        return
                    }
                    binding.refreshLayout.setEnableLoadMore(false)
                    binding.refreshLayout.finishLoadMore()
                } else {
                    // Cursor for the next load-more; a null last_id becomes an empty string.
                    lastId = data.last_id ?: ""
                    if (mPageIndex == 0) {
                        mVideoAdapter?.data?.clear()
                        mAllVideoData.clear()
                    }
                    val videoAdapter = mVideoAdapter ?: return
                    // Grouping starts with a group dated by the first record, so that record
                    // always lands in it.
                    var videoRecordGroup = VideoRecordGroup()
                    val mEncapsulationVideoData = ArrayList<VideoRecordGroup>()
                    var index = mAllVideoData.size
                    videoRecordGroup.createTime = data.list[0].create_time
                    mEncapsulationVideoData.add(videoRecordGroup)
                    // Dates are compared as yyyy-MM-dd strings in the default time zone, so two
                    // times on the same calendar day match whatever their hour.
                    val simpleDateFormat = SimpleDateFormat("yyyy-MM-dd")
                    data.list.forEach { info ->
                        info.deviceName = deviceName
                        info.deviceId = deviceId
                        info.shopName = shopName
                        info.shopId = shopId
                        val date1 = simpleDateFormat.format(videoRecordGroup.createTime)
                        val date2 = simpleDateFormat.format(info.create_time)
                        // Each record is compared only with the current group. Records on days A,
                        // A, B, A therefore make three groups: A, B, then A again.
                        if (date1 == date2) {
                            info.index = index
                            videoRecordGroup.list.add(info)
                            index++
                        } else {
                            videoRecordGroup = VideoRecordGroup()
                            videoRecordGroup.createTime = info.create_time
                            info.index = index
                            videoRecordGroup.list.add(info)
                            index++
                            mEncapsulationVideoData.add(videoRecordGroup)
                        }
                        mAllVideoData.add(info)
                    }
                    // When it falls on the same day, the first group built from this page is
                    // appended into the last group already shown and then dropped, so records
                    // continuing from the previous page stay under the existing header. On a
                    // refresh the adapter was cleared above, so nothing is merged.
                    if (videoAdapter.data.size > 0 && mEncapsulationVideoData.size > 0 &&
                        simpleDateFormat.format(videoAdapter.data[videoAdapter.data.size - 1].createTime) ==
                        simpleDateFormat.format(mEncapsulationVideoData[0].createTime)
                    ) {
                        // The continuing records are added to the shown group in place. Only the
                        // remaining groups are passed to addData below.
                        videoAdapter.data[videoAdapter.data.size - 1].list.addAll(
                            mEncapsulationVideoData[0].list
                        )
                        mEncapsulationVideoData.removeAt(0)
                    }
                    // Example: holding 60 records gives 0, so load-more stays on; holding 45 gives
                    // 15 and turns it off. When the last page is exactly full, load-more stays on
                    // until an empty page arrives.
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
                        // Only the recording list is made visible, which is the reverse of the
                        // capture branch.
                        binding.llEmpty.visibility = View.GONE
                        binding.recyclerViewVideo.visibility = View.VISIBLE
                        binding.recyclerViewImg.visibility = View.GONE
                    }
                    if (binding.refreshLayout.isRefreshing) {
                        videoAdapter.setList(mEncapsulationVideoData)
                        binding.refreshLayout.finishRefresh()
                    }
                    if (binding.refreshLayout.isLoading) {
                        videoAdapter.addData(mEncapsulationVideoData)
                        binding.refreshLayout.finishLoadMore()
                    }
                }
            }
            // Both list failures end whichever of refresh or load-more is running and show the
            // text of the message object.
            EventConst.EVENT_LIST_VIDEO_CAPTURE_FAIL, EventConst.EVENT_BUSSINESS_VIDEO_RECORD_LIST_FAIL -> {
                binding.refreshLayout.finishRefresh()
                binding.refreshLayout.finishLoadMore()
                dismissLoadingDialog()
                ToastUtil.toastMsg(msg?.obj.toString())
            }
            EventConst.EVENT_TRANSFER_NUM_UPDATE -> {
                // Database reads run on a worker thread, and view changes are posted back with
                // runOnUiThread. Errors are only printed.
                TemporaryThreadManager.get().start {
                    try {
                        val fileEntityLiveData =
                            Database.getInstance().transferDao.getDownloadingFiles(
                                DataCenter.getInstance().uid,
                                DataCenter.getInstance().companyID
                            )
                        val fileUploadEntityLiveData =
                            Database.getInstance().transferDao.getUploadingFiles(
                                DataCenter.getInstance().uid,
                                DataCenter.getInstance().companyID
                            )

                        runOnUiThread {
                            // Only the idle state is set here: each icon returns to idle when
                            // nothing of its kind is transferring. The active icons come from the
                            // DOWNLOADING and UPLOADING events.
                            if (fileEntityLiveData.size == 0) {
                                Glide.with(binding.ivDownload)
                                    .load(R.drawable.ic_file_download)
                                    .into(binding.ivDownload)
                                binding.vDownload.visibility = View.GONE
                            }
                            if (fileUploadEntityLiveData.size == 0) {
                                Glide.with(binding.ivUpload)
                                    .load(R.drawable.ic_file_upload)
                                    .into(binding.ivUpload)
                                binding.vUpload.visibility = View.GONE
                            }
                        }
                    } catch (ex: Exception) {
                        println(ex)
                    }

                }
            }
            // Marks downloads as active by switching to the active icon and showing its badge
            // view.
            EventConst.EVENT_TRANSFER_DOWNLOADING -> {
                Glide.with(binding.ivDownload)
                    .load(R.drawable.ic_download)
                    .into(binding.ivDownload)
                binding.vDownload.visibility = View.VISIBLE
            }
            // Same as the download case, for the upload icon and badge.
            EventConst.EVENT_TRANSFER_UPLOADING -> {
                Glide.with(binding.ivUpload)
                    .load(R.drawable.ic_upload)
                    .into(binding.ivUpload)
                binding.vUpload.visibility = View.VISIBLE
            }
        }
    }

    /**
     * Every return to the screen reloads the first page with the current type and date range, and
     * re-reads the transfer state.
     */
    override fun onResume() {
        super.onResume()
        binding.refreshLayout.autoRefresh()
        updateTransferUI()
    }

    /**
     * List results are listened for only while the activity is started, so a response arriving
     * after onStop does not reach handleUIEvent.
     */
    override fun onStart() {
        super.onStart()
        XApp.self().eventController.addUIEventListener(EventConst.EVENT_LIST_VIDEO_CAPTURE_OK, this)
        XApp.self().eventController.addUIEventListener(EventConst.EVENT_LIST_VIDEO_CAPTURE_FAIL, this)
        XApp.self().eventController.addUIEventListener(EventConst.EVENT_BUSSINESS_VIDEO_RECORD_LIST_OK, this)
        XApp.self().eventController.addUIEventListener(EventConst.EVENT_BUSSINESS_VIDEO_RECORD_LIST_FAIL, this)
    }

    override fun onStop() {
        super.onStop()
        XApp.self().eventController.removeUIEventListener(EventConst.EVENT_LIST_VIDEO_CAPTURE_OK, this)
        XApp.self().eventController.removeUIEventListener(EventConst.EVENT_LIST_VIDEO_CAPTURE_FAIL, this)
        XApp.self().eventController.removeUIEventListener(EventConst.EVENT_BUSSINESS_VIDEO_RECORD_LIST_OK, this)
        XApp.self().eventController.removeUIEventListener(EventConst.EVENT_BUSSINESS_VIDEO_RECORD_LIST_FAIL, this)
    }

    /**
     * Removes the transfer listeners added in initListener before the activity is destroyed.
     */
    override fun onDestroy() {
        XApp.self().eventController.removeUIEventListener(EventConst.EVENT_TRANSFER_NUM_UPDATE, this)
        XApp.self().eventController.removeUIEventListener(EventConst.EVENT_TRANSFER_DOWNLOADING, this)
        XApp.self().eventController.removeUIEventListener(EventConst.EVENT_TRANSFER_UPLOADING, this)
        super.onDestroy()
    }

    override fun onClick(v: View?) {
    }

    /**
     * 弹窗
     */
    private fun showVIPopup() {
        // The popup is built on first open, sized from the refresh layout's measured height, and
        // then reused.
        if (!viShow) {
            if (null == viPopup) {
                viPopup = VideoVIPopupWindows(this, binding.refreshLayout.measuredHeight)
                viPopup?.setItemClickListener(object : VideoVIPopupWindows.ItemListener {
                    override fun onItemClick(content: String) {
                        // Picking the mode already shown does nothing. Picking the other sets type
                        // by comparing against the recorded label, clears the day filter and
                        // reloads.
                        if (binding.tvTitle.text.toString() != content) {
                            binding.tvTitle.text = (content)
                            if (TextUtils.equals(
                                    content,
                                    getString(R.string.recently_recorded)
                                )
                            ) {
                                type = 1
                            } else {
                                type = 2
                            }
                            startTime = 0L
                            endTime = 0L
                            binding.refreshLayout.autoRefresh()
                        }
                    }

                    override fun onDismiss() {
                        animaRotate(binding.ivArrowDown, false)
                        // viShow is cleared 200 ms later, the same length as the arrow animation,
                        // so title taps within that window are ignored.
                        binding.tvTitle.postDelayed({ viShow = false }, 200L)
                    }
                })
            }
            viPopup?.let {
                // Preselects row 0 for recordings and row 1 for captures.
                if (type == 1) {
                    it.setIndex(0)
                } else {
                    it.setIndex(1)
                }
                animaRotate(binding.ivArrowDown, true)
                it.showAsDropDown(binding.titleBar)
                viShow = true
            }
        }
    }

    /**
     * 日期
     */
    private fun showDateDialog() {
        // Opens the calendar preset to selectCalendar. The callbacks below either set a one-day
        // range, just close the calendar, or clear the range.
        whaleCalendar = WhaleCalendarManager.showCalendar(
            this,
            "date",
            1,
            LocalDateTime.fromCalendarFields(selectCalendar),
            null,
            null,
            LocalDateTime.now(),
            { time: LocalDateTime? ->
                if (time == null) return@showCalendar
                // The range covers 00:00 to 23:59 of the picked day, keeping the picked time's
                // seconds and milliseconds. So endTime minus startTime is 23 h 59 min, which is
                // 86,340,000 ms.
                selectCalendar = time.asCalendar()
                selectCalendar.set(Calendar.HOUR_OF_DAY, 0)
                selectCalendar.set(Calendar.MINUTE, 0)
                startTime = selectCalendar.time.time
                selectCalendar.set(Calendar.HOUR_OF_DAY, 23)
                selectCalendar.set(Calendar.MINUTE, 59)
                endTime = selectCalendar.time.time
                isDefaultSelect = true
                binding.refreshLayout.autoRefresh()
                whaleCalendar?.dismiss()
            },
            null,
            {
                whaleCalendar?.dismiss()
            }, null, null, {
                // Clears the day filter: both bounds go back to 0 and the calendar is no longer
                // flagged as having a selection.
                startTime = 0L
                endTime = 0L
                isDefaultSelect = false
                binding.refreshLayout.autoRefresh()
                whaleCalendar?.dismiss()
            }, null, true, isDefaultSelect
        )
    }

    /**
     * Turns the arrow from 0 to 180 degrees when the popup opens and back when it closes, each
     * over 200 ms.
     */
    private fun animaRotate(v: View, isShow: Boolean) {
        if (isShow) {
            val animator = ObjectAnimator.ofFloat(v, "rotation", 0f, 180f)
            animator.duration = 200L
            animator.start()
        } else {
            val animator = ObjectAnimator.ofFloat(v, "rotation", 180f, 0f)
            animator.duration = 200L
            animator.start()
        }
    }

    /**
     * Unlike the EVENT_TRANSFER_NUM_UPDATE handler, this sets both the idle and the active state,
     * so the icons match the database after onResume.
     */
    private fun updateTransferUI() {
        TemporaryThreadManager.get().start {
            try {
                val fileEntityLiveData =
                    Database.getInstance().transferDao.getDownloadingFiles(
                        DataCenter.getInstance().uid,
                        DataCenter.getInstance().companyID
                    )
                val fileUploadEntityLiveData =
                    Database.getInstance().transferDao.getUploadingFiles(
                        DataCenter.getInstance().uid,
                        DataCenter.getInstance().companyID
                    )

                runOnUiThread {
                    if (fileEntityLiveData.size == 0) {
                        Glide.with(binding.ivDownload)
                            .load(R.drawable.ic_file_download)
                            .into(binding.ivDownload)
                        binding.vDownload.visibility = View.GONE
                    } else {
                        Glide.with(binding.ivDownload)
                            .load(R.drawable.ic_download)
                            .into(binding.ivDownload)
                        binding.vDownload.visibility = View.VISIBLE
                    }
                    if (fileUploadEntityLiveData.size == 0) {
                        Glide.with(binding.ivUpload)
                            .load(R.drawable.ic_file_upload)
                            .into(binding.ivUpload)
                        binding.vUpload.visibility = View.GONE
                    } else {
                        Glide.with(binding.ivUpload)
                            .load(R.drawable.ic_upload)
                            .into(binding.ivUpload)
                        binding.vUpload.visibility = View.VISIBLE
                    }
                }
            } catch (ex: Exception) {
                println(ex)
            }

        }
    }


    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // Pads the title bar by the status bar height so its content sits below the status bar.
        val statusBarHeight = getStatusBarHeight()
        binding.titleBar.setPadding(0, statusBarHeight, 0, 0)
    }

    private fun getStatusBarHeight(): Int {
        // Looks up the platform dimen by name and falls back to 0 when the resource is not found.
        val resourceId = resources.getIdentifier("status_bar_height", "dimen", "android")
        return if (resourceId > 0) {
            resources.getDimensionPixelSize(resourceId)
        } else 0
    }

    companion object {
        /**
         * Writes the extras that init reads, using the same keys. Pass type 1 to open recordings
         * or 2 to open captures.
         */
        fun startActivity(
            context: Context,
            type: Int,
            sn: String,
            deviceName: String,
            deviceId: String,
            shopName: String,
            shopId: String
        ) {
            val intent = Intent(context, VideoCaptureActivity::class.java)
            intent.putExtra("type", type)
            intent.putExtra("sn", sn)
            intent.putExtra("deviceName", deviceName)
            intent.putExtra("deviceId", deviceId)
            intent.putExtra("shopName", shopName)
            intent.putExtra("shopId", shopId)
            context.startActivity(intent)
        }
    }
}
