package im.whale.isd.task.ui.activity

import android.content.Intent
import android.view.View
import androidx.activity.result.ActivityResultLauncher
import androidx.fragment.app.Fragment

import com.chad.library.adapter.base.BaseQuickAdapter
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.tencent.event.UIEventListener
import com.tellalor.XApp
import com.tellalor.base.utils.MemoryCache
import im.whale.isd.common.base.BActivity
import im.whale.isd.common.ui.activity.ImgBrowserActivity
import im.whale.isd.common.utils.HourMeter
import im.whale.isd.common.widget.dialog.CommonListDialog
import im.whale.isd.databinding.ActivityTaskEvaluationOnlineInspectionDetailBinding
import im.whale.isd.permissions.BizPermEnum
import im.whale.isd.task.TaskConstant
import im.whale.isd.task.adapter.TaskOnlineInspectionCheckItemListAdapter
import im.whale.isd.task.bean.TaskEvaluationTableBean
import im.whale.isd.task.bean.TaskEvaluationTableWithScoreBean
import im.whale.isd.task.bean.TaskOnlineInspectionTableBean
import im.whale.isd.task.bean.TaskTableProgressRecord
import im.whale.isd.task.ui.fragment.TaskEvaluationOnlineInspectionDetailVideoFragment
import im.whale.isd.task.widget.TaskCheckTablesActivity
import im.whale.isd.videoShop.bean.VideoDeviceBean
import java.util.ArrayList

class TaskEvaluationOnlineInspectionDetailActivity : BActivity<ActivityTaskEvaluationOnlineInspectionDetailBinding>(),
    View.OnClickListener, UIEventListener, HourMeter.HourMeterListener {


    companion object {

        /**
         * Uses checkItemAdapter rather than the adapter passed in. Tapping the already-selected
         * row returns early, so its content is not reloaded.
         */
        private fun TaskEvaluationOnlineInspectionDetailActivity.onCheckItemClick(
            adapter: BaseQuickAdapter<*, *>,
            view: View, position: Int,
        ) {
            val adapter = this.checkItemAdapter ?: return
            if (adapter.index == position) return

            // Set the index before notifyDataSetChanged so the redraw highlights the new row.
            adapter.index = position
            adapter.notifyDataSetChanged()

            val bean = adapter.data[position]
            setCheckItemContent(bean)
        }
    }

    private lateinit var tabListData: ArrayList<TaskOnlineInspectionTableBean.Group>
    private lateinit var originalTabListData : ArrayList<TaskOnlineInspectionTableBean.Group>
    var currentFilterPosition = 0
    var commonListDialog: CommonListDialog? = null
    var tableId: Long = 0
    var shopId: String? = null
    private var shopName: String? = null
    private lateinit var tables: ArrayList<TaskEvaluationTableBean>
    private val tableProgressRecords: HashMap<Long, TaskTableProgressRecord> = HashMap()

    private var isConfirm = false //确认按钮是否点击
    private var isInputUnqualified = false //输入不合格按钮是否点击

    private var currentTabPosition = 0
    private var selectedItem: TaskOnlineInspectionTableBean.Item? = null  //选中项

    private var checkItemAdapter: TaskOnlineInspectionCheckItemListAdapter? = null

    private val REQUEST_CODE_SWITCH_TABLE = 0x010021

    private lateinit var bottomSheetBehavior: BottomSheetBehavior<View>
    private val fragments = ArrayList<Fragment>()
    private val deviceList = ArrayList<VideoDeviceBean>()
    private var currentVideoPosition = 0
    private var standardImgs: ArrayList<String>? = null

    private lateinit var startActivity: ActivityResultLauncher<Intent>


    private fun initListener() {
        binding.apply {
            tvCommit.setOnClickListener(this@TaskEvaluationOnlineInspectionDetailActivity)
            llDeviceToggle.setOnClickListener(this@TaskEvaluationOnlineInspectionDetailActivity)
            tvRemark.setOnClickListener(this@TaskEvaluationOnlineInspectionDetailActivity)
            llQualified.setOnClickListener(this@TaskEvaluationOnlineInspectionDetailActivity)
            llFailed.setOnClickListener(this@TaskEvaluationOnlineInspectionDetailActivity)
            llNotApplicable.setOnClickListener(this@TaskEvaluationOnlineInspectionDetailActivity)
            tvItemStandardImg.setOnClickListener(this@TaskEvaluationOnlineInspectionDetailActivity)
            ivPre.setOnClickListener(this@TaskEvaluationOnlineInspectionDetailActivity)
            ivNext.setOnClickListener(this@TaskEvaluationOnlineInspectionDetailActivity)
            ivClose.setOnClickListener(this@TaskEvaluationOnlineInspectionDetailActivity)
            tvTitle.setOnClickListener(this@TaskEvaluationOnlineInspectionDetailActivity)
            tvSwitch.setOnClickListener(this@TaskEvaluationOnlineInspectionDetailActivity)
            includeEmpty.apply {
                llEmpty.setOnClickListener(this@TaskEvaluationOnlineInspectionDetailActivity)
            }
            linearLayoutAdd.setOnClickListener(this@TaskEvaluationOnlineInspectionDetailActivity)
            tvScreenshot.setOnClickListener(this@TaskEvaluationOnlineInspectionDetailActivity)
            tvRecorded.setOnClickListener(this@TaskEvaluationOnlineInspectionDetailActivity)

            // The record bar shows when either permission is held. Each button inside it then
            // checks its own permission, so one can be hidden while the bar stays visible.
            if (bizPermission.checkOrPermissions(
                    BizPermEnum.VIActionScreenshots,
                    BizPermEnum.VIActionRecording
                )
            ) {
                clRecord.visibility = View.VISIBLE
                tvScreenshot.visibility =
                    if (bizPermission.checkPermission(BizPermEnum.VIActionScreenshots)) View.VISIBLE else View.GONE
                tvRecorded.visibility =
                    if (bizPermission.checkPermission(BizPermEnum.VIActionRecording)) View.VISIBLE else View.GONE
            } else {
                //隐藏，按钮有权限且模块有权限才显现
                clRecord.visibility = View.GONE
            }

            ivFilter.setOnClickListener(this@TaskEvaluationOnlineInspectionDetailActivity)
        }
        // These events are delivered to this activity through onUIEvent while it stays registered.
        XApp.self().eventController.addUIEventListener(
            15405,
            this
        )
        XApp.self().eventController.addUIEventListener(
            15413,
            this
        )
        XApp.self().eventController.addUIEventListener(
            15519,
            this
        )
        XApp.self().eventController.addUIEventListener(
            15415,
            this
        )
    }

    override fun onClick(v: View) {
        when (v.id) {
            binding.tvCommit.id -> {
                commitTaskOnlineInspectionDetail()
            }

            binding.tvItemStandardImg.id -> { //查看示例
                ImgBrowserActivity.startActivity(
                    this,
                    ImgBrowserActivity.imgUrlsToCaptureBeans(standardImgs),
                    0,
                    false
                )
            }

            binding.ivPre.id -> {
                // Stops at the first video page. ivNext below stops at fragments.size - 1, so the
                // pager index never leaves range.
                if (currentVideoPosition > 0) {
                    currentVideoPosition--
                    binding.viewPager.currentItem = currentVideoPosition
                }
            }

            binding.ivNext.id -> {
                if (currentVideoPosition < fragments.size - 1) {
                    currentVideoPosition++
                    binding.viewPager.currentItem = currentVideoPosition
                }
            }

            binding.llDeviceToggle.id -> {//切换
                // Does nothing when there are no devices. The device screen gets the current page
                // and selectState 0.
                if (!isFastClick()
                    && deviceList.size > 0) {
                    startActivity.launch(
                        Intent(
                            this,
                            TaskOnlineInspectionDeviceActivity::class.java
                        ).apply { putExtra("position", currentVideoPosition) }.apply {
                            putExtra("selectState", 0)
                        }
                    )
                }
            }

            binding.tvRemark.id -> { //备注
                showRemark(binding.tvRemark.text.toString())
            }

            binding.ivClose.id -> {
                giveUpEvaluation()
            }

            binding.llQualified.id -> {//合格
                // Choosing qualified clears the unqualified flag. Only score_type 1 and 2 open a
                // dialog; any other type does nothing.
                isInputUnqualified = false
                when (selectedItem?.score_type) {
                    1 -> showInputNumberDialog()
                    2 -> showDeductionOfPointsDialog()
                }
            }

            binding.llFailed.id -> {//不合格
                // Choosing failed clears the confirm flag, the mirror of the qualified branch.
                isConfirm = false
                when (selectedItem?.score_type) {
                    1 -> showInputUnqualifiedDialog()
                    2 -> showDeductionOfPointsUnqualifiedDialog()
                }
            }

            binding.llNotApplicable.id -> {//不适用
                isInputUnqualified = false
                isConfirm = false
                // Not applicable clears both cached scores before the item is changed.
                MemoryCache.getInstance().set("currentItemUnqualifiedScore", 0)
                MemoryCache.getInstance().set("currentItemScore", 0)
                checkItemAdapter?.apply {
                    val tb =
                        tabListData[currentTabPosition].items[index]
                    // apply is inline, so this return leaves onClick itself. Pressing it again on
                    // an item already at grade 3 changes nothing.
                    if (tb.grade == 3) return
                    tb.grade = 3
                    tb.score = 0
                    setGradeButtonChecked(tb.grade)
                    // When files are required, the item only counts as completed if at least one
                    // real file exists. With check_files null or only the "add" placeholder, it
                    // stays incomplete.
                    if (tb.isUpload_file) {
                        // 只统计非"添加"占位项的文件
                        tb.isCompleted = tb.check_files != null &&
                                tb.check_files.count { it.file_type != "task_add_file_item" } > 0
                    } else {
                        tb.isCompleted = true
                    }
                    tabListData[currentTabPosition].items[index] = tb
                    notifyDataSetChanged()
                    // Tab state is refreshed before saving the cache and recalculating the score,
                    // so both see the new grade and completion.
                    updateTabState()
                    saveCache()
                    calculateScore()
                    updateTvUploadImgMust(tb)
                }
            }

            binding.tvTitle.id -> {
                showTablePopup()
            }

            binding.tvSwitch.id -> {
                val list = ArrayList<TaskEvaluationTableWithScoreBean>().also {
                    tables.forEach { item ->
                        it.add(TaskEvaluationTableWithScoreBean().also { aItem ->
                            aItem.tableId = item.tableId
                            aItem.tableName = item.tableName
                            aItem.recordId = item.recordId
                            // Tables with no progress record keep the bean's default counts.
                            tableProgressRecords[aItem.tableId]?.let { tableProgressRecord ->
                                aItem.totalItemNum = tableProgressRecord.totalCnt
                                aItem.finishedItemNum = tableProgressRecord.finishCnt
                            }

                        })
                    }
                }
                // 默认筛选选中全部
                currentFilterPosition = 0
                // The filter is reset to "all" and applied before saveCache and the table switch,
                // so the saved and passed state is unfiltered.
                commonListDialog?.setIndex(0)
                filterType(currentFilterPosition)
                saveCache()
                TaskCheckTablesActivity.startActivityForOnline(
                    this,
                    tableId,
                    list,
                    REQUEST_CODE_SWITCH_TABLE,
                    shopId,
                    shopName
                )
            }

            binding.linearLayoutAdd.id -> { //添加
                addCheckItem()
            }

            binding.ivFilter.id -> {
                showCommonListDialog()
            }

            binding.tvScreenshot.id -> {//截图
                currentFragment()?.screenShotLocal()
            }

            binding.tvRecorded.id -> {//录制
                currentFragment()?.apply {
                    MemoryCache.getInstance().set("onCurrentVideoState", 0)
                    // Sets onCurrentVideoState to 0 before starting. The bottom sheet collapses
                    // even when no video fragment is present.
                    startVideoRecord(600)
                }
                bottomSheetBehavior.state = BottomSheetBehavior.STATE_COLLAPSED
            }
        }

    }

    private fun currentFragment(): TaskEvaluationOnlineInspectionDetailVideoFragment? {
        // Returns null when the position is out of range or the page is not a video fragment.
        return fragments.getOrNull(currentVideoPosition) as? TaskEvaluationOnlineInspectionDetailVideoFragment
    }

    private fun addCheckItem() {
        checkItemAdapter?.apply {
            var size = 1
            // The next number comes from the last original item's name after its first two
            // characters. For example, "其他5" gives 5, so the new item is "其他6"; an empty tab gives
            // "其他1". A suffix that is not numeric makes toInt throw.
            if (originalTabListData[currentTabPosition].items.size > 0) {
                originalTabListData[currentTabPosition].items?.last()?.name?.substring(2)
                    ?.toInt()?.let { size = it + 1 }
            }

            // Items can only be added to the tab named "其他" whose id matches the configured id.
            // Any other tab does nothing.
            if (tabListData[currentTabPosition].name == "其他") {
                val id = tabListData[currentTabPosition].id
                if (TaskConstant.TASK_ONLINE_INSPECTION_OTHER_ITEM_ID != null &&
                    id == TaskConstant.TASK_ONLINE_INSPECTION_OTHER_ITEM_ID
                ) {
                    binding.llItemEmpty.visibility = View.GONE
                    binding.scrollView.visibility = View.VISIBLE
                    val item = TaskOnlineInspectionTableBean().Item().apply {
                        // id -1 marks an item created here, starting ungraded with grade 2 and
                        // score 0.
                        this.id = -1
                        score = 0
                        grade = 2
                        comments = ""
                        isCompleted = false
                        upload_file_ng = 0
                        name = "其他" + size
                    }
                    val items = ArrayList<TaskOnlineInspectionTableBean.Item>()
                    items.add(item)
                    // The item is added to both the displayed list and the original list so a
                    // later filter reset keeps it.
                    tabListData.getOrNull(currentTabPosition)?.items?.addAll(items)
                    originalTabListData.getOrNull(currentTabPosition)?.items?.addAll(items)
                    checkItemAdapter?.setList(tabListData[currentTabPosition].items)
                    // After adding, the content pane shows the tab's first item, not the new one.
                    setCheckItemContent(tabListData[currentTabPosition].items[0])
                    notifyDataSetChanged()
                    updateTabState()
                    calculateScore()
                    saveCache()
                }
            }


        }

    }
}
