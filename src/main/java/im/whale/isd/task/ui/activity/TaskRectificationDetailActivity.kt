/*
 * Shows the detail of one rectification task and the actions the signed-in user may take on it. On
 * each resume it shows a loading dialog and asks CorrectionEngine for the detail by taskId. The
 * reply comes back as a UI event through the app event controller; this screen listens for it from
 * onStart until onStop. updateUIInfo turns the reply into three list rows, then picks which action
 * bars and back-out buttons to show by comparing the user's uid with the creator and the first
 * current assignee, and by status. Start bars open CorrectionActivity, and back-out buttons open a
 * confirm dialog that sends a revocation through TaskEngine.
 */
package im.whale.isd.task.ui.activity

import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.os.Message
import android.text.TextUtils
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import com.tencent.event.UIEventListener
import com.tellalor.XApp
import com.tellalor.base.utils.ToastUtil
import im.whale.isd.R
import im.whale.isd.common.DataCenter
import im.whale.isd.common.EventConst
import im.whale.isd.common.base.BActivity
import im.whale.isd.common.ext.clickWithTrigger
import im.whale.isd.common.track.WhalePage
import im.whale.isd.common.ui.activity.ImgBrowserActivity
import im.whale.isd.common.utils.XLog
import im.whale.isd.common.widget.dialog.CommonDialog
import im.whale.isd.databinding.ActivityTaskRectificationDetailBinding
import im.whale.isd.task.adapter.TaskRectificationDetailAdapter
import im.whale.isd.task.bean.TaskRectificationBasicBean
import im.whale.isd.task.engine.TaskEngine
import im.whale.isd.task.engine.request.TaskRevocationReq
import im.whale.isd.task.ui.correctiond.data.CorrectionEngine
import im.whale.isd.task.ui.correctiond.data.model.resp.RectifyGroupDetail
import im.whale.isd.task.ui.correctiond.ui.CorrectionActivity
import im.whale.isd.task.widget.SimplePaddingDecoration

@WhalePage(pageName = "task_modify_group_detail")
class TaskRectificationDetailActivity : BActivity<ActivityTaskRectificationDetailBinding>(),
    UIEventListener, View.OnClickListener {

    /**
     * Created once in addAdapter and kept for the life of the screen; each detail reply replaces
     * its rows through setList.
     */
    private var adapter: TaskRectificationDetailAdapter? = null
    /**
     * Replaced by a new LinearLayoutManager every time updateUIInfo runs, not only on the first
     * reply.
     */
    private var layoutManager: LinearLayoutManager? = null
    private var taskType = 0
    /**
     * Empty string when the "taskId" extra is missing. The same value is the detail request key,
     * the argument to CorrectionActivity and the proc_id of a revocation.
     */
    private var taskId: String = ""
    /**
     * String form of response.status, refreshed on every detail reply.
     */
    private var status: String = ""

    /**
     * Built on the first back-out click and reused afterwards. Its confirm listener reads the
     * taskId field at click time, not at build time.
     */
    private var revocationDialog: CommonDialog? = null
    /**
     * Stays 0 until a reply where the user is the current assignee and status is 1 or 2, which
     * sets it to 1 or 2. Status 3 and the other branches keep whatever value it had before. It is
     * passed on as text, for example "2".
     */
    private var roleType: Int = 0

    companion object {
        /**
         * The extra keys "taskId" and "taskType" must match the keys that init reads back.
         */
        fun startActivity(context: Context, taskId: String, taskType: Int) {
            val intent = Intent(context, TaskRectificationDetailActivity::class.java)
            intent.putExtra("taskId", taskId)
            intent.putExtra("taskType", taskType)
            context.startActivity(intent)
        }
    }

    /**
     * Only reads the extras and wires up the views. The first detail request is made in onResume,
     * which runs after this.
     */
    override fun init(savedInstanceState: Bundle?) {
        binding.titleBar.setTvCenter(getString(R.string.task_detail_title))
        taskType = intent.getIntExtra("taskType", 0)
        taskId = intent.getStringExtra("taskId") ?: ""
        addAdapter()
        addListener()
    }

    private fun addAdapter() {
        adapter = TaskRectificationDetailAdapter()
        // Added here once, because updateUIInfo runs again on every reply and only resets the
        // adapter and layout manager.
        binding.list.addItemDecoration(SimplePaddingDecoration(baseContext))
        adapter?.setItemClickListener(object :
            TaskRectificationDetailAdapter.ItemClickListener {
            // Turns the tapped row's image urls into capture beans and opens the browser at the
            // tapped index.
            override fun onImgClick(urls: ArrayList<String>, index: Int) {
                ImgBrowserActivity.startActivity(
                    this@TaskRectificationDetailActivity,
                    ImgBrowserActivity.imgUrlsToCaptureBeans(urls),
                    index,
                    false
                )
            }

            override fun onClick(bean: TaskRectificationBasicBean) {
                // Only rows of itemType 1, the second row that updateUIInfo builds, react to a
                // click; rows 0 and 2 do nothing. This path passes false as the last argument,
                // while the two bottom bars pass true.
                when (bean.itemType) {
                    1 -> {
                        CorrectionActivity.startActivity(
                            this@TaskRectificationDetailActivity,
                            taskId,
                            roleType.toString(),
                            false
                        )
                    }
                }

            }
        })
    }

    private fun addListener() {
        // Both start bars open the same CorrectionActivity call. The roleType they pass is
        // whatever the latest reply set, so it is 0 if no reply has set it yet.
        binding.llRectificationStart.clickWithTrigger {
            CorrectionActivity.startActivity(
                this@TaskRectificationDetailActivity,
                taskId,
                roleType.toString(),
                true
            )
        }
        // 整改上报
        binding.llRectificationStartReview.clickWithTrigger {
            CorrectionActivity.startActivity(
                this@TaskRectificationDetailActivity,
                taskId,
                roleType.toString(),
                true
            )
        }
        // All three back-out views go to this activity's onClick, which opens the same revocation
        // dialog.
        binding.tvDealBackOut.setOnClickListener(this)
        binding.tvReviewerBackOut.setOnClickListener(this)
        binding.llOriginatorBackOut.setOnClickListener(this)

    }


    /**
     * Gets only the four events registered in onStart. On success, msg.obj must be a
     * RectifyGroupDetail. On failure, msg.obj's string is shown as a toast.
     */
    override fun handleUIEvent(msg: Message) {
        when (msg.what) {
            EventConst.EVENT_RECTIFY_GROUP_DETAIL_OK -> {
                dismissLoadingDialog()
                updateUIInfo(msg.obj as RectifyGroupDetail)
            }
            EventConst.EVENT_RECTIFY_GROUP_DETAIL_FAIL -> {
                dismissLoadingDialog()
                ToastUtil.toastMsg(msg.obj.toString())
            }
            // After a successful revocation it asks for the detail again without showing the
            // loading dialog, and tells others to refresh the task list. The three action bars are
            // hidden at once, but the refreshed reply runs updateUIInfo again, which may show them
            // according to the new status.
            EventConst.EVENT_TASK_INSPECTION_REVOCATION_OK -> {
                dismissLoadingDialog()
                ToastUtil.toastMsg(getString(R.string.task_inspection_back_out_success))
                CorrectionEngine.getInstance().getRectifyGroupDetail(taskId)
                XApp.sendEvent(EventConst.EVENT_TASK_LIST_NEED_REFRESH_DATA)
                binding.llOriginatorBackOut.visibility = View.GONE
                binding.llRectificationStart.visibility = View.GONE
                binding.llRectificationStartReview.visibility = View.GONE
            }
            EventConst.EVENT_TASK_INSPECTION_REVOCATION_FAIL -> {
                dismissLoadingDialog()
                ToastUtil.toastMsg(msg.obj.toString())
            }
        }
    }

    override fun onClick(v: View) {
        // A when on the views' runtime ids, so any of the three back-out views leads to the same
        // dialog.
        when (v.id) {
            binding.tvDealBackOut.id,
            binding.tvReviewerBackOut.id,
            binding.llOriginatorBackOut.id -> {
                showRevocationDialog();
            }
        }
    }

    private fun showRevocationDialog() {
        // The content and listeners are set only the first time. Later calls just show the same
        // dialog again under the tag "record_confirm".
        if (null == revocationDialog) {
            revocationDialog = CommonDialog()
            revocationDialog?.setTitle(
                getString(R.string.task_inspection_back_dialog_title),
                true,
                true
            )
            revocationDialog?.setContent(
                getString(R.string.task_inspection_back_dialog_count),
                true
            )
            // The left button only closes the dialog and sends nothing.
            revocationDialog?.setLeftText(getString(R.string.video_record_dialog_button_1),
                Color.parseColor("#A6000000"),
                View.OnClickListener { l: View? -> revocationDialog?.dismissAllowingStateLoss();})

            revocationDialog?.setRightText(getString(R.string.video_record_dialog_button_2),
                Color.parseColor("#006BD6"),
                View.OnClickListener {
                    // Sends the revocation with proc_id set to the current taskId and closes the
                    // dialog right away. The result arrives later as a REVOCATION_OK or
                    // REVOCATION_FAIL event.
                    val taskRevocationReq = TaskRevocationReq()
                    taskRevocationReq.proc_id = taskId
                    TaskEngine.getInstance().taskRevocation(taskRevocationReq)
                    revocationDialog?.dismissAllowingStateLoss();
                })
        }
        revocationDialog?.show(supportFragmentManager, "record_confirm")
    }

    /**
     * 更新UI信息
     *
     */
    private fun updateUIInfo(response: RectifyGroupDetail) {
        // Always builds exactly three rows, item types 0, 1 and 2 in that order, and all three
        // hold the same response object.
        val list = ArrayList<TaskRectificationBasicBean>()
        status = response.status.toString()
        XLog.d("status==status=+$status")
        val taskInfoBean = TaskRectificationBasicBean()
        taskInfoBean.data = response
        taskInfoBean.itemType = 0
        list.add(taskInfoBean)

        val taskHandleBean = TaskRectificationBasicBean()
        taskHandleBean.data = response
        taskHandleBean.itemType = 1
        list.add(taskHandleBean)

        val processBean = TaskRectificationBasicBean()
        processBean.data = response
        processBean.itemType = 2
        list.add(processBean)

        adapter?.setList(list)
        // The layout manager and adapter are attached here on the first reply and attached again
        // on every later one.
        layoutManager = LinearLayoutManager(this)
        binding.list.layoutManager = layoutManager
        binding.list.adapter = adapter
        // Visibility is decided here only when current_assignee has at least one entry, and only
        // the first entry is compared. With a null or empty list, only the status 3 check at the
        // end runs, and the other views keep their earlier visibility.
        if ((response.current_assignee?.size ?: 0) > 0) {
            val currentAssignee = response.current_assignee?.get(0)
            if (null != currentAssignee) {
                val createId: String? = response.creater?.id
                XLog.d("uid====", DataCenter.getInstance().uid + "," + currentAssignee.id)
                XLog.d("response==uid=" + DataCenter.getInstance().uid + "=createid=" + createId + "===" + currentAssignee.id)
                //UID=发起人ID
                if (TextUtils.equals(DataCenter.getInstance().uid, createId)) {
                    //UID 和处理人ID一致
                    if (TextUtils.equals(DataCenter.getInstance().uid, currentAssignee.id)) {
                        // Creator who is also the assignee. Status 1 shows the start bar and the
                        // deal back-out and sets roleType 1. Status 2 shows the review bar, the
                        // reviewer back-out and confirm and sets roleType 2. Status 3 hides the
                        // action views. Any other status changes nothing.
                        when (response.status) {
                            //待整改
                            1 -> {
                                XLog.d("TASK_STATUS_TO_BE_REVIEWED=1")
                                //整改中
                                binding.llRectificationStart.visibility = View.VISIBLE
                                binding.tvRectificationStart.visibility = View.VISIBLE
                                //待审核
                                binding.tvDealBackOut.visibility = View.VISIBLE
                                binding.llRectificationStartReview.visibility =
                                    View.GONE
                                binding.tvReviewerBackOut.visibility = View.GONE
                                binding.tvConfirm.visibility = View.GONE
                                roleType = 1

                            }
                            //待复查
                            2 -> {
                                XLog.d("TASK_STATUS_TO_BE_REVIEWED=2")
                                //整改上报
                                binding.llRectificationStartReview.visibility = View.VISIBLE
                                binding.llOriginatorBackOut.visibility = View.GONE
                                binding.tvReviewerBackOut.visibility = View.VISIBLE
                                binding.tvConfirm.visibility = View.VISIBLE
                                //整改中
                                binding.llRectificationStart.visibility = View.GONE
                                binding.tvRectificationStart.visibility = View.GONE
                                //待审核
                                binding.tvDealBackOut.visibility = View.GONE
                                roleType = 2
                            }
                            //已完成
                            3 -> {
                                binding.llConfirm.visibility = View.GONE
                                //整改中
                                binding.llRectificationStart.visibility = View.GONE
                                //复查中
                                binding.llRectificationStartReview.visibility = View.GONE
                                //待审核
                                binding.tvDealBackOut.visibility = View.GONE
                                //复查中
                                binding.tvReviewerBackOut.visibility = View.GONE

                            }
                        }
                    } else {
                        // Creator who is not the assignee: only the originator back-out bar is
                        // shown and the review bar is hidden. The other views keep their current
                        // visibility.
                        binding.llRectificationStartReview.visibility = View.GONE
                        binding.llOriginatorBackOut.visibility = View.VISIBLE
                    }

                } else {
                    //UID 和处理人ID一致
                    if (TextUtils.equals(DataCenter.getInstance().uid, currentAssignee.id)) {
                        binding.llOriginatorBackOut.visibility = View.GONE
                        when (response.status) {
                            1 -> {
                                XLog.d("TASK_STATUS_TO_BE_RECTIFIED==3")
                                binding.llRectificationStart.visibility = View.VISIBLE
                                binding.llOriginatorBackOut.visibility = View.GONE
                                binding.tvRectificationStart.visibility = View.VISIBLE
                                binding.tvDealBackOut.visibility = View.GONE
                                roleType = 1

                                //整改上报
                                binding.llRectificationStartReview.visibility =
                                    View.GONE
                                binding.tvConfirm.visibility = View.GONE
                            }
                            2 -> {
                                //整改上报
                                binding.llRectificationStartReview.visibility = View.VISIBLE
                                binding.llOriginatorBackOut.visibility = View.GONE
                                binding.tvConfirm.visibility = View.VISIBLE
                                binding.tvReviewerBackOut.visibility = View.GONE
                                //整改中
                                binding.llRectificationStart.visibility = View.GONE
                                binding.tvRectificationStart.visibility = View.GONE
                                roleType = 2
                                XLog.d("TASK_STATUS_TO_BE_RECTIFIED==4")
                            }
                            3 -> {
                                //已完成
                                binding.llConfirm.visibility = View.GONE
                                //整改中
                                binding.llRectificationStart.visibility = View.GONE
                                binding.tvRectificationStart.visibility = View.GONE
                                //复查中
                                binding.llRectificationStartReview.visibility = View.GONE
                                binding.tvConfirm.visibility = View.GONE
                            }
                        }
                    } else {
                        // Neither creator nor assignee: every action view and back-out in this
                        // list is hidden, and roleType is left unchanged.
                        binding.llConfirm.visibility = View.GONE
                        //整改中
                        binding.llRectificationStart.visibility = View.GONE
                        binding.tvRectificationStart.visibility = View.GONE
                        //整改上报
                        binding.llRectificationStartReview.visibility = View.GONE
                        //已完成
                        binding.tvConfirm.visibility = View.GONE
                        //待整改
                        binding.tvDealBackOut.visibility = View.GONE
                        //待复查
                        binding.tvReviewerBackOut.visibility = View.GONE
                    }
                }

            }
        }
        // Runs after every branch above, including the empty-assignee case. Status 3 always ends
        // with confirm and the originator back-out bar hidden.
        if (response.status == 3) {
            binding.llConfirm.visibility = View.GONE
            binding.llOriginatorBackOut.visibility = View.GONE
        }
    }

    /**
     * The listeners are added here and removed in onStop, so events sent while the screen is
     * stopped are not handled by this screen. The request made in onResume gets fresh data on
     * return.
     */
    override fun onStart() {
        super.onStart()
        XApp.self().eventController.addUIEventListener(
            EventConst.EVENT_RECTIFY_GROUP_DETAIL_OK,
            this
        )
        XApp.self().eventController.addUIEventListener(
            EventConst.EVENT_RECTIFY_GROUP_DETAIL_FAIL,
            this
        )
        XApp.self().eventController.addUIEventListener(
            EventConst.EVENT_TASK_INSPECTION_REVOCATION_OK,
            this
        )
        XApp.self().eventController.addUIEventListener(
            EventConst.EVENT_TASK_INSPECTION_REVOCATION_FAIL,
            this
        )
    }

    override fun onStop() {
        super.onStop()
        XApp.self().eventController.removeUIEvent(
            this,
            EventConst.EVENT_RECTIFY_GROUP_DETAIL_OK
        )
        XApp.self().eventController.removeUIEvent(
            this,
            EventConst.EVENT_RECTIFY_GROUP_DETAIL_FAIL
        )
        XApp.self().eventController.removeUIEvent(
            this,
            EventConst.EVENT_TASK_INSPECTION_REVOCATION_OK
        )
        XApp.self().eventController.removeUIEvent(
            this,
            EventConst.EVENT_TASK_INSPECTION_REVOCATION_FAIL
        )
    }

    /**
     * Asks for the detail again on every resume, so coming back from CorrectionActivity reloads
     * the screen. The loading dialog is closed by either the OK or the FAIL handler.
     */
    override fun onResume() {
        super.onResume()
        showLoadingDialog()
        CorrectionEngine.getInstance().getRectifyGroupDetail(taskId)
    }

}
