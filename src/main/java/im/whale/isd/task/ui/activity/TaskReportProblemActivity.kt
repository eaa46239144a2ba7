/*
 * Builds and submits a problem report: a name, a deadline, one handler, optional CC people, a
 * remark and up to three images. With a "taskId" extra, the screen first fetches an existing
 * report and prefills the form from the detail event. The handler and CC pickers share the list
 * under the MemoryCache key "task_inspection_select_person_list" and answer through the launcher
 * by result code. Confirm checks the fields, uploads local images through WosManager, then calls
 * createTask. Results come back as UI events in handleUIEvent, which closes the loading dialog,
 * opens the task detail on success and finishes.
 */
package im.whale.isd.task.ui.activity

import im.whale.isd.arouter.ARouterConstant
import com.alibaba.android.arouter.facade.annotation.Route
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.pm.ActivityInfo
import android.content.pm.PackageManager
import android.os.Bundle
import android.os.Message
import android.text.Editable
import android.text.InputFilter
import android.text.TextUtils
import android.text.TextWatcher
import android.util.Log
import android.view.View
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.bumptech.glide.load.resource.bitmap.CircleCrop
import com.google.android.flexbox.FlexDirection
import com.google.android.flexbox.FlexboxLayoutManager
import com.tencent.event.UIEventListener
import com.tellalor.XApp
import com.tellalor.base.utils.MemoryCache
import com.tellalor.base.utils.ToastUtil
import com.tellalor.base.utils.ViewUtils
import com.tellalor.flutter.whale_page_router.router.OpenInfo
import com.zhihu.matisse.Matisse
import com.zhihu.matisse.MimeType
import com.zhihu.matisse.engine.impl.GlideEngine
import com.zhihu.matisse.internal.entity.CaptureStrategy
import im.whale.isd.R
import im.whale.isd.common.EventConst
import im.whale.isd.common.base.BActivity
import im.whale.isd.common.bean.CaptureBean
import im.whale.isd.common.track.AnalyticsHelper
import im.whale.isd.common.track.WhalePage
import im.whale.isd.common.ui.activity.ImgBrowserActivity
import im.whale.isd.common.utils.Android13Permissions
import im.whale.isd.common.utils.EditTextMaxLengthFilter
import im.whale.isd.common.utils.TimeUtils
import im.whale.isd.common.utils.TrackUtil
import im.whale.isd.common.utils.WhaleLogUtils
import im.whale.isd.common.utils.XLog
import im.whale.isd.databinding.ActivityTaskReportProblemBinding
import im.whale.isd.flutter.plugin.FlutterPluginHelper
import im.whale.isd.router.Router
import im.whale.isd.task.adapter.TaskInspectionCCListAdapter
import im.whale.isd.task.adapter.TaskRectifyImgListAdapter
import im.whale.isd.task.bean.TaskOnlineInspectionOrganizationBean
import im.whale.isd.task.engine.TaskEngine
import im.whale.isd.task.engine.request.TaskReportProblemCreateRequestV15
import im.whale.isd.task.engine.response.TaskDetailResponse
import im.whale.isd.task.engine.response.TaskReportProblemDetailResponse
import im.whale.isd.task.engine.response.UserOrgsResponse
import im.whale.isd.task.widget.HandlerListDialog
import im.whale.isd.task.widget.calendar.WhaleCalendar
import im.whale.isd.task.widget.calendar.WhaleCalendarManager
import im.whale.isd.task.widget.calendar.asCalendar
import im.whale.isd.wos.WosManager
import im.whale.wos.WosUploadCallback
import java.io.File
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.concurrent.atomic.AtomicInteger
import org.joda.time.LocalDateTime

/**
 * 上报问题
 */
@WhalePage(pageName = "task_create_problem")
@Route(path = ARouterConstant.ISD_TASK_CREATE_PROBLEM)
class TaskReportProblemActivity : BActivity<ActivityTaskReportProblemBinding>(),
    View.OnClickListener, UIEventListener {
    private var selectedHandler: UserOrgsResponse.Manager? = null
    private var handlerListDialog: HandlerListDialog? = null
    private val handlerListData = ArrayList<UserOrgsResponse.Manager>()
    private var ccAdapter: TaskInspectionCCListAdapter? = null
    private val ccListData = ArrayList<TaskOnlineInspectionOrganizationBean>()
    /**
     * Held in a field so the calendar's close and select callbacks can dismiss the same dialog
     * that showDateDialog opened.
     */
    private var whaleCalendar: WhaleCalendar? = null
    /**
     * Shared by the CC RecyclerView and updateCCNum, which reads its last visible position to
     * count hidden CC entries.
     */
    private var layoutManager: FlexboxLayoutManager? = null

    /**
     * Image entries shown in the horizontal list: remote http URLs from a loaded detail, or local
     * paths added through the picker. toUploadImages treats the two kinds differently, and at
     * three entries the add button is hidden.
     */
    private val images = ArrayList<String>()
    private var adapter: TaskRectifyImgListAdapter? = null


    /**
     * Deadline sent by createTask. It starts at the current moment, and only a valid calendar pick
     * or a loaded detail replaces it.
     */
    private var selectCalendar = Calendar.getInstance()


    companion object {
        // Result codes the person-selection screen returns: 2 carries a single handler in the
        // "bean" extra, and 4 means the CC list was written back to MemoryCache.
        val DEAL_PERSON_RESULT_CODE = 2
        val CC_PERSON_RESULT_CODE = 4

        fun startActivity(context: Context) {
            context.startActivity(
                Intent(context, TaskReportProblemActivity::class.java)
            )
        }

        // The taskId variant makes initData request the report detail, and that detail prefills
        // the form.
        fun startActivity(context: Context, taskId: String) {
            val intent = Intent(context, TaskReportProblemActivity::class.java)
            intent.putExtra("taskId", taskId)
            context.startActivity(intent)
        }
    }

    private var showDialog = false

    /**
     * Empty means a blank form; any other value triggers the detail request in initData.
     */
    private var taskId = ""


    /**
     * initData runs before initListener, so the adapters and layout managers exist before any
     * click can reach onClick.
     */
    override fun init(bundle: Bundle?) {
        initData()
        initListener()
    }

    private fun initData() {
        // Clears the shared selection key so this screen starts with nothing cached from an
        // earlier selection.
        MemoryCache.getInstance().remove("task_inspection_select_person_list")

        binding.titleBar.setTvCenter(getString(R.string.task_report_problem))
        binding.titleBar.isSetFitsSystemWindows = true

        // ROW_REVERSE lays CC avatars out from the right. updateCCNum relies on
        // findLastVisibleItemPosition of this same manager to count the entries that do not fit.
        layoutManager = object : FlexboxLayoutManager(this) {
        }.apply {
            flexDirection = FlexDirection.ROW_REVERSE
        }

        ccAdapter = TaskInspectionCCListAdapter().apply {
            // Tapping any CC avatar opens the same multi-select screen as the CC row. The whole
            // current CC list is marked selected and placed under the shared key before launch.
            setOnItemClickListener { adapter, view, position ->

                startActivity.launch(
                    Intent(
                        this@TaskReportProblemActivity,
                        TaskOnlineInspectionDealPersonSelectActivity::class.java
                    ).apply {
                        ccListData.forEach {
                            it.isSelected = true
                        }
                        MemoryCache.getInstance()
                            .set("task_inspection_select_person_list", ccListData)
                        putExtra("title", getString(R.string.task_select_cc_person_title))
                        putExtra("isMultipleSelect", true)

                    }
                )
            }
        }

        binding.ccList.layoutManager = layoutManager
        binding.ccList.adapter = ccAdapter

        // A scroll changes which CC entries are visible, so the "+N" badge is recalculated after
        // the view has settled.
        binding.ccList.addOnScrollListener(object : RecyclerView.OnScrollListener() {

            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)
                binding.tvCcNum.post {
                    updateCCNum()
                }
            }
        })
        ccAdapter?.setList(ccListData)


        adapter = TaskRectifyImgListAdapter(images).apply {
            setItemClick(object : TaskRectifyImgListAdapter.ItemClickListener {
                override fun onClick(position: Int, bean: String) {
                    ImgBrowserActivity.startActivity(
                        this@TaskReportProblemActivity,
                        ImgBrowserActivity.imgUrlsToCaptureBeans(images),
                        position, true
                    )
                }

                // After a delete there are fewer than three images, so the add button is shown
                // again.
                override fun onDelete(position: Int) {
                    adapter?.removeAt(position)
                    if (binding.ivAdd.visibility != View.VISIBLE)
                        binding.ivAdd.visibility = View.VISIBLE
                }
            })
        }
        binding.list.itemAnimator = null
        binding.list.layoutManager =
            LinearLayoutManager(this).apply { orientation = LinearLayoutManager.HORIZONTAL }
        binding.list.adapter = adapter

        // A missing extra becomes an empty string, and no detail request is made in that case. The
        // detail answer arrives later as EVENT_GET_TASK_REPORT_PROBLEM_DETAIL_OK.
        taskId = intent.getStringExtra("taskId") ?: ""
        if (taskId != "") {
            TaskEngine.getInstance().getTaskReportProblemDetail(taskId)
        }
    }

    private fun initListener() {
        binding.llDeadline.setOnClickListener(this)
        binding.llDealPerson.setOnClickListener(this)
        binding.llCcPerson.setOnClickListener(this)
        binding.ivAdd.setOnClickListener(this)
        binding.tvConfirm.setOnClickListener(this)

        binding.etRemarkContent.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                // Shows the current remark length against 500 on every change; this watcher only
                // updates the counter text.
                binding.tvRemarkContentCount.text =
                    "${binding.etRemarkContent.text?.length} / 500"
            }

            override fun afterTextChanged(s: Editable?) {
            }
        })

        // Assigning filters replaces any InputFilters already set on the field, so this filter
        // built with 10 is the only one applied.
        binding.etTaskName.filters = arrayOf<InputFilter>(EditTextMaxLengthFilter(10, this))

    }

    /**
     * Subscriptions follow onStart/onStop, so events for this screen are only handled while it is
     * visible. The image-list event is the exception and is released only in onDestroy.
     */
    override fun onStart() {
        super.onStart()
        XApp.self().eventController.addUIEventListener(EventConst.EVENT_GET_USER_ORGS_OK, this)
        XApp.self().eventController.addUIEventListener(EventConst.EVENT_GET_USER_ORGS_FAIL, this)
        XApp.self().eventController.addUIEventListener(EventConst.EVENT_CREATE_TASK_REPORT_PROBLEM_OK, this)
        XApp.self().eventController.addUIEventListener(EventConst.EVENT_TASK_INSPECTION_CHECK_ITEM_UPLOAD_IMG_LIST, this)
        XApp.self().eventController.addUIEventListener(EventConst.EVENT_CREATE_TASK_REPORT_PROBLEM_FAIL, this)
        XApp.self().eventController.addUIEventListener(EventConst.EVENT_GET_TASK_REPORT_PROBLEM_DETAIL_OK, this)
        XApp.self().eventController.addUIEventListener(EventConst.EVENT_GET_TASK_REPORT_PROBLEM_DETAIL_FAIL, this)
    }

    /**
     * The image-list event is left registered here, so images sent while another screen covers
     * this one still reach handleUIEvent.
     */
    override fun onStop() {
        super.onStop()
        XApp.self().eventController.removeUIEvent(this, EventConst.EVENT_GET_USER_ORGS_OK)
        XApp.self().eventController.removeUIEvent(this, EventConst.EVENT_GET_USER_ORGS_FAIL)
        XApp.self().eventController.removeUIEvent(this, EventConst.EVENT_CREATE_TASK_REPORT_PROBLEM_OK)
        XApp.self().eventController.removeUIEvent(this, EventConst.EVENT_CREATE_TASK_REPORT_PROBLEM_FAIL)
        XApp.self().eventController.removeUIEvent(this, EventConst.EVENT_GET_TASK_REPORT_PROBLEM_DETAIL_OK)
        XApp.self().eventController.removeUIEvent(this, EventConst.EVENT_GET_TASK_REPORT_PROBLEM_DETAIL_FAIL)
    }

    override fun onDestroy() {
        super.onDestroy()
        XApp.self().eventController.removeUIEvent(this, EventConst.EVENT_TASK_INSPECTION_CHECK_ITEM_UPLOAD_IMG_LIST)
    }

    override fun finish() {
        // Hides the keyboard tied to the name field before closing, on both the finish path and
        // the back path.
        ViewUtils.hide_keyboard_from(this, binding.etTaskName)
        super.finish()
    }

    override fun onBackPressed() {
        ViewUtils.hide_keyboard_from(this, binding.etTaskName)
        super.onBackPressed()
    }

    /**
     * Sends one analytics event of type problemReportCreated; it is called only from the
     * create-success branch.
     */
    private fun taskReportSuccessBurialPoint() {
        XLog.d("taskCreateSuccessBurialPoint===problemReportCreated")
        AnalyticsHelper.trackEvent(
            "task_center_task_create",
            mapOf("type" to "problemReportCreated")
        )
    }

    override fun onClick(v: View) {
        when (v.id) {
            binding.llDeadline.id -> {
                // Both text fields lose focus before the calendar opens, so the keyboard does not
                // cover the dialog.
                binding.etTaskName.clearFocus()
                binding.etRemarkContent.clearFocus()
                showDateDialog()
            }
            binding.llDealPerson.id -> {
                startActivity.launch(
                    Intent(
                        this,
                        TaskOnlineInspectionDealPersonSelectActivity::class.java
                    ).apply {
                        // The current handler, if any, is marked selected and sent as a one-item
                        // list. With no handler yet, an empty list is stored under the shared key.
                        val dataList = ArrayList<Any>()
                        dealPersonListData?.let {
                            it.isSelected = true
                            dataList.add(it)
                        }
                        putExtra("selectType", 1)
                        MemoryCache.getInstance()
                            .set("task_inspection_select_person_list", dataList)
                        putExtra("title", getString(R.string.task_select_deal_person_title))
                        putExtra("isMultipleSelect", false)

                    }
                )
            }
            binding.llCcPerson.id -> {
                startActivity.launch(
                    Intent(
                        this,
                        TaskOnlineInspectionDealPersonSelectActivity::class.java
                    ).apply {
                        ccListData.forEach {
                            it.isSelected = true
                        }
                        MemoryCache.getInstance()
                            .set("task_inspection_select_person_list", ccListData)
                        putExtra("title", getString(R.string.task_select_cc_person_title))
                        putExtra("isMultipleSelect", true)

                    }
                )
            }

            // The permission helper calls choosePhotos directly when access is granted. Denials
            // reported through the system callback are handled in onRequestPermissionsResult.
            binding.ivAdd.id -> {
                this@TaskReportProblemActivity.requestStoragePermissions()

            }
            binding.tvConfirm.id -> {
                binding.etTaskName.clearFocus()
                binding.etRemarkContent.clearFocus()

                // Checks run in order: name, deadline text, handler text, remark. Only the first
                // failing check shows its toast, and nothing is uploaded.
                if (binding.etTaskName.text == null || binding.etTaskName.text?.isEmpty() == true) {
                    ToastUtil.toastMsg(getString(R.string.task_report_problem_tips_2))
                    return
                } else if (binding.tvDeadline.text.isEmpty()) {
                    ToastUtil.toastMsg(
                        getString(
                            R.string.task_online_inspection_tip_3
                        )
                    )
                    return
                } else if (binding.tvDealPerson.text.isEmpty()) {
                    ToastUtil.toastMsg(getString(R.string.task_online_inspection_tip_6))
                    return
                }
                else if (binding.etRemarkContent.text == null || binding.etRemarkContent.text?.isEmpty() == true) {
                    ToastUtil.toastMsg(getString(R.string.task_report_problem_tips_1))
                    return
                }

                // Validation passed. Image upload starts, and createTask runs only after every
                // image is accounted for.
                toUploadImages()
            }
        }
    }

    /**
     * Builds the V15 create request from the form and hands it to TaskEngine. Success or failure
     * comes back as a UI event, not as a return value.
     */
    private fun createTask(urls: List<String>) {
        // Only a handler picked through the selection screen is sent. Text in tvDealPerson filled
        // from a loaded detail does not set dealPersonListData, and in that case no request is
        // made; the loading dialog is closed and the handler prompt is shown.
        val reviewer = dealPersonListData ?: run {
            dismissLoadingDialog()
            ToastUtil.toastMsg(getString(R.string.task_online_inspection_tip_6))
            return
        }
        TaskEngine.getInstance().createTaskReportProblemV15(TaskReportProblemCreateRequestV15().also {
            it.name = binding.etTaskName.text?.toString()
            // The backend field gets whole seconds: for example, 90_500 ms becomes 90, because the
            // integer division drops the milliseconds.
            it.deadline = selectCalendar.time.time / 1000
            it.reviewers = listOf(
                TaskReportProblemCreateRequestV15.Reviewer(
                    reviewer.node_id,
                    reviewer.name,
                    reviewer.avatar
                )
            )
            it.desc = binding.etRemarkContent.text?.toString()
            // Each CC person becomes a Notifier that carries node_id as its id. With no CC people,
            // notifiers is not set at all.
            if (ccListData.size > 0) {
                val notifiers = ArrayList<TaskReportProblemCreateRequestV15.Notifier>()
                ccListData.forEach { user ->
                    TaskReportProblemCreateRequestV15().Notifier().let { not ->
                        not.name = user.name
                        not.id = user.node_id
                        not.avatar = user.avatar
                        notifiers.add(not)
                    }
                }

                it.notifiers = notifiers
            }

            // Every URL, whether reused or just uploaded, is sent as a File of type "image", in
            // the order it was added to urls.
            if (urls.size > 0) {
                val ms = ArrayList<TaskReportProblemCreateRequestV15.File>()
                urls.forEach { url ->
                    val media = TaskReportProblemCreateRequestV15().File()
                    media.file = url
                    media.file_type = "image"
                    ms.add(media)
                }

                it.files = ms
            }

        })
    }

    /**
     * Runs for the events registered in onStart. Each branch that ends a request closes the
     * loading dialog first.
     */
    override fun handleUIEvent(msg: Message) {
        when (msg.what) {

            // 创建成功
            EventConst.EVENT_CREATE_TASK_REPORT_PROBLEM_OK -> {
                // For the create-success event, msg.obj carries the new task id, and the detail
                // route below uses it.
                val task_id: String = msg.obj.toString()
                dismissLoadingDialog()
                taskReportSuccessBurialPoint()
                // Tells the Flutter side and the native task list to refresh, so either one shows
                // the new report.
                FlutterPluginHelper.sendNotificationToFlutter(
                    "task.center.create.task.refresh",
                    mutableMapOf<String, Any>()
                )
                XApp.sendEvent(EventConst.EVENT_TASK_LIST_NEED_REFRESH_DATA)
                ToastUtil.toastMsg(R.string.task_create_commit_finish)
                //跳转任务详情
                XApp.sendEvent(EventConst.EVENT_ACTIVITY_FINISH, "TaskReportProblemActivity")
                // Opens the Flutter task detail with the new id and task_type 5 before this screen
                // closes.
                Router.getSharedInstance().open(
                    OpenInfo(
                        "whale://flutter/task_detail", mutableMapOf<String, Any>(
                            "task_id" to task_id,
                            "task_type" to 5
                        )
                    )
                )

                finish()
            }
            // The user-orgs failure, the create failure and the detail failure all handle the
            // message the same way: it is shown as a toast and written to the task_center log.
            EventConst.EVENT_GET_USER_ORGS_FAIL -> {
                dismissLoadingDialog()
                ToastUtil.toastMsg(msg.obj.toString())
                uploadLog(msg.obj.toString())
            }
            EventConst.EVENT_CREATE_TASK_REPORT_PROBLEM_FAIL -> {
                dismissLoadingDialog()
                ToastUtil.toastMsg(msg.obj.toString())
                uploadLog(msg.obj.toString())
            }
            // 问题详情
            EventConst.EVENT_GET_TASK_REPORT_PROBLEM_DETAIL_OK -> {
                dismissLoadingDialog()
                // The detail event is expected to carry a TaskReportProblemDetailResponse;
                // updateUIInfo then fills every field of the form from it.
                val detail = msg.obj as TaskReportProblemDetailResponse
                updateUIInfo(detail)
            }

            EventConst.EVENT_GET_TASK_REPORT_PROBLEM_DETAIL_FAIL -> {
                dismissLoadingDialog()
                ToastUtil.toastMsg(msg.obj.toString())
                uploadLog(msg.obj.toString())
            }
            // 添加图片
            EventConst.EVENT_TASK_INSPECTION_CHECK_ITEM_UPLOAD_IMG_LIST -> {
                // Adds the URLs from the image-selection flow to the existing entries. The add
                // button is then hidden only when exactly three images are present.
                val images = msg.obj as ArrayList<TaskDetailResponse.FileImg>
                if (images.isNotEmpty()) {
                    this.images.addAll(images.map { it.url })
                    adapter?.setList(this.images)
                }
                if (this.images.size == 3) {
                    binding.ivAdd.visibility = View.GONE
                } else {
                    binding.ivAdd.visibility = View.VISIBLE
                }

            }
        }

    }

    /**
     * Writes the message to the task_center log with this screen's name as its source.
     */
    private fun uploadLog(msg: String) {
        WhaleLogUtils.i(
            "task_center",
            msg,
            null,
            "TaskReportProblemActivity"
        )
    }

    /**
     * Fills the form from a fetched report. A null detail leaves the form unchanged.
     */
    private fun updateUIInfo(detail: TaskReportProblemDetailResponse?) {
        if (null == detail) return
        binding.etTaskName.setText(detail?.proc_name)
        binding.tvDeadline.text =
            TimeUtils.getDateandSecondFromMillisecond2(detail.deadline * 1000)
        // The detail deadline is in seconds. Multiplying by 1000 turns it back into milliseconds,
        // so submitting without a new pick sends the same value, for example 90 s becomes 90_000
        // ms.
        selectCalendar.timeInMillis = detail.deadline * 1000

        // Clears the hint text. Only the first current assignee is shown below; dealPersonListData
        // is not set here.
        binding.tvDealPersonHint.hint = ""
        //处理人
        XLog.d("处理人===" + detail.current_assignee.size)

        binding.etRemarkContent.setText(detail.desc)
        detail.current_assignee.takeIf { current ->
            current != null && current.size > 0
        }?.get(0)?.also {
            binding.llName.visibility = View.VISIBLE
            binding.tvDealPerson.text = it.name
            Glide.with(binding.ivHead).load(it.avatar).placeholder(R.mipmap.ic_user_default)
                .transform(CenterCrop(), CircleCrop()).into(binding.ivHead)
        }

        //附件都在图片里面
        if (detail?.files != null && detail?.files!!.size < 3) {
            // Fewer than three files leaves room for more images, so the add button is shown;
            // three or more hide it.
            binding.ivAdd.visibility = View.VISIBLE
        } else {
            binding.ivAdd.visibility = View.GONE
        }
        images.clear()
        // The detail files replace the image list. Entries starting with "http" are later sent
        // without being uploaded again.
        images.addAll(detail?.files!!)
        adapter?.setList(images)

        // The CC list is rebuilt from nodes, and each user in a matching node becomes one CC
        // entry.
        val lengthB = detail.nodes.size
        val list = mutableListOf<TaskOnlineInspectionOrganizationBean>()
        for (i in 0 until lengthB) {
            if (detail.nodes[i].node_name != null) {
                // Only nodes named "抄送" feed the CC list; node_id carries the user's id.
                if (detail.nodes[i].node_name == "抄送") {
                    detail.nodes[i].user?.forEach {
                        val startUser = TaskOnlineInspectionOrganizationBean()
                        startUser.avatar = it.avatar
                        startUser.name = it.name
                        startUser.node_id = it.id
                        list.add(startUser)

                    }
                }
            }
        }
        // Replaces any earlier CC selection and switches the placeholder text off in favor of the
        // avatar list.
        ccListData.clear()
        ccListData.addAll(list)
        binding.tvCcPerson.visibility = View.GONE
        binding.ccList.visibility = View.VISIBLE
        ccAdapter?.setList(ccListData)
        // The badge is recalculated only when more than two CC people were loaded.
        if (list.size > 2) {
            updateCCNum()
        }
    }

    /**
     * Opens the calendar at the current deadline. The close callback only dismisses it, and the
     * select callback checks the chosen time before storing it.
     */
    private fun showDateDialog() {
        whaleCalendar = WhaleCalendarManager.showCalendar(
            this,
            "date",
            5,
            LocalDateTime.fromCalendarFields(selectCalendar),
            null,
            null,
            null,
            null,
            null,
            { whaleCalendar?.dismiss() },
            null,
            { it: LocalDateTime -> showDateDialog_select(it) }
        )
    }

    /**
     * Accepts a picked time only if it is not earlier than the current minute.
     */
    private fun showDateDialog_select(it: LocalDateTime) {
        val selected = it.asCalendar()
        // 秒、毫秒归零
        selected.set(Calendar.SECOND, 0)
        // Seconds and milliseconds are dropped on both sides. With the clock at 10:15:42, a pick
        // of 10:15 passes and 10:14 is rejected.
        selected.set(Calendar.MILLISECOND, 0)
        whaleCalendar?.dismiss()

        val currentC = Calendar.getInstance().apply {
            set(Calendar.SECOND, 0)
            set(Calendar.MILLISECOND, 0)
        }
        // A rejected pick leaves selectCalendar and the deadline text unchanged; the dialog has
        // already been dismissed.
        if (selected.time.time < currentC.time.time) {
            ToastUtil.toastMsg(
                getString(
                    R.string.task_create_commit_tip_4
                )
            )
            return
        }
        // The accepted calendar becomes the deadline sent on submit, and it is shown to the
        // minute.
        selectCalendar = selected
        val simpleDateFormat = SimpleDateFormat("yyyy-MM-dd HH:mm")
        binding.tvDeadline.setTextColor(
            ContextCompat.getColor(
                this,
                R.color.black_a_85
            )
        )
        binding.tvDeadline.text = simpleDateFormat.format(selectCalendar.time.time)
    }

    private fun choosePhotos() {
        // Opens the image picker with requestCode 2. The selectable count is 3 minus the current
        // images, for example two slots when one image is present.
        Matisse.from(this@TaskReportProblemActivity)
            .choose(MimeType.ofImage())
            .capture(false)
            .captureStrategy(
                CaptureStrategy(
                    true,
                    "im.whale.isd.fileprovider"
                )
            )
            .showSingleMediaType(true)
            .theme(R.style.CustomMatisseTheme)
            .maxSelectable(2 - images.size + 1)
            .restrictOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT)
            .imageEngine(GlideEngine())
            .showPreview(false)
            .forResult(2)
    }

    /**
     * Starts the storage permission request; a grant leads to the photo picker.
     */
    private fun requestStoragePermissions() {
        Android13Permissions.requestStoragePermissions(this, onGranted = {
            choosePhotos()
        })
    }

    override fun onRequestPermissionsResult(
        requestCode: Int, permissions: Array<out String>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // Starts out false when grantResults is empty.
        var allGranted = grantResults.isNotEmpty()
        // Any single denial blocks the picker, and so does an empty grantResults.
        for (result in grantResults) {
            if (result == PackageManager.PERMISSION_DENIED) {
                allGranted = false
            }
        }
        if (allGranted) {
            choosePhotos()
        } else {
            ToastUtil.toastMsg(getString(R.string.permission_storage_and_camera))
        }


    }

    /**
     * Handles the image picker result. Requests that were not accepted with RESULT_OK change
     * nothing.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (resultCode == Activity.RESULT_OK) {
            when (requestCode) {
                2 -> {
                    if (data != null) {
                        // Picker paths are wrapped as image FileImg entries and passed to
                        // TaskInspectionDeviceImgSelectedActivity with its arguments 0, 13 and
                        // false. This screen does not add them to the list here.
                        val result = Matisse.obtainPathResult(data)
                        val photos = ArrayList<TaskDetailResponse.FileImg>()
                        photos.addAll(result.map { path ->
                            return@map TaskDetailResponse.FileImg().also {
                                it.url = path
                                it.file_type = "image"
                            }
                        })

                        TaskInspectionDeviceImgSelectedActivity.startActivity(
                            this@TaskReportProblemActivity,
                            photos,
                            0,
                            13,
                            false
                        )
                    }
                }
                ImgBrowserActivity.IMG_BROWSER -> {
                    data ?: return
                    val list = data?.getSerializableExtra("list") as ArrayList<CaptureBean>
                    val res = mutableListOf<String>()
                    for (i in list.indices) {
                        if (!TextUtils.isEmpty(list[i].url)) {
                            res.add(list[i].url!!)
                        }
                    }

                }
            }
        }
    }

    /**
     * uploadAction counts images that are finished, whether they succeeded, failed or were reused.
     * uploadSucCount counts only usable URLs. Both are reset at the start of each submit.
     */
    private val uploadAction: AtomicInteger = AtomicInteger()
    private val uploadSucCount: AtomicInteger = AtomicInteger()

    /**
     * Resolves every image to a URL before createTask runs. The loading dialog shown here is
     * closed by createTask's early exit, by the create events, or by uploadFail.
     */
    private fun toUploadImages() {
        showLoadingDialog()
        uploadAction.set(0)
        uploadSucCount.set(0)
        val urls = arrayListOf<String>()
        // With no images the request goes out at once with an empty URL list.
        if (images.size == 0) {
            createTask(urls)
            return
        }
        for (i in images.indices) {
            val imgPath = images[i]
            // A remote URL counts as both finished and successful without an upload.
            if (imgPath.startsWith("http")) {
                urls.add(imgPath)
                uploadAction.incrementAndGet()
                uploadSucCount.incrementAndGet()

                // The same completion check is repeated in every path because any one of them can
                // be the last to finish.
                if (uploadAction.get() == images.size) {
                    if (uploadSucCount.get() == images.size) {
                        createTask(urls)
                    } else {
                        uploadFail()
                    }
                }
                continue
            }

            // Each local file is uploaded on its own. urls is filled in the order the callbacks
            // arrive, so the file order in the request follows upload completion.
            WosManager.asyncUploadFile(
                "spot-check-center",
                "Inspection_Center",
                File(imgPath),
                object : WosUploadCallback {
                    override fun onSuccess(url: String?) {
                        url ?: return
                        uploadAction.incrementAndGet()
                        if (!TextUtils.isEmpty(url)) {
                            // An empty returned URL counts as finished but not as successful, so
                            // once every image is finished the result is uploadFail.
                            urls.add(url)
                            uploadSucCount.incrementAndGet()
                        }
                        if (uploadAction.get() == images.size) {
                            if (uploadSucCount.get() == images.size) {
                                createTask(urls)
                            } else {
                                uploadFail()
                            }
                        }
                    }

                    // A failed upload only counts as finished. When it is the last to finish, the
                    // result is uploadFail, even if all the others succeeded.
                    override fun onFail(errorCode: Int, msg: String?) {
                        uploadAction.incrementAndGet()
                        if (uploadAction.get() == images.size) {
                            uploadFail()
                        }
                        TrackUtil.logEventWOSError(msg)
                    }

                    override fun onProgress(currentSize: Long, totalSize: Long) {
                    }
                }
            )
        }
    }

    /**
     * Closes the loading dialog and shows the image-upload failure toast; no request is sent.
     */
    private fun uploadFail() {
        dismissLoadingDialog()
        ToastUtil.toastMsg(R.string.upload_img_fail)
    }

    /**
     * Sets the "+N" badge to the number of CC entries past the last visible one. The work is
     * posted so it runs after layout.
     */
    private fun updateCCNum() {
        binding.tvCcNum.post {
            layoutManager?.let {
                // -1 means nothing is laid out yet, so the badge is left as it is.
                val lastPos = layoutManager?.findLastVisibleItemPosition() ?: 0
                if (lastPos >= 0) {
                    // When the last item is visible, every entry fits and the badge is hidden.
                    if (it?.itemCount!! != lastPos + 1) {
                        binding.tvCcNum.visibility = View.VISIBLE
                        //剩余数量
                        if ((it.itemCount - 1) - it.findLastVisibleItemPosition() > 99) {
                            binding.tvCcNum.text = "+99"
                        } else {
                            // For example, 10 entries with position 3 last visible give (10 - 1) -
                            // 3, so the badge reads "+6". Any count above 99 shows "+99".
                            val surplusNum =
                                (it.itemCount - 1) - it.findLastVisibleItemPosition()
                            binding.tvCcNum.text = "+$surplusNum"
                        }

                    } else {
                        binding.tvCcNum.visibility = View.GONE
                    }
                }
            }
        }
    }

    /**
     * Set only from a handler result with code 2. createTask requires it, so a handler that was
     * only prefilled does not satisfy submit.
     */
    private var dealPersonListData: TaskOnlineInspectionOrganizationBean? = null
    private var dealPersonIndex = -1
    /**
     * Registered as a field initializer, before the activity starts, which is when
     * registerForActivityResult must be called. Both person pickers use this launcher.
     */
    private val startActivity: ActivityResultLauncher<Intent> =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
            if (it.resultCode == DEAL_PERSON_RESULT_CODE) {
                val bean = it.data?.extras?.get("bean")
                if (bean != null) {
                    // A "bean" extra of any other type clears the handler, and the handler view is
                    // left unchanged.
                    dealPersonListData =
                        if (bean is TaskOnlineInspectionOrganizationBean) bean else null
                    if (dealPersonListData != null) {
                        binding.llName.visibility = View.VISIBLE
                        binding.tvDealPersonHint.visibility = View.GONE
                        binding.vMaskReviewer.visibility = View.GONE
                        binding.tvDealPerson.text = dealPersonListData!!.name
                        Glide.with(binding.ivHead)
                            .load(dealPersonListData!!.avatar)
                            .placeholder(R.mipmap.ic_user_default)
                            .transform(CenterCrop(), CircleCrop())
                            .into(binding.ivHead)
                    }
                }

            } else if (it.resultCode == CC_PERSON_RESULT_CODE) {
                // With code 4, the selection screen's list is read back from the same MemoryCache
                // key that was filled before launch.
                val bean = MemoryCache.getInstance().getObj("task_inspection_select_person_list")
                bean as ArrayList<TaskOnlineInspectionOrganizationBean>
                Log.e("ActivityResult", "==4==${bean.size}")
                ccListData.clear()
                ccListData.addAll(bean)
                ccAdapter?.setList(ccListData)
                // An empty selection hides the avatar list and badge and shows the placeholder
                // again; a non-empty one shows the list and recounts hidden entries.
                if (bean?.size == 0) {
                    binding.ccList.visibility = View.GONE
                    binding.tvCcNum.visibility = View.GONE
                    binding.tvCcPerson.visibility = View.VISIBLE
                } else {
                    binding.ccList.visibility = View.VISIBLE
                    binding.tvCcPerson.visibility = View.GONE
                    updateCCNum()

                }
            }
        }
}
