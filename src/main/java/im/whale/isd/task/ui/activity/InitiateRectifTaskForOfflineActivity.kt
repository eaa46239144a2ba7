/*
 * Lets the user turn a list of offline inspection check items into one rectification group with a
 * deal person, a deadline and optional CC recipients. The item list comes from MemoryCache, the
 * ids come from intent extras, and every item starts out selected with a live counter above it.
 * Engine calls answer through UI events handled in handleUIEvent: getRectifyConfig supplies the
 * default deal person, and createRectifyGroup reports whether submission worked. Both person
 * pickers return through the one shared result launcher, and the CC picker exchanges its list
 * through the MemoryCache key "task_inspection_select_person_list".
 */
package im.whale.isd.task.ui.activity

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.Message
import android.text.TextUtils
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
import im.whale.isd.R
import im.whale.isd.common.EventConst
import im.whale.isd.common.URLConst
import im.whale.isd.common.base.BActivity
import im.whale.isd.common.ui.activity.ImgBrowserActivity
import im.whale.isd.common.utils.ConvertUtils
import im.whale.isd.databinding.ActivityInitiateRectifyTaskForOfflineBinding
import im.whale.isd.main.ui.activity.MainActivity
import im.whale.isd.task.adapter.TaskInspectionCCListAdapter
import im.whale.isd.task.adapter.TaskOfflineInspectionInitiateRectifListAdapter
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
 * Acts as the click listener for the five tappable views wired in initListener, and as the UI
 * event listener for engine results delivered while registered.
 */
class InitiateRectifTaskForOfflineActivity  : BActivity<ActivityInitiateRectifyTaskForOfflineBinding>(), View.OnClickListener,
    UIEventListener {

    /**
     * Deal person whose id is submitted. It is filled from the rectify config default or from the
     * picker result. The confirm check reads tvDealPerson's text, not this field.
     */
    private var selectPerson: TaskDealPerson? = null
    /**
     * Deadline. It starts at now plus three days, is replaced only by a picked time no earlier
     * than the current minute, and is sent as epoch seconds.
     */
    private var selectCalendar = Calendar.getInstance()
    private var taskId = ""
    private var shopId: String = ""
    private var shopName: String = ""
    /**
     * Falls back to 0 when the launching intent has no "checkListId" extra.
     */
    private var checkListId: Long = 0
    /**
     * Replaced in initData by the cached list. Its size is both the counter's total and the test
     * for "everything selected".
     */
    private var taskItems =
        arrayListOf<TaskOnlineInspectionTableBean.ItemDetail>()
    /**
     * Rebuilt on each confirm from the adapter's flags. Its size is read again after creation to
     * pick between the group URL and the single inspection URL.
     */
    private val selectItems =
        mutableSetOf<TaskOnlineInspectionTableBean.ItemDetail>()
    private var adapter: TaskOfflineInspectionInitiateRectifListAdapter? = null
    private var whaleCalendar: WhaleCalendar? = null
    /**
     * Holds the rectify config once loaded. Its operator decides whether tapping the deal person
     * row opens the picker.
     */
    private var deaultPerson: TaskRectifyResponse = TaskRectifyResponse()
    //抄送人数据
    private var ccAdapter: TaskInspectionCCListAdapter? = null
    /**
     * Current CC recipients, which are shown in ccList, handed to the picker through MemoryCache
     * and turned into notifiers on submit.
     */
    private val ccListData = arrayListOf<TaskOnlineInspectionOrganizationBean>()
    private var rectifListAdapterLayoutManager: LinearLayoutManager? = null
    /**
     * updateCCNum reads visible positions from this manager to size the overflow badge.
     */
    private var layoutManager: FlexboxLayoutManager? = null

    /**
     * initData must run before the adapter is built, because it fills taskItems, which the counter
     * text and setList use.
     */
    override fun init(bundle: Bundle?) {
        // Drops any list left under the shared picker key before this screen starts using that
        // key.
        MemoryCache.getInstance().remove("task_inspection_select_person_list")
        initData()
        // If the screen opens at 10:15 on the 1st, the default deadline reads 10:15 on the 4th,
        // with seconds kept, unlike a picked date.
        selectCalendar.add(Calendar.DAY_OF_MONTH, 3)
        binding.tvDeadline.text = ConvertUtils.millis2String(selectCalendar.time.time)
        adapter = TaskOfflineInspectionInitiateRectifListAdapter().apply {
            setItemClickListener(object :TaskOfflineInspectionInitiateRectifListAdapter.ItemClickListener{
                override fun onImg(imgs:ArrayList<TaskOnlineInspectionTableBean.FileInfo>, position: Int) {
                    val captrueBeans = ArrayList(imgs.map { it.transformToCaptureBean() })
                    ImgBrowserActivity.startActivity(this@InitiateRectifTaskForOfflineActivity,captrueBeans,position,false)
                }
                override fun onSelect() {
                    updateNumUI()
                }
            })
        }.also {
            // initData marked every item selected, so the first counter shows n of n; with 5 items
            // both arguments are 5.
            binding.tvTaskSelectedNum.text = java.lang.String.format(
                getString(R.string.task_check_item_selected_num),
                taskItems.size,
                taskItems.size
            )
            it.setList(taskItems)
        }
        rectifListAdapterLayoutManager = LinearLayoutManager(this)
        binding.rvTaskShareDetails.layoutManager = rectifListAdapterLayoutManager
        binding.rvTaskShareDetails.adapter = adapter
        //流动布局
        layoutManager = object : FlexboxLayoutManager(this) {}.apply {
            // ROW_REVERSE places CC avatars starting from the right-hand edge.
            flexDirection = FlexDirection.ROW_REVERSE
        }
        ccAdapter = TaskInspectionCCListAdapter().apply {
            // Tapping any CC avatar opens the same multi-select picker as the llCcPerson row.
            setOnItemClickListener { adapter, view, position ->
                val intent = Intent(
                    this@InitiateRectifTaskForOfflineActivity,
                    TaskOnlineInspectionDealPersonSelectActivity::class.java
                )
                // Current recipients are flagged selected before the list is handed over, so the
                // picker shows them as already chosen.
                ccListData.forEach {
                    it.isSelected = true
                }
                MemoryCache.getInstance()
                    .set("task_inspection_select_person_list", ccListData)
                intent.putExtra(
                    "title",
                    this@InitiateRectifTaskForOfflineActivity.getString(R.string.task_select_cc_person_title)
                )
                intent.putExtra("isMultipleSelect", true)
                startActivity.launch(intent)
            }
        }.also {
            binding.ccList.layoutManager = layoutManager
            binding.ccList.adapter = it
        }

        // Scrolling changes which avatars are visible, so the hidden-count badge is recomputed
        // each time.
        binding.ccList.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)
                binding.tvCcNum.post {
                    updateCCNum()
                }
            }
        })
        ccAdapter?.setList(ccListData)
        initListener()
        updateNumUI()
    }

    /**
     * Posted so positions come from a finished layout. Hidden count = itemCount - 1 - lastVisible:
     * with 10 avatars and index 6 last visible, the badge shows "+3"; when every avatar is visible
     * it is hidden; above 99 it caps at "+99". When lastVisible is negative, nothing changes.
     */
    private fun updateCCNum() {
        binding.tvCcNum.post {
            if (layoutManager != null && layoutManager!!.findLastVisibleItemPosition() >= 0) {
                //布局数等于item数就不显示布局数
                if (layoutManager!!.findLastVisibleItemPosition() + 1 == layoutManager!!.itemCount) {
                    binding.tvCcNum.visibility = View.GONE
                } else {
                    binding.tvCcNum.visibility = View.VISIBLE
                    if (layoutManager!!.itemCount - 1 - layoutManager!!.findLastVisibleItemPosition() > 99) {
                        binding.tvCcNum.text = "+99"
                    } else {
                        binding.tvCcNum.text =
                            "+" + (layoutManager!!.itemCount - 1 - layoutManager!!.findLastVisibleItemPosition())
                    }
                }
            }
        }
    }

    private fun initData() {
        // Missing string extras become empty strings, and these feed getRectifyConfig, the picker
        // intent and the create request.
        taskId = intent.getStringExtra("taskId") ?: ""
        shopId = intent.getStringExtra("shopId") ?: ""
        shopName = intent.getStringExtra("shopName") ?: ""
        checkListId = intent.getLongExtra("checkListId", 0)
        // Expects the launching screen to have stored an ArrayList of ItemDetail under
        // "initiate_rectif_task_for_offline" before starting this activity.
        taskItems =
            MemoryCache.getInstance()
                .getObj("initiate_rectif_task_for_offline") as ArrayList<TaskOnlineInspectionTableBean.ItemDetail>
        taskItems.forEach {
            it.isSelected = true
        }
        binding.titleBar.setTvCenter(this.getString(R.string.initiate_rectify_task_title))
        // Starts the config fetch, whose answer arrives later as EVENT_TASK_RECTIFY_CONFIG_OK or
        // _FAIL in handleUIEvent.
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
     * Counts selected items in the adapter and compares the count with taskItems.size. With 5
     * items and 3 selected, the counter reads 3 of 5 and the button offers select all; with all 5
     * selected, it offers unselect all.
     */
    private fun updateNumUI() {
        var selectedNum = 0
        adapter?.data?.forEach {
            if (it.isSelected) {
                selectedNum++
            }
        }
        if (selectedNum == taskItems.size) {
            binding.tvSelectAll.text = getText(R.string.mine_switch_shop_all_unselect)
        } else {
            binding.tvSelectAll.text = getText(R.string.mine_switch_shop_all_select)
        }
        binding.tvTaskSelectedNum.text = java.lang.String.format(
            getString(R.string.task_check_item_selected_num),
            selectedNum,
            taskItems.size
        )
    }




    /**
     * Event results are dispatched to handleUIEvent by msg.what.
     */
    override fun onStart() {
        super.onStart()
        // Results of createRectifyGroup (16104/16105) and getRectifyConfig (15513/15514) reach
        // this screen until onDestroy, also while the screen is stopped.
        XApp.self().eventController.addUIEventListener(
            EventConst.EVENT_RECTIFY_GROUP_CREATE_OK,
            this
        )
        XApp.self().eventController.addUIEventListener(
            EventConst.EVENT_RECTIFY_GROUP_CREATE_FAIL,
            this
        )
        XApp.self().eventController.addUIEventListener(
            EventConst.EVENT_TASK_RECTIFY_CONFIG_OK,
            this
        )
        XApp.self().eventController.addUIEventListener(
            EventConst.EVENT_TASK_RECTIFY_CONFIG_FAIL,
            this
        )
    }

    override fun onDestroy() {
        super.onDestroy()
        XApp.self().eventController.removeUIEvent(
            this,
            EventConst.EVENT_RECTIFY_GROUP_CREATE_OK
        )
        XApp.self().eventController.removeUIEvent(
            this,
            EventConst.EVENT_RECTIFY_GROUP_CREATE_FAIL
        )
        XApp.self().eventController.removeUIEvent(
            this,
            EventConst.EVENT_TASK_RECTIFY_CONFIG_OK
        )
        XApp.self().eventController.removeUIEvent(
            this,
            EventConst.EVENT_TASK_RECTIFY_CONFIG_FAIL
        )
    }


    override fun onClick(v: View) {
        when (v.id) {
            // The deal person picker opens only after the config has loaded and its operator
            // allows editing; otherwise the tap is ignored.
            binding.llDealPerson.id -> {
                if(deaultPerson.operator==null){
                    return
                }
                if(!deaultPerson.operator.can_edit){
                    return
                }
                toStartActivity()
            }
            binding.llDeadline.id -> {
                showDateDialog()
            }
            // Does the same as tapping an avatar in ccList.
            binding.llCcPerson.id->{//抄送人
                val intent = Intent(
                    this@InitiateRectifTaskForOfflineActivity,
                    TaskOnlineInspectionDealPersonSelectActivity::class.java
                )
                ccListData.forEach {
                    it.isSelected = true
                }
                MemoryCache.getInstance()
                    .set("task_inspection_select_person_list", ccListData)
                intent.putExtra(
                    "title",
                    this@InitiateRectifTaskForOfflineActivity.getString(R.string.task_select_cc_person_title)
                )
                intent.putExtra("isMultipleSelect", true)
                startActivity.launch(intent)
            }
            binding.tvConfirm.id -> {
                // Checks run in a fixed order: deal person text, then deadline text, then at least
                // one selected item. The loading dialog appears only once all three pass.
                if (binding.tvDealPerson.text.isEmpty()) {
                    ToastUtil.toastMsg(getString(R.string.task_online_inspection_tip_6))
                    return
                }
                if (binding.tvDeadline.text.isEmpty()) {
                    ToastUtil.toastMsg(getString(R.string.task_online_inspection_tip_3))
                    return
                }

                val tasks = arrayListOf<CreateRectifyGroupReq.Tasks>()

                // Cleared first so that items unticked since an earlier confirm are not sent
                // again.
                selectItems.clear()
                adapter?.data?.forEach {
                    if (it.isSelected) {
                        selectItems.add(it)
                    }
                }
                if (selectItems.isEmpty()) {
                    ToastUtil.toastMsg(getString(R.string.task_online_inspection_tip_16))
                    return
                }
                showLoadingDialog()
                // Each selected item becomes one Tasks entry made from its id and result_item_id.
                selectItems.forEach {
                    tasks.add(
                        CreateRectifyGroupReq.Tasks(
                            it.id,
                            it.result_item_id
                        )
                    )
                }
                //抄送人
                var notifier: ArrayList<TaskReportProblemCreateRequestV15.Notifier>? =
                    arrayListOf<TaskReportProblemCreateRequestV15.Notifier>()
                // Each CC recipient becomes a notifier whose id is its node_id. With no
                // recipients, an empty list is sent.
                if ((ccListData?.size ?: 0) > 0) {
                    notifier = arrayListOf()
                    ccListData.forEach {
                        val bean = TaskReportProblemCreateRequestV15().Notifier()
                        bean.name = it.name
                        bean.id = it.node_id
                        bean.avatar = it.avatar
                        notifier.add(bean)
                    }
                }
                // The deadline goes as whole seconds truncated to Int. The reply comes back as
                // EVENT_RECTIFY_GROUP_CREATE_OK or _FAIL.
                CorrectionEngine.getInstance().createRectifyGroup(
                    taskId,
                    (selectCalendar.time.time / 1000).toInt(),
                    selectPerson?.id,
                    tasks,
                    notifier,
                    0,
                    checkListId
                )
            }
            binding.tvSelectAll.id -> {
                adapter?.data?.forEach {
                    // If the button currently reads unselect all, every item is cleared; otherwise
                    // every item is set. updateNumUI then flips the label to match.
                    it.isSelected = !TextUtils.equals(
                        binding.tvSelectAll.text,
                        getText(R.string.mine_switch_shop_all_unselect)
                    )
                }
                adapter?.notifyDataSetChanged()
                updateNumUI()
            }
        }
    }
    /**
     * Passes the shop and the current person so the picker can start from them. The chosen person
     * comes back through the launcher's RESULT_OK branch.
     */
    fun toStartActivity() {
        val intent =
            Intent(this, TaskSelectDealPersonActivity::class.java).apply {
                putExtra("shopId", shopId)
                putExtra("shopName", shopName)
                selectPerson?.let {
                    putExtra("person", selectPerson)
                }
            }
        startActivity.launch(intent)
    }

    override fun handleUIEvent(msg: Message) {
        when (msg.what) {
            // rectify group created
            EventConst.EVENT_RECTIFY_GROUP_CREATE_OK -> {
                // The loading dialog was shown by confirm, so both create outcomes close it.
                dismissLoadingDialog()
                (msg.obj as RectifyGroupCreateResult?)?.proc_id?.let {
                    // With more than one submitted item it opens the group page, otherwise the
                    // single inspection page, both keyed by proc_id. The screen finishes even if
                    // proc_id is null.
                    if (selectItems.size > 1)
                        MainActivity.openMainActivity(
                            this,
                            URLConst.getTaskGroupUrl(it.toString())
                        )
                    else
                        MainActivity.openMainActivity(
                            this,
                            URLConst.getTaskInspectionUrl(it.toString())
                        )
                }
                finish()
            }
            // rectify group creation failed
            EventConst.EVENT_RECTIFY_GROUP_CREATE_FAIL -> {
                dismissLoadingDialog()
                ToastUtil.toastMsg((msg.obj).toString())
            }
            // default deal person config loaded
            EventConst.EVENT_TASK_RECTIFY_CONFIG_OK -> {
                (msg.obj as TaskRectifyResponse?)?.let {
                    // Stored so the deal person tap can check operator.can_edit later.
                    deaultPerson=it
                    if (it.operator.users != null) {
                        binding.llName.visibility = View.VISIBLE
                        binding.tvDealPersonHint.visibility = View.GONE
                        binding.llInitiateImgJt.visibility = View.GONE
                        // The right margin takes the arrow's width plus 8 even though the arrow
                        // was just hidden, keeping the name row clear of that space.
                        val params = binding.llName.getLayoutParams() as LinearLayout.LayoutParams
                        params.rightMargin = binding.llInitiateImgJt.width + 8
                        binding.llName.setLayoutParams(params);
                        // Both loops overwrite on every user, so with several users the last one's
                        // name and avatar are shown and become selectPerson.
                        it.operator.users?.forEach {
                            binding.tvDealPerson.text = it?.name
                            Glide.with(binding.ivHead).load(it?.avatar).placeholder(R.mipmap.ic_user_default).transform(CenterCrop(), CircleCrop()).into(binding.ivHead)
                        }
                        val newDealPerson= TaskDealPerson()
                        it.operator.users?.forEach {
                            newDealPerson.name=it.name
                            newDealPerson.id=it.id
                            newDealPerson.avatar=it.avatar
                        }
                        selectPerson=newDealPerson
                    } else {
                        binding.llName.visibility = View.GONE
                        binding.tvDealPersonHint.visibility = View.VISIBLE
                        binding.llInitiateImgJt.visibility = View.VISIBLE
                    }
                }
            }
            // default deal person config failed
            EventConst.EVENT_TASK_RECTIFY_CONFIG_FAIL -> {
                // Closes the dialog and shows msg.obj's text, like the create failure branch.
                dismissLoadingDialog()
                ToastUtil.toastMsg((msg.obj).toString())
            }
        }
    }

    /**
     * Opens the calendar at the current deadline. The last lambda receives the picked value and
     * the one before it dismisses the dialog.
     */
    private fun showDateDialog() {
        whaleCalendar =
            WhaleCalendarManager.showCalendar(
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
                {
                    // Seconds and milliseconds are zeroed on both the picked time and now, so the
                    // comparison works at minute precision.
                    val picked = it.asCalendar()
                    picked.set(Calendar.SECOND, 0)
                    picked.set(Calendar.MILLISECOND, 0)
                    // The dialog is dismissed after 100 ms whether or not the pick is accepted.
                    HandlerUtils.getMainHandler().postDelayed({
                        whaleCalendar?.dismiss()
                    }, 100)
                    //校验是否可以提交
                    var now = Calendar.getInstance()
                    now.set(Calendar.SECOND, 0)
                    now.set(Calendar.MILLISECOND, 0)
                    // At 14:30:45, picking 14:30 is accepted because both become 14:30:00, while
                    // picking 14:29 shows a toast and keeps the old deadline.
                    if (picked.time.time < now.time.time) {
                        ToastUtil.toastMsg(getString(R.string.task_create_commit_tip_4))
                        return@showCalendar
                    }
                    selectCalendar = picked
                    val dateFormater = SimpleDateFormat("yyyy-MM-dd HH:mm")
                    binding.tvDeadline.setTextColor(
                        ContextCompat.getColor(
                            this,
                            R.color.black_a_85
                        )
                    )
                    binding.tvDeadline.text =
                        dateFormater.format(selectCalendar.time.time)

                },
            )
    }

    /**
     * One launcher serves both pickers and tells them apart by result code. RESULT_OK carries the
     * deal person as the "person" extra, while the CC picker's code means the new list is waiting
     * in MemoryCache.
     */
    private val startActivity = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult()
    ) { result ->
        if (result.resultCode == Activity.RESULT_OK) {
            Log.e("ActivityResult", "==2==" + result.data)
            // A result without a TaskDealPerson under "person" leaves the current selection
            // untouched.
            val obj = result.data?.getSerializableExtra("person") as? TaskDealPerson
            obj?.let {
                selectPerson = it
                if (selectPerson == null) {
                    binding.llName.visibility = View.GONE
                    binding.tvDealPersonHint.visibility = View.VISIBLE
                } else {
                    binding.llName.visibility = View.VISIBLE
                    binding.tvDealPersonHint.visibility = View.GONE
                    Glide.with(binding.ivHead).load(selectPerson?.avatar).placeholder(R.mipmap.ic_user_default).transform(CenterCrop(), CircleCrop()).into(binding.ivHead)
                }
                binding.tvDealPerson.text = selectPerson?.name
            }
        } else if (result.resultCode == CC_PERSON_RESULT_CODE) {
            // 处理抄送人回调
            val obj = MemoryCache.getInstance()
                .getObj("task_inspection_select_person_list")
                    as ArrayList<TaskOnlineInspectionOrganizationBean>
            Log.e("ActivityResult", "==4==" + obj.size)
            // The contents are replaced in place because ccListData is a val that confirm and the
            // next picker launch also read.
            ccListData.clear()
            ccListData.addAll(obj)
            ccAdapter?.setList(ccListData)

            // An empty result hides the avatar row and its badge and brings back the placeholder
            // text.
            if (obj.size == 0) {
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
     * startActivity writes the four extras that initData reads back; the caller must also cache
     * the item list beforehand.
     */
    companion object {

        fun startActivity(
            context: Context,
            taskId: String,
            shopId: String,
            shopName: String,
            checkListId: Long
        ) {
            val intent =
                Intent(context, InitiateRectifTaskForOfflineActivity::class.java).apply {
                    putExtra("taskId", taskId)
                    putExtra("shopId", shopId)
                    putExtra("shopName", shopName)
                    putExtra("checkListId", checkListId)
                }
            context.startActivity(intent)
        }
        val DEAL_PERSON_RESULT_CODE = 2
        /**
         * The launcher treats a result with this code as a return from the CC picker.
         */
        var CC_PERSON_RESULT_CODE = 4
    }
}
