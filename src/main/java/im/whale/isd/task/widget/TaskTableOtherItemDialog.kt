/*
 * A bottom-sheet style dialog fragment for filling in one extra "other" inspection item: a grade
 * chosen from four options, a feedback text of up to 5000 characters typed or dictated by voice,
 * and a strip of attached images and videos. Callers first hand over the item and its list
 * positions through setData and the show setters, since init reads those fields to either show the
 * existing item or build a default one. Media arrives through updateData or through event-bus
 * messages in handleUIEvent; both append to the item's check_file_list, refresh the adapter and,
 * for offline tasks, push the new counts to the host activity. Each edit re-runs updateCommitState
 * to gate the commit button, and commit broadcasts the item and dismisses.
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

import androidx.core.app.ActivityCompat
import androidx.recyclerview.widget.LinearLayoutManager

import com.bumptech.glide.Glide
import com.tencent.event.UIEventListener
import com.tellalor.XApp
import com.tellalor.base.utils.MemoryCache
import com.tellalor.base.utils.ScreenUtils
import com.tellalor.base.utils.ToastUtil

import im.whale.isd.R
import im.whale.isd.common.EventConst
import im.whale.isd.common.base.BaseDialogFragment
import im.whale.isd.common.bean.CaptureBean
import im.whale.isd.common.ui.activity.ImgBrowserActivity
import im.whale.isd.common.utils.PermissionsUtil
import im.whale.isd.common.utils.ResourceUtil
import im.whale.isd.common.utils.XLog
import im.whale.isd.databinding.DialogTaskTableOtherItemBinding
import im.whale.isd.task.TaskConstant
import im.whale.isd.task.adapter.TaskOfflineTableItemImageAdapter
import im.whale.isd.task.bean.TaskOnlineInspectionTableBean
import im.whale.isd.task.engine.response.TaskDetailResponse
import im.whale.isd.task.ui.activity.TaskOfflineInspectionRefactorActivity
import im.whale.isd.task.utils.SpeechUtils

/**
 * 描述:其他项结果选择上传图片
 */
class TaskTableOtherItemDialog() : BaseDialogFragment<DialogTaskTableOtherItemBinding>(), View.OnClickListener ,UIEventListener{

    /**
     * Host hooks for opening the media picker and for learning that the dialog closed; may stay
     * null, and every use checks for that.
     */
    private var callback: TaskTableOtherItemDialog.CallBack? = null

    /**
     * The item being edited; when isShow is false, init replaces it with a freshly built default
     * item.
     */
    private var itemDetail: TaskOnlineInspectionTableBean.ItemDetail? = null

    /**
     * True when an existing item is being edited, so init shows its saved text and grade instead
     * of creating a default one.
     */
    private var isShow = false

    /**
     * Number of other items that already exist; the displayed label and the default name use
     * otherCount + 1, so 2 gives the third label.
     */
    private var otherCount = 0

    /**
     * Controls only whether the "not apply" option row is visible; applied by setShowNotApplyItem.
     */
    private var isShowNotApply = false

    private var isShowRemit = false

    /**
     * Created in addAdapter; null until init has run, which is why updateData and the event
     * handlers use safe calls on it.
     */
    private var adapter: TaskOfflineTableItemImageAdapter? = null

    /**
     * Read from MemoryCache in init; 1 means the user closed the hint panel earlier, so it stays
     * hidden for later dialogs reading the same key.
     */
    private var closeEventType = 0

    /**
     * Holds only the latest batch of files received through an event; each event branch clears it
     * before refilling.
     */
    var newFileInfoList: ArrayList<TaskOnlineInspectionTableBean.FileInfo> = ArrayList<TaskOnlineInspectionTableBean.FileInfo>()

    /**
     * Kept so onDestroy can detach exactly the watcher that addListener attached.
     */
    private var textWatcher:TextWatcher? = null

    /**
     * The three positions stay -1 until setData; updateData drops any file whose positions do not
     * match all three.
     */
    private var itemPosition = -1

    private var groupPosition = -1

    private var itemDetailPosition = -1

    /**
     * Decides whether the host activity is cast to the offline inspection activity to update its
     * media counts; the no-arg constructor keeps this default.
     */
    private var taskType:String = "task_activity_off_line"

    constructor(taskType:String) : this() {
        this.taskType = taskType
    }

    /**
     * Builds the dialog UI in a fixed order: initItemDetail must run before addAdapter, because it
     * may replace itemDetail with a default item whose list the adapter then uses.
     */
    override fun init() {
        // The commit button starts disabled; initItemDetail and updateCommitState enable it once a
        // grade and text or media are present.
        binding.dialogTvCommit.isEnabled = false
        // Turning plain focus off and then touch-mode focus on leaves the field focusable only
        // through a touch; onResume repeats this pair.
        binding.dialogEtTaskFeedback.isFocusable = false
        binding.dialogEtTaskFeedback.isFocusableInTouchMode = true

        binding.dialogEtTaskFeedback.hint = getString(R.string.task_center_inspection_feedback_other)

        // Missing key falls back to 0, so the hint panel shows until the close button stores 1.
        closeEventType = MemoryCache.getInstance().getInt("task_offline_other_close_event_type_key",0)
        if(closeEventType == 1){
            binding.llOtherClose.visibility = View.GONE
        }else{
            binding.llOtherClose.visibility = View.VISIBLE
        }

        binding.dialogItemName.text = getString(R.string.task_offline_group_item_other_name) + (otherCount + 1)

        initItemDetail()

        addListener()

        addAdapter()

        enableSwipeDismiss()

        // Loads the animated indicator that stays hidden inside llVideoGif until a voice press
        // begins.
        Glide.with(this)
            .load(R.drawable.gif_video_inputing)
            .into(binding.ivVideoGif)
    }


    /**
     * Shows or hides the "not apply" option from isShowNotApply; called after each grade redraw so
     * the option row keeps the caller's choice.
     */
    private fun setShowNotApplyItem() {
        if(isShowNotApply){
            binding.llNotApply.visibility = View.VISIBLE
        }else{
            binding.llNotApply.visibility = View.GONE
        }
    }


    /**
     * Same toggle for the remit option row, driven by isShowRemit.
     */
    private fun setShowRemitItem() {
        if(isShowRemit){
            binding.llRemit.visibility = View.VISIBLE
        }else{
            binding.llRemit.visibility = View.GONE
        }
    }

    /**
     * Drops only the update-image listener added in onStart; the other four listeners stay
     * registered until onDestroy.
     */
    override fun onStop() {
        super.onStop()
        removeUIEventListener()
    }

    /**
     * 数据查找位置
     */
    fun setData(detail: TaskOnlineInspectionTableBean.ItemDetail,count :Int,show:Boolean, position :Int, itemPosition :Int, groupPosition :Int) {
        // Only stores values; init reads them later, so this must be called before the dialog is
        // shown to take effect.
        this.itemDetail = detail
        this.otherCount = count
        this.isShow = show
        this.itemDetailPosition = position
        this.itemPosition = itemPosition
        this.groupPosition = groupPosition
    }

    /**
     * 其他项 1-2-3 分别还是 数据查找位置
     */
    fun updateData(file: TaskOnlineInspectionTableBean.FileInfo,position :Int, itemPosition :Int,groupPosition :Int){
        // Ignores files that arrive when the fragment is not attached to a context.
        if(context == null){
            return
        }

        // Accepts the file only when all three positions match what setData stored, so a file
        // meant for another item is dropped.
        if(position != this.itemDetailPosition){
            return
        }

        if(itemPosition != this.itemPosition){
            return
        }

        if(groupPosition != this.groupPosition){
            return
        }

        // Caps are per type: the existing files of the incoming type are counted, and the new one
        // is rejected once that count reaches 5 videos or 20 images. With 4 videos stored the loop
        // never reaches 5, the file is added, and the list then holds 5. Other file types skip
        // both caps.
        if(file.file_type == "video"){
            /*
                 视频 查找数量，进行判断
                */
            val list1 = itemDetail?.check_file_list
            var count = 0
            if(list1 != null){
                for(info in list1){
                    if(info.file_type == "video"){
                        count++
                        if(count >= 5){
                            return
                        }
                    }
                }
            }
        }else if(file.file_type == "image"){
            /*
                   图片 查找数量，进行判断
                    */
            val list1 = itemDetail?.check_file_list
            var count = 0
            if(list1 != null){
                for(info in list1){
                    if(info.file_type == "image"){
                        count++
                        if(count >= 20){
                            return
                        }
                    }
                }
            }
        }

        // Silently does nothing when itemDetail or its list is null.
        itemDetail?.check_file_list?.add(file)

        /**
         * 照片展示
         */
        adapter?.setList(itemDetail?.check_file_list)

        // Uses the adapter's size, which follows from the setList call just above.
        adapter?.dataList?.let {
           updateImageCount(it.size)
        }

        // For offline tasks the host activity receives the whole list so it can recount images and
        // videos; the cast assumes the dialog is hosted by that activity.
        if (taskType == "task_activity_off_line") {
            (activity as TaskOfflineInspectionRefactorActivity).updateImageAndVideoCount(itemDetail?.check_file_list as ArrayList<TaskOnlineInspectionTableBean.FileInfo>)
        }
    }

    /**
     * Affects only the label and default name built in init, so it must be set before the dialog
     * is shown.
     */
    fun setOtherCount(count :Int){
        this.otherCount = count
    }

    /**
     * 是否展示不使用
     */
    fun setShowNotApply(isShow:Boolean){
        // Stored only; applied by setShowNotApplyItem during init and on each grade change.
        this.isShowNotApply = isShow
    }

    /**
     * 是否展示汇款
     */
    fun setShowRemit(isShow:Boolean){
        // Stored only; applied by setShowRemitItem in the same places.
        this.isShowRemit = isShow
    }

    /**
     * 初始化子数据
     */
    private fun initItemDetail() {
        // Existing items restore their text and grade and enable commit right away. New items get
        // a default whose grade is 2, and the else branch draws that same "unqualified" selection
        // directly.
        if (isShow) {
            itemDetail?.let {
                binding.dialogEtTaskFeedback.setText(it.comments)
                binding.dialogTvCommit.isEnabled = true
                updateOtherScore(it.grade)
            }
        } else {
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

            setShowNotApplyItem()

            setShowRemitItem()
        }

        // Runs for both branches, since itemDetail is never null after the default is created. The
        // counter uses the untrimmed saved length: 4990 characters shows 10, and 5000 or more
        // swaps to the dialogInputCount0 view.
        itemDetail?.let {
            if(it.comments == null || it.comments.isEmpty()){
                binding.dialogInputCount.visibility = View.VISIBLE
                binding.dialogTvInputCount.text = "5000"
                binding.dialogInputCount0.visibility = View.GONE
            }else{
                val count = 5000 - it.comments.length
                if(count > 0){
                    binding.dialogInputCount0.visibility =View.GONE
                    binding.dialogInputCount.visibility =View.VISIBLE
                    binding.dialogTvInputCount.text =count.toString()
                }else{
                    binding.dialogInputCount0.visibility =View.VISIBLE
                    binding.dialogInputCount.visibility =View.GONE
                }
            }

            // Shows the count badge instead of the add placeholder when files exist, and in both
            // cases tells an offline host the current list, an empty one when there are none.
            if (it.check_file_list != null && it.check_file_list.size > 0) {
                binding.dialogLlImageCount.visibility = View.VISIBLE
                binding.dialogTvImageCount.text = it.check_file_list.size.toString()
                binding.dialogLlImageSelect.visibility = View.GONE
                if (taskType == "task_activity_off_line") {
                    (activity as TaskOfflineInspectionRefactorActivity).updateImageAndVideoCount(itemDetail?.check_file_list as ArrayList<TaskOnlineInspectionTableBean.FileInfo>)
                }
            } else {
                if (taskType == "task_activity_off_line") {
                    (activity as TaskOfflineInspectionRefactorActivity).updateImageAndVideoCount(ArrayList<TaskOnlineInspectionTableBean.FileInfo>())
                }
                binding.dialogLlImageCount.visibility = View.GONE
                binding.dialogLlImageSelect.visibility = View.VISIBLE
            }
            // With any non-zero grade this marks the item completed and sets upload_file_ng to 2
            // before the user has edited anything.
            updateCommitEnable(it.grade)
        }
    }


    /**
     * 创建默认值
     */
    private fun createOtherItemDetail() {
        // Builds a new item with fixed defaults: grade 2, zero score and count, empty comments,
        // and an empty mutable file list so later appends never hit null.
        XLog.d("initItemDetail===========333===")
        itemDetail = TaskOnlineInspectionTableBean().ItemDetail()
        itemDetail!!.id = TaskConstant.TASK_ONLINE_INSPECTION_OTHER_ITEM_ID
        itemDetail!!.score = 0
        itemDetail!!.count = 0
        itemDetail!!.grade = 2
        itemDetail!!.edit_score = 1
        itemDetail!!.score_type = 1
        itemDetail!!.upload_file = false
        itemDetail!!.comments = ""
        itemDetail!!.upload_file_ng = 0
        itemDetail!!.remark_type = 2
        itemDetail!!.isCompleted = false

        // Name and desc both take the label shown in the header, for example otherCount 0 gives
        // the label suffixed with 1.
        itemDetail!!.name = getString(R.string.task_offline_group_item_other_name) + (otherCount + 1)
        itemDetail!!.desc = getString(R.string.task_offline_group_item_other_name) + (otherCount + 1)

        // Always a fresh ArrayList, so updateData and updateItemDetailImage can append to it
        // directly.
        itemDetail!!.check_file_list = ArrayList<TaskOnlineInspectionTableBean.FileInfo>()
    }


    /**
     * 更新结果选择
     */
    private fun updateOtherScore(grade: Int) {
        // Each grade from 1 to 4 follows the same pattern: the chosen option shows a "0" score and
        // takes its own accent color on score and title, gets the selected background and hides
        // its icon. The other three reset to the neutral text color, the unselected background and
        // a visible icon. Any other grade, such as 0, leaves the drawing unchanged.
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
                binding.ivItemNotApply.visibility = View.VISIBLE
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
                binding.ivItemUnqualified.visibility = View.VISIBLE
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
                binding.ivItemUnqualified.visibility = View.VISIBLE
                binding.ivItemNotApply.visibility = View.VISIBLE
                binding.ivItemQualified.setImageResource(R.drawable.task_center_item_new_qualified)
                binding.ivItemUnqualified.setImageResource(R.drawable.task_center_item_new_un_qualified)
                binding.ivItemNotApply.setImageResource(R.drawable.task_center_item_new_not_apply)
            }
        }

        // Reapplied after the redraw so the optional option rows follow isShowNotApply and
        // isShowRemit whatever grade was drawn.
        setShowNotApplyItem()

        setShowRemitItem()
    }


    private fun addUIEventListener(){
        // Paired with removeUIEventListener in onStop, unlike the four listeners that onStart adds
        // directly.
        XApp.self().eventController.addUIEventListener(EventConst.EVENT_TASK_OFFLINE_INSPECTION_REFACTOR_UPDATE_ITEM_IMAGE,this@TaskTableOtherItemDialog);
    }


    private fun removeUIEventListener(){
        XApp.self().eventController.removeUIEvent(this@TaskTableOtherItemDialog,EventConst.EVENT_TASK_OFFLINE_INSPECTION_REFACTOR_UPDATE_ITEM_IMAGE);
    }

    /**
     * Wires every clickable view to onClick, then adds the touch handlers that onClick cannot
     * express: hold-to-talk and scrolling inside the feedback field.
     */
    private fun addListener() {
        binding.llQualified.setOnClickListener(this)
        binding.llUnqualified.setOnClickListener(this)
        binding.llNotApply.setOnClickListener(this)
        binding.llRemit.setOnClickListener(this)
        binding.dialogIvImageAdd.setOnClickListener(this)
        binding.dialogTvCommit.setOnClickListener(this)
        binding.dialogIvClose.setOnClickListener(this)
        binding.ivVideoInput.setOnClickListener(this)
        binding.dialogClImageSelect.setOnClickListener(this)

        /**
         * 语音输入，按住输入语音，手松完成输入
         */
        binding.ivVideoInput.setOnTouchListener(object : View.OnTouchListener {
            override fun onTouch(v: View?, event: MotionEvent?): Boolean {
                // A first touch before the speech engine is ready only starts initialization and
                // consumes the event, so the user has to press again to record.
                if (!SpeechUtils.getInitState()) {
                    if (activity == null) {
                        return true
                    }
                    SpeechUtils.init(activity!!)
                    return true
                }
                // Without microphone permission, a denial that the platform wants explained gets a
                // toast and a jump to the settings page; otherwise the permission is requested. No
                // recording starts on this touch.
                if (!PermissionsUtil.hasPermissions(
                        activity,
                        Manifest.permission.RECORD_AUDIO
                    )
                ) {
                    if (activity == null) {
                        return true
                    }
                    if (ActivityCompat.shouldShowRequestPermissionRationale(
                            activity!!,
                            Manifest.permission.RECORD_AUDIO
                        )
                    ) {
                        ToastUtil.toastMsg(activity!!.getString(R.string.p_yuyin))
                        PermissionsUtil.goToSetting(activity)
                    } else {
                        PermissionsUtil.checkAndRequestMutilPermission(
                            PermissionsUtil.PermissionCallBack {
                                ToastUtil.toastMsg(activity!!.getString(R.string.p_yuyin))
                            }, activity!!.getString(R.string.p_yuyin), activity,
                            Manifest.permission.RECORD_AUDIO
                        )
                    }
                    return false
                }

                // Pressing shows the recording animation and starts recognition. Each result is
                // appended to the current text; anything past 5000 characters is cut, so 4998
                // existing plus 3 new keeps the first 5000 and puts the cursor at the end.
                if (event != null && event.action == MotionEvent.ACTION_DOWN) {

                    binding.llVideoGif.visibility = View.VISIBLE
                    Glide.with(this@TaskTableOtherItemDialog)
                        .load(R.drawable.task_center_item_video_inputing)
                        .into(binding.ivVideoInput)

                    SpeechUtils.startSpeech(context!!, object : SpeechUtils.SpeechListener {
                        override fun onResult(result: String) {
                            val text = binding.dialogEtTaskFeedback.text.toString() + result
                            if (text.length > 5000) {
                                binding.dialogEtTaskFeedback.setText(text.substring(0, 5000))
                                binding.dialogEtTaskFeedback.setSelection(5000)
                            } else {
                                binding.dialogEtTaskFeedback.setText(text)
                                binding.dialogEtTaskFeedback.setSelection(text.length)
                            }
                        }
                    })
                }
                // Lifting or cancelling the touch hides the animation, restores the idle icon and
                // stops recognition. Returning true keeps the later move and up events coming to
                // this listener.
                if (event != null && event.action == MotionEvent.ACTION_UP || event != null && event.action == MotionEvent.ACTION_CANCEL) {

                    binding.llVideoGif.visibility = View.GONE

                    Glide.with(this@TaskTableOtherItemDialog)
                        .load(R.drawable.task_center_item_video_input_blue)
                        .into(binding.ivVideoInput)

                    //放开
                    SpeechUtils.stopSpeech()
                }
                return true
            }
        })
        val watcher = object : TextWatcher{
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                // The counter uses the trimmed length. Text that is empty after trimming shows
                // the full 5000 again.
                val text = binding.dialogEtTaskFeedback.text.toString().trim()
                if(text.isNotEmpty()){
                    val count = 5000 - text.length
                    if(count > 0){
                        binding.dialogInputCount0.visibility =View.GONE
                        binding.dialogInputCount.visibility =View.VISIBLE
                        binding.dialogTvInputCount.text =count.toString()
                    }else{
                        binding.dialogInputCount0.visibility =View.VISIBLE
                        binding.dialogInputCount.visibility =View.GONE
                    }
                }else{
                    binding.dialogInputCount0.visibility =View.GONE
                    binding.dialogInputCount.visibility =View.VISIBLE
                    binding.dialogTvInputCount.text ="5000"
                }

                // Each keystroke also writes the text into the item and updates the commit button.
                updateCommitState()
            }

            override fun afterTextChanged(s: Editable?) {}
        }
        binding.dialogEtTaskFeedback.addTextChangedListener(watcher)
        textWatcher = watcher
        // While the field can scroll, the parent is stopped from stealing the gesture so the text
        // scrolls inside the dialog; the block is lifted on release. Returning false lets the
        // field still handle the touch itself.
        binding.dialogEtTaskFeedback.setOnTouchListener { v, event ->
            if (binding.dialogEtTaskFeedback.canScrollVertically(1) || binding.dialogEtTaskFeedback.canScrollVertically(
                    -1
                )
            ) {
                v.parent.requestDisallowInterceptTouchEvent(true)
                if (event.action == MotionEvent.ACTION_UP) {
                    v.parent.requestDisallowInterceptTouchEvent(false)
                }
            }
            false
        }
    }


    /**
     * Sets up the horizontal media strip and its delete and preview callbacks; it reads
     * itemDetail, so it has to run after initItemDetail.
     */
    private fun addAdapter() {
        adapter = TaskOfflineTableItemImageAdapter().apply {
            // Set right after construction, before any list is handed to the adapter.
            setEventType(1)
        }
        binding.dialogRecyclerImage.layoutManager = object : LinearLayoutManager(context, HORIZONTAL, false) {
            override fun canScrollHorizontally(): Boolean {
                return true
            }
        }

        /**
         * 照片展示
         */
        if(itemDetail!= null){
            // A null or empty list is replaced by a new empty ArrayList so later appends work;
            // only a non-empty list is passed to the adapter.
            if (itemDetail!!.check_file_list == null || itemDetail!!.check_file_list.size <= 0) {
                itemDetail!!.check_file_list = ArrayList()
            } else {
                adapter?.setList(itemDetail!!.check_file_list)
            }
        }

        binding.dialogRecyclerImage.adapter = adapter
        adapter?.setCallback(object : TaskOfflineTableItemImageAdapter.Callback{
            // After the adapter removes the entry, check_file_list is rebuilt from the adapter's
            // dataList so the item and the strip hold the same files. The badge, the host counts
            // and the commit state are then refreshed.
            override fun onDeleteImage(position: Int) {
                adapter?.let {
                    it.removeAt(position)

                    itemDetail?.check_file_list?.clear()
                    itemDetail?.check_file_list?.addAll(it.dataList)

                    it.notifyDataSetChanged()
                    updateImageCount(it.dataList.size)
                    if (taskType == "task_activity_off_line") {
                        (activity as TaskOfflineInspectionRefactorActivity).updateImageAndVideoCount(itemDetail?.check_file_list as ArrayList<TaskOnlineInspectionTableBean.FileInfo>)
                    }

                    updateCommitState()
                }
            }

            // Converts every attached file to a CaptureBean and opens the image browser at the
            // tapped position; nothing happens if the fragment has no activity.
            override fun onPreviewImage(position: Int, item: TaskOnlineInspectionTableBean.FileInfo) {
                itemDetail?.check_file_list?.let {
                    activity?.let{activity ->
                        val list = ArrayList<CaptureBean>()
                        for (file in it) {
                            list.add(file.transformToCaptureBean())
                        }
                        ImgBrowserActivity.startActivity(activity, list, position, true)
                    }
                }
            }
        })
    }

    /**
     * Subscribes to album picks, camera captures, browser save lists and browser deletions, which
     * handleUIEvent processes; these four are removed in onDestroy.
     */
    override fun onStart() {
        super.onStart()
        XApp.self().eventController.addUIEventListener(EventConst.EVENT_TASK_OFFLINE_MOBILE_PHONE_PHOTO_ALBUMS_IMAGE, this)
        XApp.self().eventController.addUIEventListener(EventConst.EVENT_TASK_OFFLINE_INSPECTION_REFACTOR_TAKE_PICTURE, this)
        XApp.self().eventController.addUIEventListener(EventConst.EVENT_TASK_IMG_BROWSER_SAVE_LIST, this)
        XApp.self().eventController.addUIEventListener(EventConst.EVENT_TASK_INSPECTION_CHECK_ITEM_DELETE_DETAIL_DIALOG_IMG,this@TaskTableOtherItemDialog)
        addUIEventListener()
    }

    /**
     * Re-applies the touch-only focus setting each time the dialog comes back to the foreground.
     */
    override fun onResume() {
        super.onResume()
        requestFeedbackFocus()
    }


    /**
     * Detaches the saved watcher before unregistering the events that onStart added.
     */
    override fun onDestroy() {
        super.onDestroy()
        textWatcher?.let {
            binding.dialogEtTaskFeedback.removeTextChangedListener(it)
        }
        removeUIEvent()
    }

    private fun removeUIEvent() {
        XApp.self().eventController.removeUIEvent(this,EventConst.EVENT_TASK_OFFLINE_MOBILE_PHONE_PHOTO_ALBUMS_IMAGE)
        XApp.self().eventController.removeUIEvent(this,EventConst.EVENT_TASK_OFFLINE_INSPECTION_REFACTOR_TAKE_PICTURE)
        XApp.self().eventController.removeUIEvent(this,EventConst.EVENT_TASK_IMG_BROWSER_SAVE_LIST)
        XApp.self().eventController.removeUIEvent(this,EventConst.EVENT_TASK_INSPECTION_CHECK_ITEM_DELETE_DETAIL_DIALOG_IMG)
    }

    /**
     * Turning focus off first and then touch-mode focus on leaves the field focusable, but only
     * through a touch.
     */
    private fun requestFeedbackFocus() {
        binding.dialogEtTaskFeedback.isFocusable = false
        binding.dialogEtTaskFeedback.isFocusableInTouchMode = true
    }

    /**
     * 更新图片数量
     */
    private fun updateImageCount(size: Int) {
        // A size of 0 swaps the count badge back to the add-media placeholder.
        if (size > 0) {
            binding.dialogLlImageCount.visibility = View.VISIBLE
            binding.dialogTvImageCount.text = size.toString()
            binding.dialogLlImageSelect.visibility = View.GONE
        } else {
            binding.dialogLlImageCount.visibility = View.GONE
            binding.dialogLlImageSelect.visibility = View.VISIBLE
        }

    }


    override fun onClick(v: View) {
        when (v.id) {
            // Stores the close flag in MemoryCache so init hides this panel again later, and hides
            // it now.
            binding.dialogIvClose.id -> {
                MemoryCache.getInstance().set("task_offline_other_close_event_type_key",1)
                binding.llOtherClose.visibility = View.GONE
            }
            // Each grade option stores its code from 1 to 4, marks the item completed, then
            // redraws the selection. The commit button is not re-evaluated until the next text or
            // media change.
            binding.llQualified.id -> {
                itemDetail?.let{
                    it.grade = 1
                    updateCommitEnable(it.grade)
                    updateOtherScore(it.grade)
                }
            }
            binding.llUnqualified.id -> {
                itemDetail?.let{
                    it.grade = 2
                    updateCommitEnable(it.grade)
                    updateOtherScore(it.grade)
                }
            }
            binding.llNotApply.id -> {
                itemDetail?.let{
                    it.grade = 3
                    updateCommitEnable(it.grade)
                    updateOtherScore(it.grade)
                }
            }
            binding.llRemit.id -> {
                itemDetail?.let{
                    it.grade = 4
                    updateCommitEnable(it.grade)
                    updateOtherScore(it.grade)
                }
            }
            // Both the add icon and the empty placeholder only ask the host to open a picker; the
            // dialog does nothing itself when no callback is set.
            binding.dialogIvImageAdd.id -> {
                if (callback != null) {
                    callback!!.onAddImage()
                }
            }
            binding.dialogClImageSelect.id -> {
                if (callback != null) {
                    callback!!.onAddImage()
                }
            }
            binding.dialogTvCommit.id -> {
                submitOtherItemDetail()
            }
        }
    }


    /**
     * Despite its name this touches no button. It marks a non-zero grade as completed with
     * upload_file_ng set to 2, and resets grade 0 to incomplete.
     */
    private fun updateCommitEnable(grade: Int) {
       itemDetail?.let{
           if(grade != 0){
               it.upload_file_ng = 2
               it.isCompleted = true
               it.grade = grade
           }else{
               it.upload_file_ng = 0
               it.isCompleted = false
               it.grade = 0
           }
       }
    }


    /**
     * 提交其他项并关闭
     */
    private fun submitOtherItemDetail() {

        // Sends the item as it stands; the text was already copied into it by updateCommitState,
        // which runs from the watcher and after each media change.
        XApp.sendEvent(EventConst.EVENT_TASK_OFFLINE_INSPECTION_REFACTOR_ADD_OTHER_ITEM, itemDetail)

        dismiss()
    }

    /**
     * One deletion branch and three add branches. The add branches turn each incoming entry into a
     * FileInfo that keeps only file and file_type. Each of them records the batch in
     * newFileInfoList and passes it to updateItemDetailImage.
     */
    override fun handleUIEvent(msg: Message) {
        when(msg.what){
            EventConst.EVENT_TASK_INSPECTION_CHECK_ITEM_DELETE_DETAIL_DIALOG_IMG ->{
                // msg.obj carries the index of the deleted file, applied to the adapter as in
                // onDeleteImage.
                val type = msg.obj as Int
                adapter?.let{ mAdapter->
                    mAdapter.removeAt(type)

                    itemDetail?.check_file_list?.clear()
                    itemDetail?.check_file_list?.addAll(mAdapter.dataList)

                    mAdapter.notifyDataSetChanged()
                    updateImageCount(mAdapter.dataList.size)
                    if (taskType == "task_activity_off_line") {
                        (activity as TaskOfflineInspectionRefactorActivity).updateImageAndVideoCount(itemDetail?.check_file_list as ArrayList<TaskOnlineInspectionTableBean.FileInfo>)
                    }

                    updateCommitState()
                }
            }
            EventConst.EVENT_TASK_IMG_BROWSER_SAVE_LIST ->{
                val list = msg.obj as ArrayList<CaptureBean>
                val images = ArrayList<TaskOnlineInspectionTableBean.FileInfo>()
                newFileInfoList.clear()
                if (list.size > 0) {
                    for (capture in list) {
                        val fileInfo = TaskOnlineInspectionTableBean.FileInfo()
                        fileInfo.file = capture.url
                        fileInfo.file_type = capture.type
                        images.add(fileInfo)
                    }
                    newFileInfoList.addAll(images)
                    updateItemDetailImage(images,false)
                }
            }
            EventConst.EVENT_TASK_OFFLINE_INSPECTION_REFACTOR_TAKE_PICTURE ->{
                // The safe cast turns a payload of another type into null, and a null or empty
                // list is ignored. The two CaptureBean branches cast without that check.
                val list = msg.obj as? ArrayList<TaskDetailResponse.FileImg>
                val images = ArrayList<TaskOnlineInspectionTableBean.FileInfo>()
                newFileInfoList.clear()
                if (list != null && list.size > 0) {
                    for (capture in list) {
                        val fileInfo = TaskOnlineInspectionTableBean.FileInfo()
                        fileInfo.file = capture.url
                        fileInfo.file_type = capture.file_type
                        images.add(fileInfo)
                    }
                    newFileInfoList.addAll(images)
                    updateItemDetailImage(images,false)
                }
            }
            EventConst.EVENT_TASK_OFFLINE_MOBILE_PHONE_PHOTO_ALBUMS_IMAGE ->{
                val list = msg.obj as ArrayList<CaptureBean>
                val images = ArrayList<TaskOnlineInspectionTableBean.FileInfo>()
                newFileInfoList.clear()
                if (list.size > 0) {
                    for (capture in list) {
                        val fileInfo = TaskOnlineInspectionTableBean.FileInfo()
                        fileInfo.file = capture.url
                        fileInfo.file_type = capture.type
                        images.add(fileInfo)
                    }
                    newFileInfoList.addAll(images)
                    updateItemDetailImage(images,false)
                }
            }
        }
    }

    /**
     * A null item is only replaced by a default one, and that batch is dropped. Otherwise the
     * whole batch is rejected when the stored videos already exceed 3, or when stored plus
     * incoming videos exceed 3. With 2 stored and 2 incoming, 4 > 3 rejects every file in the
     * batch, images included.
     */
    private fun updateItemDetailImage(fileInfoList:ArrayList<TaskOnlineInspectionTableBean.FileInfo>, isVideo:Boolean){
        if(itemDetail == null){

            createOtherItemDetail()

            return
        }
        itemDetail?.let {
            /*
            更新图片，视频检测
             */
            var vCount = 0
            for(file in it.check_file_list){
                if(file.file_type == "video"){
                    vCount++
                }
            }

            if(vCount > 3){
                return
            }

            var count = 0
            for(file in fileInfoList){
                if(file.file_type == "video"){
                    count++
                }
            }

            if(count + vCount > 3){
                return
            }

            // An accepted batch is appended in order, shown in the strip, counted on the badge and
            // reported to an offline host.
            it.check_file_list?.addAll(fileInfoList)

            adapter?.setList(it.check_file_list)

            updateImageCount(it.check_file_list.size)

            if (taskType == "task_activity_off_line") {
                (activity as TaskOfflineInspectionRefactorActivity).updateImageAndVideoCount(it.check_file_list as ArrayList<TaskOnlineInspectionTableBean.FileInfo>)
            }

            // Every call in this class passes false, so each accepted batch is also broadcast with
            // the same event that commit uses.
            if(!isVideo){
                XApp.sendEvent(EventConst.EVENT_TASK_OFFLINE_INSPECTION_REFACTOR_ADD_OTHER_ITEM, itemDetail)
            }

            updateCommitState()
        }
    }

    /**
     * Toasts and leaves unchanged when no grade is set, or when the text is empty and the list is
     * null. Otherwise it stores the text as comments. Commit is enabled by a grade plus either
     * text or at least one file. Once text or files exist, both upload flags are set to true; they
     * are never reset here.
     */
    private fun updateCommitState(){
        itemDetail?.let { it ->
            val feedback = binding.dialogEtTaskFeedback.text.toString()
            if(it.grade == 0){
                ToastUtil.toastMsg(R.string.task_offline_item_qualified_items)
                return@let
            }

            if(feedback.isEmpty() && it.check_file_list == null){
                ToastUtil.toastMsg(getString(R.string.task_offline_item_images_cannot_be_empty))
                return@let
            }

            if(feedback.isNotEmpty()){
                it.comments = feedback
            }else{
                it.comments = ""
            }

            /*
            更新文字，图片检测
             */
            if(it.grade != 0 && feedback.isNotEmpty()){
                binding.dialogTvCommit.isEnabled = true
            }else{
                binding.dialogTvCommit.isEnabled = it.grade != 0 && it.check_file_list != null && (it.check_file_list.size > 0)
            }

            if(it.comments.isNotEmpty() || (it.check_file_list != null && it.check_file_list.size > 0)){
                it.isImageUploadFinish = true
                it.isRemarkUploadFinish = true
            }
        }
    }


    /**
     * Window styling used by the base dialog: a background drawable, full real screen width by
     * dp_700 in height, top gravity with 0 and 340, and the edit-dialog theme.
     */
    override fun getWindowBackground(): Drawable {
        return ResourceUtil.getDrawable(R.drawable.bg_fff_top_8)
    }


    override fun getSize(): IntArray {
        return intArrayOf(ScreenUtils.getRealScreenWidth(context), ResourceUtil.getDimen(R.dimen.dp_700))
    }


    override fun getPosition(): IntArray {
        return intArrayOf(Gravity.TOP, 0, 340)
    }


    override fun getStyle(): Int {
        return R.style.AppTheme_Dialog_EditDialog
    }

    override fun canCancelable(): Boolean {
        return true
    }

    /**
     * Stores the host hooks; there is no way to clear them.
     */
    fun setCallback(callback: TaskTableOtherItemDialog.CallBack) {
        this.callback = callback
    }


    /**
     * The host's onDismiss runs after the base dismissal, both on commit and on any other call to
     * dismiss().
     */
    override fun dismiss() {
        super.dismiss()
        if (callback != null) {
            callback!!.onDismiss()
        }
    }

    /**
     * 下滑关闭Dialog
     */
    private var lastY = 0
    /**
     * lastY is set at press and offsetY at each move, both in raw screen pixels; only
     * enableSwipeDismiss uses them.
     */
    private var offsetY = 0
    @SuppressLint("ClickableViewAccessibility")
    private fun enableSwipeDismiss() {
        // On release, a downward drag of at least one third of the root height closes the dialog:
        // with a root 900 pixels tall, a drag of 300 or more dismisses it. Every touch reaching
        // the root is consumed.
        binding.root.setOnTouchListener { v, event ->
            val currentY = event.rawY.toInt()
            when (event.action) {
                MotionEvent.ACTION_DOWN -> lastY = event.rawY.toInt()
                MotionEvent.ACTION_MOVE -> offsetY = currentY - lastY
                MotionEvent.ACTION_UP -> if (offsetY > 0 && offsetY >= v.height / 3) {
                    dismissAllowingStateLoss()
                }
                else -> {
                }
            }
            true
        }
    }

    /**
     * Implemented by the host: onAddImage opens a media picker, and onDismiss runs after each
     * dismiss() call.
     */
    interface CallBack {
        fun onAddImage()
        fun onDismiss()
    }

}
