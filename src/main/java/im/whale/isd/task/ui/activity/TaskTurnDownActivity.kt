/*
 * Lets the user reject a task by entering a remark and submitting a status update for the task id
 * passed in the intent. Submitting checks the remark, hides the keyboard, shows a loading dialog
 * and calls TaskEngine. The result comes back later as an OK or FAIL UI event, for which listeners
 * are only registered between onStart and onStop. On success it notifies the Flutter task screens
 * to refresh and closes. On failure it either closes with a refresh for code "82021" or shows the
 * error text.
 */
package im.whale.isd.task.ui.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.Message
import android.text.Editable
import android.text.TextWatcher
import im.whale.isd.R
import im.whale.isd.common.EventConst
import im.whale.isd.common.base.BActivity
import im.whale.isd.common.utils.KeyboardUtils
import im.whale.isd.databinding.ActivityTaskTurnDownBinding
import im.whale.isd.flutter.plugin.FlutterPluginHelper
import im.whale.isd.task.engine.TaskEngine
import im.whale.isd.task.engine.request.TaskStatusUpdateRequest
import com.tencent.event.UIEventListener
import com.tellalor.XApp
import com.tellalor.base.utils.ToastUtil

class TaskTurnDownActivity : BActivity<ActivityTaskTurnDownBinding>(), UIEventListener {

    /**
     * Empty when the intent has no "taskId", in which case the request is sent with an empty
     * proc_id.
     */
    private var taskId = ""

    override fun init(bundle: Bundle?) {
        binding.titleBar.setTvCenter(getString(R.string.task_turn_down_title))
        binding.titleBar.isSetFitsSystemWindows = true
        // Opens the keyboard on the remark field straight away so the user can type without
        // tapping it first.
        KeyboardUtils.showSoftInput(binding.etRemarkContent)

        initData()
        initListener()
    }

    private fun initData() {
        taskId = intent.getStringExtra("taskId") ?: ""
    }

    private fun initListener() {
        binding.tvConfirm.setOnClickListener {
            // Only an empty remark blocks submission. A remark of only spaces passes, because just
            // the length is checked.
            if (binding.etRemarkContent.text?.isEmpty()!!) {
                ToastUtil.toastMsg(getString(R.string.task_turn_down_hint))
                return@setOnClickListener
            }
            KeyboardUtils.hideSoftInput(binding.etRemarkContent)
            showLoadingDialog()
            // This call returns nothing to this screen. The loading dialog shown above is
            // dismissed only in handleUIEvent when the OK or FAIL event arrives.
            TaskEngine.getInstance().updateTaskStatus(TaskStatusUpdateRequest().apply {
                status = 2
                exp = binding.etRemarkContent.text?.toString()
                proc_id = taskId
            })
        }

        binding.etRemarkContent.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                // Shows the current length against 5000, for example "12 / 5000". The number is
                // only displayed and is not enforced here.
                binding.tvRemarkContentCount.text = "${binding.etRemarkContent.text?.length} / 5000"
            }

            override fun afterTextChanged(s: Editable?) {
            }
        })
    }

    /**
     * The keyboard is hidden before closing, on both the finish and back paths, so it does not
     * linger over the previous screen.
     */
    override fun finish() {
        KeyboardUtils.hideSoftInput(binding.etRemarkContent)
        super.finish()
    }

    override fun onBackPressed() {
        KeyboardUtils.hideSoftInput(binding.etRemarkContent)
        super.onBackPressed()
    }

    override fun onStart() {
        super.onStart()
        // Registering in onStart and removing in onStop in onStop means status results are handled
        // only while this screen is started.
        XApp.self().eventController.addUIEventListener(EventConst.EVENT_UPDATE_TASK_STATUS_OK, this)
        XApp.self().eventController.addUIEventListener(EventConst.EVENT_UPDATE_TASK_STATUS_FAIL,
            this)
    }

    override fun onStop() {
        super.onStop()
        XApp.self().eventController.removeUIEvent(this,
            EventConst.EVENT_UPDATE_TASK_STATUS_OK)
        XApp.self().eventController.removeUIEvent(this,
            EventConst.EVENT_UPDATE_TASK_STATUS_FAIL)
    }

    /**
     * msg.what selects the outcome. For failures, msg.obj carries the error, which is compared and
     * displayed through its string form.
     */
    override fun handleUIEvent(msg: Message) {
        when (msg.what) {

            EventConst.EVENT_UPDATE_TASK_STATUS_OK -> {
                dismissLoadingDialog()
                // Sends four refresh notifications with empty payloads so the Flutter list and
                // detail screens reload after the rejection.
                FlutterPluginHelper.sendNotificationToFlutter("task.center.refresh.list",
                    LinkedHashMap<String, Any>())
                FlutterPluginHelper.sendNotificationToFlutter("task.center.refresh.cycle.detail",
                    LinkedHashMap<String, Any>())
                FlutterPluginHelper.sendNotificationToFlutter("task.center.refresh.todo.detail",
                    LinkedHashMap<String, Any>())
                FlutterPluginHelper.sendNotificationToFlutter("task.center.refresh.task.detail",
                    LinkedHashMap<String, Any>())
                com.tellalor.base.utils.ToastUtil.toastMsg(getString(R.string.task_detail_rectify_record_rejected))
                finish()
            }

            EventConst.EVENT_UPDATE_TASK_STATUS_FAIL -> {
                dismissLoadingDialog()
                // For this error code the task is handled as no longer current: a long toast, a
                // task-list refresh event and an activity-finish event naming this screen are
                // sent, and then the screen closes.
                if ("${msg.obj}" == "82021") {
                    ToastUtil.toastMsgLong(R.string.task_current_cancelll)
                    XApp.sendEvent(EventConst.EVENT_TASK_LIST_NEED_REFRESH_DATA)
                    XApp.sendEvent(EventConst.EVENT_ACTIVITY_FINISH, "TaskTurnDownActivity")
                    finish()
                } else {
                    com.tellalor.base.utils.ToastUtil.toastMsg("${msg.obj}")
                }
            }
        }
    }

    companion object {
        /**
         * Launch helper. The extra key "taskId" must match the one read in initData.
         */
        fun startActivity(context: Context, taskId: String) {
            val intent = Intent(context, TaskTurnDownActivity::class.java)
            intent.putExtra("taskId", taskId)
            context.startActivity(intent)
        }
    }
}
