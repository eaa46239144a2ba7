/*
 * Shows the member list taken from one cycle task's detail. init reads taskId from the intent and
 * asks TaskEngine for the detail. The reply comes back as an EVENT_GET_CYCLE_TASK_DETAIL_SUCCESS
 * or _FAIL message, and on success its member list is loaded into EffectScopeAdapter.
 * handleUIEvent receives these messages only between onStart and onStop, when the listeners are
 * registered.
 */
package im.whale.isd.task.ui.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.Message
import android.view.View
import android.view.View.OnClickListener
import androidx.recyclerview.widget.LinearLayoutManager
import com.tencent.event.UIEventListener
import com.tellalor.XApp
import com.tellalor.base.utils.ToastUtil
import im.whale.isd.R
import im.whale.isd.common.EventConst
import im.whale.isd.common.base.BActivity
import im.whale.isd.databinding.ActivityTaskCenterEffectScopeBinding
import im.whale.isd.task.engine.TaskEngine
import im.whale.isd.task.engine.response.CycleTaskDetailResponse
import im.whale.isd.task.ui.cycletask.adapter.EffectScopeAdapter

class TaskCenterEffectScopeActivity : BActivity<ActivityTaskCenterEffectScopeBinding>(),
    UIEventListener, OnClickListener {
    private var taskId: String = ""
    private val effectScopeAdapter = EffectScopeAdapter()

    override fun init(savedInstanceState: Bundle?) {
        // A missing extra becomes an empty string instead of null.
        taskId = intent.getStringExtra("taskId") ?: ""
        binding.titleBar.setTvCenter(getString(R.string.task_online_inspection_effective_range))

        binding.rvContent.apply {
            layoutManager = LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false)
            adapter = effectScopeAdapter
        }
        // taskId is a non-null String, so the request is sent on every init, with an empty id when
        // none was passed.
        if (taskId != null) {
            showLoadingDialog()
            TaskEngine.getInstance().getCycleTaskDetail(taskId)
        }
    }

    override fun handleUIEvent(msg: Message) {
        when (msg.what) {
            EventConst.EVENT_GET_CYCLE_TASK_DETAIL_SUCCESS -> {
                dismissLoadingDialog()
                // Other payload types leave the list unchanged, though the loading dialog is still
                // dismissed.
                if (msg.obj is CycleTaskDetailResponse) {
                    val data = (msg.obj as CycleTaskDetailResponse)
                    effectScopeAdapter.setList(data.member)
                }
            }
            EventConst.EVENT_GET_CYCLE_TASK_DETAIL_FAIL -> {
                dismissLoadingDialog()
                // The failure payload is shown as toast text and the list stays as it was.
                ToastUtil.toastMsg("${msg.obj}")
            }
        }
    }

    override fun onStart() {
        super.onStart()
        XApp.self().eventController.addUIEventListener(
            EventConst.EVENT_GET_CYCLE_TASK_DETAIL_SUCCESS, this
        )
        XApp.self().eventController.addUIEventListener(
            EventConst.EVENT_GET_CYCLE_TASK_DETAIL_FAIL, this
        )
    }

    override fun onStop() {
        super.onStop()
        XApp.self().eventController.removeUIEvent(
            this, EventConst.EVENT_GET_CYCLE_TASK_DETAIL_SUCCESS
        )
        XApp.self().eventController.removeUIEvent(
            this, EventConst.EVENT_GET_CYCLE_TASK_DETAIL_FAIL
        )
    }

    override fun onClick(v: View) {

    }

    companion object {
        @JvmStatic
        fun startActivity(context: Context, taskId: String) {
            val starter = Intent(context, TaskCenterEffectScopeActivity::class.java).apply {
                putExtra("taskId", taskId)
            }
            context.startActivity(starter)
        }
    }
}
