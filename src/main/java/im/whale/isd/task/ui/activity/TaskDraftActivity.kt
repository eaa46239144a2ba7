/*
 * Lists the locally stored drafts of the type given in the "type" extra, newest update first,
 * under a count line. Deleting one draft removes its record from TaskRecordRepository and then its
 * row. Clearing asks first, then deletes every listed record by id. Opening a draft builds a
 * one-table list from it and starts the online or on-site evaluation screen. The floating button
 * routes to the space picker for a new evaluation of the same type.
 */
package im.whale.isd.task.ui.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.Message
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import com.alibaba.android.arouter.facade.annotation.Route
import com.tellalor.XApp
import com.tellalor.base.utils.MemoryCache
import com.tencent.event.UIEventListener
import im.whale.isd.R
import im.whale.isd.arouter.ARouterConstant
import im.whale.isd.common.EventConst
import im.whale.isd.common.base.BActivity
import im.whale.isd.common.widget.dialog.CommonDialog
import im.whale.isd.databinding.ActivityTaskDraftBinding
import com.tellalor.flutter.whale_page_router.router.OpenInfo
import im.whale.isd.router.Router
import im.whale.isd.task.adapter.TaskDraftAdapter
import im.whale.isd.task.bean.TaskEvaluationTableBean
import im.whale.isd.task.bean.TaskOnlineInspectionTableBean
import im.whale.isd.task.data.TaskRecordRepository

/**
 * The self-evaluation drafts of one type (1 online, 2 onsite), kept in the local records. A draft
 * reopens its evaluation screen; the screens that save or drop drafts close this list through
 * event 15401 "TaskDraftActivity" and open it again.
 */
@Route(path = ARouterConstant.ISD_ASSESSMENT_INSPECTION)
class TaskDraftActivity : BActivity<ActivityTaskDraftBinding>(), UIEventListener {

    /**
     * 1 shows online drafts; every other value is handled as on-site in both the title and
     * openDraft.
     */
    private var type = 1
    private val adapter = TaskDraftAdapter()

    companion object {
        fun startActivity(context: Context, type: Int) {
            context.startActivity(Intent(context, TaskDraftActivity::class.java).putExtra("type", type))
        }
    }

    override fun init(bundle: Bundle?) {
        type = intent.getIntExtra("type", 1)
        binding.titleBar.setTvCenter(
            getString(if (type == 1) R.string.task_onlin_eassessment_title else R.string.task_offlin_eassessment_title)
        )
        adapter.taskType = type
        // Removes the stored record, then the row at that position, then redraws the count, so
        // four drafts become three.
        adapter.setListener { recordId, _, position ->
            TaskRecordRepository.deleteRecord(recordId)
            adapter.removeAt(position)
            showCount()
        }
        adapter.setJumpListener { bean, shopId, shopName -> openDraft(bean, shopId, shopName) }
        binding.taskDraftRecycler.layoutManager = LinearLayoutManager(this)
        binding.taskDraftRecycler.adapter = adapter
        binding.taskDraftClear.text = getString(R.string.clear_pad)
        binding.taskDraftClear.setOnClickListener { confirmClear() }
        // The button starts a new evaluation, as the task tab does when no draft is stored.
        binding.floatButton.setOnClickListener {
            Router.getSharedInstance().open(
                OpenInfo("/isd/task_switch_space", hashMapOf<String, Any>("type" to 2, "taskType" to type))
            )
        }
        XApp.self().eventController.addUIEventListener(EventConst.EVENT_ACTIVITY_FINISH, this)
        // Rows fill only when the query calls back, sorted by recordUpdateTime descending so the
        // latest edit is on top; the count is shown after that.
        TaskRecordRepository.queryRecordByType(type) {
            adapter.setList(it.sortedByDescending { draft -> draft.recordUpdateTime })
            showCount()
        }
    }

    private fun showCount() {
        // The count reads the adapter's rows, so it follows removals and clears without another
        // query.
        binding.taskDraftNums.text = getString(R.string.task_draft_nums, adapter.data.size)
    }

    private fun openDraft(bean: TaskOnlineInspectionTableBean, shopId: String, shopName: String) {
        // Only recordId, id and name are copied, so the evaluation screen receives a single table.
        val tables = arrayListOf(TaskEvaluationTableBean().apply {
            recordId = bean.recordId
            tableId = bean.id
            tableName = bean.name
        })
        if (type == 1) {
            TaskOnlineInspectionRefactorActivity.startActivity(this, true, shopId, shopName, tables, 1)
            // The online screen also gets the whole draft bean through MemoryCache under this key.
            MemoryCache.getInstance().set("task_online_refactor_tables", arrayListOf(bean))
        } else {
            TaskEvaluationSignInOfflineActivity.startActivity(
                this, getString(R.string.task_offlin_eassessment_title), tables, true, shopId, shopName, 1
            )
        }
    }

    private fun confirmClear() {
        // With no drafts listed, no dialog opens.
        if (adapter.data.isEmpty()) {
            return
        }
        val dialog = CommonDialog()
        dialog.setTitle(getString(R.string.task_draft_clear_all), true, true)
        dialog.setLeftText(getString(R.string.cancel), ContextCompat.getColor(this, R.color.black_D9)) {
            dialog.dismiss()
        }
        dialog.setRightText(
            getString(R.string.task_draft_delete_btn_right),
            ContextCompat.getColor(this, R.color.color_006bd6)
        ) {
            // The ids are collected before the list is emptied, because setList(null) clears
            // adapter.data.
            TaskRecordRepository.deleteRecordByIds(adapter.data.map { it.recordId })
            adapter.setList(null)
            showCount()
            dialog.dismiss()
        }
        dialog.show(supportFragmentManager, "task_draft_clear_dialog")
    }

    override fun handleUIEvent(msg: Message) {
        // The string template compares obj as text, so a null obj becomes "null" and never
        // matches.
        if (msg.what == EventConst.EVENT_ACTIVITY_FINISH && "${msg.obj}" == "TaskDraftActivity") {
            finish()
        }
    }

    override fun onDestroy() {
        XApp.self().eventController.removeUIEvent(this, EventConst.EVENT_ACTIVITY_FINISH)
        super.onDestroy()
    }
}
