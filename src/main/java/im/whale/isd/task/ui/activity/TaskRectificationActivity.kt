/*
 * Builds and submits a rectification task from one screen: the space (shop), one or several
 * assignees, people to copy in, a deadline, a description and up to 20 images and 5 videos.
 * Replies from TaskEngine do not come back as return values; they arrive later through the app
 * event bus in handleUIEvent. The settings reply decides whether media can be added, and the
 * rectify-config reply decides whether the assignee can be picked. Person pickers exchange their
 * lists through MemoryCache keys and report back through the startActivity launcher's result
 * codes. Picked media lands in images, which reFlashImage copies into the adapter; createTask
 * reads both when it builds the request.
 */
package im.whale.isd.task.ui.activity

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.pm.ActivityInfo
import android.content.pm.PackageManager
import android.os.Bundle
import android.os.Message
import android.os.Parcelable
import android.text.Editable
import android.text.TextWatcher
import android.util.Log
import android.view.View

import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.content.ContextCompat
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.google.android.flexbox.FlexDirection
import com.google.android.flexbox.FlexboxLayoutManager
import com.tencent.event.UIEventListener
import com.tellalor.XApp
import com.tellalor.base.utils.MemoryCache
import com.tellalor.base.utils.ToastUtil
import com.tellalor.flutter.whale_page_router.router.OpenInfo
import com.zhihu.matisse.Matisse
import com.zhihu.matisse.MimeType
import com.zhihu.matisse.engine.impl.GlideEngine
import com.zhihu.matisse.filter.Filter
import com.zhihu.matisse.internal.entity.CaptureStrategy
import com.zhihu.matisse.internal.entity.IncapableCause
import com.zhihu.matisse.internal.entity.Item

import im.whale.isd.R
import im.whale.isd.common.EventConst
import im.whale.isd.common.URLConst
import im.whale.isd.common.base.BActivity
import im.whale.isd.common.bean.CaptureBean
import im.whale.isd.common.track.AnalyticsHelper
import im.whale.isd.common.ui.activity.ImageCaptureActivity
import im.whale.isd.common.ui.activity.ImgBrowserActivity
import im.whale.isd.common.utils.Android13Permissions
import im.whale.isd.common.utils.ClickUtil
import im.whale.isd.common.utils.ConvertUtils
import im.whale.isd.common.utils.PermissionUtilK
import im.whale.isd.common.utils.PopupWindowUtils
import im.whale.isd.common.utils.WhaleLogUtils
import im.whale.isd.common.utils.XLog
import im.whale.isd.databinding.ActivityTaskRectificationBinding
import im.whale.isd.flutter.plugin.FlutterPluginHelper
import im.whale.isd.mine.ui.activity.SwitchSpaceActivity
import im.whale.isd.router.Router
import im.whale.isd.task.TaskCenter
import im.whale.isd.task.adapter.TaskDealMultipleChoiceAdapter
import im.whale.isd.task.adapter.TaskInspectionCCListAdapter
import im.whale.isd.task.adapter.TaskOfflineTableItemImageAdapter
import im.whale.isd.task.bean.TaskDealPerson
import im.whale.isd.task.bean.TaskOnlineInspectionOrganizationBean
import im.whale.isd.task.bean.TaskOnlineInspectionTableBean
import im.whale.isd.task.engine.TaskEngine
import im.whale.isd.task.engine.request.TaskCreateRequest
import im.whale.isd.task.engine.request.TaskReportProblemCreateRequestV15
import im.whale.isd.task.engine.response.TaskCenterSettingPermissionResponse
import im.whale.isd.task.engine.response.TaskDetailResponse
import im.whale.isd.task.engine.response.TaskRectifyResponse
import im.whale.isd.task.ext.getUploadFileList
import im.whale.isd.task.widget.TaskRectificationImageVideoSelectDialog
import im.whale.isd.task.widget.calendar.WhaleCalendar
import im.whale.isd.task.widget.calendar.WhaleCalendarManager
import im.whale.isd.task.widget.calendar.asCalendar
import im.whale.isd.videoShop.api.entitys.CapturesItem
import im.whale.wos.WOSGlide

import java.text.SimpleDateFormat
import java.util.ArrayList
import java.util.Calendar
import java.util.LinkedHashMap

import kotlinx.coroutines.launch

import org.joda.time.LocalDateTime

/**
 * 整改任务界面
 *
 */
class TaskRectificationActivity : BActivity<ActivityTaskRectificationBinding>(), View.OnClickListener, UIEventListener {

    /**
     * Layout manager of the copied-person chip list; updateCCNum reads its last visible position
     * to work out how many chips are hidden.
     */
    private var layoutManager: FlexboxLayoutManager? = null
    /**
     * Layout manager of the multi-assignee chip list; updateDealNum uses it the same way for its
     * own overflow counter.
     */
    private var dealMultipleLayoutManager: FlexboxLayoutManager? = null
    /**
     * Deadline that createTask sends as deadline. initData pushes it three days ahead, and
     * showDateDialog replaces it only with a time that is not in the past.
     */
    private var selectCalendar: Calendar = Calendar.getInstance() // 选择时间
    /**
     * Last date picked in the calendar, handed back to the dialog as its start value; it stays
     * null until the dialog is first shown.
     */
    private var selectTime: LocalDateTime? = null

    /**
     * Only the value 1 is ever tested, so in requestCameraPermissions and
     * onRequestPermissionsResult the value 3 (video) takes the same path as 2 (local image).
     */
    private var selectType = 1 // 1拍照 2本地图片  3本地视频
    /**
     * Chooses the MIME filter in choosePhotos and, in onActivityResult, whether picked files go to
     * transformSelectFileImage or uploadSelectVideo.
     */
    private var selectLocalType = 1 //1本地图片 2本地视频

    private var whaleCalendar: WhaleCalendar? = null // 日期弹窗
    /**
     * Thumbnail strip. Its data is the FileInfo list that createTask sends as the problem files,
     * and the image/video counts used for the limits are taken from it.
     */
    private val adapter by lazy { TaskOfflineTableItemImageAdapter() }
    /**
     * Source list of attached media. reFlashImage rebuilds the adapter from it in the same order,
     * so an index here matches an adapter position; delete, preview and the confirm check all rely
     * on that.
     */
    val images = ArrayList<TaskDetailResponse.FileImg>()
    /**
     * Request code given to SwitchSpaceActivity and matched in onActivityResult to apply the
     * chosen space.
     */
    private val REQUESTSPACE = 203 // 切换工作空间
    /**
     * Request code passed to Matisse forResult, so onActivityResult can tell picker results apart.
     */
    private val REQUESTALBUM = 222 // 相册path
    private var isVideo: Boolean = false // 是否是视频

    private var ccAdapter: TaskInspectionCCListAdapter? = null // 抄送人Adapter
    /**
     * Copied persons. The list is shared with the picker under the MemoryCache key
     * task_inspection_select_person_list, replaced as a whole when the picker returns
     * CC_PERSON_RESULT_CODE, and turned into notifiers by createTask.
     */
    private val ccListData = ArrayList<TaskOnlineInspectionOrganizationBean>() // 抄送人列表

    private var dealMultipleAdapter: TaskDealMultipleChoiceAdapter? = null // 多人任务Adapter
    /**
     * Multi-assignee list, shared under task_deal_multiple_choice_select_person_list. createTask
     * takes its ids when isRectificationTask is true.
     */
    private val dealMultipleListData = ArrayList<TaskDealPerson>() // 多人任务列表

    /**
     * Current space id. It is sent as shop_id and put into the CapturesItem handed to the assignee
     * picker; changeSpace is the only place that updates it after start.
     */
    private var shopId = ""
    private var shopName = ""

    /**
     * Single assignee. It is set either from the rectify-config default or from a RESULT_OK picker
     * reply, and only its id is sent when isRectificationTask is false.
     */
    private var selectPerson: TaskDealPerson = TaskDealPerson() //指派人责任人
    /**
     * Last rectify-config reply. Its operator.can_edit decides whether tapping the assignee row
     * opens the multi-person picker.
     */
    private var deaultPerson: TaskRectifyResponse = TaskRectifyResponse()  //默认责任人


    /**
     * Set to true only when the config reply has no default users, so assignees can be picked only
     * in that case.
     */
    private var canSelectPerson = false // 是否可选择整改负责人
    /**
     * Becomes true the first time the multi-person picker is opened. No code here sets it back to
     * false, so from then on the confirm check and createTask use dealMultipleListData instead of
     * selectPerson.
     */
    private var isRectificationTask = false // 是否是多人任务

    override fun init(savedInstanceState: Bundle?) {
        // initData runs first because it sets up the adapters and the space that the listeners and
        // later events depend on.
        initData()
        initListener()
    }

    /**
     * 整改任务图片源
     */
    private var rectificationTaskImageSourceList = ArrayList<String>()

    private fun initData() {
        // The reply comes later as EVENT_TASK_CENTER_SETTING_PERMISSION_OK. Until it fills
        // rectificationTaskImageSourceList, tapping ivAdd only shows a toast.
        addInspectionPermission()
        // The default deadline is now plus three days at the same clock time; for example, a
        // screen opened at 14:05 on day 10 shows 14:05 on day 13.
        selectCalendar.add(Calendar.DAY_OF_MONTH, 3)
        binding.tvDeadline.text = ConvertUtils.millis2String(selectCalendar.time.time)
        binding.titleBar.setTvCenter(getString(R.string.rectification_task_title))
        binding.titleBar.isSetFitsSystemWindows = true
        // 设置空间
        shopId = intent?.getStringExtra("shopId") ?: ""
        shopName = intent?.getStringExtra("shopName") ?: ""
        XLog.d("shopId====$shopId")
        XLog.d("shopId====$shopName")
        // The space is applied only when both extras are non-empty. Otherwise no rectify config is
        // fetched until the user picks a space through llTaskSpace.
        if (shopId.isNotEmpty() && shopName.isNotEmpty()) {
            changeSpace(shopId, shopName)
        }
        ccAdapterViewInit()
        addDealMultipleAdapter()
        adapter.eventType = 1
        adapter.setCallback(object : TaskOfflineTableItemImageAdapter.Callback {
            override fun onDeleteImage(position: Int) {
                // The same index is removed from both the adapter and images so they stay aligned.
                // getOrNull keeps a position beyond images from throwing.
                adapter.removeAt(position)
                val image = images.getOrNull(position)
                if (image != null) {
                    images.removeAt(position)
                }
                // 条件判断是否显示添加图片
                if (binding.ivAdd.visibility != View.VISIBLE) {
                    // 满足 第一次点击删除图片
                    // 需要显示添加图片
                    showIvAdd()
                }
            }

            override fun onPreviewImage(
                position: Int,
                item: TaskOnlineInspectionTableBean.FileInfo
            ) {
                // The browser gets every item of images in order, so the tapped adapter position
                // points at the same file in the list.
                val result = arrayListOf<CaptureBean>()
                for (file in images) {
                    val data = CaptureBean()
                    data.url = file.url
                    data.type = file.file_type
                    result.add(data)
                }
                ImgBrowserActivity.startActivity(this@TaskRectificationActivity, result, position, false)
            }
        })
        binding.list.itemAnimator = null
        // Attached media is shown as a single horizontal row.
        binding.list.layoutManager = LinearLayoutManager(this).apply { orientation = RecyclerView.HORIZONTAL }
        binding.list.adapter = adapter
    }

    /**
     * 添加多人选择
     *
     */
    private fun addDealMultipleAdapter() {
        // Vertical scrolling is disabled and the direction is ROW_REVERSE, so chips are laid out
        // right to left. Chips that do not fit are counted by updateDealNum rather than scrolled
        // to.
        dealMultipleLayoutManager = object : FlexboxLayoutManager(this) {
            override fun canScrollVertically(): Boolean = false
        }.apply {
            flexDirection = FlexDirection.ROW_REVERSE
        }
        dealMultipleAdapter = TaskDealMultipleChoiceAdapter()
        // Tapping any chip reopens the picker with the same checks as tapping the assignee row.
        dealMultipleAdapter?.setOnItemClickListener { _, _, _ ->
            addDealMultipleAdapter_click()
        }
        binding.dealList.layoutManager = dealMultipleLayoutManager
        binding.dealList.adapter = dealMultipleAdapter
        binding.dealList.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)
                // The count is posted so that it is computed after the list has been laid out for
                // the new scroll position.
                binding.tvDealNum.post { updateDealNum() }
            }
        })
        dealMultipleAdapter?.setList(dealMultipleListData)
    }

    /**
     * Same gating and launch as onDealPersonClick; it is used when a chip in the multi-assignee
     * list is tapped.
     */
    private fun addDealMultipleAdapter_click() {
        if (canSelectPerson){
            if (deaultPerson.operator.can_edit) {
                isRectificationTask = true
                val info = CapturesItem(0L, shopId, 0L, "", "", 0L, 1, null, shopName)
                val intent = Intent(this@TaskRectificationActivity, TaskSelectDealPersonActivity::class.java)
                // Every current member is marked selected before the list is stored, so the picker
                // opens with them already checked.
                for (item in dealMultipleListData) {
                    item.isSelect = true
                }
                // The list travels through MemoryCache rather than the intent. The picker's reply
                // with DEAL_PERSON_MULTIPLE_CHOICE_RESULT_CODE is read back from the same key.
                MemoryCache.getInstance().set("task_deal_multiple_choice_select_person_list", dealMultipleListData)
                intent.putExtra("info", info as Parcelable)
                intent.putExtra("person", this.selectPerson)
                intent.putExtra("isRectificationTask", true)
                startActivity.launch(intent)
            }else{
                // canSelectPerson is set to true only when the config had no users, so in this
                // branch the toast is always shown.
                if (deaultPerson.operator.users == null) {
                    ToastUtil.toastMsg(R.string.task_online_create_task_prompt)
                }
            }
        }
    }

    /**
     * 获取任务中心设置权限
     */
    private fun addInspectionPermission() {
        // Fire-and-forget request; success and failure arrive as events in handleUIEvent.
        TaskEngine.getInstance().getSettingPermission()
    }

    /**
     * Shows how many chips do not fit. With 12 chips and a last visible index of 7, the label is
     * 12 - 1 - 7 = "+4". Counts above 99 show "+99", and the label is hidden when the last chip is
     * visible.
     */
    private fun updateDealNum() {
        binding.tvDealNum.post {
            if (dealMultipleLayoutManager == null) return@post
            var lastVisibleItemPosition = dealMultipleLayoutManager!!.findLastVisibleItemPosition()
            // A negative position means nothing is laid out yet, so the label is left unchanged.
            if (lastVisibleItemPosition < 0) return@post
            lastVisibleItemPosition++
            if (dealMultipleLayoutManager!!.itemCount == lastVisibleItemPosition) {
                binding.tvDealNum.visibility = View.GONE
            } else {
                binding.tvDealNum.visibility = View.VISIBLE
                val number = dealMultipleLayoutManager!!.itemCount - 1 - dealMultipleLayoutManager!!.findLastVisibleItemPosition()
                if (number > 99) {
                    binding.tvDealNum.text = "+99"
                } else {
                    binding.tvDealNum.text = "+$number"
                }
            }
        }
    }

    /**
     * Single launcher shared by every picker on this screen. Result code 4 means copied persons, 5
     * means multiple assignees, and a plain RESULT_OK means one assignee.
     */
    private val startActivity =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
            if (it.resultCode == CC_PERSON_RESULT_CODE) {
                val result =
                    MemoryCache.getInstance().getObj("task_inspection_select_person_list") as ArrayList<TaskOnlineInspectionOrganizationBean>
                Log.e("ActivityResult", "==4==" + result.size)
                ccListData.clear()
                ccListData.addAll(result)
                ccAdapter?.setList(ccListData)
                // An empty selection hides the chips and the counter and shows the hint text
                // again.
                if (result.size == 0) {
                    binding.ccList.visibility = View.GONE
                    binding.tvCcNum.visibility = View.GONE
                    binding.tvCcPerson.visibility = View.VISIBLE
                } else {
                    binding.ccList.visibility = View.VISIBLE
                    binding.tvCcPerson.visibility = View.GONE
                    updateCCNum()
                }
            } else if (it.resultCode == DEAL_PERSON_MULTIPLE_CHOICE_RESULT_CODE) {
                XLog.d("DEAL_PERSON_MULTIPLE_CHOICE_RESULT_CODE")
                val result =
                    MemoryCache.getInstance().getObj("task_deal_multiple_choice_select_person_list") as ArrayList<TaskDealPerson>
                Log.e("ActivityResult", "==5==" + result.size)
                dealMultipleListData.clear()
                dealMultipleListData.addAll(result)
                dealMultipleAdapter?.setList(dealMultipleListData)
                if (result.size == 0) {
                    binding.dealList.visibility = View.GONE
                    binding.tvDealNum.visibility = View.GONE
                    binding.tvDealPersonHint.visibility = View.VISIBLE
                } else {
                    binding.dealList.visibility = View.VISIBLE
                    binding.tvDealPersonHint.visibility = View.GONE
                    updateDealNum()
                }
            } else {
                if (it.resultCode == Activity.RESULT_OK) {
                    // Single-assignee reply: the multi-person chips and counter are hidden and the
                    // chosen name and avatar are shown.
                    it.data?.let { data ->
                        selectPerson =
                            (data.getSerializableExtra("person") as TaskDealPerson?)!!
                        binding.dealList.visibility = View.GONE
                        binding.tvDealNum.visibility = View.GONE
                        binding.tvDealPersonHint.visibility = View.GONE
                        binding.llName.visibility = View.VISIBLE
                        WOSGlide.loadCircleCropImage(
                            URLConst.getResourceUrl(selectPerson.avatar),
                            binding.ivHead,
                            null
                        )
                        binding.tvDealPerson.text = selectPerson.name
                    }
                }
            }
        }

    /**
     * Mirrors addDealMultipleAdapter for copied persons: right-to-left chips, no vertical scroll,
     * an overflow counter, and a tap that reopens the picker.
     */
    private fun ccAdapterViewInit() {
        layoutManager = object : FlexboxLayoutManager(this) {
            override fun canScrollVertically(): Boolean = false
        }.apply {
            flexDirection = FlexDirection.ROW_REVERSE
        }
        ccAdapter = TaskInspectionCCListAdapter().apply {
            setOnItemClickListener { _, _, _ ->
                val intent = Intent(
                    this@TaskRectificationActivity,
                    TaskOnlineInspectionDealPersonSelectActivity::class.java
                )
                // The current list is pre-checked and stored under the key that the launcher reads
                // back on CC_PERSON_RESULT_CODE.
                for (item in ccListData) {
                    item.isSelected = true
                }
                MemoryCache.getInstance()
                    .set("task_inspection_select_person_list", ccListData)
                intent.putExtra("title", getString(R.string.task_select_cc_person_title))
                intent.putExtra("isMultipleSelect", true)
                startActivity.launch(intent)
            }
        }
        binding.ccList.layoutManager = layoutManager
        binding.ccList.adapter = ccAdapter
        binding.ccList.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)
                binding.tvCcNum.post { updateCCNum() }
            }
        })
        ccAdapter?.setList(ccListData)
    }

    /**
     * Same arithmetic as updateDealNum, applied to the copied-person list and its counter.
     */
    private fun updateCCNum() {
        binding.tvCcNum.post {
            if (layoutManager == null) return@post
            var lastVisibleItemPosition = layoutManager!!.findLastVisibleItemPosition()
            if (lastVisibleItemPosition < 0) return@post
            lastVisibleItemPosition++
            if (layoutManager!!.itemCount == lastVisibleItemPosition) {
                binding.tvCcNum.visibility = View.GONE
            } else {
                binding.tvCcNum.visibility = View.VISIBLE
                val number = layoutManager!!.itemCount - 1 - layoutManager!!.findLastVisibleItemPosition()
                if (number > 99) {
                    binding.tvCcNum.text = "+99"
                } else {
                    binding.tvCcNum.text = "+$number"
                }
            }
        }
    }

    private fun initListener() {
        // 处理人选择结果，注册后的启动器未被保存
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
            if (it.resultCode == Activity.RESULT_OK) {
                it.data?.let { data ->
                    selectPerson =
                        (data.getSerializableExtra("person") as TaskDealPerson?)!!
                    binding.tvDealPersonHint.visibility = View.GONE
                    binding.llName.visibility = View.VISIBLE
                    WOSGlide.loadCircleCropImage(
                        URLConst.getResourceUrl(selectPerson.avatar),
                        binding.ivHead,
                        null
                    )
                    binding.tvDealPerson.text = selectPerson.name
                }
            }
        }
        // Clicks on these rows go through onClick, which dispatches on the view id.
        binding.llDeadline.setOnClickListener(this) // 截止日期
        binding.llDealPerson.setOnClickListener { // 处理人
            onDealPersonClick()
        }
        binding.llCcPerson.setOnClickListener(this) // 抄送人
        binding.ivAdd.setOnClickListener(this) //上传作业图片
        binding.tvConfirm.setOnClickListener(this) // 确定
        binding.llTaskSpace.setOnClickListener(this) // 空间
        binding.etRemarkContent.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {
            }

            override fun onTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {
                // Shows the current description length against 5000, for example "37 / 5000".
                binding.tvRemarkContentCount.text = binding.etRemarkContent.text?.length?.toString() + " / 5000"
            }

            override fun afterTextChanged(p0: Editable?) {
            }

        })
        binding.ivDeadlinePopup.setOnClickListener { onDeadlinePopupClick() }
        binding.ivDeadlineSelector.setOnClickListener {
            // This toggle's selected state becomes deadline_close in createTask: 1 when selected,
            // 0 otherwise.
            it.isSelected = !it.isSelected
        }
    }

    /**
     * Does nothing unless the config had no default users. If the operator is editable, the
     * multi-person picker opens; otherwise only the prompt toast is shown.
     */
    private fun onDealPersonClick() {
        if (canSelectPerson) {
            if (deaultPerson.operator.can_edit) { // 可编辑，多人
                // From here on, submission switches to the multi-assignee list.
                isRectificationTask = true
                val info = CapturesItem(0L, shopId, 0L, "", "", 0L, 1, null, shopName)
                val intent = Intent(this@TaskRectificationActivity, TaskSelectDealPersonActivity::class.java)
                for (item in dealMultipleListData) {
                    item.isSelect = true
                }
                MemoryCache.getInstance().set("task_deal_multiple_choice_select_person_list", dealMultipleListData)
                intent.putExtra("info", info as Parcelable)
                intent.putExtra("person", this.selectPerson)
                intent.putExtra("isRectificationTask", true)
                startActivity.launch(intent)
            } else { // 不可编辑 单人
                if (deaultPerson.operator.users == null) {
                    ToastUtil.toastMsg(R.string.task_online_create_task_prompt)
                }
            }
        }
    }

    /**
     * 显示“截止关闭选项”提示弹窗
     */
    private fun onDeadlinePopupClick() {
        // Shows the tip about closing at the deadline, anchored to the info icon.
        PopupWindowUtils.initPopWindow(
            binding.ivDeadlinePopup,
            getString(R.string.task_close_on_timeout_tips),
            this
        )
    }


    /**
     * Event listeners are attached only while the screen is started, so replies that arrive while
     * it is stopped are not handled here.
     */
    override fun onStart() {
        super.onStart()
        XApp.self().eventController.addUIEventListener(EventConst.EVENT_GET_USER_ORGS_OK, this)
        XApp.self().eventController.addUIEventListener(EventConst.EVENT_GET_USER_ORGS_FAIL, this)
        // This one is removed only in onDestroy, not in onStop, so media chosen on capture or
        // selection screens in front of this one still reaches images.
        XApp.self().eventController.addUIEventListener(EventConst.EVENT_TASK_INSPECTION_CHECK_ITEM_UPLOAD_IMG_LIST, this)
        XApp.self().eventController.addUIEventListener(EventConst.EVENT_TASK_RECTIFY_CONFIG_OK, this)
        XApp.self().eventController.addUIEventListener(EventConst.EVENT_CREATE_TASK_OK, this)
        XApp.self().eventController.addUIEventListener(EventConst.EVENT_TASK_CENTER_SETTING_PERMISSION_OK, this)
        XApp.self().eventController.addUIEventListener(EventConst.EVENT_TASK_CENTER_SETTING_PERMISSION_FAIL, this)
    }

    override fun onStop() {
        super.onStop()
        XApp.self().eventController.removeUIEvent(this, EventConst.EVENT_GET_USER_ORGS_OK)
        XApp.self().eventController.removeUIEvent(this, EventConst.EVENT_GET_USER_ORGS_FAIL)
        XApp.self().eventController.removeUIEvent(this, EventConst.EVENT_TASK_RECTIFY_CONFIG_OK)
        XApp.self().eventController.removeUIEvent(this, EventConst.EVENT_CREATE_TASK_OK)
        XApp.self().eventController.removeUIEvent(this, EventConst.EVENT_TASK_CENTER_SETTING_PERMISSION_OK)
        XApp.self().eventController.removeUIEvent(this, EventConst.EVENT_TASK_CENTER_SETTING_PERMISSION_FAIL)
    }

    override fun onDestroy() {
        super.onDestroy()
        XApp.self().eventController.removeUIEvent(this, EventConst.EVENT_TASK_INSPECTION_CHECK_ITEM_UPLOAD_IMG_LIST)
    }

    /**
     * Dispatches on the id of the clicked view; views that are not listed fall into the empty else
     * branch.
     */
    override fun onClick(v: View) {
        when (v.id) {
            binding.llDeadline.id -> {
                // Focus is taken off the description so its keyboard does not stay over the
                // calendar.
                binding.etRemarkContent.clearFocus()
                showDateDialog() // 选择截止日期
            }

            binding.llCcPerson.id -> {
                val intent = Intent(
                    this,
                    TaskOnlineInspectionDealPersonSelectActivity::class.java
                )
                for (item in ccListData) {
                    item.isSelected = true
                }
                MemoryCache.getInstance()
                    .set("task_inspection_select_person_list", ccListData)
                intent.putExtra(
                    "title",
                    getString(R.string.task_select_cc_person_title)
                )
                intent.putExtra("isMultipleSelect", true)
                startActivity.launch(intent)
            }

            binding.ivAdd.id -> { //上传图片
                // The list stays empty until the settings reply lists allowed sources, and an
                // empty list blocks uploading.
                if (rectificationTaskImageSourceList.isEmpty()) {
                    ToastUtil.toastMsg(getString(R.string.rectification_task_permission_info))
                    return
                }
                showImageVideoSelectDialog() //选择上传方式
            }

            binding.tvConfirm.id -> {
                // A second tap within 4000 ms is ignored, so one task is not submitted twice.
                if (ClickUtil.isFastDoubleClick(
                        v,
                        4000
                    )
                ) {
                    return
                }
                binding.etRemarkContent.clearFocus()
                // 判断执行人
                if (isRectificationTask) {
                    if (dealMultipleListData.size == 0 || dealMultipleListData.isEmpty()) {
                        ToastUtil.toastMsg(getString(R.string.task_online_inspection_tip_6))
                        return
                    }
                } else {
                    // In single mode, the assignee counts as chosen when a name is displayed,
                    // whether it came from the config default or the picker.
                    if (binding.tvDealPerson.text.isEmpty()) {
                        ToastUtil.toastMsg(getString(R.string.task_online_inspection_tip_6))
                        return
                    }
                }
                // 判断截止日期
                if (binding.tvDeadline.text.isEmpty()) {
                    ToastUtil.toastMsg(getString(R.string.task_online_inspection_tip_3))
                    return
                }
                // 判断描述
                if (binding.etRemarkContent.text == null || binding.etRemarkContent.text?.length == 0) {
                    ToastUtil.toastMsg(getString(R.string.task_report_problem_tips_1))
                    return
                }
                // 判断图片
                if (images.isEmpty()) {
                    ToastUtil.toastMsg(getString(R.string.task_rectification_upload_image))
                    return
                }
                // 创建任务
                if (images.isNotEmpty()) {
                    // The first attachment's url becomes the request's file; all attachments are
                    // also sent in the problem's files.
                    val remoteUrl = images[0].url
                    createTask(remoteUrl)
                }
            }

            binding.llTaskSpace.id -> { // 空间
                // The chosen space comes back in onActivityResult under REQUESTSPACE.
                SwitchSpaceActivity.startActivityForResult(
                    this,
                    requestCode = REQUESTSPACE
                )
            }

            else -> {
            }
        }
    }

    /**
     * Builds a TaskCreateRequest from the screen state and sends it. The outcome arrives as
     * EVENT_CREATE_TASK_OK.
     */
    private fun createTask(remoteUrl: String) {
        val userIds = ArrayList<String>()
        // Multi mode sends every picked id; single mode sends only selectPerson.id.
        if (isRectificationTask) {
            if (dealMultipleListData.size > 0) {
                for (item in dealMultipleListData) {
                    userIds.add(item.id)
                }
            }
        } else {
            userIds.add(selectPerson.id)
        }
        val bean = TaskCreateRequest()
        bean.deadline_close = if (binding.ivDeadlineSelector.isSelected) 1 else 0
        bean.user_ids = userIds
        // Milliseconds are turned into whole seconds, for example 1700000000123 becomes
        // 1700000000.
        bean.deadline = selectCalendar.time.time / 1000
        bean.shop_id = shopId
        bean.device_id = "" // 不需要设备id 固传空
        bean.file = remoteUrl
        bean.exp = binding.etRemarkContent.text.toString()
        val problems = ArrayList<TaskCreateRequest.TaskProblem>()
        val problem = TaskCreateRequest.TaskProblem()
        // The files come from adapter.data, which reFlashImage keeps as a FileInfo copy of images.
        problem.files = adapter.data
        problem.exp = binding.etRemarkContent.text.toString()
        problems.add(problem)
        bean.problems = problems
        // notifiers is set only when someone is copied in; otherwise the request keeps its default
        // value.
        if (ccListData.size > 0) {
            val notifiers = ArrayList<TaskReportProblemCreateRequestV15.Notifier>()
            for (item in ccListData) {
                // Notifier is an inner class, so each entry is created through a new outer request
                // instance.
                val notifier = TaskReportProblemCreateRequestV15().Notifier()
                notifier.name = item.name
                notifier.id = item.node_id
                notifier.avatar = item.avatar
                notifiers.add(notifier)
            }
            bean.notifiers = notifiers
        }
        TaskEngine.getInstance().createTask(bean)
    }

    /**
     * Writes the message to the task_center log channel, tagged with this screen's name.
     */
    private fun uploadLog(s: String) {
        WhaleLogUtils.i("task_center", s, null, "TaskRectificationActivity")
    }

    /**
     * Receives the event-bus replies this screen registered for in onStart and onCreate, branching
     * on msg.what.
     */
    override fun handleUIEvent(msg: Message) {
        when (msg.what) {
            EventConst.EVENT_TASK_INSPECTION_CHECK_ITEM_UPLOAD_IMG_LIST -> { // 已选择的图片
                // New picks are appended to what is already attached, and the strip is then
                // rebuilt from the full list.
                val selected = msg.obj as ArrayList<TaskDetailResponse.FileImg>
                if (selected.isNotEmpty()) {
                    images.addAll(selected)
                    reFlashImage()
                }
            }
            EventConst.EVENT_TASK_RECTIFY_CONFIG_OK -> { //获取的整改人
                // The !! throws if the event carries no object.
                deaultPerson = (msg.obj as TaskRectifyResponse?)!!
                if (deaultPerson.operator.users != null) {
                    binding.tvDealPersonHint.visibility = View.GONE
                    binding.llName.visibility = View.VISIBLE
                    // Each user overwrites the previous one, so with several default users only
                    // the last one's name, avatar and id remain.
                    for (user in deaultPerson.operator.users!!) {
                        WOSGlide.loadCircleCropImage(URLConst.getResourceUrl(user.avatar), binding.ivHead, null)
                        binding.tvDealPerson.text = user.name
                    }
                    val person = TaskDealPerson()
                    for (user in deaultPerson.operator.users!!) {
                        person.name = user.name
                        person.id = user.id
                        person.avatar = user.avatar
                    }
                    selectPerson = person
                    // A default assignee from the config locks the assignee row.
                    canSelectPerson = false
                } else { //如果后端没有默认值考虑是否打开选择
                    binding.tvDealPersonHint.visibility = View.VISIBLE
                    binding.llName.visibility = View.GONE
                    // Without a default, the hint is shown and the row becomes tappable.
                    canSelectPerson = true
                }
            }
            // On success it records analytics, tells Flutter to refresh, closes the listed screens
            // by name, opens the task detail if an id came back, and finishes.
            EventConst.EVENT_CREATE_TASK_OK -> { // 创建任务成功
                dismissLoadingDialog()
                taskRectificationSuccessBurialPoint()
                FlutterPluginHelper.sendNotificationToFlutter("task.center.create.task.refresh", LinkedHashMap<String, Any>())
                ToastUtil.toastMsg(R.string.task_create_commit_finish)
                XApp.sendEvent(EventConst.EVENT_ACTIVITY_FINISH, "VideoPicDetailActivity")
                XApp.sendEvent(EventConst.EVENT_ACTIVITY_FINISH, "VideoRecordPreviewActivity")
                if (msg.obj != null) {
                    XLog.d("taskid==============" + msg.obj)
                    val params = LinkedHashMap<String, Any>()
                    // msg.obj is treated as the new task id and passed as a string route
                    // parameter.
                    params["task_id"] = msg.obj.toString()
                    params["task_type"] = 1
                    Router.getSharedInstance().open(OpenInfo("whale://flutter/task_detail", params))
                }
                XApp.sendEvent(EventConst.EVENT_ACTIVITY_FINISH, "SwitchSpaceActivity")
                finish()
            }
            EventConst.EVENT_GET_USER_ORGS_FAIL, EventConst.EVENT_CREATE_TASK_REPORT_PROBLEM_FAIL -> { // 创建任务失败
                dismissLoadingDialog()
                ToastUtil.toastMsg(msg.obj.toString())
                // Failure text is both shown to the user and written to the task_center log.
                this.uploadLog(msg.obj.toString())
            }
            EventConst.EVENT_TASK_CENTER_SETTING_PERMISSION_OK -> { // 任务中心设置
                dismissLoadingDialog()
                val tempData = msg.obj as? TaskCenterSettingPermissionResponse
                // 更新整改任务图片源
                rectificationTaskImageSourceList.clear()
                tempData?.let {
                    // The settings are also saved through TaskCenter, separately from the
                    // image-source list kept here.
                    TaskCenter.saveTaskCenterSettings(it)
                    // 更新整改任务图片源
                    if (tempData.multi_setting != null && !tempData.multi_setting.rectificationTaskImageSource.isNullOrEmpty()) {
                        rectificationTaskImageSourceList.addAll(
                            tempData.multi_setting.rectificationTaskImageSource ?: emptyList()
                        )
                    }
                }
            }
            EventConst.EVENT_TASK_CENTER_SETTING_PERMISSION_FAIL -> {
                dismissLoadingDialog()
                ToastUtil.toastMsg(msg.obj.toString())
            }
        }
    }

    /**
     * Sends the task_center_task_create analytics event with type correctiveTaskCreated.
     */
    private fun taskRectificationSuccessBurialPoint() {
        XLog.d("taskCreateSuccessBurialPoint===correctiveTaskCreated")
        AnalyticsHelper.trackEvent(
            "task_center_task_create",
            mapOf("type" to "correctiveTaskCreated")
        )
    }

    private fun showDateDialog() {
        if (selectTime == null) {
            // The first opening starts at now plus three days, matching the default in
            // selectCalendar.
            selectTime = LocalDateTime.now().plusDays(3)
        }
        whaleCalendar = WhaleCalendarManager.showCalendar(
            this,
            "date",
            5,
            this.selectTime,
            null,
            null,
            null,
            null,
            null,
            {
                // The first lambda only closes the dialog; the second receives the picked
                // LocalDateTime.
                whaleCalendar?.dismiss()
            },
            null,
            {
                // Both the picked time and now have seconds and milliseconds zeroed, so the
                // comparison works by minute. Picking the current minute is accepted; the minute
                // before is rejected.
                val picked = it.asCalendar()
                picked[Calendar.SECOND] = 0
                picked[Calendar.MILLISECOND] = 0
                whaleCalendar?.dismiss()
                val calendar = Calendar.getInstance()
                calendar.set(Calendar.SECOND, 0)
                calendar.set(Calendar.MILLISECOND, 0)
                if (picked.time.time < calendar.time.time) {
                    // A past time keeps the previous deadline and only shows a warning.
                    ToastUtil.toastMsg(getString(R.string.task_create_commit_tip_4))
                } else {
                    this.selectCalendar = picked
                    this.selectTime = it
                    val simpleDateFormat = SimpleDateFormat(
                        "yyyy-MM-dd HH:mm"
                    )
                    binding.tvDeadline.setTextColor(
                        ContextCompat.getColor(
                            this,
                            R.color.black_a_85
                        )
                    )
                    // For example, 9:30 on the 5th of March shows as yyyy-MM-dd 09:30 with the
                    // picked year, month and day.
                    binding.tvDeadline.text = simpleDateFormat.format(selectCalendar.time.time)
                }
            })
    }

    /**
     * 获取本地的照片
     */
    private fun choosePhotos() {
        // Remaining quota is 20 images and 5 videos minus what is attached, floored at zero. For
        // example, 18 images and 5 videos give limits of 2 and 0, so maxSelectable(2) is used.
        val imgCount = adapter.data.count { it.file_type == "image" }
        val videoCount = adapter.data.count { it.file_type == "video" }
        // 本地图片可选择数量
        val chooseImageCount = 20 - imgCount;
        val chooseVideoCount = 5 - videoCount;
        val imageCount = if (chooseImageCount > 0) chooseImageCount else 0
        val videoCountSelect = if (chooseVideoCount > 0) chooseVideoCount else 0
        // Value 1 limits the picker to images and 2 to videos; any other value allows every MIME
        // type.
        val fileType = when (selectLocalType) {
            1 -> {
                MimeType.ofImage()
            }
            2 -> {
                MimeType.ofVideo()
            }
            else -> {
                MimeType.ofAll()
            }
        }
        val select = if (imageCount > 0 && videoCountSelect > 0) {
            Matisse.from(this)
                .choose(fileType)
                .maxSelectablePerMediaType(
                    imageCount,
                    videoCountSelect
                )
        } else if (imageCount > 0) {
            Matisse.from(this)
                .choose(fileType)
                .maxSelectable(imageCount)
        } else if (videoCountSelect > 0) {
            Matisse.from(this)
                .choose(fileType)
                .maxSelectable(videoCountSelect)
        } else {
            // With both quotas at zero, select is null and the safe-call chain below opens
            // nothing.
            null
        }
        select?.capture(false)
            ?.captureStrategy(CaptureStrategy(true, "im.whale.isd.fileprovider"))
            ?.showSingleMediaType(true)
            ?.theme(R.style.CustomMatisseTheme)
            ?.restrictOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT)
            ?.imageEngine(GlideEngine())
            ?.addFilter(object : Filter() {
                override fun constraintTypes(): MutableSet<MimeType> {
                    return MimeType.ofVideo()
                }

                override fun filter(context: Context?, item: Item): IncapableCause? {
                    // Rejects videos longer than 120000 ms, that is 2 minutes; other items pass.
                    return if (item.isVideo && item.duration > 1000 * 120) {
                        IncapableCause(getString(R.string.task_offline_select_video))
                    } else {
                        isVideo = true
                        null
                    }
                }

            })
            ?.showPreview(false)
            ?.forResult(REQUESTALBUM)
    }

    // 请求权限
    private fun requestCameraPermissions() {
        // Camera capture needs camera and audio permission; both local options need storage
        // permission instead.
        if (selectType == 1) {
            PermissionUtilK.requestCameraAndAudioPermisson(this) {
                takePhoto()
            }
        } else {
            Android13Permissions.requestStoragePermissions(this) {
                choosePhotos()
            }
        }
    }

    //请求权限结果
    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<out String>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // Despite its name, this flag stays true only when no result is PERMISSION_DENIED, and an
        // empty grantResults also leaves it true.
        var hasPermissionDenied = true
        for (r in grantResults) {
            if (r == PackageManager.PERMISSION_DENIED) {
                hasPermissionDenied = false
            }
        }
        if (hasPermissionDenied) {
            // The same selectType branch as requestCameraPermissions, rerun once permission is
            // granted.
            if (selectType == 1) {
                takePhoto()
            } else {
                choosePhotos()
            }
        } else {
            ToastUtil.toastMsg(getString(R.string.p_audioAndCamera))
        }
    }

    /**
     * Only RESULT_OK replies are handled, routed by request code: space switch, Matisse album, or
     * a single returned file under 102.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == REQUESTSPACE) {
                data?.let {
                    changeSpace(
                        it.getStringExtra("shopId").toString(),
                        it.getStringExtra("shopName").toString()
                    )
                }
            } else if (requestCode == REQUESTALBUM) { //相册
                data?.let {
                    val path = Matisse.obtainPathResult(it)
                    // Picked paths are turned into upload file infos with a cap of 20. Images and
                    // videos are then handled by different methods.
                    val fileList = path.getUploadFileList(20)
                    when (selectLocalType) {
                        1 -> { //图片
                            if (fileList.isNotEmpty()) {
                                transformSelectFileImage(fileList)
                            }
                        }
                        2 -> { //视频
                            if (fileList.isNotEmpty()) {
                                uploadSelectVideo(fileList)
                            }
                        }
                    }
                }
            } else if (requestCode == 102) {
                val fileInfo =
                    data?.getSerializableExtra("fileInfo") as? TaskOnlineInspectionTableBean.FileInfo?
                fileInfo?.let {
                    // The single returned FileInfo is wrapped as a FileImg and opened in the
                    // selection screen, with the last argument false where the album path passes
                    // true.
                    val img = TaskDetailResponse.FileImg().apply {
                        url = fileInfo.file
                        file_type = fileInfo.file_type
                    }
                    val imageData = arrayListOf<TaskDetailResponse.FileImg>()
                    imageData.add(img)
                    if (imageData.isNotEmpty() && imageData.size > 0) {
                        TaskInspectionDeviceImgSelectedActivity.startActivity(
                            this@TaskRectificationActivity,
                            imageData,
                            0,
                            13,
                            false
                        )
                    }
                }
            }
        }
    }

    // 重新获取默认配置
    private fun changeSpace(shopId: String, shopName: String) {
        // The id is stored even when empty, but the config is fetched only for a non-empty id. An
        // empty name leaves the label as it was.
        this@TaskRectificationActivity.shopId = shopId
        if (this@TaskRectificationActivity.shopId.isNotEmpty()) {
            TaskEngine.getInstance().getRectifyConfig(this@TaskRectificationActivity.shopId)
        }
        this@TaskRectificationActivity.shopName = shopName
        if (this@TaskRectificationActivity.shopName.isNotEmpty()) {
            binding.tvTaskSpace.text = this@TaskRectificationActivity.shopName
        }
    }

    // 图片数据转换
    private fun transformSelectFileImage(fileList: List<TaskOnlineInspectionTableBean.FileInfo>) {
        // Every file is tagged "image" whatever its real type; only the image branch calls this.
        val arrayList = arrayListOf<TaskDetailResponse.FileImg>()
        if (fileList.isNotEmpty()) {
            for (uploadBean in fileList) {
                val img = TaskDetailResponse.FileImg()
                img.url = uploadBean.file
                img.file_type = "image"
                arrayList.add(img)
            }
        }
        if (arrayList.isNotEmpty() && arrayList.size > 0) {
            // The selection screen is expected to send the confirmed list back as
            // EVENT_TASK_INSPECTION_CHECK_ITEM_UPLOAD_IMG_LIST.
            TaskInspectionDeviceImgSelectedActivity.startActivity(
                this@TaskRectificationActivity,
                arrayList,
                0,
                13,
                true
            )
        }
    }

    // 上传选择的视频
    private fun uploadSelectVideo(fileList: List<TaskOnlineInspectionTableBean.FileInfo>) {
        // repeatOnLifecycle(CREATED) runs the block until the activity is destroyed, then cancels
        // it, so an upload does not outlive the screen.
        lifecycleScope.launch {
            repeatOnLifecycle(Lifecycle.State.CREATED) {
                uploadSelectedFiles(
                    this@TaskRectificationActivity,
                    fileList
                )
            }
        }
    }

    // 显示图片视频弹窗选择
    private fun showImageVideoSelectDialog() {
        // The dialog gets the 20/5 limits, the current counts and the allowed sources, so it can
        // decide which options to offer.
        val dialog = TaskRectificationImageVideoSelectDialog()
        dialog.setMaxCount(20, 5)
        val imgCount = adapter.data.count { it.file_type == "image" }
        val videoCount = adapter.data.count { it.file_type == "video" }
        dialog.setImageAndVideoCount(imgCount, videoCount)
        dialog.setRectificationTaskImageSourceList(rectificationTaskImageSourceList)
        dialog.setCallback(object : TaskRectificationImageVideoSelectDialog.Callback {
            override fun onLiTakePhoto() {
                // Each option sets selectType and selectLocalType before asking for permission,
                // because the permission callbacks read them.
                selectType = 1
                requestCameraPermissions()
                dialog.dismissAllowingStateLoss()
            }

            override fun onLiLocalImage() {
                selectType = 2
                selectLocalType = 1
                requestCameraPermissions()
                dialog.dismissAllowingStateLoss()
            }

            override fun onLiLocalVideo() {
                selectType = 3
                selectLocalType = 2
                requestCameraPermissions()
                dialog.dismissAllowingStateLoss()
            }

            override fun dismiss() {
            }

        })
        dialog.show(supportFragmentManager, "taskOfflineImageVideoSelectDialog")
    }

    /**
     * 拍照
     */
    private fun takePhoto() {
        // The argument to ImageCaptureActivity depends on whether the 5-video quota is already
        // used.
        val videoCount = adapter.data.count { it.file_type == "video" }
        if (videoCount >= 5) {
            ImageCaptureActivity.startActivity(
                this, 1
            )
        } else {
            ImageCaptureActivity.startActivity(
                this, 2
            )
        }
    }

    // 隐藏添加图片按钮
    private fun hideIvAdd() {
        binding.ivAdd.visibility = View.GONE
    }

    // 显示添加图片按钮
    private fun showIvAdd() {
        binding.ivAdd.visibility = View.VISIBLE
    }

    // 刷新图片
    fun reFlashImage() {
        // Rebuilds the strip from images. The add button is hidden only when both quotas are full,
        // so 20 images with 3 videos still shows it.
        val infoList = images.map {
            val info = TaskOnlineInspectionTableBean.FileInfo().apply {
                file = it.url
                file_type = it.file_type
            }
            info
        }
        adapter.setList(infoList)
        val imgCount = adapter.data.count { it.file_type == "image" }
        val videoCount = adapter.data.count { it.file_type == "video" }
        // 隐藏添加图片按钮
        if (imgCount >= 20 && videoCount >= 5) {
            hideIvAdd()
        } else {
            showIvAdd()
        }
    }

    companion object {
        val DEAL_PERSON_RESULT_CODE = 2
        /**
         * The launcher compares replies against these codes to decide which MemoryCache key to
         * read.
         */
        val CC_PERSON_RESULT_CODE = 4
        val DEAL_PERSON_MULTIPLE_CHOICE_RESULT_CODE = 5

        /**
         * Opens with no space. The user has to pick one before a rectify config is fetched.
         */
        fun startActivity(context: Context) {
            context.startActivity(Intent(context, TaskRectificationActivity::class.java))
        }

        /**
         * Both values must be non-empty for initData to apply the space on start.
         */
        fun startActivity(context: Context, shopId: String, shopName: String) {
            val intent = Intent(context, TaskRectificationActivity::class.java)
            intent.putExtra("shopId", shopId)
            intent.putExtra("shopName", shopName)
            context.startActivity(intent)
        }
    }
}
