package im.whale.isd.task.ui.activity

import android.os.Handler
import android.os.Message
import android.view.View
import android.widget.ImageView
import androidx.appcompat.widget.AppCompatEditText
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.tencent.event.UIEventListener
import com.tellalor.base.utils.CommonUtil
import com.tellalor.base.utils.MemoryCache
import com.tellalor.base.utils.ScreenUtils
import com.tellalor.base.utils.ToastUtil
import im.whale.isd.R
import im.whale.isd.common.base.BActivity
import im.whale.isd.common.utils.BarUtils
import im.whale.isd.common.utils.HourMeter
import im.whale.isd.common.utils.XLog
import im.whale.isd.databinding.ActivityTaskEvaluationOnlineInspectionDetailBinding
import im.whale.isd.task.TaskConstant
import im.whale.isd.task.adapter.TaskOnlineInspectionCheckItemListAdapter
import im.whale.isd.task.bean.TaskOnlineInspectionTableBean
import im.whale.isd.task.widget.InputUnqualifiedNumberDialog

class TaskEvaluationOnlineInspectionDetailActivity : BActivity<ActivityTaskEvaluationOnlineInspectionDetailBinding>(),
    View.OnClickListener, UIEventListener, HourMeter.HourMeterListener {

    private var checkItemAdapter: TaskOnlineInspectionCheckItemListAdapter? = null
    private var tabListData: ArrayList<TaskOnlineInspectionTableBean.Group> = ArrayList()
    private var originalTabListData: ArrayList<TaskOnlineInspectionTableBean.Group> = ArrayList()
    private var currentTabPosition = 0

    private var isQualified = false
    private var isUnqualified = false

    // 扣分项-输入不合格扣分数
    private var isInputUnqualified = false
    private var inputUnqualifiedDialog: InputUnqualifiedNumberDialog? = null
    private var hintCount = 0

    // 底部弹窗
    private lateinit var bottomSheetBehavior: BottomSheetBehavior<View>
    // 是否展开底部弹窗
    private var isExpand = false
    // 是否正在录像
    private var isRecording = false
    private var mHandler: Handler? = null

    private val START_ALIVE_PLAY = 1
    private val START_HISTORY_PLAY = 2

    /**
     * 输入不合格分数
     */
    private fun showInputUnqualifiedDialog() {
        // Clears the cached current item score before a new entry starts.
        MemoryCache.getInstance().set("currentItemScore", 0)
        XLog.d("result====" + getItemUnqualifiedScore())
        inputUnqualifiedDialog = InputUnqualifiedNumberDialog()
        inputUnqualifiedDialog?.setContent("", hintCount)
        inputUnqualifiedDialog?.setMListener(object : InputUnqualifiedNumberDialog.OnListener {
            override fun onInputContent(content: String, editText: AppCompatEditText) {
                val inputStr = editText.text.toString()
                if (inputStr != null && "" != content) {
                    if (inputStr.length > 4) {
                        ToastUtil.toastMsg(getString(R.string.task_online_input_correct))
                        return
                    } else {
                        val res: Int = inputStr.toInt()
                        checkItemAdapter?.let {
                            if (tabListData[currentTabPosition].items != null && tabListData[currentTabPosition].items.size > 0) {
                                val item = tabListData[currentTabPosition].items[it.getIndex()]
                                if (item.count > 0) {
                                    // 用户输入分值小于总分值
                                    if (res in 0..(item.count - 1)) {
                                        binding.tvFailed.text = res.toString()
                                        item.score = res
                                    } else if (res >= item.count) {
                                        ToastUtil.toastMsg(getString(R.string.task_online_input_info) + "0-" + (item.count.minus(1)) + "分")
                                        // Returning here leaves the dialog open so the user can
                                        // correct the value. Only the path that reaches the end
                                        // dismisses it.
                                        return
                                    } else {
                                        binding.tvFailed.text = item.count.toString()
                                        item.score = item.count
                                    }
                                }

                                if (item.grade != 2) {
                                    item.grade = 2
                                }

                                // An item that requires uploads counts as completed only when it
                                // has at least one file whose file_type is not task_add_file_item.
                                // Items that need no upload are always complete.
                                item.isCompleted = if (item.isUpload_file()) {
                                    if (item.check_files != null) {
                                        item.check_files.count { img -> img.file_type != "task_add_file_item" } > 0
                                    } else false
                                } else true

                                updateTvUploadImgMust(item)

                                // These flags are set together: an entered score marks the item
                                // unqualified, never qualified.
                                isUnqualified = true
                                isQualified = false
                                isInputUnqualified = true
                                // 手动输入的扣分项
                                binding.ivFailed.visibility = View.GONE
                                // Order matters: refresh the list, then the tab red point (which
                                // reads completion state), then persist, then recompute the score.
                                it.notifyDataSetChanged()
                                updateTabState()
                                saveCache()
                                calculateScore()
                            }
                        }
                    }
                }
                if (null != inputUnqualifiedDialog) {
                    inputUnqualifiedDialog?.dismissAllowingStateLoss()
                }
            }

            override fun onDismiss() {
                checkItemAdapter?.let {
                    if (tabListData[currentTabPosition].items != null && tabListData[currentTabPosition].items.size > 0) {
                        val item = tabListData[currentTabPosition].items[it.getIndex()]
                        updateTvUploadImgMust(item)
                    }
                }
            }
        })

        // The grade is taken from edit_score before the item is changed. It decides below whether
        // the score dialog is shown at all.
        var grade = 0
        checkItemAdapter?.let {
            val item = tabListData[currentTabPosition].items[it.getIndex()]
            if (null != item) {
                grade = item.edit_score
                if (item.grade != 2) {
                    item.grade = 2
                    // The first switch to grade 2 starts the score at 0 until a value is entered.
                    item.score = 0
                    setGradeButtonChecked(item.grade)
                    // isInputUnqualified is read once here and then cleared, so a later call shows
                    // the default failed label and arrow again.
                    if (!isInputUnqualified && grade != 2 && grade != 3) {
                        binding.tvFailed.visibility = View.VISIBLE
                        binding.tvFailed.text = getString(R.string.task_online_inspection_failed)
                        // 未输入时，显示箭头
                        binding.ivFailed.visibility = View.VISIBLE
                    } else {
                        binding.tvFailed.visibility = View.VISIBLE
                        binding.tvFailed.text = item.score.toString()
                        binding.ivFailed.visibility = View.GONE
                    }

                    isInputUnqualified = false

                    item.isCompleted = if (item.isUpload_file()) {
                        if (item.check_files != null) {
                            item.check_files.count { img -> img.file_type != "task_add_file_item" } > 0
                        } else false
                    } else true

                    tabListData[currentTabPosition].items[it.getIndex()] = item
                    it.notifyDataSetChanged()
                    updateTabState()
                    saveCache()
                    calculateScore()
                }
            }
        }
        // Only edit_score 1 or 4 asks for a number. Any other value just marks the item and
        // refreshes the upload hint.
        if (grade == 1 || grade == 4) {
            inputUnqualifiedDialog?.show(supportFragmentManager, "task_total_score")
        } else {
            checkItemAdapter?.let {
                if (tabListData[currentTabPosition].items != null && tabListData[currentTabPosition].items.size > 0) {
                    val item = tabListData[currentTabPosition].items[it.getIndex()]
                    updateTvUploadImgMust(item)
                }
            }
        }
    }

    private fun updateTabState() {
        val selectedTabPosition = binding.tabLayout.selectedTabPosition
        val tabAt = binding.tabLayout.getTabAt(selectedTabPosition)
        val tabCustomView = tabAt?.customView
        val tabRedPoint = if (tabAt != null && tabCustomView != null) {
            tabCustomView.findViewById<ImageView>(R.id.iv_tab_red)
        } else null

        var finishSize = 0
        // Completion is counted on originalTabListData, while the "其他" check below reads
        // tabListData. Both are indexed by the selected tab position, so they must stay aligned.
        if (originalTabListData[selectedTabPosition].items.isNotEmpty()) {
            for (j in 0 until originalTabListData[selectedTabPosition].items.size) {
                if (originalTabListData[selectedTabPosition].items[j].getCompletedStatus()
                ) {
                    finishSize++
                }
            }
        }
        // An empty tab gives 0 == 0 and so hides the red point.
        if (finishSize == originalTabListData[selectedTabPosition].items.size) {
            if (tabRedPoint != null) {
                tabRedPoint.visibility = View.GONE
            }
        } else {
            if (tabRedPoint != null) {
                tabRedPoint.visibility = View.VISIBLE
            }
        }

        // “其他”标签始终不显示红点
        if (tabListData[selectedTabPosition].name == "其他"&&
            tabListData[selectedTabPosition].id == TaskConstant.TASK_ONLINE_INSPECTION_OTHER_ITEM_ID
        ) {

            // Both the name and the id must match for the red point to be forced off.
            if (tabRedPoint != null) {
                tabRedPoint.visibility = View.GONE
            }
        }
    }

    /**
     * 监听
     */
    private fun initHandler() {
        // Bound to the main looper so the fragment's playback state is changed on the UI thread.
        mHandler = object : Handler(mainLooper) {
            override fun handleMessage(msg: Message) {
                super.handleMessage(msg)
                when (msg.what) {
                    START_ALIVE_PLAY -> {
                        getTaskOnlineVideoFragment()?.setStartAlivePlayState()
                    }
                    START_HISTORY_PLAY -> {
                        // obj must be a "start:end:camera" string with at least three parts. The
                        // parse calls pass 0 as the fallback for each time, and the camera part
                        // stays a string.
                        val json = msg.obj as String
                        val arr = json.split(":")
                        val startTime = CommonUtil.parseLong(arr[0], 0)
                        val endTime = CommonUtil.parseLong(arr[1], 0)
                        val cameraPosition = arr[2]
                        XLog.d("startHistoryPlay startTime "+startTime+
                                "  endTime "+endTime+" "+cameraPosition)
                        getTaskOnlineVideoFragment()?.setHistoryPlayState(startTime, endTime, cameraPosition)
                    }
                }
            }
        }
    }

    /**
     * 设置底部弹窗
     */
    private fun initBottomSheetBehavior() {
        // With no navigation bar the bottom area is dp_90. Otherwise it is the bar height plus
        // dp_76.
        val bottomHeight = if (BarUtils.getNavBarHeight(this) == 0) {
            resources.getDimensionPixelSize(R.dimen.dp_90)
        } else {
            BarUtils.getNavBarHeight(this) + resources
                .getDimensionPixelSize(R.dimen.dp_76)
        }
        // Example: a 2400 px screen with an 80 px status bar, no nav bar, dp_90 = 270 and dp_56 =
        // 168 gives 2400 - 80 - 270 - 168 = 1882 px.
        val clMediaHeight = ScreenUtils.getScreenRealHeight(this) - getStatusBarHeight() -
                bottomHeight - resources.getDimensionPixelSize(R.dimen.dp_56)

        binding.clMedia.layoutParams.height = clMediaHeight
        bottomSheetBehavior = BottomSheetBehavior.from(binding.clMedia)
        bottomSheetBehavior.addBottomSheetCallback(object : BottomSheetBehavior.BottomSheetCallback() {
            override fun onStateChanged(bottomSheet: View, newState: Int) {
                when (newState) {
                    BottomSheetBehavior.STATE_EXPANDED -> {
                        isExpand = true
                        binding.ivArrow.setImageResource(R.drawable.ic_camera_vi_arrow_2)
                    }
                    BottomSheetBehavior.STATE_COLLAPSED -> {
                        isExpand = false
                        binding.ivArrow.setImageResource(R.drawable.ic_camera_vi_arrow)
                    }
                }
            }

            override fun onSlide(bottomSheet: View, slideOffset: Float) {

            }
        })
        // Uses the shorter screen side as the video width. A height of 9/16 of it makes the player
        // 16:9, e.g. 1080 gives 607.
        var contentHeight = ScreenUtils.getRealScreenWidth(this)
        if (contentHeight > ScreenUtils.getScreenRealHeight(this)) {
            contentHeight = ScreenUtils.getScreenRealHeight(this)
        }
        val viewHeight = 9 * contentHeight / 16

        // Measured heights are only known after layout, hence post.
        binding.clContent.post {
            val bottomSheetHeight: Int =
                if (ScreenUtils.isScreenOriatationPortrait(this)) {
                    // In portrait the peek height also leaves room for the bottom layout and the
                    // video. In landscape only the content area and nav bar are subtracted.
                    ScreenUtils.getScreenRealHeight(this) - (binding.clContent.measuredHeight +
                            binding.llBottomLayout.measuredHeight + viewHeight) - BarUtils.getNavBarHeight(this)
                } else {
                    ScreenUtils.getScreenRealHeight(this) - binding.clContent.measuredHeight -
                            BarUtils.getNavBarHeight(this)
                }
            bottomSheetBehavior.peekHeight = bottomSheetHeight
        }
    }

    /**
     * 拦截录像触摸事件
     * @param height Int
     * @param isVerticalScreen Boolean
     */
    fun taskOnlineShowRecordMask(height: Int, isVerticalScreen: Boolean) {
        // The masks and the drag and scroll locks apply only in portrait, but isRecording is set
        // in both orientations.
        if (isVerticalScreen) {
            binding.vMask1.visibility = View.VISIBLE
            val layoutParams = binding.vMask2.layoutParams
            layoutParams.height = height
            binding.vMask2.layoutParams = layoutParams
            binding.vMask2.visibility = View.VISIBLE
            binding.vMask3.visibility = View.VISIBLE
            binding.vMask4.visibility = View.VISIBLE
            // The pager and the bottom sheet stay locked until taskOnlineHideRecordMask runs.
            binding.viewPager.setViewPagerScrollEnabled(false)
            bottomSheetBehavior.setDraggable(false)
        }
        isRecording = true
    }

    fun taskOnlineHideRecordMask() {
        // Hiding resets every mask and lock whether or not they were shown.
        binding.vMask1.visibility = View.GONE
        binding.vMask2.visibility = View.GONE
        binding.vMask3.visibility = View.GONE
        binding.vMask4.visibility = View.GONE
        binding.viewPager.setViewPagerScrollEnabled(true)
        bottomSheetBehavior.setDraggable(true)

        isRecording = false
    }
}
