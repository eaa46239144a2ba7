package im.whale.isd.task.ui.activity

import android.content.Intent
import android.text.TextUtils
import android.view.View
import androidx.lifecycle.lifecycleScope
import com.tencent.event.UIEventListener
import com.tellalor.XApp
import com.tellalor.base.utils.MemoryCache
import com.tellalor.base.utils.ToastUtil
import com.zhihu.matisse.Matisse
import im.whale.isd.R
import im.whale.isd.common.base.BActivity
import im.whale.isd.common.track.WhalePage
import im.whale.isd.common.utils.XLog
import im.whale.isd.common.widget.dialog.CommonContentListDialog
import im.whale.isd.databinding.ActivityTaskOfflineInspectionReconsitutionBinding
import im.whale.isd.db.asEntity
import im.whale.isd.task.adapter.TaskItemInspectionTableHeadAdapter
import im.whale.isd.task.bean.TaskEvaluationTableBean
import im.whale.isd.task.bean.TaskOnlineInspectionTableBean
import im.whale.isd.task.data.TaskRecordRepository
import im.whale.isd.task.engine.response.TaskDetailResponse
import im.whale.isd.task.ext.getUploadFileList
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

import java.util.Locale

// This file is an excerpt: part 14 of 15 of the class. It covers the save and
// discard dialog, saving records, handling results returned by child screens,
// and refreshing the drawer. Members declared in other parts and used here:
// private fun getDrawerTitleAdapter(): TaskDrawerTitleAdapter
// private fun getDrawerGroupAdapter(): TaskDrawerGroupAdapter
// private fun getDrawerItemAdapter(): TaskDrawerItemAdapter
// private fun setFilterButtonNumber(group: TaskOnlineInspectionTableBean.Group)
// private fun navigateToFocusedItem(focusTableId: Long, focusGroupId: Long, focusItemId: Long, focusTable: TaskOnlineInspectionTableBean)
// private fun resetFiltrateState()
// private fun uploadLog(msg: String)
// private fun dealListData(allList: List<TaskOnlineInspectionTableBean>)
// internal fun refreshDrawerData()
// private fun scrollToCurrentTag()
// private fun transformSelectFileImage(uploadFileList: List<TaskOnlineInspectionTableBean.FileInfo>)
// private fun uploadSelectVideo(uploadFileList: List<TaskOnlineInspectionTableBean.FileInfo>)
@WhalePage(pageName = "task_onsite_inspection")
class TaskOfflineInspectionRefactorActivity :
    BActivity<ActivityTaskOfflineInspectionReconsitutionBinding>(), View.OnClickListener,
    UIEventListener {
    private var taskItemInspectionTableHeadAdapter: TaskItemInspectionTableHeadAdapter? = null
    private var isOpenDrawer: Boolean = false
    internal var selectedTableId: Long = 0
    internal var bean: TaskOnlineInspectionTableBean? = null
    private var currentRecordId: Int = 0
    internal var signatureTime: Long = 0
    internal var signInSelf: String? = null
    internal var tableIds = ArrayList<TaskEvaluationTableBean>()

    internal var selectTableBeanList = ArrayList<TaskOnlineInspectionTableBean>()
    private var tableHeadBeanList = ArrayList<TaskOnlineInspectionTableBean>()
    private lateinit var fileImgList: ArrayList<TaskDetailResponse.FileImg>
    private var selectLocalType: Int = 0  //1 图片 | 2 视频

    private lateinit var uploadList: ArrayList<TaskOnlineInspectionTableBean.FileInfo>
    internal lateinit var selectImageList: ArrayList<TaskOnlineInspectionTableBean.FileInfo>

    private var imageCount = 0 // 图片数量

    private var videoCount = 0 // 视频数量

    internal var dialog: CommonContentListDialog? = null
    private var isEvaluation: Boolean = false
    private fun showDialog() {
        // The dialog is built once and reused, so its callback captures this activity only once.
        if (null == dialog) {
            dialog = CommonContentListDialog()
            dialog?.setTitle(getString(R.string.task_center_abandon_inspection))
            dialog?.setContent(getString(R.string.task_center_save_all_table_draft))
            dialog?.setListData(
                arrayListOf(
                    getString(R.string.task_evaluation_table_exit_tip_1),
                    getString(R.string.task_evaluation_table_exit_tip_2),
                    getString(R.string.cancel)
                )
            )
            dialog?.setCallback(object : CommonContentListDialog.CallBack {
                override fun callback(ret: Int) {
                    // Indices follow the list order given to setListData: 0 save, 1 discard, 2
                    // cancel.
                    when (ret) {
                        0 -> {
                            saveRecord()
                            uploadLog("saveRecord")
                        }

                        1 -> {
                            // Only tables with a stored record (recordId > 0) are deleted; tables
                            // never saved have nothing to remove.
                            TaskRecordRepository.deleteRecordByIds(tableIds.filter { it.recordId > 0 }.map { it.recordId })
                            dialog?.dismissAllowingStateLoss()
                            // Resets the cached photo flag before sending the event and finishing.
                            MemoryCache.getInstance().set("task_take_photo", 0)
                            XApp.sendEvent(
                                15401,
                                "TaskEvaluationSignInOfflineActivity"
                            )
                            uploadLog("deleteRecord")
                            finish()
                        }

                        2 -> {
                            dialog?.dismissAllowingStateLoss()
                            return
                        }
                    }
                }

                override fun onDismiss() {
                }
            })
        }
        dialog?.let {
            // Skips showing when the fragment is already added, so repeated back presses do not
            // stack dialogs.
            if (!it.isAdded) {
                it.show(supportFragmentManager, "COMMON_CONTENT_LIST_DIALOG")
            }
        }
    }

    private fun saveRecord() {
        // With no bean loaded nothing is saved and the dialog stays open.
        if (null != bean) {
            TaskRecordRepository.saveRecord(bean!!.asEntity(currentRecordId, 2)) {
                val list = ArrayList<TaskOnlineInspectionTableBean>()
                // After the save finishes, checks that the stored records still exist. If none
                // come back, the screen stays open and a toast is shown instead of finishing.
                TaskRecordRepository.queryRecordByIds(tableIds.filter { it.recordId > 0 }
                    .map { it.recordId }) { records ->
                    list.addAll(records)
                    // Switches to the main thread before touching the dialog or finishing the
                    // activity.
                    lifecycleScope.launch(Dispatchers.Main) {
                        if (list.isNotEmpty()) {
                            dialog?.dismissAllowingStateLoss()
                            finish()
                        } else {
                            ToastUtil.toastMsg(R.string.task_data_has_uploaded)
                        }
                    }
                }
            }
        }
    }

    private fun saveRecordState() {
        // Only evaluation screens persist state here; the save result is ignored.
        if (isEvaluation) {
            if (null != bean) {
                TaskRecordRepository.saveRecord(bean!!.asEntity(currentRecordId, 2)) {
                }
            }
        }
    }

    /**
     * 签名信息为空时，设置默认签名
     */
    internal fun setSignInInfo(bean: TaskOnlineInspectionTableBean): TaskOnlineInspectionTableBean {
        // Runs when either field is missing, and then replaces both. Cached values for the
        // selected table win over the activity fields. Example: cached time 0 and cached image "a"
        // give signatureTime = this.signatureTime and signInSelf = "a".
        if (TextUtils.isEmpty(bean.signInSelf) || bean.signatureTime == 0L) {
            val signInTime =
                MemoryCache.getInstance().getLong("task_offline_sign_inspection_$selectedTableId", 0L)
            val signInSelfImage =
                MemoryCache.getInstance().getString("task_offline_inspection_$selectedTableId", "")
            bean.signatureTime = if (signInTime == 0L) signatureTime else signInTime
            bean.signInSelf = if (TextUtils.isEmpty(signInSelfImage)) signInSelf else signInSelfImage
        }
        return bean
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Cleared on every result, including cancelled ones, and before the request code is
        // checked; uploadList must already be initialised.
        uploadList.clear()
        // Reached only for the matching request and result codes; other requests are routed by
        // request code alone, whatever the result code.
        if (resultCode == 0xB1 && requestCode == 0xA1) {
            if (null != data) {
                val removeIds = data.getLongArrayExtra("remove_ids")?.toHashSet()
                val addTables =
                    data.getSerializableExtra("add_tables") as ArrayList<TaskOnlineInspectionTableBean>
                val newSelectedTableId = data.getLongExtra("selected_table_id", 0)
                var currentSelectedTableId = selectedTableId

                var needToShow = false
                if (null != removeIds && removeIds.isNotEmpty()) {
                    // Computed before the removal below, so it records whether the table on screen
                    // was one of those removed.
                    needToShow = currentSelectedTableId > 0 && removeIds.contains(currentSelectedTableId)
                    tableIds.removeAll { removeIds.contains(it.tableId) }
                    selectTableBeanList.removeAll {
                        removeIds.contains(
                            it.id
                        )
                    }
                }
                if (addTables.isNotEmpty()) {
                    addTables.forEach {
                        val tableBean = TaskEvaluationTableBean()
                        tableBean.tableId = it.id
                        tableBean.tableName = it.name
                        tableBean.recordId = it.recordId
                        tableBean.group = it.groups
                        tableIds.add(tableBean)
                    }
                    if (addTables.size > 0) {
                        selectTableBeanList.addAll(addTables)
                    }
                }
                //本次选中的table，适用于添加记录或删除记录
                var selectedTable = if (newSelectedTableId > 0) {
                    tableIds.find { it.tableId == newSelectedTableId }
                } else {
                    null
                }
                // Priority: the table named by the result, then the first remaining table if the
                // shown one was removed, otherwise null, which keeps the current table.
                if (null == selectedTable && needToShow && tableIds.size > 0) {
                    selectedTable = tableIds[0]
                }

                dealListData(selectTableBeanList)
                // The table header list is replaced only when at least one table remains.
                if (selectTableBeanList.size > 0) {
                    tableHeadBeanList.clear()
                    tableHeadBeanList.addAll(selectTableBeanList)
                    taskItemInspectionTableHeadAdapter?.setList(tableHeadBeanList)
                }

                if (null != selectedTable && selectedTable.tableId > 0) {
                    currentSelectedTableId = selectedTable.tableId
                }

                if (null != taskItemInspectionTableHeadAdapter) {
                    taskItemInspectionTableHeadAdapter!!.data.forEach {
                        if (it.id == currentSelectedTableId) {
                            it.isTableSelect = true
                            taskItemInspectionTableHeadAdapter?.notifyDataSetChanged()
                        }
                    }
                }
                refreshDrawerData()
                // Switching tables also switches currentRecordId, so refreshInfo below loads that
                // table's record.
                if (null != selectedTable) {
                    selectedTableId = selectedTable.tableId
                    currentRecordId = selectedTable.recordId
                    binding.etTableName.setText(selectedTable.tableName ?: "")
                    resetFiltrateState()

                    refreshInfo()

                    if (isOpenDrawer) {
                        binding.drawerLayout.closeDrawers()
                        binding.clFilter.visibility = View.VISIBLE
                    }
                }
            }
        } else if (requestCode == 2) {//选择文件页面
            if (null != data) {
                val uploadFileList =
                    getUploadFileList(Matisse.obtainPathResult(data), 20)
                // Values other than 1 or 2 leave the selected files unused.
                when (selectLocalType) {
                    1 -> { //图片
                        transformSelectFileImage(uploadFileList)
                    }

                    2 -> { //视频
                        uploadSelectVideo(uploadFileList)
                    }
                }
            }
        } else if (requestCode == 102) {
            val obj = data?.getSerializableExtra("fileInfo")
            val fileInfo = obj as? TaskOnlineInspectionTableBean.FileInfo

            if (null != fileInfo) {
                // Rebuilt to hold only the returned file before it is passed on.
                fileImgList.clear()
                val fileImg = TaskDetailResponse.FileImg()
                fileImg.url = fileInfo.file
                fileImg.file_type = fileInfo.file_type
                fileImgList.add(fileImg)
                // Locale.ROOT keeps the case conversion independent of the device language. The
                // type check here ignores case, unlike the counting in updateImageAndVideoCount.
                if (imageCount >= 20 && "IMAGE" == fileInfo.file_type.uppercase(
                        Locale.ROOT
                    )
                ) {
                    ToastUtil.toastMsg(
                        String.format(
                            getString(R.string.task_inspection_device_img_add_limit_15),
                            "15"
                        )
                    )
                } else if (videoCount >= 5 && "VIDEO" == fileInfo.file_type.uppercase(
                        Locale.ROOT
                    )
                ) {
                    ToastUtil.toastMsg(R.string.task_video_select_total)
                } else {
                    if (fileImgList.size > 0) {
                        TaskInspectionDeviceImgSelectedActivity.startActivity(
                            this,
                            fileImgList,
                            0,
                            12,
                            false
                        )
                    }
                }
            }
        }
    }

    private fun refreshInfo() {
        TaskRecordRepository.queryRecordById(currentRecordId) {
            // lifecycleScope runs on the main thread, so bean is replaced there once the query
            // returns; until then bean still holds the previous record.
            lifecycleScope.launch {
                bean = setSignInInfo(it)
            }
        }
    }

    /**
     * 刷新抽屉表头选中项
     */
    internal fun drawerTableRefresh(it: TaskOnlineInspectionTableBean) {
        // Focus resets to the first group and its first item; the table needs at least one group,
        // and that group at least one item.
        getDrawerTitleAdapter().setData(selectTableBeanList.indexOf(it), it)
        getDrawerTitleAdapter().focusTable = it
        binding.tvDrawerCategory.text =
            String.format(getString(R.string.drawer_category), it.groups.size)

        getDrawerGroupAdapter().focusGroupId = it.groups[0].id
        getDrawerGroupAdapter().setList(it.groups)

        setFilterButtonNumber(it.groups[0])

        getDrawerItemAdapter().focusItemId = it.groups[0].items[0].id
        getDrawerItemAdapter().setList(filterIsAll, it.groups[0].items)

        navigateToFocusedItem(
            getDrawerTitleAdapter().focusTableId,
            getDrawerGroupAdapter().focusGroupId,
            getDrawerItemAdapter().focusItemId,
            getDrawerTitleAdapter().focusTable
        )

        // Posted so the scroll runs after the list has laid out the new data.
        binding.listDrawerTableName.post {
            scrollToCurrentTag()
        }
    }

    private var filterIsAll = false

    fun updateImageAndVideoCount(imageList: ArrayList<TaskOnlineInspectionTableBean.FileInfo>) {
        // Counts are rebuilt from scratch on every call, so they always match the list just passed
        // in.
        selectImageList.clear()
        imageCount = 0
        videoCount = 0
        if (imageList.isNotEmpty()) {
            selectImageList.addAll(imageList)
            for (fileInfo in selectImageList) {
                // Matching is exact and lowercase; other types count toward neither total.
                // Example: image, image, video, doc gives imageCount 2 and videoCount 1.
                when (fileInfo.file_type) {
                    "image" -> {
                        imageCount++
                    }

                    "video" -> {
                        videoCount++
                    }
                }
            }
        } else {
            imageCount = 0
            videoCount = 0
        }
    }

    fun uploadVideo(videoList: ArrayList<TaskOnlineInspectionTableBean.FileInfo>) {
        XLog.d("uploadVideo===${videoList.size}")
    }
}
