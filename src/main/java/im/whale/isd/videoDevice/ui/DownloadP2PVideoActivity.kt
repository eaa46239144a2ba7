/*
 * Lets the user pick a day plus a start and end time on that day. It asks the camera engine for
 * recorded segments in that window, cuts them into pieces of at most 1800 seconds and queues the
 * pieces the user ticks as P2P downloads. Setting both times calls checkAndRequestCameraTime, and
 * the result comes back as a UI event to handleUIEvent, which fills SelectTimeAdapter and raises
 * the bottom sheet. Ticking items drives the confirm button, which passes through a Wi-Fi check
 * before submitDownloadTask runs. startTimestamp, endTimestamp, selectTimeCalendar and
 * isSubmitting are shared across these steps; clear and clearSelection reset them.
 */
package im.whale.isd.videoDevice.ui

import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.graphics.Rect
import android.os.Bundle
import android.os.Message
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.tencent.event.UIEventListener
import com.tellalor.XApp
import com.tellalor.base.utils.ScreenUtils
import com.tellalor.base.utils.TemporaryThreadManager
import com.tellalor.base.utils.ToastUtil
import im.whale.isd.R
import im.whale.isd.common.DataCenter
import im.whale.isd.common.EventConst
import im.whale.isd.common.base.BActivity
import im.whale.isd.common.kotlinext.dp2px
import im.whale.isd.common.utils.AppNetworkUtils
import im.whale.isd.common.utils.DateUtils
import im.whale.isd.common.video.TransferManage
import im.whale.isd.common.video.TransferTask
import im.whale.isd.common.view.LinearLineItemDecoration
import im.whale.isd.common.widget.dialog.CommonDialog
import im.whale.isd.common.widget.dialog.date.DateForHourDialog
import im.whale.isd.databinding.ActivityDownloadP2pVideoBinding
import im.whale.isd.db.Database
import im.whale.isd.task.widget.calendar.WhaleCalendar
import im.whale.isd.task.widget.calendar.WhaleCalendarManager
import im.whale.isd.videoDevice.bean.CameraVideoHistoryList
import im.whale.isd.videoDevice.bean.StreamConfig
import im.whale.isd.videoDevice.engine.CameraEngine
import im.whale.isd.videoDevice.engine.request.CameraVideoHistoryRequest
import im.whale.isd.videoDevice.trace.VideoTrackUtil
import java.io.Serializable
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import org.joda.time.LocalDateTime

/**
 * 点播下载视频
 */
class DownloadP2PVideoActivity : BActivity<ActivityDownloadP2pVideoBinding>(), UIEventListener {

    /**
     * Stream configuration passed in by openActivity. A null value blocks submission in the
     * confirm click handler. submitDownloadTask overwrites its startTime and endTime for each
     * piece it queues.
     */
    private var p2pConfig: StreamConfig? = null
    /**
     * Chosen start of the query window in epoch milliseconds; 0 means no start time has been
     * picked yet.
     */
    private var startTimestamp: Long = 0L
    /**
     * Chosen end of the query window in epoch milliseconds; 0 means unset. It is divided by 1000
     * when sent, because the request takes seconds.
     */
    private var endTimestamp: Long = 0L
    private val dateFormatter = SimpleDateFormat("yyyy-MM-dd")
    /**
     * Holds the selected day. showDateForHourDialog sets its time of day to 00:00:00 before each
     * time picker opens.
     */
    private var selectTimeCalendar = Calendar.getInstance()
    private var cameraSN = ""
    /**
     * Guards the confirm button against re-entry. It is reset when the non-Wi-Fi dialog is
     * dismissed or cancelled, and by clearSelection after a submit.
     */
    private var isSubmitting = false
    private var whaleCalendar: WhaleCalendar? = null
    private var dateForHourDialog: DateForHourDialog? = null
    private var confirmDialog: CommonDialog? = null
    /**
     * Lazy, so the adapter is only built the first time init touches it.
     */
    private val selectTimeAdapter by lazy { SelectTimeAdapter() }
    private var bottomSheetBehavior: BottomSheetBehavior<View>? = null

    override fun init(bundle: Bundle?) {
        // A missing extra leaves this null, and cameraSN then falls back to an empty string.
        p2pConfig = intent.getSerializableExtra("p2p_config") as StreamConfig?
        cameraSN = p2pConfig?.sn ?: ""
        // An optional day to preselect, in epoch milliseconds; 0 (extra absent) keeps the current
        // date in selectTimeCalendar.
        val timestamp = intent.getLongExtra("timestamp", 0L)
        // Pads the title bar by the status bar height so its content sits below the system bar.
        binding.titleBar.setPadding(0, getStatusBarHeight(), 0, 0)
        binding.ivBack.setOnClickListener {
            finish()
        }
        // 标题
        binding.tvCenter.setText(R.string.p2p_video_download_activity_title)
        binding.ivRight.setOnClickListener {
            // Opens the transfer list; the badge on this screen is refreshed again in onResume
            // when the user returns.
            VideoTransferActivity.startActivity(this, false)
        }
        // The date label is first filled with an empty value, then overwritten just below once the
        // calendar is settled.
        binding.tvSelectedDate.text =
            String.format(
                getString(R.string.p2p_video_download_selected_date),
                ""
            )
        binding.tvConfirm.text =
            String.format(getString(R.string.p2p_video_download_confirm_with_num), "0")
        // Only a positive timestamp moves the calendar; otherwise it keeps the instant the field
        // was created.
        if (timestamp > 0L) {
            selectTimeCalendar.time = Date(timestamp)
        }
        // 初始化选择时间展示
        val time = selectTimeCalendar.time
        // Label combines the yyyy-MM-dd date with the weekday, e.g. a chosen day shown as its date
        // followed by its week name.
        val weekDay = "${dateFormatter.format(time)} ${DateUtils.getWeek(time)}"
        binding.tvSelectedDate.text =
            String.format(
                getString(R.string.p2p_video_download_selected_date),
                weekDay
            )
        // The label row and the calendar icon both go through the same check, which warns first if
        // any pieces are ticked.
        binding.tvSelectedDateLayout.setOnClickListener {
            checkAndShowDatePicker()
        }
        binding.ivSelectDate.setOnClickListener {
            checkAndShowDatePicker()
        }

        // 切换开始时间
        binding.tvDownloadStartTimeLayout.setOnClickListener {
            showSelectStartTimeDialog()
        }

        // 选择结束时间
        binding.tvDownloadEndTimeLayout.setOnClickListener {
            showSelectEndTimeDialog()
        }
        binding.tvConfirm.setOnClickListener {
            // 提交确认下载
            if (p2pConfig == null || isSubmitting) {
                return@setOnClickListener
            }
            isSubmitting = true
            // 需要判断是否是在非 WiFi 下，下载要弹出提示
            checkNetworkTypeAndShowConfirmDialog()
        }
        // Toggles the tapped piece, then recounts every ticked piece to update the button text and
        // enable it only when at least one is ticked.
        selectTimeAdapter.setOnItemClickListener { adapter, _, position ->
            val item = adapter.getItem(position) as? SelectTimeRange
            item?.let {
                it.isSelected = !it.isSelected
                adapter.notifyItemChanged(position)
            }
            val selectedCount =
                selectTimeAdapter.data.count { it.isSelected }
            binding.tvConfirm.text =
                String.format(getString(R.string.p2p_video_download_confirm_with_num), selectedCount.toString())
            binding.tvConfirm.isEnabled = selectedCount > 0
        }
        // Toggles the bottom sheet: a shown sheet (collapsed or expanded) is hidden, and a hidden
        // one is collapsed. Dragging or settling states are left alone, and an empty list does
        // nothing.
        binding.llSelected.setOnClickListener {
            val items = selectTimeAdapter.data
            if (items.size == 0) {
                return@setOnClickListener
            }
            if (bottomSheetBehavior?.state == BottomSheetBehavior.STATE_EXPANDED ||
                bottomSheetBehavior?.state == BottomSheetBehavior.STATE_COLLAPSED
            ) {
                bottomSheetBehavior?.state = BottomSheetBehavior.STATE_HIDDEN
                return@setOnClickListener
            }
            if (bottomSheetBehavior?.state == BottomSheetBehavior.STATE_HIDDEN) {
                bottomSheetBehavior?.state = BottomSheetBehavior.STATE_COLLAPSED
            }
        }

        // Gives only the first row a 1dp bottom offset; all rows also get the line decoration
        // added below.
        binding.videoTimeList.addItemDecoration(object : RecyclerView.ItemDecoration() {

            override fun getItemOffsets(
                outRect: Rect,
                view: View,
                parent: RecyclerView,
                state: RecyclerView.State,
            ) {
                super.getItemOffsets(outRect, view, parent, state)
                val childAdapterPosition = parent.getChildAdapterPosition(view)
                if (childAdapterPosition == 0) {
                    outRect.bottom = resources.getDimensionPixelSize(im.whale.isd.videoDevice.R.dimen.dp_1)
                }
            }

        })

        binding.videoTimeList.layoutManager = LinearLayoutManager(this)
        binding.videoTimeList.adapter = selectTimeAdapter
        binding.videoTimeList.addItemDecoration(LinearLineItemDecoration(this))

        // Must run after the adapter is set, because it posts the height calculation that sizes
        // the list layout.
        initBottomSheetBehavior()
    }

    override fun onResume() {
        super.onResume()
        // Refreshes the transfer badge each time the screen becomes visible again.
        updateDownloadVideoNum()
    }

    /**
     * 判断不是在 WiFi 下，提示用户是否继续下载
     */
    private fun checkNetworkTypeAndShowConfirmDialog() {
        // On Wi-Fi the download starts at once; otherwise the user must confirm in the dialog.
        if (AppNetworkUtils.isWifiConnect(this)) {
            submitDownloadTask()
            return
        }
        val dialog = CommonDialog()
        // Any dismissal, including back press or tapping outside, releases the isSubmitting guard
        // so the button works again.
        dialog.setDismissListener(object : CommonDialog.DialogDismissListener {
            override fun onDismiss(dialog: CommonDialog) {
                isSubmitting = false
            }
        })
        dialog.setTitle(
            getString(R.string.p2p_video_download_not_wifi_check_title),
            isCenter = true,
            isBold = true
        )
        dialog.setContent(
            getString(R.string.p2p_video_download_not_wifi_check_content),
            isCenter = true
        )
        dialog.setLeftText(
            getString(R.string.p2p_video_download_not_wifi_action_cancel),
            textColor = Color.parseColor("#A6000000")
        ) {
            isSubmitting = false
            dialog.dismissAllowingStateLoss()
        }
        dialog.setRightText(
            getString(R.string.p2p_video_download_not_wifi_action_download),
            textColor = Color.parseColor("#006BD6"),
        ) {
            // The dialog is dismissed first, so its dismiss listener clears isSubmitting.
            // submitDownloadTask then resets it again through clearSelection.
            dialog.dismissAllowingStateLoss()
            submitDownloadTask()
        }
        dialog.show(supportFragmentManager, "download_confirm_dialog")
    }

    /**
     * 提交下载任务
     */
    private fun submitDownloadTask() {
        // 获取选中的数据
        val selectedItems = selectTimeAdapter.data.filter { it.isSelected }
        // For each ticked piece, the shared p2pConfig is given that piece's start and end in
        // seconds before a TransferTask referencing it is handed to TransferManage.
        for (item in selectedItems) {
            this.p2pConfig?.apply {
                startTime = item.startTime
                endTime = item.endTime
            }
            TransferManage.getInstance().let {
                val info = TransferTask().apply {
                    config = this@DownloadP2PVideoActivity.p2pConfig
                }
                it.downloadP2PVideo(info, null)
            }
            // 进行数据埋点
            p2pConfig?.let { config ->
                VideoTrackUtil.logVideoOperate(
                    3,
                    config, config.startTime, config.endTime)
            }
        }
        // The toast reports how many pieces were ticked, not how many downloads the manager
        // accepted.
        ToastUtil.toastMsg(
            String.format(getString(R.string.p2p_video_download_submit_success), selectedItems.size.toString())
        )
        // After queuing, the list and counters are emptied but the chosen start and end times stay
        // on screen.
        clearSelection()
    }

    /**
     * 清除页面选择的查询条件
     */
    private fun clear() {
        // Unlike clearSelection, this also forgets both chosen times, so a new query needs both
        // picked again.
        startTimestamp = 0L
        endTimestamp = 0L
        binding.tvDownloadStartTime.text = ""
        binding.tvDownloadEndTime.text = ""
        clearSelection()
    }

    /**
     * 清除下载选择的状态
     */
    private fun clearSelection() {
        // Hides the sheet and empties the list, so the pieces shown always match the current
        // query.
        bottomSheetBehavior?.state = BottomSheetBehavior.STATE_HIDDEN
        selectTimeAdapter.setList(listOf())
        binding.tvCanDownloadNum.text = ""
        binding.tvCanDownloadNum.visibility = View.GONE
        binding.tvConfirm.text =
            String.format(getString(R.string.p2p_video_download_confirm_with_num), "0")
        binding.tvConfirm.isEnabled = false
        isSubmitting = false
    }

    private fun initBottomSheetBehavior() {
        // The behavior is created once and reused on later calls.
        if (bottomSheetBehavior === null) {
            bottomSheetBehavior = BottomSheetBehavior.from(binding.videoTimeListScrollView)
        }
        bottomSheetBehavior?.let { behavior ->
            behavior.state = BottomSheetBehavior.STATE_HIDDEN
            binding.clContent.let {
                // Posted so the title bar, bottom bar and content view have been laid out and
                // report real heights.
                it.post {
                    val statusBarHeightResId =
                        resources.getIdentifier("status_bar_height", "dimen", "android")
                    val statusBarHeight = if (statusBarHeightResId > 0) {
                        resources.getDimensionPixelSize(statusBarHeightResId)
                    } else {
                        0
                    }
                    // Remaining screen height for the list, e.g. 2400 real height minus 100 title,
                    // 80 status bar, 160 bottom bar, 600 content and 10dp.
                    val peekHeight = ScreenUtils.getScreenRealHeight(this) -
                            binding.titleBar.height - statusBarHeight - binding.llBottom.height -
                            binding.clContent.height - 10.dp2px
                    binding.videoTimeListLayout.layoutParams.height = peekHeight

                    // Collapsed state shows the list 80dp shorter than its full height, leaving
                    // room to drag it up to expanded.
                    behavior.peekHeight = peekHeight - 80.dp2px
                    behavior.addBottomSheetCallback(object : BottomSheetBehavior.BottomSheetCallback() {
                        override fun onStateChanged(bottomSheet: View, newState: Int) {
                            when (newState) {
                                // The arrow points down while the sheet is shown and up while it
                                // is hidden, matching what a tap on llSelected will do next.
                                BottomSheetBehavior.STATE_COLLAPSED, BottomSheetBehavior.STATE_EXPANDED -> binding.ivSelect.setImageResource(
                                    R.drawable.ic_arrow_down
                                )
                                BottomSheetBehavior.STATE_HIDDEN -> binding.ivSelect.setImageResource(
                                    R.drawable.ic_arrow_up
                                )
                            }
                        }

                        override fun onSlide(bottomSheet: View, slideOffset: Float) {}
                    })
                }
            }
        }
    }

    override fun handleUIEvent(msg: Message?) {
        // A null message is ignored.
        msg ?: return
        when (msg.what) {
            EventConst.EVENT_GET_CAMERA_HISTORY_DOWNLOAD_OK -> {
                dismissLoadingDialog()
                // The payload is the list sent by checkAndRequestCameraTime. A missing or wrongly
                // typed payload becomes null and takes the empty branch.
                val historyList = msg.obj as? List<CameraVideoHistoryList.History>
                if (!historyList.isNullOrEmpty()) {
                    // 将时间段切割为每 30 分钟的时间段，认为下载的 P2P 视频最大时间段为 30 分钟
                    val longList = mutableListOf<SelectTimeRange>()
                    // Segments with start and end in seconds; those shorter than 30 seconds are
                    // dropped before splitting.
                    val validHistoryList = historyList.filter { (it.end_time - it.start_time) >= 30 }
                    validHistoryList.forEach { history ->
                        var startTime = history.start_time
                        val endTime = history.end_time
                        // Cuts each segment into 1800-second pieces. For start 0 and end 4000 this
                        // gives [0,1800] and [1800,3600], then [3600,4000], after which start
                        // jumps to 5400 and the loop ends.
                        while (startTime < endTime) {
                            val item =
                                SelectTimeRange(startTime = startTime)
                            val interval = endTime - startTime
                            // A final remainder shorter than 1800 seconds becomes the last piece,
                            // and pushing start past the end stops the loop.
                            if (interval < 1800) {
                                item.endTime = endTime
                                // 直接结束
                                startTime += 1800
                            } else {
                                item.endTime = startTime + 1800
                                startTime += 1800
                                // 如果剩余的值小于 30 秒，还是不合格证，遇到这种情况，就不要这个值了
                                if ((endTime - startTime) < 30) {
                                    // A tail under 30 seconds is dropped. For end 3615 the start
                                    // reaches 3600, only 15 seconds remain, and the loop ends with
                                    // two pieces.
                                    startTime = endTime
                                }
                            }
                            longList.add(item)
                        }
                    }
                    val size = longList.size
                    // Splitting can still yield nothing, so the list is cleared and the user is
                    // told no range is available.
                    if (size == 0) {
                        ToastUtil.toastMsg(R.string.p2p_video_download_unavailable_time_range)
                        clearSelection()
                        return
                    }
                    binding.tvCanDownloadNum.visibility = if (size > 0) View.VISIBLE else View.GONE
                    selectTimeAdapter.setList(longList)
                    // The badge caps its text at 99+ while the list holds every piece.
                    binding.tvCanDownloadNum.text = if (size > 99) "99+" else size.toString()
                    // The sheet is opened only if hidden, so an already expanded sheet keeps its
                    // state.
                    if (bottomSheetBehavior?.state == BottomSheetBehavior.STATE_HIDDEN) {
                        bottomSheetBehavior?.state = BottomSheetBehavior.STATE_COLLAPSED
                    }
                } else {
                    ToastUtil.toastMsg(R.string.p2p_video_download_unavailable_time_range)
                    // With no history, an open sheet is hidden but the previous list is not
                    // cleared here.
                    if (bottomSheetBehavior?.state == BottomSheetBehavior.STATE_EXPANDED ||
                        bottomSheetBehavior?.state == BottomSheetBehavior.STATE_COLLAPSED
                    ) {
                        bottomSheetBehavior?.state = BottomSheetBehavior.STATE_HIDDEN
                    }
                }
            }
            EventConst.EVENT_GET_CAMERA_HISTORY_DOWNLOAD_FAIL -> {
                // A failure hides the loading dialog and also empties the list and counters.
                dismissLoadingDialog()
                ToastUtil.toastMsg(R.string.p2p_video_download_unavailable_time_range)
                clearSelection()
            }
            // Both transfer events just refresh the badge count from the database.
            EventConst.EVENT_TRANSFER_NUM_UPDATE -> {
                updateDownloadVideoNum()
            }
            EventConst.EVENT_TRANSFER_DOWNLOADING -> {
                updateDownloadVideoNum()
            }
            else -> {
                // Any other event only dismisses the loading dialog.
                dismissLoadingDialog()
            }
        }
    }

    override fun onStart() {
        super.onStart()
        // Registration here is paired with removal in onStop, so events are only delivered while
        // the activity is started.
        XApp.self().eventController.addUIEventListener(
            EventConst.EVENT_GET_CAMERA_HISTORY_DOWNLOAD_OK,
            this
        )
        XApp.self().eventController.addUIEventListener(
            EventConst.EVENT_GET_CAMERA_HISTORY_DOWNLOAD_FAIL,
            this
        )
        XApp.self().eventController.addUIEventListener(
            EventConst.EVENT_TRANSFER_NUM_UPDATE,
            this
        )
        XApp.self().eventController.addUIEventListener(
            EventConst.EVENT_TRANSFER_DOWNLOADING,
            this
        )
    }

    override fun onStop() {
        super.onStop()
        XApp.self().eventController.removeUIEventListener(
            EventConst.EVENT_GET_CAMERA_HISTORY_DOWNLOAD_OK,
            this
        )
        XApp.self().eventController.removeUIEventListener(
            EventConst.EVENT_GET_CAMERA_HISTORY_DOWNLOAD_FAIL,
            this
        )
        XApp.self().eventController.removeUIEventListener(
            EventConst.EVENT_TRANSFER_NUM_UPDATE,
            this
        )
        XApp.self().eventController.removeUIEventListener(
            EventConst.EVENT_TRANSFER_DOWNLOADING,
            this
        )
    }

    /**
     * 更新传输的任务数量
     */
    private fun updateDownloadVideoNum() {
        // The database query runs on a worker thread; the badge views are touched only inside
        // runOnUiThread.
        TemporaryThreadManager.get().start {
            try {
                // Counts transfer rows for the current user and company that match the two fixed
                // int arrays passed to the DAO.
                val downloadingFiles = Database.getInstance().transferDao.getTransferFiles(
                    DataCenter.getInstance().uid, DataCenter.getInstance().companyID, intArrayOf(1, 4), intArrayOf(1, 3)
                )
                runOnUiThread {
                    val size = downloadingFiles.size
                    if (size > 0) {
                        binding.tvTransferNum.visibility = View.VISIBLE
                        // Shows the exact count up to 99 and 99+ above it; zero hides the badge.
                        binding.tvTransferNum.text = if (size > 99) "99+" else size.toString()
                    } else {
                        binding.tvTransferNum.visibility = View.GONE
                        binding.tvTransferNum.text = ""
                    }
                }
            } catch (e: Exception) {
                // A failed query is only printed and the badge keeps its previous value.
                println(e)
            }
        }
    }

    /**
     * 检查时间是否可以请求查询下载的视频是否有可以下载的时间段，并且达到最小的时间
     */
    private fun checkAndRequestCameraTime() {
        // Runs only when both times are set and span at least 30 seconds, e.g. 10:00:00 to
        // 10:00:20 is skipped because 20000 ms is under 30000.
        if (startTimestamp > 0 && (endTimestamp > 0) && ((endTimestamp - startTimestamp) >= 30 * 1000)) {
            // 请求
            showLoadingDialog()
            CameraVideoHistoryRequest().apply {
                camera_sn = cameraSN
                // Milliseconds are turned into whole seconds for the request, matching the
                // second-based times in the history list.
                end_time = endTimestamp / 1000
                start_time = startTimestamp / 1000
            }.let {
                // The engine call returns a result directly here, and on success it is passed on
                // as an event so handleUIEvent fills the list.
                val response: CameraVideoHistoryList? = CameraEngine.getInstance().getCameraVideoDownloadList(it)
                if (response != null) {
                    XApp.sendEvent(EventConst.EVENT_GET_CAMERA_HISTORY_DOWNLOAD_OK, response.list)
                }
            }
        }
    }

    /**
     * Changing the day would drop the ticked pieces, so when any are ticked the user must confirm
     * before the picker opens.
     */
    private fun checkAndShowDatePicker() {
        val selectedItems = selectTimeAdapter.data.count { it.isSelected }
        if (selectedItems > 0) {
            // 还有选择项目，需要提示是否需要切换
            val dialog = CommonDialog()
            dialog.setTitle(
                getString(R.string.p2p_video_download_confirm_change_date_title),
                isCenter = true,
                isBold = true
            )
            dialog.setContent(
                getString(R.string.p2p_video_download_confirm_change_date_content),
                isCenter = true
            )
            dialog.setLeftText(
                getString(im.whale.isd.videoDevice.R.string.cancel),
                textColor = Color.parseColor("#A6000000")
            ) {
                // Cancelling keeps the current day, list and selection unchanged.
                isSubmitting = false
                dialog.dismissAllowingStateLoss()
            }
            dialog.setRightText(
                getString(im.whale.isd.videoDevice.R.string.button_confirm),
                textColor = Color.parseColor("#006BD6")
            ) {
                dialog.dismissAllowingStateLoss()
                // Confirming clears the times and list before the picker opens, so stale pieces
                // never mix with a new day.
                clear()
                showDatePicker()
            }
            dialog.show(supportFragmentManager, "date_confirm_dialog")
        } else {
            showDatePicker()
        }
    }

    private fun showDatePicker() {
        val calendarData =
            LocalDateTime.fromCalendarFields(selectTimeCalendar)
        whaleCalendar = WhaleCalendarManager.showCalendar(
            this,
            "date",
            1, calendarData, null, null,
            LocalDateTime.now(),
            onSelect@{
                // 选择的日期
                it ?: return@onSelect
                // Stores the new day, updates the label and clears both times, since they belonged
                // to the previous day.
                selectTimeCalendar.time = it.toDate()
                var weekDay = "${dateFormatter.format(it.toDate())} ${DateUtils.getWeek(it.toDate())}"
                binding.tvSelectedDate.text =
                    String.format(
                        getString(R.string.p2p_video_download_selected_date),
                        weekDay
                    )
                clear()
                whaleCalendar?.dismiss()
            },
            null,
            {
                // The cancel callback only closes the calendar and keeps every earlier choice.
                whaleCalendar?.dismiss()
            },
            null,
            null
        )
    }

    /**
     * 选择开始时间
     */
    private fun showSelectStartTimeDialog() {
        val title = getString(R.string.p2p_video_download_start_time)
        showDateForHourDialog(title, object : DateForHourDialog.DateSelectListener {
            override fun onSelected(calendar: Calendar) {
                // The dialog is closed before validation, so an invalid pick requires reopening
                // it.
                dateForHourDialog?.dismissAllowingStateLoss()
                // 校验时间
                if (endTimestamp > 0 && (endTimestamp - calendar.timeInMillis) < 30 * 1000) {
                    // 校验失败
                    ToastUtil.toastMsg(R.string.p2p_video_download_time_range_limit_toast)
                    return
                }
                startTimestamp = calendar.timeInMillis
                val hour = calendar.get(Calendar.HOUR_OF_DAY)
                val minute = calendar.get(Calendar.MINUTE)
                val second = calendar.get(Calendar.SECOND)
                binding.tvDownloadStartTime.text =
                    String.format(
                        getString(R.string.p2p_video_download_time_format),
                        if (hour > 9) "$hour" else "0$hour",
                        if (minute > 9) "$minute" else "0$minute",
                        if (second > 9) "$second" else "0$second",
                    )
                // 已经选择了开始时间和切换了结束时间，可以请求时间范围
                checkAndRequestCameraTime()
            }

            override fun onReset() {
                dateForHourDialog?.dismissAllowingStateLoss()
                // Resetting only clears the start; the end and any listed pieces stay as they are.
                startTimestamp = 0
                binding.tvDownloadStartTime.text = ""
            }
        }) { _, _, _ ->
            return@showDateForHourDialog true
        }
    }

    /**
     * 选择结束时间
     */
    private fun showSelectEndTimeDialog() {
        val title = getString(R.string.p2p_video_download_end_time)
        showDateForHourDialog(title, object : DateForHourDialog.DateSelectListener {
            override fun onSelected(calendar: Calendar) {
                dateForHourDialog?.dismissAllowingStateLoss()
                // 校验时间
                if (startTimestamp > 0 && (calendar.timeInMillis - startTimestamp) < 30 * 1000) {
                    ToastUtil.toastMsg(R.string.p2p_video_download_time_range_limit_toast)
                    return
                }
                endTimestamp = calendar.timeInMillis
                val hour = calendar.get(Calendar.HOUR_OF_DAY)
                val minute = calendar.get(Calendar.MINUTE)
                val second = calendar.get(Calendar.SECOND)
                binding.tvDownloadEndTime.text =
                    String.format(
                        getString(R.string.p2p_video_download_time_format),
                        if (hour > 9) "$hour" else "0$hour",
                        if (minute > 9) "$minute" else "0$minute",
                        if (second > 9) "$second" else "0$second",
                        calendar.get(Calendar.SECOND),
                    )
                // 已经选择了开始时间和切换了结束时间，可以请求时间范围
                checkAndRequestCameraTime()
            }

            override fun onReset() {
                dateForHourDialog?.dismissAllowingStateLoss()
                // Resetting clears the end only, so no new query runs until another end is chosen.
                endTimestamp = 0L
                binding.tvDownloadEndTime.text = ""
            }
        }) { _, _, _ ->
            return@showDateForHourDialog true
        }
    }

    private fun showDateForHourDialog(
        title: String,
        callback: DateForHourDialog.DateSelectListener? = null,
        confirmCallback: (Int, Int, Int) -> Boolean,
    ) {
        // One dialog instance is created lazily with its reset option turned off, and is reused
        // for both the start and end pickers.
        if (dateForHourDialog == null) {
            dateForHourDialog = DateForHourDialog().apply {
                arguments = Bundle().apply {
                    putBoolean(DateForHourDialog.KEY_IS_SHOW_RESET, false)
                }
            }
        }
        // Resets the time of day to 00:00:00, so each picker opens at midnight of the selected
        // day.
        selectTimeCalendar.set(Calendar.HOUR_OF_DAY, 0)
        selectTimeCalendar.set(Calendar.MINUTE, 0)
        selectTimeCalendar.set(Calendar.SECOND, 0)
        // The shared calendar is passed in, and the chosen hour, minute and second come back
        // through the callback as a Calendar.
        dateForHourDialog?.showDialog(
            supportFragmentManager,
            type = 3,
            calendar = selectTimeCalendar,
            title = title,
            identifier = "TAG_DAY_HOUR_MINUTE",
            callback = callback,
            confirmCallback = confirmCallback,
        )
    }

    private fun getStatusBarHeight(): Int {
        // Reads the platform status_bar_height dimension by name, and returns 0 when the resource
        // does not exist.
        val identifier = resources.getIdentifier("status_bar_height", "dimen", "android")
        if (identifier > 0) {
            return resources.getDimensionPixelSize(identifier)
        }
        return 0
    }

    companion object {
        @JvmStatic
        fun openActivity(context: Context, p2PConfig: StreamConfig) {
            val intent = Intent(context, DownloadP2PVideoActivity::class.java)
            intent.putExtra("p2p_config", p2PConfig as Serializable)
            context.startActivity(intent)
        }

        @JvmStatic
        fun openActivity(context: Context, p2PConfig: StreamConfig, timestamp: Long) {
            val intent = Intent(context, DownloadP2PVideoActivity::class.java)
            intent.putExtra("p2p_config", p2PConfig as Serializable)
            intent.putExtra("timestamp", timestamp)
            context.startActivity(intent)
        }
    }

    /**
     * One downloadable piece with start and end in epoch seconds. isSelected is changed in place
     * by the item click handler.
     */
    data class SelectTimeRange(
        var startTime: Long = 0L,
        var endTime: Long = 0L,
        var isSelected: Boolean = false,
    )

    /**
     * Shows each piece as a 1-based index, a start–end time range and a ticked or unticked icon.
     */
    private class SelectTimeAdapter :
        BaseQuickAdapter<SelectTimeRange, BaseViewHolder>(R.layout.p2p_video_download_time_list_layout) {

        /**
         * Formats times with the device's default time zone.
         */
        private val timeFormat = SimpleDateFormat("HH:mm:ss")

        override fun convert(holder: BaseViewHolder, item: SelectTimeRange) {
            holder.getView<TextView>(R.id.tv_time_range_index).text =
                (getItemPosition(item) + 1).toString()
            // Stored times are in seconds, so they are multiplied by 1000 before formatting as
            // milliseconds.
            val startTime = timeFormat.format(item.startTime * 1000)
            val endTime = timeFormat.format(item.endTime * 1000)

            holder.getView<TextView>(R.id.tv_time_range_text).text = String.format(
                context.getString(R.string.p2p_video_download_time_list_range_format),
                startTime, endTime
            )
            // The icon is set on both branches, so a recycled row never keeps the previous item's
            // state.
            if (item.isSelected) {
                holder.getView<ImageView>(R.id.iv_select_status)
                    .setImageResource(R.drawable.ic_selected)
            } else {
                holder.getView<ImageView>(R.id.iv_select_status)
                    .setImageResource(R.drawable.ic_unselect)
            }
        }

    }

}
