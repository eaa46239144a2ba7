/*
 * A bottom-sheet dialog that gathers what is needed to create a task from an AI event: assignees,
 * a deadline, a remark, optional CC recipients and the event image. Before init runs, the host
 * must call setShopBean (and setEventTime), because init reads bean and shop_id. init asks
 * TaskEngine for the rectify config, wires the click handlers, and registers activity-result
 * launchers for the person pickers. Those pickers exchange selections through MemoryCache under
 * fixed keys. Confirm validates the inputs, uploads a local image if there is one, and then calls
 * createTask. The outcome comes back through handleUIEvent, and onDestroyView reports procId, time
 * and the event id to the constructor callback.
 */
package im.whale.isd.aienable.ui.dialog

import android.app.Activity
import android.content.DialogInterface
import android.content.Intent
import android.os.Message
import android.os.Parcelable
import android.text.Editable
import android.text.TextWatcher
import android.util.Log
import android.view.View
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.google.android.flexbox.FlexDirection
import com.google.android.flexbox.FlexboxLayoutManager
import com.tencent.event.UIEventListener
import com.tellalor.XApp
import com.tellalor.base.utils.HandlerUtils
import com.tellalor.base.utils.MemoryCache
import com.tellalor.base.utils.ToastUtil
import com.tellalor.base.utils.ViewUtils
import com.tellalor.flutter.whale_page_router.router.OpenInfo
import im.whale.isd.aienable.mode.AiEnableResponse
import im.whale.isd.common.EventConst
import im.whale.isd.common.URLConst
import im.whale.isd.common.base.BActivity
import im.whale.isd.common.base.BaseBottomSheetDialogFragment
import im.whale.isd.common.track.AnalyticsHelper
import im.whale.isd.common.track.AnalyticsKeyEnum
import im.whale.isd.common.track.WhalePage
import im.whale.isd.common.ui.activity.ImgBrowserActivity
import im.whale.isd.common.utils.KeyboardUtils
import im.whale.isd.common.utils.PopupWindowUtils
import im.whale.isd.common.utils.TimeUtils
import im.whale.isd.common.utils.XLog
import im.whale.isd.common.utils.glide.CornerTransform
import im.whale.isd.databinding.ItemCameraAiCreateTaskBinding
import im.whale.isd.router.Router
import im.whale.isd.task.adapter.TaskDealMultipleChoiceAdapter
import im.whale.isd.task.adapter.TaskInspectionCCListAdapter
import im.whale.isd.task.bean.TaskDealPerson
import im.whale.isd.task.bean.TaskOnlineInspectionOrganizationBean
import im.whale.isd.task.engine.TaskEngine
import im.whale.isd.task.engine.request.TaskCreateRequest
import im.whale.isd.task.engine.request.TaskReportProblemCreateRequestV15
import im.whale.isd.task.engine.response.TaskRectifyResponse
import im.whale.isd.task.ui.activity.TaskOnlineInspectionDealPersonSelectActivity
import im.whale.isd.task.ui.activity.TaskSelectDealPersonActivity
import im.whale.isd.task.widget.calendar.WhaleCalendar
import im.whale.isd.task.widget.calendar.WhaleCalendarManager
import im.whale.isd.task.widget.calendar.asCalendar
import im.whale.isd.task.widget.calendar.asLocalDateTime
import im.whale.isd.videoShop.api.entitys.CapturesItem
import im.whale.isd.wos.WosManager
import im.whale.wos.WOSGlide
import im.whale.wos.WosUploadCallback
import im.whale.isd.R
import java.io.File
import java.io.Serializable
import java.text.SimpleDateFormat
import java.util.Calendar
import org.joda.time.LocalDateTime

/**
 * dialogActivity is cast to BActivity wherever the loading dialog is shown or hidden, so the host
 * has to be one. createTaskResultCallback runs from onDestroyView, so it fires whenever the view
 * is destroyed, including after a close without a task; in that case the task id is an empty
 * string.
 */
@WhalePage(pageName = "task_create")
class CreateTaskDialog(private val dialogActivity: AppCompatActivity,
                       private val createTaskResultCallback: ((task_id:String,time:Long,id:Int) -> Unit)): BaseBottomSheetDialogFragment<ItemCameraAiCreateTaskBinding>(),UIEventListener {

    /**
     * Set only by setShopBean and handed back unchanged through the result callback; the local
     * time inside init shadows it.
     */
    private var time = 0L
    /**
     * Kept so that both the close and the confirm callbacks of the calendar can dismiss the same
     * picker instance.
     */
    private var whaleCalendar: WhaleCalendar? = null

    // 选中的审核人
    private var selectPerson = TaskDealPerson()

    /**
     * The chosen deadline; init sets it to three days ahead, for example 10:15 now becomes 10:15
     * three days later, and createTask sends it as epoch seconds.
     */
    private var selectCalendar = Calendar.getInstance()

    private var info: CapturesItem? = null
    /**
     * Stays empty until setShopBean supplies it; init sends it to getRectifyConfig and createTask
     * sends it as shop_id.
     */
    private var shop_id: String = ""
    private var deviceId:String = ""
    /**
     * The AI event being turned into a task; it supplies the image path, the shop labels, the
     * analytics fields and the id sent as both id and belong_id.
     */
    private var bean:AiEnableResponse.AiActorEvent? = null
    /**
     * Epoch milliseconds from setEventTime, formatted only for the image browser's caption.
     */
    private var eventTime = 0L

    /**
     * Sent by createTask as both rule and belong_type.
     */
    private var rule = ""
    /**
     * Rebuilt on every image tap, so it holds exactly one path when the browser opens.
     */
    private var imgs = arrayListOf<String>()

    /**
     * Registered inside the host's onCreate callback and null before that, so an assignee click
     * made earlier does nothing because of the ?.apply guard.
     */
    private var startActivity: ActivityResultLauncher<Intent>? = null

    /**
     * Replaced by the EVENT_TASK_RECTIFY_CONFIG_OK payload; its operator decides whether tapping
     * the assignee row or a chip opens the multi-person picker.
     */
    private var deaultPerson:TaskRectifyResponse = TaskRectifyResponse()
    /**
     * Image index passed to ImgBrowserActivity; nothing in this class assigns it, so it stays 0.
     */
    private var position:Int = 0

    /**
     * Task id taken from the success event; the constructor callback receives it, and it stays
     * empty unless a create succeeded or resetProcId cleared it.
     */
    private var procId = ""

    /**
     * Held so onDestroyView can remove the same observer from the host lifecycle.
     */
    private var hostObserver: DefaultLifecycleObserver? = null

    override fun getStyle(): Int {
        return R.style.CommonBottomSheetDialogTheme
    }

    /**
     * Steps run in this order: default deadline, host lifecycle observer, config request, then
     * view wiring. The config reply arrives later as an event and fills the reviewer views.
     */
    override fun init() {
        val time = Calendar.getInstance().asLocalDateTime().plusDays(3)
        selectCalendar = time.asCalendar()

        // Renders the three-day default into tvDeadlineTime, so the deadline check on confirm
        // passes without the user opening the calendar.
        setDeadLineTime()

        // An observer added to a lifecycle that is already past CREATED or STARTED gets the missed
        // onCreate and onStart right away. So the launcher is registered and the event listeners
        // are added as soon as init runs on a started host.
        dialogActivity.lifecycle.addObserver(object : DefaultLifecycleObserver{
            override fun onCreate(owner: LifecycleOwner) {
                super.onCreate(owner)

                // The single-choice picker returns RESULT_OK with a "person" extra. The
                // multiple-choice picker returns DEAL_PERSON_MULTIPLE_CHOICE_RESULT_CODE and
                // leaves its list in MemoryCache.
                startActivity = registerForActivityResult(
                    ActivityResultContracts.StartActivityForResult()){
                    if (it.resultCode == Activity.RESULT_OK){
                        val data = it.data
                        data?.let {
                            // The unchecked cast throws if the "person" extra is missing or holds
                            // another type.
                            selectPerson = data.getSerializableExtra("person") as TaskDealPerson
                            binding.ivReviewerHead.visibility = View.VISIBLE
                            WOSGlide.loadCircleCropImage(
                                URLConst.getResourceUrl(selectPerson.avatar),
                                binding.ivReviewerHead,
                                null
                            )
                            binding.tvReviewerName.text = selectPerson.name
                            submitButtonIsEnabled(binding.tvReviewerName.text.toString(),binding.tvDeadlineTime.text.toString(),binding.etRemarkContent.text.toString())
                        }
                    }else if(it.resultCode == DEAL_PERSON_MULTIPLE_CHOICE_RESULT_CODE){
                        XLog.d("DEAL_PERSON_MULTIPLE_CHOICE_RESULT_CODE")
                        // Reads the list stored under the same key the assignee click handlers
                        // write before launching; a missing entry makes the cast throw.
                        val list = MemoryCache.getInstance()
                            .getObj("task_deal_multiple_choice_select_person_list")
                                as ArrayList<TaskDealPerson>
                        Log.e("ActivityResult", "==5==" +list.size)
                        dealMultipleListData.clear()
                        dealMultipleListData.addAll(list)
                        dealMultipleAdapter?.setList(dealMultipleListData)
                        // An empty selection hides the chip list and its counter and brings back
                        // the tvReviewer placeholder.
                        if (dealMultipleListData.size == 0){
                            binding.dealList.visibility = View.GONE
                            binding.tvDealNum.visibility = View.GONE
                            binding.tvReviewer.visibility = View.VISIBLE
                        }else{
                            binding.dealList.visibility = View.VISIBLE
                            binding.tvReviewer.visibility = View.GONE
                            updateDealNum()
                            // The reviewer name is passed as an empty string because, in
                            // rectification mode, submitButtonIsEnabled checks
                            // dealMultipleListData instead.
                            submitButtonIsEnabled("",binding.tvDeadlineTime.text.toString(),binding.etRemarkContent.text.toString())
                        }
                    }
                }
            }

            // The four task events are listened to only while the host is started; onStop removes
            // them, so replies that arrive while the host is stopped never reach handleUIEvent.
            override fun onStart(owner: LifecycleOwner) {
                super.onStart(owner)
                XApp.self().eventController.addUIEventListener(EventConst.EVENT_CREATE_TASK_OK, this@CreateTaskDialog)
                XApp.self().eventController.addUIEventListener(EventConst.EVENT_CREATE_TASK_FAIL, this@CreateTaskDialog)
                XApp.self().eventController.addUIEventListener(EventConst.EVENT_TASK_RECTIFY_CONFIG_OK, this@CreateTaskDialog)
                XApp.self().eventController.addUIEventListener(EventConst.EVENT_TASK_RECTIFY_CONFIG_FAIL, this@CreateTaskDialog)
            }
            override fun onStop(owner: LifecycleOwner) {
                super.onStop(owner)
                removeEventListeners()
            }
        }.also { hostObserver = it })

        // The reply comes asynchronously as EVENT_TASK_RECTIFY_CONFIG_OK or
        // EVENT_TASK_RECTIFY_CONFIG_FAIL through handleUIEvent.
        shop_id?.let {
            TaskEngine.getInstance().getRectifyConfig(shop_id)
        }

        info = CapturesItem(
            0L,
            shop_id.toString(),
            0L,
            bean?.sn.toString(),
            "",
            0L,
            0,
            "",
            bean?.shop_name,
            deviceId
        )

        // Clears the chosen reviewer before dismissing, so the reviewer id is empty until the
        // config reply or the picker sets it again.
        binding.ivClose.setOnClickListener {
            selectPerson = TaskDealPerson().apply {
                name = ""
                id = ""
                avatar = ""
            }
            dismiss()
        }

        // 商铺名
        binding.tvEventShopName.text = bean?.sp_name

        // 商铺地址
        binding.tvEventShopAddress.text = bean?.shop_name

        // The picker opens only when the config's operator can edit, and opening it switches the
        // dialog to multi-person mode for good. When the operator exists but has no users, a
        // prompt is shown instead; in every other case the tap does nothing.
        binding.llTaskDealPeople.setOnClickListener {
            if (deaultPerson.operator != null && deaultPerson.operator.can_edit) {
                isRectificationTask = true

                val bean = shop_id?.let { id ->
                    CapturesItem(
                        shop_id = id,
                        index = 0,
                        shopName = this@CreateTaskDialog.bean?.shop_name
                    )
                }

                startActivity?.apply {
                    val intent = Intent(context, TaskSelectDealPersonActivity::class.java)
                    // Every current assignee is flagged isSelect = true before the list is stored,
                    // so the picker receives the existing selection marked as chosen.
                    dealMultipleListData.forEach {
                        it.isSelect = true
                    }
                    MemoryCache.getInstance().set("task_deal_multiple_choice_select_person_list",dealMultipleListData)
                    intent.putExtra("info", bean as Parcelable)
                    intent.putExtra("person", selectPerson as Serializable)
                    intent.putExtra("isRectificationTask",true)
                    launch(intent)
                }
            } else if (deaultPerson.operator != null && deaultPerson.operator.users == null) {
                ToastUtil.toastMsg(R.string.task_online_create_task_prompt)
            }
        }
        // Opens the full-screen browser on the single event image, captioned with eventTime
        // formatted by TimeUtils.
        binding.ivEventCreateImage.setOnClickListener {
            imgs.clear()
            imgs.add(bean?.image_address?.path.toString())
            ImgBrowserActivity.startAiActivity(dialogActivity,ImgBrowserActivity.imgUrlsToCaptureBeans(imgs),position,false,TimeUtils.getDateandSecondFromMillisecond(eventTime))
        }

        binding.etRemarkContent.addTextChangedListener(object : TextWatcher{
            override fun beforeTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {
            }

            override fun onTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {

            }

            // Re-evaluates the confirm button on every edit of the remark, using the current
            // reviewer and deadline texts.
            override fun afterTextChanged(p0: Editable?) {
                submitButtonIsEnabled(binding.tvReviewerName.text.toString(),binding.tvDeadlineTime.text.toString(),p0.toString())
            }
        })

        addDealMultipleAdapter()

        // Loads the event image with a 1 dp rounded-corner transform, showing the device
        // placeholder while it loads or when the path is null.
        Glide.with(binding.ivEventCreateImage)
            .load(bean?.image_address?.path)
            .placeholder(R.drawable.ic_video_device_defalut)
            .transform(
                CornerTransform(
                    context,
                    ViewUtils.dip2px(context, 1.0f).toFloat()
                )
            )
            .diskCacheStrategy(DiskCacheStrategy.ALL)
            .into(binding.ivEventCreateImage)

        binding.llDeadlineTime.setOnClickListener {
            showDeadLineDialog()
        }

        // The CC picker gets the current recipients through MemoryCache, all flagged isSelected,
        // and returns its result through startCCPersonActivity.
        binding.llCcPerson.setOnClickListener {
            startCCPersonActivity.apply {
                val intent = Intent(dialogActivity, TaskOnlineInspectionDealPersonSelectActivity::class.java)
                ccListData.forEach {
                    it.isSelected = true
                }
                MemoryCache.getInstance()
                    .set("task_inspection_select_person_list", ccListData)
                intent.putExtra("title",getString(R.string.task_select_cc_person_title))
                intent.putExtra("isMultipleSelect",true)
                launch(intent)
            }
        }

        // Checks run in order: assignees (the multi list in rectification mode, otherwise the
        // reviewer name), deadline text, deadline not in the past, remark. The first failure shows
        // a toast and stops; the loading dialog appears only after all checks pass.
        binding.tvConfirm.setOnClickListener {
            if (isRectificationTask){
                if (dealMultipleListData.size == 0 || dealMultipleListData.isEmpty()){
                    ToastUtil.toastMsg(getString(R.string.task_create_commit_tip_1))
                    return@setOnClickListener
                }
            }else{
                // 检查审核人是否为空
                if (binding.tvReviewerName.text.isNullOrEmpty()) {
                    ToastUtil.toastMsg(getString(R.string.task_create_commit_tip_1))
                    return@setOnClickListener
                }
            }
            // 检查截止时间是否为空
            if (binding.tvDeadlineTime.text.isNullOrEmpty()) {
                ToastUtil.toastMsg(getString(R.string.task_create_commit_tip_2))
                return@setOnClickListener
            }

            // Now is truncated to the minute, so a deadline in the current minute is accepted. For
            // example, at 10:15:40 the comparison uses 10:15:00: a 10:15 deadline passes and a
            // 10:14 deadline is rejected.
            val currentTime = Calendar.getInstance()
            currentTime[Calendar.SECOND] = 0
            currentTime[Calendar.MILLISECOND] = 0

            // 截止时间不能早于当前时间
            if (selectCalendar.time.time < currentTime.time.time) {
                ToastUtil.toastMsg(getString(R.string.task_create_commit_tip_4))
                return@setOnClickListener
            }

            // 检查备注是否为空
            if (binding.etRemarkContent.text.isNullOrEmpty()) {
                ToastUtil.toastMsg(getString(R.string.task_create_commit_tip_3))
                return@setOnClickListener
            }

            (dialogActivity as BActivity<*>).showLoadingDialog()
            //直接创建整治任务
            createTask(bean?.image_address?.path)
        }

        // While the keyboard is visible, a tap on the dialog's root layout hides it; the click
        // listener stays set after the keyboard closes.
        KeyboardUtils.registerSoftInputChangedListener(dialogActivity) {
            if (KeyboardUtils.isSoftInputVisible(dialogActivity)) {
                binding.dialogConsL.setOnClickListener { KeyboardUtils.hideSoftInput(binding.etRemarkContent) }
            }
        }
        // CC chips are laid out in a reversed flex row; updateCCNum reads this same manager to
        // count the hidden chips.
        layoutManager = object : FlexboxLayoutManager(dialogActivity) {}
        layoutManager?.apply {
            flexDirection = FlexDirection.ROW_REVERSE
        }


        ccAdapter = TaskInspectionCCListAdapter()

        // Tapping any CC chip reopens the CC picker exactly as the CC row does, whatever the
        // tapped position.
        ccAdapter?.setOnItemClickListener { _, _, position ->
            startCCPersonActivity.apply {
                val intent =
                    Intent(dialogActivity, TaskOnlineInspectionDealPersonSelectActivity::class.java)
                ccListData.forEach {
                    it.isSelected = true
                }
                MemoryCache.getInstance()
                    .set(
                        "task_inspection_select_person_list",
                        ccListData
                    )
                intent.putExtra(
                    "title",
                    getString(R.string.task_select_cc_person_title)
                )
                intent.putExtra(
                    "isMultipleSelect",
                    true
                )
                launch(intent)
            }
        }

        binding.ccList.apply {
            layoutManager = this@CreateTaskDialog.layoutManager
            adapter = ccAdapter
        }

        // Scrolling can change which chips are visible, so the hidden-count badge is recomputed.
        binding.ccList.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)
                binding.tvCcNum.post {
                    updateCCNum()
                }
            }
        })

        ccAdapter?.setList(ccListData)
        // The selector toggle only flips its selected state; createTask reads that state as
        // deadline_close, 1 when selected and 0 otherwise.
        context?.let { ct ->
            binding.ivDeadlinePopup.setOnClickListener {
                PopupWindowUtils.initPopWindow(
                    it,
                    getString(R.string.task_close_on_timeout_tips),
                    this.context!!
                )
            }
            binding.ivDeadlineSelector.setOnClickListener {
                it.isSelected = !it.isSelected
            }
        }
    }

    /**
     * Sets up the assignee chip list the same way as the CC list, with its own flex layout
     * manager, adapter, scroll-driven counter and MemoryCache handoff.
     */
    private fun addDealMultipleAdapter() {
        dealMultipleLayoutManager = object : FlexboxLayoutManager(context) {}
        dealMultipleLayoutManager?.apply {
            flexDirection = FlexDirection.ROW_REVERSE
        }
        dealMultipleAdapter = TaskDealMultipleChoiceAdapter()
        // Tapping a chip reopens the multi-person picker with the current assignees, but only when
        // the rectify config allows edits.
        dealMultipleAdapter?.setOnItemClickListener { _, _, _ ->
            if (deaultPerson.operator.can_edit) {
                if (deaultPerson.operator.can_edit) {
                    // Editing a chip keeps validation and createTask on the multi-person list
                    // (dealMultipleListData).
                    isRectificationTask = true
                    val bean = shop_id?.let {
                        CapturesItem(
                            shop_id = it,
                            index = 0,
                            shopName = this@CreateTaskDialog.bean?.shop_name
                        )
                    }
                    startActivity?.apply {
                        val intent = Intent(context, TaskSelectDealPersonActivity::class.java)
                        dealMultipleListData.forEach {
                            it.isSelect = true
                        }
                        MemoryCache.getInstance().set("task_deal_multiple_choice_select_person_list",dealMultipleListData)
                        intent.putExtra("info", bean as Parcelable)
                        intent.putExtra("person", selectPerson as Serializable)
                        intent.putExtra("isRectificationTask",true)
                        launch(intent)
                    }
                } else if (deaultPerson.operator.users == null) {
                    ToastUtil.toastMsg(R.string.task_online_create_task_prompt)
                }
            }
        }

        // The chip list uses its own layout manager so that updateDealNum counts assignee chips
        // separately from CC chips.
        binding.dealList.apply {
            layoutManager = this@CreateTaskDialog.dealMultipleLayoutManager
            adapter = dealMultipleAdapter
        }

        binding.dealList.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)
                binding.tvDealNum.post {
                    updateDealNum()
                }
            }
        })
        dealMultipleAdapter?.setList(dealMultipleListData)
    }

    /**
     * Shows how many assignee chips fall past the last visible one. With 7 chips and last visible
     * index 3, the badge reads 7-1-3 = +3; when every chip is visible the badge is hidden, and
     * above 99 it is capped at +99. It is posted so it runs after layout, and a position of -1
     * (nothing laid out) leaves the badge as it was.
     */
    private fun updateDealNum(){
        binding.tvDealNum.post{
            dealMultipleLayoutManager?.let {
                val lastPostion  = it.findLastVisibleItemPosition()
                if (lastPostion>=0){
                    if (it.itemCount == lastPostion+1){
                        binding.tvDealNum.visibility =View.GONE
                    }else{
                        binding.tvDealNum.visibility =View.VISIBLE
                        if (it.itemCount-1-it.findLastVisibleItemPosition()>99){
                            binding.tvDealNum.text = "+99"
                        }else{
                            binding.tvDealNum.text = "+${(it.itemCount-1-it.findLastVisibleItemPosition())}"
                        }
                    }
                }
            }

        }
    }

    /**
     * Same hidden-count badge as updateDealNum, applied to the CC list and tvCcNum.
     */
    private fun updateCCNum() {
        binding.tvCcNum.post {
            layoutManager?.let { manager->
                val lastPosition  = manager.findLastVisibleItemPosition()
                if (lastPosition>=0){
                    if (manager.itemCount == lastPosition+1){
                        binding.tvCcNum.visibility =View.GONE
                    }else{
                        binding.tvCcNum.visibility =View.VISIBLE
                        if (manager.itemCount-1-manager.findLastVisibleItemPosition()>99){
                            binding.tvCcNum.text = "+99"
                        }else{
                            binding.tvCcNum.text = "+${(manager.itemCount-1-manager.findLastVisibleItemPosition())}"
                        }
                    }
                }
            }
        }
    }

    /**
     * The observer and listeners are removed before the callback runs, so no late event touches
     * the destroyed binding. The callback gets procId (empty unless a create succeeded), time, and
     * the event id, or 0 when bean is null.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        hostObserver?.let { dialogActivity.lifecycle.removeObserver(it) }
        hostObserver = null
        removeEventListeners()
        createTaskResultCallback(procId, time, bean?.id?:0)
    }

    private fun removeEventListeners() {
        XApp.self().eventController.removeUIEventListener(EventConst.EVENT_CREATE_TASK_OK, this)
        XApp.self().eventController.removeUIEventListener(EventConst.EVENT_CREATE_TASK_FAIL, this)
        XApp.self().eventController.removeUIEventListener(EventConst.EVENT_TASK_RECTIFY_CONFIG_OK, this)
        XApp.self().eventController.removeUIEventListener(EventConst.EVENT_TASK_RECTIFY_CONFIG_FAIL, this)
    }

    /**
     * Resets the reviewer on any dismissal, including the dismiss that follows a successful
     * create.
     */
    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        selectPerson = TaskDealPerson().apply {
            name = ""
            id = ""
            avatar = ""
        }
    }

    override fun canCancelable(): Boolean {
        return false
    }

    /**
     * Lets the host clear the stored task id, so a later onDestroyView reports an empty id.
     */
    fun resetProcId(){
        procId = ""
    }

    /**
     * Opens the calendar at the current deadline. On confirm, the pick is stored with seconds and
     * milliseconds zeroed and the picker closes after a 100 ms delay. A past time keeps the stored
     * value but leaves the text unchanged and shows a toast; the confirm handler's own past-time
     * check then rejects it again.
     */
    private fun showDeadLineDialog() {
        whaleCalendar = WhaleCalendarManager.showCalendar(
            dialogActivity,
            "date", 5,
            LocalDateTime.fromCalendarFields(selectCalendar),
                null,null,null,
            null,null,onCloseCalendar = {
                whaleCalendar?.dismiss()
            },
            onConfirmCallback = {last->
                selectCalendar = last.asCalendar()
                selectCalendar.set(Calendar.SECOND,0)
                selectCalendar.set(Calendar.MILLISECOND,0)
                HandlerUtils.getMainHandler().postDelayed({ whaleCalendar?.dismiss() }, 100)
                val currentTime = Calendar.getInstance()
                currentTime[Calendar.SECOND] = 0
                currentTime[Calendar.MILLISECOND] = 0
                if (selectCalendar.time.time < currentTime.time.time) {
                    ToastUtil.toastMsg(getString(R.string.task_create_commit_tip_4))
                }else {
                    binding.tvDeadlineTime.setTextColor(ContextCompat.getColor(dialogActivity, R.color.black_a_85))
                    setDeadLineTime()
                    submitButtonIsEnabled(binding.tvReviewerName.text.toString(),binding.tvDeadlineTime.text.toString(),binding.etRemarkContent.text.toString())
                }
            }
        )
    }

    /**
     * Formats with the default time zone and locale as yyyy-MM-dd HH:mm, so the seconds are never
     * shown.
     */
    private fun setDeadLineTime() {
        val formatter = SimpleDateFormat("yyyy-MM-dd HH:mm")
        binding.tvDeadlineTime.text = formatter.format(selectCalendar.time.time)
    }

    fun setEventTime(time: Long) {
        this.eventTime = time
    }

    /**
     * Must be called before the dialog's init runs, because init reads bean and shop_id when it
     * builds the views and requests the config.
     */
    fun setShopBean(bean:AiEnableResponse.AiActorEvent, shop_id: String,deviceId:String,rule:String,time:Long) {
        this.bean = bean
        this.shop_id = shop_id
        this.deviceId = deviceId
        this.rule = rule
        this.time = time
    }

    /**
     * Assignee ids come from every chip in rectification mode and otherwise from the single
     * selectPerson.id. The deadline is sent in seconds, for example 90061000 ms becomes 90061. The
     * result arrives later as EVENT_CREATE_TASK_OK or EVENT_CREATE_TASK_FAIL.
     */
    private fun createTask(path: String?) {
        XLog.d("createTask===path====$path")
        // A local file is uploaded first, and the task is then created with the returned URL in
        // file.
        path?.let {
            if (path.isNotEmpty() && !path.startsWith("http")){
                uploadImage(path)
                return
            }
        }

        val userIds: ArrayList<String> = arrayListOf()
        if (isRectificationTask) {
            if (dealMultipleListData.size > 0) {
                dealMultipleListData.forEach {
                    userIds.add(it.id)
                }
            }
        } else {
            userIds.add(selectPerson.id)
        }

        TaskEngine.getInstance().createTask(TaskCreateRequest().apply {
            // Taken from the deadline selector toggle: 1 when it is selected, 0 otherwise.
            deadline_close = if (binding.ivDeadlineSelector.isSelected) 1 else 0
            user_ids = userIds
            deadline = selectCalendar.time.time / 1000
            device_id = deviceId
            shop_id = this@CreateTaskDialog.shop_id.toString()
            file = path
            exp = binding.etRemarkContent.text.toString()
            // With a null bean, toString on the null id yields the text "null" for both id and
            // belong_id.
            id = bean?.id.toString()
            this.rule = this@CreateTaskDialog.rule
            this.belong_type = this@CreateTaskDialog.rule
            belong_id = bean?.id.toString()
            // The notifiers field is filled only when at least one CC recipient is chosen; each
            // recipient's node_id becomes the notifier id.
            if (ccListData.size>0){
                var list = arrayListOf<TaskReportProblemCreateRequestV15.Notifier>()
                for (bean in ccListData){
                    val notifier = TaskReportProblemCreateRequestV15().Notifier().also {
                        it.name = bean.name
                        it.id = bean.node_id
                        it.avatar = bean.avatar
                    }
                    list.add(notifier)
                }
                this.notifiers = list
            }
        })

    }

    /**
     * Uploads the file with WosManager, and both callbacks hop to the main thread before touching
     * UI. On success the returned URL goes back into createTask; an empty URL only hides the
     * loading dialog, and a failure hides it and shows the message when one is given.
     */
    private fun uploadImage(filePath: String) {
        // 仅上传本地文件，网络地址直接跳过
        if (!filePath.startsWith("http")) {
            WosManager.asyncUploadFile(
                "spot-check-center",
                "Inspection_Center",
                File(filePath),
                object : WosUploadCallback {
                    override fun onSuccess(url: String?) {
                        HandlerUtils.getMainHandler().post {
                            if (url.isNullOrEmpty()) {
                                (dialogActivity as BActivity<*>).dismissLoadingDialog()
                            } else {
                                createTask(url)
                            }
                        }
                    }

                    override fun onProgress(currentSize: Long, totalSize: Long) {
                    }

                    override fun onFail(errorCode: Int, msg: String?) {
                        HandlerUtils.getMainHandler().post {
                            (dialogActivity as BActivity<*>).dismissLoadingDialog()
                            msg?.let { ToastUtil.toastMsg(it) }
                        }
                    }
                }
            )
        }
    }

    /**
     * In rectification mode the reviewer name is ignored and at least one chip is required;
     * otherwise reviewer name, deadline and remark must all be non-empty.
     */
    private fun submitButtonIsEnabled(
        reviewerName: String,
        tvDeadlingTime: String,
        etRemarkContent: String
    ) {
        if (isRectificationTask){
            binding.tvConfirm.isEnabled =  !(dealMultipleListData.size<=0|| tvDeadlingTime.isEmpty() || tvDeadlingTime.isNullOrEmpty() || etRemarkContent.isNullOrEmpty() || etRemarkContent.isEmpty() )
        }else{
            binding.tvConfirm.isEnabled =
                !( reviewerName.isNullOrEmpty() || reviewerName.isEmpty() || tvDeadlingTime.isNullOrEmpty() || tvDeadlingTime.isEmpty() || etRemarkContent.isNullOrEmpty() || etRemarkContent.isEmpty() )
        }
    }
    /**
     * Starts false and is set true only when the multi-person picker is opened from the row or a
     * chip; nothing here resets it. It selects both the validation path and the source of
     * user_ids.
     */
    private var isRectificationTask = false

    /**
     * Handles the task-creation and rectify-config events registered in onStart.
     */
    override fun handleUIEvent(msg: Message?) {
        when(msg?.what){
            EventConst.EVENT_CREATE_TASK_OK -> {
                selectPerson = TaskDealPerson().apply {
                    name = ""
                    id = ""
                    avatar = ""
                }
                (dialogActivity as BActivity<*>).dismissLoadingDialog()
                ToastUtil.toastMsg(R.string.task_create_commit_finish)
                // A non-String payload still becomes task_id through toString, but procId then
                // stays empty. The detail page is opened with task_type 1, and the success is
                // tracked with the event's name, time and device SN.
                msg.obj?.let { obj ->
                    procId = (obj as? String) ?: ""
                    val param: MutableMap<String, Any> = mutableMapOf()
                    param["task_id"] = obj.toString()
                    param["task_type"] = 1
                    Router.getSharedInstance().open(OpenInfo("whale://flutter/task_detail", param))

                    AnalyticsHelper.trackEvent("click_event_create_task_success", mapOf(
                        AnalyticsKeyEnum.EventBizName.key to (bean?.event_name?:""),
                        AnalyticsKeyEnum.AIEventTime.key to (bean?.time?:""),
                        AnalyticsKeyEnum.DeviceSN.key to (bean?.sn?:""),
                        AnalyticsKeyEnum.TaskId.key to procId)
                    )
                }

                // Dismissing destroys the view, which triggers onDestroyView and hands procId to
                // the result callback.
                dismiss()
            }
            // Both failures hide the loading dialog and show the payload's text as the toast.
            EventConst.EVENT_CREATE_TASK_FAIL,EventConst.EVENT_TASK_RECTIFY_CONFIG_FAIL -> {
                (dialogActivity as BActivity<*>).dismissLoadingDialog()
                ToastUtil.toastMsg(msg.obj.toString())
            }
            EventConst.EVENT_TASK_RECTIFY_CONFIG_OK ->{
                // A null payload throws NullPointerException, and any payload that is not a
                // TaskRectifyResponse throws on the cast.
                deaultPerson = msg.obj?.let { it as TaskRectifyResponse } ?:throw NullPointerException()
                if (deaultPerson.operator?.users!=null){
                    binding.tvReviewerName.visibility = View.VISIBLE
                    binding.ivReviewerHead.visibility = View.VISIBLE
                    // Each user overwrites the avatar and name, so only the last user in the list
                    // is shown. With users [A, B], the views show B.
                    deaultPerson.operator.users.forEach {
                        WOSGlide.loadCircleCropImage(
                            URLConst.getResourceUrl(it.avatar),
                            binding.ivReviewerHead,
                            null
                        )
                        binding.tvReviewerName.text = it.name
                    }
                    // The same loop makes selectPerson hold the last user's name, id and avatar.
                    selectPerson = TaskDealPerson().apply {
                        deaultPerson.operator.users.forEach {
                            name = it.name
                            id = it.id
                            avatar = it.avatar
                        }
                    }
                }else{
                    // With no users configured, only the avatar is hidden; the reviewer name keeps
                    // whatever text it already had.
                    binding.ivReviewerHead.visibility = View.GONE
                }
            }
            else -> {}
        }
    }

    /**
     * Registered as a property initializer, so it exists from construction. Only
     * CC_PERSON_RESULT_CODE is handled, and every other result is ignored.
     */
    private val startCCPersonActivity = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult()
    ){
        if (it.resultCode == CC_PERSON_RESULT_CODE) {
            // Reads back the list stored under the key the CC click handlers write before
            // launching; a missing entry makes the cast throw.
            var list = MemoryCache.getInstance().getObj("task_inspection_select_person_list") as ArrayList<TaskOnlineInspectionOrganizationBean>
            Log.e("ActivityResult", "==4==" +list.size)
            ccListData.clear()
            ccListData.addAll(list)
            ccAdapter?.setList(ccListData)
            if (list.size == 0){
                binding.ccList.visibility = View.GONE
                binding.tvCcNum.visibility = View.GONE
                binding.tvCcPerson.visibility = View.VISIBLE
            }else{
                binding.ccList.visibility = View.VISIBLE
                binding.tvCcPerson.visibility = View.GONE
                updateCCNum()
            }
        }
    }
    private var layoutManager:FlexboxLayoutManager? = null
    private var ccAdapter:TaskInspectionCCListAdapter? = null
    private val ccListData = arrayListOf<TaskOnlineInspectionOrganizationBean>()
    /**
     * Result code the CC picker must return for startCCPersonActivity to read its selection.
     */
    val CC_PERSON_RESULT_CODE = 4
    /**
     * Result code that makes the assignee launcher read the multi-person list from MemoryCache.
     */
    val DEAL_PERSON_MULTIPLE_CHOICE_RESULT_CODE = 5
    private var dealMultipleAdapter : TaskDealMultipleChoiceAdapter? = null
    /**
     * Current assignees in multi-person mode; the picker results replace its contents, the chip
     * adapter shows it, and createTask sends its ids.
     */
    private val dealMultipleListData:ArrayList<TaskDealPerson> = arrayListOf()
    private var dealMultipleLayoutManager: FlexboxLayoutManager? = null
}
