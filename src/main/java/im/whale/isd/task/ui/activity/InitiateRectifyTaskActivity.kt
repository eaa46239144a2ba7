/*
 * Collects the inputs for a rectify group built from the task list the caller passes in: a
 * handler, CC recipients, a deadline and an on/off flag toggled by ivDeadlineSelector, then
 * submits them through CorrectionEngine. While setting up, it asks TaskEngine for the shop's
 * rectify config. That answer, and the create result, come back as UI events to handleUIEvent,
 * which either prefills a default handler or opens the task detail page and finishes. Handler and
 * CC choices come from picker activities launched through one ActivityResultLauncher. The CC list
 * travels through MemoryCache under a shared key rather than intent extras. selectCalendar carries
 * the deadline from its default, through the date picker, to submission.
 */
package im.whale.isd.task.ui.activity

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.Message
import android.util.Log
import android.view.View
import android.widget.LinearLayout
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.bumptech.glide.load.resource.bitmap.CircleCrop
import com.google.android.flexbox.FlexDirection
import com.google.android.flexbox.FlexboxLayoutManager
import com.tencent.event.UIEventListener
import com.tellalor.XApp
import com.tellalor.base.utils.HandlerUtils
import com.tellalor.base.utils.MemoryCache
import com.tellalor.base.utils.ToastUtil
import com.tellalor.flutter.whale_page_router.router.OpenInfo
import im.whale.isd.R
import im.whale.isd.common.EventConst
import im.whale.isd.common.base.BActivity
import im.whale.isd.common.utils.ConvertUtils
import im.whale.isd.common.utils.PopupWindowUtils
import im.whale.isd.databinding.ActivityInitiateRectifyTaskBinding
import im.whale.isd.router.Router
import im.whale.isd.task.adapter.TaskInspectionCCListAdapter
import im.whale.isd.task.bean.TaskDealPerson
import im.whale.isd.task.bean.TaskOnlineInspectionOrganizationBean
import im.whale.isd.task.engine.TaskEngine
import im.whale.isd.task.engine.request.TaskReportProblemCreateRequestV15
import im.whale.isd.task.engine.response.TaskRectifyResponse
import im.whale.isd.task.ui.correctiond.data.CorrectionEngine
import im.whale.isd.task.ui.correctiond.data.model.req.CreateRectifyGroupReq
import im.whale.isd.task.ui.correctiond.data.model.resp.RectifyGroupCreateResult
import im.whale.isd.task.widget.calendar.WhaleCalendar
import im.whale.isd.task.widget.calendar.WhaleCalendarManager
import im.whale.isd.task.widget.calendar.asCalendar
import java.io.Serializable
import java.text.SimpleDateFormat
import java.util.Calendar
import org.joda.time.LocalDateTime

/**
 * 发起整改
 */
class InitiateRectifyTaskActivity : BActivity<ActivityInitiateRectifyTaskBinding>(),
        View.OnClickListener, UIEventListener {
    /**
     * Holds the deadline. It starts at the current time, initData moves it three days ahead, and
     * only showDateDialog replaces it, always with a value truncated to the minute.
     */
    private var selectCalendar = Calendar.getInstance();
    private var whaleCalendar: WhaleCalendar? = null
    private var ccAdapter: TaskInspectionCCListAdapter? = null
    /**
     * CC recipients currently shown. The adapter is given this same list, so it is cleared and
     * refilled in place rather than reassigned.
     */
    private val ccListData = ArrayList<TaskOnlineInspectionOrganizationBean>()
    /**
     * Request entries forwarded unchanged to createRectifyGroup. More than one entry switches the
     * title text.
     */
    private var tasks = ArrayList<CreateRectifyGroupReq.Tasks>()
    private var taskId = ""
    private var shopId = ""
    private var shopName = ""
    /**
     * Falls back to 0 when the extra is absent and is passed as is to createRectifyGroup.
     */
    private var checkListId:Long = 0

    override fun init(savedInstanceState: Bundle?) {
        initData()
        initListener()
    }

    /**
     * 期望处理人
     */
    private var defaultPerson: TaskRectifyResponse = TaskRectifyResponse()

    private fun initData() {
        // Drops any CC list left in the cache by an earlier screen, so the first picker launch
        // does not start from a stale selection.
        MemoryCache.getInstance().remove("task_inspection_select_person_list")
        selectCalendar.add(Calendar.DATE, 3)
        // The default deadline appears through ConvertUtils here. Any date the user picks later is
        // shown with the "yyyy-MM-dd HH:mm" pattern instead.
        binding.tvDeadline.text = ConvertUtils.millis2String(selectCalendar.time.time)
        taskId = intent.getStringExtra("taskId") ?: ""
        shopId = intent.getStringExtra("shopId") ?: ""
        shopName = intent.getStringExtra("shopName") ?: ""
        checkListId = intent.getLongExtra("checkListId",0)
        //批量创建任务 task 时需要把请求参数传过来
        tasks = intent.getSerializableExtra("tasks") as ArrayList<CreateRectifyGroupReq.Tasks>
        // Scrolling is disabled in both directions, so items that do not fit stay hidden.
        // updateCCNum then shows how many are hidden instead.
        layoutManager = object : FlexboxLayoutManager(this) {
            override fun canScrollVertically(): Boolean {
                return false
            }

            override fun canScrollHorizontally(): Boolean {
                return false
            }
        }
        // Lays CC avatars out from right to left, so the first entries sit nearest the row's
        // trailing edge.
        layoutManager!!.flexDirection = FlexDirection.ROW_REVERSE
        ccAdapter = TaskInspectionCCListAdapter()
        // Tapping any avatar opens the same multi-select CC picker as tapping the CC row, with the
        // same cache hand-off.
        ccAdapter?.setOnItemClickListener { adapter, view, position ->
            val intent = Intent(this, TaskOnlineInspectionDealPersonSelectActivity::class.java)
            ccListData.forEach {
                it.isSelected = true
            }
            MemoryCache.getInstance().set("task_inspection_select_person_list", ccListData)
            intent.putExtra("title", getString(R.string.task_select_cc_person_title))
            intent.putExtra("isMultipleSelect", true)
            startActivity.launch(intent)
        }
        binding.ccList.layoutManager = layoutManager
        binding.ccList.adapter = ccAdapter
        // RecyclerView also reports onScrolled with zero deltas after a layout changes the visible
        // range. Even with scrolling disabled, this refreshes the hidden-count label when the list
        // content changes.
        binding.ccList.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)
                binding.tvCcNum.post { updateCCNum() }
            }
        })
        ccAdapter?.setList(ccListData)
        //多个任务标题文案不一样
        if(tasks.size>1){
            binding.titleBar.setTvCenter(getString(R.string.initiate_rectify_task_title_2))
        }else{
            binding.titleBar.setTvCenter(getString(R.string.initiate_rectify_task_title))
        }
        // The reply arrives as EVENT_TASK_RECTIFY_CONFIG_OK or EVENT_TASK_RECTIFY_CONFIG_FAIL and
        // is handled in handleUIEvent.
        TaskEngine.getInstance().getRectifyConfig(shopId)
    }

    /**
     * Kept as a field so updateCCNum can query the visible range of the CC list.
     */
    private var layoutManager: FlexboxLayoutManager? = null
    /**
     * Shows how many CC entries do not fit. For example, 10 items with last visible index 5 gives
     * 10 - 1 - 5 = "+4", and more than 99 hidden shows "+99". When every item is visible the label
     * is hidden. When nothing is visible yet (index -1) the label is left as it is.
     */
    private fun updateCCNum() {
        // Posting defers the check until after the pending layout, so the visible range reflects
        // newly set items.
        binding.tvCcNum.post {
            layoutManager?.apply {
                var itemPosition = findLastVisibleItemPosition()
                if (itemPosition >= 0) {
                    if (itemCount == ++itemPosition) {
                        binding.tvCcNum.visibility = View.GONE
                    } else {
                        binding.tvCcNum.visibility = View.VISIBLE
                        if (itemCount - 1 - findLastVisibleItemPosition() > 99) {
                            binding.tvCcNum.text = "+99"
                        } else {
                            binding.tvCcNum.text = "+${itemCount - 1 - findLastVisibleItemPosition()}"
                        }
                    }
                }
            }
        }
    }

    private fun initListener() {
        binding.llDealPerson.setOnClickListener(this)
        binding.llDeadline.setOnClickListener(this)
        binding.tvConfirm.setOnClickListener(this)
        binding.llCcPerson.setOnClickListener(this)
        binding.ivDeadlinePopup.setOnClickListener {
            PopupWindowUtils.initPopWindow(
                binding.ivDeadlinePopup,
                getString(R.string.task_close_on_timeout_tips),
                this@InitiateRectifyTaskActivity)
        }
        binding.ivDeadlineSelector.setOnClickListener {
            it.isSelected = !it.isSelected
        }
    }

    override fun onStart() {
        super.onStart()
        // The rectify config and create results arrive as UI events. They are handled until
        // onDestroy, so events sent while stopped are still received here.
        XApp.self().eventController.addUIEventListener(EventConst.EVENT_RECTIFY_GROUP_CREATE_OK, this)
        XApp.self().eventController.addUIEventListener(EventConst.EVENT_RECTIFY_GROUP_CREATE_FAIL, this)
        XApp.self().eventController.addUIEventListener(EventConst.EVENT_TASK_RECTIFY_CONFIG_OK, this)
        XApp.self().eventController.addUIEventListener(EventConst.EVENT_TASK_RECTIFY_CONFIG_FAIL, this)
    }

    override fun onDestroy() {
        super.onDestroy()
        XApp.self().eventController.removeUIEvent(this, EventConst.EVENT_RECTIFY_GROUP_CREATE_OK)
        XApp.self().eventController.removeUIEvent(this, EventConst.EVENT_RECTIFY_GROUP_CREATE_FAIL)
        XApp.self().eventController.removeUIEvent(this, EventConst.EVENT_TASK_RECTIFY_CONFIG_OK)
        XApp.self().eventController.removeUIEvent(this, EventConst.EVENT_TASK_RECTIFY_CONFIG_FAIL)
    }

    override fun onClick(v: View) {
        when (v.id) {
            binding.llDealPerson.id -> {
                // The picker opens only when the config allows editing. Otherwise a prompt appears
                // only when the config supplied no default users.
                if (defaultPerson.operator.can_edit) {
                    startActivity.launch(
                        Intent(this, TaskSelectDealPersonActivity::class.java).apply {
                            putExtra("shopId", shopId)
                            putExtra("shopName", shopName)
                            // Passes the current choice, default or picked, so the picker can show
                            // it as selected.
                            selectPerson?.run {
                                putExtra("person", this as Serializable)
                            }
                        }
                    )
                } else {
                    if (defaultPerson.operator.users == null) {
                        ToastUtil.toastMsg(R.string.task_online_create_task_prompt)
                    }
                }
            }
            binding.llCcPerson.id -> {
                val intent = Intent(this, TaskOnlineInspectionDealPersonSelectActivity::class.java)
                // Marks every current recipient as selected before caching the list. The picker
                // reads the list from the cache under this key and returns its result the same
                // way.
                ccListData.forEach {
                    it.isSelected = true
                }
                MemoryCache.getInstance().set("task_inspection_select_person_list", ccListData)
                intent.putExtra("title", getString(R.string.task_select_cc_person_title))
                intent.putExtra("isMultipleSelect", true)
                startActivity.launch(intent)
            }
            binding.llDeadline.id -> {
                showDateDialog()
            }
            binding.tvConfirm.id -> {
                // Both checks read the displayed text, so a handler counts as chosen once its name
                // has been shown, whether prefilled or picked.
                if (binding.tvDealPerson.text.isEmpty()) {
                    ToastUtil.toastMsg(getString(R.string.task_online_inspection_tip_6))
                    return
                }
                if (binding.tvDeadline.text.isEmpty()) {
                    ToastUtil.toastMsg(getString(R.string.task_online_inspection_tip_3))
                    return
                }
                showLoadingDialog()
                var notifier = ArrayList<TaskReportProblemCreateRequestV15.Notifier>()
                // Maps each CC recipient to a request Notifier, using node_id as its id. An empty
                // CC list sends an empty notifier list.
                ccListData?.let { ccList ->
                    if (ccList.size > 0) {
                        notifier = ArrayList()
                        ccList.forEach {
                            val notifierBean = TaskReportProblemCreateRequestV15().Notifier()
                            notifierBean.name = it.name
                            notifierBean.id = it.node_id
                            notifierBean.avatar = it.avatar
                            notifier.add(notifierBean)
                        }
                    }
                }
                // The deadline is sent as epoch seconds, so 1,700,000,000,123 ms becomes
                // 1,700,000,000. The loading dialog stays up until a create OK or FAIL event
                // dismisses it.
                CorrectionEngine.getInstance().createRectifyGroup(
                    taskId,
                    (selectCalendar.time.time / 1000).toInt(),
                    selectPerson?.id,
                    tasks,
                    notifier,
                    if(binding.ivDeadlineSelector.isSelected) 1 else 0,
                    checkListId
                )

            }

        }
    }

    private var selectPerson: TaskDealPerson? = null

    /**
     * One launcher serves both pickers, and the result code picks the branch. RESULT_OK carries
     * the handler in the "person" extra. CC_PERSON_RESULT_CODE means the CC list is waiting in
     * MemoryCache.
     */
    private val startActivity: ActivityResultLauncher<Intent> = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult()
    ) { result: ActivityResult ->
        when (result.resultCode) {
            Activity.RESULT_OK -> {
                Log.e("ActivityResult", "==2==" + result.data)
                (result.data?.getSerializableExtra("person") as? TaskDealPerson)?.let {
                    selectPerson = it
                    if (selectPerson == null) {
                        binding.llName.visibility = View.GONE
                        binding.tvDealPersonHint.visibility = View.VISIBLE
                    } else {
                        binding.llName.visibility = View.VISIBLE
                        binding.tvDealPersonHint.visibility = View.GONE

                        // The avatar is centre-cropped then circle-cropped, with the default user
                        // image shown while loading.
                        Glide.with(binding.ivHead).load(selectPerson?.avatar)
                            .placeholder(R.mipmap.ic_user_default)
                            .transform(CenterCrop(), CircleCrop())
                            .into(binding.ivHead)
                    }
                    binding.tvDealPerson.text = selectPerson?.name
                }
            }
            CC_PERSON_RESULT_CODE -> {
                // Reads back the list the CC picker stored under the shared key and replaces the
                // current recipients with it.
                val d = MemoryCache.getInstance().getObj("task_inspection_select_person_list")
                val tempList = d as ArrayList<TaskOnlineInspectionOrganizationBean>
                Log.e("ActivityResult", "==4==" + tempList.size)
                ccListData.clear()
                ccListData.addAll(tempList)
                ccAdapter?.setList(ccListData)
                // An empty selection hides the avatar row and counter and shows the placeholder
                // text again.
                if (tempList.size == 0) {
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

    override fun handleUIEvent(msg: Message) {
        when (msg.what) {
            // rectify group created
            EventConst.EVENT_RECTIFY_GROUP_CREATE_OK -> {
                dismissLoadingDialog()
                ToastUtil.toastMsg(R.string.task_create_commit_finish)
                // The detail page opens only when the result carries a proc_id, sent as the
                // task_id string with task_type 3. The screen finishes either way.
                msg.obj?.let { result ->
                    (result as RectifyGroupCreateResult).proc_id?.run {
                        val params: MutableMap<String, Any> = mutableMapOf()
                        params["task_id"] = "${result.proc_id}"
                        params["task_type"] = 3
                        Router.getSharedInstance()
                            .open(OpenInfo(
                                "whale://flutter/task_detail",
                                params
                            ))
                    }
                }

                // Sends both inspection-editor success events before closing, so listeners for
                // either event are notified.
                XApp.sendEvent(EventConst.EVENT_TASK_ONLINE_INSPECTION_EDITOR_SUCCESS)
                XApp.sendEvent(EventConst.EVENT_TASK_OFFLINE_INSPECTION_EDITOR_SUCCESS)
                finish()
            }
            // creation failed or rectify config request failed
            EventConst.EVENT_RECTIFY_GROUP_CREATE_FAIL, EventConst.EVENT_TASK_RECTIFY_CONFIG_FAIL -> {
                dismissLoadingDialog()
                // The event object is shown as the message text. A null object renders as "null"
                // through the string template.
                ToastUtil.toastMsg("${msg.obj}")
            }
            // rectify config loaded
            EventConst.EVENT_TASK_RECTIFY_CONFIG_OK -> {
                // When the config names default users, the handler row is filled and the arrow is
                // hidden. The row's right margin becomes the arrow's last laid-out width plus 8
                // px, keeping the space the arrow occupied.
                defaultPerson = msg.obj as TaskRectifyResponse
                if (defaultPerson.operator.users != null) {
                    binding.llName.visibility = View.VISIBLE
                    binding.tvDealPersonHint.visibility = View.GONE
                    binding.llInitiateImgJt.visibility=View.GONE
                    binding.llName.layoutParams=(binding.llName.layoutParams as LinearLayout.LayoutParams).also {
                        it.rightMargin= binding.llInitiateImgJt.width+8
                    }
                    // Each user overwrites the avatar and name, so when several are returned the
                    // last one is shown.
                    for (item in defaultPerson.operator.users) {
                        Glide.with(binding.ivHead).load(item?.avatar)
                            .placeholder(R.mipmap.ic_user_default)
                            .transform(CenterCrop(), CircleCrop())
                            .into(binding.ivHead)
                        binding.tvDealPerson.text = item?.name
                    }
                    // Builds the selected handler from the same users. As above, the last user's
                    // name, id and avatar win.
                    selectPerson = TaskDealPerson().also {
                        for (user in defaultPerson.operator.users) {
                            it.name = user.name
                            it.id = user.id
                            it.avatar = user.avatar
                        }
                    }
                } else {
                    binding.llName.visibility = View.GONE
                    binding.tvDealPersonHint.visibility = View.VISIBLE
                    binding.llInitiateImgJt.visibility=View.VISIBLE
                }
            }
        }
    }

    private fun showDateDialog() {

        // Opens the date picker starting at the current deadline. The cancel callback just
        // dismisses it, and the final callback handles a confirmed pick.
        whaleCalendar = WhaleCalendarManager.showCalendar(this,
            "date",
            5,
            LocalDateTime.fromCalendarFields(selectCalendar),
            null,
            null,
            null,
            null,
            null,
            {
                whaleCalendar?.dismiss()
            },
            null,
            { it: LocalDateTime ->
                val picked = it.asCalendar().also {
                    it.set(Calendar.SECOND, 0)
                    it.set(Calendar.MILLISECOND, 0)
                }
                HandlerUtils.getMainHandler().postDelayed(
                    {
                        whaleCalendar?.dismiss()
                    }, 100L)
                val c = Calendar.getInstance().also {
                    it.set(Calendar.SECOND, 0)
                    it.set(Calendar.MILLISECOND, 0)
                }
                // Rejects only times before the current minute. At 10:30:45 the reference is
                // 10:30:00, so picking 10:30 is accepted and 10:29 shows a tip while keeping the
                // old deadline.
                if (picked.time.time < c.time.time) {
                    ToastUtil.toastMsg(getString(R.string.task_create_commit_tip_4))
                } else {
                    selectCalendar = picked
                    val sdf = SimpleDateFormat("yyyy-MM-dd HH:mm")


                    // Switches the deadline text to the black_a_85 colour once the user has chosen
                    // a time.
                    binding.tvDeadline.setTextColor(
                        ContextCompat.getColor(
                            this,
                            R.color.black_a_85
                        ))
                    binding.tvDeadline.text = sdf.format(selectCalendar.time.time)
                }
            })
    }


    companion object {
        const val DEAL_PERSON_RESULT_CODE = 2
        const val CC_PERSON_RESULT_CODE = 4
        /**
         * Supplies every extra that initData reads. initData casts the "tasks" extra directly, so
         * callers must always provide it, which this method does.
         */
        fun startActivity(
            context: Context,
            taskId: String,
            tasks: ArrayList<CreateRectifyGroupReq.Tasks>,
            shopId: String,
            shopName: String,
            checkListId:Long
        ) {
            val intent = Intent(context, InitiateRectifyTaskActivity::class.java)
            intent.putExtra("taskId", taskId)
            intent.putExtra("tasks", tasks as Serializable)
            intent.putExtra("shopId", shopId)
            intent.putExtra("shopName", shopName)
            intent.putExtra("checkListId", checkListId)
            context.startActivity(intent)
        }
    }
}
