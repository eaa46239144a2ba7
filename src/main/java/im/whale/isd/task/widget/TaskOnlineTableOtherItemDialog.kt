/*
 * Lets the user fill in one extra "other" inspection item: they pick one of four grades, enter
 * feedback as text or by voice (capped at 500 characters), and attach images or videos before
 * committing. All edits land in itemDetail. setData or setOtherCount supply it before init runs;
 * otherwise initItemDetail creates a fresh one. The grade buttons, the text watcher, the image
 * adapter and event-controller messages all write into that object, and updateCommitState decides
 * whether the commit button is enabled. Images are copied back and forth between DeviceImg (stored
 * in check_files) and FileInfo (shown by the adapter). When taskType is "task_activity_online",
 * every change to the image list is also pushed to TaskOnlineInspectionRefactorActivity. Commit
 * broadcasts itemDetail as EVENT_TASK_OFFLINE_INSPECTION_REFACTOR_ADD_OTHER_ITEM, overwrites the
 * saved draft key and closes the dialog.
 */
package im.whale.isd.task.widget

import android.annotation.SuppressLint
import android.graphics.Color
import android.graphics.drawable.Drawable
import android.os.Message
import android.text.Editable
import android.text.TextWatcher
import android.view.Gravity
import android.view.MotionEvent
import android.view.View
import androidx.core.app.ActivityCompat
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.recyclerview.widget.LinearLayoutManager
import com.bumptech.glide.Glide
import com.tencent.event.UIEventListener
import com.tellalor.XApp
import com.tellalor.base.utils.MemoryCache
import com.tellalor.base.utils.ScreenUtils
import com.tellalor.base.utils.SpUtils
import com.tellalor.base.utils.ToastUtil
import im.whale.isd.R
import im.whale.isd.common.EventConst
import im.whale.isd.common.bean.CaptureBean
import im.whale.isd.common.base.BaseDialogFragment
import im.whale.isd.common.ui.activity.ImgBrowserActivity
import im.whale.isd.common.utils.PermissionsUtil
import im.whale.isd.common.utils.ResourceUtil
import im.whale.isd.databinding.DialogTaskTableOtherItemBinding
import im.whale.isd.task.TaskConstant
import im.whale.isd.task.adapter.TaskOfflineTableItemImageAdapter
import im.whale.isd.task.bean.TaskOnlineInspectionTableBean
import im.whale.isd.task.engine.response.TaskDetailResponse
import im.whale.isd.task.ui.activity.TaskOnlineInspectionRefactorActivity
import im.whale.isd.task.utils.SpeechUtils

/**
 * taskType defaults to an empty string, so unless a caller passes "task_activity_online", none of
 * the branches that mirror image counts to TaskOnlineInspectionRefactorActivity run.
 */
class TaskOnlineTableOtherItemDialog(private val taskType: String = "") :
    BaseDialogFragment<DialogTaskTableOtherItemBinding>(), View.OnClickListener, UIEventListener {
    /**
     * other项信息
     */
    private var itemDetail: TaskOnlineInspectionTableBean.Item? = null
    /**
     * Holds FileInfo copies of itemDetail.check_files. After a delete, its dataList becomes the
     * source from which check_files is rebuilt, so both lists must stay in the same order.
     */
    private var adapter: TaskOfflineTableItemImageAdapter? = null
    private var callback: CallBack? = null
    /**
     * Zero-based index of this other item. Labels show otherCount + 1, so index 0 is displayed
     * with the suffix 1.
     */
    private var otherCount = 0
    /**
     * True means itemDetail already holds data to edit (from setData or a restored draft). False
     * makes initItemDetail build a new item with grade 2.
     */
    private var isShow = false
    /**
     * Read only when setShowNotApplyItem runs, so it must be set before init or before the next
     * grade change to take effect.
     */
    private var isShowNotApply = false
    private var isShowRemit = false
    /**
     * Mirrors the MemoryCache flag written by the close button. The value 1 keeps the llOtherClose
     * hint hidden.
     */
    private var closeEventType = 0
    /**
     * Kept in a field so onDestroy can detach it from the activity lifecycle it was added to.
     */
    private var activityObserver: DefaultLifecycleObserver? = null

    //滑动退出
    private var lastY = 0
    /**
     * Vertical drag distance in raw screen pixels since ACTION_DOWN. It is positive when the
     * finger moves down, and enableSwipeDismiss compares it against a third of the root view
     * height.
     */
    private var offsetY = 0

    /**
     * Step order matters. initItemDetail runs before addListener, so its setText on the feedback
     * box does not fire the TextWatcher. It also runs before addAdapter, so addAdapter sees the
     * final itemDetail and can replace a null or empty check_files with a fresh list.
     */
    override fun init() {
        // Commit stays disabled until initItemDetail (edit mode) or updateCommitState decides
        // otherwise.
        binding.dialogTvCommit.isEnabled = false
        binding.dialogEtTaskFeedback.isFocusable = false
        binding.dialogEtTaskFeedback.isFocusableInTouchMode = true
        // The close button writes 1 under this key. Any later dialog that reads the same
        // MemoryCache key therefore starts with the hint hidden.
        closeEventType =
            MemoryCache.getInstance().getInt("task_offline_other_close_event_type_key", 0)
        if (closeEventType == 1) {
            binding.llOtherClose.visibility = View.GONE
        } else {
            binding.llOtherClose.visibility = View.VISIBLE
        }
        //设置名称
        binding.dialogItemName.text =
            this.getString(R.string.task_offline_group_item_other_name) + (otherCount + 1)
        addActivityObserver()
        initItemDetail()
        addListener()
        addAdapter()
        enableSwipeDismiss()
        // Preloads the animated drawable into ivVideoGif. The voice touch handler only toggles
        // llVideoGif visibility around recording.
        Glide.with(this).load(R.drawable.gif_video_inputing).into(binding.ivVideoGif)
    }

    /**
     * While the host activity is started, listens for
     * EVENT_TASK_OFFLINE_INSPECTION_REFACTOR_UPDATE_ITEM_IMAGE; it stops listening when the
     * activity stops. This is separate from the fragment's own onStart registrations.
     */
    private fun addActivityObserver() {
        val lifecycle = activity?.lifecycle
        activityObserver = object : DefaultLifecycleObserver {
            override fun onStart(owner: LifecycleOwner) {
                super.onStart(owner)
                addUIEventListener()
            }

            override fun onStop(owner: LifecycleOwner) {
                super.onStop(owner)
                removeUIEventListener()
            }
        }
        // If the fragment is not attached, activity is null and no observer is added.
        // activityObserver is still assigned, so onDestroy's removal simply finds nothing to
        // remove.
        activityObserver?.let { lifecycle?.addObserver(it) }
    }

    /**
     * 设置数据
     */
    fun setData(detail: TaskOnlineInspectionTableBean.Item, position: Int, show: Boolean) {
        this.itemDetail = detail
        this.otherCount = position
        this.isShow = show
    }

    /**
     * 设置otherCount
     */
    fun setOtherCount(count: Int, otherItemCount: Int) {
        if (count == -1) {
            otherCount = otherItemCount
            val other = SpUtils.getObject(
                "task_online_inspection_other_item",
                TaskOnlineInspectionTableBean.Item::class.java
            )
            // If nothing can be read back under the key (for example after submitOtherItemDetail
            // wrote an empty string there), itemDetail and isShow keep their current values.
            if (other != null) {
                itemDetail = other
                isShow = true
            }
        } else {
            otherCount = count
        }
    }

    /**
     * 初始化other
     */
    private fun initItemDetail() {
        if (!isShow) {
            createOtherItemDetail()
            binding.ivItemUnQualifiedScore.text = "0"
            binding.ivItemUnQualifiedScore.visibility = View.VISIBLE
            binding.ivItemUnQualifiedScore.setTextColor(Color.parseColor("#FFFF4A19"))
            binding.ivItemUnQualifiedType.setTextColor(Color.parseColor("#FFFF4A19"))

            binding.ivItemQualifiedType.setTextColor(Color.parseColor("#D9000022"))
            binding.ivItemNotApplyType.setTextColor(Color.parseColor("#D9000022"))
            binding.ivItemRemitType.setTextColor(Color.parseColor("#D9000022"))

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
            // Applies the not-apply and remit visibility flags here, because this branch does not
            // call updateOtherScore, which would otherwise do it.
            setShowNotApplyItem()
            setShowRemitItem()
        } else {
            itemDetail?.let {
                // The TextWatcher is not registered yet, so the remaining-character counter below
                // is computed here, not by onTextChanged.
                binding.dialogEtTaskFeedback.setText(it.comments)
                binding.dialogTvCommit.isEnabled = true
                // In edit mode the commit button is enabled directly, without the checks in
                // updateCommitState.
                updateOtherScore(it.grade)
            }
        }
        itemDetail?.let {
            if (it.comments.isNullOrEmpty()) {
                binding.dialogInputCount.visibility = View.VISIBLE
                binding.dialogTvInputCount.text = "500"
                binding.dialogInputCount0.visibility = View.GONE
            } else {
                // Counts the raw comment length, without trimming. For example, 120 characters
                // show 380 remaining. At exactly 500, inputCount is 0, so dialogInputCount0
                // replaces the number.
                val inputCount = 500 - it.comments.length
                if (inputCount > 0) {
                    binding.dialogInputCount0.visibility = View.GONE
                    binding.dialogInputCount.visibility = View.VISIBLE
                    binding.dialogTvInputCount.text = "$inputCount"
                } else {
                    binding.dialogInputCount0.visibility = View.VISIBLE
                    binding.dialogInputCount.visibility = View.GONE
                }
            }
            if (it.check_files != null && it.check_files.size > 0) {
                binding.dialogLlImageCount.visibility = View.VISIBLE
                binding.dialogTvImageCount.text = "${it.check_files.size}"
                binding.dialogLlImageSelect.visibility = View.GONE

                // Sends the activity a FileInfo copy of the attachments with flag 1 when there are
                // any, and an empty list with flag 0 in the else branch.
                if (taskType == "task_activity_online") {
                    val imageList = ArrayList<TaskOnlineInspectionTableBean.FileInfo>()
                    it.check_files?.forEach { image ->
                        imageList.add(TaskOnlineInspectionTableBean.FileInfo().apply {
                            file = image.file
                            file_type=image.file_type
                        })
                    }
                    (activity as? TaskOnlineInspectionRefactorActivity)?.updateImageAndVideoCount(imageList,1)
                }
            } else {
                if (taskType == "task_activity_online") {
                    (activity as? TaskOnlineInspectionRefactorActivity)?.updateImageAndVideoCount(ArrayList(),0)
                }
                binding.dialogLlImageCount.visibility = View.GONE
                binding.dialogLlImageSelect.visibility = View.VISIBLE
            }
            // A new item has grade 2, so it is marked completed with upload_file_ng = 2 from the
            // start.
            updateCommitEnable(it.grade)
        }
    }

    /**
     * 创建other item
     */
    private fun createOtherItemDetail() {
        // Item is an inner class, so it needs a TaskOnlineInspectionTableBean instance to be
        // built. check_files is not set here; addAdapter replaces a null or empty list with a new
        // ArrayList.
        itemDetail = TaskOnlineInspectionTableBean().Item()
        itemDetail?.apply {
            id = TaskConstant.TASK_ONLINE_INSPECTION_OTHER_ITEM_ID
            score = 0
            count = 0
            //1合格
            //2不合格
            //3不适用
            //4免检
            grade = 2
            edit_score = 1
            score_type = 1
            upload_file = false
            comments = ""
            upload_file_ng = 0
            remark_type = 2
            isCompleted = false
            // name and desc get the same label, the other-item string plus otherCount + 1. With
            // otherCount 0 the suffix is 1.
            name = getString(R.string.task_offline_group_item_other_name) + (otherCount + 1)
            desc = getString(R.string.task_offline_group_item_other_name) + (otherCount + 1)
        }

    }

    /**
     * 更新other 状态
     */
    private fun updateOtherScore(grade: Int) {
        when (grade) {
            1 -> {
                binding.ivItemQualifiedScore.text = "0"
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
            2 -> {
                binding.ivItemUnQualifiedScore.text = "0"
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
                binding.ivItemNotApply. visibility = View.VISIBLE
                binding.ivItemRemit.visibility = View.VISIBLE
                binding.ivItemQualified.setImageResource(R.drawable.task_center_item_new_qualified)
                binding.ivItemNotApply.setImageResource(R.drawable.task_center_item_new_not_apply)
                binding.ivItemRemit.setImageResource(R.drawable.task_center_item_new_remit)
            }
            3 -> {
                binding.ivItemNotApplyScore.text = "0"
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
                binding.ivItemUnqualified. visibility = View.VISIBLE
                binding.ivItemRemit.visibility = View.VISIBLE
                binding.ivItemQualified.setImageResource(R.drawable.task_center_item_new_qualified)
                binding.ivItemUnqualified.setImageResource(R.drawable.task_center_item_new_un_qualified)
                binding.ivItemRemit.setImageResource(R.drawable.task_center_item_new_remit)
            }
            4 -> {
                binding.ivItemItemRemitScore.text = "0"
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
                binding.ivItemUnqualified. visibility = View.VISIBLE
                binding.ivItemNotApply.visibility = View.VISIBLE

                binding.ivItemQualified.setImageResource(R.drawable.task_center_item_new_qualified)
                binding.ivItemUnqualified.setImageResource(R.drawable.task_center_item_new_un_qualified)
                binding.ivItemNotApply.setImageResource(R.drawable.task_center_item_new_not_apply)
            }
        }
        setShowNotApplyItem()
        setShowRemitItem()
    }

    /**
     * 显示不适用
     */
    private fun setShowNotApplyItem() {
        if (isShowNotApply) {
            binding.llNotApply.visibility = View.VISIBLE
        } else {
            binding.llNotApply.visibility = View.GONE
        }
    }

    private fun setShowRemitItem() {
        if (isShowRemit) {
            binding.llRemit.visibility = View.VISIBLE
        } else {
            binding.llRemit.visibility = View.GONE
        }
    }

    /**
     * Stores the flag only. It is applied at the next setShowNotApplyItem call, so it is normally
     * set before the dialog is shown.
     */
    fun setShowNotApply(isShow: Boolean) {
        isShowNotApply = isShow
    }

    fun setShowRemit(isShow: Boolean) {
        isShowRemit = isShow
    }

    /**
     * Registered and removed by the activity observer on activity onStart and onStop, and removed
     * once more in onDestroy.
     */
    private fun addUIEventListener() {
        XApp.self().eventController.addUIEventListener(EventConst.EVENT_TASK_OFFLINE_INSPECTION_REFACTOR_UPDATE_ITEM_IMAGE, this)
    }

    private fun removeUIEventListener() {
        XApp.self().eventController.removeUIEvent(this, EventConst.EVENT_TASK_OFFLINE_INSPECTION_REFACTOR_UPDATE_ITEM_IMAGE)
    }

    /**
     * Each grade tile, both add-image views, commit and close share onClick. The feedback box and
     * the voice button get their own touch handling.
     */
    private fun addListener() {
        binding.llQualified.setOnClickListener(this)
        binding.llUnqualified.setOnClickListener(this)
        binding.llNotApply.setOnClickListener(this)
        binding.llRemit.setOnClickListener(this)
        binding.dialogIvImageAdd.setOnClickListener(this)
        binding.dialogClImageSelect.setOnClickListener(this)
        binding.dialogTvCommit.setOnClickListener(this)
        binding.dialogIvClose.setOnClickListener(this)

        binding.dialogEtTaskFeedback.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                // The counter uses trimmed text, so "  ab " leaves 498. Whitespace-only input
                // resets the counter to 500, and updateCommitState still runs with the untrimmed text.
                val inputContent = binding.dialogEtTaskFeedback.text.toString().trim()
                if (inputContent.isNotEmpty()) {
                    itemDetail?.let {
                        updateCommitEnable(it.grade)
                    }
                    val inputCount = 500 - inputContent.length
                    if (inputCount > 0) {
                        binding.dialogInputCount0.visibility = View.GONE
                        binding.dialogInputCount.visibility = View.VISIBLE
                        binding.dialogTvInputCount.text = "$inputCount"
                    } else {
                        binding.dialogInputCount0.visibility = View.VISIBLE
                        binding.dialogInputCount.visibility = View.GONE
                    }
                } else {
                    binding.dialogInputCount0.visibility = View.GONE
                    binding.dialogInputCount.visibility = View.VISIBLE
                    binding.dialogTvInputCount.text = "500"
                }
                // This stores the current text into itemDetail.comments and re-evaluates the
                // commit button on every keystroke, including when the text is emptied.
                updateCommitState()
            }

            override fun afterTextChanged(s: Editable?) {
            }
        })

        // When the feedback box can scroll its own text, the parent is asked not to steal the
        // gesture until ACTION_UP, so dragging scrolls the text, not the dialog.
        binding.dialogEtTaskFeedback.setOnTouchListener { view, event ->
            if (binding.dialogEtTaskFeedback.canScrollVertically(1) || binding.dialogEtTaskFeedback.canScrollVertically(-1)) {
                view.parent.requestDisallowInterceptTouchEvent(true)
                if (event.action == MotionEvent.ACTION_UP) {
                    view.parent.requestDisallowInterceptTouchEvent(false)
                }
            }
            // Returning false leaves the event to the EditText, so cursor placement and its own
            // scrolling still work.
            return@setOnTouchListener false
        }

        // Gatekeeping happens before any recording. The first touch only initializes SpeechUtils
        // and consumes the event, so a later touch is needed to record.
        binding.ivVideoInput.setOnTouchListener { _, event ->
            if (!SpeechUtils.getInitState()) {
                activity?.let {
                    SpeechUtils.init(it)
                    return@setOnTouchListener true
                } ?: return@setOnTouchListener true
            }
            // Without RECORD_AUDIO, a permanently refused-style rationale case shows a toast and
            // opens settings; otherwise a permission request is made. Either way nothing is
            // recorded on this touch.
            if (!PermissionsUtil.hasPermissions(activity, "android.permission.RECORD_AUDIO")) {
                activity?.let {
                    if (ActivityCompat.shouldShowRequestPermissionRationale(
                            it,
                            "android.permission.RECORD_AUDIO"
                        )
                    ) {
                        ToastUtil.toastMsg(it.getString(R.string.p_yuyin))
                        PermissionsUtil.goToSetting(it)
                    } else {
                        val permissionCallBack = PermissionsUtil.PermissionCallBack {
                            ToastUtil.toastMsg(activity!!.getString(R.string.p_yuyin))
                        }
                        PermissionsUtil.checkAndRequestMutilPermission(
                            permissionCallBack,
                            it.getString(R.string.p_yuyin),
                            it,
                            "android.permission.RECORD_AUDIO"
                        )
                    }
                } ?: return@setOnTouchListener true
                // Returns false, not consuming the gesture, after starting the permission flow.
                return@setOnTouchListener false
            }
            // Pressing starts recognition and shows the recording animation. Each recognized
            // result is appended to the feedback text.
            if (event?.action == MotionEvent.ACTION_DOWN) {
                binding.llVideoGif.visibility = View.VISIBLE
                Glide.with(this).load(R.drawable.task_center_item_video_inputing).into(binding.ivVideoInput)
                SpeechUtils.startSpeech(context!!, object : SpeechUtils.SpeechListener {
                    override fun onResult(result: String) {
                        val edit =
                            binding.dialogEtTaskFeedback.text.toString() + result
                        run {
                            // Keeps the box within 500 characters. Existing 480 characters plus a
                            // 30-character result give 510, which is cut to the first 500 with the
                            // cursor at 500. The resulting setText goes through the TextWatcher as
                            // well.
                            if (edit.length > 500) {
                                val subEdit = edit.substring(0, 500)
                                binding.dialogEtTaskFeedback.setText(subEdit)
                                binding.dialogEtTaskFeedback.setSelection(500)
                            } else {
                                binding.dialogEtTaskFeedback.setText(edit)
                                binding.dialogEtTaskFeedback.setSelection(edit.length)
                            }
                        }
                    }
                })
            }
            // Releasing or cancelling the press hides the animation, restores the idle icon and
            // stops recognition.
            if (event?.action == MotionEvent.ACTION_UP || event?.action == MotionEvent.ACTION_CANCEL) {
                binding.llVideoGif.visibility = View.GONE
                Glide.with(this).load(R.drawable.task_center_item_video_input_blue).into(binding.ivVideoInput)
                SpeechUtils.stopSpeech()
            }
            // Consuming the touch ensures this listener also receives the matching ACTION_UP or
            // ACTION_CANCEL that stops recording.
            return@setOnTouchListener true
        }
    }

    private fun addAdapter() {
        adapter = TaskOfflineTableItemImageAdapter()
        adapter?.let {
            // Event type 1 is passed to the adapter as is; its meaning is defined inside
            // TaskOfflineTableItemImageAdapter.
            it.setEventType(1)
        }
        // A horizontal list that always reports it can scroll horizontally.
        binding.dialogRecyclerImage.layoutManager = object : LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false) {
            override fun canScrollHorizontally(): Boolean {
                return true
            }
        }
        itemDetail?.let {
            // The adapter gets FileInfo copies carrying only file and file_type, not the DeviceImg
            // objects themselves.
            if (it.check_files != null && it.check_files.size > 0) {
                val imageList = ArrayList<TaskOnlineInspectionTableBean.FileInfo>()
                it.check_files?.forEach { image ->
                    imageList.add(TaskOnlineInspectionTableBean.FileInfo().apply {
                        file = image.file
                        file_type=image.file_type
                    })
                }
                adapter?.setList(imageList)
            } else {
                // Guarantees a non-null mutable list. updateItemDetailImage calls count on
                // check_files without a null check, and later addAll calls rely on it too.
                it.check_files = ArrayList()
            }
        }
        binding.dialogRecyclerImage.adapter = adapter
        adapter?.let {
            it.setCallback(object : TaskOfflineTableItemImageAdapter.Callback {
                // The adapter row is removed first. check_files is then cleared and rebuilt from
                // the adapter's remaining dataList, so both lists end with the same files in the
                // same order.
                override fun onDeleteImage(position: Int) {
                    adapter?.let { adp ->
                        adp.removeAt(position)
                        itemDetail?.check_files?.clear()
                        val imageList = ArrayList<TaskOnlineInspectionTableBean.DeviceImg>()
                        adp.dataList.forEach { image ->
                            imageList.add(TaskOnlineInspectionTableBean.DeviceImg().apply {
                                file = image.file
                                file_type=image.file_type
                            })
                        }
                        itemDetail?.check_files?.addAll(imageList)
                        adp.notifyDataSetChanged()
                        updateImageCount(adp.dataList.size)

                        if (taskType == "task_activity_online") {
                            (activity as? TaskOnlineInspectionRefactorActivity)?.updateImageAndVideoCount(ArrayList<TaskOnlineInspectionTableBean.FileInfo>().apply {
                                itemDetail?.check_files?.forEach { image ->
                                    add(TaskOnlineInspectionTableBean.FileInfo().apply {
                                        file = image.file
                                        file_type=image.file_type
                                    })
                                }
                            },if (adp.dataList.isEmpty()) 0 else 1)
                        }
                        updateCommitState()
                    }
                }

                // Opens the image browser over all of check_files at the tapped position, not just
                // the tapped item, with each DeviceImg converted through
                // transformToCaptureImageBean.
                override fun onPreviewImage(position: Int, item: TaskOnlineInspectionTableBean.FileInfo) {
                    itemDetail?.check_files?.let { img ->
                        activity?.let { activity ->
                            val list = arrayListOf<CaptureBean>()
                            img.forEach { device ->
                                list.add(device.transformToCaptureImageBean())
                            }
                            ImgBrowserActivity.startActivity(activity, list, position, false)
                        }
                    }
                }
            })
        }
    }

    /**
     * Seven event codes are registered for the fragment's lifetime and removed in onDestroy via
     * removeUIEvent. handleUIEvent acts on three of them; the rest fall through its when without
     * effect.
     */
    override fun onStart() {
        super.onStart()
        XApp.self().eventController.addUIEventListener(EventConst.EVENT_TASK_OFFLINE_MOBILE_PHONE_PHOTO_ALBUMS_IMAGE, this)
        XApp.self().eventController.addUIEventListener(EventConst.EVENT_TASK_OFFLINE_INSPECTION_REFACTOR_TAKE_PICTURE, this)
        XApp.self().eventController.addUIEventListener(EventConst.EVENT_TASK_IMG_BROWSER_SAVE_LIST, this)
        XApp.self().eventController.addUIEventListener(EventConst.EVENT_TASK_INSPECTION_CHECK_ITEM_DELETE_DETAIL_DIALOG_IMG, this)
        XApp.self().eventController.addUIEventListener(EventConst.EVENT_TASK_ONLINE_INSPECTION_SELECT_IMAGE_GROUP, this)
        XApp.self().eventController.addUIEventListener(EventConst.EVENT_TASK_INSPECTION_CHECK_ITEM_UPLOAD_IMG_LIST, this)
        XApp.self().eventController.addUIEventListener(EventConst.EVENT_TASK_INSPECTION_CHECK_ITEM_UPLOAD_IMG, this)
    }

    override fun onResume() {
        super.onResume()
        // Re-applies the same focus settings as init each time the dialog resumes.
        requestFeedbackFocus()
    }

    override fun onDestroy() {
        super.onDestroy()
        removeUIEvent()
        // The observer is detached before activityObserver is cleared; the reverse order would
        // lose the reference needed for removal.
        activityObserver?.let { activity?.lifecycle?.removeObserver(it) }
        activityObserver = null
        removeUIEventListener()
    }

    /**
     * 去除UIEvent
     */
    private fun removeUIEvent() {
        XApp.self().eventController.removeUIEvent(this, EventConst.EVENT_TASK_OFFLINE_MOBILE_PHONE_PHOTO_ALBUMS_IMAGE)
        XApp.self().eventController.removeUIEvent(this, EventConst.EVENT_TASK_OFFLINE_INSPECTION_REFACTOR_TAKE_PICTURE)
        XApp.self().eventController.removeUIEvent(this, EventConst.EVENT_TASK_IMG_BROWSER_SAVE_LIST)
        XApp.self().eventController.removeUIEvent(this, EventConst.EVENT_TASK_INSPECTION_CHECK_ITEM_DELETE_DETAIL_DIALOG_IMG)
        XApp.self().eventController.removeUIEvent(this, EventConst.EVENT_TASK_ONLINE_INSPECTION_SELECT_IMAGE_GROUP)
        XApp.self().eventController.removeUIEvent(this, EventConst.EVENT_TASK_INSPECTION_CHECK_ITEM_UPLOAD_IMG_LIST)
        XApp.self().eventController.removeUIEvent(this, EventConst.EVENT_TASK_INSPECTION_CHECK_ITEM_UPLOAD_IMG)
    }

    /**
     * setFocusableInTouchMode(true) also makes an Android view focusable. Setting isFocusable to
     * false first therefore still leaves the box focusable in touch mode.
     */
    private fun requestFeedbackFocus() {
        binding.dialogEtTaskFeedback.isFocusable = false
        binding.dialogEtTaskFeedback.isFocusableInTouchMode = true
    }

    /**
     * 更新image count
     */
    private fun updateImageCount(count: Int) {
        if (count > 0) {
            binding.dialogLlImageCount.visibility = View.VISIBLE
            binding.dialogTvImageCount.text = "$count"
            binding.dialogLlImageSelect.visibility = View.GONE
        } else {
            binding.dialogLlImageCount.visibility = View.GONE
            binding.dialogLlImageSelect.visibility = View.VISIBLE
        }
    }

    /**
     * Grade tiles write the grade into itemDetail, mark completion, then repaint. They do nothing
     * if itemDetail is null.
     */
    override fun onClick(view: View) {
        when (view.id) {
            binding.dialogIvClose.id -> {
                // Remembers the dismissal in MemoryCache so init hides the hint again the next
                // time this dialog is built.
                MemoryCache.getInstance().set("task_offline_other_close_event_type_key", 1)
                binding.llOtherClose.visibility = View.GONE
            }
            binding.llQualified.id -> {
                itemDetail?.let {
                    it.grade = 1
                    updateCommitEnable(it.grade)
                    updateOtherScore(it.grade)
                }
            }
            binding.llUnqualified.id -> {
                itemDetail?.let {
                    it.grade = 2
                    updateCommitEnable(it.grade)
                    updateOtherScore(it.grade)
                }
            }
            binding.llNotApply.id -> {
                itemDetail?.let {
                    it.grade = 3
                    updateCommitEnable(it.grade)
                    updateOtherScore(it.grade)
                }
            }
            binding.llRemit.id -> {
                itemDetail?.let {
                    it.grade = 4
                    updateCommitEnable(it.grade)
                    updateOtherScore(it.grade)
                }
            }
            // Both add-image views ask the host through CallBack.onAddImage. Without a registered
            // callback, tapping them does nothing. New files later arrive through handleUIEvent or
            // updateItemDetailImage.
            binding.dialogIvImageAdd.id -> {
                itemDetail?.let {
                    callback?.let { callBack ->
                        callBack.onAddImage(it)
                    }
                }
            }
            binding.dialogClImageSelect.id -> {
                itemDetail?.let {
                    callback?.let { callBack ->
                        callBack.onAddImage(it)
                    }
                }
            }
            binding.dialogTvCommit.id -> {
                submitOtherItemDetail()
            }
        }

    }

    /**
     * Updates the item's completion fields only, not the commit button. Grade 0 resets grade,
     * upload_file_ng and isCompleted. Any other grade stores the grade, sets upload_file_ng to 2
     * and marks the item completed.
     */
    private fun updateCommitEnable(grade: Int) {
        itemDetail?.let {
            if (grade == 0) {
                it.upload_file_ng = 0
                it.isCompleted = false
                it.grade = 0
            } else {
                it.upload_file_ng = 2
                it.isCompleted = true
                it.grade = grade
            }
        }
    }

    /**
     * 提交other项信息
     */
    private fun submitOtherItemDetail() {
        // itemDetail is sent as is, possibly null. Writing an empty string under the draft key
        // makes a later setOtherCount(-1) skip restoring this item.
        XApp.sendEvent(EventConst.EVENT_TASK_OFFLINE_INSPECTION_REFACTOR_ADD_OTHER_ITEM, itemDetail)
        SpUtils.saveObject("task_online_inspection_other_item", "")
        // Closes through dismissAllowingStateLoss, not the overridden dismiss below, which is the
        // path that calls callback.onDismiss.
        dismissAllowingStateLoss()
    }

    /**
     * Three codes are handled here, and each one converts what it receives into FileInfo and
     * funnels it into updateItemDetailImage. A single uploaded DeviceImg becomes a one-element
     * list. The list codes go through fileImg2FileInfo; an empty SELECT_IMAGE_GROUP list is
     * ignored.
     */
    override fun handleUIEvent(msg: Message) {
        when (msg.what) {
            EventConst.EVENT_TASK_INSPECTION_CHECK_ITEM_UPLOAD_IMG -> {
                val deviceImg = msg.obj as? TaskOnlineInspectionTableBean.DeviceImg
                deviceImg?.let {
                    val imageList = ArrayList<TaskOnlineInspectionTableBean.FileInfo>()
                    imageList.add(TaskOnlineInspectionTableBean.FileInfo().apply {
                        file = it.file
                        file_type=it.file_type
                    })
                    updateItemDetailImage(imageList)
                }
            }
            EventConst.EVENT_TASK_INSPECTION_CHECK_ITEM_UPLOAD_IMG_LIST -> {
                val deviceImg = msg.obj as? ArrayList<TaskDetailResponse.FileImg>
                deviceImg?.let {
                    fileImg2FileInfo(it)
                }
            }
            EventConst.EVENT_TASK_ONLINE_INSPECTION_SELECT_IMAGE_GROUP -> {
                val fileImgList = msg.obj as ArrayList<TaskDetailResponse.FileImg>
                if (fileImgList.isNotEmpty()) {
                    fileImg2FileInfo(fileImgList)
                }
            }
        }
    }

    /**
     * Maps each FileImg url to FileInfo.file and keeps its file_type, then appends them in one
     * batch.
     */
    private fun fileImg2FileInfo(imageList: ArrayList<TaskDetailResponse.FileImg>) {
        val list = ArrayList<TaskOnlineInspectionTableBean.FileInfo>()
        imageList.forEach {
            list.add(TaskOnlineInspectionTableBean.FileInfo().apply {
                file = it.url
                file_type=it.file_type
            })
        }
        updateItemDetailImage(list)
    }

    /**
     * 更新item 图片
     */
    fun updateItemDetailImage(fileInfoList: ArrayList<TaskOnlineInspectionTableBean.FileInfo>) {
        if (itemDetail == null) {
            createOtherItemDetail()
            return
        }
        itemDetail?.let { detail ->
            // 检查视频数量（仅检查已有视频）
            val videoExists = detail.check_files.count { it.file_type == "video" }
            if (videoExists > 3) return // 已有视频超过3个则直接返回
            val addingVideoCount = fileInfoList.count { it.file_type == "video" }
            if (videoExists + addingVideoCount > 3) return

            val addImageList = ArrayList<TaskOnlineInspectionTableBean.DeviceImg>()
            fileInfoList.forEach { info ->
                addImageList.add(TaskOnlineInspectionTableBean.DeviceImg().apply {
                    file = info.file
                    file_type=info.file_type
                })
            }
            // New files are appended after the existing ones. The adapter list is then rebuilt
            // from the complete check_files, so the adapter's order matches the stored order.
            detail.check_files?.addAll(addImageList)
            val imageList = ArrayList<TaskOnlineInspectionTableBean.FileInfo>()
            detail.check_files?.forEach { image ->
                imageList.add(TaskOnlineInspectionTableBean.FileInfo().apply {
                    file = image.file
                    file_type=image.file_type
                })
            }
            adapter?.setList(imageList)
            adapter?.notifyDataSetChanged()
            updateImageCount(detail.check_files.size)
            if (taskType == "task_activity_online") {
                (activity as? TaskOnlineInspectionRefactorActivity)?.updateImageAndVideoCount(ArrayList<TaskOnlineInspectionTableBean.FileInfo>().apply {
                    itemDetail?.check_files?.forEach { image ->
                        add(TaskOnlineInspectionTableBean.FileInfo().apply {
                            file = image.file
                            file_type=image.file_type
                        })
                    }
                },1)
            }
            updateCommitState()
        }
    }

    /**
     * 更新提交状态
     */
    private fun updateCommitState() {
        itemDetail?.let {
            val inputContent = binding.dialogEtTaskFeedback.text.toString()
            if (it.grade == 0) {
                ToastUtil.toastMsg(R.string.task_offline_item_qualified_items)
                return
            }
            // The toast fires only when check_files is null, not when it is an empty list.
            if (inputContent.isEmpty() && (it.check_files == null)) {
                ToastUtil.toastMsg(this.getString(R.string.task_offline_item_images_cannot_be_empty))
                return
            }
            if (inputContent.isNotEmpty()) {
                it.comments = inputContent
            } else {
                it.comments = ""
            }
            if (it.grade != 0 && inputContent.isNotEmpty()) {
                binding.dialogTvCommit.isEnabled = true
            } else if (it.grade != 0 && it.check_files != null && it.check_files.size > 0) {
                binding.dialogTvCommit.isEnabled = true
            } else {
                binding.dialogTvCommit.isEnabled = false
            }
        }
    }
    /*-----------------------------
     * Dialog属性
     * ----------------------------*/
    override fun getWindowBackground(): Drawable {
        // The window background comes from the bg_fff_top_8 drawable resource.
        return ResourceUtil.getDrawable(R.drawable.bg_fff_top_8)
    }

    override fun getStyle(): Int {
        return R.style.AppTheme_Dialog_EditDialog
    }

    override fun getSize(): IntArray {
        // Full real screen width; the height is fixed by the dp_700 dimension resource.
        return intArrayOf(ScreenUtils.getRealScreenWidth(context), ResourceUtil.getDimen(R.dimen.dp_700))
    }

    override fun getPosition(): IntArray {
        // Anchored to the top with an x offset of 0 and a y offset of 340.
        return intArrayOf(Gravity.TOP, 0, 340)
    }

    /**
     * Implemented by the host. onAddImage receives the live itemDetail so the picker flow can
     * associate its result with this item. onDismiss is reported from dismiss().
     */
    interface CallBack {
        fun onAddImage(item: TaskOnlineInspectionTableBean.Item)
        fun onDismiss()
    }

    fun setCallback(callback: CallBack) {
        this.callback = callback
    }

    override fun dismiss() {
        super.dismiss()
        // Only calls to dismiss() reach this callback. The commit and swipe paths in this class
        // call dismissAllowingStateLoss instead.
        callback?.let {
            it.onDismiss()
        }
    }

    /**
     * 设置滑动dialog 退出
     */
    @SuppressLint("ClickableViewAccessibility")
    private fun enableSwipeDismiss() {
        binding.root.setOnTouchListener { view, event ->
            val y = event.rawY.toInt()
            when (event.action) {
                MotionEvent.ACTION_DOWN -> {
                    lastY = event.rawY.toInt()
                }
                MotionEvent.ACTION_MOVE -> {
                    offsetY = y - lastY
                }
                MotionEvent.ACTION_UP -> {
                    if (offsetY > 0 && offsetY >= view.height / 3) dismissAllowingStateLoss()
                }
            }
            // Consuming every event on the root keeps the MOVE and UP events of the gesture coming
            // to this listener.
            true
        }
    }

    override fun canCancelable(): Boolean {
        // Lets the dialog be cancelled through the base class's cancelable setting.
        return true
    }
}
