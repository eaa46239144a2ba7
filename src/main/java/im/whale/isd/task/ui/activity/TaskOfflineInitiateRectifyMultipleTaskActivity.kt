/*
 * Lets the user turn a batch of unqualified inspection details into grouped rectification tasks by
 * picking details, a handler, carbon-copy recipients and a deadline, then submitting them.
 * initData reads the groups, ids and shop from the intent extras and asks for the shop's rectify
 * config. setAdapterData then ticks every detail. Checkbox callbacks and the select-all label keep
 * selectItems and the "selected/total" counter in step. Both pickers return through one result
 * launcher, told apart by result code, with the cc list passed through MemoryCache under a shared
 * key. Config and create replies arrive as UI events, which are subscribed between onStart and
 * onStop, and a successful create routes onward and finishes.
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
import im.whale.isd.common.utils.ConvertUtils
import im.whale.isd.common.utils.PopupWindowUtils
import im.whale.isd.databinding.ActivityTaskOfflineInitiateRectifyMultipleTaskBinding
import im.whale.isd.flutter.plugin.FlutterPluginHelper
import im.whale.isd.router.Router
import im.whale.isd.task.adapter.TaskCenterItemOfflineInspectionGroupAdapter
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
import java.io.Serializable
import java.text.SimpleDateFormat
import java.util.Calendar
import org.joda.time.LocalDateTime

/**
 * Serves as the click listener for the form rows and as the UIEventListener for the asynchronous
 * config and create replies.
 */
class TaskOfflineInitiateRectifyMultipleTaskActivity : BActivity<ActivityTaskOfflineInitiateRectifyMultipleTaskBinding>(),
    View.OnClickListener, UIEventListener {

    private var rectifListAdapterLayoutManager: LinearLayoutManager? = null
    private var unQualifiedAdapter: TaskCenterItemOfflineInspectionGroupAdapter? = null

    /**
     * Holds the deadline. init moves it three days ahead of now, and it is replaced only by a
     * picked time that is not earlier than the current minute. On submit it is sent as epoch
     * seconds.
     */
    private var selectCalendar: Calendar = Calendar.getInstance()
    private var shopId = ""
    private var shopName = ""
    private var taskId = ""
    /**
     * Stays 0 when the launching intent has no "checkListId" extra, and is forwarded unchanged to
     * createRectifyGroup.
     */
    private var checkListId = 0L

    /**
     * Holds the currently ticked details. It is rebuilt from the adapter data after every change
     * rather than patched. Its size drives the counter and its entries become the submitted tasks.
     */
    private val selectItems = mutableSetOf<TaskOnlineInspectionTableBean.ItemDetail>()
    /**
     * Stays an empty response until EVENT_TASK_RECTIFY_CONFIG_OK replaces it, which is why onClick
     * checks operator for null before reading can_edit.
     */
    private var deaultPerson = TaskRectifyResponse()
    private var whaleCalendar: WhaleCalendar? = null
    /**
     * Holds the cc recipients. The same instance is written into MemoryCache before each picker
     * launch and refilled in place from the cache when the picker returns.
     */
    private val ccListData = ArrayList<TaskOnlineInspectionOrganizationBean>()
    private var unQualifiedGroupList = ArrayList<TaskOnlineInspectionTableBean.Group>()
    /**
     * Lays out the cc chips with ROW_REVERSE, so chips fill from the right. updateCCNum reads its
     * last visible position to size the overflow badge.
     */
    private var layoutManager: FlexboxLayoutManager? = null
    private var ccAdapter: TaskInspectionCCListAdapter? = null

    /**
     * One launcher serves both pickers. RESULT_OK carrying a "person" extra updates the handler,
     * and CC_PERSON_RESULT_CODE makes the callback read the recipient list back from MemoryCache.
     * Any other code is ignored.
     */
    private val startActivity =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
            val person = result.data?.getSerializableExtra("person")
            // Anything other than a TaskDealPerson under "person" becomes null, so an OK result
            // without a usable person leaves the previous handler in place.
            val newPerson = if (person is TaskDealPerson) {
                person
            } else null
            if (result.resultCode == Activity.RESULT_OK) {
                Log.e("ActivityResult", "==2==" + result.data)
                if (null != newPerson) {
                    selectPerson = newPerson
                    if (selectPerson == null) {
                        binding.llName.visibility = View.GONE
                        binding.tvDealPersonHint.visibility = View.VISIBLE
                    } else {
                        binding.llName.visibility = View.VISIBLE
                        binding.tvDealPersonHint.visibility = View.GONE
                        // Shows the handler's avatar with the default user icon as placeholder,
                        // centre-cropped and then circle-cropped.
                        Glide.with(binding.ivHead).load(selectPerson?.avatar ?: null).placeholder(R.mipmap.ic_user_default)
                            .transform(CenterCrop(), CircleCrop()).into(binding.ivHead)
                    }
                    binding.tvDealPerson.text = selectPerson?.name ?: null
                }

            } else if (result.resultCode == CC_PERSON_RESULT_CODE) {
                // 抄送人
                val ccList =
                    MemoryCache.getInstance().getObj("task_inspection_select_person_list") as ArrayList<TaskOnlineInspectionOrganizationBean>
                Log.e("ActivityResult", "==4==" + ccList.size)
                // The picker's list is copied into ccListData instead of replacing the field, so
                // the next launch and the MemoryCache key keep working on this same instance.
                ccListData.clear()
                ccListData.addAll(ccList)
                ccAdapter?.setList(ccListData)
                // An empty selection hides the chips and the badge and brings back the placeholder
                // text.
                if (ccList.isEmpty()) {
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


    /**
     * Number of details found when the list loaded. It is the denominator in the counter and the
     * value that means "everything is selected".
     */
    private var onlineItemTotalCount = 0
    /**
     * initData must run first, because setAdapterData walks the group list it fills. Click
     * listeners are attached last, after the adapters and the counter exist.
     */
    override fun init(savedInstanceState: Bundle?) {
        initData()


        // Example: opening the screen on the 10th at 14:30 gives a default deadline of the 13th at
        // 14:30, with seconds kept because only the picker trims them.
        selectCalendar.add(Calendar.DAY_OF_MONTH, 3)
        binding.tvDeadline.text = ConvertUtils.millis2String(selectCalendar.time.time)

        // Puts the group adapter in rectification mode with per-detail checkboxes, so the
        // callbacks below report ticks.
        unQualifiedAdapter = TaskCenterItemOfflineInspectionGroupAdapter().apply {
            setRectificationTask(true)

        }
        unQualifiedAdapter?.setShowSelectCheckbox(true)
        unQualifiedAdapter?.setItemClickListener(object :
            TaskCenterItemOfflineInspectionGroupAdapter.OnItemClickListener {
            override fun onCheckAnnotationListener(
                groupPosition: Int,
                item: TaskOnlineInspectionTableBean.Item,
                itemDetail: TaskOnlineInspectionTableBean.ItemDetail
            ) {
                //查看批注
                setAnnotationData(itemDetail)
            }

            override fun onEditAnnotationListener(
                groupPosition: Int,
                item: TaskOnlineInspectionTableBean.Item,
                itemDetail: TaskOnlineInspectionTableBean.ItemDetail
            ) {

            }

            override fun onEditResultListener(
                groupPosition: Int,
                item: TaskOnlineInspectionTableBean.Item,
                itemDetail: TaskOnlineInspectionTableBean.ItemDetail
            ) {

            }

            override fun onInitiateRectificationTaskListener(
                groupPosition: Int,
                item: TaskOnlineInspectionTableBean.Item,
                itemDetail: TaskOnlineInspectionTableBean.ItemDetail
            ) {

            }

            override fun onPreviewStandardImageListener(
                groupPosition: Int,
                itemPosition: Int,
                item: TaskOnlineInspectionTableBean.Item
            ) {
                TODO("Not yet implemented")
            }

            override fun onItemSelectListener(
                groupPosition: Int,
                itemPosition: Int,
                item: TaskOnlineInspectionTableBean.Item,
                itemDetailPosition: Int,
                itemDetail: TaskOnlineInspectionTableBean.ItemDetail
            ) {
                //条目如果勾选了，就要展示底部的文案如果底部全选了，更新全选文案
                updateSelectItems()
            }

            override fun onCheckRectificationTaskListener(
                groupPosition: Int,
                item: TaskOnlineInspectionTableBean.Item,
                itemDetail: TaskOnlineInspectionTableBean.ItemDetail
            ) {

            }


        })

        rectifListAdapterLayoutManager = LinearLayoutManager(this)
        binding.rvUnQualifiedRecyclerView.layoutManager = rectifListAdapterLayoutManager
        binding.rvUnQualifiedRecyclerView.adapter = unQualifiedAdapter
        // An anonymous subclass of FlexboxLayoutManager, reversed so chips are added from the
        // right edge.
        layoutManager = object : FlexboxLayoutManager(this) {}.apply {
            flexDirection = FlexDirection.ROW_REVERSE
        }
        ccAdapter = TaskInspectionCCListAdapter().apply {
            // Tapping any chip reopens the cc picker with the same preparation as the cc row in
            // onClick, so the result lands in the launcher's CC_PERSON_RESULT_CODE branch.
            setOnItemClickListener { adapter, view, position ->

                // 选人，然后回到该页面
                val intent = Intent(this@TaskOfflineInitiateRectifyMultipleTaskActivity, TaskOnlineInspectionDealPersonSelectActivity::class.java)
                // Marks every current recipient selected and stores the list under the key the
                // result handler reads back.
                ccListData.forEach {
                    it.isSelected = true
                }
                MemoryCache.getInstance().set("task_inspection_select_person_list", ccListData)
                intent.putExtra("title", getString(R.string.task_select_cc_person_title))
                intent.putExtra("isMultipleSelect", true)
                startActivity.launch(intent)
            }
        }
        binding.ccList.layoutManager = layoutManager
        binding.ccList.adapter = ccAdapter
        // Scrolling changes which chips are visible, so the overflow badge is recounted. The work
        // is posted so it runs after the view has laid out.
        binding.ccList.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)
                binding.tvCcNum.post {
                    updateCCNum()
                }
            }
        })
        ccAdapter?.setList(ccListData)

        // Everything starts selected, so the counter shows n/n and the toggle shows the "unselect
        // all" label to match.
        setAdapterData()
        setTaskSelectedNum(selectItems.size, selectItems.size)
        binding.tvSelectAll.setText(R.string.mine_switch_shop_all_unselect)
        initListener()

    }

    /**
     * Builds a preview-only annotation bean from the detail's text, ids and file URLs, then opens
     * the annotation dialog with it.
     */
    private fun setAnnotationData(item: TaskOnlineInspectionTableBean.ItemDetail) {
        val bean = TaskCenterAnnotationBean().apply {
            annotationContent = if (item.annotate.isNotEmpty()) {
                item.annotate
            } else {
                ""
            }
            isPreview = true
            itemId = item.id
            itemResultId = item.result_item_id
            // Each attached file contributes its URL to the bean. Without files the bean gets a
            // fresh empty list, so the dialog always receives a list.
            if (item.annotate_files != null && item.annotate_files.isNotEmpty()) {
                val urls = mutableListOf<String>()
                item.annotate_files.forEach {
                    urls.add(it.url)
                }
                imageUrl.addAll(urls)
                showAnnotationDialog(this)
            } else {
                imageUrl = arrayListOf()
                showAnnotationDialog(this)
            }
        }
    }

    /**
     * Every callback only closes the dialog, so saving from this preview changes nothing on this
     * screen.
     */
    private fun showAnnotationDialog(taskCenterAnnotationBean: TaskCenterAnnotationBean) {
        val dialog = TaskCenterItemAnnotationDialog(this).apply {
            setAnnotationBean(taskCenterAnnotationBean)
        }
        dialog.setCallback(object : TaskCenterItemAnnotationDialog.Callback {
            override fun dismiss() {
                dialog.dismiss()
            }

            override fun addSaveItemInfoListener(
                itemId: Long, itemResultId: Long, imageUrls: ArrayList<String>, annotationContent: String
            ) {
                dialog.dismiss()
            }

            override fun addItemImageListener(selectCount: Int) {
            }
        })
        dialog.show(supportFragmentManager, "taskCenterAnnotationDialog")
    }

    /**
     * Visits every detail of every item in every group, sets isSelect to true and collects it.
     * Example: two groups holding 3 and 2 details give onlineItemTotalCount 5 and a counter of
     * 5/5. The adapter receives unQualifiedGroupList itself.
     */
    private fun setAdapterData() {
        // Cleared first so calling this again does not count details twice.
        selectItems.clear()
        for (group in unQualifiedGroupList) {
            val groupItem = group.deepCopy(group)
            val items = mutableListOf<TaskOnlineInspectionTableBean.Item>()
            items.clear()
            for (item in group.items) {
                val itemR = item.deepCopy(item)
                itemR.details = mutableListOf()
                for (detail in item.details) {
                    detail.isSelect = true
                    selectItems.add(detail)
                }
                items.add(itemR)
            }
            if (items.isNotEmpty()) {
                groupItem.items.clear()
                groupItem.items.addAll(items)
            }
        }
        onlineItemTotalCount = selectItems.size
        unQualifiedAdapter?.setList(unQualifiedGroupList)

    }

    /**
     * Collects every detail whose isSelect is true from the adapter data and hands the list, with
     * the load-time total, to updateSelectState.
     */
    private fun updateSelectItems() {
        val selectItem = arrayListOf<TaskOnlineInspectionTableBean.ItemDetail>()
        selectItem.clear()
        // A null adapter is treated as an empty list, which leads to the zero-selected branch.
        for (group in unQualifiedAdapter?.data ?: mutableListOf()) {
            for (item in group.items) {
                for (detail in item.details) {
                    if (detail.isSelect) {
                        selectItem.add(detail)
                    }
                }
            }
        }
        updateSelectState(selectItem, onlineItemTotalCount)
    }

    /**
     * 收集点击的detail
     */
    private fun updateSelectState(
        finishedItemList: ArrayList<TaskOnlineInspectionTableBean.ItemDetail>,
        totalCount: Int
    ) {

        // Example with a total of 5: ticking 5 shows the "unselect all" label, 4 shows "select
        // all", and 0 clears selectItems and shows 0/5.
        if (finishedItemList.size > 0) {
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
     * Fills the localized counter template with the selected count and the total, in that order.
     */
    private fun setTaskSelectedNum(selectCount: Int, totalCount: Int) {
        binding.tvTaskSelectedNum.text = String.format(
            getString(R.string.task_check_item_selected_num), selectCount, totalCount
        )
    }

    /**
     * Sets the badge to the number of chips beyond the last visible one, itemCount - 1 -
     * lastVisible. Example: 10 chips with index 5 last visible show "+4", and more than 99 hidden
     * chips show "+99". When the last chip is visible the badge is hidden.
     */
    private fun updateCCNum() {
        binding.tvCcNum.post {
            layoutManager?.let { l ->
                val lastVisibleItemPosition = l.findLastVisibleItemPosition()
                // A negative position means nothing is laid out yet, so the badge is left as it
                // is.
                if (lastVisibleItemPosition < 0) {
                    return@post
                }
                if (l.itemCount == (lastVisibleItemPosition + 1)) {
                    binding.tvCcNum.visibility = View.GONE
                } else {
                    binding.tvCcNum.visibility = View.VISIBLE

                    if ((l.itemCount - 1 - l.findLastVisibleItemPosition()) > 99) {
                        binding.tvCcNum.setText("+99")
                    } else {
                        binding.tvCcNum.setText("+${l.itemCount - 1 - l.findLastVisibleItemPosition()}")
                    }
                }
            }

        }
    }

    /**
     * Missing string extras become empty strings and a missing checkListId becomes 0. The "group"
     * extra is cast without a check to the list type that the companion startActivity puts in.
     */
    private fun initData() {
        taskId = intent.getStringExtra("taskId") ?: ""
        shopId = intent.getStringExtra("shopId") ?: ""
        shopName = intent.getStringExtra("shopName") ?: ""
        checkListId = intent.getLongExtra("checkListId", 0L)
        unQualifiedGroupList = intent.getSerializableExtra("group") as ArrayList<TaskOnlineInspectionTableBean.Group>


        binding.titleBar.setTvCenter(getString(R.string.task_create_all_rectify_task));
        // Only requests the shop's rectify config. The reply comes back as
        // EVENT_TASK_RECTIFY_CONFIG_OK or _FAIL to handleUIEvent.
        TaskEngine.getInstance().getRectifyConfig(shopId)
    }

    /**
     * The chosen handler, set by the picker result or by the config default. Its id, possibly
     * null, goes into the create request.
     */
    private var selectPerson: TaskDealPerson? = null

    private fun initListener() {
        binding.llDealPerson.setOnClickListener(this)
        binding.llDeadline.setOnClickListener(this)
        binding.tvConfirm.setOnClickListener(this)
        binding.tvSelectAll.setOnClickListener(this)
        binding.llCcPerson.setOnClickListener(this)
        // Shows the close-on-timeout tip anchored to the info icon.
        binding.ivDeadlinePopup.setOnClickListener {
            PopupWindowUtils.initPopWindow(
                binding.ivDeadlinePopup, getString(R.string.task_close_on_timeout_tips), this
            )
        }
        binding.ivDeadlineSelector.setOnClickListener {
            // The icon's selected state is the stored value itself. Submit reads it as 1 when
            // selected and 0 otherwise.
            it.isSelected = !it.isSelected
        }
    }

    override fun onClick(v: View) {
        if (v.id == binding.llDealPerson.id) {
            // The handler picker opens only after the config has arrived and reports the operator
            // as editable. Before that, taps do nothing.
            if (deaultPerson.operator != null && deaultPerson.operator.can_edit) {
                toStartActivity()
            }
        } else if (v.id == binding.llDeadline.id) {
            showDateDialog()
        } else if (v.id == binding.llCcPerson.id) {
            // 抄送人
            val intent = Intent(this, TaskOnlineInspectionDealPersonSelectActivity::class.java)
            ccListData.forEach {
                it.isSelected = true
            }
            MemoryCache.getInstance().set("task_inspection_select_person_list", ccListData)
            intent.putExtra("title", getString(R.string.task_select_cc_person_title))
            intent.putExtra("isMultipleSelect", true)
            startActivity.launch(intent)
        } else if (v.id == binding.tvConfirm.id) {
            // Checks run in order: handler name, deadline text, then at least one detail. The
            // first failure shows its toast and returns before the loading dialog appears.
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
            // The loading dialog stays up until the create OK or FAIL event dismisses it.
            showLoadingDialog()
            val tasks = arrayListOf<CreateRectifyGroupReq.Tasks>()
            // Each selected detail becomes one task entry pairing the detail id with its result
            // item id.
            selectItems.forEach {
                tasks.add(CreateRectifyGroupReq.Tasks(it.id, it.result_item_id))
            }
            val notifier = arrayListOf<TaskReportProblemCreateRequestV15.Notifier>()
            if (ccListData.size > 0) {
                ccListData.forEach {
                    // Notifier is an inner class of the request, so an outer request instance is
                    // created just to build each one.
                    val n = TaskReportProblemCreateRequestV15().Notifier().apply {
                        name = it.name
                        id = it.node_id
                        avatar = it.avatar
                    }
                    notifier.add(n)
                }
            }
            // The deadline is sent as whole epoch seconds in an Int, for example 86_400_500 ms
            // becomes 86_400, alongside the close-on-timeout flag. The outcome returns as an
            // EVENT_RECTIFY_GROUP_CREATE_* event.
            CorrectionEngine.getInstance().createRectifyGroup(
                taskId, (selectCalendar.time.time / 1000).toInt(), selectPerson?.id, tasks, notifier, if (binding.ivDeadlineSelector.isSelected) {
                    1
                } else {
                    0
                }, checkListId
            )
        } else if (v.id == binding.tvSelectAll.id) {
            // The current label text decides the direction. The label is flipped first, and then
            // every detail is set to match.
            if (binding.tvSelectAll.text == getString(R.string.mine_switch_shop_all_select)) {
                binding.tvSelectAll.setText(R.string.mine_switch_shop_all_unselect)
                updateSelectItemState(true)
            } else if (binding.tvSelectAll.text == getString(R.string.mine_switch_shop_all_unselect)) {
                binding.tvSelectAll.setText(R.string.mine_switch_shop_all_select)
                updateSelectItemState(false)
            }
        }
    }

    /**
     * Sets isSelect on every detail to the flag and rebuilds selectItems as either all details or
     * none. It then updates the counter against the load-time total and redraws the whole list.
     */
    private fun updateSelectItemState(flag: Boolean) {
        selectItems.clear()
        for (group in unQualifiedAdapter?.data ?: mutableListOf()) {
            for (item in group.items) {
                for (detail in item.details) {
                    detail.isSelect = flag
                    if (flag) {
                        selectItems.add(detail)
                    }
                }
            }
        }
        setTaskSelectedNum(selectItems.size, onlineItemTotalCount)
        unQualifiedAdapter?.notifyDataSetChanged()
    }

    /**
     * Passes the shop and the current handler to the picker, whose RESULT_OK reply is read by the
     * shared launcher.
     */
    private fun toStartActivity() {
        val newIntent = Intent(this, TaskSelectDealPersonActivity::class.java)
        newIntent.putExtra("shopId", shopId)
        newIntent.putExtra("shopName", shopName)
        selectPerson?.let {
            newIntent.putExtra("person", it)
        }
        startActivity.launch(newIntent)

    }

    /**
     * The four subscriptions here are each removed again in onStop.
     */
    override fun onStart() {
        super.onStart()
        XApp.self().eventController.addUIEventListener(EventConst.EVENT_TASK_RECTIFY_CONFIG_OK, this)
        XApp.self().eventController.addUIEventListener(EventConst.EVENT_TASK_RECTIFY_CONFIG_FAIL, this)
        XApp.self().eventController.addUIEventListener(EventConst.EVENT_RECTIFY_GROUP_CREATE_OK, this)
        XApp.self().eventController.addUIEventListener(EventConst.EVENT_RECTIFY_GROUP_CREATE_FAIL, this)
    }

    override fun onStop() {
        super.onStop()
        XApp.self().eventController.removeUIEvent(this, EventConst.EVENT_TASK_RECTIFY_CONFIG_OK)
        XApp.self().eventController.removeUIEvent(this, EventConst.EVENT_TASK_RECTIFY_CONFIG_FAIL)
        XApp.self().eventController.removeUIEvent(this, EventConst.EVENT_RECTIFY_GROUP_CREATE_OK)
        XApp.self().eventController.removeUIEvent(this, EventConst.EVENT_RECTIFY_GROUP_CREATE_FAIL)
    }

    override fun handleUIEvent(msg: Message) {
        when (msg.what) {
            EventConst.EVENT_TASK_RECTIFY_CONFIG_OK -> {
                msg.obj?.let {
                    // Assumes the event payload is a TaskRectifyResponse.
                    deaultPerson = it as TaskRectifyResponse
                    // With configured users, the default handler is shown and the arrow hidden.
                    // The name row's right margin is set to the arrow's width plus 8 pixels.
                    if (deaultPerson.operator.users != null) {
                        binding.llName.visibility = View.VISIBLE
                        binding.tvDealPersonHint.visibility = View.GONE
                        binding.llInitiateImgJt.visibility = View.GONE
                        val lp = binding.llName.layoutParams as (LinearLayout.LayoutParams)
                        lp.rightMargin = binding.llInitiateImgJt.width + 8
                        binding.llName.layoutParams = lp
                        // When several users are listed, the last one's name and avatar are the
                        // ones left on screen.
                        for (data in deaultPerson.operator.users) {
                            binding.tvDealPerson.text = data?.name
                            Glide.with(binding.ivHead).load(data?.avatar).placeholder(R.mipmap.ic_user_default)
                                .transform(CenterCrop(), CircleCrop()).into(binding.ivHead)
                        }
                        selectPerson = TaskDealPerson()
                        // Likewise, selectPerson ends up holding the last listed user's name, id
                        // and avatar.
                        for (data in deaultPerson.operator.users) {
                            selectPerson!!.let {
                                it.name = data.name
                                it.id = data.id
                                it.avatar = data.avatar
                            }
                        }
                    } else {
                        // Without configured users, the placeholder and the arrow come back so a
                        // handler has to be chosen.
                        binding.llName.visibility = View.GONE
                        binding.tvDealPersonHint.visibility = View.VISIBLE
                        binding.llInitiateImgJt.visibility = View.VISIBLE
                    }
                }

            }
            // Both failure events close the loading dialog and show the payload's text as a toast.
            EventConst.EVENT_TASK_RECTIFY_CONFIG_FAIL, EventConst.EVENT_RECTIFY_GROUP_CREATE_FAIL -> {
                dismissLoadingDialog()
                ToastUtil.toastMsg(msg.obj.toString())
            }
            // On success the handler shows a toast and, if the result has a proc_id, routes
            // onward. More than one selected detail refreshes the Flutter task list. Exactly one
            // opens the Flutter task detail with proc_id as task_id and task_type 3. Then the
            // editor-success event is broadcast.
            EventConst.EVENT_RECTIFY_GROUP_CREATE_OK -> {
                ToastUtil.toastMsg(R.string.task_create_commit_finish)
                dismissLoadingDialog()
                if (msg.obj != null) {
                    (msg.obj as RectifyGroupCreateResult).let { result ->
                        result.proc_id?.let {
                            dismissLoadingDialog()
                            if (selectItems.size > 1) {
                                FlutterPluginHelper.sendNotificationToFlutter("task.center.refresh.list", mutableMapOf<String, Any>())
                            } else {
                                val params = mutableMapOf<String, Any>()
                                params["task_id"] = result.proc_id.toString()
                                params["task_type"] = 3
                                Router.getSharedInstance().open(OpenInfo("whale://flutter/task_detail", params))
                            }
                            XApp.sendEvent(EventConst.EVENT_TASK_OFFLINE_INSPECTION_EDITOR_SUCCESS)
                        }
                    }
                }
                // The screen finishes on every success event, even when the payload is null.
                finish()
            }
        }
    }

    /**
     * Closing only dismisses the calendar. The confirm callback receives the picked time and applies it.
     */
    private fun showDateDialog() {
        // The calendar opens at the current deadline. Both the picked time and now are truncated
        // to the minute, so a pick in the current minute is accepted and an earlier one is
        // rejected with a toast. The calendar closes 100 ms after confirm, and an accepted pick is
        // shown as "yyyy-MM-dd HH:mm" in the normal text color.
        whaleCalendar = WhaleCalendarManager.showCalendar(
            this, "date", 5, startTime = LocalDateTime.fromCalendarFields(selectCalendar), endTime = null,
            clickableStartTime = null, clickableEndTime = null, onCloseCalendar = {
                whaleCalendar?.dismiss()
            }, onConfirmCallback = {
                val picked = it.asCalendar()
                picked.set(Calendar.SECOND, 0)
                picked.set(Calendar.MILLISECOND, 0)
                HandlerUtils.getMainHandler().postDelayed({ whaleCalendar?.dismiss() }, 100)
                val cal = Calendar.getInstance()
                cal.set(Calendar.SECOND, 0)
                cal.set(Calendar.MILLISECOND, 0)
                if (picked.time.time < cal.time.time) {
                    // A rejected pick leaves both selectCalendar and the shown deadline unchanged.
                    ToastUtil.toastMsg(getString(R.string.task_create_commit_tip_4))
                    return@showCalendar
                }
                selectCalendar = picked
                val sim = SimpleDateFormat("yyyy-MM-dd HH:mm")
                binding.tvDeadline.setTextColor(ContextCompat.getColor(this, R.color.black_a_85))
                binding.tvDeadline.text = sim.format(selectCalendar.time.time)
            })
    }

    companion object {

        /**
         * This is the entry point. Its extra keys must match the ones initData reads. The group
         * list is cast to Serializable so that the Serializable putExtra overload is chosen.
         */
        @JvmStatic
        fun startActivity(
            context: Context,
            taskId: String,
            shopId: String,
            shopName: String,
            group: ArrayList<TaskOnlineInspectionTableBean.Group>,
            checkListId: Long
        ) {
            with(context) {
                val newIntent = Intent(this, TaskOfflineInitiateRectifyMultipleTaskActivity::class.java)
                newIntent.putExtra("taskId", taskId)
                newIntent.putExtra("shopId", shopId)
                newIntent.putExtra("shopName", shopName)
                newIntent.putExtra("group", group as Serializable)
                newIntent.putExtra("checkListId", checkListId)
                startActivity(newIntent)
            }

        }

        const val DEAL_PERSON_RESULT_CODE = 2
        /**
         * The result code that the launcher callback matches to read the cc list back from
         * MemoryCache.
         */
        const val CC_PERSON_RESULT_CODE = 4
    }
}
