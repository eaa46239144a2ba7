/*
 * Lets the user turn a batch of failed inspection items into one rectification request. It lists
 * the items with checkboxes, lets the user choose a handler, CC recipients and a deadline, and
 * submits them through CorrectionEngine.createRectifyGroup. The items arrive through MemoryCache,
 * and the shop's rectify config is requested during init; that reply and the submit result come
 * back later as UI events to handleUIEvent. Both pickers open through one shared result launcher,
 * and the CC list travels to and from its picker under the MemoryCache key
 * "task_inspection_select_person_list". On a successful submit the screen opens the created
 * process in MainActivity and finishes.
 */
package im.whale.isd.task.ui.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.Message
import android.util.Log
import android.view.View
import android.widget.LinearLayout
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
import com.tellalor.base.utils.HandlerUtils
import com.tellalor.base.utils.MemoryCache
import com.tellalor.base.utils.ToastUtil
import com.tellalor.flutter.whale_page_router.router.OpenInfo
import im.whale.isd.R
import im.whale.isd.common.EventConst
import im.whale.isd.common.URLConst
import im.whale.isd.common.base.BActivity
import im.whale.isd.common.ui.activity.ImgBrowserActivity
import im.whale.isd.common.utils.ConvertUtils
import im.whale.isd.databinding.ActivityInitiateRectifyMultipleTaskBinding
import im.whale.isd.main.ui.activity.MainActivity
import im.whale.isd.router.Router
import im.whale.isd.task.adapter.TaskInspectionCCListAdapter
import im.whale.isd.task.adapter.TaskShareDetailWithCheckboxAdapter
import im.whale.isd.task.bean.TaskDealPerson
import im.whale.isd.task.bean.TaskOnlineInspectionOrganizationBean
import im.whale.isd.task.bean.TaskOnlineInspectionTableBean
import im.whale.isd.task.engine.TaskEngine
import im.whale.isd.task.engine.request.TaskReportProblemCreateRequestV15
import im.whale.isd.task.engine.response.TaskRectifyResponse
import im.whale.isd.task.ui.correctiond.data.CorrectionEngine
import im.whale.isd.task.ui.correctiond.data.model.req.CreateRectifyGroupReq
import im.whale.isd.task.ui.correctiond.data.model.resp.RectifyGroupCreateResult
import im.whale.isd.task.widget.calendar.WhaleCalendar
import im.whale.isd.task.widget.calendar.WhaleCalendarManager
import im.whale.isd.task.widget.calendar.asCalendar
import org.joda.time.LocalDateTime
import java.text.SimpleDateFormat
import java.util.Calendar

/**
 * Implements View.OnClickListener for its own rows and buttons, and UIEventListener for engine
 * replies; handleUIEvent receives only the event ids registered in onStart.
 */
class InitiateRectifyMultipleTaskActivity : BActivity<ActivityInitiateRectifyMultipleTaskBinding>(),
    View.OnClickListener, UIEventListener {
    /**
     * Deadline of the rectification. init moves it three days past the current time, and only
     * showDateDialog replaces it, with a pick cut to whole minutes that is not in the past.
     */
    private var selectCalendar: Calendar = Calendar.getInstance()
    /**
     * Kept so the calendar's close and confirm callbacks can dismiss the dialog that showCalendar
     * returned.
     */
    private var whaleCalendar: WhaleCalendar? = null
    private var taskId: String = ""
    private var shopId: String = ""
    private var shopName: String = ""
    /**
     * Items offered for selection, loaded once in initData from MemoryCache; stays empty when
     * nothing was cached under that key.
     */
    private var taskItems: ArrayList<TaskOnlineInspectionTableBean.Item> = arrayListOf()
    /**
     * Snapshot of the checked items taken at confirm; handleUIEvent later uses its size to choose
     * between the group page and the single-task page.
     */
    private val selectItems = arrayListOf<TaskOnlineInspectionTableBean.Item>()

    private var adapter: TaskShareDetailWithCheckboxAdapter? = null
    private var heckboxLayoutManager: LinearLayoutManager? = null
    /**
     * Handler sent as the assignee, filled either from the picker result or from the last user in
     * the rectify config.
     */
    private var selectPerson: TaskDealPerson? = null
    /**
     * Rectify config, replaced by the EVENT_TASK_RECTIFY_CONFIG_OK payload; its operator.can_edit
     * decides whether the handler row opens a picker.
     */
    private var deaultPerson = TaskRectifyResponse()
    private var ccAdapter: TaskInspectionCCListAdapter? = null
    /**
     * CC recipients shown in ccList and sent as notifiers; replaced whenever the CC picker
     * returns.
     */
    private val ccListData: ArrayList<TaskOnlineInspectionOrganizationBean> = arrayListOf()
    private var layoutManager: FlexboxLayoutManager? = null
    /**
     * Check list id from the intent, 0 when the caller used the group overload of startActivity.
     */
    private var checkListId: Long = 0L
    /**
     * Groups passed by the group overload of startActivity; stays empty otherwise.
     */
    private var unQualifiedGroupList: ArrayList<TaskOnlineInspectionTableBean.Group> = arrayListOf()

    override fun init(savedInstanceState: Bundle?) {
        // Drops a CC list left under the shared key by an earlier screen, before this screen
        // writes its own.
        MemoryCache.getInstance().remove("task_inspection_select_person_list")
        initData()
        // Default deadline: three calendar days ahead at the same clock time, so opening at 14:05
        // on day N gives 14:05 on day N+3.
        selectCalendar.add(Calendar.DATE, 3)
        binding.tvDeadline.text = ConvertUtils.millis2String(selectCalendar.time.time)
        adapter = TaskShareDetailWithCheckboxAdapter()
        adapter?.setItemClickListener(object : TaskShareDetailWithCheckboxAdapter.ItemClickListener {
            override fun onClick(item: TaskOnlineInspectionTableBean.Item) {
                // An item with status 1 opens the Flutter task detail for its proc_id; any other
                // status starts the single-item rectify screen for just this item, with the same
                // task, shop and check list.
                if (item.status == 1) {
                    val params = LinkedHashMap<String, Any>()
                    params["task_id"] = item.proc_id.toString()
                    params["task_type"] = 1
                    Router.getSharedInstance().open(OpenInfo("whale://flutter/task_detail", params))
                } else {
                    val tasks = CreateRectifyGroupReq.Tasks(item.id, item.result_item_id)
                    InitiateRectifyTaskActivity.startActivity(this@InitiateRectifyMultipleTaskActivity, taskId, arrayListOf(tasks), shopId, shopName, checkListId)
                }

            }

            override fun onAnnotation(position: Int, item: TaskOnlineInspectionTableBean.Item) {
                TaskProcessAnnotationActivity.startActivity(this@InitiateRectifyMultipleTaskActivity, taskId, item.id, item.result_item_id)
            }

            override fun onStandardImg(imgs: ArrayList<String>, position: Int) {
                ImgBrowserActivity.startActivity(this@InitiateRectifyMultipleTaskActivity, ImgBrowserActivity.imgUrlsToCaptureBeans(imgs), position, false)
            }

            // Called with the adapter's checked and total counts. The button shows the unselect
            // label only when every item of a non-empty list is checked, so an empty list (0 of 0)
            // still offers select all.
            override fun onSelectNumChange(selectNum: Int, total: Int) {
                binding.tvTaskSelectedNum.text = String.format(getString(R.string.task_check_item_selected_num), selectNum, total)
                if (total > 0 && selectNum == total) {
                    binding.tvSelectAll.setText(R.string.mine_switch_shop_all_unselect)
                } else {
                    binding.tvSelectAll.setText(R.string.mine_switch_shop_all_select)
                }
            }
        })
        // Initial counter text; with 5 cached items it reads 0 of 5 until the adapter reports a
        // change through onSelectNumChange.
        binding.tvTaskSelectedNum.text = String.format(getString(R.string.task_check_item_selected_num), 0, taskItems.size)
        adapter?.setList(taskItems)
        // Every item starts checked, so confirming right away submits the whole batch.
        adapter?.selectAll()

        heckboxLayoutManager = LinearLayoutManager(this)
        binding.rvTaskShareDetails.layoutManager = heckboxLayoutManager
        binding.rvTaskShareDetails.adapter = adapter

        layoutManager = object : FlexboxLayoutManager(this) {}
        // ROW_REVERSE lays the CC avatars out from right to left.
        layoutManager?.flexDirection = FlexDirection.ROW_REVERSE

        ccAdapter = TaskInspectionCCListAdapter()
        // Tapping any avatar opens the same multi-select picker as the CC row in onClick.
        ccAdapter?.setOnItemClickListener { adapter, view, position ->
            startActivity.launch(Intent(this@InitiateRectifyMultipleTaskActivity, TaskOnlineInspectionDealPersonSelectActivity::class.java).apply {
                // Hands the current recipients to the picker through the shared key, each flagged
                // as selected; the result callback reads the same key back.
                ccListData.forEach {
                    it.isSelected = true
                }
                MemoryCache.getInstance().set("task_inspection_select_person_list", ccListData)
                putExtra("title", getString(R.string.task_select_cc_person_title))
                putExtra("isMultipleSelect", true)
            })
        }
        binding.ccList.layoutManager = layoutManager
        binding.ccList.adapter = ccAdapter

        // Refresh the count of hidden CC persons while the list scrolls
        binding.ccList.addOnScrollListener(
            object : RecyclerView.OnScrollListener() {
                override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                    super.onScrolled(recyclerView, dx, dy)
                    // Deferred to the view's message queue so the count is taken from positions
                    // after the scroll has been laid out.
                    binding.tvCcNum.post {
                        updateCCNum()
                    }
                }
            }
        )
        ccAdapter?.setList(ccListData)

        initListener()
    }

    /**
     * Shows how many CC avatars are hidden past the last visible one, computed as itemCount - 1 -
     * lastVisible. For example, 10 avatars with index 6 as the last visible one give "+3", and any
     * count over 99 shows "+99". The badge hides when the last avatar is visible and is left
     * untouched while nothing is laid out (position -1).
     */
    private fun updateCCNum() {
        binding.tvCcNum.post {
            layoutManager?.let { manager ->
                val lastVisiblePosition = manager.findLastVisibleItemPosition()
                if (lastVisiblePosition >= 0) {
                    if (manager.itemCount != lastVisiblePosition + 1) {
                        binding.tvCcNum.visibility = View.VISIBLE
                        if (manager.itemCount - 1 - manager.findLastVisibleItemPosition() > 99) {
                            binding.tvCcNum.text = "+99"
                        } else {
                            binding.tvCcNum.text = "+${manager.itemCount - 1 - manager.findLastVisibleItemPosition()}"
                        }
                    } else {
                        binding.tvCcNum.visibility = View.GONE
                    }
                }
            }
        }
    }

    private fun initData() {
        // Missing string extras become empty strings, and a missing checkListId becomes 0.
        taskId = intent.getStringExtra("taskId") ?: ""
        shopId = intent.getStringExtra("shopId") ?: ""
        shopName = intent.getStringExtra("shopName") ?: ""
        checkListId = intent.getLongExtra("checkListId", 0L)
        // The check-items screen hands the failed items over in MemoryCache, with no "group".
        (MemoryCache.getInstance().getObj("initiate_rectify_multiple_task") as? List<TaskOnlineInspectionTableBean.Item>)?.let { taskItems = ArrayList(it) }
        // Falls back to the current empty list when the extra is missing or is not an ArrayList.
        unQualifiedGroupList = intent.getSerializableExtra("group") as? ArrayList<TaskOnlineInspectionTableBean.Group> ?: unQualifiedGroupList
        binding.titleBar.setTvCenter(getString(R.string.initiate_rectify_task_title))
        // The reply arrives later as EVENT_TASK_RECTIFY_CONFIG_OK or _FAIL in handleUIEvent, which
        // can preset the handler.
        TaskEngine.getInstance().getRectifyConfig(shopId)
    }

    private fun initListener() {
        binding.llDealPerson.setOnClickListener(this)
        binding.llDeadline.setOnClickListener(this)
        binding.tvConfirm.setOnClickListener(this)
        binding.tvSelectAll.setOnClickListener(this)
        binding.llCcPerson.setOnClickListener(this)
    }

    /**
     * Registered as a property initializer, during construction, which meets the AndroidX rule
     * that launchers be registered before the activity is started. Both pickers share it and are
     * told apart by result code.
     */
    private val startActivity: ActivityResultLauncher<Intent> = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
        when (result.resultCode) {
            // A RESULT_OK result is handled as a handler pick carried in the serializable "person"
            // extra; a missing or wrongly typed extra leaves the current handler in place.
            RESULT_OK -> {
                Log.e("ActivityResult", "==2==${result.data}")
                val person = result.data?.getSerializableExtra("person") as? TaskDealPerson
                person?.let {
                    selectPerson = person
                    if (selectPerson == null) {
                        binding.llName.visibility = View.GONE
                        binding.tvDealPersonHint.visibility = View.VISIBLE
                    } else {
                        binding.llName.visibility = View.VISIBLE
                        binding.tvDealPersonHint.visibility = View.GONE
                        Glide.with(binding.ivHead).load(selectPerson?.avatar).placeholder(R.mipmap.ic_user_default)
                            .transform(CenterCrop(), CircleCrop()).into(binding.ivHead)
                    }
                    binding.tvDealPerson.text = selectPerson?.name
                }
            }
            // The CC picker answers with result code 4 and leaves its selection under the shared
            // MemoryCache key rather than in the result intent.
            CC_PERSON_RESULT_CODE -> {
                val list = MemoryCache.getInstance().getObj("task_inspection_select_person_list") as ArrayList<TaskOnlineInspectionOrganizationBean>
                Log.e("ActivityResult", "==4==${list.size}")
                ccListData.clear()
                ccListData.addAll(list)
                ccAdapter?.setList(ccListData)
                // An empty selection hides the avatar row and the badge and shows the placeholder
                // text; otherwise the badge is recomputed for the new list.
                if (list.size == 0) {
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

    companion object {
        /**
         * Entry point used with a check list id. Items are read only from MemoryCache under
         * "initiate_rectify_multiple_task", so without a cached list the screen shows no items.
         */
        fun startActivity(context: Context,
                          taskId: String,
                          shopId: String,
                          shopName: String,
                          checkListId: Long) {
            val intent = Intent(context, InitiateRectifyMultipleTaskActivity::class.java)
            intent.putExtra("taskId", taskId)
            intent.putExtra("shopId", shopId)
            intent.putExtra("shopName", shopName)
            intent.putExtra("checkListId", checkListId)
            context.startActivity(intent)
        }

        /**
         * Entry point carrying unqualified groups instead of a check list id, so checkListId falls
         * back to 0 in initData.
         */
        fun startActivity(
            context: Context,
            taskId: String,
            shopId: String,
            shopName: String,
            group: ArrayList<TaskOnlineInspectionTableBean.Group>
        ) {
            val intent = Intent(context, InitiateRectifyMultipleTaskActivity::class.java)
            intent.putExtra("taskId", taskId)
            intent.putExtra("shopId", shopId)
            intent.putExtra("shopName", shopName)
            intent.putExtra("group", group)
            context.startActivity(intent)
        }


        val DEAL_PERSON_RESULT_CODE = 2
        /**
         * Matched against the picker's result code in the launcher callback.
         */
        var CC_PERSON_RESULT_CODE = 4
    }

    override fun onClick(v: View) {
        when (v.id) {
            binding.llDealPerson.id -> {
                // When the config allows editing, opens the handler picker with the shop and the
                // current handler. Otherwise the row only warns when the config has no users, and
                // a handler set from the config stays as is.
                if (deaultPerson.operator.can_edit) {
                    startActivity.launch(Intent(this, TaskSelectDealPersonActivity::class.java).apply {
                        putExtra("shopId", shopId)
                        putExtra("shopName", shopName)
                        selectPerson?.let { putExtra("person", it) }
                    })
                } else {
                    if (deaultPerson.operator.users == null) {
                        ToastUtil.toastMsg(R.string.task_online_create_task_prompt)
                        return
                    }
                }
            }
            binding.llDeadline.id -> {
                showDateDialog()
            }
            binding.llCcPerson.id -> {
                startActivity.launch(Intent(this, TaskOnlineInspectionDealPersonSelectActivity::class.java).apply {
                    ccListData.forEach {
                        it.isSelected = true
                    }
                    MemoryCache.getInstance().set("task_inspection_select_person_list", ccListData)
                    putExtra("title", getString(R.string.task_select_cc_person_title))
                    putExtra("isMultipleSelect", true)
                })
            }
            binding.tvConfirm.id -> {
                // Both checks read the rendered text, so the handler counts as chosen once a name
                // is displayed, whether from the picker or the config. The deadline text is set in
                // init, so its check passes unless that text is empty.
                if (binding.tvDealPerson.text.isEmpty()) {
                    ToastUtil.toastMsg(getString(R.string.task_online_inspection_tip_6))
                    return
                }
                if (binding.tvDeadline.text.isEmpty()) {
                    ToastUtil.toastMsg(getString(R.string.task_online_inspection_tip_3))
                    return
                }

                val list = ArrayList<CreateRectifyGroupReq.Tasks>()
                selectItems.clear()
                selectItems.addAll(adapter?.getSelectItems() ?: emptyList())
                if (selectItems.isEmpty()) {
                    ToastUtil.toastMsg(getString(R.string.task_online_inspection_tip_16))
                    return
                }

                // Stays up until handleUIEvent dismisses it on a create or config reply.
                showLoadingDialog()
                selectItems.forEach { item ->
                    list.add(
                        CreateRectifyGroupReq.Tasks(
                            item.id,
                            item.result_item_id
                        )
                    )
                }

                // Each CC entry becomes a notifier keyed by its node_id. Notifier is an inner
                // class, so each one is built on its own TaskReportProblemCreateRequestV15
                // instance.
                val copyPerson = arrayListOf<TaskReportProblemCreateRequestV15.Notifier>()
                if (ccListData.size > 0) {
                    ccListData.forEach {
                        copyPerson.add(TaskReportProblemCreateRequestV15().Notifier().apply {
                            name = it.name
                            id = it.node_id
                            avatar = it.avatar
                        })
                    }
                }
                // The deadline goes in as epoch seconds in an Int: 1_700_000_000_123 ms becomes
                // 1_700_000_000, within Int's 2_147_483_647 limit. A null handler id is passed
                // through when no handler was set.
                CorrectionEngine.getInstance().createRectifyGroup(taskId, (selectCalendar.time.time / 1000).toInt(), selectPerson?.id, list, copyPerson, 0, checkListId)
            }
            binding.tvSelectAll.id -> {
                // Null when no adapter exists, and then the label keeps its text.
                val selectAll = adapter?.toggleSelectAll()
                if (selectAll == true) {
                    binding.tvSelectAll.setText(R.string.mine_switch_shop_all_unselect)
                } else if (selectAll == false) {
                    binding.tvSelectAll.setText(R.string.mine_switch_shop_all_select)
                }
            }
        }
    }

    override fun handleUIEvent(msg: Message) {
        when (msg.what) {
            EventConst.EVENT_TASK_RECTIFY_CONFIG_OK -> {
                val rectifyThirdObj = msg.obj as TaskRectifyResponse
                deaultPerson = rectifyThirdObj
                // A config with users fixes the handler: the name row is shown, the arrow and hint
                // are hidden, and the name row's right margin becomes the arrow's width plus 8.
                if (deaultPerson.operator.users != null) {
                    binding.llName.visibility = View.VISIBLE
                    binding.llInitiateImgJt.visibility = View.GONE
                    binding.tvDealPersonHint.visibility = View.GONE
                    var params = binding.llName.layoutParams as LinearLayout.LayoutParams
                    params.rightMargin = binding.llInitiateImgJt.width + 8
                    binding.llName.layoutParams = params
                    // With several users, each pass overwrites the avatar and name, so the last
                    // user is the one shown; users A then B display B.
                    for (item in deaultPerson.operator.users) {
                        Glide.with(binding.ivHead).load(item?.avatar).placeholder(R.mipmap.ic_user_default)
                            .transform(CenterCrop(), CircleCrop()).into(binding.ivHead)
                        binding.tvDealPerson.text = item?.name
                    }
                    // Built in the same loop order, so the handler that is submitted is also the
                    // last user.
                    val person = TaskDealPerson()
                    for (item in deaultPerson.operator.users) {
                        person.name = item.name
                        person.id = item.id
                        person.avatar = item.avatar
                    }
                    selectPerson = person
                } else {
                    binding.llName.visibility = View.GONE
                    binding.tvDealPersonHint.visibility = View.VISIBLE
                    binding.llInitiateImgJt.visibility = View.VISIBLE
                }
            }
            EventConst.EVENT_TASK_RECTIFY_CONFIG_FAIL -> {
                // Also closes the loading dialog, in case one is showing.
                dismissLoadingDialog()
                ToastUtil.toastMsg(msg.obj.toString())
            }
            EventConst.EVENT_BATCH_RECTIFY_TASK_OK,
            EventConst.EVENT_RECTIFY_GROUP_CREATE_OK -> {
                // Without a RectifyGroupCreateResult carrying a proc_id, the event does nothing
                // and the loading dialog stays up.
                val procId = (msg.obj as? RectifyGroupCreateResult)?.proc_id
                procId?.let {
                    dismissLoadingDialog()
                    // More than one submitted item opens the group page for the new process, and a
                    // single item opens the inspection page; the screen then closes.
                    if (selectItems.size > 1) {
                        val taskGroupUrl = URLConst.getTaskGroupUrl("${it}")
                        MainActivity.openMainActivity(this, taskGroupUrl)
                    } else {
                        val taskInspectionUrl = URLConst.getTaskInspectionUrl("${it}")
                        MainActivity.openMainActivity(this, taskInspectionUrl)
                    }
                    finish()
                }
            }
            EventConst.EVENT_BATCH_RECTIFY_TASK_FAIL,
            EventConst.EVENT_RECTIFY_GROUP_CREATE_FAIL -> {
                dismissLoadingDialog()
                ToastUtil.toastMsg(msg.obj.toString())
            }
        }
    }

    override fun onStart() {
        super.onStart()
        // Listeners live from onStart to onDestroy, so events posted while the screen is stopped
        // still reach handleUIEvent.
        XApp.self().eventController.addUIEventListener(EventConst.EVENT_RECTIFY_GROUP_CREATE_OK, this)
        XApp.self().eventController.addUIEventListener(EventConst.EVENT_RECTIFY_GROUP_CREATE_FAIL, this)
        XApp.self().eventController.addUIEventListener(EventConst.EVENT_BATCH_RECTIFY_TASK_OK, this)
        XApp.self().eventController.addUIEventListener(EventConst.EVENT_BATCH_RECTIFY_TASK_FAIL, this)
        XApp.self().eventController.addUIEventListener(EventConst.EVENT_TASK_RECTIFY_CONFIG_OK, this)
        XApp.self().eventController.addUIEventListener(EventConst.EVENT_TASK_RECTIFY_CONFIG_FAIL, this)
    }

    /**
     * Removes the same six event ids registered in onStart.
     */
    override fun onDestroy() {
        super.onDestroy()
        XApp.self().eventController.removeUIEvent(this, EventConst.EVENT_RECTIFY_GROUP_CREATE_OK)
        XApp.self().eventController.removeUIEvent(this, EventConst.EVENT_RECTIFY_GROUP_CREATE_FAIL)
        XApp.self().eventController.removeUIEvent(this, EventConst.EVENT_BATCH_RECTIFY_TASK_OK)
        XApp.self().eventController.removeUIEvent(this, EventConst.EVENT_BATCH_RECTIFY_TASK_FAIL)
        XApp.self().eventController.removeUIEvent(this, EventConst.EVENT_TASK_RECTIFY_CONFIG_OK)
        XApp.self().eventController.removeUIEvent(this, EventConst.EVENT_TASK_RECTIFY_CONFIG_FAIL)
    }

    /**
     * Opens the date picker on the current deadline, with no end time and no clickable bounds.
     */
    private fun showDateDialog() {
        whaleCalendar = WhaleCalendarManager.showCalendar(
            this,
            "date",
            Calendar.DATE,
            LocalDateTime.fromCalendarFields(selectCalendar),
            endTime = null,
            clickableStartTime = null,
            clickableEndTime = null,
            onCloseCalendar = {
                whaleCalendar?.dismiss()
            },
            onConfirmCallback = {
                val pickedCalendar = it.asCalendar().apply {
                    set(Calendar.SECOND, 0)
                    set(Calendar.MILLISECOND, 0)
                }
                HandlerUtils.getMainHandler().postDelayed({
                    // Runs 100 ms after every confirm, including a refused pick, so the user must
                    // reopen the picker to try again.
                    whaleCalendar?.dismiss()
                }, 100)
                val selectCurrentCalendar: Calendar = Calendar.getInstance().apply {
                    set(Calendar.SECOND, 0)
                    set(Calendar.MILLISECOND, 0)
                }
                if (pickedCalendar.time.time < selectCurrentCalendar.time.time) {
                    // Both times are cut to whole minutes, so a pick in the current minute passes.
                    // At 10:30:45, a pick of 10:30 is kept and a pick of 10:29 is refused, leaving
                    // the old deadline.
                    ToastUtil.toastMsg(this.getString(R.string.task_create_commit_tip_4))
                    return@showCalendar
                }
                selectCalendar = pickedCalendar
                val sdf = SimpleDateFormat("yyyy-MM-dd HH:mm")
                binding.tvDeadline.setTextColor(ContextCompat.getColor(this, R.color.black_a_85))
                binding.tvDeadline.text = sdf.format(selectCalendar.time.time)
            }
        )
    }

}
