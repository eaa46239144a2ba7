package im.whale.isd.task.ui.fragment

import android.view.View
import im.whale.isd.R
import im.whale.isd.common.base.BFragment
import im.whale.isd.common.widget.dialog.CommonSelectListDialog
import im.whale.isd.databinding.FragmentTaskOnlineInspectionTableBinding
import im.whale.isd.databinding.TaskItemOnlineInspectionGroupBinding
import im.whale.isd.task.adapter.TaskOnlineInspectionGroupAdapter
import im.whale.isd.task.bean.TaskOnlineInspectionTableBean
import im.whale.isd.task.ui.activity.TaskOnlineInspectionRefactorActivity
import im.whale.isd.task.utils.ImageUploadManager
import im.whale.isd.task.widget.TaskOnlineItemEditDialog
import im.whale.isd.task.widget.TaskOnlineTableOtherItemDialog
import im.whale.isd.task.widget.TaskTableItemFiltrateDialog

/**
 *  在线巡检 - 表格式
 */
class TaskOnlineInspectionTableFragment : BFragment<FragmentTaskOnlineInspectionTableBinding>(),
    View.OnClickListener {

    /**
     * 当前选中的巡检结果
     */
    private var inspectionIndex: Int = -1

    /**
     * 是否展示不适用
     */
    private var isShowNotApply = false

    private var isShowRemit = false

    /**
     * 当前选中的筛选项
     */
    private var filtrateIndex = -1

    var active: TaskOnlineInspectionRefactorActivity? = null
    private var bean: TaskOnlineInspectionTableBean? = null


    /**
     * 快速点击时间间隔
     */
    private val MINIMUM_INTERVAL_TIME = 0

    private var lastClickTime: Long = 0

    private var commonListDialog: CommonSelectListDialog? = null

    private var taskTableOtherItemDialog: TaskOnlineTableOtherItemDialog? = null

    private var taskTableItemFiltrateDialog: TaskTableItemFiltrateDialog? = null
    private var taskOnlineItemEditDialog: TaskOnlineItemEditDialog? = null


    lateinit var adapter: TaskOnlineInspectionGroupAdapter


    private fun isFastClick(): Boolean {
        val currentTime = System.currentTimeMillis()
        // With an interval of 0 this is true only if the clock moves backwards.
        val isFastClick = currentTime - lastClickTime < MINIMUM_INTERVAL_TIME
        lastClickTime = currentTime
        return isFastClick
    }


    private fun showEvaluationDialog() {
        val items = arrayListOf(
            getString(R.string.task_check_items_qualified_type),
            getString(R.string.task_check_items_un_qualified_type),
            getString(R.string.task_check_items_not_apply_type),
            getString(R.string.task_center_inspection_remit)
        )
        val items2 = arrayListOf(
            getString(R.string.task_check_items_qualified_type),
            getString(R.string.task_check_items_un_qualified_type),
            getString(R.string.task_check_items_not_apply_type)
        )
        val items3 = arrayListOf(
            getString(R.string.task_check_items_qualified_type),
            getString(R.string.task_check_items_un_qualified_type),
            getString(R.string.task_center_inspection_remit)
        )
        val items4 = arrayListOf(
            getString(R.string.task_check_items_qualified_type),
            getString(R.string.task_check_items_un_qualified_type)
        )
        // The dialog and its callback are built once and reused. Only the item list and the
        // selected index are refreshed on each call.
        if (commonListDialog == null) {
            commonListDialog = CommonSelectListDialog()
            commonListDialog?.setTitle(getString(R.string.audit_result))
            commonListDialog?.setCallback(object : CommonSelectListDialog.CallBack {
                override fun callback(ret: Int) {
                    inspectionIndex = ret
                    commonListDialogBuriedPoint(inspectionIndex)
                    taskTableItemFiltrateDialog?.updateGradeState(inspectionIndex)
                    taskTableItemFiltrateDialog?.setGradeState()
                    commonListDialog?.dismissAllowingStateLoss()
                }

                override fun onDismiss() {

                }

            })
        }
        // The chosen index is a position in whichever list is shown. Positions 0 and 1 are always
        // qualified and unqualified, but position 2 means not applicable when isShowNotApply is
        // set and exemption otherwise.
        if (isShowNotApply && isShowRemit) {
            commonListDialog?.setData(items)
        } else if (isShowNotApply) {
            commonListDialog?.setData(items2)
        } else if (isShowRemit) {
            commonListDialog?.setData(items3)
        } else {
            commonListDialog?.setData(items4)
        }
        commonListDialog?.setIndex(inspectionIndex)
        // Without a host activity the dialog is not shown.
        active?.supportFragmentManager?.let {
            commonListDialog?.show(it, "inspection_dialog")
        }
    }

    /**
     * 根据ID定位到项目并跳转页面
     */
    fun navigateToFocusedItem(itemId: Long) {
        // Clears the filter and result selection and reloads all groups so the target item has a
        // view to scroll to.
        filtrateIndex = -1
        inspectionIndex = -1
        bean?.run {

            adapter.setList(this.groups)
            //通过id找到对应的对象
            for ((gindex, xl) in adapter.data.withIndex()) {
                for ((itemPosition, itemp) in xl.items.withIndex()) {
                    if (itemId == itemp.id) {
                        // Posted so the group views are laid out before their positions are read.
                        binding.list.post {
                            // Assumes the list lays out every group as a child in data order, so
                            // the child index equals the group index.
                            val groupView = binding.list.getChildAt(gindex)
                            if (binding.list.childCount == 0 || groupView == null) return@post
                            // The scroll offset adds up the list, group and item tops. For
                            // example, 40 + 300 + 120 scrolls to 460.
                            var groupY =
                                binding.list.y + groupView.y//该组在整个rootview的y。但是skv只有在该itemy
                            // If the item view cannot be read, the catch scrolls to the top of its
                            // group instead.
                            try {
                                val bind = TaskItemOnlineInspectionGroupBinding.bind(groupView)
                                val itemView = bind.groupRecyclerView.getChildAt(itemPosition)
                                val itemY = itemView.y
                                //该item相当skv的y  是group+item
                                groupY += itemY
                                binding.nestedScrollView.smoothScrollTo(
                                    0, groupY.toInt()
                                )
                            } catch (e: Exception) {
                                binding.nestedScrollView.smoothScrollTo(
                                    0, groupY.toInt()
                                )
                            }
                        }
                    }
                }
            }
        }
    }

    fun updateAdapterAndDialogUi(
        file: ArrayList<TaskOnlineInspectionTableBean.FileInfo>,
        groupPosition: Int,
        itemPosition: Int
    ) {
        taskOnlineItemEditDialog?.updateItemDetailImage(file)
        taskTableOtherItemDialog?.updateItemDetailImage(file)
        file.forEach {
            var detail: TaskOnlineInspectionTableBean.ItemDetail? = null
            // The details list is looked up with itemPosition as well, so a missing group, item or
            // detail returns before anything is added.
            adapter.data.getOrNull(groupPosition)?.items?.getOrNull(itemPosition)?.details?.getOrNull(
                itemPosition
            )?.apply {
                detail = this
            }
            if (detail == null)return
            // Creates the file list when it is null so the add at the end always has a target.
            detail?.check_file_list?.run {
            } ?: let {
                detail?.check_file_list = ArrayList()
            }

            // Once a detail already holds 5 videos, or 20 images at 202, the whole method returns,
            // so the remaining files, the upload and the adapter refresh are all skipped.
            if (it.file_type == "video") {
                var videoCount = 0
                detail?.run {
                    this.check_file_list?.forEach {
                        if (it.file_type == "video") {
                            videoCount++
                        }
                    }
                    if (videoCount >= 5) return
                }
            } else if (it.file_type == "image") {
                var videoCount = 0
                detail?.run {
                    this.check_file_list?.forEach {
                        if (it.file_type == "image") {
                            videoCount++
                        }
                    }
                    if (videoCount >= 20) return
                }
            }
            detail?.check_file_list?.add(it)
        }
        // Uploads the whole table bean, not just the new files.
        bean?.let {
            ImageUploadManager.asyncUploadFile(listOf(it), null) {
            }
        }
        adapter.notifyItemChanged(groupPosition)
    }
}
