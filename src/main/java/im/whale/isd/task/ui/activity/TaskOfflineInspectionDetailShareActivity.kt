/*
 * Shows a share preview of the offline inspection detail for one task id. On init the save/share
 * button is disabled, a loading dialog appears, listeners for the detail OK and FAIL events are
 * registered and TaskEngine is asked for the detail, whose result comes back through
 * handleUIEvent. A successful response is wrapped into four list rows of itemType 0 to 3 that all
 * carry the same response, shown in a RecyclerView that does not scroll by itself, and only then
 * is the button enabled. Tapping it requests storage permissions and opens the share bottom
 * dialog, which event 10530 can also open while the activity is started, once both storage
 * permissions are granted.
 */
package im.whale.isd.task.ui.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.Message

import androidx.recyclerview.widget.LinearLayoutManager

import com.tencent.event.UIEventListener
import com.tellalor.XApp
import com.tellalor.base.utils.ToastUtil

import im.whale.isd.R
import im.whale.isd.common.EventConst
import im.whale.isd.common.base.BActivity
import im.whale.isd.common.utils.Android13Permissions
import im.whale.isd.databinding.ActivityTaskOfflineInspectionDetailShareBinding
import im.whale.isd.task.adapter.TaskOfflineInspectionDetailShareAdapter
import im.whale.isd.task.bean.TaskOfflineInspectionDetailBean
import im.whale.isd.task.engine.TaskEngine
import im.whale.isd.task.engine.response.TaskOfflineInspectionDetailResponse
import im.whale.isd.task.widget.TaskShareBottomDialog

class TaskOfflineInspectionDetailShareActivity : BActivity<ActivityTaskOfflineInspectionDetailShareBinding>(), UIEventListener {
    private var taskShareBottomDialog: TaskShareBottomDialog? = null
    companion object {
        fun startActivity(context: Context, taskId: String) {
            val intent = Intent(context, TaskOfflineInspectionDetailShareActivity::class.java)
            intent.putExtra("taskId", taskId)
            context.startActivity(intent)
        }
    }
    override fun init(savedInstanceState: Bundle?) {
        // A missing extra becomes an empty id, which is still sent to
        // getTaskOfflineInspectionDetail.
        val taskId = intent.getStringExtra("taskId")?:""
        // The button stays disabled until setShareData has installed the adapter, so the share
        // dialog cannot open before any rows exist.
        binding.tvSavaShare.isEnabled = false
        showLoadingDialog()
        // Registration happens before the request is sent, so a reply posted straight away still
        // reaches handleUIEvent.
        XApp.self().eventController.addUIEventListener(EventConst.EVENT_GET_TASK_OFFLINE_INSPECTION_DETAIL_OK, this)
        XApp.self().eventController.addUIEventListener(EventConst.EVENT_GET_TASK_OFFLINE_INSPECTION_DETAIL_FAIL, this)
        TaskEngine.getInstance().getTaskOfflineInspectionDetail(taskId)
        taskShareBottomDialog = TaskShareBottomDialog()

        binding.titleBar.setTvCenter(getString(R.string.task_share_share))
        // With vertical scrolling off, the list does not scroll on its own and the page moves
        // through binding.scrollView instead.
        binding.recyclerView.layoutManager = object : LinearLayoutManager(this){
            override fun canScrollVertically(): Boolean = false
        }
        // The dialog is handed the scroll view that holds the whole page content.
        taskShareBottomDialog?.scrollView = binding.scrollView


    }

    /**
     * Every row points at the same response object and differs only by itemType 0, 1, 2 or 3. A
     * second call replaces the adapter and the click listener rather than adding to them.
     */
    private fun   setShareData(response: TaskOfflineInspectionDetailResponse) {
        val list = arrayListOf<TaskOfflineInspectionDetailBean>()
        val item1 = TaskOfflineInspectionDetailBean()
        item1.data = response
        item1.itemType = 0
        list.add(item1)

        val item2 = TaskOfflineInspectionDetailBean()
        item2.data = response
        item2.itemType = 1
        list.add(item2)

        val item3 = TaskOfflineInspectionDetailBean()
        item3.data = response
        item3.itemType = 2
        list.add(item3)

        val item4 = TaskOfflineInspectionDetailBean()
        item4.data = response
        item4.itemType = 3
        list.add(item4)

        val adapter = TaskOfflineInspectionDetailShareAdapter(list)

        binding.recyclerView.adapter = adapter
        binding.tvSavaShare.isEnabled = true
        binding.tvSavaShare.setOnClickListener {
            requestPermissions()
        }
    }

    /**
     * Each listener added here must have a matching removal in onStop. Event 10530 posted while the
     * activity is stopped is not handled here; 16031 and 16032 stay registered until onDestroy.
     */
    override fun onStart() {
        super.onStart()
        XApp.self().eventController.addUIEventListener(10530, this)
    }

    override fun onStop() {
        super.onStop()
        XApp.self().eventController.removeUIEvent(this, 10530)
    }

    override fun onDestroy() {
        XApp.self().eventController.removeUIEvent(this, EventConst.EVENT_GET_TASK_OFFLINE_INSPECTION_DETAIL_OK)
        XApp.self().eventController.removeUIEvent(this, EventConst.EVENT_GET_TASK_OFFLINE_INSPECTION_DETAIL_FAIL)
        super.onDestroy()
    }

    /**
     * The callback runs the same show call, with the same "share" tag, as the 10530 branch below.
     */
    private fun requestPermissions() {
        Android13Permissions.requestStoragePermissions(this) {
            taskShareBottomDialog?.show(supportFragmentManager, "share")
        }
    }

    override fun handleUIEvent(msg: Message) {
        when (msg.what) {
            EventConst.EVENT_GET_TASK_OFFLINE_INSPECTION_DETAIL_FAIL -> {
                dismissLoadingDialog()
                // A FAIL event without a String payload only dismisses the loading dialog, with no
                // toast, and the button stays disabled.
                val exceptionMsg = msg.obj as? String?:return
                ToastUtil.toastMsg(exceptionMsg)
            }
            EventConst.EVENT_GET_TASK_OFFLINE_INSPECTION_DETAIL_OK -> {
                dismissLoadingDialog()
                // A payload of any other type returns early, so the list stays empty and the
                // button stays disabled.
                val response = msg.obj as? TaskOfflineInspectionDetailResponse?:return
                setShareData(response)
            }
            10530 -> {
                // Both READ and WRITE external storage must be granted. If either one is missing,
                // the event does nothing.
                if (Android13Permissions.hasPermissions(this, android.Manifest.permission.READ_EXTERNAL_STORAGE, android.Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                    taskShareBottomDialog?.show(supportFragmentManager, "share")
                }
            }
        }
    }

}
