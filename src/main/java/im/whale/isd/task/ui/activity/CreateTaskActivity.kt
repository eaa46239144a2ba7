/*
 * Collects what is needed to create a task from one captured image or video: the people to fix it,
 * a deadline, a description and optional copy recipients, then submits it. The two startActivity
 * helpers put the extras that initData reads back. init registers for four app events and then
 * asks TaskEngine for the shop's rectify config, whose reply in handleUIEvent sets the default
 * assignee (deaultPerson, selectPerson). The picker screens all go through the one startActivity
 * launcher and pass lists back through MemoryCache under fixed keys, and the launcher callback
 * tells the pickers apart by result code. On confirm, onClick validates the form, uploadImg
 * uploads any local file, createTask builds the request, and the outcome returns as
 * EVENT_CREATE_TASK_OK or EVENT_CREATE_TASK_FAIL.
 */
package im.whale.isd.task.ui.activity

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.Message
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.util.Log
import android.view.View
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.google.android.flexbox.FlexDirection
import com.google.android.flexbox.FlexboxLayoutManager
import com.tencent.event.UIEventListener
import com.tellalor.XApp
import com.tellalor.base.utils.GlideUrlUtils
import com.tellalor.base.utils.MemoryCache
import com.tellalor.base.utils.ToastUtil
import com.tellalor.base.utils.ViewUtils
import com.tellalor.flutter.whale_page_router.router.OpenInfo
import im.whale.isd.R
import im.whale.isd.common.EventConst
import im.whale.isd.common.URLConst
import im.whale.isd.common.base.BActivity
import im.whale.isd.common.track.WhalePage
import im.whale.isd.common.ui.activity.VideoPlayerActivity
import im.whale.isd.common.utils.ClickUtil
import im.whale.isd.common.utils.ConvertUtils
import im.whale.isd.common.utils.KeyboardUtils
import im.whale.isd.common.utils.PopupWindowUtils
import im.whale.isd.common.utils.TrackUtil
import im.whale.isd.common.utils.XLog
import im.whale.isd.databinding.ActivityCreateTaskBinding
import im.whale.isd.router.Router
import im.whale.isd.task.adapter.TaskDealMultipleChoiceAdapter
import im.whale.isd.task.adapter.TaskInspectionCCListAdapter
import im.whale.isd.task.bean.TaskDealPerson
import im.whale.isd.task.bean.TaskOnlineInspectionOrganizationBean
import im.whale.isd.task.engine.TaskEngine
import im.whale.isd.task.engine.request.TaskCreateRequest
import im.whale.isd.task.engine.request.TaskReportProblemCreateRequestV15
import im.whale.isd.task.engine.response.TaskRectifyResponse
import im.whale.isd.task.widget.calendar.WhaleCalendar
import im.whale.isd.task.widget.calendar.WhaleCalendarManager
import im.whale.isd.task.widget.calendar.asCalendar
import im.whale.isd.videoShop.api.entitys.CapturesItem
import im.whale.isd.wos.WosManager
import im.whale.wos.WOSGlide
import im.whale.wos.WosUploadCallback
import org.joda.time.LocalDateTime
import java.io.File
import java.text.SimpleDateFormat
import java.util.Calendar

/**
 * Implements View.OnClickListener so one onClick handles every tappable row, and UIEventListener
 * so handleUIEvent receives the events registered in init.
 */
@WhalePage(pageName = "task_create")
class CreateTaskActivity :
    BActivity<ActivityCreateTaskBinding>(), View.OnClickListener, UIEventListener {


    companion object {
        /**
         * Result code the copy-recipient picker is matched against in the launcher callback; it is
         * a var, so reassigning it changes which results are treated as copy-recipient lists.
         */
        var CC_PERSON_RESULT_CODE: Int = 4
        /**
         * Result code that marks a returned multi-choice rectifier list; the chosen people are
         * read from MemoryCache, not from the result Intent.
         */
        val DEAL_PERSON_MULTIPLE_CHOICE_RESULT_CODE: Int = 5

        /**
         * Overload for still images: isVideo is always false here and no thumbnail extra is
         * written, so the play button stays hidden.
         */
        fun startActivity(
            context: Context,
            filePath: String,
            info: CapturesItem,
            shop_id: String,
            shopName: String
        ) {
            val intent = Intent(context, CreateTaskActivity::class.java)
            intent.putExtra("filePath", filePath)
            // Read back in initData with getParcelableExtra, so the capture must survive the
            // Parcelable round trip.
            intent.putExtra("info", info)
            intent.putExtra("isVideo", false)
            intent.putExtra("shop_id", shop_id)
            intent.putExtra("shop_name", shopName)
            context.startActivity(intent)
        }


        /**
         * Overload for video captures; isVideo decides whether the play button is shown, and the
         * extra keys must match the ones read in initData.
         */
        fun startActivity(
            context: Context,
            filePath: String,
            info: CapturesItem,
            thumbnail: String,
            isVideo: Boolean,
            shop_id: String,
            shopName: String
        ) {

            val intent = Intent(context, CreateTaskActivity::class.java)
            intent.putExtra("thumbnail", thumbnail)
            intent.putExtra("filePath", filePath)
            intent.putExtra("info", info)
            intent.putExtra("isVideo", isVideo)
            intent.putExtra("shop_id", shop_id)
            intent.putExtra("shop_name", shopName)
            context.startActivity(intent)
        }
    }

    /**
     * Capture being reported; its url is used when there is no local file, and its shop fields are
     * filled from the extras when empty.
     */
    private var info: CapturesItem? = null
    /**
     * Empty means no local file: the image is loaded from info.url and the task is created with
     * that URL without uploading.
     */
    private var filePath: String = ""
    /**
     * Task deadline; initData moves it three days ahead, showDateDialog replaces it, and
     * createTask sends it in seconds.
     */
    private var selectCalendar: Calendar = Calendar.getInstance()
    private var shopId: String? = null
    private var shopName: String? = null
    /**
     * Adapter and layout manager for the copy-recipient chips; updateCCNum reads layoutManager to
     * count the hidden chips.
     */
    private var ccAdapter: TaskInspectionCCListAdapter? = null
    private var layoutManager: FlexboxLayoutManager? = null
    /**
     * Same pair for the multi-choice rectifier chips, counted by updateDealNum.
     */
    private var dealMultipleAdapter: TaskDealMultipleChoiceAdapter? = null
    private var dealMultipleLayoutManager: FlexboxLayoutManager? = null
    /**
     * Held so the calendar's cancel and confirm callbacks can dismiss the dialog they belong to.
     */
    private var whaleCalendar: WhaleCalendar? = null
    // 抄送数据
    private val ccListData = ArrayList<TaskOnlineInspectionOrganizationBean>()

    // 多选
    private val dealMultipleListData = ArrayList<TaskDealPerson>()

    /**
     * Single assignee, filled from the rectify config or from the picker's RESULT_OK result;
     * createTask sends its id unless isRectificationTask is set.
     */
    private var selectPerson: TaskDealPerson = TaskDealPerson()

    /**
     * Latest rectify config; it stays an empty default until EVENT_TASK_RECTIFY_CONFIG_OK arrives,
     * and operator.can_edit decides whether the rectifier picker can open.
     */
    private var deaultPerson = TaskRectifyResponse()

    // 是否能选择整改人
    private var isRectificationTask: Boolean = false

    /**
     * Listeners are added before initData sends the rectify-config request, so its reply event
     * already has a receiver.
     */
    override fun init(savedInstanceState: Bundle?) {
        XApp.self().eventController.addUIEventListener(EventConst.EVENT_CREATE_TASK_OK, this)
        XApp.self().eventController.addUIEventListener(EventConst.EVENT_CREATE_TASK_FAIL, this)
        XApp.self().eventController.addUIEventListener(EventConst.EVENT_TASK_RECTIFY_CONFIG_OK, this)
        XApp.self().eventController.addUIEventListener(EventConst.EVENT_TASK_RECTIFY_CONFIG_FAIL, this)
        initData()
        initListener()
    }

    private fun initData() {
        binding.titleBar.setTvCenter(getString(R.string.task_create))
        binding.titleBar.isSetFitsSystemWindows = true
        // Default deadline is three days after opening, at the same time of day; it is shown
        // through ConvertUtils.millis2String until a date is picked.
        selectCalendar.add(Calendar.DATE, +3)
        binding.tvEndTime.text = ConvertUtils.millis2String(selectCalendar.time.time)
        // orEmpty turns a missing extra into "", which selects the remote-URL path both for the
        // preview and for submission.
        filePath = intent.getStringExtra("filePath").orEmpty()
        info = intent.getParcelableExtra("info")
        intent.getStringExtra("thumbnail")
        val isVideo: Boolean = intent.getBooleanExtra("isVideo", false)
        shopId = intent.getStringExtra("shop_id")
        shopName = intent.getStringExtra("shop_name")

        XLog.d("CreateTaskActivity==shop_id=1=${shopId}")

        // The config is requested only when a shop id came in; without one, deaultPerson keeps its
        // default and no default assignee is shown.
        shopId?.let { TaskEngine.getInstance().getRectifyConfig(it) }

        // The extras fill the capture's shop id and name only when the capture has none; with a
        // null info the safe calls do nothing.
        if (info?.shop_id.isNullOrEmpty()) {
            info?.shop_id = this.shopId ?: ""
        }
        if (info?.shopName.isNullOrEmpty()) {
            info?.shopName = this.shopName ?: ""
        }

        if (isVideo) {
            binding.ivBtnPlay.visibility = View.VISIBLE
        } else {
            binding.ivBtnPlay.visibility = View.GONE
        }
        // Glide gets either the local File or the converted remote URL, depending on whether
        // filePath is empty.
        val realImgPath = if (TextUtils.isEmpty(filePath)) {
            GlideUrlUtils.deform(info?.url)
        } else {
            File(filePath)
        }
        Glide.with(this).load(realImgPath).into(binding.ivImg)

        // The device and shop labels come from MemoryCache keys written elsewhere, not from the
        // extras; this local shopName shadows the field.
        val deviceNamem = MemoryCache.getInstance().getString("task_single_screen_device_name","")
        val shopName = MemoryCache.getInstance().getString("task_single_screen_shop_name","")

        binding.tvDeviceName.text = deviceNamem // 设备名称
        binding.tvShopName.text = shopName // 店铺名称


        addDealMultipleAdapter()  // 漏检设备的整改人


        // Vertical scrolling is turned off so the chip list does not scroll inside scrollView, and
        // ROW_REVERSE lays the chips out from right to left.
        layoutManager = object : FlexboxLayoutManager(this) {
            override fun canScrollVertically(): Boolean = false
        }
        layoutManager!!.flexDirection = FlexDirection.ROW_REVERSE

        ccAdapter = TaskInspectionCCListAdapter()
        // Tapping any chip opens the same picker as the copy row: every current recipient is
        // marked selected and the list is handed over through MemoryCache.
        ccAdapter!!.setOnItemClickListener { adapter, view, position ->
            val intent = Intent(this, TaskOnlineInspectionDealPersonSelectActivity::class.java)
            ccListData.forEach {
                it.isSelected = true
            }
            MemoryCache.getInstance().set("task_inspection_select_person_list", ccListData)
            intent.putExtra("title", getString(R.string.task_select_cc_person_title)) // 选择抄送人
            intent.putExtra("isMultipleSelect", true)
            // startActivity here is the result-launcher property declared at the bottom, not
            // Activity.startActivity.
            startActivity.launch(intent)
        }
        binding.ccList.layoutManager = layoutManager
        binding.ccList.adapter = ccAdapter

        // Each scroll recounts the chips past the last visible one, so the badge follows what is
        // on screen.
        binding.ccList.addOnScrollListener(object :
            RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)
                // 更新"还有多少条数据"的提示
                binding.tvCcNum.post { updateCCNum() }
            }
        })

        // The list starts empty; it is filled only from the picker result.
        ccAdapter?.setList(ccListData)
    }


    /**
     * Posted so it runs after layout, when findLastVisibleItemPosition sees the new items.
     * Example: 10 chips with the last visible at index 5 gives "+4"; 150 chips with the last
     * visible at 20 gives 129, shown as "+99"; if every chip fits, the badge is hidden; -1
     * (nothing laid out) leaves the badge as it is.
     */
    private fun updateCCNum() {
        binding.tvCcNum.post {
            if (layoutManager == null) return@post
            val lastVisibleItem: Int = layoutManager!!.findLastVisibleItemPosition()
            if (lastVisibleItem >= 0) {
                if (layoutManager!!.itemCount != lastVisibleItem + 1) {
                    binding.tvCcNum.visibility = View.VISIBLE
                    if (layoutManager!!.itemCount - 1 - layoutManager!!.findLastVisibleItemPosition() > 99) {
                        binding.tvCcNum.text = "+99"
                    } else {
                        binding.tvCcNum.text =
                            "+" + (layoutManager!!.itemCount - 1 - layoutManager!!.findLastVisibleItemPosition())
                    }
                } else {
                    binding.tvCcNum.visibility = View.GONE
                }
            }
        }
    }

    private fun initListener() {
        binding.tvCancel.setOnClickListener(this)
        binding.tvConfirm.setOnClickListener(this)
        binding.llTaskEndTime.setOnClickListener(this)
        binding.llDealPerson.setOnClickListener(this)
        binding.etFeedbackContent.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(
                s: CharSequence?,
                start: Int,
                count: Int,
                after: Int
            ) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                // Shows the current length against 5000, for example "12 / 5000", each time the
                // text changes.
                binding.tvFeedbackContentCount.text = "${binding.etFeedbackContent.text?.length} / 5000"
            }

            override fun afterTextChanged(s: Editable?) {

            }

        })
        // When the soft keyboard opens, the form scrolls to the bottom so the lower fields stay in
        // view.
        KeyboardUtils.registerSoftInputChangedListener(window) { _ -> if (KeyboardUtils.isSoftInputVisible(this)) binding.scrollView.fullScroll(View.FOCUS_DOWN) }
        binding.ivBtnPlay.setOnClickListener(this)
        binding.llCcPerson.setOnClickListener(this)

        // Opens the popup that explains closing on timeout, anchored to the info icon.
        binding.ivDeadlinePopup.setOnClickListener { _ ->
            PopupWindowUtils.initPopWindow(
                binding.ivDeadlinePopup,
                getString(R.string.task_close_on_timeout_tips), this
            )
        }

        // Only toggles the selected state; createTask reads it as deadline_close 1 or 0.
        binding.ivDeadlineSelector.setOnClickListener { it -> it.isSelected = !it.isSelected }
    }

    /**
     * Sets up the rectifier chips the same way as the copy chips, except that a tap opens the
     * picker only when the config's operator.can_edit is true.
     */
    private fun addDealMultipleAdapter() {

        dealMultipleLayoutManager = object : FlexboxLayoutManager(this) {
            override fun canScrollVertically(): Boolean = false
        }
        dealMultipleLayoutManager!!.flexDirection = FlexDirection.ROW_REVERSE

        dealMultipleAdapter = TaskDealMultipleChoiceAdapter()
        dealMultipleAdapter!!.setOnItemClickListener { adapter, view, position ->
           if (deaultPerson.operator.can_edit){
               // 选择整改人
               if (deaultPerson.operator.can_edit){
                   // Entering the picker switches to multi-choice mode: confirm then requires a
                   // non-empty dealMultipleListData, and createTask sends every id in it.
                   isRectificationTask = true
                   // 默认可以选择整改人
                   var captures:CapturesItem? = null
                   // The capture handed to the picker is built only when shopId is non-null;
                   // otherwise a null info extra is sent.
                   shopId?.let { captures =  CapturesItem(shop_id = it, index = 1, shopName = shopName) }

                   val intent = Intent(this, TaskSelectDealPersonActivity::class.java)
                   dealMultipleListData.forEach {
                       it.isSelect = true
                   }
                   // Current picks are marked selected and handed over under this key; the picker
                   // is expected to write its result back under the same key with result code 5.
                   MemoryCache.getInstance().set("task_deal_multiple_choice_select_person_list", dealMultipleListData)
                   intent.putExtra("info", captures)
                   intent.putExtra("person", selectPerson)
                   intent.putExtra("isRectificationTask", isRectificationTask)
                   startActivity.launch(intent)


               }else{
                   // 不能选择整改人
                   if(deaultPerson.operator.users == null ){
                       ToastUtil.toastMsg(R.string.task_online_create_task_prompt)
                       return@setOnItemClickListener
                   }
               }
           }
        }
        binding.dealList.layoutManager = dealMultipleLayoutManager
        binding.dealList.adapter = dealMultipleAdapter

        binding.dealList.addOnScrollListener(object :
            RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)
                binding.tvDealNum.post { updateDealNum() }
            }
        })

        // Starts empty; the list is replaced only from a result code 5 in the launcher.
        dealMultipleAdapter?.setList(dealMultipleListData)
    }

    /**
     * Same counting as updateCCNum, applied to the rectifier chips and the tvDealNum badge.
     */
    private fun updateDealNum() {
        binding.tvDealNum.post {
            if (dealMultipleLayoutManager == null) return@post

            val lastVisibleItem: Int = dealMultipleLayoutManager!!.findLastVisibleItemPosition()

            if (lastVisibleItem >= 0) {
                if (dealMultipleLayoutManager!!.itemCount != lastVisibleItem + 1) {
                    binding.tvDealNum.visibility = View.VISIBLE
                    if (dealMultipleLayoutManager!!.itemCount - 1 - dealMultipleLayoutManager!!.findLastVisibleItemPosition() > 99) {
                        binding.tvDealNum.text = "+99"
                    } else {
                        binding.tvDealNum.text =
                            "+" + (dealMultipleLayoutManager!!.itemCount - 1 - dealMultipleLayoutManager!!.findLastVisibleItemPosition())
                    }
                } else {
                    binding.tvDealNum.visibility = View.GONE
                }
            }
        }
    }

    override fun onClick(v: View) {
        // Taps on the same view within 1000 ms are dropped, so confirm cannot fire two create
        // requests.
        if (ClickUtil.isFastDoubleClick(v, 1000L)) return
        if (v.id == binding.tvCancel.id) {
            // Sends a finish event naming the detail screen so that screen also closes when the
            // user cancels.
            XApp.sendEvent(EventConst.EVENT_ACTIVITY_FINISH, "VideoPicDetailActivity")
            finish()
        } else if (v.id == binding.llCcPerson.id) {
            // cc
            val intent = Intent(this, TaskOnlineInspectionDealPersonSelectActivity::class.java)
            // Same hand-off as tapping a copy chip: all current recipients go to the picker marked
            // selected.
            ccListData.forEach {
                it.isSelected = true
            }
            MemoryCache.getInstance().set("task_inspection_select_person_list", ccListData)
            intent.putExtra("title", getString(R.string.task_select_cc_person_title)) // 选择抄送人
            intent.putExtra("isMultipleSelect", true)
            startActivity.launch(intent)
        } else if (v.id == binding.tvConfirm.id) {
            // confirm
            if (isRectificationTask){
                // In multi-choice mode at least one picked person is needed; otherwise a visible
                // tvDealPerson placeholder means no default or picked assignee exists.
                if (dealMultipleListData.size == 0 || dealMultipleListData.isNullOrEmpty()) {
                    ToastUtil.toastMsg(getString(R.string.task_create_commit_tip_1))
                    return
                }
            }else{
                if (binding.tvDealPerson.visibility == View.VISIBLE) {
                    ToastUtil.toastMsg(getString(R.string.task_create_commit_tip_1))
                    return
                }
            }


            // The label still showing the "select" placeholder means no deadline is set.
            if (TextUtils.equals(binding.tvEndTime.text, getString(R.string.task_create_select))) {
                ToastUtil.toastMsg(getString(R.string.task_create_commit_tip_2))
                return
            }
            // Now is cut to whole minutes before comparing, so a deadline in the current minute
            // passes: at 10:15:42 the cutoff is 10:15:00, 10:15 passes and 10:14 fails.
            val calendar = Calendar.getInstance()
            calendar.set(Calendar.SECOND, 0)
            calendar.set(Calendar.MILLISECOND, 0)
            if (selectCalendar.time.time < calendar.time.time) {
                ToastUtil.toastMsg(getString(R.string.task_create_commit_tip_4))
                return
            }
            if (binding.etFeedbackContent.text.isNullOrEmpty()) {
                ToastUtil.toastMsg(getString(R.string.task_create_commit_tip_3))
                return
            }
            // The loading dialog opens in both cases; it is closed by the create result event or
            // by an upload failure.
            if (TextUtils.isEmpty(filePath)) {
                showLoadingDialog()
                createTask(info?.url)
            } else {
                showLoadingDialog()
                uploadImg(filePath)
            }
        } else if (v.id == binding.llDealPerson.id) {  // 选择整改人
            // The picker opens only when can_edit is true; otherwise a toast appears only when the
            // config has no users, and with users present the tap does nothing and the default
            // assignee stays.
            if (deaultPerson.operator != null) {
                Log.e("TAG", "initData: ${deaultPerson.operator.can_edit}" )
                if(deaultPerson.operator.can_edit){
                    isRectificationTask = true
                    // 默认可以选择整改人
                    var captures:CapturesItem? = null
                    shopId?.let { captures =  CapturesItem(shop_id = it, index = 1, shopName = shopName) }

                    val intent = Intent(this, TaskSelectDealPersonActivity::class.java)
                    dealMultipleListData.forEach {
                        it.isSelect = true
                    }
                    MemoryCache.getInstance().set("task_deal_multiple_choice_select_person_list", dealMultipleListData)
                    intent.putExtra("info", captures)
                    intent.putExtra("person", selectPerson)
                    intent.putExtra("isRectificationTask", isRectificationTask)
                    startActivity.launch(intent)

                }else{
                    // 不能选择整改人
                    if(deaultPerson.operator.users == null ){
                        ToastUtil.toastMsg(R.string.task_online_create_task_prompt)
                        return
                    }
                }
            }
        } else if (v.id == binding.llTaskEndTime.id) {
            showDateDialog()
        } else if (v.id == binding.ivBtnPlay.id) {
            // 视频需要重新播放
            val url: String =  info?.url ?: ""
            // Replays the capture's remote URL, not the local file path.
            VideoPlayerActivity.startActivity(this, url,  "${info?.createTime2}")
        }
    }

    override fun handleUIEvent(msg: Message) {
        when (msg.what) {
            // On success, both capture screens are closed, the task detail route opens with
            // msg.obj as task_id and task_type 1 when an id came back, and this screen finishes.
            EventConst.EVENT_CREATE_TASK_OK -> {
                dismissLoadingDialog()
                ToastUtil.toastMsg(R.string.task_create_commit_finish)
                XApp.sendEvent(EventConst.EVENT_ACTIVITY_FINISH, "VideoPicDetailActivity")
                XApp.sendEvent(EventConst.EVENT_ACTIVITY_FINISH, "VideoRecordPreviewActivity")
                var params: MutableMap<String, Any> = mutableMapOf()
                if(msg.obj!=null){
                    params["task_id"] = "${msg.obj}"
                    params["task_type"] = 1
                    Router.getSharedInstance().open(OpenInfo("whale://flutter/task_detail",params))
                }

                finish()
            }
            EventConst.EVENT_CREATE_TASK_FAIL -> {
                dismissLoadingDialog()
                // The failure message is whatever msg.obj holds, turned into a string.
                ToastUtil.toastMsg(msg.obj.toString())
            }
            EventConst.EVENT_TASK_RECTIFY_CONFIG_FAIL -> {
                dismissLoadingDialog()
                ToastUtil.toastMsg(msg.obj.toString())
            }
            // 查询整改人配置
            EventConst.EVENT_TASK_RECTIFY_CONFIG_OK -> {
                // The cast assumes the engine always posts a TaskRectifyResponse with this event.
                val res = msg.obj as TaskRectifyResponse
                deaultPerson = res

                // When users are present, each loop pass overwrites the view and the person, so
                // the last user wins: for users A then B, B's avatar and name are shown and B's id
                // becomes selectPerson.id. When users is null, the placeholder shows, and confirm
                // treats that as a missing assignee outside multi-choice mode.
                if (res.operator.users != null){
                    binding.tvDealPerson.visibility = View.GONE
                    binding.llName.visibility = View.VISIBLE
                    for (user in res.operator.users) {
                        WOSGlide.loadCircleCropImage(URLConst.getResourceUrl(user.avatar), binding.ivHead, null)
                        binding.tvDealPersonName.text = user.name
                    }
                    val person = TaskDealPerson()
                    for (user in deaultPerson.operator.users) {
                        person.name = user.name
                        person.id = user.id
                        person.avatar = user.avatar
                    }
                    selectPerson = person
                }else{
                    binding.tvDealPerson.visibility  = View.VISIBLE
                    binding.llName.visibility = View.GONE
                }

            }
        }
    }

    /**
     * Listeners exist from init until onDestroy, so events posted while the screen is stopped
     * are still delivered here.
     */
    override fun onDestroy() {
        super.onDestroy()
        // Removes exactly the four listeners added in init, so no event reaches a destroyed
        // screen.
        XApp.self().eventController.removeUIEventListener(EventConst.EVENT_CREATE_TASK_OK, this)
        XApp.self().eventController.removeUIEventListener(EventConst.EVENT_CREATE_TASK_FAIL, this)
        XApp.self().eventController.removeUIEventListener(EventConst.EVENT_TASK_RECTIFY_CONFIG_OK, this)
        XApp.self().eventController.removeUIEventListener(EventConst.EVENT_TASK_RECTIFY_CONFIG_FAIL, this)
    }

    override fun finish() {
        // Every finish call, including the ones started by events, hides the keyboard first.
        ViewUtils.hide_keyboard_from(this, binding.etFeedbackContent)
        super.finish()
    }

    override fun onBackPressed() {
        ViewUtils.hide_keyboard_from(this, binding.etFeedbackContent)
        super.onBackPressed()
    }

    /**
     * Opens the calendar in "date" mode with the third argument 5, preset to the current deadline;
     * the two non-null lambdas are its cancel and confirm callbacks.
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
                // selectCalendar is replaced before the past check, so a past pick is kept in
                // memory even though the label is not updated; confirm's own past check then
                // rejects it.
                selectCalendar = it.asCalendar()
                selectCalendar.set(Calendar.SECOND, 0)
                selectCalendar.set(Calendar.MILLISECOND, 0)
                whaleCalendar?.dismiss()
                val calendar = Calendar.getInstance()
                calendar.set(Calendar.SECOND, 0)
                calendar.set(Calendar.MILLISECOND, 0)
                if (selectCalendar.time.time < calendar.time.time) {
                    ToastUtil.toastMsg(getString(R.string.task_create_commit_tip_4))
                } else {
                    // Formats the label to the minute in 24-hour time and switches its colour from
                    // the placeholder style to the normal one.
                    val format = SimpleDateFormat("yyyy-MM-dd HH:mm")
                    binding.tvEndTime.setTextColor(ContextCompat.getColor(this, R.color.black_a_65))
                    binding.tvEndTime.text =
                        format.format(selectCalendar.time.time)
                }
            }
        )
    }

    /**
     * 上传文件
     */
    private fun uploadImg(fileName: String) {
        // Uploads the local capture; on success createTask runs with the returned URL, and a null
        // URL sends no request.
        WosManager.asyncUploadFile("spot-check-center",
            "Inspection_Center",
            File(fileName),
            object : WosUploadCallback {
                override fun onSuccess(url: String?) {
                    if (url != null) {
                        //上传成功后发布
                        createTask(url)
                    }
                }

                // Closes the loading dialog, tells the user, and logs the storage error message
                // for tracking.
                override fun onFail(errorCode: Int, msg: String?) {
                    dismissLoadingDialog()
                    ToastUtil.toastMsg(getString(R.string.upload_img_fail))
                    TrackUtil.logEventWOSError(msg)
                }

                override fun onProgress(currentSize: Long, totalSize: Long) {
                }
            })
    }

    /**
     * 创建任务单
     */
    private fun createTask(path: String?) {
        // In multi-choice mode every picked person's id is sent; otherwise only selectPerson.id,
        // which may still be the id of an empty default person.
        val ids: MutableList<String> = mutableListOf()
        if (isRectificationTask) {   // 漏捡
            if (dealMultipleListData.size > 0) {
                dealMultipleListData.forEachIndexed { index, TaskDealPerson ->
                    ids.add(TaskDealPerson.id)
                }
            }
        } else {
            ids.add(selectPerson.id)
        }
        val request = TaskCreateRequest()

        request.deadline_close = if (binding.ivDeadlineSelector.isSelected) 1 else 0

        request.user_ids = ArrayList(ids)
        // Milliseconds are converted to whole seconds, for example 1_700_000_000_000 becomes
        // 1_700_000_000.
        request.deadline = selectCalendar.time.time / 1000
        request.device_id = info?.deviceId
        // The capture's own shop id is preferred, and the extra is used only when it is empty.
        request.shop_id = if (info?.shop_id.isNullOrEmpty()) {
            shopId ?: ""
        } else {
            info?.shop_id
        }
        request.file = path
        request.exp = binding.etFeedbackContent.text.toString()

        // Notifiers are set only when recipients exist, and each one's node_id becomes the
        // notifier id.
        if (ccListData.size > 0) {
            val list2: MutableList<TaskReportProblemCreateRequestV15.Notifier> = mutableListOf()
            ccListData.forEachIndexed { _, element ->
                val person = TaskReportProblemCreateRequestV15().Notifier()
                person.name = element.name
                person.id = element.node_id
                person.avatar = element.avatar
                list2.add(person)
            }
            request.notifiers = list2
        }
        // Returns without a result; the outcome comes back as a create OK or FAIL event in
        // handleUIEvent.
        TaskEngine.getInstance().createTask(request)
    }


    /**
     * Registered as a property initializer, so it exists at construction, as the Activity Result
     * API requires before the activity starts. One launcher serves every picker, and the branches
     * are chosen by result code.
     */
    private val startActivity = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->  // 选择整改人
        if (result.resultCode == Activity.RESULT_OK) {
            // RESULT_OK carries one Serializable person that replaces selectPerson;
            // isRectificationTask is left unchanged.
            if (result.data != null) {
                val person: TaskDealPerson =
                    result.data?.getSerializableExtra("person") as TaskDealPerson
                selectPerson = person
                binding.tvDealPerson.visibility = View.GONE
                binding.llName.visibility = View.VISIBLE
                WOSGlide.loadCircleCropImage(URLConst.getResourceUrl(selectPerson.avatar), binding.ivHead, null)
                binding.tvDealPersonName?.text = selectPerson.name
            }
        } else if (result.resultCode == CC_PERSON_RESULT_CODE) {  // 抄送
            // The picker's chosen list is read from the key that was handed over; the cast expects
            // that key to hold a list.
            val selectPersonListData =
                (MemoryCache.getInstance().getObj("task_inspection_select_person_list") as ArrayList<TaskOnlineInspectionOrganizationBean>)
            Log.e("ActivityResult", "==4==" + selectPersonListData.size)
            ccListData.clear()
            ccListData.addAll(selectPersonListData)
            ccAdapter?.setList(ccListData)
            if (selectPersonListData.size == 0) {
                binding.ccList.visibility = View.GONE
                binding.tvCcNum.visibility = View.GONE
                binding.tvCcPerson.visibility = View.VISIBLE
            } else {
                binding.ccList.visibility = View.VISIBLE
                binding.tvCcPerson.visibility = View.GONE
                updateCCNum()
            }
        } else if (result.resultCode == DEAL_PERSON_MULTIPLE_CHOICE_RESULT_CODE) {  // 漏检设备 选择整改人
            XLog.d("DEAL_PERSON_MULTIPLE_CHOICE_RESULT_CODE")
            // The rectifier picks come back through MemoryCache the same way, and an empty list
            // brings back the "choose" placeholder.
            val selectPersonArr =
                (MemoryCache.getInstance().getObj("task_deal_multiple_choice_select_person_list") as ArrayList<TaskDealPerson>)
            Log.e("ActivityResult", "==5==" + selectPersonArr.size)
            dealMultipleListData.clear()
            dealMultipleListData.addAll(selectPersonArr)
            dealMultipleAdapter?.setList(dealMultipleListData)
            if (dealMultipleListData.size == 0) {
                binding.dealList.visibility = View.GONE
                binding.tvDealNum.visibility = View.GONE
                binding.tvDealPerson.visibility = View.VISIBLE
            } else {
                binding.dealList.visibility = View.VISIBLE
                binding.tvDealPerson.visibility = View.GONE
                updateDealNum()
            }
        }
    }
}
