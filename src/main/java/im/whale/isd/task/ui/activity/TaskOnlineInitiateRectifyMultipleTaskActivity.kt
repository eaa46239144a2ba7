/*
 * Turns a batch of unqualified inspection items into one rectification group. The screen shows the
 * items by group with checkboxes, plus a handler, a deadline and copied (CC) people, then submits
 * them through CorrectionEngine. Input arrives as intent extras written by startActivity; init
 * builds both lists, then initData preselects every item and asks TaskEngine for the shop's
 * rectify config. Engine results come back later as app-wide UI events, which handleUIEvent
 * receives only between onStart and onStop. Selection is kept both in each item's isSelect flag
 * and in selectItems, and every method that changes one also rebuilds the other.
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
import im.whale.isd.common.base.BActivity
import im.whale.isd.common.ui.activity.ImgBrowserActivity
import im.whale.isd.common.utils.ConvertUtils
import im.whale.isd.common.utils.PopupWindowUtils
import im.whale.isd.common.utils.XLog
import im.whale.isd.databinding.ActivityTaskOnlineInitiateRectifyMultipleTaskBinding
import im.whale.isd.flutter.plugin.FlutterPluginHelper
import im.whale.isd.router.Router
import im.whale.isd.task.adapter.TaskCenterItemOnlineInspectionGroupAdapter
import im.whale.isd.task.adapter.TaskInspectionCCListAdapter
import im.whale.isd.task.bean.TaskCenterAnnotationBean
import im.whale.isd.task.bean.TaskDealPerson
import im.whale.isd.task.bean.TaskOnlineInspectionOrganizationBean
import im.whale.isd.task.bean.TaskOnlineInspectionTableBean
import im.whale.isd.task.engine.TaskEngine
import im.whale.isd.task.engine.request.TaskReportProblemCreateRequestV15
import im.whale.isd.task.engine.response.TaskRectifyResponse
import im.whale.isd.task.ui.correctiond.data.CorrectionEngine
import im.whale.isd.task.ui.correctiond.data.model.req.CreateRectifyGroupReq
import im.whale.isd.task.ui.correctiond.data.model.resp.RectifyGroupCreateResult
import im.whale.isd.task.widget.TaskCenterItemAnnotationDialog
import im.whale.isd.task.widget.calendar.WhaleCalendar
import im.whale.isd.task.widget.calendar.WhaleCalendarManager
import im.whale.isd.task.widget.calendar.asCalendar
import org.joda.time.LocalDateTime
import java.text.SimpleDateFormat
import java.util.Calendar

/**
 * Implements View.OnClickListener for the five views wired in initListener, and UIEventListener
 * for the engine events routed to handleUIEvent.
 */
class TaskOnlineInitiateRectifyMultipleTaskActivity :
    BActivity<ActivityTaskOnlineInitiateRectifyMultipleTaskBinding>(), View.OnClickListener,
    UIEventListener {
    /**
     * Adapter over unQualifiedGroupList; its data is what updateSelectItems and
     * updateSelectItemState walk to count items and rebuild the selection.
     */
    private var unQualifiedAdapter: TaskCenterItemOnlineInspectionGroupAdapter? = null
    private var heckboxLayoutManager: LinearLayoutManager? = null
    private var whaleCalendar: WhaleCalendar? = null
    /**
     * Deadline; starts as the current time and is moved three days ahead in init; on confirm its
     * millisecond time divided by 1000 is sent.
     */
    private var selectCalendar = Calendar.getInstance()

    private var taskId = ""
    private var shopId = ""
    private var shopName = ""

    /**
     * Currently checked items; they are sent as the tasks on confirm, and on success their count
     * chooses between a list refresh and opening a detail page.
     */
    private val selectItems = arrayListOf<TaskOnlineInspectionTableBean.Item>()
    /**
     * Number of items received, fixed once in setAdapterData; compared with the selection size to
     * choose the select-all label.
     */
    private var onlineItemTotalCount = 0
    private var checkListId = 0L
    /**
     * Handler; set from the picker result or from the rectify config's operator users; its id goes
     * to createRectifyGroup and may be null.
     */
    private var selectPerson: TaskDealPerson? = null
    private var ccAdapter: TaskInspectionCCListAdapter? = null
    private var layoutManager: FlexboxLayoutManager? = null
    /**
     * Replaced when EVENT_TASK_RECTIFY_CONFIG_OK arrives; its operator.can_edit decides whether
     * tapping the handler row opens the picker.
     */
    private var deaultPerson = TaskRectifyResponse()
    /**
     * CC people; stored under the shared MemoryCache key before the picker opens and refilled from
     * that key on return; each becomes a Notifier on confirm.
     */
    private val ccListData = arrayListOf<TaskOnlineInspectionOrganizationBean>()
    private var unQualifiedGroupList: ArrayList<TaskOnlineInspectionTableBean.Group> = arrayListOf()

    /**
     * One launcher serves both pickers: RESULT_OK carries the chosen handler in the "person"
     * extra, and CC_PERSON_RESULT_CODE means the CC picker left its choice under the MemoryCache
     * key. Any other result code is ignored.
     */
    private val startActivity = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult()
    ) {
        if (it.resultCode == Activity.RESULT_OK) {
            Log.e("ActivityResult", "==2==" + it.data)
            // A missing extra or one of another type gives null, and the previous handler is then
            // kept unchanged.
            val person = it.data?.getSerializableExtra("person") as? TaskDealPerson
            if (person != null) {
                selectPerson = person
                if (selectPerson == null) {
                    binding.llName.visibility = View.GONE
                    binding.tvDealPersonHint.visibility = View.VISIBLE
                } else {
                    binding.llName.visibility = View.VISIBLE
                    binding.tvDealPersonHint.visibility = View.GONE
                    Glide.with(binding.ivHead).load(selectPerson?.avatar)
                        .placeholder(R.mipmap.ic_user_default)
                        .transform(CenterCrop(), CircleCrop()).into(binding.ivHead)
                }
                binding.tvDealPerson.text = selectPerson?.name
            }
        } else if (it.resultCode == CC_PERSON_RESULT_CODE) {
            // A missing entry, or a value that is not an ArrayList, makes this cast throw.
            val tmpData = MemoryCache.getInstance()
                .getObj("task_inspection_select_person_list") as ArrayList<TaskOnlineInspectionOrganizationBean>
            Log.e("ActivityResult", "==4==" + tmpData.size)
            ccListData.clear()
            ccListData.addAll(tmpData)
            ccAdapter?.setList(ccListData)
            // An empty choice hides the list and the counter and shows the placeholder text;
            // otherwise updateCCNum decides whether the "+n" counter shows.
            if (tmpData.size == 0) {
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

    companion object {
        const val DEAL_PERSON_RESULT_CODE = 2
        /**
         * Result code expected from the CC picker, matched in the launcher callback above.
         */
        var CC_PERSON_RESULT_CODE = 4

        /**
         * Writes the extras that initData reads back under the same keys; the group list travels
         * as a Serializable extra and is cast back to ArrayList there.
         */
        @JvmStatic
        fun startActivity(
            context: Context, taskId: String,
            shopId: String,
            shopName: String,
            group: ArrayList<TaskOnlineInspectionTableBean.Group>,
            checkListId: Long
        ) {
            val intent =
                Intent(context, TaskOnlineInitiateRectifyMultipleTaskActivity::class.java)
            intent.putExtra("taskId", taskId)
            intent.putExtra("shopId", shopId)
            intent.putExtra("shopName", shopName)
            intent.putExtra("group", group)
            intent.putExtra("checkListId", checkListId)
            context.startActivity(intent)
        }
    }


    /**
     * Both adapters and the CC list are set up before initData fills unQualifiedAdapter, and
     * addUnQualifiedAdapter attaches the item callbacks last.
     */
    override fun init(savedInstanceState: Bundle?) {
        // Clears any CC list stored under the shared key before this screen opened, so it is not
        // carried into this screen's picker.
        MemoryCache.getInstance().remove("task_inspection_select_person_list")
        // Default deadline is now plus three days: opened at 10:15 on the 1st gives 10:15 on the
        // 4th, with seconds kept until a date is picked in showDateDialog.
        selectCalendar.add(Calendar.DATE, 3)
        binding.tvDeadline.text = ConvertUtils.millis2String(selectCalendar.time.time)
        heckboxLayoutManager = LinearLayoutManager(this)
        binding.rvUnQualifiedRecyclerView.layoutManager = heckboxLayoutManager
        unQualifiedAdapter = TaskCenterItemOnlineInspectionGroupAdapter()
        unQualifiedAdapter?.setRectificationTask(true)
        unQualifiedAdapter?.setHaveExamined(true)
        unQualifiedAdapter?.setShowSelectCheckbox(true)
        binding.rvUnQualifiedRecyclerView.adapter = unQualifiedAdapter

        // ROW_REVERSE lays the avatars out from the right edge; updateCCNum counts how many fall
        // past the last visible position.
        layoutManager = object : FlexboxLayoutManager(this) {}.apply { flexDirection = FlexDirection.ROW_REVERSE }
        ccAdapter = TaskInspectionCCListAdapter().apply {
            // Tapping any CC avatar reopens the multi-select picker exactly as the CC row does in
            // onClick.
            setOnItemClickListener { adapter, view, position ->
                startActivity.launch(
                    Intent(
                        this@TaskOnlineInitiateRectifyMultipleTaskActivity,
                        TaskOnlineInspectionDealPersonSelectActivity::class.java
                    ).apply {
                        // 将历史选择的人放进去，标识默认选中的人
                        ccListData.forEach { it.isSelected = true }
                        // Stored under the same key that the launcher callback reads back on
                        // CC_PERSON_RESULT_CODE.
                        MemoryCache.getInstance()["task_inspection_select_person_list"] = ccListData
                        putExtra("title", getString(R.string.task_select_cc_person_title))
                        putExtra("isMultipleSelect", true)
                    })
            }
        }
        binding.ccList.layoutManager = layoutManager
        binding.ccList.adapter = ccAdapter
        // Scrolling changes which avatars are visible, so the hidden count is recalculated after
        // each scroll; the post waits for the view's pending layout.
        binding.ccList.addOnScrollListener(object : RecyclerView.OnScrollListener() {

            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)
                binding.tvCcNum.post {
                    updateCCNum()
                }
            }
        })
        // ccListData is still empty here, so the CC list starts with no rows.
        ccAdapter?.setList(ccListData)

        initData()
        initListener()
        addUnQualifiedAdapter()
    }

    /**
     * Only annotation viewing, photo preview and checkbox changes do anything; the other callbacks
     * are left empty.
     */
    private fun addUnQualifiedAdapter() {
        unQualifiedAdapter?.setItemClickListener(object : TaskCenterItemOnlineInspectionGroupAdapter.OnItemClickListener {

            override fun onCheckAnnotationListener(recordBean: TaskOnlineInspectionTableBean.Item) {
                setAnnotationData(recordBean)
            }

            override fun onPreviewStandardImageListener(
                previewPosition: Int,
                recordBean: TaskOnlineInspectionTableBean.Item
            ) {

            }

            override fun onEditAnnotationListener(recordBean: TaskOnlineInspectionTableBean.Item) {
            }

            override fun onEditResultListener(recordBean: TaskOnlineInspectionTableBean.Item) {
            }

            override fun onPreviewPhotoListener(
                previewPosition: Int,
                fileInfo: TaskOnlineInspectionTableBean.FileInfo,
                recordBean: TaskOnlineInspectionTableBean.Item
            ) {

                val pictures = ArrayList<String>()
                // Opens the browser at the tapped photo with all of the item's check photos. Items
                // without check files do nothing.
                if (recordBean.check_files != null && recordBean.check_files.size > 0) {
                    val checkFiles = recordBean.check_files
                    checkFiles?.forEach {
                        pictures.add(it.file)
                    }
                    ImgBrowserActivity.startActivity(
                        this@TaskOnlineInitiateRectifyMultipleTaskActivity,
                        ImgBrowserActivity.imgUrlsToCaptureBeans(pictures),
                        previewPosition,
                        false
                    )
                }
            }

            override fun onInitiateRectificationTaskListener(recordBean: TaskOnlineInspectionTableBean.Item) {

            }

            override fun onCheckRectificationTaskListener(recordBean: TaskOnlineInspectionTableBean.Item) {

            }

            // Any checkbox change recounts from the adapter data instead of updating selectItems
            // one item at a time.
            override fun onItemSelect(groupPostion: Int, recordBean: TaskOnlineInspectionTableBean.Item) {
                updateSelectItems()
            }
        })
    }


    /**
     * Walks every group's items in the adapter, counting all of them and collecting those with
     * isSelect set, then passes both to updateSelectState. Groups of 3 and 2 items with 4 checked
     * give 4 selected of 5 total.
     */
    private fun updateSelectItems() {
        var total = 0
        val tmpData = arrayListOf<TaskOnlineInspectionTableBean.Item>()
        tmpData.clear()
        unQualifiedAdapter?.data?.forEach {
            it.items.forEach { record ->
                total++
                if (record.isSelect) {
                    tmpData.add(record)
                }
            }
        }
        updateSelectState(tmpData, total)
    }

    /**
     * Replaces selectItems with the given list and sets the select-all label; an empty list shows
     * 0 of totalCount and offers select all.
     */
    private fun updateSelectState(
        finishedItemList: ArrayList<TaskOnlineInspectionTableBean.Item>,
        totalCount: Int
    ) {
        if (finishedItemList.size > 0) {
            // Compared with onlineItemTotalCount: with 5 items loaded, 5 selected offers unselect
            // all and 4 selected offers select all.
            if (finishedItemList.size == onlineItemTotalCount) {
                binding.tvSelectAll.setText(R.string.mine_switch_shop_all_unselect)
            } else {
                binding.tvSelectAll.setText(R.string.mine_switch_shop_all_select)
            }
            selectItems.clear()
            selectItems.addAll(finishedItemList)
            setTaskSelectedNum(selectItems.size, totalCount)
        } else {
            selectItems.clear()
            setTaskSelectedNum(0, totalCount)
            binding.tvSelectAll.setText(R.string.mine_switch_shop_all_select)
        }
    }

    /**
     * Builds a preview-only annotation bean from the item's note and its annotation file URLs and
     * opens the dialog with it.
     */
    private fun setAnnotationData(recordBean: TaskOnlineInspectionTableBean.Item) {
        val item = TaskCenterAnnotationBean()
        if (recordBean.annotate.isNotEmpty()) {
            item.annotationContent = recordBean.annotate
        } else {
            item.annotationContent = ""
        }
        item.isPreview = true
        item.itemId = recordBean.id
        item.itemResultId = recordBean.result_item_id

        if (recordBean.annotate_files != null && recordBean.annotate_files.isNotEmpty()) {
            val pictures = ArrayList<String>()
            recordBean.annotate_files.forEach {
                pictures.add(it.url)
            }
            item.imageUrl.addAll(pictures)
            showAnnotationDialog(item)
        } else {
            // Items without annotation files open the dialog with an empty image list.
            item.imageUrl = arrayListOf<String>()
            showAnnotationDialog(item)
        }
    }

    private fun showAnnotationDialog(taskCenterAnnotationBean: TaskCenterAnnotationBean) {
        val annotationDialog = TaskCenterItemAnnotationDialog(this)
        annotationDialog.setAnnotationBean(taskCenterAnnotationBean)
        // The save and dismiss callbacks both only close the dialog, so nothing in the item is
        // changed from here.
        annotationDialog.setCallback(object : TaskCenterItemAnnotationDialog.Callback {
            override fun addSaveItemInfoListener(
                itemId: Long, itemResultId: Long, imageUrls: ArrayList<String>, annotationContent: String
            ) {
                annotationDialog.dismiss()
            }

            override fun dismiss() {
                annotationDialog.dismiss()
            }

            override fun addItemImageListener(selectCount: Int) {
            }

        })
        annotationDialog.show(supportFragmentManager, "taskCenterAnnotationDialog")
    }


    /**
     * Shows how many CC avatars lie beyond the last visible one as "+n", capped at "+99", and
     * hides the counter when all fit. With 12 people and the last visible at position 7, 12 - 1 -
     * 7 = 4 shows "+4". A position below 0, with nothing laid out, leaves the counter unchanged.
     */
    private fun updateCCNum() {
        binding.tvCcNum.post {
            layoutManager?.let {
                val lastCompletelyVisibleItemPosition = it.findLastVisibleItemPosition()
                if (lastCompletelyVisibleItemPosition >= 0) {
                    val size = lastCompletelyVisibleItemPosition + 1
                    if (it.itemCount != size) {
                        binding.tvCcNum.visibility = View.VISIBLE
                        val count = (it.itemCount - 1 - it.findLastVisibleItemPosition())
                        if (count > 99) {
                            binding.tvCcNum.text = "+99"
                        } else {
                            binding.tvCcNum.text = "+$count"
                        }
                    } else {
                        binding.tvCcNum.visibility = View.GONE
                    }
                }
            }
        }
    }

    /**
     * Missing strings become empty and a missing checklist id becomes 0; the group cast throws if
     * that extra is absent.
     */
    private fun initData() {
        taskId = intent.getStringExtra("taskId") ?: ""
        shopId = intent.getStringExtra("shopId") ?: ""
        shopName = intent.getStringExtra("shopName") ?: ""
        checkListId = intent.getLongExtra("checkListId", 0)
        unQualifiedGroupList =
            intent.getSerializableExtra("group") as ArrayList<TaskOnlineInspectionTableBean.Group>

        // Every item starts selected, so the counter shows all of them and the button offers
        // unselect all.
        setAdapterData()
        // selectItems holds every item at this point, so 5 items show 5 of 5.
        setTaskSelectedNum(selectItems.size, selectItems.size)
        binding.tvSelectAll.setText(R.string.mine_switch_shop_all_unselect)


        binding.titleBar.setTvCenter(getString(R.string.task_create_all_rectify_task))
        // The result arrives later as EVENT_TASK_RECTIFY_CONFIG_OK or _FAIL, which handleUIEvent
        // sees only once onStart has registered the listener.
        TaskEngine.getInstance().getRectifyConfig(shopId)
    }

    /**
     * Marks every incoming item as selected, fills selectItems with all of them and fixes
     * onlineItemTotalCount to that count before handing the groups to the adapter.
     */
    private fun setAdapterData() {
        selectItems.clear()
        unQualifiedGroupList.forEach {
            it.items.forEach { record ->
                record.isSelect = true
                selectItems.add(record)
            }
        }
        onlineItemTotalCount = selectItems.size
        unQualifiedAdapter?.setList(unQualifiedGroupList)
    }

    /**
     * Formats the selected-of-total label from a string resource, with selectCount first and
     * totalCount second.
     */
    private fun setTaskSelectedNum(selectCount: Int, totalCount: Int) {
        binding.tvTaskSelectedNum.text =
            String.format(
                getString(R.string.task_check_item_selected_num),
                selectCount,
                totalCount
            )
    }

    private fun initListener() {
        binding.llDealPerson.setOnClickListener(this)
        binding.llDeadline.setOnClickListener(this)
        binding.tvConfirm.setOnClickListener(this)
        binding.tvSelectAll.setOnClickListener(this)
        binding.llCcPerson.setOnClickListener(this)

        // Shows the close-on-timeout explanation as a popup anchored on the icon.
        binding.ivDeadlinePopup.setOnClickListener {
            PopupWindowUtils.initPopWindow(
                binding.ivDeadlinePopup,
                getString(R.string.task_close_on_timeout_tips),
                this@TaskOnlineInitiateRectifyMultipleTaskActivity
            )
        }

        // This view's selected state is the only place the close-on-timeout choice is kept;
        // confirm sends it as 1 or 0.
        binding.ivDeadlineSelector.setOnClickListener {
            it.isSelected = !it.isSelected
        }
    }

    /**
     * Registration here pairs with removal in onStop, so engine results that arrive while the
     * activity is stopped are not delivered to it.
     */
    override fun onStart() {
        super.onStart()
        // events handled in handleUIEvent
        XApp.self().eventController.addUIEventListener(EventConst.EVENT_RECTIFY_GROUP_CREATE_OK, this)
        XApp.self()
            .eventController
            .addUIEventListener(EventConst.EVENT_RECTIFY_GROUP_CREATE_FAIL, this)
        XApp.self().eventController.addUIEventListener(EventConst.EVENT_BATCH_RECTIFY_TASK_OK, this)
        XApp.self().eventController.addUIEventListener(EventConst.EVENT_BATCH_RECTIFY_TASK_FAIL, this)
        XApp.self()
            .eventController
            .addUIEventListener(EventConst.EVENT_TASK_RECTIFY_CONFIG_OK, this)
        XApp.self()
            .eventController
            .addUIEventListener(EventConst.EVENT_TASK_RECTIFY_CONFIG_FAIL, this)
    }

    override fun onStop() {
        super.onStop()
        XApp.self().eventController.removeUIEvent(this, EventConst.EVENT_RECTIFY_GROUP_CREATE_OK)
        XApp.self().eventController.removeUIEvent(this, EventConst.EVENT_RECTIFY_GROUP_CREATE_FAIL)
        XApp.self().eventController.removeUIEvent(this, EventConst.EVENT_BATCH_RECTIFY_TASK_OK)
        XApp.self().eventController.removeUIEvent(this, EventConst.EVENT_BATCH_RECTIFY_TASK_FAIL)
        XApp.self()
            .eventController
            .removeUIEvent(this, EventConst.EVENT_TASK_RECTIFY_CONFIG_OK)
        XApp.self()
            .eventController
            .removeUIEvent(this, EventConst.EVENT_TASK_RECTIFY_CONFIG_FAIL)
    }

    override fun onClick(v: View) {
        when (v.id) {
            binding.llDealPerson.id -> {
                // The picker opens only when the config allows editing; with editing off and no
                // operator users a prompt toast shows, and with editing off and preset users
                // nothing happens.
                if (this.deaultPerson.operator.can_edit) {
                    val intent = Intent(this, TaskSelectDealPersonActivity::class.java)
                    intent.putExtra("shopId", shopId)
                    intent.putExtra("shopName", shopName)
                    // Passes the current handler so the picker can show it as chosen.
                    selectPerson?.let {
                        intent.putExtra("person", it)
                    }
                    startActivity.launch(intent)
                } else if (this.deaultPerson.operator.users == null) {
                    ToastUtil.toastMsg(R.string.task_online_create_task_prompt)
                }
            }
            binding.llDeadline.id -> {
                showDateDialog()
            }
            binding.llCcPerson.id -> {
                startActivity.launch(
                    Intent(
                        this@TaskOnlineInitiateRectifyMultipleTaskActivity,
                        TaskOnlineInspectionDealPersonSelectActivity::class.java
                    ).apply {
                        // 将历史选择的人放进去，标识默认选中的人
                        ccListData.forEach { it.isSelected = true }
                        MemoryCache.getInstance()["task_inspection_select_person_list"] = ccListData
                        putExtra("title", getString(R.string.task_select_cc_person_title))
                        putExtra("isMultipleSelect", true)
                    })
            }
            binding.tvConfirm.id -> {
                // Checks run in order, handler then deadline then at least one item; each failure
                // toasts and returns before the loading dialog. The handler check reads the label,
                // which is filled by the picker or by the config's users.
                if (binding.tvDealPerson.text.isEmpty()) {
                    ToastUtil.toastMsg(getString(R.string.task_online_inspection_tip_6))
                    return
                }
                if (binding.tvDeadline.text.isEmpty()) {
                    ToastUtil.toastMsg(getString(R.string.task_online_inspection_tip_3))
                    return
                }
                if (selectItems.isEmpty()) {
                    ToastUtil.toastMsg(getString(R.string.task_center_item_select_least_one_task))
                    return
                }
                showLoadingDialog()

                // Each selected item becomes one task built from its id and result_item_id.
                val items = ArrayList<CreateRectifyGroupReq.Tasks>()

                selectItems.forEach {
                    items.add(CreateRectifyGroupReq.Tasks(it.id, it.result_item_id))
                }

                // CC people become notifiers that use node_id as their id; with no CC people an
                // empty list is sent.
                var notifiers = arrayListOf<TaskReportProblemCreateRequestV15.Notifier>()
                if (ccListData.size > 0) {
                    notifiers = arrayListOf()
                    ccListData.forEach { person ->
                        val notifier = TaskReportProblemCreateRequestV15().Notifier()
                        notifier.name = person.name
                        notifier.id = person.node_id
                        notifier.avatar = person.avatar
                        notifiers.add(notifier)
                    }
                }
                // The deadline goes out in whole seconds as an Int, so 90,061,500 ms becomes
                // 90,061. The loading dialog stays open until a create OK or FAIL event arrives.
                CorrectionEngine.getInstance().createRectifyGroup(
                    taskId,
                    (selectCalendar.time.time / 1000).toInt(),
                    selectPerson?.id,
                    items,
                    notifiers,
                    if (binding.ivDeadlineSelector.isSelected) 1 else 0,
                    checkListId
                )
            }
            // The label text is the toggle state: it is compared with the two string resources,
            // and text matching neither does nothing.
            binding.tvSelectAll.id -> {
                val taskNum = binding.tvSelectAll.text
                if (taskNum == getString(R.string.mine_switch_shop_all_select)) {
                    binding.tvSelectAll.setText(R.string.mine_switch_shop_all_unselect)
                    updateSelectItemState(true)
                } else if (taskNum == getString(R.string.mine_switch_shop_all_unselect)) {
                    binding.tvSelectAll.setText(R.string.mine_switch_shop_all_select)
                    updateSelectItemState(false)
                }
            }
        }
    }

    /**
     * Sets isSelect on every item in the adapter, rebuilds selectItems (all items when selecting,
     * empty when clearing), updates the counter against onlineItemTotalCount and redraws every
     * row.
     */
    private fun updateSelectItemState(select: Boolean) {
        val selectData = selectItems.size
        val unQualifiedAdapterData = unQualifiedAdapter?.let {
            XLog.d(it.data.size.toString())
        }
        XLog.d("selectItems=========11==$selectData===adapterSize===$unQualifiedAdapterData")
        selectItems.clear()
        unQualifiedAdapter?.data?.let { it ->
            XLog.d("selectItems=========22==" + it.size)
            it.forEach { group ->
                group.items.forEach { record ->
                    record.isSelect = select
                    if (select) {
                        selectItems.add(record)
                    }
                }
            }
        }
        setTaskSelectedNum(selectItems.size, onlineItemTotalCount)

        unQualifiedAdapter?.notifyDataSetChanged()
    }

    /**
     * Only the failure branches and the create-result branch close the loading dialog; the config
     * request is sent without one.
     */
    override fun handleUIEvent(msg: Message) {
        when (msg.what) {
            EventConst.EVENT_TASK_RECTIFY_CONFIG_OK -> {
                val tmpRsp = msg.obj as TaskRectifyResponse
                deaultPerson = tmpRsp
                // With operator users, the handler is preset and the arrow hidden; the name
                // block's right margin becomes the arrow's width plus 8 px, so a 24 px arrow gives
                // 32.
                if (deaultPerson.operator.users != null) {
                    binding.llName.visibility = View.VISIBLE
                    binding.llInitiateImgJt.visibility = View.GONE
                    binding.tvDealPersonHint.visibility = View.GONE
                    val layoutParams = binding.llName.layoutParams as LinearLayout.LayoutParams
                    layoutParams.rightMargin = binding.llInitiateImgJt.width + 8
                    binding.llName.layoutParams = layoutParams
                    // Each user overwrites the avatar and name, so only the last user in the list
                    // stays shown.
                    for (person in deaultPerson.operator.users) {
                        Glide.with(binding.ivHead).load(person?.avatar)
                            .placeholder(R.mipmap.ic_user_default)
                            .transform(CenterCrop(), CircleCrop()).into(binding.ivHead)
                        binding.tvDealPerson.text = person?.name
                    }
                    // selectPerson likewise ends up with the last user's name, id and avatar; an
                    // empty list leaves a TaskDealPerson with none of these set here.
                    selectPerson = TaskDealPerson()
                    for (person in deaultPerson.operator.users) {
                        selectPerson?.apply {
                            name = person.name
                            id = person.id
                            avatar = person.avatar
                        }
                    }
                } else {
                    binding.llName.visibility = View.GONE
                    binding.tvDealPersonHint.visibility = View.VISIBLE
                    binding.llInitiateImgJt.visibility = View.VISIBLE
                }
            }
            EventConst.EVENT_TASK_RECTIFY_CONFIG_FAIL -> {
                dismissLoadingDialog()
                ToastUtil.toastMsg("${msg.obj}")
            }
            /**
             * 批量发起整改任务成功
             */
            EventConst.EVENT_BATCH_RECTIFY_TASK_OK, EventConst.EVENT_RECTIFY_GROUP_CREATE_OK -> {
                // Both create events are handled alike; a result that is not a
                // RectifyGroupCreateResult or has no proc_id closes the loader but keeps the
                // screen open without a toast.
                val obj = msg.obj as? RectifyGroupCreateResult
                val procId = obj?.proc_id
                dismissLoadingDialog()
                procId?.let {
                    ToastUtil.toastMsg(R.string.task_create_commit_finish)
                    // More than one selected task sends a list refresh notification to the Flutter
                    // side; exactly one opens the detail route for the returned proc_id with
                    // task_type 3.
                    if (selectItems.size > 1) {
                        FlutterPluginHelper.sendNotificationToFlutter(
                            "task.center.refresh.list",
                            mutableMapOf<String, Any>()
                        )
                    } else {
                        val map = mutableMapOf<String, Any>()
                        map["task_id"] = it.toString()
                        map["task_type"] = 3
                        Router.getSharedInstance()
                            .open(OpenInfo("whale://flutter/task_detail", map))
                    }
                    // Notifies other listeners that the inspection changed before this screen
                    // closes.
                    XApp.sendEvent(EventConst.EVENT_TASK_ONLINE_INSPECTION_EDITOR_SUCCESS)
                    finish()
                }
            }
            /**
             * 批量发起整改任务失败
             */
            EventConst.EVENT_BATCH_RECTIFY_TASK_FAIL, EventConst.EVENT_RECTIFY_GROUP_CREATE_FAIL -> {
                dismissLoadingDialog()
                ToastUtil.toastMsg("${msg.obj}")
            }
        }
    }

    /**
     * Opens the date picker seeded with the current deadline; the last callback receives the
     * picked value, and the earlier one only closes the calendar.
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
            {
                whaleCalendar?.dismiss()
            },
            null,
            {
                // Kept so that a past pick can be rolled back below.
                val previousCalendar = selectCalendar
                selectCalendar = it.asCalendar()
                // Seconds and milliseconds are zeroed on both sides, so the check works to the
                // minute: a pick in the current minute passes and one in the minute before fails.
                selectCalendar[Calendar.SECOND] = 0
                selectCalendar[Calendar.MILLISECOND] = 0
                // The calendar closes 100 ms later on the main thread, including when the pick is
                // rejected below.
                HandlerUtils.getMainHandler().postDelayed({
                    whaleCalendar?.dismiss()
                }, 100)

                val currentCalendar = Calendar.getInstance()
                currentCalendar[Calendar.SECOND] = 0
                currentCalendar[Calendar.MILLISECOND] = 0
                if (selectCalendar.time.time < currentCalendar.time.time) {
                    ToastUtil.toastMsg(getString(R.string.task_create_commit_tip_4))
                    selectCalendar = previousCalendar
                    return@showCalendar
                }
                // Shows minute precision to match the zeroed seconds, and switches the text to the
                // black_a_85 color.
                val sdf = SimpleDateFormat("yyyy-MM-dd HH:mm")
                binding.tvDeadline.setTextColor(
                    ContextCompat.getColor(
                        this@TaskOnlineInitiateRectifyMultipleTaskActivity, R.color.black_a_85
                    )
                )
                binding.tvDeadline.text = sdf.format(selectCalendar.time)
            }
        )
    }
}
