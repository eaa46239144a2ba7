/*
 * Drives a screen where each sub task of a group is marked passed or failed, given photos or
 * videos and a remark, then submitted. Requests go out through CorrectionEngine, and the answers
 * come back as messages in handleUIEvent, which turns them into values on StateFlows and conflated
 * Channels that the UI collects. Per-task answers collect in _submitInfo through updateInfo, keyed
 * by taskId. isEnableSubmit checks that list against tasks and status, and dealTask sends it. So
 * taskId, tasks and status must be set before those calls give useful results.
 */
package im.whale.isd.task.ui.correctiond.ui

import android.content.Intent
import im.whale.isd.common.EventConst
import im.whale.isd.wos.WosManager
import java.io.File
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow

import android.content.Context
import android.os.Message
import android.text.TextUtils
import androidx.lifecycle.ViewModel
import com.tencent.event.UIEventListener
import com.tellalor.XApp
import com.tellalor.base.utils.ToastUtil
import im.whale.isd.R
import im.whale.isd.common.utils.XLog
import im.whale.isd.task.bean.TaskOnlineInspectionTableBean.FileInfo
import im.whale.isd.task.engine.request.TaskListRequest
import im.whale.isd.task.engine.response.TaskDetailResponse
import im.whale.isd.task.ui.correctiond.data.CorrectionEngine
import im.whale.isd.task.ui.correctiond.data.mode.ReformTaskDealBean
import im.whale.isd.task.ui.correctiond.data.model.resp.RectifyGroupSubTaskList
import im.whale.isd.task.ui.correctiond.data.request.DealReformTaskReq
import im.whale.isd.task.ui.correctiond.ui.CorrectionUiState.ConfirmEnable
import im.whale.isd.task.ui.correctiond.ui.CorrectionUiState.CorrectionDetail
import im.whale.isd.task.ui.correctiond.ui.CorrectionUiState.SelectIndexState
import im.whale.isd.task.ui.correctiond.ui.CorrectionUiState.SelectPhotoEvent
import im.whale.isd.task.ui.correctiond.ui.CorrectionUiState.SelectedComplete
import im.whale.isd.task.ui.correctiond.ui.CorrectionUiState.ShowEmptyEvent
import im.whale.isd.task.ui.correctiond.ui.CorrectionUiState.TakePhoneEvent
import im.whale.isd.task.ui.correctiond.ui.CorrectionUiState.TakePhoneResult
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.receiveAsFlow

class CorrectionViewModel(private val context: Context) : ViewModel(), UIEventListener {

    /**
     * Only dealTask uses this lazy instance; the other request methods go through
     * CorrectionEngine.getInstance().
     */
    private val correctionEngine by lazy { CorrectionEngine() }
    /**
     * Recomputed, together with videoSize, whenever updateInfo receives a file list, by counting
     * entries whose file_type is "image" or "video". Entries of any other type count toward
     * neither.
     */
    var imageSize = 0
    /**
     * Holds the last position passed to select.
     */
    var index = 0
    var isEditMode = false
    /**
     * isEnableSubmit compares the number of collected answers with this list's size; while it is
     * null, submitting is never enabled.
     */
    var tasks: List<RectifyGroupSubTaskList.Subtasks>? = null
    var videoSize = 0


    /**
     * These seven registrations must match the removals in onCleared, or the controller would keep
     * calling a cleared ViewModel.
     */
    init {
        XApp.self().eventController.addUIEventListener(EventConst.EVENT_TASK_DEAL_REFORM_TASK_OK, this)
        XApp.self().eventController.addUIEventListener(EventConst.EVENT_TASK_DEAL_REFORM_TASK_FAIL, this)
        XApp.self().eventController.addUIEventListener(EventConst.EVENT_GET_TASK_LIST_OK, this)
        XApp.self().eventController.addUIEventListener(EventConst.EVENT_GET_TASK_LIST_FAIL, this)
        XApp.self().eventController.addUIEventListener(EventConst.EVENT_RECTIFY_GROUP_SUBTASK_LIST_OK, this)
        XApp.self().eventController.addUIEventListener(EventConst.EVENT_RECTIFY_GROUP_SUBTASK_LIST_FAIL, this)
        XApp.self().eventController.addUIEventListener(EventConst.EVENT_TASK_SINGLE_RECTIFY_IMAGE_UPLOAD_GROUP, this)
    }


    private val _correctionDetail =
        MutableStateFlow<CorrectionUiState>(CorrectionUiState.Loading)
    val correctionDetail: StateFlow<CorrectionUiState> = _correctionDetail


    private val _submitResult =
        MutableStateFlow<CorrectionUiState>(CorrectionUiState.Loading)
    val submitResult: StateFlow<CorrectionUiState> = _submitResult

    private val _remarkResult =
        MutableStateFlow<CorrectionUiState>(CorrectionUiState.Loading)
    val remarkResult: StateFlow<CorrectionUiState> = _remarkResult

    private val _selectIndex = MutableStateFlow<CorrectionUiState>(CorrectionUiState.Loading)
    val selectIndex: StateFlow<CorrectionUiState> = _selectIndex

    /**
     * CONFLATED keeps only the newest unread value, so trySend never suspends, and an event sent
     * before the UI collects replaces any older unread one.
     */
    private val _takePhoneEvent = Channel<CorrectionUiState>(Channel.CONFLATED)
    val takePhoneEvent = _takePhoneEvent.receiveAsFlow()

    private val _takePhoneResult =
        MutableStateFlow<CorrectionUiState>(CorrectionUiState.Loading)
    val takePhoneResult: StateFlow<CorrectionUiState> = _takePhoneResult

    private val _showEmpty = MutableStateFlow<CorrectionUiState>(CorrectionUiState.Loading)
    val showEmpty: StateFlow<CorrectionUiState> = _showEmpty

    private val _showSelect = MutableStateFlow<CorrectionUiState>(CorrectionUiState.Loading)
    val showSelect: StateFlow<CorrectionUiState> = _showSelect

    private val _selectedComplete = Channel<CorrectionUiState>(Channel.CONFLATED)
    val selectedComplete = _selectedComplete.receiveAsFlow()

    private val _showLoadingEvent = Channel<CorrectionUiState>(Channel.CONFLATED)
    val showLoadingEvent = _showLoadingEvent.receiveAsFlow()

    private val _finishEvent = Channel<Unit>(Channel.CONFLATED)
    val finishEvent = _finishEvent.receiveAsFlow()

    /**
     * Holds at most one entry per proc_id, because updateInfo updates an existing match instead of
     * adding a second one.
     */
    private val _submitInfo = mutableListOf<ReformTaskDealBean>()

    /**
     * Returns the live list rather than a copy, so changes made by callers affect what dealTask
     * submits and what isEnableSubmit checks.
     */
    fun getSubmitInfo(): MutableList<ReformTaskDealBean> {
        return _submitInfo
    }

    private val _showToast = Channel<String>(Channel.CONFLATED)
    val showToast = _showToast.receiveAsFlow()

    private val _setBottomEnable = Channel<CorrectionUiState>(Channel.CONFLATED)
    val setBottomEnable = _setBottomEnable.receiveAsFlow()

    /**
     * Returns nothing; the result arrives later in handleUIEvent as
     * EVENT_RECTIFY_GROUP_SUBTASK_LIST_OK or _FAIL.
     */
    fun getCorrectionDetail(procid : String, state: Int) {
        CorrectionEngine.getInstance().getRectifyGroupSubtaskList(procid, state)
    }

    /**
     * Its outcome comes back through EVENT_TASK_DEAL_REFORM_TASK_OK or _FAIL in handleUIEvent.
     */
    fun dealReformTask(req: DealReformTaskReq) {
        CorrectionEngine.getInstance().dealReformTask(req)
    }

    fun reformTaskListQuery(req :TaskListRequest) {
        CorrectionEngine.getInstance().reformTaskListQuery(req)
    }

    fun setSelectPosition(index: Int, selected: Boolean) {
        _selectedComplete.trySend(SelectedComplete(selected, index))
    }

    fun setLoadingEvent(isLoading: Boolean) {
        _showLoadingEvent.trySend(CorrectionUiState.ShowLoading(isLoading))
    }

    fun setBottomEnable(isEnable: Boolean){
        _setBottomEnable.trySend(ConfirmEnable(isEnable))
    }

    /**
     * Each branch casts msg.obj to the payload type expected for its event code; an event code
     * with no branch is ignored.
     */
    override fun handleUIEvent(msg: Message) {
        when (msg.what) {
            // picked image list arrived
            EventConst.EVENT_TASK_SINGLE_RECTIFY_IMAGE_UPLOAD_GROUP -> {
                val index = arrayListOf<String>()
                index.clear()
                // The cast is unchecked, so a payload that is not an ArrayList throws here.
                val size = (msg.obj as ArrayList<TaskDetailResponse.FileImg>).size
                XLog.d("size====$size")
                (msg.obj as ArrayList<TaskDetailResponse.FileImg>).apply {
                    // An empty list emits nothing. Otherwise the images are tagged with the
                    // selectType last set by takePhone and converted into FileInfo entries that
                    // carry the url and file_type.
                    if (this.size > 0) {
                        _showSelect.value = SelectPhotoEvent(
                            type = selectType,
                            selectImage = this.map {
                                FileInfo().apply{
                                    file = it.url
                                    file_type = it.file_type
                                }
                            }

                        )
                    }
                }

            }

            // submit succeeded
            EventConst.EVENT_TASK_DEAL_REFORM_TASK_OK -> {
               // The bottom button is re-enabled before the screen finishes, and the loading
               // indicator is cleared in every outcome.
               setBottomEnable(true)
               ToastUtil.toastMsg(R.string.task_create_commit_finish)
               _finishEvent.trySend(Unit)
               setLoadingEvent(false)

            }

            // submit failed; error code 82021 means the task was revoked
            EventConst.EVENT_TASK_DEAL_REFORM_TASK_FAIL -> {
                // Re-enabled on both failure paths so the user can try submitting again.
                setBottomEnable(true)
                if ("${msg.obj}" == "82021") {
                    _showToast.trySend("当前任务已被撤销")
                    // Asks other screens to reload their task list before this one closes.
                    XApp.sendEvent(EventConst.EVENT_TASK_LIST_NEED_REFRESH_DATA)
                    _finishEvent.trySend(Unit)
                } else {
                    _showToast.trySend("提交失败")
                }
                setLoadingEvent(false)
            }
            // sub task list loaded
            EventConst.EVENT_RECTIFY_GROUP_SUBTASK_LIST_OK -> {
                (msg.obj as? RectifyGroupSubTaskList)?.let {

                    // A missing list and an empty list both show the empty state instead of the
                    // detail.
                    if (it.subtasks.isNullOrEmpty()) {
                        _showEmpty.value = ShowEmptyEvent(true)
                    } else {
                        _correctionDetail.value = CorrectionDetail(it.subtasks)
                    }
                } ?: let {
                    // Reached when msg.obj is null or not a RectifyGroupSubTaskList.
                    _showEmpty.value = ShowEmptyEvent(true)
                }
                setLoadingEvent(false)

            }
            // sub task list failed to load
            EventConst.EVENT_RECTIFY_GROUP_SUBTASK_LIST_FAIL -> {
                (msg.obj as? String)?.let {

                    // The message is shown and the empty state set only when the payload is a
                    // String; the loading indicator is hidden in either case.
                    _showToast.trySend(it)

                    _showEmpty.value = ShowEmptyEvent(true)
                }
                setLoadingEvent(false)
            }
        }
    }



    /**
     * Removes exactly the seven listeners added in init.
     */
    override fun onCleared() {
        super.onCleared()
        XApp.self().eventController.removeUIEvent(this, EventConst.EVENT_TASK_DEAL_REFORM_TASK_OK)
        XApp.self().eventController.removeUIEvent(this, EventConst.EVENT_TASK_DEAL_REFORM_TASK_FAIL)
        XApp.self().eventController.removeUIEvent(this, EventConst.EVENT_GET_TASK_LIST_OK)
        XApp.self().eventController.removeUIEvent(this, EventConst.EVENT_GET_TASK_LIST_FAIL)
        XApp.self().eventController.removeUIEvent(this, EventConst.EVENT_RECTIFY_GROUP_SUBTASK_LIST_OK)
        XApp.self().eventController.removeUIEvent(this, EventConst.EVENT_RECTIFY_GROUP_SUBTASK_LIST_FAIL)
        XApp.self().eventController.removeUIEvent(this, EventConst.EVENT_TASK_SINGLE_RECTIFY_IMAGE_UPLOAD_GROUP)
    }

    /**
     * Key that updateInfo uses to find or create the entry for the sub task currently being
     * edited.
     */
    var taskId: String? = ""

    fun select(index: Int) {
        this.index = index
        _selectIndex.value = SelectIndexState(index)
    }

    /**
     * Chooses the check in isEnableSubmit (1 needs files, 2 needs remarks on failed items). A
     * value of 1 also makes new entries start with status 1 instead of 0.
     */
    var status: Int? = 0

    /**
     * Merges whichever of the three arguments are non-null into the entry for taskId; a null
     * argument leaves that field unchanged. For example, updateInfo(isPass = false) followed by
     * updateInfo(exp = "x") gives one entry with status 2 and exp "x".
     */
    fun updateInfo(
        isPass: Boolean? = null,
        list: List<FileInfo>? = null,
        exp: String? = null
    ) {
        var flag = false
        _submitInfo.forEach { bean ->
            if (taskId == bean.proc_id) {
                isPass?.let {
                    bean.status = if (it) 1 else 2
                }
                // The file list is replaced rather than appended to. Two images and one video give
                // three paths in files, imageSize 2 and videoSize 1.
                list?.let { bean.files.clear();bean.files.addAll(it.map { it.file });imageSize = list.filter { it.file_type == "image" }.size; videoSize = list.filter { it.file_type == "video" }.size }
                exp?.let {
                    bean.exp = it
                }
                flag = true
            }
        }
        // No entry matched taskId, so a new one is built with the same merging rules and appended.
        if (!flag) {
            ReformTaskDealBean().apply {
                // Default status before isPass is applied: 1 when the screen status is 1,
                // otherwise 0.
                status = if(this@CorrectionViewModel.status == 1) 1 else 0
                proc_id = taskId
                isPass?.let {
                    status = if (it) 1 else 2
                }
                list?.let { files.clear();files.addAll(it.map { it.file });imageSize = list.filter { it.file_type == "image" }.size; videoSize = list.filter { it.file_type == "video" }.size }
                exp?.let {
                    this.exp = it
                }
            }.also { _submitInfo.add(it) }

        }

    }


    /**
     * selectType is stored before the event goes out, so that images arriving later through the
     * image-group event are tagged with this type.
     */
    fun takePhone(type: Int) {
        selectType = type
        _takePhoneEvent.trySend(TakePhoneEvent(type))
    }

    var selectType: Int = 1

    /**
     * Whether picked images are kept at their original size (set by the fragment's picker).
     */
    var origin = false

    /** Picker results (camera = 1, album = 2) and the review (turn-down) picker's results. */
    val selectImg = MutableStateFlow<Intent?>(null)
    val turnDownSelectImg = MutableStateFlow<Intent?>(null)

    /** true reopens the album after a video was refused. */
    val videoReturn = MutableStateFlow<Boolean?>(null)

    /**
     * Uploads picked videos to object storage; UploadFile carries data 1 only when every file
     * went up, with the files that did.
     */
    fun uploadSelectVideo(fileList: List<FileInfo>): Flow<CommonUiState> = flow {
        // Emits Loading, then one UploadFile result, then LoadingFinished, in that order, to each
        // collector.
        emit(CommonUiState.Loading)
        val uploaded = mutableListOf<FileInfo>()
        // Each success callback adds one video entry carrying the uploaded url; a callback with a
        // null first argument adds nothing.
        WosManager.uploadFile(
            "spot-check-center", "Inspection_Center", fileList.map { File(it.file) }, false
        ) { success, _, _, _ ->
            success?.let {
                uploaded.add(FileInfo().apply {
                    file = it.url
                    file_type = "video"
                })
            }
        }
        // Compares the successes recorded when uploadFile returns with the number of files picked.
        // For example, three files with two successes give data 0 and two entries.
        emit(CommonUiState.UploadFile(if (uploaded.size == fileList.size) 1 else 0, uploaded))
        emit(CommonUiState.LoadingFinished)
    }

    /**
     * Published as a StateFlow, so a late collector still receives the latest result.
     */
    fun processTakePhoneResult(type: Int, fileInfo: FileInfo) {
        _takePhoneResult.value = TakePhoneResult(type,fileInfo)
    }
    /**
     * Raises the loading indicator first; the result handlers in handleUIEvent clear it.
     */
    fun dealTask() {
        setLoadingEvent(true)
        val detail = _correctionDetail.value
        // The request is sent only once the sub-task detail has loaded, and it carries the whole
        // _submitInfo list.
        if (detail is CorrectionDetail) {
            correctionEngine.dealReformTask(
                DealReformTaskReq().apply {
                    exec_list = _submitInfo

                }, )
        }

    }

    /**
     * Returns true only when there is one collected answer per entry in tasks and every answer
     * meets the rule for the current status. For example, with status 2, three tasks and three
     * answers, an answer with status 2 and an empty exp makes the result false.
     */
    fun isEnableSubmit(): Boolean {
        when (status) {
            2 -> {
                // Counting entries works here because updateInfo never stores two entries for the
                // same proc_id. An empty tasks list with no answers yields true.
                if (tasks != null && _submitInfo.size  == tasks!!.size) {
                    if(_submitInfo.isNotEmpty()) {
                        _submitInfo.forEach {
                            // 判断 status == 2 的情况下，remake不能为空
                            if (it.status == 2 && TextUtils.isEmpty(it.exp)) {
                                return false
                            }
                        }
                        return true
                    }else {
                        return true
                    }
                }
                // Reached when tasks is null or the number of answers differs from its size.
                return false
            }
            1 -> {
                // Same count check as for status 2. Here, any answer with an empty files list
                // blocks the submit.
                if (tasks != null && _submitInfo.size  == tasks!!.size) {
                    if(_submitInfo.isNotEmpty()) {
                        _submitInfo.forEach {
                            // 每一项都必须要有图片
                            if (it.files.isEmpty()) {
                                return false
                            }
                        }
                        return true
                    } else {
                        return true
                    }
                    }
                return false
            }
        }

        // Any status other than 1 or 2, null included, never enables submitting.
        return false
    }


}
