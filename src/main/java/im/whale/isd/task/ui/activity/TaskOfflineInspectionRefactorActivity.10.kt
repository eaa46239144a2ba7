package im.whale.isd.task.ui.activity

import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.tencent.event.UIEventListener
import com.tellalor.base.utils.ScreenUtils
import im.whale.isd.R
import im.whale.isd.common.base.BActivity
import im.whale.isd.common.track.WhalePage
import im.whale.isd.common.utils.BarUtils
import im.whale.isd.common.utils.XLog
import im.whale.isd.common.widget.dialog.CommonContentListDialog
import im.whale.isd.common.widget.dialog.CommonSelectListDialog
import im.whale.isd.databinding.ActivityTaskOfflineInspectionReconsitutionBinding
import im.whale.isd.db.asEntity
import im.whale.isd.common.ext.setVisibility
import im.whale.isd.task.TaskConstant
import im.whale.isd.task.bean.TaskEvaluationTableBean
import im.whale.isd.task.bean.TaskEvaluationTableData
import im.whale.isd.task.bean.TaskEvaluationTableWithScoreBean
import im.whale.isd.task.bean.TaskOnlineInspectionTableBean
import im.whale.isd.task.bean.TaskTableProgressRecord
import im.whale.isd.task.data.TaskRecordRepository
import im.whale.isd.task.engine.request.TaskOfflineInspectionInitiateCommitReq
import im.whale.isd.task.ui.fragment.TaskInspectionSubmitFragment
import im.whale.isd.task.widget.TaskCheckTablesActivity
import im.whale.isd.task.widget.TaskTableItemFiltrateDialog
import kotlin.reflect.full.createInstance

@WhalePage(pageName = "task_onsite_inspection")
class TaskOfflineInspectionRefactorActivity :
        BActivity<ActivityTaskOfflineInspectionReconsitutionBinding>(), View.OnClickListener,
        UIEventListener {

        private var bottomSheetBehavior: BottomSheetBehavior<ConstraintLayout>? = null
        private var bottomSheetMaxHeight: Int = 0
        private var commonFiltrateDialog: CommonSelectListDialog? = null
        private var commonListDialog: CommonSelectListDialog? = null
        var dialog: CommonContentListDialog? = null
        private var isEvaluation = false

        private var isFromInspection = false
        private var isOpenDrawer = false
        private var signAddress: TaskOfflineInspectionInitiateCommitReq.SignAddress? = null
        private var taskTableItemFiltrateDialog: TaskTableItemFiltrateDialog? = null
        var shopName: String? = null
        var shopId: String? = null
        var taskId: String? = null
        private var filterIsAll: Boolean = false
        var selectedTableId: Long = 0

    private var inspectionIndex = -1 // 评分选择
    private var filtrateIndex = -1 // 完成状态筛选

    /**
     * Keyed by table id. Read when building the list for table selection.
     */
    private val tableProgressRecords: MutableMap<Long, TaskTableProgressRecord> = HashMap()
    var bean: TaskOnlineInspectionTableBean? = null
    private lateinit var tableEvaluationList: ArrayList<TaskEvaluationTableData>
    var tableIds: ArrayList<TaskEvaluationTableBean> = ArrayList()
    lateinit var selectTableBeanList: ArrayList<TaskOnlineInspectionTableBean>
    /**
     * Stays 0 until a save or a focused bean supplies a record id.
     */
    private var currentRecordId = 0


    private fun initBottomSheetBehavior() {
        val i = BarUtils.getNavBarHeight (this)

        // The if/else is the last operand, so its else branch subtracts the whole sum (i + dp_75).
        // If the status bar is 80 px and dp_90 is 270 px on a 2400 px screen with no nav bar, the
        // result is 2400 - 80 - 270 = 2050. With a 120 px nav bar and dp_75 at 225 px, it is 2400
        // - 80 - 345 = 1975.
        bottomSheetMaxHeight =
            ScreenUtils.getScreenRealHeight(this) - getStatusBarHeight() - if (i == 0) resources.getDimensionPixelSize(
                R.dimen.dp_90
            ) else i+resources.getDimensionPixelSize(
                R.dimen.dp_75
            )
        binding.clTableContent.layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT


        bottomSheetBehavior = BottomSheetBehavior.from(binding.clTableContent)
        // The sheet starts hidden and is only expanded by enterIntoTaskInspection.
        bottomSheetBehavior?.state = BottomSheetBehavior.STATE_HIDDEN
        bottomSheetBehavior?.addBottomSheetCallback(object :
            BottomSheetBehavior.BottomSheetCallback() {

            override fun onStateChanged(
                bottomSheet: View, newState: Int
            ) {
                XLog.d("newState======$newState")
                when (newState) {
                    BottomSheetBehavior.STATE_COLLAPSED -> {
                        binding.vMask1.setVisibility(false)
                        binding.ivArrow.setImageResource(R.drawable.ic_camera_vi_arrow)
                    }
                    BottomSheetBehavior.STATE_HIDDEN -> {
                        binding.vMask1.setVisibility(false)
                        binding.ivArrow.setImageResource(R.drawable.ic_camera_vi_arrow)
                    }
                    BottomSheetBehavior.STATE_EXPANDED -> {
                        binding.ivArrow.setImageResource(R.drawable.ic_camera_vi_arrow_2)
                    }
                    // Any drag sends the sheet straight to hidden, so a swipe dismisses it instead
                    // of resting at an intermediate height.
                    BottomSheetBehavior.STATE_DRAGGING -> {
                        binding.vMask1.setVisibility(false)
                        bottomSheetBehavior?.state = BottomSheetBehavior.STATE_HIDDEN

                    }
                }
            }

            override fun onSlide(bottomSheet: View, slideOffset: Float) {
            }
        })

        // The peek height is set to 0 after layout, so the collapsed state shows nothing of the
        // sheet.
        binding.clContent.post {
            bottomSheetBehavior?.peekHeight = 0
        }

        // 打开底部填报fragment
        val fragmentManager = this.supportFragmentManager
        val tag = TaskInspectionSubmitFragment.TAG
        val bundle = Bundle()
        bundle.putString("shopName", shopName)
        bundle.putString("shopId", shopId)
        bundle.putString("taskId", taskId)
        bundle.putBoolean("isEvaluation", isEvaluation)
        bundle.putBoolean("isFromInspection", isFromInspection)
        bundle.putSerializable("signAddress", signAddress)
        // tableEvaluationList is lateinit and must be assigned before this runs, or reading it
        // throws UninitializedPropertyAccessException.
        bundle.putSerializable("tables", tableEvaluationList)
        bundle.putInt("taskType", 2)

        // An existing fragment with this tag is reused and shown, so a second call does not stack
        // a duplicate into the container.
        var fragment = fragmentManager.findFragmentByTag(tag)
        val isExist = fragment != null
        if (!isExist) {
            fragment = TaskInspectionSubmitFragment::class.createInstance()
        }

        val transaction = fragmentManager.beginTransaction()
        if (isExist) {
            transaction.show(fragment!!)
        } else {
            transaction.add(R.id.fragment_container_view, fragment!!, tag)
        }

        // The arguments are replaced on every call, whether the fragment is new or reused.
        fragment.arguments = bundle

        transaction.setReorderingAllowed(true)
        transaction.commit()
    }

    private fun addListener() {
        binding.ivClose.setOnClickListener(this)
        binding.tvNextButton.setOnClickListener(this)
        binding.floatButton.setOnClickListener(this)
        binding.clDrawerClose.setOnClickListener(this)
        binding.llTaskState.setOnClickListener(this)
        binding.llTaskEvaluationResult.setOnClickListener(this)
        binding.cvOtherItem.setOnClickListener(this)
        binding.vMask1.setOnClickListener(this)
        binding.clEditTable.setOnClickListener(this)
        binding.ivFilter.setOnClickListener(this)
        binding.ivNavigation.setOnClickListener(this)
    }

    override fun onClick(view: View) {
        when (view.id) {
            binding.ivClose.id -> {
                // During evaluation, closing goes through a dialog instead of finishing at once.
                if (isEvaluation) {
                    showDialog()
                } else {
                    finish()
                }
            }


            binding.ivFilter.id -> {
                showItemFiltrateDialog()
            }

            // The drawer always opens with the filter set to all, and focuses the current bean's
            // table. It also adopts that table's record id and table id.
            binding.ivNavigation.id -> {
                isOpenDrawer = true
                filterIsAll = true

                updateSelectedListByBean()
                refreshDrawerData()
                updateFilterButtonState()

                bean?.let {
                    getDrawerTitleAdapter().setFocusTable(it)
                    getDrawerTitleAdapter().setFocusTableId(it.id)
                    getDrawerTitleAdapter().notifyDataSetChanged()

                    currentRecordId = it.recordId
                    selectedTableId = it.id
                }

                binding.drawerLayout.openDrawer(Gravity.RIGHT)
                binding.clFilter.visibility = View.GONE
            }

            binding.vMask1.id -> {
                binding.vMask1.setVisibility(false)
                bottomSheetBehavior?.state = BottomSheetBehavior.STATE_HIDDEN
            }
            binding.tvNextButton.id -> {
                if (bean != null) {
                    // The button is only enabled or disabled on click, and only when bean is
                    // non-null. A bean with no groups disables it.
                    if (bean!!.groups.size > 0) {
                        binding.tvNextButton.isEnabled = true
                        rapidProcessItemDetail()
                    } else {
                        binding.tvNextButton.isEnabled = false
                    }
                }
            }

            binding.clDrawerClose.id -> {
                binding.drawerLayout.closeDrawers()
                binding.clFilter.visibility = View.VISIBLE
            }

            binding.cvOtherItem.id -> {
                // 查看其他项目
                var otherItemCount = 0
                if (bean != null) {
                    for (group in bean!!.groups) {
                        XLog.d("cvOtherItem==" + group.items.size)
                        // Only the first "other" item of each group is counted
                        for (item in group.items) {
                            val itemId = item.id
                            if (TaskConstant.TASK_ONLINE_INSPECTION_OTHER_ITEM_ID != null && TaskConstant.TASK_ONLINE_INSPECTION_OTHER_ITEM_ID == itemId) {
                                otherItemCount += item.details.size
                                break
                            }
                        }
                    }
                }
                showTableOtherItemDialog(otherItemCount)
            }

            binding.clEditTable.id -> {
                // 去选桌
                val tableList = ArrayList<TaskEvaluationTableWithScoreBean>()
                // A table with no progress record keeps the bean's default item counts.
                if (tableIds.isNotEmpty()) {
                    // 编辑表项
                    tableIds.forEach { tableBean ->
                        val bean = TaskEvaluationTableWithScoreBean()
                        bean.tableId = tableBean.tableId
                        val tableId = bean.tableId
                        bean.tableName = tableBean.tableName
                        bean.recordId = tableBean.recordId

                        val progressRecord = tableProgressRecords[tableId]

                        progressRecord?.let {
                            bean.totalItemNum = it.totalCnt
                            bean.finishedItemNum = it.finishCnt
                        }

                        tableList.add(bean)
                    }
                }
                // 编辑表项
                bean?.let {
                    // The current table is saved before leaving for table selection. When the
                    // repository reports a different id, it becomes the record id for later saves.
                    asEntity(it, currentRecordId, 2)?.let { record ->
                        TaskRecordRepository.saveRecord(
                            record
                        ) { id ->
                            if (currentRecordId != id) {
                                currentRecordId = id
                            }
                        }
                    }
                }
                TaskCheckTablesActivity.startActivityForOffline(
                    this,
                    selectedTableId,
                    tableList,
                    161,
                    shopId,
                    shopName
                )
            }
        }
    }

    private fun showItemFiltrateDialog() {
        taskTableItemFiltrateDialog?.setCallback(object : TaskTableItemFiltrateDialog.Callback {

            override fun onItemStateClick(position: Int) {
                // Position 0 clears the filter, so -1 stands for no selection in both indices.
                if (position == 0) {
                    filtrateIndex = -1
                }
                showCommonFiltrateDialog()
            }

            override fun onItemStateCloseClick(position: Int) {
                if (position == 0) {
                    filtrateIndex = -1
                }
            }

            // Reset clears both indices and pushes -1 into both list dialogs, so they show no
            // selection.
            override fun onResetClick() {
                filtrateIndex = -1
                inspectionIndex = -1
                commonFiltrateDialog?.setIndex(filtrateIndex)
                commonListDialog?.setIndex(inspectionIndex)
            }

            override fun onItemGradeClick(position: Int) {
                if (position == 0) {
                    inspectionIndex = -1
                }
                showEvaluationDialog()
            }

            override fun onItemGradeCloseClick(position: Int) {
                if (position == 0) {
                    inspectionIndex = -1
                }
            }

            override fun onConfirmClick(
                itemStatePosition: Int,
                itemGradePosition: Int
            ) {
                XLog.d("itemStatePosition================$itemStatePosition===itemGradePosition===$itemGradePosition")
                filterItemDetail(itemStatePosition, itemGradePosition)

                // State 0 and grade 0 together mean no filter is active.
                if (itemStatePosition == 0 && itemGradePosition == 0) {
                    binding.ivFilter.setImageResource(R.mipmap.ic_switch_shop_no_filter)
                } else {
                    binding.ivFilter.setImageResource(R.mipmap.ic_switch_shop_filtered)
                }
            }
        })

        // A finish-state index of 2 is folded to 1, and also stored as 1, before the dialog
        // receives it.
        if (filtrateIndex == 2) {
            filtrateIndex = 1
            taskTableItemFiltrateDialog?.updateFinishState(filtrateIndex)
        } else {
            taskTableItemFiltrateDialog?.updateFinishState(filtrateIndex)
        }
        taskTableItemFiltrateDialog?.updateGradeState(inspectionIndex)
        taskTableItemFiltrateDialog?.show(
            supportFragmentManager,
            "task_table_item_filtrate_dialog"
        )
    }

    /**
     * Any detail with grade 0 counts as unfinished. If there are any, the dialog lists them.
     * Otherwise rapidProcessDetail gets -1 and an empty list. Nothing happens when bean is null.
     */
    private fun rapidProcessItemDetail() {
        val unFinishItemDetailList = ArrayList<TaskOnlineInspectionTableBean.ItemDetail>()
        bean?.let {
            if (it.groups.size > 0) {
                it.groups.forEach { item ->
                    if (item.items.size > 0) {
                        item.items.forEach { detail ->
                            if (detail.details.size > 0) {
                                detail.details.forEach { itemDetail ->
                                    if (itemDetail.grade == 0) {
                                        unFinishItemDetailList.add(itemDetail)
                                    }
                                }
                            }
                        }
                    }
                }
            }
            if (unFinishItemDetailList.size > 0) {
                showRapidProcessDialog(unFinishItemDetailList)
            } else {
                rapidProcessDetail(-1, ArrayList())
            }
        }
    }

    /**
     * The order matters. The current record is saved and the selected list synced before the sheet
     * opens and the table data is rebuilt from selectTableBeanList.
     */
    private fun enterIntoTaskInspection() {
        saveRecordState()
        updateSelectedListByBean()
        binding.vMask1.setVisibility(true)
        bottomSheetBehavior?.state = BottomSheetBehavior.STATE_EXPANDED
        getTableData()
        refreshSubmitFragment()
    }

    private fun getTableData() {
        dealListData(selectTableBeanList)
    }

    private fun dealListData(allList: List<TaskOnlineInspectionTableBean>) {
        val list = ArrayList<TaskEvaluationTableData>()
        allList.forEach { tableBean ->
            val resultData = getEvaluationTableData(tableBean)
            // A table counts as complete only when it has at least one item and all are done. 5 of
            // 5 is complete, 4 of 5 is not, and 0 of 0 is not.
            resultData.isComplete =
                resultData.result.completeItems == resultData.result.totalItems && resultData.result.totalItems > 0
            list.add(resultData)
        }
        // The list is refilled in place, not reassigned, so the same list object already put into
        // the fragment bundle keeps the reference.
        tableEvaluationList.clear()
        tableEvaluationList.addAll(list)
        refreshSubmitFragment()
    }

}
