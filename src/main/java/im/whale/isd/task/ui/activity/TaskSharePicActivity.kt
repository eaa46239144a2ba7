/*
 * Builds an image-style view of an online inspection task's detail and lets the user save or share
 * it through a bottom dialog. init requests the detail from TaskEngine, and the OK or FAIL reply
 * arrives as a UI event that handleUIEvent passes to setShareData. The listeners exist only
 * between onStart and onStop. detailReceived and stoppedBeforeDetail record whether the reply may
 * have been missed and must be requested again. The save/share button stays disabled until the
 * detail is shown; then it checks the checklist size and storage permissions before opening the
 * dialog.
 */
package im.whale.isd.task.ui.activity

import android.Manifest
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
import im.whale.isd.common.ui.activity.ImgBrowserActivity
import im.whale.isd.common.utils.Android13Permissions
import im.whale.isd.databinding.ActivityTaskSharePicBinding
import im.whale.isd.task.adapter.TaskSharePicAdapter
import im.whale.isd.task.bean.TabData
import im.whale.isd.task.bean.TaskOnlineInspectionTableBean
import im.whale.isd.task.engine.TaskEngine
import im.whale.isd.task.engine.response.TaskDetailResponse
import im.whale.isd.task.widget.TaskShareBottomDialog

/**
 * 任务-分享为图片页面
 *
 */
class TaskSharePicActivity : BActivity<ActivityTaskSharePicBinding>(), UIEventListener {


    companion object {
        fun startActivity(context: Context, taskId: String) {
            val intent = Intent(context, TaskSharePicActivity::class.java)
            intent.putExtra("taskId", taskId)
            context.startActivity(intent)
        }
    }

    /**
     * Created in init and reused for every share click; it is also given the page's scroll view.
     */
    private var taskShareBottomDialog:TaskShareBottomDialog?=null

    /**
     * Set once either the OK or FAIL reply arrives, so a later stop no longer schedules a new
     * request.
     */
    private var detailReceived = false

    /**
     * Set when the page stops before any reply; onStart then clears it and requests the detail
     * again.
     */
    private var stoppedBeforeDetail = false

    override fun init(bundle: Bundle?) {
        // A missing extra becomes an empty id, which is still sent to the engine.
        val taskId = intent.getStringExtra("taskId") ?: ""
        // Disabled until setShareData installs the click handler, so nothing can be shared before
        // the detail has loaded.
        binding.tvSavaShare.isEnabled = false
        showLoadingDialog()
        TaskEngine.getInstance().getTaskOnlineInspectionDetail(taskId)
        taskShareBottomDialog = TaskShareBottomDialog()
        binding.titleBar.setTvCenter(getString(R.string.task_share_share))
        // The list's own vertical scrolling is turned off. The scrollView set below is the view
        // handed to the share dialog.
        binding.recyclerView.layoutManager =
            object : LinearLayoutManager(this) {
                override fun canScrollVertically(): Boolean {
                    return false
                }
            }

            taskShareBottomDialog?.scrollView = binding.scrollView
    }

    override fun onStart() {
        super.onStart()
        XApp.self().eventController.addUIEventListener(
                10530,
                this
        )
        XApp.self().eventController.addUIEventListener(
                EventConst.EVENT_GET_TASK_ONLINE_INSPECTION_DETAIL_OK,
                this
        )
        XApp.self().eventController.addUIEventListener(
                EventConst.EVENT_GET_TASK_ONLINE_INSPECTION_DETAIL_FAIL,
                this
        )
        // The listeners were absent while the page was stopped, so a reply sent then would be
        // lost; asking again here recovers it.
        if (stoppedBeforeDetail) {
            stoppedBeforeDetail = false
            TaskEngine.getInstance().getTaskOnlineInspectionDetail(intent.getStringExtra("taskId") ?: "")
        }
    }

    override fun onStop() {
        super.onStop()
        if (!detailReceived) {
            stoppedBeforeDetail = true
        }
        XApp.self().eventController.removeUIEvent(
                this,
                10530
        )
        XApp.self().eventController.removeUIEvent(
                this,
                EventConst.EVENT_GET_TASK_ONLINE_INSPECTION_DETAIL_OK
        )
        XApp.self().eventController.removeUIEvent(
                this,
                EventConst.EVENT_GET_TASK_ONLINE_INSPECTION_DETAIL_FAIL
        )
    }

    /**
     * Four sections are built from the same detail response and told apart by the type, 0 to 3,
     * that the adapter receives; the fourth has no title.
     */
    private fun setShareData(taskDetailResponse: TaskDetailResponse) {
        val tabList = ArrayList<TabData>()
        val allChecklistItems = ArrayList<TaskOnlineInspectionTableBean.Item>()
        tabList.add(
                TabData(
                        getString(R.string.task_detail_base_info),
                        taskDetailResponse,
                        0
                )
        )
        tabList.add(
                TabData(
                        getString(R.string.task_check_item_details),
                        taskDetailResponse,
                        1
                )
        )
        tabList.add(
                TabData(
                        getString(R.string.task_inspection_results),
                        taskDetailResponse,
                        2
                )
        )
        tabList.add(
                TabData(
                "",
        taskDetailResponse,
        3
        )
        )
        allChecklistItems.clear()
        // Flattens the items of every checklist group so the share click can count them.
        allChecklistItems.addAll(getItems(taskDetailResponse))
        binding.recyclerView.adapter =
            TaskSharePicAdapter(tabList).apply {
                setItemClickListener(object : TaskSharePicAdapter.ItemClickListener {
                    override fun onStandardImg(imgs: ArrayList<String>, position: Int) {
                        ImgBrowserActivity.startActivity(
                                this@TaskSharePicActivity,
                                ImgBrowserActivity.imgUrlsToCaptureBeans(imgs),
                                position,
                                false
                        )
                    }
                })
            }
        binding.tvSavaShare.isEnabled = true
        binding.tvSavaShare.setOnClickListener {
            // More than 30 checklist items blocks sharing with a toast, while 30 or fewer go on to
            // the storage permission request.
            if (allChecklistItems.size > 30) {
                ToastUtil.toastMsg(getString(R.string.task_share_check_item_more_than))
            } else {
                requestPermissions()
            }
        }
    }

    private fun getItems(taskDetail: TaskDetailResponse): ArrayList<TaskOnlineInspectionTableBean.Item> {
        val allItems = ArrayList<TaskOnlineInspectionTableBean.Item>()
        taskDetail.checklist.groups.forEach { group ->
            allItems.addAll(group.items)
        }
        return allItems
    }

    private fun requestPermissions() {
        // The dialog is shown from the callback passed to the permission helper.
        Android13Permissions.requestStoragePermissions(
                this
        ) {
            taskShareBottomDialog?.show(supportFragmentManager, "share")
        }
    }

    override fun handleUIEvent(msg: Message) {
        when (msg.what) {
            // This event shows the dialog only if read and write external storage permissions are
            // both already held; otherwise it does nothing.
            10530 -> {
                if (Android13Permissions.hasPermissions(
                                this,
                        Manifest.permission.READ_EXTERNAL_STORAGE,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE
                )
        ) {
            taskShareBottomDialog?.show(supportFragmentManager, "share")
        }
        }
            EventConst.EVENT_GET_TASK_ONLINE_INSPECTION_DETAIL_OK -> {
                detailReceived = true
                dismissLoadingDialog()
                val taskDetailResponse = msg.obj
                // Any other payload leaves the page empty, with the button still disabled.
                if (taskDetailResponse is TaskDetailResponse) {
                    setShareData(taskDetailResponse)
                }
            }
            EventConst.EVENT_GET_TASK_ONLINE_INSPECTION_DETAIL_FAIL -> {
                detailReceived = true
                dismissLoadingDialog()
                val obj = msg.obj
                var errMsg: String? = null
                // Only a String payload is shown; any other failure payload just dismisses the
                // loading dialog without a message.
                if (obj is String) {
                    errMsg = obj
                }
                if (null != errMsg) {
                    ToastUtil.toastMsg(errMsg)
                }
            }
        }
    }
}
