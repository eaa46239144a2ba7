/*
 * Shows an editing dialog for one inspection checklist item. The dialog fills its views from the
 * item passed to setData. The user then picks one of four grades, writes a remark by typing or by
 * holding the voice button, and attaches photos or videos. Every edit is written straight into
 * that shared item object. The host learns of changes through CallBack and through
 * TaskOnlineInspectionRefactorActivity.updateImageAndVideoCount. Image additions and deletions
 * that happen elsewhere arrive as app-wide UI events, which are registered in onStart and removed
 * in onDestroy. The setters must run before init: initData skips the item entirely while item is
 * null, and refreshData repeats the fill after the host swaps in another item.
 */
package im.whale.isd.task.widget

import android.Manifest
import android.graphics.Color
import android.graphics.drawable.Drawable
import android.os.Message
import android.text.Editable
import android.text.TextPaint
import android.text.TextWatcher
import android.view.Gravity
import android.view.MotionEvent
import android.view.View
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.app.ActivityCompat
import androidx.core.view.isVisible
import androidx.recyclerview.widget.LinearLayoutManager

import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.tencent.event.UIEventListener
import com.tellalor.XApp
import com.tellalor.base.utils.ScreenUtils
import com.tellalor.base.utils.ToastUtil
import com.tellalor.base.utils.ViewUtils

import im.whale.isd.R
import im.whale.isd.common.EventConst
import im.whale.isd.common.base.BaseDialogFragment
import im.whale.isd.common.bean.CaptureBean
import im.whale.isd.common.ui.activity.ImgBrowserActivity
import im.whale.isd.common.utils.KeyboardUtils
import im.whale.isd.common.utils.PermissionsUtil
import im.whale.isd.common.utils.ResourceUtil
import im.whale.isd.common.utils.XLog
import im.whale.isd.common.utils.glide.CornerTransform
import im.whale.isd.databinding.DialogTaskOnlineItemEditBinding
import im.whale.isd.task.adapter.TaskOnlineTableItemImageAdapter
import im.whale.isd.task.bean.TaskOnlineInspectionTableBean
import im.whale.isd.task.bean.TaskOnlineInspectionTableBean.DeviceImg
import im.whale.isd.task.bean.TaskOnlineInspectionTableBean.FileInfo
import im.whale.isd.task.engine.response.TaskDetailResponse.FileImg
import im.whale.isd.task.ui.activity.TaskOnlineInspectionRefactorActivity
import im.whale.isd.task.utils.SpeechUtils

/**
 * Implements View.OnClickListener, so every tappable view in addListener goes through the single
 * onClick dispatcher. Implements UIEventListener, so the events registered in onStart arrive in
 * handleUIEvent.
 */
class TaskOnlineItemEditDialog() : BaseDialogFragment<DialogTaskOnlineItemEditBinding>(), View.OnClickListener, UIEventListener {
    /**
     * The last grade the user tapped, using the same codes as updateGradeState. Only the grade
     * branches of onClick set it; initData does not. updateItemScore and the score popup use it to
     * pick which grade to repaint.
     */
    private var currentGrade = 0
    /**
     * Holds the watcher that copies the remark into item.comments. initData keeps it so it can
     * unregister the old watcher before adding a new one. Without that step, each refreshData
     * would stack one more watcher on the field.
     */
    private var textWatcher: TextWatcher? = null
    /**
     * The host's own object, not a copy. Grade, score, comments and check_files are changed in
     * place, so the host sees every edit even when no callback fires.
     */
    internal var item: TaskOnlineInspectionTableBean.Item? = null
    /**
     * Fixed scores used when the item's edit_score does not allow a custom value. The maximum is
     * used for qualified and the minimum for unqualified; see showInputNumberDialog and
     * showInputUnqualifiedDialog.
     */
    internal var maxItemScore = 0
    internal var minItemScore = 0
    /**
     * Both positions stay -1 until setData runs. They are handed back unchanged to
     * CallBack.onAddImage, so the host can locate the item.
     */
    private var itemPosition = -1
    private var groupPosition = -1
    private var adapter: TaskOnlineTableItemImageAdapter? = null
    private var callback: CallBack? = null
    /**
     * Read only by showItemView, so they must be set before init or refreshData to have any effect
     * on the not-applicable and remit options.
     */
    private var isShowNotApply = false
    private var isShowRemit = false

    /**
     * Swipe state for enableSwipeDismiss, in raw screen pixels. lastY is the y of the last
     * ACTION_DOWN, and offsetY is the latest move distance from it.
     */
    private var lastY = 0
    private var offsetY = 0
    /**
     * When the current item's id equals this value, showPreviousView draws the previous arrow in
     * its unselected state.
     */
    internal var firstItemId: Long = -1

    /**
     * Whether the item description is expanded. False means it is limited to three lines; the
     * clTableNameStand click flips it.
     */
    private var isImageView = false

    /**
     * Reused across refreshes. addItemStandardFiles clears it and refills it from the item's
     * standard_files. Index 0 is the cover image.
     */
    private val standardFilesList: ArrayList<String> = ArrayList()
    var taskType: Int = 1

    /**
     * The no-argument primary constructor lets the fragment framework recreate the dialog. This
     * secondary constructor only stores taskType.
     */
    constructor(taskType: Int) : this() {
        this.taskType = taskType
    }

    /**
     * The order matters. On the first run adapter is still null inside initData, so its setList
     * calls do nothing; addOnLineTableItemImageAdapter then loads check_files itself. initData
     * posts its setText, and addListener registers the character-counter watcher synchronously
     * before that post runs, so the counter also sees the initial text.
     */
    override fun init() {
        addFeedBack()
        initData()
        addListener()
        addAdapter()

        enableSwipeDismiss()

        Glide.with(this).load(R.drawable.gif_video_inputing).into(binding.ivVideoGif)
    }

    /**
     * Applies the same focus-flag pair as requestFeedbackFocus to the remark field before initData
     * fills it.
     */
    private fun addFeedBack() {
        binding.run {
            dialogEtTaskFeedback.isFocusable = false
            dialogEtTaskFeedback.isFocusableInTouchMode = true
        }
    }

    /**
     * Removal happens in onDestroy, not onStop. handleUIEvent dispatches on exactly these four
     * ids.
     */
    override fun onStart() {
        super.onStart()
        XApp.self().eventController.addUIEventListener(EventConst.EVENT_TASK_ONLINE_INSPECTION_SELECT_IMAGE_GROUP, this)
        XApp.self().eventController.addUIEventListener(EventConst.EVENT_TASK_INSPECTION_CHECK_ITEM_UPLOAD_IMG_LIST, this)
        XApp.self().eventController.addUIEventListener(EventConst.EVENT_TASK_INSPECTION_CHECK_ITEM_UPLOAD_IMG, this)
        XApp.self().eventController.addUIEventListener(EventConst.EVENT_TASK_INSPECTION_CHECK_ITEM_DELETE_DETAIL_DIALOG_IMG, this)
    }

    /**
     * Returns without touching any view when setData has not supplied an item. After that, detail
     * is a stable non-null local that the posted lambdas capture.
     */
    private fun initData() {
        item ?: return
        val detail = item!!
        // Unregisters the previous sync watcher before a new one is added. When refreshData swaps
        // items, the old watcher would otherwise keep writing into the new item as well.
        textWatcher?.let {
            binding.dialogEtTaskFeedback.removeTextChangedListener(it)
        }
        textWatcher = null
        // The text is set in a posted runnable, so it runs after this call chain, once both
        // watchers are registered. That one setText therefore updates item.comments and the
        // character counter.
        binding.dialogEtTaskFeedback.post(Runnable {
            if (detail.comments != null && detail.comments.isNotEmpty()) {
                binding.dialogEtTaskFeedback.setText(detail.comments)
            } else {
                binding.dialogEtTaskFeedback.setText("")
            }
        })
        // Each change posts a write of the trimmed field text into item.comments. For example,
        // typing "  ok " stores "ok". The host reads comments without needing a callback.
        textWatcher = object : TextWatcher {
            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                // 输入变化后同步备注内容
                binding.dialogEtTaskFeedback.post {
                    item?.comments = binding.dialogEtTaskFeedback.getText().toString().trim()
                }
            }

            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}
            override fun afterTextChanged(s: Editable) {}
        }.apply {
            binding.dialogEtTaskFeedback.addTextChangedListener(this)
        }

        addItemName(detail)

        showPreviousView()

        addItemDesComment(detail)

        addItemType(detail)

        addLastFailComment(detail)
        //显示打分
        updateGradeState(detail.grade)

        //标准图片文件
        addItemStandardFiles(detail)

        //备注图片
        addItemRemarkImage(detail)

        addItemRemark(detail)

        showItemView(detail)
    }

    /**
     * The previous arrow is drawn in its unselected state only for the item whose id matches
     * firstItemId. Any other item gets the selected arrow.
     */
    private fun showPreviousView() {
        item?.run {
            if (id == firstItemId) {
                setPreviousImage(false)
            } else {
                setPreviousImage(true)
            }
        }
    }

    private fun addItemName(detail: TaskOnlineInspectionTableBean.Item) {
        binding.dialogTvItemName.text = detail.name
    }

    /**
     * The upload button and remark image follow per-item flags. The not-applicable and remit
     * options follow the dialog-level flags that setShowNotApply and setShowRemit set.
     */
    private fun showItemView(detail: TaskOnlineInspectionTableBean.Item) {
        if (detail.isUpload_file) {
            binding.dialogIvUploadImage.visibility = View.VISIBLE
        } else {
            binding.dialogIvUploadImage.visibility = View.GONE
        }

        if (detail.isUploadRemark) {
            binding.ivRemarkImage.visibility = View.VISIBLE
        } else {
            binding.ivRemarkImage.visibility = View.GONE
        }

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
    }

    /**
     * Posts a second setText that runs after the one queued in initData. With non-null comments it
     * writes the same text again; with null comments it leaves the earlier empty text alone.
     */
    private fun addItemRemark(detail: TaskOnlineInspectionTableBean.Item) {
        binding.dialogEtTaskFeedback.post {
            if (detail.comments != null) {
                binding.dialogEtTaskFeedback.setText(detail.comments)
            }
        }
    }

    /**
     * With attachments, the count badge replaces the add prompt. The files are copied into
     * FileInfo objects and reported to the host with flag 1. The adapter list is refreshed only
     * when the host is TaskOnlineInspectionRefactorActivity. Without attachments, the host gets an
     * empty list with flag 0 and the adapter is cleared.
     */
    private fun addItemRemarkImage(detail: TaskOnlineInspectionTableBean.Item) {
        if (detail.check_files != null && detail.check_files.size > 0) {
            //是否有图片
            binding.run {
                dialogLlImageCount.visibility = View.VISIBLE
                dialogTvImageCount.text = detail.check_files.size.toString()
                dialogLlImageSelect.visibility = View.GONE
            }
            val activity = activity
            val activityTask = if (activity is TaskOnlineInspectionRefactorActivity) activity else null
            activityTask?.let {
                val tempList = ArrayList<FileInfo>()
                detail.check_files.forEach {
                    val fileInfo = FileInfo()
                    fileInfo.file = it.file
                    fileInfo.file_type = it.file_type
                    tempList.add(fileInfo)
                }
                it.updateImageAndVideoCount(tempList, 1)
                adapter?.setList(tempList)
            }
        } else {
            binding.dialogLlImageCount.visibility = View.GONE
            binding.dialogLlImageSelect.visibility = View.VISIBLE
            val activity = activity
            val activityTask = if (activity is TaskOnlineInspectionRefactorActivity) activity else null
            activityTask?.let {
                val list: ArrayList<FileInfo> = ArrayList()
                it.updateImageAndVideoCount(list, 0)
            }
            adapter?.setList(emptyList())
        }
    }

    /**
     * Only the first URL is loaded, as a cover image with rounded corners (8 dp converted to
     * pixels), center crop and full disk caching. The count badge appears only for more than one
     * file; for example, 3 files show "3" and 1 file shows no badge.
     */
    private fun addItemStandardFiles(detail: TaskOnlineInspectionTableBean.Item) {
        //标准图片文件
        standardFilesList.clear()
        if (detail.standard_files != null && detail.standard_files.size > 0) {
            binding.clImage.visibility = View.VISIBLE
            standardFilesList.addAll(detail.standard_files)
        }

        if (standardFilesList.size > 0) {
            binding.llTableItemImageCount.visibility = View.VISIBLE
            binding.ivTableItemStandardFiles.visibility = View.VISIBLE
            if (standardFilesList.size > 1) {
                binding.llStandardImageCount.visibility = View.VISIBLE
                binding.tvStandardImageCount.text = standardFilesList.size.toString()
            } else {
                binding.llStandardImageCount.visibility = View.GONE
            }
            Glide.with(binding.ivTableItemStandardFiles).load(standardFilesList[0]).placeholder(R.drawable.ic_video_device_defalut).transform(CornerTransform(this.context, ViewUtils.dip2px(this.context, 8f).toFloat()), CenterCrop()).diskCacheStrategy(DiskCacheStrategy.ALL).into(binding.ivTableItemStandardFiles)
        } else {
            binding.llTableItemImageCount.visibility = View.GONE
            binding.ivTableItemStandardFiles.visibility = View.GONE
            binding.llStandardImageCount.visibility = View.GONE
        }
    }

    /**
     * The previous-failure header can be tapped, and shows its arrow, when the last result failed
     * and it has a comment or at least one failure file. With neither, it stays visible but can't
     * be tapped. score_type 4 shows the red-line panel and score_type 3 shows the award panel.
     */
    private fun addItemType(detail: TaskOnlineInspectionTableBean.Item) {
        if (detail.last_grade_fail) { //上一次结果是否不合格
            binding.clLastGradeFail.visibility = View.VISIBLE
            if (detail.last_fail_comments == null || detail.last_fail_comments.isEmpty()) {
                if (detail.last_fail_check_files == null || detail.last_fail_check_files.isEmpty()) {
                    binding.ivLastGradeImage.visibility = View.GONE
                    binding.clLastGradeFail.isClickable = false
                } else {
                    binding.ivLastGradeImage.visibility = View.VISIBLE
                    binding.clLastGradeFail.isClickable = true
                }
            } else {
                binding.ivLastGradeImage.visibility = View.VISIBLE
                binding.clLastGradeFail.isClickable = true
            }
        } else {
            binding.clLastGradeFail.visibility = View.GONE
            binding.clLastGradeFail.isClickable = false
        }

        if (detail.score_type == 4) { //显示红线项
            binding.clItemRedType.visibility = View.VISIBLE
        } else {
            binding.clItemRedType.visibility = View.GONE
        }

        if (detail.score_type == 3) { //显示奖励项
            binding.clItemAwardType.visibility = View.VISIBLE
        } else {
            binding.clItemAwardType.visibility = View.GONE
        }
    }

    /**
     * The check is posted so it runs after layout has given the TextView a real width. The
     * description text is assigned below before that post runs, so the measurement uses the new
     * text.
     */
    private fun addItemDesComment(detail: TaskOnlineInspectionTableBean.Item) {
        binding.tvItemGroupContent.post {
            if (isShow(binding.tvItemGroupContent)) {
                binding.ivGroupNameOpen.visibility = View.VISIBLE
            } else {
                binding.ivGroupNameOpen.visibility = View.GONE
            }
        }

        val comment = detail.comments
        // Remaining characters are 5000 minus the comment length. For example, 4990 characters
        // show "10". At 5000 characters or more, the count view is swapped for dialogInputCount0.
        // Unlike the live watcher in addListener, this uses the untrimmed comment.
        if (comment.isNotEmpty()) {
            val count = 5000 - comment.length
            if (count > 0) {
                binding.dialogInputCount0.visibility = View.GONE
                binding.dialogInputCount.visibility = View.VISIBLE
                binding.dialogTvInputCount.text = count.toString()
            } else {
                binding.dialogInputCount0.visibility = View.VISIBLE
                binding.dialogInputCount.visibility = View.GONE
            }
        } else {
            binding.dialogInputCount.visibility = View.VISIBLE
            binding.dialogTvInputCount.text = "5000"
            binding.dialogInputCount0.visibility = View.GONE
        }
        binding.tvItemGroupContent.text = detail.desc ?: ""
    }

    /**
     * The previous-failure comment view is hidden for a null or empty comment; otherwise it shows
     * the comment text.
     */
    private fun addLastFailComment(detail: TaskOnlineInspectionTableBean.Item) {
        if (detail.last_fail_comments == null || detail.last_fail_comments.isEmpty()) {
            binding.tvLastGradeContent.visibility = View.GONE
        } else {
            binding.tvLastGradeContent.visibility = View.VISIBLE
            binding.tvLastGradeContent.text = detail.last_fail_comments
        }
    }


    /**
     * Opens the image browser at the tapped index. The last argument passed on is always false
     * here, whatever canDelete is.
     */
    private fun previewItemImage(captureBeanList: ArrayList<CaptureBean>, position: Int, canDelete: Boolean) {
        activity?.run {
            ImgBrowserActivity.startActivity(this, captureBeanList, position, false)
        }
    }

    /**
     * 设置打分标准分值
     */
    private fun updateGradeState(currentGrade: Int) { //1：合格 2：不合格 3：不适用 4：豁免
        when (currentGrade) {
            0 -> {
                itemQualifiedGradeDefault()
            }
            1 -> {
                item?.run {
                    binding.ivItemQualifiedScore.text = this.score.toString()
                }
                updateItemQualifiedGrade()
            }
            2 -> {
                item?.run {
                    binding.ivItemUnQualifiedScore.text = this.score.toString()
                }
                updateItemUnQualifiedGrade()
            }
            3 -> {
                item?.run {
                    binding.ivItemNotApplyScore.text = "0"
                }
                updateItemNotApplyGrade()
            }
            4 -> {
                item?.run {
                    binding.ivItemItemRemitScore.text = this.score.toString()
                }
                updateItemRemitGrade()
            }
        }

    }

    /**
     * Measures the text as one unbroken line and compares it with three times the usable width,
     * which ignores word-wrap gaps. For example, 950 px of text in a 300 px content width gives
     * 950 > 900, which is true. Before layout the width is 0, so any non-empty text would count as
     * overflowing; this is why the caller posts the check.
     */
    private fun isShow(textView: TextView): Boolean {
        //画笔，测量字体的长度
        val paint: TextPaint = textView.paint
        val contentWidth: Float = paint.measureText(textView.text.toString())
        //可用长度
        val availableWidth: Float = (textView.width - textView.paddingRight - textView.paddingLeft).toFloat()
        // 内容长度大于textView三行的长度
        return contentWidth > availableWidth * 3
    }

    private fun addListener() {
        binding.dialogIvImageAdd.setOnClickListener(this)
        binding.dialogTvConfirm.setOnClickListener(this)
        binding.dialogClImageSelect.setOnClickListener(this)
        binding.llQualified.setOnClickListener(this)
        binding.llUnqualified.setOnClickListener(this)
        binding.llNotApply.setOnClickListener(this)
        binding.llRemit.setOnClickListener(this)
        binding.clNext.setOnClickListener(this)
        binding.ivVideoInput.setOnClickListener(this)
        binding.clLastGradeFail.setOnClickListener(this)
        binding.clItemRedType.setOnClickListener(this)
        binding.clItemAwardType.setOnClickListener(this)

        binding.clPrevious.setOnClickListener(this)
        binding.clNext.setOnClickListener(this)
        binding.clTableNameStand.setOnClickListener(this)
        binding.clImage.setOnClickListener(this)

        // Keeps the remaining-character counter live from the trimmed text. For example, "abc "
        // counts as 3 and shows 4997. An empty or all-space field shows 5000.
        binding.dialogEtTaskFeedback.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                val currentText = binding.dialogEtTaskFeedback.getText().toString().trim()
                if (currentText.length > 0) {
                    val count = 5000 - currentText.length
                    if (count > 0) {
                        binding.dialogInputCount0.visibility = View.GONE
                        binding.dialogInputCount.visibility = View.VISIBLE
                        binding.dialogTvInputCount.setText(count.toString())
                    } else {
                        binding.dialogInputCount0.visibility = View.VISIBLE
                        binding.dialogInputCount.visibility = View.GONE
                    }
                } else {
                    binding.dialogInputCount.visibility = View.VISIBLE
                    binding.dialogTvInputCount.setText("5000")
                    binding.dialogInputCount0.visibility = View.GONE
                }
            }

            override fun afterTextChanged(s: Editable) {}
        })
        // While the remark field can scroll in either direction, it asks its parent not to
        // intercept the gesture, so the text scrolls instead of the dialog. The request is
        // released on ACTION_UP. Returning false lets the EditText handle the touch normally.
        binding.dialogEtTaskFeedback.setOnTouchListener { view, motionEvent ->

            if (binding.dialogEtTaskFeedback.canScrollVertically(1) || binding.dialogEtTaskFeedback.canScrollVertically(-1)) {
                view.parent.requestDisallowInterceptTouchEvent(true)
                if (motionEvent.action == MotionEvent.ACTION_UP) view.parent.requestDisallowInterceptTouchEvent(false)
            }
            false
        }
        // The touch passes three gates in order. If the speech engine isn't ready, the first touch
        // only initializes it and is consumed. If the record-audio permission is missing, the
        // touch asks for it. Otherwise pressing starts recognition and releasing stops it.
        binding.ivVideoInput.setOnTouchListener { view, motionEvent ->
            if (!SpeechUtils.getInitState()) {
                if (activity == null) {
                    return@setOnTouchListener true
                }
                SpeechUtils.init(activity!!)
                return@setOnTouchListener true
            }

            // If the platform says a rationale should be shown, the user is sent to the settings
            // screen with a toast. Otherwise a normal permission request is made. Returning false
            // leaves the touch unconsumed.
            if (!PermissionsUtil.hasPermissions(activity, Manifest.permission.RECORD_AUDIO)) {
                if (activity == null) {
                    return@setOnTouchListener true
                }
                if (ActivityCompat.shouldShowRequestPermissionRationale(
                        activity!!, Manifest.permission.RECORD_AUDIO
                    )
                ) {
                    ToastUtil.toastMsg(activity!!.getString(R.string.p_yuyin))
                    PermissionsUtil.goToSetting(activity)

                } else {
                    PermissionsUtil.checkAndRequestMutilPermission(
                        PermissionsUtil.PermissionCallBack {
                            ToastUtil.toastMsg(activity!!.getString(R.string.p_yuyin))
                        }, activity!!.getString(R.string.p_yuyin), activity, Manifest.permission.RECORD_AUDIO
                    )
                }
                return@setOnTouchListener false

            }

            // Recognition results are appended to the remark field. Both text watchers fire on
            // each append, so item.comments and the counter stay in step with dictated text.
            if (motionEvent != null && motionEvent.action == MotionEvent.ACTION_DOWN) {// 按下（开始录音）
                binding.llVideoGif.visibility = View.VISIBLE
                Glide.with(this).load(R.drawable.task_center_item_video_inputing).into(binding.ivVideoInput)

                SpeechUtils.startSpeech(this.context!!, object : SpeechUtils.SpeechListener {
                    override fun onResult(result: String) {
                        // 识别结果追加到反馈输入框
                        binding.dialogEtTaskFeedback.append(result)
                    }
                })
            }
            // Stops on ACTION_CANCEL as well as ACTION_UP, so recording also ends when the gesture
            // is taken away from the button.
            if (motionEvent != null && motionEvent.action == MotionEvent.ACTION_UP || motionEvent != null && motionEvent.action == MotionEvent.ACTION_CANCEL) {// 松开（停止录音）
                binding.llVideoGif.visibility = View.GONE

                Glide.with(this).load(R.drawable.task_center_item_video_input_blue).into(binding.ivVideoInput)
                SpeechUtils.stopSpeech()
            }
            true

        }
    }

    /**
     * Unregisters the same four event ids that onStart registered. It is called from onDestroy.
     */
    private fun removeUIEvent() {
        XApp.self().eventController.removeUIEvent(this, EventConst.EVENT_TASK_ONLINE_INSPECTION_SELECT_IMAGE_GROUP)
        XApp.self().eventController.removeUIEvent(this, EventConst.EVENT_TASK_INSPECTION_CHECK_ITEM_UPLOAD_IMG_LIST)
        XApp.self().eventController.removeUIEvent(this, EventConst.EVENT_TASK_INSPECTION_CHECK_ITEM_UPLOAD_IMG)
        XApp.self().eventController.removeUIEvent(this, EventConst.EVENT_TASK_INSPECTION_CHECK_ITEM_DELETE_DETAIL_DIALOG_IMG)
    }

    /**
     * Reruns only initData. The adapters and listeners built in init are kept; the main image list
     * is refilled through addItemRemarkImage.
     */
    fun refreshData() {
        initData()
    }

    /**
     * Uses binding, so it must be called after the dialog's views exist.
     */
    fun setNextImage(haveNext: Boolean) {
        if (haveNext) {
            binding.ivNextImage.setImageResource(R.drawable.task_center_item_dialog_next_select)
        } else {
            binding.ivNextImage.setImageResource(R.drawable.task_center_item_dialog_new_un_select)
        }
    }

    fun setPreviousImage(havePrevious: Boolean) {
        if (havePrevious) {
            binding.ivPreviousImage.setImageResource(R.drawable.task_center_item_dialog_pre_select)
        } else {
            binding.ivPreviousImage.setImageResource(R.drawable.task_center_item_dialog_pre_un_select)
        }
    }

    private fun addAdapter() {
        //添加照片或者视频
        addOnLineTableItemImageAdapter()

        //上次不合格 结果
        addLastImageAdapter()
    }

    /**
     * The layout manager refuses vertical scrolling, so the list sits inside the dialog's outer
     * scroll instead of scrolling on its own. If the item has no attachments, check_files is
     * replaced with a new empty list. Later code in updateItemDetailImage iterates it without a
     * null check.
     */
    private fun addOnLineTableItemImageAdapter() {
        adapter = TaskOnlineTableItemImageAdapter()
        // 列表不单独纵向滚动
        binding.dialogRecyclerImage.layoutManager = object : LinearLayoutManager(context) {
            override fun canScrollVertically(): Boolean = false
        }

        item?.run {
            if (check_files != null && check_files.size > 0) {
                val fileInfos = ArrayList<FileInfo>()
                for (deviceImg in check_files) {
                    val fileInfo = FileInfo()
                    fileInfo.file = deviceImg.file
                    fileInfo.file_type = deviceImg.file_type
                    fileInfos.add(fileInfo)
                }
                adapter?.setList(fileInfos)
            } else {
                check_files = ArrayList()
            }
        }
        binding.dialogRecyclerImage.adapter = adapter

        adapter?.setCallback(object : TaskOnlineTableItemImageAdapter.Callback {
            // Rebuilds the preview list from item.check_files rather than from the adapter. The
            // tapped position therefore indexes the same order that onDeleteImage and
            // updateItemDetailImage keep in step.
            override fun onPreviewImage(previewPosition: Int, fileInfo: FileInfo) {
                item?.run {
                    if (check_files == null) {
                        return
                    }
                    val imgUrls = ArrayList<CaptureBean>()
                    check_files.forEach {
                        val captureBean = CaptureBean()
                        captureBean.url = it.file
                        captureBean.type = it.file_type
                        imgUrls.add(captureBean)
                    }
                    previewItemImage(imgUrls, previewPosition, true)
                }
            }

            // Removes the entry from the adapter, then rebuilds check_files from what remains, so
            // the two lists keep the same order. For example, deleting index 1 of three files
            // leaves the files that were at 0 and 2. The host is told with flag 0.
            override fun onDeleteImage(deleteImagePosition: Int) {
                val adapter = adapter ?: return
                adapter.removeAt(deleteImagePosition)
                item?.check_files?.clear()
                val tempArrayList = ArrayList<DeviceImg>()
                adapter.getDataList().forEach {
                    val deviceImg = DeviceImg()
                    deviceImg.file = it.file
                    deviceImg.file_type = it.file_type
                    tempArrayList.add(deviceImg)
                }
                item?.check_files?.addAll(tempArrayList)
                XLog.d("onDeleteImage====" + tempArrayList.size)
                adapter.notifyDataSetChanged()
                updateImageCount(adapter.getDataList().size)

                val activity = activity
                val activityTask = if (activity is TaskOnlineInspectionRefactorActivity) activity else null
                //删除照片时 更新逻辑   剔除了条目的数据  重新刷新
                activityTask?.updateImageAndVideoCount(adapter.getDataList() as ArrayList<FileInfo>, 0)
            }
        })
    }

    /**
     * A horizontal, read-only list of the previous failure's files, drawn in adapter type 1. Its
     * delete callback does nothing, and preview opens the browser over last_fail_check_files.
     */
    private fun addLastImageAdapter() {
        val layoutManager = LinearLayoutManager(context)
        layoutManager.orientation = LinearLayoutManager.HORIZONTAL
        val lastImageAdapter = TaskOnlineTableItemImageAdapter()
        lastImageAdapter.setType(1)//图片显示条目样式不同
        binding.rvLastGradeImage.layoutManager = layoutManager
        binding.rvLastGradeImage.adapter = lastImageAdapter
        item?.run {
            val fileInfos = ArrayList<FileInfo>()
            if (last_fail_check_files != null && last_fail_check_files.size > 0) {
                for (lastFileInfo in last_fail_check_files) {
                    val fileInfo = FileInfo()
                    fileInfo.file = lastFileInfo.file
                    fileInfo.file_type = lastFileInfo.file_type
                    fileInfos.add(fileInfo)
                }
            }

            lastImageAdapter.setList(fileInfos)

            //大图显示
            lastImageAdapter.setCallback(object : TaskOnlineTableItemImageAdapter.Callback {
                override fun onPreviewImage(previewPosition: Int, fileInfo: FileInfo) {
                    item?.run {
                        if (last_fail_check_files == null) {
                            return;
                        }
                        val imgUrls = ArrayList<CaptureBean>()
                        last_fail_check_files.forEach {
                            val captureBean = CaptureBean()
                            captureBean.url = it.file
                            captureBean.type = it.file_type
                            imgUrls.add(captureBean)
                        }
                        previewItemImage(imgUrls, previewPosition, false)
                    }
                }

                override fun onDeleteImage(deleteImagePosition: Int) {}
            })

        }

    }

    /**
     * Every matched branch returns, so each tap is handled by at most one branch. Ids with no
     * branch are ignored.
     */
    override fun onClick(view: View) {
        when (view.id) {
            // The three info panels (previous failure, red line, award) behave as an accordion:
            // opening one closes the other two.
            binding.clLastGradeFail.id -> { //查看不合格原因
                showLastGradeFail()
                return;
            }
            binding.clItemRedType.id -> { //红线项
                showItemRedType()
                return;
            }
            binding.clItemAwardType.id -> { //奖励项
                showItemAwardType()
                return;
            }
            // Toggles the description between three lines and unlimited lines, and swaps the arrow
            // image to match.
            binding.clTableNameStand.id -> { //表格描述
                if (!isImageView) {
                    binding.ivGroupNameOpen.setImageResource(R.drawable.ic_offline_group_name_close_img)
                    binding.tvItemGroupContent.maxLines = Integer.MAX_VALUE
                    isImageView = true
                } else {
                    binding.ivGroupNameOpen.setImageResource(R.drawable.ic_offline_group_name_open_img)
                    binding.tvItemGroupContent.maxLines = 3
                    isImageView = false
                }

                return
            }
            // Opens the standard files in the image browser starting at index 0. This happens only
            // when the host is TaskOnlineInspectionRefactorActivity and the item has at least one
            // standard file.
            binding.clImage.id -> {
                item?.run {
                    if (activity is TaskOnlineInspectionRefactorActivity) {
                        if (this.standard_files != null && this.standard_files.size > 0) {
                            val tempStandardFilesList: ArrayList<String> = ArrayList()
                            tempStandardFilesList.addAll(this.standard_files)
                            activity?.run {
                                ImgBrowserActivity.startActivity(this, ImgBrowserActivity.imgUrlsToCaptureBeans(tempStandardFilesList), 0, false)
                            }
                        }
                    }
                }
                return
            }
            // The trimmed remark is saved into item.comments before the callback runs, so the host
            // reads the latest text when it moves to another item.
            binding.clPrevious.id -> {
                hideKeyboard()
                hideItemInfo()
                val feedback = binding.dialogEtTaskFeedback.getText().toString().trim()
                item?.comments = feedback
                item?.run {
                    callback?.onPreviousClick(this)
                }
                return
            }
            binding.clNext.id -> {
                hideKeyboard()
                hideItemInfo()
                val feedback = binding.dialogEtTaskFeedback.getText().toString().trim()
                item?.comments = feedback
                callback?.run {
                    item?.run {
                        callback?.onNextClick(this)
                    }
                }

                return;
            }
            // The grade is written before showInputNumberDialog runs. That method may then fix the
            // score at maxItemScore or open the score popup.
            binding.llQualified.id -> {
                currentGrade = 1
                item?.run {
                    this.grade = currentGrade
                    showInputNumberDialog()
                }
                return
            }
            binding.llUnqualified.id -> {
                currentGrade = 2
                item?.run {
                    this.grade = currentGrade
                        showInputUnqualifiedDialog()
                }

                return
            }
            // Not-applicable forces the score to 0 and grade 3, with no popup.
            binding.llNotApply.id -> {
                setInputScoreShow(false, binding.clLine)
                binding.ivItemNotApplyScore.text = "0"
                currentGrade = 3

                item?.run {
                    this.score = 0
                    this.grade = currentGrade
                }
                requestFeedbackFocus()

                updateItemNotApplyGrade()
                return
            }
            // Remit sets grade 4 and shows item.maxItemScore. Unlike not-applicable, it leaves
            // item.score unchanged.
            binding.llRemit.id -> {
                setInputScoreShow(false, binding.clLine)
                currentGrade = 4
                item?.run {
                    binding.ivItemItemRemitScore.text = this.maxItemScore.toString()
                    this.grade = currentGrade
                }
                updateItemRemitGrade()
                return
            }
            // The add button and the empty-state prompt both ask the host to add media, passing
            // the positions from setData.
            binding.dialogIvImageAdd.id -> {
                item?.run {
                    callback?.onAddImage(this, this@TaskOnlineItemEditDialog.groupPosition, this@TaskOnlineItemEditDialog.itemPosition)
                }
                return
            }
            binding.dialogClImageSelect.id -> {
                item?.run {
                    callback?.onAddImage(this, this@TaskOnlineItemEditDialog.groupPosition, this@TaskOnlineItemEditDialog.itemPosition)
                }
                return
            }
            // Goes through the dismiss override, so the remark is saved and onDismiss fires.
            binding.dialogTvConfirm.id -> {
                dismiss()
                return
            }
            binding.dialogCvTable.id -> {
                requestFeedbackFocus()
                return
            }
        }
    }

    /**
     * Collapses all three info panels before moving to another item.
     */
    private fun hideItemInfo() {
        binding.clItemRedInfo.visibility = View.GONE
        binding.clItemAwardInfo.visibility = View.GONE
        binding.cvLastGradeContent.visibility = View.GONE
    }

    /**
     * Closes the red-line and previous-failure panels and resets their arrows, then toggles the
     * award panel and flips its arrow.
     */
    private fun showItemAwardType() {
        binding.cvLastGradeContent.visibility = View.GONE
        binding.ivLastGradeImage.setImageResource(R.drawable.task_center_last_un_qualified_down)
        binding.clItemRedInfo.visibility = View.GONE
        binding.ivItemRedTypeImage.setImageResource(R.drawable.task_center_red_item_down_image)
        if (binding.clItemAwardInfo.isVisible) {
            binding.clItemAwardInfo.visibility = View.GONE
            binding.ivItemAwardTypeImage.setImageResource(R.drawable.task_center_award_down_image)
        } else {
            binding.clItemAwardInfo.visibility = View.VISIBLE
            binding.ivItemAwardTypeImage.setImageResource(R.drawable.task_center_award_up_image)
        }
    }

    /**
     * Closes the award and previous-failure panels, then toggles the red-line panel. The rule text
     * is filled only when opening and only when the item has a red_item_rule.
     */
    private fun showItemRedType() {
        binding.cvLastGradeContent.visibility = View.GONE
        binding.ivLastGradeImage.setImageResource(R.drawable.task_center_last_un_qualified_down)

        binding.clItemAwardInfo.visibility = View.GONE
        binding.ivItemAwardTypeImage.setImageResource(R.drawable.task_center_award_down_image)
        if (binding.clItemRedInfo.isVisible) {
            binding.ivItemRedTypeImage.setImageResource(R.drawable.task_center_red_item_down_image)
            binding.clItemRedInfo.visibility = View.GONE
        } else {
            binding.ivItemRedTypeImage.setImageResource(R.drawable.task_center_red_item_up_image)
            binding.clItemRedInfo.visibility = View.VISIBLE
            if (item?.red_item_rule != null) {
                item?.run {
                    binding.clItemRedContent.text = getRedItemRuleInfo(
                        this.red_item_rule.condition_rule,
                        this.red_item_rule.condition_score_limit,
                        this.red_item_rule.result_effect_category,
                        this.red_item_rule.result_score_category
                    )
                }
            }
        }
    }

    /**
     * Closes the red-line and award panels, then toggles the previous-failure content and its
     * arrow.
     */
    private fun showLastGradeFail() {
        binding.clItemRedInfo.visibility = View.GONE
        binding.ivItemAwardTypeImage.setImageResource(R.drawable.task_center_award_down_image)

        binding.clItemAwardInfo.visibility = View.GONE
        binding.ivItemRedTypeImage.setImageResource(R.drawable.task_center_red_item_down_image)
        if (binding.cvLastGradeContent.isVisible) {
            binding.ivLastGradeImage.setImageResource(R.drawable.task_center_last_un_qualified_down)
            binding.cvLastGradeContent.visibility = View.GONE
        } else {
            binding.ivLastGradeImage.setImageResource(R.drawable.task_center_last_un_qualified_up)
            binding.cvLastGradeContent.visibility = View.VISIBLE
        }
    }

    /**
     * When edit_score is 2 or 4, the score is fixed at maxItemScore with grade 1 and the popup
     * stays closed. Otherwise the score popup opens, and the input hint shows a range from 1 to
     * item.count. For example, count 10 gives 1 to 10. The input background is hidden when
     * score_type is 1.
     */
    private fun showInputNumberDialog() {
        item?.run {
            if (this.edit_score == 2 || this.edit_score == 4) {
                this.score = this@TaskOnlineItemEditDialog.maxItemScore
                this.grade = 1
                binding.ivItemQualifiedScore.text = this@TaskOnlineItemEditDialog.maxItemScore.toString()
                updateItemQualifiedGrade()
                setInputScoreShow(false, binding.clLine)
            } else {
                setInputScoreShow(true, binding.clLine)
                if (this.score_type == 1) {
                    binding.dialogInputBg.visibility = View.GONE
                } else {
                    binding.dialogInputBg.visibility = View.VISIBLE
                }
                val min = 1
                showInputScoreView(getString(R.string.task_offline_item_custom) + "(" + min + getString(R.string.task_offline_item_to) + (this.count) + ")")
            }
        }
    }

    /**
     * When edit_score is 2 or 3, the score is fixed at minItemScore with grade 2. Otherwise the
     * popup opens, and the hint range runs from 0 to count minus 1. For example, count 10 gives 0
     * to 9.
     */
    private fun showInputUnqualifiedDialog() {
        this.item?.run {
            if (this.edit_score == 2 || this.edit_score == 3) {
                this.score = this@TaskOnlineItemEditDialog.minItemScore
                this.grade = 2
                binding.ivItemUnQualifiedScore.text = this@TaskOnlineItemEditDialog.minItemScore.toString()
                updateItemUnQualifiedGrade()
                setInputScoreShow(false, binding.clLine)
            } else {
                setInputScoreShow(true, binding.clLine)
                if (this.score_type == 1) {
                    binding.dialogInputBg.visibility = View.GONE
                } else {
                    binding.dialogInputBg.visibility = View.VISIBLE
                }
                val min = 0
                showInputScoreView(getString(R.string.task_offline_item_custom) + "(" + min + getString(R.string.task_offline_item_to) + (this.count - 1) + ")")
            }
        }

    }

    /**
     * Media from outside the dialog arrives here. A single DeviceImg, a list, or a non-empty
     * selected group is appended through updateItemDetailImage. A delete event removes by
     * position, using 0 when msg.obj is not an Int.
     */
    override fun handleUIEvent(msg: Message) {
        when (msg.what) {
            EventConst.EVENT_TASK_INSPECTION_CHECK_ITEM_UPLOAD_IMG -> {
                val result: Any? = msg.obj
                var captureBean: DeviceImg? = null
                if (result is DeviceImg) {
                    captureBean = result
                }
                if (captureBean != null) {
                    val tempFileInfos = ArrayList<FileInfo>()
                    val fileInfo = FileInfo()
                    fileInfo.file = captureBean.file
                    fileInfo.file_type = captureBean.file_type
                    tempFileInfos.add(fileInfo)
                    updateItemDetailImage(tempFileInfos)
                }

            }
            // The list's elements are treated as FileImg. fileImg2FileInfo reads url as the file
            // path.
            EventConst.EVENT_TASK_INSPECTION_CHECK_ITEM_UPLOAD_IMG_LIST -> {
                val list = msg.obj
                if (list is ArrayList<*>) {
                    val fileImgList: ArrayList<FileImg>? = list as ArrayList<FileImg>?
                    if (fileImgList != null) {
                        fileImg2FileInfo(fileImgList)
                    }
                }
            }
            EventConst.EVENT_TASK_ONLINE_INSPECTION_SELECT_IMAGE_GROUP -> {
                val selectedList = msg.obj as ArrayList<FileImg>
                if (!selectedList.isEmpty()) {
                    fileImg2FileInfo(selectedList)
                }
            }
            // Mirrors onDeleteImage: remove from the adapter, rebuild check_files from the
            // adapter, refresh the badge and report to the host with flag 0.
            EventConst.EVENT_TASK_INSPECTION_CHECK_ITEM_DELETE_DETAIL_DIALOG_IMG -> { //删除图片
                val deletePosition = (msg.obj as? Int) ?: 0
                adapter?.run {
                    this.removeAt(deletePosition);
                    item?.check_files?.clear()
                    val tempArrayList = ArrayList<DeviceImg>()
                    this.getDataList().forEach {
                        val deviceImg = DeviceImg()
                        deviceImg.file = it.file
                        deviceImg.file_type = it.file_type
                        tempArrayList.add(deviceImg)
                    }
                    item?.check_files?.addAll(tempArrayList)
                    this.notifyDataSetChanged()
                    updateImageCount(this.getDataList().size)
                    val activity = activity
                    val activityTask = if (activity is TaskOnlineInspectionRefactorActivity) activity else null
                    //删除照片时 更新逻辑   剔除了条目的数据  重新刷新
                    activityTask?.updateImageAndVideoCount(this.getDataList() as ArrayList<FileInfo>, 0)
                }
            }
        }
    }

    /**
     * Caps videos at five per item. If the item already holds more than five, or existing plus
     * incoming videos exceed five, the whole batch is dropped, images included. For example, 4
     * existing videos plus 2 new ones make 6, so nothing is added. Otherwise the files are
     * appended, the adapter list is rebuilt from check_files, and the host gets flag 1.
     */
    fun updateItemDetailImage(fileInfoList: ArrayList<FileInfo>) {
        item?.run {
            var videoCount = 0
            check_files.forEach {
                if (it.file_type == "video") {
                    videoCount++
                }
            }
            if (videoCount > 5) {
                return;
            }

            var updateVideoCount = 0
            fileInfoList.forEach {
                if (it.file_type == "video") {
                    updateVideoCount++
                }
            }

            if (videoCount + updateVideoCount > 5) {
                return;
            }
            val tempArrayList = ArrayList<DeviceImg>()
            fileInfoList.forEach {
                val deviceImg = DeviceImg()
                deviceImg.file = it.file
                deviceImg.file_type = it.file_type
                tempArrayList.add(deviceImg)
            }
            check_files?.addAll(tempArrayList)

            val tempFileInfos = ArrayList<FileInfo>()
            this.check_files?.forEach {
                val fileInfo = FileInfo()
                fileInfo.file = it.file
                fileInfo.file_type = it.file_type
                tempFileInfos.add(fileInfo)
            }
            adapter?.setList(tempFileInfos)
            adapter?.notifyDataSetChanged()
            updateImageCount(this.check_files.size)
            val activity = activity
            val activityTask = if (activity is TaskOnlineInspectionRefactorActivity) activity else null
            //照片和视频数据变化
            activityTask?.let {
                val countFileInfos = ArrayList<FileInfo>()
                check_files?.forEach {
                    val fileInfo = FileInfo()
                    fileInfo.file = it.file
                    fileInfo.file_type = it.file_type
                    countFileInfos.add(fileInfo)
                }
                activityTask.updateImageAndVideoCount(countFileInfos, 1)
            }
        }
    }

    /**
     * Maps each FileImg url to FileInfo.file and keeps file_type, then hands the batch to
     * updateItemDetailImage with its video cap.
     */
    private fun fileImg2FileInfo(imageList: ArrayList<FileImg>) {
        val tempList = ArrayList<FileInfo>()
        imageList.forEach {
            val fileInfo = FileInfo()
            fileInfo.file = it.url
            fileInfo.file_type = it.file_type
            tempList.add(fileInfo)
        }
        updateItemDetailImage(tempList)
    }

    /**
     * The no-grade state: all four icons are shown, no score labels are visible, and every option
     * uses the unselected background.
     */
    private fun itemQualifiedGradeDefault() {
        binding.run {
            ivItemQualified.visibility = View.VISIBLE
            ivItemUnqualified.visibility = View.VISIBLE
            ivItemNotApply.visibility = View.VISIBLE
            ivItemRemit.visibility = View.VISIBLE
            ivItemQualifiedScore.visibility = View.GONE
            ivItemUnQualifiedScore.visibility = View.GONE
            ivItemNotApplyScore.visibility = View.GONE
            ivItemItemRemitScore.visibility = View.GONE

            ivItemQualifiedType.setTextColor(Color.parseColor("#D9000022"))
            ivItemUnQualifiedType.setTextColor(Color.parseColor("#D9000022"))
            ivItemNotApplyType.setTextColor(Color.parseColor("#D9000022"))
            ivItemRemitType.setTextColor(Color.parseColor("#D9000022"))

            llQualified.setBackgroundResource(R.drawable.task_center_item_un_selected_bg)
            llUnqualified.setBackgroundResource(R.drawable.task_center_item_un_selected_bg)
            llNotApply.setBackgroundResource(R.drawable.task_center_item_un_selected_bg)
            llRemit.setBackgroundResource(R.drawable.task_center_item_un_selected_bg)

            ivItemQualified.setImageResource(R.drawable.task_center_item_new_qualified)
            ivItemUnqualified.setImageResource(R.drawable.task_center_item_new_un_qualified)
            ivItemNotApply.setImageResource(R.drawable.task_center_item_new_not_apply)
            ivItemRemit.setImageResource(R.drawable.task_center_item_new_remit)
        }

    }

    /**
     * The four update helpers share one pattern. The chosen option shows its score label and
     * colored text, its icon is hidden, and its background is selected; the other three are reset.
     */
    private fun updateItemQualifiedGrade() {
        binding.ivItemQualifiedScore.text = item?.score.toString()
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

    private fun updateItemUnQualifiedGrade() {
        binding.ivItemUnQualifiedScore.text = item?.score.toString()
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

    private fun updateItemNotApplyGrade() {
        binding.ivItemNotApplyScore.text = item?.score.toString()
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
     * Shows the item's maxItemScore rather than item.score, in step with the remit click branch.
     */
    private fun updateItemRemitGrade() {
        binding.ivItemItemRemitScore.text = item?.maxItemScore.toString()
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
     * A positive count shows the badge with the number; zero shows the add prompt instead.
     */
    private fun updateImageCount(imageCount: Int) {
        if (imageCount > 0) {
            binding.dialogLlImageCount.visibility = View.VISIBLE
            binding.dialogTvImageCount.text = imageCount.toString()
            binding.dialogLlImageSelect.visibility = View.GONE
        } else {
            binding.dialogLlImageCount.visibility = View.GONE
            binding.dialogLlImageSelect.visibility = View.VISIBLE
        }
    }

    /**
     * Re-applies the remark field's focus flags each time the dialog resumes.
     */
    override fun onResume() {
        super.onResume()
        requestFeedbackFocus()
    }

    private fun requestFeedbackFocus() {
        binding.run {
            dialogEtTaskFeedback.isFocusable = false
            dialogEtTaskFeedback.isFocusableInTouchMode = true
        }

    }

    /**
     * true opens the score popup for currentGrade; false only resets the remark field's focus
     * flags.
     */
    private fun setInputScoreShow(show: Boolean, line: ConstraintLayout) {
        if (show) {
            item?.run {
                showUnQualifiedItemScorePopWindow(line, this, currentGrade)
            }

        } else {
            requestFeedbackFocus()
        }
    }

    /**
     * The popup callback gets the item, this dialog and the chosen grade, so a chosen score can be
     * written back and repainted. The popup is bounded by the item's own max and min scores.
     * showAsDropDown positions it below the given line, with the offsets in pixels.
     */
    private fun showUnQualifiedItemScorePopWindow(view: ConstraintLayout, itemDetail: TaskOnlineInspectionTableBean.Item, selectGrade: Int) {
        activity?.run {
            val popupWindow = TaskItemScorePopWindow(this)
            // 选中分值后更新条目打分
            popupWindow.setCallback(TaskOnlineItemEditDialogScorePopWindowCallback(itemDetail, this@TaskOnlineItemEditDialog, selectGrade))

            var score = 0
            if (itemDetail.grade == selectGrade) {
                score = itemDetail.score
            }

            popupWindow.setItemDetailScore(itemDetail.maxItemScore, itemDetail.minItemScore, null, selectGrade)

            //显示PopupWindow
            //设置popwindow显示位置
            popupWindow.showAsDropDown(view, 100, -150)
        }
    }

    fun setShowNotApply(isShowNotApply: Boolean) {
        this.isShowNotApply = isShowNotApply
    }

    fun setShowRemit(isShowRemit: Boolean) {
        this.isShowRemit = isShowRemit
    }

    /**
     * Repaints the highlight for currentGrade after item.score has changed elsewhere, for example
     * from the score popup. 0 or any other value leaves the views untouched.
     */
    internal fun updateItemScore() {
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

    /**
     * Clears the score field, puts the allowed range in its hint, and focuses it so the user can
     * type a value.
     */
    private fun showInputScoreView(hint: String?) {
        binding.atInputItemScore.isFocusable = true
        binding.atInputItemScore.isFocusableInTouchMode = true
        binding.atInputItemScore.hint = hint
        binding.atInputItemScore.setText("")
        binding.atInputItemScore.requestFocus()
    }

    /**
     * Stores references only. Call before the dialog is shown, or call refreshData afterwards.
     */
    fun setData(detail: TaskOnlineInspectionTableBean.Item, position: Int, groupPosition: Int) {
        this.item = detail
        this.itemPosition = position
        this.groupPosition = groupPosition
    }

    fun setFirstItemId(id: Long) {
        this.firstItemId = id
    }

    fun setMaxItemScore(maxScore: Int) {
        this.maxItemScore = maxScore
    }

    fun setMinItemScore(minScore: Int) {
        this.minItemScore = minScore
    }

    fun setCallback(callback: CallBack) {
        this.callback = callback
    }

    /**
     * saveItemDetail also runs in dismiss. After a normal dismiss, the host therefore receives
     * onDialogDestroy a second time here, after onDismiss.
     */
    override fun onDestroy() {
        super.onDestroy()
        hideKeyboard()
        saveItemDetail()
        removeUIEvent()
    }

    private fun hideKeyboard() {
        ViewUtils.hide_keyboard_from(context, binding.dialogEtTaskFeedback)
    }

    /**
     * Copies the trimmed remark into item.comments and passes the item to onDialogDestroy. Nothing
     * is sent when item or callback is null.
     */
    private fun saveItemDetail() {
        val feedback = binding.dialogEtTaskFeedback.getText().toString().trim()
        item?.comments = feedback

        callback?.run {
            item?.run {
                callback?.onDialogDestroy(this)
            }
        }
    }

    /**
     * The keyboard is hidden before the dialog goes away. The remark is saved and onDismiss is
     * reported after super.dismiss, and onDismiss can receive a null item.
     */
    override fun dismiss() {
        KeyboardUtils.hideSoftInput(binding.dialogEtTaskFeedback)
        super.dismiss()
        saveItemDetail()
        callback?.onDismiss(item)
    }

    /**
     * Full screen width by the dp_700 dimension, as read by the base dialog class.
     */
    override fun getSize(): IntArray {
        return intArrayOf(
            ScreenUtils.getRealScreenWidth(context),
            ResourceUtil.getDimen(R.dimen.dp_700))
    }

    override fun getPosition(): IntArray {
        return intArrayOf(Gravity.TOP, 0, 340)
    }

    override fun getWindowBackground(): Drawable {
        return ResourceUtil.getDrawable(R.drawable.bg_fff_top_8)
    }

    override fun getStyle(): Int {
        return R.style.AppTheme_Dialog_EditDialog
    }

    override fun canCancelable(): Boolean {
        return true
    }

    /**
     * Dragging the root view down by at least a third of its height dismisses the dialog. For
     * example, with a 900 px root, a 320 px drag passes the 300 px threshold.
     * DialogFragment.dismissAllowingStateLoss does not call the dismiss override above, so
     * onDismiss isn't called on this path; only onDestroy's save reaches the host. Returning true
     * consumes every touch on the root.
     */
    private fun enableSwipeDismiss() {
        binding.root.setOnTouchListener { view, event ->
            // Hold the dragging coordinate
            val currY = event.rawY.toInt()
            when (event.action) {
                MotionEvent.ACTION_DOWN -> lastY = event.rawY.toInt()
                MotionEvent.ACTION_MOVE -> offsetY = currY - lastY
                MotionEvent.ACTION_UP -> if (offsetY > 0 && offsetY >= view.height / 3) {
                    dismissAllowingStateLoss()
                }
            }
            true
        }
    }

    /**
     * Reports to the host. Next and previous receive the item after its remark has been saved.
     * onAddImage carries the positions from setData. onDialogDestroy comes from saveItemDetail,
     * and onDismiss may receive null.
     */
    interface CallBack {
        fun onNextClick(itemDetail:TaskOnlineInspectionTableBean.Item)
        fun onPreviousClick(itemDetail:TaskOnlineInspectionTableBean.Item)
        fun onAddImage(
            itemDetail: TaskOnlineInspectionTableBean.Item, groupPosition: Int, itemPosition: Int
        )

        fun onDialogDestroy(itemDetail: TaskOnlineInspectionTableBean.Item)
        fun onDismiss(itemDetail: TaskOnlineInspectionTableBean.Item?)
    }
}
