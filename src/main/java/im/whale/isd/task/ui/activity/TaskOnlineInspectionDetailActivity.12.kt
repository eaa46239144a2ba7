package im.whale.isd.task.ui.activity

import android.app.Activity
import android.graphics.Color
import android.os.Bundle
import android.view.View
import androidx.activity.result.ActivityResult
import com.tencent.event.UIEventListener
import im.whale.isd.R
import im.whale.isd.common.base.BActivity
import im.whale.isd.common.i18n.MultiLanguages
import im.whale.isd.common.utils.HourMeter
import im.whale.isd.common.utils.TimeUtils
import im.whale.isd.common.utils.XLog
import im.whale.isd.common.widget.dialog.CommonDialog
import im.whale.isd.common.widget.dialog.date.DateForHourDialog
import im.whale.isd.databinding.ActivityTaskOnlineInspectionDetailBinding
import im.whale.isd.task.TaskConstant
import im.whale.isd.task.adapter.TaskOnlineInspectionCheckItemListAdapter
import im.whale.isd.task.bean.DeviceImgUpload
import im.whale.isd.task.bean.TaskOnlineInspectionTableBean
import im.whale.isd.task.engine.response.TaskDetailResponse
import im.whale.isd.task.ui.fragment.TaskOnlineInspectionDetailVideoFragment
import im.whale.isd.videoShop.bean.VideoDeviceBean
import java.util.Calendar
import java.util.Date

class TaskOnlineInspectionDetailActivity : BActivity<ActivityTaskOnlineInspectionDetailBinding>(),
    View.OnClickListener, UIEventListener, HourMeter.HourMeterListener {

    /**属性*/
    companion object {
        /**是否正在因添加图片而加载*/
        private var isUploadLoadingImg = false
    }

    /***检查项适配器*/
    private var checkItemAdapter: TaskOnlineInspectionCheckItemListAdapter? = null

    /**当前tab位置*/
    private var currentTabPosition = 0

    /**当前视频位置*/
    private var currentVideoPosition = 0

    /**日期时间选择弹框*/
    var dateForHourDialog: DateForHourDialog? = null

    /**是否为在线模式*/
    private var isOnline = false

    /**正在录制*/
    private var isRecording = false

    /**在线模式的本地检查表数据*/
    private var onlineLocalTableBean: TaskOnlineInspectionTableBean? = null

    /**录制弹框*/
    private var recordingDialog: CommonDialog? = null

    /**选中时间*/
    private var selectTime: Long = 0L

    /**详情数据*/
    private var taskDetail: TaskDetailResponse? = null

    /**弹框标记*/
    private val TAG_FRAGMENT = stringEmpty()

    /**不计入完成数的检查项id*/
    private var subItemId: Long = 0

    /**设备列表*/
    private val deviceList = ArrayList<VideoDeviceBean>()

    /**检查项源数据 有检查项*/
    private var tabListData: ArrayList<TaskOnlineInspectionTableBean.Group> = arrayListOf()
    private var originalTabListData: ArrayList<TaskOnlineInspectionTableBean.Group> = arrayListOf()

    //日期时间选择弹框使用的日历
    private val selectHourCalendar = Calendar.getInstance()

    /**
     * @description 此方法用于将文件信息转换成图片并打开图片查看页
     *
     * @param list ArrayList<TaskOnlineInspectionTableBean.FileInfo>  文件信息列表
     *
     * @return Unit? 无

     */
    private fun transformFileImage(list: ArrayList<TaskOnlineInspectionTableBean.FileInfo>) {
        val arrayList: ArrayList<TaskDetailResponse.FileImg> = arrayListOf()
        arrayList.clear()
        if (list.size > 0) {
            list.forEach {
                val fileImg = TaskDetailResponse.FileImg()
                fileImg.url = it.file
                // Every entry is opened as an image, whatever its own file_type.
                fileImg.file_type = "image"
                arrayList.add(fileImg)
            }
        }

        // The viewer opens only when there is at least one file.
        if (arrayList.size > 0) {
            TaskInspectionDeviceImgSelectedActivity.startActivity(
                this,
                arrayList,
                0,
                9,
                true
            )

        }
    }


    /**
     * @description 此方法用于将文件上传的信息转化成检查项填写的DeviceImg格式并展示在检查项item
     *
     * @param fileInfo TaskOnlineInspectionTableBean.FileInfo  文件信息
     *
     * @return Unit? 无

     */
    private fun updateAdapterItemImageByFileInfo(fileInfo: TaskOnlineInspectionTableBean.FileInfo) {
        val deviceImg = TaskOnlineInspectionTableBean.DeviceImg()
        deviceImg.file = fileInfo.file
        deviceImg.file_type = fileInfo.file_type
        // A missing file_type is treated as "image".
        if (deviceImg.file_type == null) {
            deviceImg.file_type = "image"
        }
        updateAdapterItemImage(deviceImg)
    }

    /**
     * @description 此方法用于将上传的图片添加到当前检查项
     *
     * @param deviceImg DeviceImg  文件信息
     *
     * @return Unit? 无

     */
    private fun updateAdapterItemImage(deviceImg: TaskOnlineInspectionTableBean.DeviceImg) {
        checkItemAdapter?.let {
            val list = arrayListOf<TaskOnlineInspectionTableBean.DeviceImg>()
            list.add(deviceImg)
            //有检查项的情况下且不为空
            val currentList = if (isOnline) {
                if (onlineLocalTableBean?.groups is ArrayList<*>) {
                    onlineLocalTableBean?.groups as ArrayList<TaskOnlineInspectionTableBean.Group>
                } else {
                    // Clear the loading flag before the early return so the next image add is not
                    // blocked when the online groups are not an ArrayList.
                    isUploadLoadingImg = false
                    return
                }
            } else {
                tabListData
            }
            //有检查项的情况下且不为空
            val checkFiles =
                currentList.getOrNull(currentTabPosition)?.items?.getOrNull(it.index)?.check_files
                    ?: arrayListOf()
            checkFiles.addAll(list)

            // Writes the list back so a freshly created list replaces a missing check_files. If
            // the item does not exist, the new list is discarded.
            currentList.getOrNull(currentTabPosition)?.items?.getOrNull(it.index)?.apply {
                this.check_files = checkFiles
            }

            //更新当前适配器中的数据
            val newList = arrayListOf<Any>()
            // Order in the image grid is saved files first, then in-progress uploads, then the add
            // tile.
            newList.addAll(checkFiles)
            newList.addAll(checkItemImgAdapter.uploadList)
            // The add tile is appended only while there are fewer than ten entries. For example, 7
            // files plus 2 uploads gives 9, so the tile is added; 10 entries means no tile.
            if (newList.size < 10) {
                newList.add(checkItemImgAdapter.addViewItem)
            }
            checkItemImgAdapter.setList(newList)

            //统计图片类型文件数量
            var imageFileCount = 0
            checkFiles.forEach { file ->
                if (file.file_type == "image") {
                    imageFileCount++
                }
            }

            // Indexed directly, unlike the getOrNull lookups above, so this assumes
            // currentTabPosition and the adapter's index still point at an existing group and
            // item.
            val currentItem = currentList[currentTabPosition].items[it.index]
            // 仅拍照完成验证
            if (currentItem.isUpload_file && currentItem.check_files.size > 0 && currentItem.grade != 0) {
                currentItem.isCompleted = true
            }

            // Any item whose name starts with "其他" is marked complete on its first image, with
            // upload_file_ng set to 2.
            if (currentItem.name.startsWith("其他")) {
                currentItem.isCompleted = true
                currentItem.upload_file_ng = 2
            }
            checkItemAdapter?.notifyDataSetChanged()
            calculateScore()
            // 更新Tab标题显示检查完成状态图标
            updateTabState()
            // 更新本地缓存
            saveCache()
        }
        // Cleared even when checkItemAdapter is null, so a finished upload never leaves the flag
        // set.
        isUploadLoadingImg = false
    }

    /**
     * @description 此方法用于指定位置添加图片
     *
     * @param deviceImg DeviceImg  文件信息
     * @param targetGroup Int  目标分组位置
     * @param targetItem Int  目标检查项位置
     *
     * @return Unit? 无
     */
    private fun updateAdapterItemImagePosition(
        deviceImg: TaskOnlineInspectionTableBean.DeviceImg,
        targetGroup: Int,
        targetItem: Int
    ) {
        //有检查项的情况下且不为空
        val currentList = if (isOnline) {
            if (onlineLocalTableBean?.groups is ArrayList<*>) {
                onlineLocalTableBean?.groups as ArrayList<TaskOnlineInspectionTableBean.Group>
            } else {
                return
            }
        } else {
            tabListData
        }
        //有检查项的情况下且不为空
        val currentItem = currentList.getOrNull(targetGroup)?.items?.getOrNull(targetItem)
            ?: return
        // check_files can be null on a new item, so it is created before appending.
        if (currentItem.check_files == null) {
            currentItem.check_files = arrayListOf()
        }
        currentItem.check_files?.add(deviceImg)

        // The file is stored even when the adapter is null, but counts, tab icons and the cache
        // only refresh when it exists. The image grid is not rebuilt here, because the target item
        // may not be the one on screen.
        checkItemAdapter?.let {
            // 仅拍照完成验证
            if (currentItem.isUpload_file && currentItem.check_files.size > 0 && currentItem.grade != 0) {
                currentList[targetGroup].items[targetItem].isCompleted = true
            }

            // Unlike the path above, this one also requires the id to match the "other" item
            // constant.
            if (currentItem.name.startsWith("其他") && currentItem.id == TaskConstant.TASK_ONLINE_INSPECTION_OTHER_ITEM_ID) {
                currentItem.isCompleted = true
                currentItem.upload_file_ng = 2
            }
            calculateScore()
            // 更新Tab标题显示检查完成状态图标
            updateTabState()
            // 更新本地缓存
            saveCache()
        }
        isUploadLoadingImg = false
    }

    /**
     * @description 此方法用于更新图片上传的进度和状态
     * 1 上传中状态
     * 2 上传完成如删除已上传进度
     * 3 上传失败如删除上传进度
     *
     * @param deviceImg DeviceImgUpload  文件信息
     *
     * @return Unit? 无
    */
    private fun updateAdapterItemProgress(deviceImg: DeviceImgUpload) {
        // Progress for any group or item other than the one currently shown is dropped.
        if (deviceImg.targetGroup != currentTabPosition ||
            (checkItemAdapter == null || deviceImg.targetItem != checkItemAdapter?.index)
        ) {
            return
        }
        //更新当前适配器中的数据
        val oldList = checkItemImgAdapter.dataList
        val newList = arrayListOf<Any>()
        newList.addAll(oldList)
        val uploadList = checkItemImgAdapter.uploadList
            .filter { it.targetGroup == currentTabPosition }.filter {
                checkItemAdapter != null && it.targetItem == checkItemAdapter?.index
            }
        //当前适配器中已存在的上传项
        val uploadOldList = ArrayList<Any>()
        uploadOldList.addAll(uploadList)
        //更新还是删除
        when (deviceImg.upload_progress) {
            in 0..100 -> {
                //新增的这个没有在旧的里面才接收
                if (!uploadOldList.contains(deviceImg)) {
                    uploadOldList.add(deviceImg)
                }
            }
            101 -> {
                uploadOldList.remove(deviceImg)
            }
            -1 -> {
                uploadOldList.remove(deviceImg)
            }
        }
        newList.addAll(uploadOldList)
        if (newList.size < 10) {
            newList.add(checkItemImgAdapter.addViewItem)
        }
        checkItemImgAdapter.setList(newList)
    }

    /**
     * @description 此方法用于计算分数与当前状态
     *
     * @return Unit? 无
     */
    private fun calculateScore() {
        var itemCount = 0
        var completedCount = 0
        var total = 0
        var completedNum = 0
        var scope = 0
        originalTabListData.forEach { group ->
            // 忽略“其他”数据
            if (group.name != "其他" && !(group.id == TaskConstant.TASK_ONLINE_INSPECTION_OTHER_ITEM_ID)) {
                itemCount += group.items.size
                total += group.items.size
                group.items.forEach { item ->
                    scope += item.score
                    if (item.getCompletedStatus()) completedNum++
                    // 不包含subItemId对应的检查项
                    if (item.id != subItemId) {
                        if (item.getCompletedStatus()) completedCount++
                    }
                }
            }
        }

        XLog.d("calculateScore==tabItemCount==" + itemCount + "==count==" + completedCount)

        // Submit is enabled only when both counts match. For example, 8 items with 7 completed
        // keeps it disabled.
        binding.tvCommit.isEnabled = itemCount == completedCount

        // 检查完成数 总检查点
        binding.tvItemCheckCompletedNum.text = completedNum.toString()
        binding.tvItemCheckTotalNum.text = total.toString()
        // 检查得分 总得分
        binding.tvItemCheckScope.text = scope.toString()
        // total_score may be absent, in which case the text is set from null.
        binding.tvItemCheckTotalScope.text = taskDetail?.checklist?.total_score?.toString()
    }

    /**
     * @description 此方法会拦截返回键
     *
     * 通过Fragment的onFragmentBackPressed方法先拦截一次
     *
     * @return Unit
     */
    override fun onBackPressed() {
        // The video fragment handles back first. While recording, or when back only leaves
        // landscape, the activity stays open.
        getTaskOnlineVideoFragment()?.let {
            it.onFragmentBackPressed()
            if (isRecording || it.isOnLandscapeBack()) {
                return
            }
        }
        super.onBackPressed()
        // Playback is stopped after the default back handling has run.
        getTaskOnlineVideoFragment()?.p2pVideoStopPlay()
    }

    /**
     * @description 此方法用于显示录制提示弹框
     *
     * @return Unit? //返回值为空
     */
    fun showRecordingDialog() {
        // Resets to the default language before the dialog strings are read. The dialog instance
        // is reused across calls.
        MultiLanguages.resetDefaultLanguage(this)
        if (recordingDialog == null) {
            recordingDialog = CommonDialog()
        }
        recordingDialog?.setTitle(
            getString(R.string.video_record_dialog_title_2),
            true,
            true
        )
        recordingDialog?.setContent(
            getString(R.string.video_record_dialog_content_2),
            true
        )
        recordingDialog?.setSingleButton(
            getString(R.string.video_record_dialog_button_3),
            Color.parseColor("#006BD6")
        ) {
            recordingDialog?.dismissAllowingStateLoss()
        }
        recordingDialog?.show(
            supportFragmentManager,
            "recording"
        )
    }

    /**
     * @description 此选中设备回调
     *
     * @param result ActivityResult  设备数据
     *
     * @return Unit? 无
     */
    private fun handleDeviceSelectResult(result: ActivityResult) {
        if (result.resultCode == Activity.RESULT_OK) {
            // The result extra is cast to VideoDeviceBean and matched by id. If no device matches,
            // the previous position is kept.
            result.data?.extras?.getSerializable("bean")?.let { serializable ->
                (serializable as VideoDeviceBean).let { bean ->
                    for (index in deviceList.indices) {
                        if (deviceList[index].id == bean.id) {
                            currentVideoPosition = index
                            break
                        }
                    }
                    binding.viewPager.currentItem = currentVideoPosition
                    updateSwitchButton()
                }
            }
        }
    }

    /**
     * @description 此方法用于设备数据为空的情况
     *
     * @return(Unit?) //返回值为空
     */
    fun showEmpty() {
        binding.includeEmpty.llEmpty.visibility = View.VISIBLE
        binding.includeEmpty.tvEmpty.text = getString(R.string.task_online_inspection_no_devices)
        binding.line2.visibility = View.GONE
        binding.line3.visibility = View.GONE
        binding.llScrollView.visibility = View.GONE
        binding.llContent.visibility = View.GONE
        binding.llBottomLayout.visibility = View.GONE
    }

    /**
     * @description 此方法用于取消设备数据为空的情况
     *
     * @return(Unit?) //返回值为空
     */
    fun dismissEmpty() {
        binding.includeEmpty.llEmpty.visibility = View.GONE
    }

    /**
     * @description 计时器时间变化回调
     *@param time [String] 时间
     *@param currentTime [Long] 当前时间
     * @return [Unit] ? //返回值为空
     */
    override fun onTimeChange(time: String?, currentTime: Long) {
        if (selectTime > 0) {
            val dateExtraTime = TimeUtils.getDateandSecondFromSecond(Date(selectTime))
        } else {
            val speedTime = TimeUtils.getDuration(Date().time)
        }
    }

    /**
     * @description 此方法用于显示日期时分秒选择dialog
     * @param style [Int] 弹框样式
     * @param title [String] 标题
     * @param callback [DateForHourDialog.DateSelectListener] 选择回调
     * @param confirm [Function] 选择确定回调
     *
     * @return Unit ? //返回值为空
     */
    private fun showDateForHourDialog(
        style: Int,
        title: String,
        callback: DateForHourDialog.DateSelectListener,
        confirm: (year: Int, month: Int, day: Int) -> Boolean
    ) {
        if (dateForHourDialog == null) {
            dateForHourDialog = DateForHourDialog()
        }
        getTaskOnlineVideoFragment()?.let { fragment ->
            val selectCalendar = Calendar.getInstance().also {
                val date = fragment.selectDate
                // currentTime is in seconds and is added to selectDate in milliseconds. For
                // example, 90 adds 90000 ms.
                it.timeInMillis = date + fragment.currentTime * 1000L
            }
            selectHourCalendar.timeInMillis = selectCalendar.timeInMillis
        } ?: kotlin.run {
            // With no video fragment, the shared calendar keeps its date but its hour, minute and
            // second are zeroed. Milliseconds are not cleared.
            selectHourCalendar.set(Calendar.HOUR_OF_DAY, 0)
            selectHourCalendar.set(Calendar.MINUTE, 0)
            selectHourCalendar.set(Calendar.SECOND, 0)
        }
        val bundle = Bundle()
        // Hides the dialog's reset option.
        bundle.putBoolean(DateForHourDialog.KEY_IS_SHOW_RESET, false)
        dateForHourDialog?.apply {
            arguments = bundle
            setDialogStyle(style)
            setDayCount(-1)
            setConfirmCallBack(confirm)
            setDateSelect(callback)
            setTitle(title)
            setCalendar(selectHourCalendar)
            show(supportFragmentManager, TAG_FRAGMENT)
        }
    }
}
