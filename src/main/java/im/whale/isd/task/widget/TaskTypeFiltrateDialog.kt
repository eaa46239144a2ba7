/*
 * Shows a bottom sheet from which the user picks one task-center filter, either a task type or a
 * task status, and passes the choice back to its host. The host sets the boolean flags through the
 * setters and registers a Callback before init runs. init reads those flags to choose which
 * sections are visible and, in status mode, relabels the four shared rows. It then restores check
 * marks from the last selection saved in SpUtils. The private type field is written by
 * updateDialogTitle and read by addSelectInfo, so section setup must come first. Each accepted
 * click calls one Callback method with a localized label, saves a number under one of two SpUtils
 * keys, and dismisses the sheet.
 */
package im.whale.isd.task.widget

import android.view.View
import androidx.core.content.ContextCompat
import com.tellalor.base.utils.SpUtils
import com.tellalor.base.utils.ToastUtil
import im.whale.isd.R
import im.whale.isd.common.base.BaseBottomSheetDialogFragment
import im.whale.isd.common.utils.XLog
import im.whale.isd.databinding.DialogTaskTypeFiltrateBinding

/**
 * Acts as its own View.OnClickListener: addListener registers this instance on every clickable
 * row, and onClick tells the rows apart by view id.
 */
class TaskTypeFiltrateDialog : BaseBottomSheetDialogFragment<DialogTaskTypeFiltrateBinding>(),
    View.OnClickListener {
    /**
     * 往常的任务状态
     */
    internal var isSelectOrdinaryTaskState = false

    /**
     * 是否是周期任务状态
     */
    internal var isSelectCycleTaskState = false

    /**
     * 是否选中整改任务
     */
    internal var isSelectRectificationTask = true

    /**
     * 是否选中问题上报任务
     */
    internal var isSelectProblemReportTask = true

    /**
     * 是否是普通任务类型
     */
    internal var isOrdinaryTaskType = false

    /**
     * 是否是周期任务类型
     */
    internal var isCycleTaskType = false

    /**
     * 是否是任务状态
     */
    internal var isAllTaskState = false

    /**
     * 类型 0 任务类型  1  任务状态
     */
    private var type = -1

    /**
     * Null until setCallback is called; onClick uses safe calls, so without a callback a click
     * still saves the selection and dismisses, but no host is told.
     */
    private var callback: Callback? = null

    override fun getStyle(): Int {
        return R.style.CommonBottomSheetDialogTheme
    }

    override fun canCancelable(): Boolean {
        return true
    }


    /**
     * Order matters here because each add step overwrites visibility set by earlier steps, so when
     * several flags are true the last one applied wins. For example, isAllTaskState together with
     * isCycleTaskType ends in type mode, with clTaskState hidden and type set to 0. addSelectInfo
     * must run after these steps because its status branches read type. setProblemReportTaskClick
     * must run after relabeling because it compares the row text.
     */
    override fun init() {
        if (isAllTaskState) {
            addAllTaskState()
        }
        if (isSelectOrdinaryTaskState) {
            addOrdinaryTaskState()
        }
        if (isSelectCycleTaskState) {
            addCycleTaskState()
        }
        if (isOrdinaryTaskType) {
            addOrdinaryTask()
        }
        if (isCycleTaskType) {
            addCycleTask()
        }
        addSelectInfo()
        setProblemReportTaskClick()
        addListener()
    }

    /**
     * 增加选择的信息
     */
    private fun addSelectInfo() {
        // Both values are written by onClick on an earlier opening. Type selections use 1 to 6 and
        // status selections use 7 to 14, so the two keys never share a number.
        val taskTypeSelect = SpUtils.getInt("task_center_event_task_type_select")
        val taskStateSelect = SpUtils.getInt("task_center_event_task_state_select")
        // Shows the check mark of the saved type row; any value outside 1 to 6 falls to else,
        // which hides all six type marks.
        when (taskTypeSelect) {
            1 -> {
                binding.ivOnlineRight.visibility = View.VISIBLE
            }
            2 -> {
                binding.ivOfflineRight.visibility = View.VISIBLE
            }
            3 -> {
                binding.ivRectificationTaskRight.visibility = View.VISIBLE
            }
            4 -> {
                binding.ivProblemReportRight.visibility = View.VISIBLE
            }
            5 -> {
                binding.ivCyclicOnlineRight.visibility = View.VISIBLE
            }
            6 -> {
                binding.ivCyclicOfflineRight.visibility = View.VISIBLE
            }
            else -> {
                //任务类型
                binding.ivOnlineRight.visibility = View.GONE
                binding.ivOfflineRight.visibility = View.GONE
                binding.ivRectificationTaskRight.visibility = View.GONE
                binding.ivProblemReportRight.visibility = View.GONE
                binding.ivCyclicOnlineRight.visibility = View.GONE
                binding.ivCyclicOfflineRight.visibility = View.GONE
            }
        }
        // Logs the current mode together with both saved numbers, which shows why a mark did or
        // did not appear.
        XLog.d("type====" + type + "====taskState==" + taskStateSelect + "==taskType==" + taskTypeSelect)
        // Status marks use 7 to 14; any other value hides the eight status marks listed in the
        // else branch.
        when (taskStateSelect) {
            7 -> {
                binding.ivStateExecutionRight.visibility = View.VISIBLE
            }
            8 -> {
                binding.ivStateCloseRight.visibility = View.VISIBLE
            }
            9 -> {
                binding.ivStatusEndedRight.visibility = View.VISIBLE
            }
            // In status mode (type 1), addAllTaskState has given the four shared rows status
            // labels, so statuses 10 to 13 also mark the matching shared row. For example, a saved
            // 10 shows ivStateTobeRight and, with type 1, ivOnlineRight as well. With type 0 or -1
            // those rows show task types, so only the status-section mark is set.
            10 -> {
                //待整改 在线审核
                binding.ivStateTobeRight.visibility = View.VISIBLE
                if (type == 1) {
                    binding.ivOnlineRight.visibility = View.VISIBLE
                }
            }
            11 -> {
                binding.ivStateReviewedRight.visibility = View.VISIBLE
                //待审核 现场审核
                if (type == 1) {
                    binding.ivOfflineRight.visibility = View.VISIBLE
                }
            }
            12 -> {
                binding.ivStateFinishedRight.visibility = View.VISIBLE
                //已整改 整改任务
                if (type == 1) {
                    binding.ivRectificationTaskRight.visibility = View.VISIBLE
                }
            }
            13 -> {
                binding.ivStateRevocationRight.visibility = View.VISIBLE
                //已撤销 问题上报
                if (type == 1) {
                    binding.ivProblemReportRight.visibility = View.VISIBLE
                }
            }
            // Abort has its own row both in the status section and in the shared section
            // (clTaskTypeAbort), so both marks are set without checking type.
            14 -> {
                binding.ivStateAbortRight.visibility = View.VISIBLE
                binding.ivTaskAbortRight.visibility = View.VISIBLE
            }
            else -> {
                //任务状态
                binding.ivStateExecutionRight.visibility = View.GONE
                binding.ivStateCloseRight.visibility = View.GONE
                binding.ivStatusEndedRight.visibility = View.GONE
                binding.ivStateTobeRight.visibility = View.GONE
                binding.ivStateReviewedRight.visibility = View.GONE
                binding.ivStateFinishedRight.visibility = View.GONE
                binding.ivStateRevocationRight.visibility = View.GONE
                binding.ivStateAbortRight.visibility = View.GONE
            }
        }

    }

    /**
     * 设置问题上报和整改任务的文字颜色
     */
    private fun setProblemReportTaskClick() {
        //问题上报
        if (isSelectProblemReportTask) {
            binding.tvProblemReport.setTextColor(
                ContextCompat.getColor(
                    context!!,
                    R.color.black_a_85
                )
            )
        } else {
            // When the flag is false, the row is dimmed to black_a_25 only while it still shows
            // the problem-report type label. In status mode addAllTaskState has replaced that
            // label, so the text stays black_a_85. The dimmed color goes with onClick, which
            // rejects this row in type mode while the flag is false.
            if (binding.tvProblemReport.text == getString(R.string.task_report_problem)) {
                binding.tvProblemReport.setTextColor(
                    ContextCompat.getColor(
                        context!!,
                        R.color.black_a_25
                    )
                )
            } else {
                binding.tvProblemReport.setTextColor(
                    ContextCompat.getColor(
                        context!!,
                        R.color.black_a_85
                    )
                )
            }
        }
        //整改任务
        if (isSelectRectificationTask) {
            binding.tvRectification.setTextColor(
                ContextCompat.getColor(
                    context!!,
                    R.color.black_a_85
                )
            )
        } else {
            // Same rule as the problem-report row: the row is dimmed only when rectification is
            // not selected and the row still carries the rectify type label rather than a status
            // label.
            if (binding.tvRectification.text == getString(R.string.task_type_rectify)) {
                binding.tvRectification.setTextColor(
                    ContextCompat.getColor(
                        context!!,
                        R.color.black_a_25
                    )
                )
            } else {
                binding.tvRectification.setTextColor(
                    ContextCompat.getColor(
                        context!!,
                        R.color.black_a_85
                    )
                )
            }
        }

    }

    /**
     * 增加任务类型
     */
    private fun addOrdinaryTask() {
        // Shows only the ordinary type section, with the type labels set, and hides the cycle and
        // status sections; updateDialogTitle sets type to 0.
        updateDialogTitle(true)
        binding.tvOnlineInspection.text = getString(R.string.online_audit)
        binding.tvOfflineInspection.text = getString(R.string.onsite_audit)
        binding.tvRectification.text = getString(R.string.task_type_rectify)
        binding.tvProblemReport.text = getString(R.string.task_report_problem)
        binding.clOrdinary.visibility = View.VISIBLE
        binding.clCyclicTask.visibility = View.GONE
        binding.clTaskState.visibility = View.GONE
    }

    /**
     * 增加周期任务的类型
     */
    private fun addCycleTask() {
        // Shows the cycle type rows and their divider and hides the ordinary and status sections.
        // Type becomes 0, so saved statuses 10 to 13 will not mark the shared rows.
        updateDialogTitle(true)
        binding.clCyclicTask.visibility = View.VISIBLE
        binding.clCyclicOnlineInspection.visibility = View.VISIBLE
        binding.clCyclicOfflineInspection.visibility = View.VISIBLE

        binding.line5.visibility = View.VISIBLE
        binding.tvCyclicTask.visibility = View.VISIBLE
        binding.clOrdinary.visibility = View.GONE
        binding.clTaskState.visibility = View.GONE
    }

    /**
     * 增加周期性任务的任务状态
     */
    private fun addCycleTaskState() {
        // Shows the cycle status block and hides the ordinary one; setComponentState then switches
        // the dialog into status mode.
        binding.clCyclicTaskState.visibility = View.VISIBLE
        binding.clOrdinaryTaskState.visibility = View.GONE
        setComponentState()
    }

    /**
     * 增加常规任务的任务状态
     */
    private fun addOrdinaryTaskState() {
        // Mirror of addCycleTaskState: shows the ordinary status block instead of the cycle one,
        // then switches to status mode.
        binding.clOrdinaryTaskState.visibility = View.VISIBLE
        binding.clCyclicTaskState.visibility = View.GONE
        setComponentState()
    }

    /**
     *  是否是任务类型
     */
    private fun updateDialogTitle(isTaskType: Boolean) {
        // The only writer of type: 0 means type mode and 1 means status mode. Before any call it
        // stays -1, which addSelectInfo handles the same way as type mode.
        if (isTaskType) {
            binding.tvTitle.text = getString(R.string.task_center_task_type)
            type = 0
        } else {
            binding.tvTitle.text = getString(R.string.task_center_task_state)
            type = 1
        }
    }

    /**
     * 设置组件的状态
     */
    private fun setComponentState() {
        // Switches to status mode (type 1) and hides every type section, including the cycle rows
        // and their header, leaving clTaskState as the visible section.
        updateDialogTitle(false)
        binding.clTaskState.visibility = View.VISIBLE
        binding.clOrdinary.visibility = View.GONE
        binding.clCyclicOnlineInspection.visibility = View.GONE
        binding.clCyclicOfflineInspection.visibility = View.GONE
        binding.clCyclicTask.visibility = View.GONE
        binding.tvCyclicTask.visibility = View.GONE
    }

    /**
     * 全部的任务状态
     */
    private fun addAllTaskState() {
        // In status mode the four shared rows of the ordinary section are reused for the statuses
        // to be rectified, to be reviewed, rectified and revoked, with matching icons, and the
        // shared abort row is shown. onClick reads the same flag to decide whether these rows save
        // status numbers or type numbers.
        if (isAllTaskState) {
            //任务状态
            updateDialogTitle(false)
            binding.tvOnlineInspection.text = getString(R.string.task_status_to_be_rectified)
            binding.tvOfflineInspection.text = getString(R.string.task_status_to_be_reviewed)
            binding.tvRectification.text = getString(R.string.task_status_rectified)
            binding.tvProblemReport.text = getString(R.string.task_status_revoked)
            binding.clTaskTypeAbort.visibility = View.VISIBLE
            binding.ivOnlineTask.setImageResource(R.drawable.icon_task_center_task_state_tobe_done)
            binding.ivOfflineTask.setImageResource(R.drawable.icon_task_center_task_state_reviewed)
            binding.ivRectificationTask.setImageResource(R.drawable.icon_task_center_task_status_ended)
            binding.ivProblemReport.setImageResource(R.drawable.icon_task_center_task_state_revocation)
            binding.clCyclicOnlineInspection.visibility = View.GONE
            binding.clCyclicOfflineInspection.visibility = View.GONE
            binding.line5.visibility = View.GONE
            binding.clTaskState.visibility = View.VISIBLE
        } else {
            updateDialogTitle(true)
            binding.tvOnlineInspection.text = getString(R.string.online_audit)
            binding.tvOfflineInspection.text = getString(R.string.onsite_audit)
            binding.tvRectification.text = getString(R.string.task_type_rectify)
            binding.tvProblemReport.text = getString(R.string.task_report_problem)
            binding.clTaskTypeAbort.visibility = View.GONE
            //任务类型
            binding.ivOnlineTask.setImageResource(R.drawable.icon_task_center_task_type_cycle_online_select)
            binding.ivOfflineTask.setImageResource(R.drawable.icon_task_center_task_type_cycle_offline_select)
            binding.ivRectificationTask.setImageResource(R.drawable.icon_task_center_rectification_task)
            binding.ivProblemReport.setImageResource(R.drawable.icon_task_center_problem_report)
            binding.clCyclicOnlineInspection.visibility = View.VISIBLE
            binding.clCyclicOfflineInspection.visibility = View.VISIBLE
            binding.line5.visibility = View.VISIBLE
            binding.clTaskState.visibility = View.GONE
        }
    }

    /**
     * Registers this dialog on every row of every section, visible or not. Hidden rows cannot be
     * tapped, so which rows respond depends on the sections that init showed.
     */
    private fun addListener() {
        binding.ivClose.setOnClickListener(this)
        binding.clOnlineInspection.setOnClickListener(this)
        binding.clOfflineInspection.setOnClickListener(this)
        binding.clRectificationTask.setOnClickListener(this)
        binding.clProblemReport.setOnClickListener(this)
        binding.clCyclicOnlineInspection.setOnClickListener(this)
        binding.clCyclicOfflineInspection.setOnClickListener(this)
        binding.clTaskStateExecution.setOnClickListener(this)
        binding.clTaskStateClose.setOnClickListener(this)
        binding.clTaskStatusEnded.setOnClickListener(this)
        binding.clCyclicTaskState.setOnClickListener(this)

        binding.clOrdinaryTaskState.setOnClickListener(this)
        binding.clTaskStateTobeDone.setOnClickListener(this)
        binding.clTaskStateReviewed.setOnClickListener(this)
        binding.clTaskStateFinished.setOnClickListener(this)
        binding.clTaskStateRevocation.setOnClickListener(this)
        binding.clTaskStateAbort.setOnClickListener(this)
        binding.clTaskTypeAbort.setOnClickListener(this)
    }

    /**
     * 设置选择已选择的任务
     */
    fun setSelectOrdinaryTask(isSelect: Boolean) {
        // Like the other setters, this must be called before init runs. The flags are read only in
        // init and onClick, so changing one afterwards does not redraw the sections.
        isSelectOrdinaryTaskState = isSelect
    }

    /**
     * 设置选择已选择的周期任务
     */
    fun setSelectCycleTask(isSelect: Boolean) {
        // Selects the cycle status block; if both status setters are true, init applies this one
        // last, so the cycle block stays visible.
        isSelectCycleTaskState = isSelect
    }

    /**
     * 设置选择整改任务
     */
    fun setSelectRectificationTask(isSelect: Boolean) {
        // Read by setProblemReportTaskClick for the dimmed color and by onClick, which rejects
        // both the rectification and problem-report rows in type mode while this is false.
        this.isSelectRectificationTask = isSelect
    }

    /**
     * 设置选择问题上报任务
     */
    fun setSelectProblemReportTask(isSelect: Boolean) {
        // Read by setProblemReportTaskClick and by onClick, which rejects the problem-report row
        // in type mode while this is false.
        this.isSelectProblemReportTask = isSelect
    }

    /**
     * 设置是否是普通任务类型
     */
    fun setOrdinaryTaskType(isOrdinaryTaskType: Boolean) {
        // Makes init show the ordinary type section and set type to 0.
        this.isOrdinaryTaskType = isOrdinaryTaskType
    }

    /**
     * 设置是否是周期任务
     */
    fun setCycleTaskType(isCycleTaskType: Boolean) {
        // Makes init show the cycle type section. Because addCycleTask runs after the other add
        // steps, it overrides any status section they showed.
        this.isCycleTaskType = isCycleTaskType
    }

    /**
     * 设置是否是任务状态
     *
     */
    fun setAllTaskState(isAllTaskState: Boolean) {
        // Switches the shared rows to status labels and makes clicks on them save status numbers
        // under the state key instead of type numbers.
        this.isAllTaskState = isAllTaskState
    }

    /**
     * Each accepted branch follows one pattern: notify the callback with a localized label, save
     * the number that addSelectInfo maps back to a check mark, then dismiss. Type rows save 1 to 6
     * under the type key and status rows save 7 to 14 under the state key. Saving one key leaves
     * the other unchanged, so both a type mark and a status mark can show on the next opening.
     */
    override fun onClick(view: View) {
        when (view.id) {
            binding.ivClose.id -> {
                dismissDialog()
            }
            // The shared rows depend on isAllTaskState. In status mode this row sends the
            // to-be-rectified label and saves status 10; otherwise it sends the online-inspection
            // label and saves type 1.
            binding.clOnlineInspection.id -> {
                if (isAllTaskState) {
                    callback?.onOfflineInspectionClick(getString(R.string.task_status_to_be_rectified))
                    SpUtils.saveInt("task_center_event_task_state_select", 10)
                } else {
                    callback?.onlineInspectionClick(getString(R.string.task_center_online_inspection))
                    SpUtils.saveInt("task_center_event_task_type_select", 1)
                }
                dismissDialog()

            }
            binding.clOfflineInspection.id -> {
                if (isAllTaskState) {
                    callback?.onlineInspectionClick(getString(R.string.task_status_to_be_reviewed))
                    SpUtils.saveInt("task_center_event_task_state_select", 11)
                } else {
                    callback?.onOfflineInspectionClick(getString(R.string.task_center_offline_inspection))
                    SpUtils.saveInt("task_center_event_task_type_select", 2)
                }
                dismissDialog()
            }
            binding.clRectificationTask.id -> {
                if (isAllTaskState) {
                    callback?.onRectificationTaskClick(getString(R.string.task_status_rectified))
                    SpUtils.saveInt("task_center_event_task_state_select", 12)
                } else {
                    //没有选择整改任务
                    if (!isSelectRectificationTask) {
                        // The early return skips both saving and dismissing, so the sheet stays
                        // open after the toast and the previous selection is kept.
                        ToastUtil.toastMsg(getString(R.string.task_center_filter_table))
                        return
                    }
                    callback?.onRectificationTaskClick(getString(R.string.task_center_rectification_task))
                    SpUtils.saveInt("task_center_event_task_type_select", 3)
                }
                dismissDialog()
            }
            binding.clProblemReport.id -> {
                if (isAllTaskState) {
                    callback?.onProblemReportClick(getString(R.string.task_status_revoked))
                    SpUtils.saveInt("task_center_event_task_state_select", 13)
                } else {
                    //没有选择整改任务
                    if (!isSelectRectificationTask) {
                        // Problem report needs both flags: with rectification off, the first toast
                        // shows; with only problem report off, the second toast shows.
                        ToastUtil.toastMsg(getString(R.string.task_center_filter_table))
                        return
                    }
                    //没有选择问题上报任务
                    if (!isSelectProblemReportTask) {
                        ToastUtil.toastMsg(getString(R.string.task_center_filter_space))
                        return
                    }
                    callback?.onProblemReportClick(getString(R.string.task_center_problem_report))
                    SpUtils.saveInt("task_center_event_task_type_select", 4)
                }
                dismissDialog()
            }
            // Cycle rows exist only in type mode, so they save type numbers 5 and 6 without
            // checking isAllTaskState.
            binding.clCyclicOnlineInspection.id -> {
                callback?.onCyclicOnlineInspectionClick(getString(R.string.task_center_cyclic_online_inspection))
                SpUtils.saveInt("task_center_event_task_type_select", 5)
                dismissDialog()
            }
            binding.clCyclicOfflineInspection.id -> {
                callback?.onCyclicOfflineInspectionClick(getString(R.string.task_center_cyclic_offline_inspection))
                SpUtils.saveInt("task_center_event_task_type_select", 6)
                dismissDialog()
            }
            // Rows in the status section always save status numbers under the state key, whatever
            // isAllTaskState is.
            binding.clTaskStateExecution.id -> {
                callback?.onTaskStateExecutionClick(getString(R.string.task_status_implementation))
                SpUtils.saveInt("task_center_event_task_state_select", 7)
                dismissDialog()
            }
            binding.clTaskStateClose.id -> {
                callback?.onTaskStateCloseClick(getString(R.string.task_status_closed))
                SpUtils.saveInt("task_center_event_task_state_select", 8)
                dismissDialog()
            }
            binding.clTaskStatusEnded.id -> {
                callback?.onTaskStateEndedClick(getString(R.string.task_status_ended))
                SpUtils.saveInt("task_center_event_task_state_select", 9)
                dismissDialog()
            }
            binding.clTaskStateTobeDone.id -> {
                callback?.onTaskStateTobeDoneClick(getString(R.string.task_status_to_be_rectified))
                SpUtils.saveInt("task_center_event_task_state_select", 10)
                dismissDialog()
            }
            binding.clTaskStateReviewed.id -> {
                callback?.onTaskStateReviewedClick(getString(R.string.task_status_to_be_reviewed))
                SpUtils.saveInt("task_center_event_task_state_select", 11)
                dismissDialog()
            }
            binding.clTaskStateFinished.id -> {
                callback?.onTaskStateFinishedClick(getString(R.string.transfer_tip_finish))
                SpUtils.saveInt("task_center_event_task_state_select", 12)
                dismissDialog()
            }
            binding.clTaskStateRevocation.id -> {
                callback?.onTaskStateRevocationClick(getString(R.string.task_status_revoked))
                SpUtils.saveInt("task_center_event_task_state_select", 13)
                dismissDialog()
            }
            // The abort row exists both in the status section and in the shared section shown in
            // status mode. Both save 14, and addSelectInfo then marks both rows.
            binding.clTaskStateAbort.id, binding.clTaskTypeAbort.id -> {
                callback?.onTaskStateAbortClick(getString(R.string.task_status_dead))
                SpUtils.saveInt("task_center_event_task_state_select", 14)
                dismissDialog()
            }
        }
    }

    /**
     * 关闭dialog
     */
    private fun dismissDialog() {
        // Uses dismissAllowingStateLoss, so a click that arrives after the host's state has been
        // saved still closes the sheet instead of throwing.
        dismissAllowingStateLoss()
    }

    /**
     * 设置监听
     */
    fun setCallback(callback: Callback) {
        // Holds a single listener; calling this again replaces the previous one.
        this.callback = callback
    }

    /**
     * Each method receives the localized label of the chosen row, read from string resources at
     * click time. The host gets the saved number only through SpUtils, not through these calls.
     */
    interface Callback {
        fun onlineInspectionClick(result: String)
        fun onOfflineInspectionClick(result: String)
        fun onRectificationTaskClick(result: String)
        fun onProblemReportClick(result: String)
        fun onCyclicOnlineInspectionClick(result: String)
        fun onCyclicOfflineInspectionClick(result: String)
        fun onTaskStateExecutionClick(result: String)
        fun onTaskStateCloseClick(result: String)
        fun onTaskStateEndedClick(result: String)
        fun onTaskStateTobeDoneClick(result: String)
        fun onTaskStateReviewedClick(result: String)
        fun onTaskStateFinishedClick(result: String)
        fun onTaskStateRevocationClick(result: String)
        fun onTaskStateAbortClick(result: String)

    }
}
