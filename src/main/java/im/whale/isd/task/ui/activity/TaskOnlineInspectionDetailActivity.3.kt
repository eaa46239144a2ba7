package im.whale.isd.task.ui.activity

import android.content.Intent
import android.view.View
import androidx.activity.result.ActivityResultLauncher
import androidx.fragment.app.Fragment
import com.chad.library.adapter.base.BaseQuickAdapter
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.tencent.event.UIEventListener
import com.tellalor.base.utils.MemoryCache
import im.whale.isd.common.base.BActivity
import im.whale.isd.common.track.AnalyticsHelper
import im.whale.isd.common.ui.activity.ImgBrowserActivity
import im.whale.isd.common.utils.HourMeter
import im.whale.isd.common.utils.XLog
import im.whale.isd.databinding.ActivityTaskOnlineInspectionDetailBinding
import im.whale.isd.permissions.BizPermEnum
import im.whale.isd.task.adapter.TaskOnlineInspectionCheckItemListAdapter
import im.whale.isd.task.bean.TaskOnlineInspectionTableBean
import im.whale.isd.videoShop.bean.VideoDeviceBean

class TaskOnlineInspectionDetailActivity : BActivity<ActivityTaskOnlineInspectionDetailBinding>(),
    View.OnClickListener, UIEventListener, HourMeter.HourMeterListener {

    private var bottomSheetBehavior: BottomSheetBehavior<*>? = null
    private var checkItemAdapter: TaskOnlineInspectionCheckItemListAdapter? = null
    /**
     * Index into tabListData.
     */
    private var currentTabPosition = 0
    /**
     * Index of the shown viewPager page, kept in step with fragments.
     */
    private var currentVideoPosition = 0

    private var isConfirm = false
    private var isInputUnqualified = false
    private var selectedItem: TaskOnlineInspectionTableBean.Item? = null

    private lateinit var taskId: String

    private var standardImgs: ArrayList<String>? = null

    private lateinit var fragments: ArrayList<Fragment>
    private lateinit var deviceList: ArrayList<VideoDeviceBean>
    private lateinit var tabListData: ArrayList<TaskOnlineInspectionTableBean.Group>

    private lateinit var startActivity: ActivityResultLauncher<Intent>

    // 检查项列表点击：切换选中项并显示其内容
    private fun onCheckItemClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
        // The property is copied to a local so the null check holds for the rest of the method.
        // Clicking the already selected row does nothing.
        val checkItemAdapter = this.checkItemAdapter
        if (checkItemAdapter != null && checkItemAdapter.index != position) {
            checkItemAdapter.index = position
            checkItemAdapter.notifyDataSetChanged()
            // position must lie inside the adapter's data.
            setCheckItemContent(checkItemAdapter.data[position])
        }
    }

    override fun onStop() {
        super.onStop()

        // taskId is lateinit, so it must be assigned before onStop first runs. An empty id skips
        // tracking.
        if (taskId.isNotEmpty()) {
            val map = HashMap<String, Any>()
            val endTime = System.currentTimeMillis()
            val time = endTime - actStartTime
            var seconds = 0
            // Rounds the stay up to whole seconds. 100 ms or less gives 0, 101..999 ms gives 1,
            // and 1001 ms gives 2.
            if (time in 101..999) {
                seconds = 1
            } else if (time >= 1000) {
                seconds = Math.ceil(time / 1000.0).toInt()
            }

            // The id carries the "on_line_inspection_" prefix ahead of taskId.
            map["task_id"] = "on_line_inspection_$taskId"
            map["duration"] = seconds

            XLog.d("OnLineInspection=seconds=$seconds")
            XLog.d("OnLineInspection=taskId=$taskId")

            AnalyticsHelper.trackEvent("OnLineInspection", map)
        }


    }

    private fun initListener() {
        binding.tvCommit.setOnClickListener(this)
        binding.llDeviceToggle.setOnClickListener(this)
        binding.tvRemark.setOnClickListener(this)
        binding.llQualified.setOnClickListener(this)
        binding.llFailed.setOnClickListener(this)
        binding.llNotApplicable.setOnClickListener(this)
        binding.tvItemStandardImg.setOnClickListener(this)
        binding.ivPre.setOnClickListener(this)
        binding.ivNext.setOnClickListener(this)
        binding.llTaskBottom.setOnClickListener(this)
        binding.llTaskOnlineTop.setOnClickListener(this)
        binding.tvGiveUp.setOnClickListener(this)
        binding.includeEmpty.llEmpty.setOnClickListener(this)
        binding.linearLayoutAdd.setOnClickListener(this)
        binding.tvScreenshot.setOnClickListener(this)
        binding.tvRecorded.setOnClickListener(this)
        binding.ivFilter.setOnClickListener(this)
        // The record area shows when checkOrPermissions passes for the two permissions. Each
        // button then shows only if its own permission is granted.
        if (getBizPermission().checkOrPermissions(
                BizPermEnum.VIActionScreenshots,
                BizPermEnum.VIActionRecording
            )
        ) {

            binding.clRecord.visibility = View.VISIBLE
            // 截屏/录屏权限
            binding.tvScreenshot.visibility =
                if (getBizPermission().checkPermission(BizPermEnum.VIActionScreenshots)) {
                    View.VISIBLE
                } else {
                    View.GONE
                }
            binding.tvRecorded.visibility =
                if (getBizPermission().checkPermission(BizPermEnum.VIActionRecording)) {
                    View.VISIBLE
                } else {
                    View.GONE
                }

        } else {
            binding.clRecord.visibility = View.GONE
        }
    }

    override fun onClick(v: View) {
        when (v.id) {
            binding.tvScreenshot.id -> {
                getTaskOnlineVideoFragment()?.let {
                    it.setTakePhotoType(0)
                    it.screenShot()
                }
            }

            binding.tvRecorded.id -> {
                //点击录屏按钮收起底部面板
                getTaskOnlineVideoFragment()?.let {
                    it.setRecordVideoType(0)
                    MemoryCache.getInstance().set("onCurrentVideoState", 0)
                    it.startVideoRecord(600)
                }
                // Recording collapses the bottom sheet even when no video fragment is found.
                bottomSheetBehavior?.let {
                    it.state = BottomSheetBehavior.STATE_COLLAPSED
                }
            }

            binding.ivFilter.id -> showCommonListDialog()

            binding.linearLayoutAdd.id -> {
                addCheckItem()
            }

            binding.llTaskBottom.id -> {
                binding.llTaskOnlineTop.visibility = View.VISIBLE
                binding.llDeviceInfo.visibility = View.GONE
                binding.llTaskBottom.visibility = View.GONE
            }

            binding.llTaskOnlineTop.id -> {
                binding.llTaskOnlineTop.visibility = View.GONE
                binding.llDeviceInfo.visibility = View.VISIBLE
                binding.llTaskBottom.visibility = View.VISIBLE
            }

            binding.tvCommit.id -> {
                commitTaskOnlineInspectionDetail()
            }

            binding.tvItemStandardImg.id -> {
                ImgBrowserActivity.startActivity(
                    this@TaskOnlineInspectionDetailActivity,
                    ImgBrowserActivity.imgUrlsToCaptureBeans(standardImgs),
                    0,
                    false
                )
            }

            binding.ivPre.id -> { // 上一个设备
                // Only moves back while not already on the first page.
                if (currentVideoPosition > 0) {
                    currentVideoPosition--
                    binding.viewPager.currentItem = currentVideoPosition
                }
            }
            binding.ivNext.id -> { // 下一个设备
                // This keeps currentVideoPosition within 0..fragments.size-1. With no fragments,
                // size-1 is -1 and the position never moves.
                if (currentVideoPosition < fragments.size - 1) {
                    currentVideoPosition++
                    binding.viewPager.currentItem = currentVideoPosition
                }
            }

            binding.llDeviceToggle.id -> { // 切换设备
                when {
                    !isFastClick() -> {
                        if (deviceList.isNotEmpty()) {
                            MemoryCache.getInstance()
                                .set("task_online_inspection_device_list_data", deviceList)
                        }
                        // The device picker only opens when there are devices. The list goes
                        // through MemoryCache, and only the position travels as an extra.
                        if (deviceList.size > 0) {
                            MemoryCache.getInstance().set(
                                "task_online_inspection_device_list_data",
                                deviceList
                            )
                            startActivity.launch(
                                Intent(
                                    this,
                                    TaskOnlineInspectionDeviceActivity::class.java
                                ).apply {
                                    // The picker receives the current page index.
                                    putExtra("position", currentVideoPosition)
                                    putExtra("selectState", 0)
                                }
                            )
                        }
                    }
                }
            }

            binding.tvRemark.id -> { // 备注
                showRemark(binding.tvRemark.text.toString())
            }

            binding.tvGiveUp.id -> giveUpEvaluation() // 放弃评价

            // Qualified clears isInputUnqualified. Only score_type 1 or 2 opens a dialog; any
            // other type does nothing.
            binding.llQualified.id -> { // 选发合格
                isInputUnqualified = false
                if (selectedItem?.score_type == 1) { // 直接输入合格数量
                    showInputNumberDialog()
                } else if (selectedItem?.score_type == 2) { // 直接输入扣分项
                    showDeductionOfPointsDialog()
                }
            }

            // Failed clears isConfirm. Only score_type 1 or 2 opens a dialog.
            binding.llFailed.id -> { // 选发不合格
                isConfirm = false
                if (selectedItem?.score_type == 1) { // 直接输入不合格数量
                    showInputUnqualifiedDialog()
                } else if (selectedItem?.score_type == 2) { // 直接输入扣分项
                    showDeductionOfPointsUnqualifiedDialog()
                }
            }

            // Not applicable clears both input flags and all four cached item scores.
            binding.llNotApplicable.id -> { // 选发不适用
                isInputUnqualified = false
                isConfirm = false
                MemoryCache.getInstance().set("currentItemUnqualifiedScore", 0)
                MemoryCache.getInstance().set("currentItemScore", 0)
                MemoryCache.getInstance().set(
                    "currentItemDeductionOfPointsUnqualifiedScore",
                    0
                )
                MemoryCache.getInstance().set("currentItemDeductionOfPointsScore", 0)
                checkItemAdapter?.let {

                    // Both indexes must be in range: currentTabPosition for tabListData, and the
                    // adapter's index for that group's items.
                    val currentTabIndex = this.tabListData[currentTabPosition]
                    val inspectItem = currentTabIndex.items[it.index]

                    // This return leaves onClick entirely. The four cached scores above have
                    // already been zeroed by then.
                    if (inspectItem.grade == 3) return

                    inspectItem.grade = 3
                    inspectItem.score = 0

                    // 选择不适用后，按是否需上传文件判断item是否已完成
                    setGradeButtonChecked(inspectItem.grade)
                    // Only files whose type is not "task_add_file_item" count toward completion. A
                    // null file list counts as 0, which leaves the item incomplete.
                    if (inspectItem.isUpload_file) {
                        inspectItem.isCompleted = (inspectItem.check_files?.count {
                            it.file_type != "task_add_file_item"
                        } ?: 0) > 0
                    } else {
                        inspectItem.isCompleted = true
                    }
                    this.tabListData[currentTabPosition].items[it.index] = inspectItem
                    it.notifyDataSetChanged()
                    // Runs after isCompleted is set, so the tab state, cache and score all see the
                    // new grade.
                    updateTabState()
                    saveCache()
                    calculateScore()
                    updateTvUploadImgMust(inspectItem)
                }
            }
        }
    }

    /**
     * Returns false for a null item or an unrecognised edit_score. With count = -5: case 2 accepts
     * qualified 0 and unqualified -5 only; case 1 accepts qualified -4..0 and unqualified -5..-1;
     * case 3 accepts qualified -4..0 and unqualified -5 only; case 4 accepts qualified 0 and
     * unqualified -5..-1.
     */
    private fun checkScore(item: TaskOnlineInspectionTableBean.Item?, score: Int, isQualified: Boolean): Boolean {
        if (item == null) return false
        return when (item.edit_score) {
            2 -> {
                if (isQualified) {
                    score == 0
                } else {
                    score == item.count
                }
            }

            1 -> {
                if (isQualified) {
                    // The range is count+1 through 0. With count 0 or above it is empty, so no
                    // score passes.
                    item.count + 1 <= score && score < 1
                } else {
                    item.count <= score && score < 0
                }
            }

            3 -> {
                if (isQualified) {
                    item.count + 1 <= score && score < 1
                } else {
                    item.count == score
                }
            }

            4 -> {
                if (isQualified) {
                    score == 0
                } else {
                    item.count <= score && score < 0
                }
            }

            else -> {
                false
            }
        }
    }


}
