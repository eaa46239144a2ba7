/*
 * Edits one inspection item in place: a grade among four options, a score, a comment of up to 5000
 * characters typed or dictated, and a list of attached images and videos. The host passes the item
 * and its group, item and detail positions through setData and the setters before showing, then
 * swaps items with setData plus refreshData as the user steps with previous and next. initData
 * paints the item, while onClick and the score popup write grade and score back into the same
 * object. App events and updateData add or remove files. The comment is written back on
 * navigation, dismiss and destroy, and CallBack reports each of these.
 */
package im.whale.isd.task.widget

import android.Manifest
import android.annotation.SuppressLint
import android.graphics.Color
import android.graphics.drawable.Drawable
import android.os.Message
import android.text.Editable
import android.text.TextWatcher
import android.view.Gravity
import android.view.MotionEvent
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.app.ActivityCompat
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.recyclerview.widget.LinearLayoutManager
import com.bumptech.glide.Glide
import com.tencent.event.UIEventListener
import com.tellalor.XApp
import com.tellalor.base.utils.ScreenUtils
import com.tellalor.base.utils.ToastUtil
import com.tellalor.base.utils.ViewUtils
import im.whale.isd.R
import im.whale.isd.common.EventConst
import im.whale.isd.common.base.BaseDialogFragment
import im.whale.isd.common.bean.CaptureBean
import im.whale.isd.common.track.WhalePage
import im.whale.isd.common.ui.activity.ImgBrowserActivity
import im.whale.isd.common.utils.KeyboardUtils
import im.whale.isd.common.utils.PermissionsUtil
import im.whale.isd.common.utils.ResourceUtil
import im.whale.isd.common.utils.XLog
import im.whale.isd.databinding.DialogTaskOfflineItemEditBinding
import im.whale.isd.task.adapter.TaskOfflineTableItemImageAdapter
import im.whale.isd.task.bean.TaskOnlineInspectionTableBean
import im.whale.isd.task.engine.response.TaskDetailResponse
import im.whale.isd.task.ui.activity.TaskOfflineInspectionRefactorActivity
import im.whale.isd.task.utils.SpeechUtils

@WhalePage(pageName = "task_onsite_popup")
class TaskOfflineItemEditDialog : BaseDialogFragment<DialogTaskOfflineItemEditBinding>(),
    View.OnClickListener, UIEventListener {

    /**
     * The object handed to setData; grade, score, comments and check_file_list are written
     * straight into it, so the host's copy changes as the user edits.
     */
    internal var itemDetail: TaskOnlineInspectionTableBean.ItemDetail? = null
    /**
     * Receives navigation, add-image, dismiss and destroy notices; when null, those steps only
     * update the item.
     */
    private var callback: CallBack? = null

    /**
     * Vertical drag distance in pixels from the last ACTION_DOWN on the root, written on
     * ACTION_MOVE and read on ACTION_UP by the swipe-to-dismiss handler; a positive value means
     * the finger moved down.
     */
    private var offsetY = 0
    /**
     * Raw screen Y of the last ACTION_DOWN on the root view.
     */
    private var lastY = 0
    /**
     * Adapter for the editable attachment list, built in addOfflineTableItemImageAdapter, so it is
     * still null during the first initData call.
     */
    private var adapter: TaskOfflineTableItemImageAdapter? = null
    /**
     * These positions stay -1 until the four-argument setData runs; updateData ignores files whose
     * three positions do not all match them, and onAddImage passes them back to the host
     * unchanged.
     */
    private var itemPosition: Int = -1
    private var groupPosition: Int = -1
    private var itemDetailPosition: Int = -1

    // 当前评分等级：1合格,2不合格,3不适用,4豁免
    private var currentGrade: Int = 0
    /**
     * Fixed scores used when edit_score rules out free entry: maxItemScore for qualified with
     * edit_score 2 or 4, minItemScore for unqualified with edit_score 2 or 3. Both stay 0 unless
     * their setters run.
     */
    private var maxItemScore: Int = 0
    private var minItemScore: Int = 0
    /**
     * Read by initData: true shows the immersion top bar and hides the button row; false does the
     * reverse.
     */
    private var isImmersion: Boolean = false
    /**
     * Held so initData can detach the previous watcher before attaching a new one.
     */
    private var textWatcher: TextWatcher? = null
    /**
     * Read only in initData to show or hide the not-apply and remit options, so set these before
     * showing or before refreshData.
     */
    private var isShowNotApply: Boolean = false
    private var isShowRemit: Boolean = false
    /**
     * Id of the first item; when the shown item's id equals it, the previous button is drawn
     * unselected. It is -1 until setFirstItemDetail runs.
     */
    private var itemDetailId: Long = -1L

    /**
     * Runs once the view binding exists. The steps run in order, and fields set by the setters
     * must already be in place because initData reads them.
     */
    override fun init() {
        // Focus is not requested here. On Android, turning focusable-in-touch-mode on also makes a
        // view focusable, so this pair leaves the field focusable and taking focus when tapped.
        // requestFeedbackFocus repeats the same pair.
        binding.dialogEtTaskFeedback.isFocusable = false
        binding.dialogEtTaskFeedback.isFocusableInTouchMode = true
        // 添加生命周期观察者（用于处理 UIEventListener 的添加/移除）
        lifecycle.addObserver(object : DefaultLifecycleObserver {
            // Adds only the item-image update event on each start and drops it on each stop, so
            // that one is live only while the dialog is started.
            override fun onStart(owner: LifecycleOwner) {
                super.onStart(owner)
                addUIEventListener() // 注册事件监听
            }
            override fun onStop(owner: LifecycleOwner) {
                super.onStop(owner)
                removeUIEventListener() // 取消事件监听
            }
        })
        // Loads the animated drawable into the recording indicator once; llVideoGif shows or hides
        // it during dictation.
        Glide.with(this).load(R.drawable.gif_video_inputing).into(binding.ivVideoGif)
        // On this first pass adapter is still null, so initData's adapter updates do nothing;
        // addAdapter then fills the list from itemDetail itself.
        initData()
        addListener()
        addAdapter()
        // Registered last, on the root view, so drags on the root can close the dialog.
        enableSwipeDismiss()
    }
    /**
     * Subscribes to four file events each time the dialog starts. Unlike the event tied to the
     * lifecycle observer, these are removed only by removeUIEvent from onDestroy, so they stay
     * registered through stop.
     */
    override fun onStart() {
        super.onStart()
        XApp.self().eventController.addUIEventListener(EventConst.EVENT_TASK_OFFLINE_MOBILE_PHONE_PHOTO_ALBUMS_IMAGE, this)
        XApp.self().eventController.addUIEventListener(EventConst.EVENT_TASK_OFFLINE_INSPECTION_REFACTOR_TAKE_PICTURE, this)
        XApp.self().eventController.addUIEventListener(EventConst.EVENT_TASK_IMG_BROWSER_SAVE_LIST, this)
        XApp.self().eventController.addUIEventListener(EventConst.EVENT_TASK_INSPECTION_CHECK_ITEM_DELETE_DETAIL_DIALOG_IMG, this)
    }

    /**
     * Called from the lifecycle observer's onStart.
     */
    private fun addUIEventListener() {
        XApp.self().getEventController().addUIEventListener(EventConst.EVENT_TASK_OFFLINE_INSPECTION_REFACTOR_UPDATE_ITEM_IMAGE, this)
    }

    /**
     * Counterpart of addUIEventListener, called from the observer's onStop.
     */
    private fun removeUIEventListener() {
        XApp.self().getEventController().removeUIEvent(this, EventConst.EVENT_TASK_OFFLINE_INSPECTION_REFACTOR_UPDATE_ITEM_IMAGE)
    }

    /**
     * 初始化数据
     */
    private fun initData() {
        // Paints every part of the dialog for itemDetail and does nothing if no item was set.
        // refreshData runs it again for each new item, so each view is set on both branches to
        // clear what the previous item left.
        itemDetail?.let { item ->
            // 设置测试项名称
            binding.dialogTvItemName.text = item.name

            // Falls back to an empty limit when red_item_rule or its condition_score_limit is
            // null; the red-type toggle later replaces this text with the full rule.
            val redInfo = context?.getString(R.string.task_center_item_red_item_info_rule,
                itemDetail?.red_item_rule?.condition_score_limit?.toString() ?: "")
            binding.clItemRedContent.text = redInfo
            // When empty, the label is cleared so it does not keep the previous item's text.
            if (item.last_fail_comments != null && item.last_fail_comments.isNotEmpty()) {
                binding.tvLastGradeContent.text = item.last_fail_comments
            } else {
                binding.tvLastGradeContent.text = ""
            }

            // Previous is drawn unselected only on the item whose id matches setFirstItemDetail;
            // the next button is left to the host through setNextImage.
            if (item.id == itemDetailId) {
                setPreviousImage(false)
            } else {
                setPreviousImage(true)
            }

            if (item.comments.isNotEmpty()) {
                // The counter shows characters left of 5000: a 4200-character comment gives 800,
                // and at 5000 or more the zero view replaces the counter. Later changes are
                // counted by the posted TaskOfflineItemEditDialogInputCountRunnable.
                val remainingInput = 5000 - item.comments.length
                if (remainingInput > 0) {
                    binding.dialogInputCount0.visibility = View.GONE
                    binding.dialogInputCount.visibility = View.VISIBLE
                    binding.dialogTvInputCount.text = remainingInput.toString()
                } else {
                    binding.dialogInputCount0.visibility = View.VISIBLE
                    binding.dialogInputCount.visibility = View.GONE
                }
            } else {
                binding.dialogInputCount.visibility = View.VISIBLE
                binding.dialogTvInputCount.text = "5000"
                binding.dialogInputCount0.visibility = View.GONE
            }

            // 初始化布局样式
            if (isImmersion) {
                binding.clButton.visibility = View.GONE
                binding.immersionTopBar.visibility = View.VISIBLE
            } else {
                binding.clButton.visibility = View.VISIBLE
                binding.immersionTopBar.visibility = View.GONE
            }

            // 清空之前的TextWatcher
            if (textWatcher != null) {
                // Without removing the old watcher, each refreshData would stack another one, and
                // every keystroke would post one more count runnable.
                binding.dialogEtTaskFeedback.removeTextChangedListener(textWatcher)
            }
            textWatcher = null
            // The text is set in a posted runnable, which runs after the new watcher below is
            // attached, so that watcher's onTextChanged fires for the restored comment and the
            // counter is refreshed.
            binding.dialogEtTaskFeedback.post {
                if (item.comments.isNullOrEmpty()) {
                    binding.dialogEtTaskFeedback.setText("")
                } else {
                    binding.dialogEtTaskFeedback.setText(item.comments)
                }
            }
            textWatcher = object : TextWatcher {
                override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
                }

                override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                    // Counting is queued with post rather than done inside the text callback.
                    binding.dialogEtTaskFeedback.post(TaskOfflineItemEditDialogInputCountRunnable(this@TaskOfflineItemEditDialog))
                }

                override fun afterTextChanged(s: Editable?) {
                }
            }.also {
                binding.dialogEtTaskFeedback.addTextChangedListener(it)
            }

            // 初始化等级指标
            updateGradeState(item.grade)
            // 初始化图片状态
            if (item.check_file_list != null && item.check_file_list.isNotEmpty()) {
                binding.dialogLlImageCount.visibility = View.VISIBLE
                binding.dialogTvImageCount.text =
                    item.check_file_list.size.toString()
                binding.dialogLlImageSelect.visibility = View.GONE
                val activity = activity  as? TaskOfflineInspectionRefactorActivity
                activity?.let {
                    // A new ArrayList copy goes to both the activity and the adapter, so removals
                    // in the adapter do not shrink check_file_list itself; onDeleteImage copies
                    // the result back. Both updates happen only when the host is
                    // TaskOfflineInspectionRefactorActivity.
                    val imageList = ArrayList<TaskOnlineInspectionTableBean.FileInfo>(item.check_file_list)
                    it.updateImageAndVideoCount(imageList)
                    adapter?.setList(imageList)
                }
            } else {
                binding.dialogLlImageCount.visibility = View.GONE
                binding.dialogLlImageSelect.visibility = View.VISIBLE
                val activity = activity  as? TaskOfflineInspectionRefactorActivity
                activity?.let {
                    // With no files, the activity and adapter get an empty list, which clears what
                    // the previous item showed.
                    val imageAndVideoCount = arrayListOf<TaskOnlineInspectionTableBean.FileInfo>()
                    it.updateImageAndVideoCount(imageAndVideoCount)
                    adapter?.setList(imageAndVideoCount)
                }
            }

            // 上传图片标识
            if (item.isUpload_file) {
                binding.dialogIvUploadImage.visibility = View.VISIBLE
            } else {
                binding.dialogIvUploadImage.visibility = View.GONE
            }
            // 备注标记
            if (item.isUploadRemark) {
                binding.ivRemarkImage.visibility = View.VISIBLE
            } else {
                binding.ivRemarkImage.visibility = View.GONE
            }
            // 豁免、不适用
            if (isShowNotApply) {
                binding.llNotApply.visibility = View.VISIBLE
            } else {
                binding.llNotApply.visibility = View.GONE
            }
            if (isShowRemit) {
                binding.llRemit.visibility = View.VISIBLE
            } else {
                binding.llRemit.visibility = View.GONE
            }

            // Tapping the last-grade row collapses the red and award panels and toggles the
            // last-grade content, so this path leaves at most one of the three panels open.
            binding.clLastGradeFail.setOnClickListener {
                binding.clItemRedInfo.visibility = View.GONE
                binding.ivItemRedTypeImage.setImageResource(R.drawable.task_center_red_item_down_image)

                binding.clItemAwardInfo.visibility = View.GONE
                binding.ivItemAwardTypeImage.setImageResource(R.drawable.task_center_award_down_image)

                if (binding.cvLastGradeContent.visibility == View.GONE) {
                    binding.ivLastGradeImage.setImageResource(R.drawable.task_center_last_un_qualified_up)
                    binding.cvLastGradeContent.visibility = View.VISIBLE
                } else {
                    binding.ivLastGradeImage.setImageResource(R.drawable.task_center_last_un_qualified_down)
                    binding.cvLastGradeContent.visibility = View.GONE
                }
            }

            // The row is clickable and shows its arrow only when there is something to expand,
            // meaning a non-empty last comment or at least one last file; otherwise it shows as a
            // plain row.
            if (item.last_grade_fail) {
                binding.clLastGradeFail.visibility = View.VISIBLE
                if (item.last_fail_comments.isNullOrEmpty()) {
                    if (item.last_fail_check_files != null && item.last_fail_check_files.isNotEmpty()) {
                        binding.clLastGradeFail.isClickable = true
                        binding.ivLastGradeImage.visibility = View.VISIBLE
                    } else {
                        binding.clLastGradeFail.isClickable = false
                        binding.ivLastGradeImage.visibility = View.GONE
                    }
                } else {
                    binding.clLastGradeFail.isClickable = true
                    binding.ivLastGradeImage.visibility = View.VISIBLE
                }
            } else {
                binding.clLastGradeFail.visibility = View.GONE
            }

            // score_type 4 shows the red-item row and 3 shows the award row; any other value hides
            // both.
            if (item.score_type == 4) {
                binding.clItemRedType.visibility = View.VISIBLE
            } else {
                binding.clItemRedType.visibility = View.GONE
            }

            if (item.score_type == 3) {
                binding.clItemAwardType.visibility = View.VISIBLE
            } else {
                binding.clItemAwardType.visibility = View.GONE
            }
        }
    }

    /**
     * 更新评分状态显示
     */
    private fun updateGradeState(grade: Int) {
        // Maps the stored grade to the option row: 0 resets to no selection, 1 to 4 select one
        // option, and any other value leaves the row as it was. Each update function rewrites the
        // score label from itemDetail.score, so the text set just before it is replaced; for grade
        // 3 the label ends up showing the item's score, not the literal 0.
        when (grade) {
            0 -> {
                itemQualifiedGradeDefault()
            }

            1 -> {
                itemDetail?.score?.let {
                    binding.ivItemQualifiedScore.text = it.toString()
                }
                updateItemQualifiedGrade()
            }

            2 -> {
                itemDetail?.score?.let {
                    binding.ivItemUnQualifiedScore.text = it.toString()
                }
                updateItemUnQualifiedGrade()
            }

            3 -> {
                itemDetail?.let {
                    binding.ivItemNotApplyScore.text = "0"
                }
                updateItemNotApplyGrade()
            }

            4 -> {
                itemDetail?.let {
                    binding.ivItemItemRemitScore.text = it.score.toString()
                }
                updateItemRemitGrade()
            }
        }
    }

    /**
     * Collapses all three panels; called before moving to another item so the next one opens with
     * them closed.
     */
    private fun hideItemInfo() {
        binding.clItemRedInfo.visibility = View.GONE
        binding.clItemAwardInfo.visibility = View.GONE
        binding.cvLastGradeContent.visibility = View.GONE
    }
    /**
     * 添加监听器
     */
    private fun addListener() {
        // Every listed view routes to onClick. clItemRedType's listener is replaced further down
        // by its own lambda, since a view holds only one click listener.
        binding.dialogIvImageAdd.setOnClickListener(this)
        binding.dialogTvConfirm.setOnClickListener(this)
        binding.dialogClImageSelect.setOnClickListener(this)
        binding.llQualified.setOnClickListener(this)
        binding.llUnqualified.setOnClickListener(this)
        binding.llNotApply.setOnClickListener(this)
        binding.llRemit.setOnClickListener(this)
        binding.clPrevious.setOnClickListener(this)
        binding.clNext.setOnClickListener(this)
        binding.ivVideoInput.setOnClickListener(this)
        binding.clItemRedType.setOnClickListener(this)
        // 点击退出沉浸式dialog
        binding.immersionDialogQuitCv.setOnClickListener(this)

        // When the comment field can scroll, the parent is told not to intercept, so the drag
        // scrolls the text instead of the enclosing layout; interception is allowed again on
        // ACTION_UP. Returning false lets the field handle the event as usual.
        binding.dialogEtTaskFeedback.setOnTouchListener { v, event ->
            if (binding.dialogEtTaskFeedback.canScrollVertically(1)
                || binding.dialogEtTaskFeedback.canScrollVertically(-1)
            ) {
                // 通知父布局不拦截触摸事件
                v.parent.requestDisallowInterceptTouchEvent(true)
                // 确保ACTION_UP时重新允许拦截
                if (event.action == MotionEvent.ACTION_UP) {
                    v.parent.requestDisallowInterceptTouchEvent(false)
                }
            }
            false
        }

        // 语音输入点击
        binding.ivVideoInput.setOnTouchListener { view, motionEvent ->
            if (!SpeechUtils.getInitState()) {
                // If SpeechUtils is not initialized yet, this touch only starts initialization and
                // consumes the event; dictation begins on a later press.
                activity?.let {
                    SpeechUtils.init(it)
                }
                return@setOnTouchListener true
            }
            // Without RECORD_AUDIO a press never starts recording. If the system asks for a
            // rationale, the user gets a toast and is sent to settings; otherwise the permission
            // is requested with a toast as its callback. The event is returned unconsumed.
            if (!PermissionsUtil.hasPermissions(
                    activity,
                    Manifest.permission.RECORD_AUDIO
                )
            ) {
                if (activity == null) {
                    return@setOnTouchListener true
                }
                activity?.let {
                    if (ActivityCompat.shouldShowRequestPermissionRationale(
                            it,
                            Manifest.permission.RECORD_AUDIO
                        )
                    ) {
                        ToastUtil.toastMsg(it.getString(R.string.p_yuyin))
                        PermissionsUtil.goToSetting(activity)
                    } else {
                        val permissionCallBack = PermissionsUtil.PermissionCallBack {
                            ToastUtil.toastMsg(it.getString(R.string.p_yuyin))
                        }
                        PermissionsUtil.checkAndRequestMutilPermission(
                            permissionCallBack,
                            getString(R.string.p_yuyin),
                            activity,
                            Manifest.permission.RECORD_AUDIO
                        )
                    }
                }
                return@setOnTouchListener false
            }
            // Press and hold: ACTION_DOWN shows the indicator, swaps the mic icon and starts
            // recognition with a listener bound to this dialog. ACTION_UP or ACTION_CANCEL undoes
            // all three, so a cancelled gesture also stops recording. context!! requires the
            // dialog to be attached.
            if (motionEvent != null && motionEvent.action == MotionEvent.ACTION_DOWN) {
                binding.llVideoGif.visibility = View.VISIBLE
                Glide.with(this).load(R.drawable.task_center_item_video_inputing)
                    .into(binding.ivVideoInput)
                SpeechUtils.startSpeech(context!!, TaskOfflineItemEditDialogSpeechListener(this@TaskOfflineItemEditDialog))
            }
            if (motionEvent != null && motionEvent.action == MotionEvent.ACTION_UP ||
                motionEvent != null && motionEvent.action == MotionEvent.ACTION_CANCEL
            ) {
                binding.llVideoGif.visibility = View.GONE
                Glide.with(this).load(R.drawable.task_center_item_video_input_blue)
                    .into(binding.ivVideoInput)
                SpeechUtils.stopSpeech()
            }
            // This return and the one after initialization consume the event, so no click is
            // performed on ivVideoInput for these touches.
            true
        }

        //红项展开合并
        binding.clItemRedType.setOnClickListener {
            // Closes the last-grade and award panels first, so only one panel is open at a time.
            binding.cvLastGradeContent.visibility = View.GONE
            binding.ivLastGradeImage.setImageResource(R.drawable.task_center_last_un_qualified_down)

            binding.clItemAwardInfo.visibility = View.GONE
            binding.ivItemAwardTypeImage.setImageResource(R.drawable.task_center_award_down_image)
            // Toggles clItemTypeInfo. On opening, the label is refilled from getRedItemRuleInfo
            // with all four rule fields, replacing the shorter text from initData; with no
            // red_item_rule, the initData text stays.
            if (binding.clItemTypeInfo.visibility == View.GONE) {
                binding.ivItemRedTypeImage.setImageResource(R.drawable.task_center_red_item_up_image)
                binding.clItemTypeInfo.visibility = View.VISIBLE
                itemDetail?.let {
                    if (it.red_item_rule != null) {
                        binding.clItemRedContent.text = itemDetail?.getRedItemRuleInfo(
                            it.red_item_rule.condition_rule,
                            it.red_item_rule.condition_score_limit,
                            it.red_item_rule.result_effect_category,
                            it.red_item_rule.result_score_category
                        )
                    }
                }
            } else {
                binding.ivItemRedTypeImage.setImageResource(R.drawable.task_center_red_item_down_image)
                binding.clItemTypeInfo.visibility = View.GONE
            }
        }

        //加减分展开合并
        binding.clItemAwardType.setOnClickListener {
            // Same pattern as the red row: the other two panels close, then clItemAwardInfo
            // toggles together with its arrow.
            binding.cvLastGradeContent.visibility = View.GONE
            binding.ivLastGradeImage.setImageResource(R.drawable.task_center_last_un_qualified_down)

            binding.clItemRedInfo.visibility = View.GONE
            binding.ivItemRedTypeImage.setImageResource(R.drawable.task_center_red_item_down_image)
            if (binding.clItemAwardInfo.visibility == View.VISIBLE) {
                binding.clItemAwardInfo.visibility = View.GONE
                binding.ivItemAwardTypeImage.setImageResource(R.drawable.task_center_award_down_image)
            } else {
                binding.clItemAwardInfo.visibility = View.VISIBLE
                binding.ivItemAwardTypeImage.setImageResource(R.drawable.task_center_award_up_image)
            }
        }
    }

    /**
     * 刷新数据
     */
    fun refreshData() {
        // Repaints for whatever setData last stored. The adapters made in init are kept, and only
        // the editable list is reloaded here.
        initData()
    }

    /**
     * 设置下一个按钮状态
     */
    fun setNextImage(haveNext: Boolean) {
        // Called by the host, since the dialog does not know whether more items follow.
        if (haveNext) {
            binding.ivNextImage.setImageResource(R.drawable.task_center_item_dialog_next_select)
        } else {
            binding.ivNextImage.setImageResource(R.drawable.task_center_item_dialog_new_un_select)
        }
    }

    /**
     * 设置上一个按钮状态
     */
    fun setPreviousImage(havePrevious: Boolean) {
        // Also called from initData, which compares the item's id with the one from
        // setFirstItemDetail.
        if (havePrevious) {
            binding.ivPreviousImage.setImageResource(R.drawable.task_center_item_dialog_pre_select)
        } else {
            binding.ivPreviousImage.setImageResource(R.drawable.task_center_item_dialog_pre_un_select)
        }
    }

    /**
     * 添加适配器
     */
    private fun addAdapter() {
        // Both adapters are built once per view creation, from the item present at init.
        addOfflineTableItemImageAdapter()
        addLastImageAdapter()
    }

    private fun addOfflineTableItemImageAdapter() {
        adapter = TaskOfflineTableItemImageAdapter()
        adapter?.setEventType(1)
        val layoutManager = TaskOfflineItemEditDialogImageLayoutManager(
            context
        )
        binding.dialogRecyclerImage.layoutManager = layoutManager
        // A missing or empty check_file_list is replaced with a new ArrayList, so later add and
        // addAll calls have a list to write into; the adapter then starts empty.
        itemDetail?.let { detail ->
            if (detail.check_file_list != null && detail.check_file_list.size > 0) {
                adapter?.setList(detail.check_file_list)
            } else {
                // 如果没有数据，确保是一个空的可变列表
                detail.check_file_list = ArrayList()
            }
        }
        binding.dialogRecyclerImage.adapter = adapter
        adapter?.setCallback(object : TaskOfflineTableItemImageAdapter.Callback {
            // Every file in the item is converted and handed to ImgBrowserActivity with the tapped
            // position, so the browser can page through the full list.
            override fun onPreviewImage(position: Int, item: TaskOnlineInspectionTableBean.FileInfo) {
                itemDetail?.let { detail ->
                    detail.check_file_list?.let { list ->
                        getActivity()?.let { activity ->
                            val captureBeans: MutableList<CaptureBean> = mutableListOf()
                            for (fileInfo in list) {
                                captureBeans.add(fileInfo.transformToCaptureBean())
                            }
                            ImgBrowserActivity.startActivity(
                                activity,
                                captureBeans as ArrayList<CaptureBean>,
                                position,
                                true
                            )
                        }
                    }
                }
            }
            // Here the adapter is the source: after removeAt, check_file_list is cleared and
            // refilled from adapter.dataList, then the count and the host activity are updated.
            // The delete event in handleUIEvent runs the same steps.
            override fun onDeleteImage(position: Int) {
                adapter?.let { adapter ->
                    adapter.removeAt(position)
                    itemDetail?.check_file_list?.clear()
                    itemDetail?.check_file_list?.addAll(adapter.dataList)
                    adapter.notifyDataSetChanged()
                    updateImageCount(adapter.dataList.size)
                    val activity = activity as? TaskOfflineInspectionRefactorActivity
                    activity?.updateImageAndVideoCount(itemDetail?.check_file_list!! as ArrayList<TaskOnlineInspectionTableBean.FileInfo>)
                }
            }
        })
    }

    /**
     * Builds a read-only strip of the previous failed check's files: each becomes a new FileInfo
     * carrying only file and file_type, and editing and deleting are turned off. Nothing is loaded
     * when itemDetail is null at init.
     */
    private fun addLastImageAdapter() {
        val linearLayoutManager = LinearLayoutManager(
            context
        )
        linearLayoutManager.orientation = LinearLayoutManager.HORIZONTAL
        val adapter = TaskOfflineTableItemImageAdapter()
        binding.rvLastGradeImage.layoutManager = linearLayoutManager
        binding.rvLastGradeImage.adapter = adapter
        itemDetail?.let {
            val fileInfoList: MutableList<TaskOnlineInspectionTableBean.FileInfo> = mutableListOf()
            if (it.last_fail_check_files != null && it.last_fail_check_files.size > 0) {
                for (fileInfo in it.last_fail_check_files) {
                    val fileInfo1 = TaskOnlineInspectionTableBean.FileInfo()
                    fileInfo1.file = fileInfo.file
                    fileInfo1.file_type = fileInfo.file_type
                    fileInfoList.add(fileInfo1)
                }
            }
            adapter.setEditable(false)
            adapter.setDelete(false)
            adapter.setList(fileInfoList as ArrayList<TaskOnlineInspectionTableBean.FileInfo>)
            adapter.setTableItem(itemDetail!!, groupPosition, itemPosition, 0)
        }
    }

    override fun onClick(view: View) {
        when (view.id) {
            // Previous and next store the trimmed comment in the item before the callback, so the
            // host keeps what was typed when it moves to another item.
            binding.clPrevious.id -> {
                hideKeyboard()
                hideItemInfo()
                val comments = binding.dialogEtTaskFeedback.text.toString().trim()
                itemDetail?.comments = comments

                itemDetail?.let {
                    callback?.onPreviousClick(it)
                }
            }

            binding.clNext.id -> {
                hideKeyboard()
                hideItemInfo()
                val comments = binding.dialogEtTaskFeedback.text.toString().trim()
                itemDetail?.comments = comments

                itemDetail?.let {
                    callback?.onNextClick(it)
                }
            }

            // Qualified writes grade 1 into both currentGrade and the item, then either applies
            // the fixed maximum or opens the score popup.
            binding.llQualified.id -> {
                currentGrade = 1
                itemDetail?.let {
                    it.grade = 1
                }
                showInputNumberDialog(binding.clLine)
            }

            binding.llUnqualified.id -> {
                currentGrade = 2
                itemDetail?.let {
                    it.grade = 2
                }
                showInputUnqualifiedDialog(binding.clLine)
            }

            // Not-apply sets score 0 and grade 3 directly and never opens the popup.
            binding.llNotApply.id -> {
                setInputScoreShow(false, binding.clLine)
                binding.ivItemNotApplyScore.text = "0"
                itemDetail?.let {
                    it.score = 0
                    it.grade = 3
                }
                requestFeedbackFocus()
                updateItemNotApplyGrade()
            }

            // Remit uses getMaxItemScore for the score. The label is first set from count, and
            // updateItemRemitGrade then rewrites it with that score.
            binding.llRemit.id -> {
                setInputScoreShow(false, binding.clLine)
                currentGrade = 4
                itemDetail?.let {
                    it.grade = 4
                    it.score = it.getMaxItemScore()
                    binding.ivItemItemRemitScore.text = it.count.toString()
                }
                updateItemRemitGrade()
            }

            // Both add controls hand the item and its three positions to the host, which later
            // returns files through updateData or the file events.
            binding.dialogIvImageAdd.id -> {
                itemDetail?.let {
                    callback?.onAddImage(it, groupPosition, itemPosition, itemDetailPosition)
                }
            }

            binding.dialogClImageSelect.id -> {
                itemDetail?.let {
                    callback?.onAddImage(it, groupPosition, itemPosition, itemDetailPosition)
                }
            }

            binding.dialogCvTable.id -> {
                requestFeedbackFocus()
            }

            // Both the confirm and the immersion quit controls go through the overridden dismiss,
            // which saves the comment and sends onDismiss.
            binding.dialogTvConfirm.id, binding.immersionDialogQuitCv.id -> {
                dismiss()
            }
        }
    }

    @SuppressLint("SetTextI18n")
    private fun showInputNumberDialog(clItemLayout: ConstraintLayout) {
        // With edit_score 2 or 4, the score is fixed at maxItemScore and no popup opens. Other
        // values open the popup and prime the inline score field with a hint: the custom label and
        // a range from 1 to count, so count 10 gives 1 to 10, with the connecting word taken from
        // resources.
        itemDetail?.let { itemDetail ->
            if (itemDetail.edit_score == 2 ||
                itemDetail.edit_score == 4
            ) {
                itemDetail.score = maxItemScore
                itemDetail.grade = 1
                binding.ivItemQualifiedScore.text = maxItemScore.toString()
                updateItemQualifiedGrade()
                setInputScoreShow(false, binding.clLine)
            } else {
                setInputScoreShow(true, binding.clLine)
                // dialogInputBg is hidden for score_type 1 and shown for any other value.
                if (itemDetail.score_type == 1) {
                    binding.dialogInputBg.visibility = View.GONE
                } else {
                    binding.dialogInputBg.visibility = View.VISIBLE
                }
                val gradeValue: String =
                    getString(R.string.task_offline_item_custom) + "(" + 1 + getString(
                        R.string.task_offline_item_to
                    ) + itemDetail.count + ")"
                showInputScoreView(gradeValue)
            }
        }
    }

    private fun showInputUnqualifiedDialog(clItemLayout: ConstraintLayout) {
        // Mirror of the qualified path: edit_score 2 or 3 fixes the score at minItemScore.
        // Otherwise the hint range runs from 0 to count minus 1, so count 10 gives 0 to 9.
        itemDetail?.let { itemDetail ->
            if (itemDetail.edit_score == 2 || itemDetail.edit_score == 3) {
                itemDetail.score = minItemScore
                itemDetail.grade = 2
                binding.ivItemUnQualifiedScore.text = minItemScore.toString()
                updateItemUnQualifiedGrade()
                setInputScoreShow(false, binding.clLine)
            } else {
                setInputScoreShow(true, binding.clLine)
                if (itemDetail.score_type == 1) {
                    binding.dialogInputBg.visibility = View.GONE
                } else {
                    binding.dialogInputBg.visibility = View.VISIBLE
                }
                val gradeValue: String = getString(R.string.task_offline_item_custom) + "(" + 0 +
                        getString(R.string.task_offline_item_to) + (itemDetail.count - 1) + ")"
                showInputScoreView(gradeValue)
            }
        }
    }

    /**
     * Handles events from the app's event controller: three add files and one deletes. Each add
     * path converts the entries to FileInfo with only file and file_type and appends them to the
     * existing list rather than replacing it. It then reloads the adapter and updates the count
     * and the host activity.
     */
    override fun handleUIEvent(msg: Message) {
        when (msg.what) {
            EventConst.EVENT_TASK_IMG_BROWSER_SAVE_LIST -> {
                // Expects an ArrayList of CaptureBean; an empty list changes nothing.
                val captureBeans = msg.obj as ArrayList<CaptureBean>
                val fileInfos: MutableList<TaskOnlineInspectionTableBean.FileInfo> =
                    mutableListOf()
                if (captureBeans.isNotEmpty() && captureBeans.size > 0) {
                    for (captureBean in captureBeans) {
                        val file = TaskOnlineInspectionTableBean.FileInfo()
                        file.file = captureBean.url
                        file.file_type = captureBean.type
                        fileInfos.add(file)
                    }
                    itemDetail?.let {
                        // Relies on check_file_list existing, which
                        // addOfflineTableItemImageAdapter ensures for the item present at init.
                        it.check_file_list.addAll(fileInfos)
                        // 更新适配器显示
                        adapter?.setList(it.check_file_list)
                        adapter?.notifyDataSetChanged()
                        updateImageCount(it.check_file_list.size)
                        (activity as? TaskOfflineInspectionRefactorActivity)?.let { activity ->
                            if (it.check_file_list != null) {
                                activity.updateImageAndVideoCount(it.check_file_list!! as ArrayList<TaskOnlineInspectionTableBean.FileInfo>)
                            }
                        }
                    }
                }
            }

            EventConst.EVENT_TASK_INSPECTION_CHECK_ITEM_DELETE_DETAIL_DIALOG_IMG -> {
                // A non-Int obj falls back to position 0.
                val position = msg.obj as? Int ?: 0
                adapter?.let { adapter ->
                    adapter.removeAt(position)
                    itemDetail?.check_file_list?.clear()
                    itemDetail?.check_file_list?.addAll(adapter.dataList)
                    adapter.notifyDataSetChanged()
                    updateImageCount(adapter.dataList.size)
                    val activity = activity as? TaskOfflineInspectionRefactorActivity
                    activity?.updateImageAndVideoCount(itemDetail?.check_file_list!! as ArrayList<TaskOnlineInspectionTableBean.FileInfo>)
                }
            }

            // Same conversion and append as the image-browser save event, applied to this event's
            // list.
            EventConst.EVENT_TASK_OFFLINE_MOBILE_PHONE_PHOTO_ALBUMS_IMAGE -> {
                val captureBeans = msg.obj as ArrayList<CaptureBean>
                val fileInfos: MutableList<TaskOnlineInspectionTableBean.FileInfo> =
                    mutableListOf()
                if (captureBeans.isNotEmpty() && captureBeans.size > 0) {
                    for (captureBean in captureBeans) {
                        val file = TaskOnlineInspectionTableBean.FileInfo()
                        file.file = captureBean.url
                        file.file_type = captureBean.type
                        fileInfos.add(file)
                    }
                    itemDetail?.let {
                        it.check_file_list.addAll(fileInfos)
                        adapter?.setList(it.check_file_list)
                        adapter?.notifyDataSetChanged()
                        updateImageCount(it.check_file_list.size)
                        (activity as? TaskOfflineInspectionRefactorActivity)?.let { activity ->
                            if (it.check_file_list != null) {
                                activity.updateImageAndVideoCount(it.check_file_list!! as ArrayList<TaskOnlineInspectionTableBean.FileInfo>)
                            }
                        }
                    }
                }
            }

            EventConst.EVENT_TASK_OFFLINE_INSPECTION_REFACTOR_TAKE_PICTURE -> {
                // Uses a safe cast, so an obj of another type is treated like an empty list and
                // ignored.
                @Suppress("UNCHECKED_CAST")
                val imageList =
                    msg.obj as? ArrayList<TaskDetailResponse.FileImg>
                val fileInfoList: MutableList<TaskOnlineInspectionTableBean.FileInfo> =
                    mutableListOf()
                if (!imageList.isNullOrEmpty() && imageList.size > 0) {
                    for (fileImg in imageList) {
                        val file = TaskOnlineInspectionTableBean.FileInfo()
                        file.file = fileImg.url
                        file.file_type = fileImg.file_type
                        fileInfoList.add(file)
                    }
                    itemDetail?.let {
                        it.check_file_list.addAll(fileInfoList)
                        adapter?.setList(it.check_file_list)
                        adapter?.notifyDataSetChanged()
                        updateImageCount(it.check_file_list.size)
                        (activity as? TaskOfflineInspectionRefactorActivity)?.let { activity ->
                            if (it.check_file_list != null) {
                                activity.updateImageAndVideoCount(it.check_file_list!! as ArrayList<TaskOnlineInspectionTableBean.FileInfo>)
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Neutral state for grade 0: all four icons are shown, all score labels hidden, and every
     * option is drawn unselected.
     */
    private fun itemQualifiedGradeDefault() {
        binding.ivItemQualified.visibility = View.VISIBLE
        binding.ivItemUnqualified.visibility = View.VISIBLE
        binding.ivItemNotApply.visibility = View.VISIBLE
        binding.ivItemRemit.visibility = View.VISIBLE
        binding.ivItemQualifiedScore.visibility = View.GONE
        binding.ivItemUnQualifiedScore.visibility = View.GONE
        binding.ivItemNotApplyScore.visibility = View.GONE
        binding.ivItemItemRemitScore.visibility = View.GONE
        binding.ivItemQualifiedType.setTextColor(Color.parseColor("#D9000022"))
        binding.ivItemUnQualifiedType.setTextColor(Color.parseColor("#D9000022"))
        binding.ivItemNotApplyType.setTextColor(Color.parseColor("#D9000022"))
        binding.ivItemRemitType.setTextColor(Color.parseColor("#D9000022"))
        binding.llQualified.setBackgroundResource(R.drawable.task_center_item_un_selected_bg)
        binding.llUnqualified.setBackgroundResource(R.drawable.task_center_item_un_selected_bg)
        binding.llNotApply.setBackgroundResource(R.drawable.task_center_item_un_selected_bg)
        binding.llRemit.setBackgroundResource(R.drawable.task_center_item_un_selected_bg)
        binding.ivItemQualified.setImageResource(R.drawable.task_center_item_new_qualified)
        binding.ivItemUnqualified.setImageResource(R.drawable.task_center_item_new_un_qualified)
        binding.ivItemNotApply.setImageResource(R.drawable.task_center_item_new_not_apply)
        binding.ivItemRemit.setImageResource(R.drawable.task_center_item_new_remit)
    }

    /**
     * The four update functions share one pattern. The chosen option shows its score in place of
     * its icon, in its own colour on the selected background, while the other three are reset to
     * icon, neutral colour and unselected background. Rewriting all four options each time keeps a
     * previous choice from lingering.
     */
    private fun updateItemQualifiedGrade() {
        binding.ivItemQualifiedScore.text = itemDetail?.score.toString()
        binding.ivItemQualifiedScore.setTextColor(Color.parseColor("#FF2DC369"))
        binding.ivItemQualifiedType.setTextColor(Color.parseColor("#FF2DC369"))
        binding.ivItemUnQualifiedType.setTextColor(Color.parseColor("#D9000022"))
        binding.ivItemNotApplyType.setTextColor(Color.parseColor("#D9000022"))
        binding.ivItemRemitType.setTextColor(Color.parseColor("#D9000022"))
        binding.ivItemQualifiedScore.visibility = View.VISIBLE
        binding.ivItemUnQualifiedScore.visibility = View.GONE
        binding.ivItemNotApplyScore.visibility = View.GONE
        binding.ivItemItemRemitScore.visibility = View.GONE
        binding.llQualified.setBackgroundResource(R.drawable.task_center_item_selected_bg)
        binding.llUnqualified.setBackgroundResource(R.drawable.task_center_item_un_selected_bg)
        binding.llNotApply.setBackgroundResource(R.drawable.task_center_item_un_selected_bg)
        binding.llRemit.setBackgroundResource(R.drawable.task_center_item_un_selected_bg)
        binding.ivItemQualified.visibility = View.GONE
        binding.ivItemUnqualified.visibility = View.VISIBLE
        binding.ivItemNotApply.visibility = View.VISIBLE
        binding.ivItemRemit.visibility = View.VISIBLE
        binding.ivItemUnqualified.setImageResource(R.drawable.task_center_item_new_un_qualified)
        binding.ivItemNotApply.setImageResource(R.drawable.task_center_item_new_not_apply)
        binding.ivItemRemit.setImageResource(R.drawable.task_center_item_new_remit)
    }

    /**
     * Unqualified variant of the pattern above, with its own score colour.
     */
    private fun updateItemUnQualifiedGrade() {
        binding.ivItemUnQualifiedScore.text = itemDetail?.score.toString()
        binding.ivItemUnQualifiedScore.setTextColor(Color.parseColor("#FFFF4A19"))
        binding.ivItemUnQualifiedType.setTextColor(Color.parseColor("#FFFF4A19"))
        binding.ivItemQualifiedType.setTextColor(Color.parseColor("#D9000022"))
        binding.ivItemNotApplyType.setTextColor(Color.parseColor("#D9000022"))
        binding.ivItemRemitType.setTextColor(Color.parseColor("#D9000022"))
        binding.ivItemUnQualifiedScore.visibility = View.VISIBLE
        binding.ivItemQualifiedScore.visibility = View.GONE
        binding.ivItemNotApplyScore.visibility = View.GONE
        binding.ivItemItemRemitScore.visibility = View.GONE
        binding.llQualified.setBackgroundResource(R.drawable.task_center_item_un_selected_bg)
        binding.llUnqualified.setBackgroundResource(R.drawable.task_center_item_selected_bg)
        binding.llNotApply.setBackgroundResource(R.drawable.task_center_item_un_selected_bg)
        binding.llRemit.setBackgroundResource(R.drawable.task_center_item_un_selected_bg)
        binding.ivItemUnqualified.visibility = View.GONE
        binding.ivItemQualified.visibility = View.VISIBLE
        binding.ivItemNotApply.visibility = View.VISIBLE
        binding.ivItemRemit.visibility = View.VISIBLE
        binding.ivItemQualified.setImageResource(R.drawable.task_center_item_new_qualified)
        binding.ivItemNotApply.setImageResource(R.drawable.task_center_item_new_not_apply)
        binding.ivItemRemit.setImageResource(R.drawable.task_center_item_new_remit)
    }

    /**
     * Not-apply variant of the same pattern; the label shows the item's score, which onClick sets
     * to 0 beforehand.
     */
    private fun updateItemNotApplyGrade() {
        binding.ivItemNotApplyScore.text = itemDetail?.score.toString()
        binding.ivItemNotApplyScore.setTextColor(Color.parseColor("#FF7F8798"))
        binding.ivItemNotApplyType.setTextColor(Color.parseColor("#FF7F8798"))
        binding.ivItemQualifiedType.setTextColor(Color.parseColor("#D9000022"))
        binding.ivItemUnQualifiedType.setTextColor(Color.parseColor("#D9000022"))
        binding.ivItemRemitType.setTextColor(Color.parseColor("#D9000022"))
        binding.ivItemNotApplyScore.visibility = View.VISIBLE
        binding.ivItemQualifiedScore.visibility = View.GONE
        binding.ivItemUnQualifiedScore.visibility = View.GONE
        binding.ivItemItemRemitScore.visibility = View.GONE
        binding.llQualified.setBackgroundResource(R.drawable.task_center_item_un_selected_bg)
        binding.llUnqualified.setBackgroundResource(R.drawable.task_center_item_un_selected_bg)
        binding.llNotApply.setBackgroundResource(R.drawable.task_center_item_selected_bg)
        binding.llRemit.setBackgroundResource(R.drawable.task_center_item_un_selected_bg)
        binding.ivItemNotApply.visibility = View.GONE
        binding.ivItemQualified.visibility = View.VISIBLE
        binding.ivItemUnqualified.visibility = View.VISIBLE
        binding.ivItemRemit.visibility = View.VISIBLE
        binding.ivItemQualified.setImageResource(R.drawable.task_center_item_new_qualified)
        binding.ivItemUnqualified.setImageResource(R.drawable.task_center_item_new_un_qualified)
        binding.ivItemRemit.setImageResource(R.drawable.task_center_item_new_remit)
    }

    /**
     * Remit variant of the same pattern.
     */
    private fun updateItemRemitGrade() {
        binding.ivItemItemRemitScore.text = itemDetail?.score.toString()
        binding.ivItemItemRemitScore.setTextColor(Color.parseColor("#FF63B4FE"))
        binding.ivItemRemitType.setTextColor(Color.parseColor("#FF63B4FE"))
        binding.ivItemQualifiedType.setTextColor(Color.parseColor("#D9000022"))
        binding.ivItemUnQualifiedType.setTextColor(Color.parseColor("#D9000022"))
        binding.ivItemNotApplyType.setTextColor(Color.parseColor("#D9000022"))
        binding.ivItemItemRemitScore.visibility = View.VISIBLE
        binding.ivItemQualifiedScore.visibility = View.GONE
        binding.ivItemUnQualifiedScore.visibility = View.GONE
        binding.ivItemNotApplyScore.visibility = View.GONE
        binding.llQualified.setBackgroundResource(R.drawable.task_center_item_un_selected_bg)
        binding.llUnqualified.setBackgroundResource(R.drawable.task_center_item_un_selected_bg)
        binding.llNotApply.setBackgroundResource(R.drawable.task_center_item_un_selected_bg)
        binding.llRemit.setBackgroundResource(R.drawable.task_center_item_selected_bg)
        binding.ivItemRemit.visibility = View.GONE
        binding.ivItemQualified.visibility = View.VISIBLE
        binding.ivItemUnqualified.visibility = View.VISIBLE
        binding.ivItemNotApply.visibility = View.VISIBLE
        binding.ivItemQualified.setImageResource(R.drawable.task_center_item_new_qualified)
        binding.ivItemUnqualified.setImageResource(R.drawable.task_center_item_new_un_qualified)
        binding.ivItemNotApply.setImageResource(R.drawable.task_center_item_new_not_apply)
    }

    /**
     * With zero files, the select prompt replaces the count.
     */
    private fun updateImageCount(size: Int) {
        if (size > 0) {
            binding.dialogLlImageCount.visibility = View.VISIBLE
            binding.dialogTvImageCount.text = size.toString()
            binding.dialogLlImageSelect.visibility = View.GONE
        } else {
            binding.dialogLlImageCount.visibility = View.GONE
            binding.dialogLlImageSelect.visibility = View.VISIBLE
        }
    }

    /**
     * Reapplies the focus flags each time the dialog resumes.
     */
    override fun onResume() {
        super.onResume()
        requestFeedbackFocus()
    }

    /**
     * Focus is not requested here; the pair leaves the field focusable on touch, the same as in
     * init.
     */
    private fun requestFeedbackFocus() {
        binding.dialogEtTaskFeedback.isFocusable = false
        binding.dialogEtTaskFeedback.isFocusableInTouchMode = true
    }

    /**
     * true opens the score popup for currentGrade, anchored to clItemLayout; false only reapplies
     * the feedback field's focus flags.
     */
    private fun setInputScoreShow(isShow: Boolean, clItemLayout: ConstraintLayout) {
        if (isShow) {
            // 打开评分对话框
            itemDetail?.let {
                showUnQualifiedItemScorePopWindow(clItemLayout, it, currentGrade)
            }
        } else {
            // 请求焦点
            requestFeedbackFocus()
        }
    }

    /**
     * One popup serves both grades: gradeType picks which, and the popup callback gets the item,
     * this dialog and that type. The limits come from the item's getMaxItemScore and
     * getMinItemScore, and the third argument passed is null.
     */
    private fun showUnQualifiedItemScorePopWindow(
        view: ConstraintLayout,
        detail: TaskOnlineInspectionTableBean.ItemDetail,
        gradeType: Int,
    ) {
        activity?.let {
            val pop = TaskItemScorePopWindow(it)
            pop.setCallback(TaskOfflineItemEditDialogScorePopWindowCallback(detail, this, gradeType))
            val score =
                if (detail.grade == gradeType) detail.score else null
            pop.setItemDetailScore(
                detail.getMaxItemScore(),
                detail.getMinItemScore(),
                null,
                gradeType
            )
            // Opens below the anchor, shifted by fixed x and y offsets in pixels.
            pop.showAsDropDown(view, 100, -150)
        }
    }

    /**
     * Read only by initData, so set this before showing or call refreshData afterwards.
     */
    fun setShowNotApply(isShowNotApply: Boolean) {
        this.isShowNotApply = isShowNotApply
    }

    fun setShowRemit(isShowRemit: Boolean) {
        this.isShowRemit = isShowRemit
    }

    /**
     * 更新分数
     */
    fun updateItemScore() {
        // Redraws the option row for currentGrade from the item's current score; any value outside
        // 1 to 4, including the initial 0, does nothing.
        when (currentGrade) {
            1 -> {
                updateItemQualifiedGrade()
            }

            2 -> {
                updateItemUnQualifiedGrade()
            }

            3 -> {
                updateItemNotApplyGrade()
            }

            4 -> {
                updateItemRemitGrade()
            }
        }
    }

    private fun showInputScoreView(hint: String) {
        // Makes the inline score field editable, clears it and focuses it, with the range hint
        // built by the caller.
        binding.atInputItemScore.isFocusable = true
        binding.atInputItemScore.isFocusableInTouchMode = true
        binding.atInputItemScore.hint = hint
        binding.atInputItemScore.setText("")
        binding.atInputItemScore.requestFocus()
    }

    /**
     * The positions identify the item for updateData and onAddImage. Call this before the dialog
     * view is created, since init reads itemDetail.
     */
    fun setData(
        detail: TaskOnlineInspectionTableBean.ItemDetail,
        position: Int,
        itemPosition: Int,
        groupPosition: Int
    ) {
        this.itemDetail = detail
        this.itemDetailPosition = position
        this.itemPosition = itemPosition
        this.groupPosition = groupPosition
    }

    /**
     * Swaps only the item; the three positions keep their old values, so updateData still matches
     * against them.
     */
    fun setData(detail: TaskOnlineInspectionTableBean.ItemDetail) {
        this.itemDetail = detail
    }

    fun setFirstItemDetail(firstItemDetailId: Long) {
        this.itemDetailId = firstItemDetailId
    }

    fun setMaxItemScore(maxScore: Int) {
        this.maxItemScore = maxScore
    }

    fun setMinItemScore(minScore: Int) {
        this.minItemScore = minScore
    }

    /**
     * Accepts a file only while the dialog is attached and only for the item at the same three
     * positions; otherwise the file is dropped without notice.
     */
    fun updateData(
        file: TaskOnlineInspectionTableBean.FileInfo,
        position: Int,
        itemPosition: Int,
        groupPosition: Int
    ) {
        if (context == null) {
            return
        }
        if (position != itemDetailPosition || itemPosition != this.itemPosition || groupPosition != this.groupPosition) {
            return
        }
        // Per-type caps are counted over the current list, so a sixth video or a twenty-first
        // image is dropped. Other file types have no cap here.
        if (file.file_type == "video") {
            val videoCount = itemDetail?.check_file_list?.count { it.file_type == "video" } ?: 0
            if (videoCount >= 5) {
                return
            }
        } else if (file.file_type == "image") {
            val imageCount = itemDetail?.check_file_list?.count { it.file_type == "image" } ?: 0
            if (imageCount >= 20) {
                return
            }
        }
        // The count shown comes from the adapter's list after setList.
        itemDetail?.check_file_list?.add(file)
        adapter?.setList(itemDetail?.check_file_list)
        adapter?.dataList?.let {
            updateImageCount(it.size)
        }
        (activity as? TaskOfflineInspectionRefactorActivity)?.let { activity ->
            activity.updateImageAndVideoCount(itemDetail?.check_file_list!! as ArrayList<TaskOnlineInspectionTableBean.FileInfo>)
        }
    }

    override fun getWindowBackground(): Drawable {
        return ResourceUtil.getDrawable(R.drawable.bg_fff_top_8)
    }

    /**
     * Full real screen width and a fixed height taken from dp_700.
     */
    override fun getSize(): IntArray {
        return intArrayOf(
            ScreenUtils.getRealScreenWidth(
                context
            ),
            ResourceUtil.getDimen(R.dimen.dp_700)
        )
    }

    override fun getPosition(): IntArray {
        return intArrayOf(Gravity.TOP, 0, 340)
    }

    fun setCallback(callback: CallBack) {
        this.callback = callback
    }

    override fun canCancelable(): Boolean {
        return true
    }

    override fun getStyle(): Int {
        return R.style.AppTheme_Dialog_EditDialog
    }

    fun setIsImmersionDialog(isImmersion: Boolean) {
        this.isImmersion = isImmersion
    }

    /**
     * Runs on every teardown, including a swipe dismiss. It saves the comment, sends
     * onDialogDestroy when an item is set, and removes the four events added in onStart. After a
     * normal dismiss, the host gets onDismiss first and onDialogDestroy later.
     */
    override fun onDestroy() {
        super.onDestroy()
        hideKeyboard()
        saveItemDetail()
        itemDetail?.let {
            callback?.onDialogDestroy(it)
            XLog.d("saveItemDetail==========saveItemDetail")
        }
        removeUIEvent()
    }

    private fun hideKeyboard() {
        ViewUtils.hide_keyboard_from(context, binding.dialogEtTaskFeedback)
    }

    /**
     * Trimmed, so leading and trailing whitespace never reaches the stored comment.
     */
    private fun saveItemDetail() {
        // 确保保存最新的评论内容
        val comments = binding.dialogEtTaskFeedback.text.toString().trim()
        itemDetail?.comments = comments
    }

    private fun removeUIEvent() {
        XApp.self().eventController.removeUIEvent(this, EventConst.EVENT_TASK_OFFLINE_MOBILE_PHONE_PHOTO_ALBUMS_IMAGE)
        XApp.self().eventController.removeUIEvent(this, EventConst.EVENT_TASK_OFFLINE_INSPECTION_REFACTOR_TAKE_PICTURE)
        XApp.self().eventController.removeUIEvent(this, EventConst.EVENT_TASK_IMG_BROWSER_SAVE_LIST)
        XApp.self().eventController.removeUIEvent(this, EventConst.EVENT_TASK_INSPECTION_CHECK_ITEM_DELETE_DETAIL_DIALOG_IMG)
    }

    /**
     * super.dismiss runs before saveItemDetail, and the host then gets the item, or null if none
     * was set.
     */
    override fun dismiss() {
        XLog.d("TaskTableItemDialog===dismiss")
        KeyboardUtils.hideSoftInput(binding.dialogEtTaskFeedback)
        super.dismiss()
        saveItemDetail()
        callback?.onDismiss(itemDetail)
    }

    /**
     * Dragging down on the root closes the dialog. ACTION_DOWN records the start, ACTION_MOVE
     * keeps the offset, and ACTION_UP closes when the drag reaches a third of the root height,
     * such as 500 px on a 1500 px view. Shorter or upward drags leave it open.
     */
    private fun enableSwipeDismiss() {
        binding.root.setOnTouchListener { view, motionEvent ->
            val rawY = motionEvent.rawY.toInt()
            when (motionEvent.action) {
                MotionEvent.ACTION_DOWN -> {
                    lastY = motionEvent.rawY.toInt()
                }

                MotionEvent.ACTION_UP -> {
                    if (offsetY > 0) {
                        if (offsetY >= view.height / 3) {
                            // dismissAllowingStateLoss does not go through the overridden dismiss,
                            // so onDismiss is not sent on this path; onDestroy still saves the
                            // comment.
                            dismissAllowingStateLoss()
                        }
                    }
                }

                MotionEvent.ACTION_MOVE -> {
                    offsetY = rawY - lastY
                }
            }
            // Returning true keeps the root receiving the MOVE and UP events of the gesture.
            true
        }
    }

    /**
     * Implemented by the host that opens the dialog.
     */
    interface CallBack {
        /**
         * The item passed here already holds the latest trimmed comment.
         */
        fun onPreviousClick(itemDetail: TaskOnlineInspectionTableBean.ItemDetail)
        fun onNextClick(itemDetail: TaskOnlineInspectionTableBean.ItemDetail)
        /**
         * The positions are those given to setData, and stay -1 if the four-argument form never
         * ran.
         */
        fun onAddImage(
            itemDetail: TaskOnlineInspectionTableBean.ItemDetail,
            groupPosition: Int,
            itemPosition: Int,
            detailPosition: Int
        )
        /**
         * Nullable because dismiss can run with no item set.
         */
        fun onDismiss(itemDetail: TaskOnlineInspectionTableBean.ItemDetail?)
        fun onDialogDestroy(itemDetail: TaskOnlineInspectionTableBean.ItemDetail)
    }
}
