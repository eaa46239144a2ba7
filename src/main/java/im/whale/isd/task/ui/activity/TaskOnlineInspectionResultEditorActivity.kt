/*
 * Edits the result of one inspection check item (grade, score, remark text and attached photos or
 * videos) and submits it through TaskEngine. initData reads the intent extras and, by taskType,
 * fills the shared fields itemGrade, itemScore, itemComments and images from a serialized Item (1)
 * or ItemDetail (2). Dialogs then change those fields and their labels. The images list is the one
 * store of attachments, and reFlashImage copies it into the adapter. Saving runs a score range
 * check, a confirm dialog and commitDetailUpdate, then waits for the OK or FAIL event registered
 * in onStart.
 */
package im.whale.isd.task.ui.activity

import android.Manifest
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.pm.ActivityInfo
import android.content.pm.PackageManager
import android.graphics.Color
import android.os.Bundle
import android.os.Message
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.View
import androidx.appcompat.widget.AppCompatEditText
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.tencent.event.UIEventListener
import com.tellalor.XApp
import com.tellalor.base.utils.ToastUtil
import com.tellalor.base.utils.ViewUtils
import com.zhihu.matisse.Matisse
import com.zhihu.matisse.MimeType
import com.zhihu.matisse.engine.impl.GlideEngine
import com.zhihu.matisse.filter.Filter
import com.zhihu.matisse.internal.entity.CaptureStrategy
import com.zhihu.matisse.internal.entity.IncapableCause
import com.zhihu.matisse.internal.entity.Item
import im.whale.isd.R
import im.whale.isd.common.EventConst
import im.whale.isd.common.base.BActivity
import im.whale.isd.common.bean.CaptureBean
import im.whale.isd.common.track.WhalePage
import im.whale.isd.common.ui.activity.ImageCaptureActivity
import im.whale.isd.common.ui.activity.ImgBrowserActivity
import im.whale.isd.common.utils.Android13Permissions
import im.whale.isd.common.utils.PermissionUtilK
import im.whale.isd.common.utils.WhaleLogUtils
import im.whale.isd.common.utils.XLog
import im.whale.isd.common.widget.dialog.CommonDialog
import im.whale.isd.common.widget.dialog.CommonListDialog
import im.whale.isd.databinding.ActivityTaskOnlineInspectionResultEditorBinding
import im.whale.isd.flutter.plugin.FlutterPluginHelper
import im.whale.isd.task.TaskCenter
import im.whale.isd.task.adapter.TaskOfflineTableItemImageAdapter
import im.whale.isd.task.bean.TaskOnlineInspectionTableBean
import im.whale.isd.task.engine.TaskEngine
import im.whale.isd.task.engine.request.TaskExaminationDetailUpdateReq
import im.whale.isd.task.engine.response.TaskCenterSettingPermissionResponse
import im.whale.isd.task.engine.response.TaskDetailResponse
import im.whale.isd.task.engine.response.TaskExaminationDetailUpdateResponse
import im.whale.isd.task.ext.getUploadFileList
import im.whale.isd.task.widget.InputNumberDialog
import im.whale.isd.task.widget.TaskRectificationImageVideoSelectDialog
import im.whale.isd.task.widget.TaskTableItemInputScoreDialog
import java.util.ArrayList
import kotlin.math.max
import kotlinx.coroutines.launch

/**
 * The class is both the UIEventListener for EventController messages and the click listener for
 * the views wired in setListener, so onClick and handleUIEvent dispatch on view id and message
 * code.
 */
@WhalePage(pageName = "task_edit_inspection_result")
class TaskOnlineInspectionResultEditorActivity :
    BActivity<ActivityTaskOnlineInspectionResultEditorBinding>(),
    UIEventListener, View.OnClickListener {
    /**
     * Built on first use in showCommonListDialog and then reused; its callback is attached only at
     * that first build.
     */
    private var commonListDialog: CommonListDialog? = null
    /**
     * True when the result list last shown contained the "not apply" option. The list callback and
     * setIndex use it to convert between list positions and dealPersonIndex, because without that
     * option the remit entry moves from position 3 to position 2.
     */
    private var isNotApplyOffered = true
    /**
     * Built once in showSaveDialog and shown again on later saves.
     */
    private var recordConfirmDialog: CommonDialog? = null
    /**
     * Set only when taskType is 1; the save check, the score dialog and commitDetailUpdate read
     * and write its score.
     */
    private var item: TaskOnlineInspectionTableBean.Item? = null
    /**
     * Set only when taskType is 2; it is also the only source of annotate_files in the submitted
     * request.
     */
    private var itemDetail: TaskOnlineInspectionTableBean.ItemDetail? = null
    /**
     * Filled from the "taskId" extra and sent as proc_id.
     */
    private var procId: String = ""
    private var itemId: Long = 0L
    /**
     * Grade sent to the server: 1 qualified, 2 unqualified, 3 not apply, 4 remit, matching the
     * labels set for each case. It stays 0 if the loaded grade is outside 1..4.
     */
    private var itemGrade = 0
    /**
     * Position in the full option order (qualified, unqualified, not apply, remit). After loading
     * it equals itemGrade - 1, and dealTypeSelect maps it back to a grade.
     */
    private var dealPersonIndex = 0
    private var taskType = 0
    /**
     * Score submitted by commitDetailUpdate. It is kept equal to the model object's score by the
     * score dialogs and dealTypeSelect.
     */
    private var itemScore = 0
    /**
     * Copied from the loaded item and sent back unchanged as annotate.
     */
    private var itemAnnotate = ""
    /**
     * Loaded from the item, then overwritten by the remark TextWatcher on every edit.
     */
    private var itemComments = ""
    /**
     * String form of count. dealTypeSelect shows it as the score when remit is chosen, so it must
     * stay parseable as an Int.
     */
    private var itemCount = ""
    private var deductionPointDialog: InputNumberDialog? = null
    private var inputNumberDialog: InputNumberDialog? = null
    private var count = 0
    /**
     * Server id of this result row, sent as the request's id.
     */
    private var resultItemId = 0L
    /**
     * Lazily created. It shows FileInfo objects rebuilt from images in reFlashImage, so its
     * positions line up with images.
     */
    private val adapter by lazy {
        TaskOfflineTableItemImageAdapter()
    }
    private var shopId = ""
    private var shopName = ""
    /**
     * Both flags come from the intent and default to false. With both false, the result list
     * offers only qualified and unqualified.
     */
    private var isShowNotApply = false
    private var isShowRemit = false
    /**
     * taskStatus and roleType are read only on the offline path (taskType 2).
     */
    private var taskStatus = 0
    private var roleType = 0

    /**
     * initData fills fields and views from the intent before setListener attaches listeners, so
     * the remark TextWatcher only reacts to changes made after the saved comment is placed in the
     * field.
     */
    override fun init(savedInstanceState: Bundle?) {
        initData()
        setListener()

    }

    private fun initData() {
        // Any taskType other than 1 or 2 (including the default 0) runs neither branch below. item
        // and itemDetail then stay null, and the save and score actions do nothing.
        taskType = intent.getIntExtra("taskType", 0)
        shopId = intent.getStringExtra("shopId") ?: ""
        shopName = intent.getStringExtra("shopName") ?: ""
        procId = intent.getStringExtra("taskId") ?: ""
        isShowNotApply = intent.getBooleanExtra("isShowNotApply", false)
        isShowRemit = intent.getBooleanExtra("isShowRemit", false)
        XLog.d("isShowNotApply==========$isShowNotApply=========isShowRemit=======$isShowRemit")
        when (taskType) {
            1 -> {
                // The caller must supply the "item" extra. A missing extra makes this non-null
                // cast throw.
                val item =
                    intent.getSerializableExtra("item") as TaskOnlineInspectionTableBean.Item
                this.item = item
                addOnlineData(item)
            }

            2 -> {
                val itemDetail =
                    intent.getSerializableExtra("itemDetail") as TaskOnlineInspectionTableBean.ItemDetail
                this.itemDetail = itemDetail
                addOfflineData(itemDetail)
            }
        }

        adapter.eventType = 1
        adapter.setCallback(object : TaskOfflineTableItemImageAdapter.Callback {
            // Removes the same position from the adapter and from images so both lists stay
            // index-aligned. The getOrNull guard avoids an index error when images is shorter than
            // the adapter. Deleting frees a slot, so the add button is shown again.
            override fun onDeleteImage(pos: Int) {
                adapter.removeAt(pos)
                if (images.getOrNull(pos) != null) {
                    images.removeAt(pos)
                }

                if (binding.ivAdd.visibility != View.VISIBLE) {
                    showIvAdd()
                }
            }

            // Builds the browser list from all of images, not just the tapped file, and opens it
            // at pos so the user can swipe through every attachment.
            override fun onPreviewImage(pos: Int, item: TaskOnlineInspectionTableBean.FileInfo) {
                val imageList = arrayListOf<CaptureBean>()

                for (i in images) {
                    val captureBean = CaptureBean()
                    captureBean.url = i.url
                    captureBean.type = i.file_type
                    imageList.add(captureBean)
                }
                ImgBrowserActivity.startActivity(
                    this@TaskOnlineInspectionResultEditorActivity,
                    imageList,
                    pos, false
                )
            }
        })

    }

    /**
     * Same flow as addOnlineData but for ItemDetail. It also reads taskStatus and roleType, and
     * takes attachments from check_file_list instead of check_files.
     */
    private fun addOfflineData(itemDetail: TaskOnlineInspectionTableBean.ItemDetail) {
        taskStatus = intent.getIntExtra("taskStatus", 0)
        roleType = intent.getIntExtra("roleType", 0)
        binding.tvItemName.text = itemDetail.name
        // Grade 1..4 sets the label, itemGrade and the matching dealPersonIndex 0..3. Any other
        // grade leaves the label unchanged and itemGrade at 0.
        when (itemDetail.grade) {
            1 -> {
                dealPersonIndex = 0
                binding.tvSelectResult.text = getString(R.string.task_check_items_qualified_type)
                itemGrade = 1
            }

            2 -> {
                itemGrade = 2
                dealPersonIndex = 1
                binding.tvSelectResult.text = getString(R.string.task_check_items_un_qualified_type)
            }

            3 -> {
                dealPersonIndex = 2
                itemGrade = 3
                binding.tvSelectResult.text = getString(R.string.task_check_items_not_apply_type)
            }

            4 -> {
                dealPersonIndex = 3
                itemGrade = 4
                binding.tvSelectResult.text = getString(R.string.task_center_inspection_remit)
            }
        }

        itemId = itemDetail.id

        binding.tvScore.text = itemDetail.score.toString()
        // Builds "score（total: N）" with full-width brackets and colon. For count 10 the value part
        // reads "：10）".
        binding.tvTotalScore.text = getString(R.string.task_online_inspection_item_score) + "（" +
                getString(R.string.task_online_inspection_item_score_total) + "：" + itemDetail.count + "）"

        itemScore = itemDetail.score
        itemCount = itemDetail.count.toString()
        count = itemDetail.count
        resultItemId = itemDetail.result_item_id
        itemAnnotate = itemDetail.annotate
        itemComments = itemDetail.comments

        binding.etRemarkContent.setText(itemComments)

        // The counter is only written when a comment exists; otherwise the layout's initial text
        // stays until the user types.
        if (!TextUtils.isEmpty(itemComments)) {
            binding.tvRemarkContentCount.text = "${itemComments.length} / 5000"
        }

        binding.tvTaskInspectionPhoto.visibility = View.VISIBLE
        binding.recyclerViewImg.visibility = View.VISIBLE
        binding.line4.visibility = View.VISIBLE
        // A horizontal LinearLayoutManager, so attachments scroll in a single row.
        binding.recyclerViewImg.layoutManager =
            object : LinearLayoutManager(this, RecyclerView.HORIZONTAL, false) {}
        binding.recyclerViewImg.adapter = adapter

        // Converts each server FileInfo (file, file_type) into a FileImg (url, file_type) and
        // appends it. initData runs once, so images is still empty at this point.
        if (!itemDetail.check_file_list.isNullOrEmpty()) {
            images.addAll(itemDetail.check_file_list.map {
                TaskDetailResponse.FileImg().apply {
                    url = it.file
                    file_type = it.file_type
                }
            })
        }

        // Pushes the loaded attachments into the adapter and decides whether the add button is
        // visible.
        reFlashImage()
    }

    /**
     * Request code passed to Matisse.forResult and matched in onActivityResult.
     */
    private val REQUESTALBUM = 222
    /**
     * The media dialog also sets 3 for local video. requestCameraPermissions sends only value 1 to
     * the camera path; any other value goes to the storage permission and Matisse picker.
     */
    private var selectType = 1 //1:拍照  2:相册

    /**
     * Registers for update, settings and upload-list events each time the screen becomes visible.
     * onStop removes only four of them: the upload-list listener is removed in onDestroy, so lists
     * posted while another screen covers this one can still reach handleUIEvent.
     */
    override fun onStart() {
        super.onStart()
        XApp.self().eventController.addUIEventListener(EventConst.EVENT_TASK_EXAMINATION_DETAIL_UPDATE_OK, this)
        XApp.self().eventController.addUIEventListener(EventConst.EVENT_TASK_EXAMINATION_DETAIL_UPDATE_FAIL, this)
        XApp.self().eventController.addUIEventListener(EventConst.EVENT_TASK_CENTER_SETTING_PERMISSION_OK, this)
        XApp.self().eventController.addUIEventListener(EventConst.EVENT_TASK_CENTER_SETTING_PERMISSION_FAIL, this)
        XApp.self().eventController.addUIEventListener(EventConst.EVENT_TASK_INSPECTION_CHECK_ITEM_UPLOAD_IMG_LIST, this)
    }

    override fun onStop() {
        super.onStop()
        XApp.self().eventController.removeUIEvent(this, EventConst.EVENT_TASK_EXAMINATION_DETAIL_UPDATE_OK)
        XApp.self().eventController.removeUIEvent(this, EventConst.EVENT_TASK_EXAMINATION_DETAIL_UPDATE_FAIL)
        XApp.self().eventController.removeUIEvent(this, EventConst.EVENT_TASK_CENTER_SETTING_PERMISSION_OK)
        XApp.self().eventController.removeUIEvent(this, EventConst.EVENT_TASK_CENTER_SETTING_PERMISSION_FAIL)
    }

    override fun onDestroy() {
        super.onDestroy()
        XApp.self().eventController.removeUIEvent(this, EventConst.EVENT_TASK_INSPECTION_CHECK_ITEM_UPLOAD_IMG_LIST)
    }

    /**
     * Copies the online Item into the fields and views, using the same grade mapping, score label
     * and attachment conversion as addOfflineData, with attachments taken from check_files.
     */
    private fun addOnlineData(item: TaskOnlineInspectionTableBean.Item) {

        when (item.grade) {
            1 -> {
                dealPersonIndex = 0
                binding.tvSelectResult.text = getString(R.string.task_check_items_qualified_type)
                itemGrade = 1
            }

            2 -> {
                itemGrade = 2
                dealPersonIndex = 1
                binding.tvSelectResult.text = getString(R.string.task_check_items_un_qualified_type)
            }

            3 -> {
                dealPersonIndex = 2
                itemGrade = 3
                binding.tvSelectResult.text = getString(R.string.task_check_items_not_apply_type)
            }

            4 -> {
                dealPersonIndex = 3
                itemGrade = 4
                binding.tvSelectResult.text = getString(R.string.task_center_inspection_remit)
            }
        }

        itemId = item.id

        binding.tvScore.text = item.score.toString()
        binding.tvTotalScore.text = getString(R.string.task_online_inspection_item_score) + "（" +
                getString(R.string.task_online_inspection_item_score_total) + "：" + item.count + "）"

        itemScore = item.score
        itemCount = item.count.toString()

        itemAnnotate = item.annotate
        itemComments = item.comments

        count = item.count
        resultItemId = item.result_item_id

        binding.etRemarkContent.setText(itemComments)

        if (!TextUtils.isEmpty(itemComments)) {
            binding.tvRemarkContentCount.text = "${itemComments.length} / 5000"
        }

        binding.tvTaskInspectionPhoto.visibility = View.VISIBLE
        binding.recyclerViewImg.visibility = View.VISIBLE
        binding.line4.visibility = View.VISIBLE
        binding.recyclerViewImg.layoutManager =
            object : LinearLayoutManager(this, RecyclerView.HORIZONTAL, false) {}
        binding.recyclerViewImg.adapter = adapter

        if (!item.check_files.isNullOrEmpty()) {
            images.addAll(item.check_files.map {
                TaskDetailResponse.FileImg().apply {
                    url = it.file
                    file_type = it.file_type
                }
            })
        }
        reFlashImage()
    }

    /**
     * Sets the image row width from dimens dp_44, dp_88, dp_132 and dp_176 for 1 to 4 items. Any
     * other count, including 0, gets dp_196.
     */
    private fun setRecyclerViewParams(itemCount: Int) {
        val layoutParams = binding.recyclerViewImg.layoutParams
        when (itemCount) {
            1 -> layoutParams.width = resources.getDimensionPixelSize(R.dimen.dp_44)
            2 -> layoutParams.width = resources.getDimensionPixelSize(R.dimen.dp_88)
            3 -> layoutParams.width = resources.getDimensionPixelSize(R.dimen.dp_132)
            4 -> layoutParams.width = resources.getDimensionPixelSize(R.dimen.dp_176)
            else -> layoutParams.width = resources.getDimensionPixelSize(R.dimen.dp_196)
        }
        binding.recyclerViewImg.layoutParams = layoutParams
    }

    private fun setListener() {
        binding.llContent.setOnClickListener(this)
        binding.ivBack.setOnClickListener(this)
        binding.tvSave.setOnClickListener(this)
        binding.llTaskResult.setOnClickListener(this)
        binding.llTaskScore.setOnClickListener(this)
        binding.ivAdd.setOnClickListener(this)

        binding.etRemarkContent.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

            // Reads the length from the EditText and stores the new text in itemComments.
            // commitDetailUpdate therefore sends the latest remark without reading the view. The
            // "/ 5000" is only a label here.
            override fun onTextChanged(charSequence: CharSequence?, start: Int, before: Int, count: Int) {
                binding.tvRemarkContentCount.text = "${binding.etRemarkContent.text?.length} / 5000"
                itemComments = charSequence.toString()
                XLog.d("charSequence==$charSequence")
            }

            override fun afterTextChanged(s: Editable?) {}

        })
    }

    override fun handleUIEvent(msg: Message) {
        when (msg.what) {
            // The local images shadows the field, hence this.images. New files are appended after
            // existing ones, then reFlashImage re-syncs the adapter and the add button.
            EventConst.EVENT_TASK_INSPECTION_CHECK_ITEM_UPLOAD_IMG_LIST -> {
                val images=(msg.obj as java.util.ArrayList<TaskDetailResponse.FileImg>)
                if(!images.isNullOrEmpty()){
                    this.images.addAll(images)
                    reFlashImage()
                }
            }
            // On success it tells the Flutter side to refresh the task detail (empty argument map)
            // and shows a toast. It then, by taskType, sends finish or success events naming other
            // screens before closing itself. With any other taskType this screen stays open.
            EventConst.EVENT_TASK_EXAMINATION_DETAIL_UPDATE_OK -> {
                dismissLoadingDialog()
                msg.obj as TaskExaminationDetailUpdateResponse
                FlutterPluginHelper.sendNotificationToFlutter("task.center.refresh.task.detail", mutableMapOf<String, Any>())
                ToastUtil.toastMsg(R.string.task_inspection_detail_update_success)
                when (taskType) {
                    1 -> {
                        XApp.sendEvent(
                            EventConst.EVENT_ACTIVITY_FINISH,
                            "TaskShareDetailsInspectionActivity"
                        )

                        XApp.sendEvent(
                            EventConst.EVENT_TASK_ONLINE_INSPECTION_EDITOR_SUCCESS,
                            "TaskOnlineInspectionResultEditorActivity"
                        )
                        finish()
                    }
                    2 -> {
                        XApp.sendEvent(
                            EventConst.EVENT_TASK_OFFLINE_INSPECTION_EDITOR_SUCCESS,
                            "TaskOnlineInspectionResultEditorActivity"
                        )

                        XApp.sendEvent(
                            EventConst.EVENT_ACTIVITY_FINISH,
                            "TaskOfflineInspectionTableItemRuleDetailActivity"
                        )
                        XApp.sendEvent(
                            EventConst.EVENT_ACTIVITY_FINISH,
                            "TaskOfflineInspectionDetailCheckItemDetailActivity"
                        )

                        XApp.sendEvent(
                            EventConst.EVENT_ACTIVITY_FINISH,
                            "TaskOfflineInspectionDetailActivity"
                        )

                        finish()
                    }
                }
            }

            // The failure payload is shown as a toast and logged through uploadLog. The loading
            // dialog is closed first so the user can retry.
            EventConst.EVENT_TASK_EXAMINATION_DETAIL_UPDATE_FAIL -> {
                dismissLoadingDialog()
                ToastUtil.toastMsg(msg.obj.toString())
                uploadLog(msg.obj.toString())
            }
            // Settings are handed to TaskCenter.saveTaskCenterSettings. This screen reads
            // TaskCenter.taskCenterSettings when building the result list and the media dialog.
            EventConst.EVENT_TASK_CENTER_SETTING_PERMISSION_OK -> {
                dismissLoadingDialog()
                (msg.obj as? TaskCenterSettingPermissionResponse)?.let {
                    TaskCenter.saveTaskCenterSettings(it)
                }
            }
            EventConst.EVENT_TASK_CENTER_SETTING_PERMISSION_FAIL -> {
                dismissLoadingDialog()
                ToastUtil.toastMsg(msg.obj.toString())
            }
        }
    }

    /**
     * Logs under the "task_center" tag with this activity's name as the source.
     */
    private fun uploadLog(errorMessage: String) {
        WhaleLogUtils.i(
            "task_center",
            errorMessage,
            null,
            "TaskOnlineInspectionResultEditorActivity"
        )
    }

    /**
     * Hides the soft keyboard while the remark view is still attached, before the activity is torn
     * down. Back presses do the same below.
     */
    override fun finish() {
        ViewUtils.hide_keyboard_from(this, binding.etRemarkContent)
        super.finish()
    }

    override fun onBackPressed() {
        ViewUtils.hide_keyboard_from(this, binding.etRemarkContent)
        super.onBackPressed()
    }

    /**
     * Pads the title bar's top by the status bar height so its content starts below the status
     * bar.
     */
    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        binding.titleBar.setPadding(0, getStatusBarHeight(), 0, 0)
    }

    /**
     * getIdentifier returns 0 when the system dimen is not found, and in that case no padding is
     * added.
     */
    private fun getStatusBarHeight(): Int {
        val resourceId = resources.getIdentifier("status_bar_height", "dimen", "android")
        return if (resourceId > 0) {
            resources.getDimensionPixelSize(resourceId)
        } else 0
    }

    override fun onClick(view: View) {
        when (view.id) {
            binding.ivBack.id -> {
                finish()
            }
            // Saving is allowed only when the model's score lies within its own
            // getMinItemScore..getMaxItemScore. If item or itemDetail is null, nothing happens.
            binding.tvSave.id -> {
                //点击提交后提交当前的表单
                when (taskType) {
                    1 -> {
                        item?.let {
                            // Example: min -5, max 10. A score of 12 shows the toast, while 10 or
                            // -5 opens the confirm dialog.
                            if (it.getMinItemScore() <= it.score && it.score <= it.getMaxItemScore()) {
                                showSaveDialog()
                            } else {
                                ToastUtil.toastMsg(getString(R.string.task_online_input_correct))
                            }
                        }
                    }
                    2 -> {
                        itemDetail?.let {
                            if (it.getMinItemScore() <= it.score && it.score <= it.getMaxItemScore()) {
                                showSaveDialog()
                            } else {
                                ToastUtil.toastMsg(getString(R.string.task_online_input_correct))
                            }
                        }
                    }
                }
            }
            binding.llTaskResult.id -> {
                showCommonListDialog()
            }
            // The score dialog opens only for grade 1 with edit_score 1 or 3, or grade 2 with
            // edit_score 1 or 4. For example, grade 2 with edit_score 3 does nothing, and grades 3
            // and 4 never open it.
            binding.llTaskScore.id -> {
                when (taskType) {
                    1 -> {
                        val editType = item?.edit_score
                        if ((itemGrade == 1) && ((editType != null && editType == 1) || (editType != null && editType == 3))) {
                            showItemScoreDialog()
                        }
                        if ((itemGrade == 2) && ((editType != null && editType == 1) || (editType != null && editType == 4))) {
                            showItemScoreDialog()
                        }
                    }
                    2 -> {
                        val editType = itemDetail?.edit_score
                        if ((itemGrade == 1) && ((editType != null && editType == 1) || (editType != null && editType == 3))) {
                            showItemScoreDialog()
                        }
                        if ((itemGrade == 2) && ((editType != null && editType == 1) || (editType != null && editType == 4))) {
                            showItemScoreDialog()
                        }
                    }
                }
            }
            binding.ivAdd.id -> {
                showImageVideoSelectDialog()
            }
        }
    }

    /**
     * Chooses the online or offline score dialog by taskType; other values open nothing.
     */
    private fun showItemScoreDialog() {
        when (taskType) {
            1 -> {
                onlineTaskScoreDialog()
            }
            2 -> {
                offlineTaskScoreDialog()
            }
        }
    }

    /**
     * Configures the input dialog with the item's score_type, count, edit_score, the current grade
     * and its bounds. The callback validates the typed text before writing the score into item,
     * itemScore and the label.
     */
    private fun onlineTaskScoreDialog(){
        val dialog = TaskTableItemInputScoreDialog()

        item?.let {
            dialog.setScoreType(it.score_type, it.count, it.edit_score, itemGrade)
            dialog.setMaxScore(it.getMaxItemScore())
            dialog.setMinScore(it.getMinItemScore())
        }

        dialog.setCallback(object : TaskTableItemInputScoreDialog.CallBack {
            override fun onInputContent(
                content: String?,
                editText: AppCompatEditText,
                changeState: Int
            ) {
                // An empty content skips all validation and simply dismisses the dialog.
                val editText1 = editText.text.toString()
                if (content != "") {
                    // Text longer than four characters is rejected before toInt, so at most four
                    // digits are ever parsed.
                    if (editText1.length>4)
                    {
                        ToastUtil.toastMsg(getString(R.string.task_online_input_correct))
                        return
                    }

                    item?.let{

                        // changeState 0 accepts 0..max as typed. Example with max 10: "7" stores
                        // 7, while "11" toasts and returns, leaving the dialog open.
                        if (changeState ==0)
                        {
                            val max =  it.getMaxItemScore()
                            val key  = editText1.toInt()
                            if (key < 0 || key > max) {
                                ToastUtil.toastMsg(getString(R.string.task_online_input_correct))
                                return
                            }
                            item?.score = editText1.toInt()
                            itemScore =  editText1.toInt()
                        }
                        // changeState 1 negates the typed number and accepts min ≤ value ≤ 0.
                        // Example with min -5: "3" stores -3, while "6" gives -6 < -5 and is
                        // rejected.
                        if (changeState ==1)
                        {
                            val min =  it.getMinItemScore()
                            val key =-editText1.toInt()
                            if (min > key || key >= 1) {
                                ToastUtil.toastMsg(getString(R.string.task_online_input_correct))
                                return
                            }
                            item?.score = -editText1.toInt()
                            itemScore = -editText1.toInt()
                        }

                        // changeState -1024 uses the same 0..max rule as changeState 0.
                        if (changeState ==-1024)
                        {
                            val max =  it.getMaxItemScore()
                            val key  = editText1.toInt()
                            if (key < 0 || key > max) {
                                ToastUtil.toastMsg(getString(R.string.task_online_input_correct))
                                return
                            }
                            item?.score = editText1.toInt()
                            itemScore =  editText1.toInt()
                        }
                    }
                    binding.tvScore.text = item?.score.toString()
                }
                // Only reached after a successful write or an empty content, because every
                // rejected input returns early and keeps the dialog open.
                dialog.dismissAllowingStateLoss()
            }

            override fun onDismiss() {

            }

        })
        dialog.show(supportFragmentManager, "task_table_item_input_score_dialog")
    }

    /**
     * Same validation as onlineTaskScoreDialog, but the score is written into itemDetail.
     */
    private fun offlineTaskScoreDialog(){
        val dialog = TaskTableItemInputScoreDialog()

        itemDetail?.let {
            dialog.setScoreType(it.score_type, it.count, it.edit_score, itemGrade)
            dialog.setMaxScore(it.getMaxItemScore())
            dialog.setMinScore(it.getMinItemScore())
        }

        dialog.setCallback(object : TaskTableItemInputScoreDialog.CallBack {
            override fun onInputContent(
                content: String?,
                editText: AppCompatEditText,
                changeState: Int
            ) {
                val editText1 = editText.text.toString()
                if (content != "") {
                    if (editText1.length>4)
                    {
                        ToastUtil.toastMsg(getString(R.string.task_online_input_correct))
                        return
                    }
                    itemDetail?.let{
                        if (changeState ==0)
                        {
                            val max =  it.getMaxItemScore()
                            val key  = editText1.toInt()
                            if (key < 0 || key > max) {
                                ToastUtil.toastMsg(getString(R.string.task_online_input_correct))
                                return
                            }
                            itemDetail?.score = editText1.toInt()
                            itemScore =  editText1.toInt()
                        }
                        if (changeState ==1)
                        {
                            val min =  it.getMinItemScore()
                            val key =-editText1.toInt()
                            if (min > key || key >= 1) {
                                ToastUtil.toastMsg(getString(R.string.task_online_input_correct))
                                return
                            }
                            itemDetail?.score = -editText1.toInt()
                            itemScore = -editText1.toInt()
                        }

                        if (changeState ==-1024)
                        {
                            val max =  it.getMaxItemScore()
                            val key  = editText1.toInt()
                            if (key < 0 || key > max) {
                                ToastUtil.toastMsg(getString(R.string.task_online_input_correct))
                                return
                            }
                            itemDetail?.score = editText1.toInt()
                            itemScore =  editText1.toInt()
                        }
                    }
                    binding.tvScore.text = itemDetail?.score.toString()
                }
                dialog.dismissAllowingStateLoss()
            }
            override fun onDismiss() {

            }

        })

        dialog.show(supportFragmentManager, "task_table_item_input_score_dialog")
    }

    /**
     * For a given editType and the current grade, it writes a fixed score (0 or count) into the
     * label and returns false. It returns true when the pair is not listed. Example: editType 2,
     * grade 2, count 10 gives the label "10" and false.
     */
    private fun checkType(editType:Int,count:Int):Boolean{
        var  mFlag = true

        when (editType){
            1->{
                when (itemGrade) {
                    3->{
                        mFlag =false
                        binding.tvScore.text = "0"
                    }
                }
            }
            2->{
                when (itemGrade) {
                    1 -> {
                        mFlag =false
                        binding.tvScore.text = "0"
                    }

                    2 -> {
                        mFlag =false
                        binding.tvScore.text = count.toString()
                    }

                    3->{
                        mFlag =false
                        binding.tvScore.text = "0"
                    }
                }
            }
            3->{
                when (itemGrade) {
                    2 -> {
                        mFlag =false
                        binding.tvScore.text = count.toString()
                    }
                    3->{
                        mFlag =false
                        binding.tvScore.text = "0"
                    }
                }
            }
            4->{
                when (itemGrade) {
                    1 -> {
                        mFlag =false
                        binding.tvScore.text = "0"
                    }
                    3->{
                        mFlag =false
                        binding.tvScore.text = "0"
                    }
                }
            }
        }
        return mFlag
    }

    /**
     * The dialog and its buttons are created once. Confirming sends the request first and then
     * dismisses; cancelling only dismisses.
     */
    private fun showSaveDialog() {
        if (recordConfirmDialog == null) {
            recordConfirmDialog = CommonDialog()
            recordConfirmDialog?.setTitle(
                getString(R.string.task_online_inspection_change_result_title),
                true, true
            )
            recordConfirmDialog?.setContent(
                getString(R.string.task_online_inspection_change_content),
                true
            )
            recordConfirmDialog?.setLeftText(
                getString(R.string.task_share_cancel),
                Color.parseColor("#A6000000")
            ) {
                recordConfirmDialog?.dismissAllowingStateLoss()
            }
            recordConfirmDialog?.setRightText(
                getString(R.string.task_online_inspection_confirm),
                Color.parseColor("#006BD6")
            ) {
                //请求提交表单结果
                commitDetailUpdate()
                recordConfirmDialog?.dismissAllowingStateLoss()
            }
        }

        recordConfirmDialog?.show(supportFragmentManager, "record_confirm")
    }

    /**
     * Builds the request from the edited fields. annotate_files comes only from itemDetail, so the
     * online path (taskType 1) always sends an empty list. check_files is rebuilt from images in
     * its current order. The outcome arrives as an UPDATE_OK or UPDATE_FAIL event.
     */
    private fun commitDetailUpdate() {
        XLog.d("itemGrade===${itemGrade}")
        XLog.d("resultItemId===${resultItemId}")
        // The loading dialog stays until handleUIEvent receives either result event.
        showLoadingDialog()
        TaskEngine.getInstance().taskExaminationDetailUpdate(
            TaskExaminationDetailUpdateReq().apply {
                proc_id = procId
                item_id = itemId
                id = resultItemId
                annotate = itemAnnotate
                annotate_files = itemDetail?.annotate_files?.map {
                    TaskExaminationDetailUpdateReq().AnnotateFile().apply {
                        file_type = it.file_type
                        url = it.url
                    }
                } ?: arrayListOf()
                check_files = images.map {
                    TaskOnlineInspectionTableBean.FileInfo().apply {
                        file_type = it.file_type
                        file = it.url
                    }
                }
                comments = itemComments
                score = itemScore
                grade = itemGrade
            }
        )
    }

    /**
     * 弹出检查结果选择
     */
    private fun showCommonListDialog() {
        // Only these label strings are used later: the list below adds resource strings directly,
        // and notApply is matched against it to set isNotApplyOffered.
        val qualified = getString(R.string.task_check_items_qualified_type)
        val unQualified = getString(R.string.task_check_items_un_qualified_type)
        val notApply = getString(R.string.task_check_items_not_apply_type)
        val inspectionRemit = getString(R.string.task_center_inspection_remit)
        val qualifiedScore = getString(R.string.task_check_items_qualified_type)
        val unQualifiedScore = getString(R.string.task_check_items_un_qualified_type)
        val notApplyScore = getString(R.string.task_check_items_not_apply_type)
        val qualifiedGrade = getString(R.string.task_check_items_qualified_type)
        val unQualifiedGrade = getString(R.string.task_check_items_un_qualified_type)
        val inspectionRemitGrade = getString(R.string.task_center_inspection_remit)
        val scoreQualified = getString(R.string.task_check_items_qualified_type)
        val scoreUnQualified = getString(R.string.task_check_items_un_qualified_type)

        // The dialog and its callback are built on the first call only. Later calls just refresh
        // the data and the selected index.
        if (commonListDialog == null) {
            commonListDialog = CommonListDialog()
            commonListDialog?.setTitle(getString(R.string.audit_result))
            commonListDialog?.setCallback(object : CommonListDialog.CallBack {
                override fun callback(ret: Int) {
                    // Converts a list position to the full option order. Example with not-apply
                    // hidden, list [qualified, unqualified, remit]: position 2 becomes index 3
                    // (remit). With not-apply shown, 2 stays 2.
                    dealPersonIndex = if (ret >= 2 && !isNotApplyOffered) ret + 1 else ret
                    XLog.d("dealPersonIndex=====${dealPersonIndex}")
                    // Score bounds come from the online item when present, otherwise from
                    // itemDetail. With neither, the choice does not change the grade or score.
                    val onlineItem = item
                    if (onlineItem != null) {
                        dealTypeSelect(onlineItem.getMaxItemScore(), onlineItem.getMinItemScore())
                    } else {
                        itemDetail?.let {
                            dealTypeSelect(it.getMaxItemScore(), it.getMinItemScore())
                        }
                    }
                    commonListDialog?.dismissAllowingStateLoss()
                }

                override fun onDismiss() {

                }

            })
        }
        // A null settings object still lets the flagged options appear; settings only remove an
        // option when they exist and lack that grade.
        val setting = TaskCenter.taskCenterSettings

        val listData = mutableListOf(getString(R.string.task_check_items_qualified_type), getString(R.string.task_check_items_un_qualified_type))
        if (isShowNotApply) {
            if (setting == null || setting.hasUnsuitableGrade())
            listData.add(getString(R.string.task_check_items_not_apply_type))
        }
        if (isShowRemit) {
            if (setting == null || setting.hasExemptGrade())
            listData.add(getString(R.string.task_center_inspection_remit))
        }

        commonListDialog?.setData(listData.toTypedArray())
        // Recomputed on every show, before the user can pick, so the callback's position mapping
        // always matches the list currently displayed.
        isNotApplyOffered = listData.contains(notApply)
        // Reverse of the callback mapping. A saved remit (3) is highlighted at position 2 when
        // not-apply is missing from the list.
        commonListDialog?.setIndex(if (dealPersonIndex == 3 && !isNotApplyOffered) 2 else dealPersonIndex)
        commonListDialog?.show(supportFragmentManager, "deal_person")
    }

    /**
     * Sets the label, the grade and a default score for the chosen result: qualified gets
     * maxScore, unqualified gets minScore, not apply gets 0, and remit gets itemCount. The label
     * is then parsed into itemScore and the model. Example: max 10, min -5, choosing unqualified
     * gives "-5" and itemScore -5.
     */
    private fun dealTypeSelect(maxScore: Int,minScore: Int) {
        when (dealPersonIndex) {
            0 -> {
                binding.tvSelectResult.text = getString(R.string.task_check_items_qualified_type)
                itemGrade = 1
                binding.tvScore.text =maxScore.toString()
            }

            1 -> {
                binding.tvSelectResult.text = getString(R.string.task_check_items_un_qualified_type)
                itemGrade = 2
                binding.tvScore.text =minScore.toString()
            }

            2 -> {
                binding.tvSelectResult.text = getString(R.string.task_check_items_not_apply_type)
                itemGrade = 3
                binding.tvScore.text ="0"
            }
            3 -> {
                binding.tvSelectResult.text = getString(R.string.task_center_inspection_remit)
                itemGrade = 4
                binding.tvScore.text = itemCount
            }
        }

        // The score is parsed back from the label text, so every label written above must be a
        // plain integer. An index outside 0..3 re-parses whatever the label already shows.
        val score = binding.tvScore.text.trim().toString().toInt()
        itemScore = score
        when (taskType) {
            1 -> {
                item?.score = score
            }
            2 -> {
                itemDetail?.score = score
            }
        }

    }

    /**
     * Passes the limits and the current image and video counts to the dialog. In the next line
     * maxVideoCount still means the property (5), because the local of the same name is declared
     * only after it. From there on, that name means the current video count.
     */
    private fun showImageVideoSelectDialog() {
        val dialog = TaskRectificationImageVideoSelectDialog()

        dialog.setMaxCount(maxImgCount,maxVideoCount)
        val imgCount = adapter.data.count { it.file_type == "image" }
        val maxVideoCount = adapter.data.count { it.file_type == "video" }
        dialog.setImageAndVideoCount(imgCount,maxVideoCount)


        val setting = TaskCenter.taskCenterSettings
        selectedImageSourceList.clear()
        // Refills the shared source list from settings on each open; it is empty when no settings
        // or sources exist.
        selectedImageSourceList.addAll(setting?.multi_setting?.rectificationTaskImageSource ?: emptyList())
        dialog.setRectificationTaskImageSourceList(selectedImageSourceList)


        dialog.setCallback(object : TaskRectificationImageVideoSelectDialog.Callback {

            // Each option records which flow was chosen (selectType, and for the library options
            // selectLocalType) before permissions are requested. The permission callbacks read
            // these fields to decide what to open.
            override fun onLiTakePhoto() {
                selectType = 1
                requestCameraPermissions()
                dialog.dismissAllowingStateLoss()
            }

            override fun onLiLocalImage() {
                selectType = 2
                selectLocalType = 1
                requestCameraPermissions()
                dialog.dismissAllowingStateLoss()
            }

            override fun dismiss() {
            }

            override fun onLiLocalVideo() {
                selectType = 3
                selectLocalType = 2
                requestCameraPermissions()
                dialog.dismissAllowingStateLoss()
            }

        })
        dialog.show(supportFragmentManager, "taskOnlineResultEditImageVideoSelectDialog")
    }

    /**
     * Remaining quota per type is the limit minus the adapter's current count, floored at 0.
     * Example: 18 images and 5 videos give 2 and 0, so maxSelectable(2). When both are 0, sc is
     * null and the whole chain below does nothing.
     */
    private fun choosePhotos() {
        val imgCount = adapter.data.count { it.file_type == "image" }
        val maxVideoCount = adapter.data.count { it.file_type == "video" }
        val canAddImageCount = max(maxImgCount - imgCount, 0)
        // this.maxVideoCount is the property (5); the unqualified name is the local count declared
        // above.
        val canAddVideoCount = max(this.maxVideoCount - maxVideoCount, 0)

        val mimeTypeSet = when (selectLocalType) {
            1 -> MimeType.ofImage()
            2 -> MimeType.ofVideo()
            else -> MimeType.ofAll()
        }

        val sc = when {
            canAddImageCount > 0 && canAddVideoCount > 0 -> Matisse.from(this)
                .choose(mimeTypeSet)
                .maxSelectablePerMediaType(canAddImageCount, canAddVideoCount)

            canAddImageCount > 0 -> Matisse.from(this)
                .choose(mimeTypeSet)
                .maxSelectable(canAddImageCount)

            canAddVideoCount > 0 -> Matisse.from(this)
                .choose(mimeTypeSet)
                .maxSelectable(canAddVideoCount)

            else -> {
                null
            }
        }

        // Opens Matisse with in-picker capture off, one media type at a time, portrait only, Glide
        // for thumbnails and preview off. The filter rejects videos longer than 120 * 1000 ms of
        // Item.duration with a toast message. The result returns under REQUESTALBUM.
        sc?.capture(false)
            ?.captureStrategy(CaptureStrategy(true, "im.whale.isd.fileprovider"))
            ?.showSingleMediaType(true)
            ?.theme(R.style.CustomMatisseTheme)
            ?.restrictOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT)
            ?.imageEngine(GlideEngine())
            ?.addFilter(object : Filter() {
                override fun constraintTypes(): MutableSet<MimeType> {
                    return MimeType.ofVideo()
                }

                override fun filter(context: Context?, item: Item): IncapableCause? {
                    if (item.isVideo && item.duration > 120 * 1000) {
                        return IncapableCause(
                            this@TaskOnlineInspectionResultEditorActivity.getString(
                                R.string.task_offline_select_video
                            )
                        )
                    }
                    isVideo = true
                    return null
                }
            })
            ?.showPreview(false)
            ?.forResult(REQUESTALBUM)
    }

    /**
     * Despite its name, imgCount counts videos here. The capture screen gets 1 when the video
     * limit (5) is already reached and 2 otherwise, and its result comes back in onActivityResult.
     */
    private fun takePhoto() {
        val imgCount = adapter.data.count { it.file_type == "video" }

        if (imgCount >= maxVideoCount) {
            ImageCaptureActivity.startActivity(
                this,
                1
            )
        } else {
            ImageCaptureActivity.startActivity(
                this,
                2
            )
        }
    }

    /**
     * selectType 1 asks for camera and audio and then takes a photo. The return keeps the storage
     * branch from also running. Every other type asks for storage permissions and then opens the
     * picker.
     */
    private fun requestCameraPermissions() {
        if (selectType == 1) {
            PermissionUtilK.requestCameraAndAudioPermisson(
                this
            ) {
                takePhoto()
            }
            return
        }
        Android13Permissions.requestStoragePermissions(this) {
            choosePhotos()
        }
    }

    /**
     * Any denied permission clears flag. A lone RECORD_AUDIO request is ignored. Otherwise an
     * all-granted result opens the picker and a denial shows the storage and camera toast.
     * Example: camera granted but storage denied gives the toast.
     */
    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<out String>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        var flag = true
        grantResults.forEach { if (it == PackageManager.PERMISSION_DENIED) flag = false }
        if ((permissions.size == 1) && (permissions.contains((Manifest.permission.RECORD_AUDIO)))) return

        if (flag) {
            choosePhotos()
        } else {
            ToastUtil.toastMsg(getString(R.string.permission_storage_and_camera))
        }
    }

    /**
     * Wraps each picked path as an "image" FileImg and opens the selection screen with start index
     * 0, 13 and true. Nothing is opened for an empty list.
     */
    private fun transformSelectFileImage(uploadFileList: List<TaskOnlineInspectionTableBean.FileInfo>) {
        val fileImgList = arrayListOf<TaskDetailResponse.FileImg>()
        if (uploadFileList.isNotEmpty()) {
            for (file in uploadFileList) {
                fileImgList.add(TaskDetailResponse.FileImg().apply {
                    url =file.file
                    file_type ="image"
                })
            }
        }
        if (fileImgList.isNotEmpty()){
            TaskInspectionDeviceImgSelectedActivity.startActivity(
                this,
                fileImgList,
                0,
                13,
                true)
        }
    }

    /**
     * repeatOnLifecycle(CREATED) runs the upload while the activity exists and cancels it when the
     * lifecycle drops below CREATED, which happens at destroy.
     */
    private fun uploadSelectVideo(uploadFileList: List<TaskOnlineInspectionTableBean.FileInfo>) {
        this.lifecycleScope.launch {
            lifecycle.repeatOnLifecycle(
                Lifecycle.State.CREATED
            ) {
                uploadSelectedVideos(uploadFileList)
            }
        }
    }

    /**
     * Chooses the Matisse mime set in choosePhotos and how onActivityResult routes picked paths.
     * It keeps its last value between picks.
     */
    var selectLocalType = 1 // 1 图片 2视频

    /**
     * The four overloads differ only in whether they pass an Item or an ItemDetail (plus
     * taskStatus and roleType), and whether they pass the two option flags. Omitting the flags
     * leaves both false in initData.
     */
    companion object {

        fun startActivity(
            context: Context,
            item: TaskOnlineInspectionTableBean.Item,
            taskType: Int,
            taskId: String,
            shopId: String,
            shopName: String,
        ) {
            val intent =
                Intent(context, TaskOnlineInspectionResultEditorActivity::class.java).apply {
                    putExtra("item", item)
                    putExtra("taskType", taskType)
                    putExtra("taskId", taskId)
                    putExtra("shopId", shopId)
                    putExtra("shopName", shopName)
                }
            context.startActivity(intent)
        }

        fun startActivity(
            context: Context,
            item: TaskOnlineInspectionTableBean.Item,
            taskType: Int,
            taskId: String,
            shopId: String,
            shopName: String,
            isShowNotApply:Boolean,
            isShowRemit:Boolean
        ) {
            val intent =
                Intent(context, TaskOnlineInspectionResultEditorActivity::class.java).apply {
                    putExtra("item", item)
                    putExtra("taskType", taskType)
                    putExtra("taskId", taskId)
                    putExtra("shopId", shopId)
                    putExtra("shopName", shopName)
                    putExtra("isShowNotApply", isShowNotApply)
                    putExtra("isShowRemit", isShowRemit)
                }
            context.startActivity(intent)
        }

        fun startActivity(
            context: Context,
            itemDetail: TaskOnlineInspectionTableBean.ItemDetail,
            taskType: Int,
            taskId: String,
            taskStatus: Int,
            roleType:Int,
            shopId: String,
            shopName: String,
        ) {
            val intent =
                Intent(context, TaskOnlineInspectionResultEditorActivity::class.java).apply {
                    putExtra("itemDetail", itemDetail)
                    putExtra("taskType", taskType)
                    putExtra("taskId", taskId)
                    putExtra("taskStatus", taskStatus)
                    putExtra("roleType",roleType)
                    putExtra("shopId", shopId)
                    putExtra("shopName", shopName)
                }
            context.startActivity(intent)
        }

        fun startActivity(
            context: Context,
            itemDetail: TaskOnlineInspectionTableBean.ItemDetail,
            taskType: Int,
            taskId: String,
            taskStatus: Int,
            roleType:Int,
            shopId: String,
            shopName: String,
            isShowNotApply:Boolean,
            isShowRemit:Boolean
        ) {
            val intent =
                Intent(context, TaskOnlineInspectionResultEditorActivity::class.java).apply {
                    putExtra("itemDetail", itemDetail)
                    putExtra("taskType", taskType)
                    putExtra("taskId", taskId)
                    putExtra("taskStatus", taskStatus)
                    putExtra("roleType",roleType)
                    putExtra("shopId", shopId)
                    putExtra("shopName", shopName)
                    putExtra("isShowNotApply", isShowNotApply)
                    putExtra("isShowRemit", isShowRemit)
                }
            context.startActivity(intent)
        }
    }

    /**
     * The limits drive the add button in reFlashImage, the picker quotas in choosePhotos and the
     * counts shown in the media dialog.
     */
    private val maxImgCount = 20
    private val maxVideoCount = 5
    private var isVideo = false
    private var selectedImageSourceList: ArrayList<String> = arrayListOf()


    /**
     * Only RESULT_OK is handled. Picker paths go to the image selection screen or the video upload
     * according to selectLocalType. A 102 result carries one captured FileInfo, which is sent to
     * the selection screen with false as its last argument.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == REQUESTALBUM) {
                // 相册成功回调(图片视频)
                if (data != null) {
                    // 相册（图片/视频）
                    val images: List<String> = Matisse.obtainPathResult(data)
                    // An empty converted list leaves both branches below idle, so nothing is
                    // opened or uploaded.
                    val mLocalMedias = images.getUploadFileList(20)

                    when(selectLocalType){
                        1->{
                            if (mLocalMedias.isNotEmpty()){
                                transformSelectFileImage(mLocalMedias)

                            }
                        }
                        2->{
                            if (mLocalMedias.isNotEmpty()){
                                uploadSelectVideo(mLocalMedias)
                            }
                        }
                    }
                }
            }else if (requestCode == 102){
                //采集视频图片反回信息
                val fileImg = data?.getSerializableExtra("fileInfo")  as? TaskOnlineInspectionTableBean.FileInfo
                fileImg?.let {
                    val imgList = ArrayList<TaskDetailResponse.FileImg>()
                    imgList.add(TaskDetailResponse.FileImg().apply {
                        url = it.file
                        file_type = it.file_type
                    })
                    if (imgList.isNotEmpty() && imgList.size >0)
                    TaskInspectionDeviceImgSelectedActivity.startActivity(
                        this,
                        imgList,
                        0,
                        13,
                        false)
                }
            }
        }
    }

    /**
     * The single list of attachments. Deletions, upload events and loading all change it, and the
     * adapter is rebuilt from it in the same order.
     */
    val images= arrayListOf<TaskDetailResponse.FileImg>()

    /**
     * Rebuilds the adapter from images, then counts per type. The add button is hidden only when
     * both quotas are full: 20 images with 3 videos still shows it.
     */
    internal fun reFlashImage() {
        adapter.setList(images.map {
            TaskOnlineInspectionTableBean.FileInfo().apply {
                file = it.url
                file_type = it.file_type
            }
        })
        val imgCount = adapter.data.count { it.file_type == "image" }
        val maxVideoCount = adapter.data.count { it.file_type == "video" }
        if (imgCount>= maxImgCount && maxVideoCount >= this.maxVideoCount){
            hideIvAdd()
        }else{
            showIvAdd()
        }
    }

    private fun hideIvAdd(){
        binding.ivAdd.visibility = View.GONE
    }

    private fun showIvAdd(){
        binding.ivAdd.visibility = View.VISIBLE
    }

    /**
     * Checks an input against edit rules 1..4 for qualified or unqualified results. Example: rule
     * 1, qualified, maxScore -6 accepts -5..0. Rule 2, unqualified, accepts only inputScore ==
     * maxScore. Any other rule returns false.
     */
    private fun checkScore(
        editScore: Int,
        maxScore: Int,
        inputScore: Int,
        isQualified: Boolean
    ): Boolean {
        when (editScore) {
            1 -> {
                return if (isQualified) {
                    (maxScore + 1 <= inputScore && inputScore < 1)
                } else {
                    (maxScore <= inputScore && inputScore < 0)
                }
            }
            2 -> {
                return if (isQualified) {
                    (inputScore == 0)
                } else {
                    (inputScore == maxScore)
                }
            }
            3 -> {
                return if (isQualified) {
                    (maxScore + 1 <= inputScore && inputScore < 1)
                } else {
                    (inputScore == maxScore)
                }
            }
            4 -> {
                return if (isQualified) {
                    (inputScore == 0)
                } else {
                    (maxScore <= inputScore && inputScore < 0)
                }
            }
            else -> return false
        }
    }
}
