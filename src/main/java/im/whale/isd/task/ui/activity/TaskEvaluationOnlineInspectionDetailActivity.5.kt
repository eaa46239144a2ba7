package im.whale.isd.task.ui.activity

import android.content.Intent
import android.view.View
import androidx.core.content.ContextCompat
import com.tencent.event.UIEventListener
import com.tellalor.XApp
import com.zhihu.matisse.Matisse
import im.whale.isd.R
import im.whale.isd.common.base.BActivity
import im.whale.isd.common.utils.HourMeter
import im.whale.isd.common.widget.dialog.CommonContentListDialog
import im.whale.isd.databinding.ActivityTaskEvaluationOnlineInspectionDetailBinding
import im.whale.isd.db.TaskRecordEntity
import im.whale.isd.db.asEntity
import im.whale.isd.task.bean.TaskEvaluationTableBean
import im.whale.isd.task.bean.TaskOnlineInspectionTableBean
import im.whale.isd.task.data.TaskRecordRepository
import im.whale.isd.task.engine.TaskEngine
import im.whale.isd.task.engine.response.TaskDetailResponse
import im.whale.isd.task.ext.getUploadFileList

// This file shows part of one larger class: the activity-result handling, table switching,
// draft record saving and the give-up dialog. Members used here but declared in other parts:
//   fun setTabAndItemData(listData: List<TaskOnlineInspectionTableBean.Group>?)
class TaskEvaluationOnlineInspectionDetailActivity : BActivity<ActivityTaskEvaluationOnlineInspectionDetailBinding>(),
    View.OnClickListener, UIEventListener, HourMeter.HourMeterListener {

    private var shopId: String? = null

    private var shopName: String? = null

    private var currentRecordId: Int = 0

    private var tableId: Long = 0

    private var tableName: String? = null

    private var tables: ArrayList<TaskEvaluationTableBean> = ArrayList()

    private val REQUEST_CODE_SWITCH_TABLE = 400

    var onlineLocalTableBean: TaskOnlineInspectionTableBean? = null

    // 显示RecordDialog
    private var recordConfirmDialog: CommonContentListDialog? = null

    var isSwitchTable: Boolean = false

    /**
     * Grades are 1 qualified, 2 failed, 3 not applicable; any other value shows all three
     * unchecked. Unchecked qualified and failed buttons get their icon and default label back.
     */
    private fun setGradeButtonChecked(checkedGrade: Int) {
        binding.llQualified.background = ContextCompat.getDrawable(
            this,
            if (checkedGrade == 1) R.drawable.bg_inspection_checked else R.drawable.bg_inspection_uncheck
        )
        binding.tvQualified.setTextColor(
            ContextCompat.getColor(
                this,
                if (checkedGrade == 1) R.color.color_34ACB0 else R.color.black_a_45
            )
        )
        if (checkedGrade != 1) {
            binding.ivQualified.visibility = View.VISIBLE
            binding.tvQualified.text = getString(R.string.task_online_inspection_qualified)
        }
        if (checkedGrade != 2) {
            binding.ivFailed.visibility = View.VISIBLE
            binding.tvFailed.text = getString(R.string.task_online_inspection_failed)
        }
        binding.llFailed.background = ContextCompat.getDrawable(
            this,
            if (checkedGrade == 2) R.drawable.bg_inspection_checked_2 else R.drawable.bg_inspection_uncheck
        )
        binding.tvFailed.setTextColor(
            ContextCompat.getColor(
                this,
                if (checkedGrade == 2) R.color.red_DB3636 else R.color.black_a_45
            )
        )
        binding.llNotApplicable.background = ContextCompat.getDrawable(
            this,
            if (checkedGrade == 3) R.drawable.bg_inspection_checked_3 else R.drawable.bg_inspection_uncheck
        )
        binding.tvNotApplicable.setTextColor(
            ContextCompat.getColor(
                this,
                if (checkedGrade == 3) R.color.black_a_65 else R.color.black_a_45
            )
        )
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        when {
            // 177 is the result code this screen expects back from the table-switch screen.
            requestCode == REQUEST_CODE_SWITCH_TABLE && resultCode == 177 -> {
                if (data != null) {
                    var isChangeSelectedTable = false
                    // This is null when the extra is absent, and then no tables are removed.
                    val removeIds = data.getLongArrayExtra("remove_ids")?.toHashSet()
                    val addTables = data.getSerializableExtra("add_tables") as ArrayList<TaskOnlineInspectionTableBean>
                    // 0 means no table was chosen; only positive ids are looked up.
                    val newSelectTable: Long = data.getLongExtra("selected_table_id", 0)

                    val onlineLocalTableId = onlineLocalTableBean?.id ?: 0

                    if (removeIds != null && removeIds.isNotEmpty()) {
                        // A removal counts as replacing the open table only once a local table has
                        // been loaded (id > 0) and the current tableId is among the removed ids.
                        isChangeSelectedTable = onlineLocalTableId > 0 && removeIds.contains(tableId)
                        tables.removeAll { removeIds.contains(it.tableId) }
                    }

                    if (addTables.isNotEmpty()) {
                        addTables.forEach {
                            val bean = TaskEvaluationTableBean()
                            bean.tableId = it.id
                            bean.tableName = it.name
                            bean.recordId = it.recordId
                            tables.add(bean)
                        }
                    }

                    var currentTable: TaskEvaluationTableBean? = null

                    if (newSelectTable > 0) {
                        val list = tables.filter { it.tableId == newSelectTable }
                        if (list.isNotEmpty()) {
                            currentTable = list[0]
                        }
                    }

                    // Fall back to the first remaining table only when the open table was removed
                    // and no valid new selection came back. If every table was removed,
                    // currentTable stays null and the screen is left as it was.
                    if (currentTable == null && isChangeSelectedTable && tables.size > 0) {
                        currentTable = tables[0]
                    }

                    if (currentTable != null) {
                        tableId = currentTable.tableId
                        tableName = currentTable.tableName ?: ""
                        currentRecordId = currentTable.recordId
                        binding.tvTitle.text = tableName
                        val queryId = currentRecordId
                        TaskRecordRepository.queryRecordById(queryId) { onlineTableBean ->
                            if (onlineTableBean != null && onlineTableBean.id > 0) {
                                // The groups are rebuilt only when the stored record differs from
                                // the one already shown, so reselecting the same table does not
                                // reset the tabs.
                                if (onlineLocalTableBean == null || onlineLocalTableBean!!.id != onlineTableBean.id) {
                                    onlineLocalTableBean = onlineTableBean
                                    setTabAndItemData(onlineLocalTableBean?.groups)
                                }
                            } else {
                                showLoadingDialog()
                                binding.vLoading.visibility = View.VISIBLE
                                isSwitchTable = true
                                TaskEngine.getInstance().getCheckTableDetail(tableId, shopId)
                            }
                        }
                    }
                }
            }

            // -1 is Activity.RESULT_OK; request 2 is the image picker, whose paths are read
            // through Matisse.
            requestCode == 2 && resultCode == -1 -> {
                if (data != null) {
                    val imgSelectList = Matisse.obtainPathResult(data)
                    val fileList = getUploadFileList(imgSelectList, 10)
                    transformFileImage(fileList as ArrayList<TaskOnlineInspectionTableBean.FileInfo>)
                }
            }

            else -> super.onActivityResult(requestCode, resultCode, data)
        }
    }

    private fun transformFileImage(fileList: ArrayList<TaskOnlineInspectionTableBean.FileInfo>) {
        val selectedImages = arrayListOf<TaskDetailResponse.FileImg>()
        selectedImages.clear()
        if (fileList.size > 0) {
            fileList.forEach {
                val fileImg = TaskDetailResponse.FileImg()
                fileImg.url = it.file
                fileImg.file_type = "image"
                selectedImages.add(fileImg)
            }
        }
        // The preview screen is opened only when at least one image was picked.
        if (selectedImages.size > 0) {
            TaskInspectionDeviceImgSelectedActivity.startActivity(this, selectedImages, 0, 10, true)
        }
    }

    private fun saveRecord() {
        val recordEntityList: ArrayList<TaskRecordEntity> = arrayListOf()
        // Tables that already have a record (recordId > 0) are reloaded from the database with
        // their content. Tables without one get a bare entity holding only name, shop and table
        // id.
        TaskRecordRepository.queryRecordByIds(tables.filter { it.recordId > 0 }.map { it.recordId }) { list ->
            tables.filter { it.recordId <= 0 }.forEach { bean ->
                val onlineTableBean = TaskOnlineInspectionTableBean()
                onlineTableBean.name = bean.tableName
                onlineTableBean.shopId = shopId
                onlineTableBean.shopName = shopName
                onlineTableBean.id = bean.tableId
                val recordEntity = asEntity(onlineTableBean, bean.recordId, 1)
                recordEntityList.add(recordEntity)
            }
            list.forEach { onlineTableBean ->
                val recordEntity = asEntity(onlineTableBean, onlineTableBean.recordId, 1)
                recordEntityList.add(recordEntity)
            }
            // The activity finishes only after the whole list has been saved.
            TaskRecordRepository.saveRecordList(recordEntityList) { finish() }
        }
    }

    // 放弃填写
    private fun giveUpEvaluation() {
        // The dialog is built once and reused on later give-up taps.
        if (null == recordConfirmDialog) {
            recordConfirmDialog = CommonContentListDialog()
            recordConfirmDialog?.setTitle(getString(R.string.task_evaluation_table_exit))
            recordConfirmDialog?.setContent(getString(R.string.task_evaluation_table_exit_content))
            recordConfirmDialog?.setListData(
                arrayListOf(
                    getString(R.string.task_evaluation_table_exit_tip_1),
                    getString(R.string.task_evaluation_table_exit_tip_2),
                    getString(R.string.cancel)
                )
            )
            recordConfirmDialog?.setCallback(object : CommonContentListDialog.CallBack {
                override fun callback(ret: Int) {
                    // ret is the index into the list set above: 0 saves drafts, 1 deletes them, 2
                    // (cancel) does neither.
                    when (ret) {
                        0 -> saveRecord()

                        1 -> {
                            val recordIds = arrayListOf<Int>()
                            tables.forEach {
                                if (it.recordId > 0) {
                                    recordIds.add(it.recordId)
                                }
                            }
                            TaskRecordRepository.deleteRecordByIds(recordIds)
                            // This finishes without waiting for the delete to complete.
                            finish()
                        }
                    }
                    // The event is sent for every choice, cancel included.
                    XApp.sendEvent(15401, "TaskDraftActivity")
                    recordConfirmDialog?.dismissAllowingStateLoss()
                }

                override fun onDismiss() {
                }
            })
        }
        recordConfirmDialog?.show(supportFragmentManager, "dialog")
    }
}
