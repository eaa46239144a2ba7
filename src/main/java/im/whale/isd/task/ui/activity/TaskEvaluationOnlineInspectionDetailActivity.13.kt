package im.whale.isd.task.ui.activity

import android.animation.ObjectAnimator
import android.app.Activity
import android.graphics.Color
import android.view.View
import androidx.activity.result.ActivityResult
import com.tencent.event.UIEventListener
import com.tellalor.base.utils.ScreenUtils
import im.whale.isd.R
import im.whale.isd.common.base.BActivity
import im.whale.isd.common.utils.BarUtils
import im.whale.isd.common.utils.HourMeter
import im.whale.isd.common.widget.dialog.CommonDialog
import im.whale.isd.databinding.ActivityTaskEvaluationOnlineInspectionDetailBinding
import im.whale.isd.task.TaskConstant
import im.whale.isd.task.adapter.TaskOnlineInspectionCheckItemListAdapter
import im.whale.isd.task.bean.DeviceImgUpload
import im.whale.isd.task.bean.TaskEvaluationTableBean
import im.whale.isd.task.bean.TaskOnlineInspectionTableBean
import im.whale.isd.task.bean.TaskTableProgressRecord
import im.whale.isd.task.data.TaskRecordRepository
import im.whale.isd.task.widget.TaskEvaluationTablePopupWindows
import im.whale.isd.videoShop.bean.VideoDeviceBean

class TaskEvaluationOnlineInspectionDetailActivity :
    BActivity<ActivityTaskEvaluationOnlineInspectionDetailBinding>(),
    View.OnClickListener,
    HourMeter.HourMeterListener,
    UIEventListener {

    companion object {
        /**
         * Kept in the companion object, so this flag is shared by every instance of this screen,
         * not held per instance. Every image update path sets it back to false.
         */
        private var isUploadLoadingImg = false
    }

    private var currentVideoPosition: Int = 0
    private var currentRecordId: Int = -1
    private val deviceList = arrayListOf<VideoDeviceBean>()
    private var currentTabPosition: Int = 0
    private var checkItemAdapter: TaskOnlineInspectionCheckItemListAdapter? = null
    var tableId: Long = 0L//当前表格的ID
    private var tableName: String? = null
    private var originalTabListData: ArrayList<TaskOnlineInspectionTableBean.Group> = arrayListOf()
    private var tables = ArrayList<TaskEvaluationTableBean>()
    var onlineLocalTableBean: TaskOnlineInspectionTableBean? = null
    private var tablePopup: TaskEvaluationTablePopupWindows? = null
    private var tableShow = false
    private var recordingDialog: CommonDialog? = null
    private var isRecording = false
    private val tableProgressRecords = mutableMapOf<Long, TaskTableProgressRecord>()

    /**
     * 将图片添加到当前Tab中当前检查项的文件列表并刷新
     * @param deviceImg 要添加的图片
     */
    private fun updateAdapterItemImage(deviceImg: TaskOnlineInspectionTableBean.DeviceImg) {
        checkItemAdapter?.let { checkAdapter ->
            // 要新增到列表的图片列表
            val list = arrayListOf<TaskOnlineInspectionTableBean.DeviceImg>()
            list.add(deviceImg)
            (onlineLocalTableBean?.groups as? ArrayList<TaskOnlineInspectionTableBean.Group>)?.let {
                val list1 = it.getOrNull(currentTabPosition)?.items?.getOrNull(checkAdapter.index)?.check_files
                    ?: arrayListOf()
                list1.addAll(list)
                it.getOrNull(currentTabPosition)?.items?.getOrNull(checkAdapter.index)?.check_files = list1

                // 构建新的图片列表：已上传的图片 + 正在上传的图片 + 添加按钮
                val newImageList = arrayListOf<TaskOnlineInspectionTableBean.DeviceImg>()
                // The order is fixed: uploaded files first, then in-progress uploads, then the add
                // button last.
                newImageList.addAll(list1)          // 已上传的图片
                newImageList.addAll(getCheckItemImgAdapter().uploadList)  // 正在上传的图片

                // 如果图片数量少于10张，添加添加按钮
                if (newImageList.size < 10) {
                    newImageList.add(getCheckItemImgAdapter().addViewItem)
                }

                // 使用setList替换整个列表
                getCheckItemImgAdapter().setList(newImageList)

                // 统计图片类型的文件数（不包括视频）
                val fileCount = list1.count { file -> file.file_type == "image" }

                // 只有当upload_file = true、文件栏有文件且grade不为0时才算已完成，故isCompleted = true
                if (it[currentTabPosition].items[checkAdapter.index].isUpload_file && it[currentTabPosition].items[checkAdapter.index].check_files.size > 0 && it[currentTabPosition].items[checkAdapter.index].grade != 0) {
                     it[currentTabPosition].items[checkAdapter.index].isCompleted = true
                }
                // 其他项特殊逻辑：标记为已完成，upload_file_ng = 2
                if(it[currentTabPosition].items[checkAdapter.index].name.startsWith("其他") && it[currentTabPosition].items[checkAdapter.index].id == TaskConstant.TASK_ONLINE_INSPECTION_OTHER_ITEM_ID){
                     it[currentTabPosition].items[checkAdapter.index].isCompleted = true
                    it[currentTabPosition].items[checkAdapter.index].upload_file_ng = 2
                 }

                checkItemAdapter?.notifyDataSetChanged()
                // 更新底部item进度 总分
                calculateScore()
                 // 更新Tab状态icon
                updateTabState()
                // 保存缓存
                saveCache()
            }
        }
        // This reset runs even when checkItemAdapter is null and nothing was added.
        isUploadLoadingImg = false
    }

    /**
     * 将设备图片的信息更新至指定位置（targetGroup/targetItem）
     */
    private fun updateAdapterItemImagePosition(
        deviceImg: TaskOnlineInspectionTableBean.DeviceImg,
        targetGroup: Int,
        targetItem: Int
    ) {
        ((onlineLocalTableBean?.groups as? ArrayList) ?: return).getOrNull(targetGroup)?.items?.getOrNull(targetItem)
            ?.let {
                // The file list may be null, so it is created before the add.
                it.check_files ?: run { it.check_files = arrayListOf() }
                it.check_files.add(deviceImg)
                // Score, tab state and cache are refreshed only when a check item adapter exists.
                // The file is still attached to the item either way.
                if (checkItemAdapter != null) {
                    // 只有当upload_file = true、文件栏有文件且grade不为0时才算已完成，故isCompleted = true
                    if (it.isUpload_file && it.check_files.size > 0 && it.grade != 0) {
                         onlineLocalTableBean?.groups?.get(targetGroup)?.items?.get(targetItem)?.isCompleted = true
                    }

                    // 其他项特殊逻辑：标记为已完成，upload_file_ng = 2
                    if (it.name.startsWith("其他") && it.id == TaskConstant.TASK_ONLINE_INSPECTION_OTHER_ITEM_ID) {
                        it.isCompleted = true
                        it.upload_file_ng = 2
                    }

                    // 更新底部item进度 总分
                    calculateScore()
                    //更新tab状态icon
                    updateTabState()
                    // 保存缓存
                    saveCache()
                }
                // This is inside the let block, so the flag stays unchanged when targetGroup or
                // targetItem does not resolve to an item.
                isUploadLoadingImg = false
            }
        return
    }

    /**
     * 更新检查项上传图片的进度、报错信息
     * @param deviceImg 包含了进度和报错信息
     */
    private fun updateAdapterItemProgress(deviceImg: DeviceImgUpload) {
        // Progress is shown only for the tab and item currently on screen. Updates for other items
        // do not change the list.
        if(deviceImg.targetGroup == currentTabPosition && deviceImg.targetItem == checkItemAdapter?.index) {
            // This is a copy, so setList receives a new list and not the adapter's own instance.
            val oldList = ArrayList<TaskOnlineInspectionTableBean.DeviceImg>(getCheckItemImgAdapter().dataList)
            
            // 获取同一个Item的uploadList（追加到已上传图片后面）
            val oldUploadList = getCheckItemImgAdapter().uploadList
                .filter { it.targetGroup == currentTabPosition && it.targetItem == checkItemAdapter?.index }
                .toMutableList()
            
            val progress = deviceImg.upload_progress
            // Progress codes: 0..100 means uploading, 101 means succeeded, -1 means failed. Any
            // other value leaves the upload list as it is.
            when {
                progress in 0..100 -> {
                    // 上传中：如果uploadList中没有，则添加
                    if (!oldUploadList.contains(deviceImg)) {
                        oldUploadList.add(deviceImg)
                    }
                }
                progress == 101 -> {
                    // 上传成功：从uploadList中移除
                    oldUploadList.remove(deviceImg)
                }
                progress == -1 -> {
                    // 失败：从uploadList中移除
                    oldUploadList.remove(deviceImg)
                }
            }
            
            // 构建新的图片列表：已上传的图片 + 正在上传的图片 + 添加按钮
            oldList.addAll(oldUploadList)

            // 如果图片数量少于10张，添加添加按钮
            if (oldList.size < 10) {
                oldList.add(getCheckItemImgAdapter().addViewItem)
            }

            // 使用setList替换整个列表
            getCheckItemImgAdapter().setList(oldList)
        }
    }

    private fun calculateScore() {
        var completedItemCount = 0
        var totalItemCount = 0
        var completedItemScope = 0
        // Counts come from originalTabListData, not from onlineLocalTableBean.
        originalTabListData.forEach {
            // 排除其他Group的item
            if(it.name == "其他"){
                return@forEach
            }
            totalItemCount += it.items.size
            
            // 计算分数和完成数

            it.items.forEach {item ->
                completedItemScope += item.score

                // 统计已完成项
                if (item.completedStatus) {
                    completedItemCount += 1
                }
            }
        }
        binding.tvItemCheckCompletedNum.text = completedItemCount.toString()
        binding.tvItemCheckTotalNum.text = totalItemCount.toString()
        binding.tvItemCheckScope.text = completedItemScope.toString()
        binding.tvItemCheckTotalScope.text = onlineLocalTableBean?.total_score.toString()

        // 同步更新到tableProgressRecords
        if (tableId > 0) {
            tableProgressRecords[tableId] = TaskTableProgressRecord(tableId, totalItemCount, completedItemCount)
        }

    }

    override fun onBackPressed() {
        val taskOnlineVideoFragment = getTaskOnlineVideoFragment()
        // The video fragment handles back first. While recording, or when it is leaving landscape,
        // the press ends here.
        if (taskOnlineVideoFragment != null) {
            taskOnlineVideoFragment.onFragmentBackPressed()
            if (isRecording || taskOnlineVideoFragment.isOnLandscapeBack) {
                return
            }
        }
        // When not recording, back asks to give up the evaluation instead of closing. So
        // super.onBackPressed runs only when there is no video fragment and a recording is active.
        if (!isRecording) {
            giveUpEvaluation()
            return
        }
        super.onBackPressed()
        getTaskOnlineVideoFragment()?.p2pVideoStopPlay()
    }

    /**
     * 显示录屏时长dialog
     */
    fun showRecordingDialog() {
        // The dialog is built once and reused on later calls.
        if (recordingDialog == null) {
            recordingDialog = CommonDialog()
            recordingDialog?.setTitle(getString(R.string.video_record_dialog_title_2), true, true)
            recordingDialog?.setContent(getString(R.string.video_record_dialog_content_2),true)
            recordingDialog?.setSingleButton(getString(R.string.video_record_dialog_button_3), Color.parseColor("#006BD6")) {
                recordingDialog?.dismissAllowingStateLoss()
            }
        }
        recordingDialog?.show(supportFragmentManager, "recording")
    }

    private fun showTablePopup() {
        // Prevents a second show while the popup is open, or during the 200 ms after it is
        // dismissed.
        if (tableShow) return
        if (tablePopup == null) {
            tablePopup = TaskEvaluationTablePopupWindows(this, calculatePopupWindowContentHeight())
            tablePopup?.setItemClickListener(object : TaskEvaluationTablePopupWindows.ItemListener {
                override fun onItemClick(tableBean: TaskEvaluationTableBean) {
                    // 切换tableBean 更新界面及数据
                    tableId = tableBean.tableId
                    tableName = tableBean.tableName ?: ""
                    currentRecordId = tableBean.recordId
                    binding.tvTitle.text = tableName
                    TaskRecordRepository.queryRecordById(currentRecordId) {
                    }
                }

                override fun onDismiss() {
                    animaRotate(binding.ivArrowDown, false)
                    // The flag is cleared after the same 200 ms the arrow animation takes.
                    binding.tvTitle.postDelayed({ tableShow = false }, 200)
                }
            })
        }
        tablePopup?.apply {
            // Falls back to the first table when tableId matches none of the tables.
            var pos = 0
            for (i in 0 until tables.size) {
                if (tableId == tables[i].tableId) {
                    pos = i
                    break
                }
            }
            this.setIndex(tables, pos)
            animaRotate(binding.ivArrowDown, true)
            showAsDropDown(binding.titleBar)
            tableShow = true
        }
    }

    /**
     * Example: a real height of 2400 px, minus 120 nav bar, minus 80 status bar, minus 144 for
     * 48dp at 3x density, gives 2056 px.
     */
    private fun calculatePopupWindowContentHeight(): Int {
        val screenHeight = ScreenUtils.getScreenRealHeight(this)
        val navHeight = BarUtils.getNavBarHeight(this)
        val statusHeight = BarUtils.getStatusBarHeight(this)
        val textHeight = resources.getDimensionPixelSize(R.dimen.dp_48)
        return screenHeight - navHeight - statusHeight - textHeight
    }

    private fun animaRotate(v: View, isShow: Boolean) {
        if (isShow) {
            // The arrow turns to 180° when the popup opens and back to 0° when it closes.
            val animator = ObjectAnimator.ofFloat(v, "rotation", 0f, 180f)
            animator.duration = 200
            animator.start()
        } else {
            val animator = ObjectAnimator.ofFloat(v, "rotation", 180f, 0f)
            animator.duration = 200
            animator.start()
        }
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // The status bar height is used as top padding, so the title bar content sits below the
        // status bar.
        binding.titleBar.setPadding(0, getStatusBarHeight(), 0, 0)
    }

    private fun getStatusBarHeight():Int{
        // getIdentifier returns 0 when the resource is absent, which gives no padding.
        val resourceId = resources.getIdentifier("status_bar_height", "dimen", "android")
        return if(resourceId > 0){
            resources.getDimensionPixelSize(resourceId)
        }else{
            0
        }
    }

    private fun handleDeviceResult(result: ActivityResult) {
        if (result.resultCode == Activity.RESULT_OK) {
            val bundle = result.data?.extras
            val info = bundle?.getSerializable("bean") as VideoDeviceBean?
            if (info != null) {
                // If no device matches the returned id, currentVideoPosition keeps its previous
                // value and the pager stays on that page.
                for (i in 0 until deviceList.size) {
                    if (deviceList[i].id == info.id) {
                        currentVideoPosition = i
                        break
                    }
                }
                binding.viewPager.currentItem = currentVideoPosition
                updateSwitchButton()
            }
        }
    }

}
