/*
 * Loads a task's detail, and closes a task, for a detail screen, turning callbacks from the app's
 * global event controller into flows the screen collects. getTaskDetail and cancelTask ask
 * TaskEngine for the work and return at once. Results arrive later through handleUIEvent, which
 * updates detailResponse, showLoadingEvent, showToastEvent and closeActivityEvent. The listener
 * registrations made in init must match the removals in onCleared, event for event. Sorting and
 * edit navigation are one-shot UI events sent through conflated channels.
 */
package im.whale.isd.task.ui.cycletask

import android.os.Message
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.tencent.event.UIEventListener
import com.tellalor.XApp
import im.whale.isd.R
import im.whale.isd.common.EventConst
import im.whale.isd.task.engine.TaskEngine
import im.whale.isd.task.engine.request.CloseCycleTaskRequest
import im.whale.isd.task.engine.response.CycleTaskDetailResponse
import im.whale.isd.task.engine.response.TaskDetailResponse
import im.whale.isd.task.engine.response.TaskOfflineInspectionDetailResponse
import im.whale.isd.task.ext.asCycleTaskResponse
import im.whale.isd.task.ui.cycletask.mode.CycleTaskDetailData
import im.whale.isd.task.ui.cycletask.mode.Result
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.launch

class CycleTaskDetailViewModel : ViewModel(), UIEventListener {
    companion object {
        val TAG = CycleTaskDetailViewModel::class.simpleName!!
    }

    /**
     * Starts as Loading. handleUIEvent replaces it with Success, holding a response, or with
     * Error. Online and offline inspection details are converted with asCycleTaskResponse so the
     * screen handles one response type.
     */
    private val _detailResponse =
        MutableStateFlow<Result<CycleTaskDetailResponse>>(Result.Loading)
    val detailResponse: MutableStateFlow<Result<CycleTaskDetailResponse>> = _detailResponse

    /**
     * A CONFLATED channel keeps only the latest value not yet received, so trySend never suspends.
     * An event sent while no collector is active waits to be read, rather than being lost as a
     * StateFlow update would be.
     */
    private val _recordSortingEvent = Channel<CycleTaskDetailData<Boolean>>(Channel.CONFLATED)

    /**
     * 记录排序触发事件
     */
    val recordSortingEvent = _recordSortingEvent.receiveAsFlow()

    private val _navigationTaskEditEvent = Channel<Unit>(Channel.CONFLATED)

    /**
     * 聚合详情页跳转到编辑页面
     */
    val navigationTaskEditEvent = _navigationTaskEditEvent.receiveAsFlow()


    private val _closeActivityEvent = Channel<Unit>(Channel.CONFLATED)

    /**
     * 关闭页面事件
     */
    val closeActivityEvent = _closeActivityEvent.receiveAsFlow()


    /**
     * The toast text is wrapped in Success. The initial Loading value is not a message to show.
     */
    private val _showToastEvent =
        MutableStateFlow<Result<String>>(Result.Loading)

    /**
     * 显示Toast事件
     */
    val showToastEvent: StateFlow<Result<String>> = _showToastEvent


    private val _showLoadingEvent =
        MutableStateFlow<Result<Boolean>>(Result.Loading)

    /**
     * 显示加载进度事件
     */
    val showLoadingEvent: StateFlow<Result<Boolean>> = _showLoadingEvent

    /**
     * Holds the current sort order, starting at true. The first sortRecord call flips it to false
     * and emits false.
     */
    var sort = true

    /**
     * Set by getTaskDetail and read by cancelTask. Stays null until a detail has been requested.
     */
    var taskId: String? = null
    var taskType: Int = 0


    /**
     * Registers this view model for eight event codes: success and fail for the cycle detail,
     * close, offline detail and online detail. Each code must also be removed in onCleared, or the
     * controller keeps a reference to a cleared view model.
     */
    init {
        // Detail, close and inspection-detail result events
        XApp.self().eventController.run {
            addUIEventListener(EventConst.EVENT_GET_CYCLE_TASK_DETAIL_SUCCESS, this@CycleTaskDetailViewModel)
            addUIEventListener(EventConst.EVENT_GET_CYCLE_TASK_DETAIL_FAIL, this@CycleTaskDetailViewModel)
            addUIEventListener(EventConst.EVENT_GET_CLOSE_CYCLE_TASK_SUCCESS, this@CycleTaskDetailViewModel)
            addUIEventListener(EventConst.EVENT_GET_CLOSE_CYCLE_TASK_FAIL, this@CycleTaskDetailViewModel)
            addUIEventListener(EventConst.EVENT_GET_TASK_OFFLINE_INSPECTION_DETAIL_OK, this@CycleTaskDetailViewModel)
            addUIEventListener(EventConst.EVENT_GET_TASK_OFFLINE_INSPECTION_DETAIL_FAIL, this@CycleTaskDetailViewModel)
            addUIEventListener(EventConst.EVENT_GET_TASK_ONLINE_INSPECTION_DETAIL_OK, this@CycleTaskDetailViewModel)
            addUIEventListener(EventConst.EVENT_GET_TASK_ONLINE_INSPECTION_DETAIL_FAIL, this@CycleTaskDetailViewModel)
        }
    }

    /**
     * Picks the request from the flags. isCycleTask true gives the cycle detail. Otherwise
     * taskType 1 gives the online inspection detail and any other value the offline one, so
     * getTaskDetail("42", false, 2) requests the offline detail. The result is delivered through
     * handleUIEvent, not returned.
     */
    fun getTaskDetail(
        taskId: String,
        isCycleTask: Boolean = true,
        taskType: Int = 1
    ) {
        // Loading is shown before the request starts. Every success and fail detail branch in
        // handleUIEvent sets it back to false.
        showLoading(true)
        this.taskId = taskId
        // The launch runs in viewModelScope, so it is cancelled when the view model is cleared.
        viewModelScope.launch {
            if (isCycleTask) {
                TaskEngine.getInstance().getCycleTaskDetail(taskId)
            } else {
                if (taskType == 1) {
                    TaskEngine.getInstance().getTaskOnlineInspectionDetail(taskId)
                } else {
                    TaskEngine.getInstance().getTaskOfflineInspectionDetail(taskId)
                }
            }
        }
    }

    fun filter(type: Int) {


    }


    /**
     * Flips the flag before sending, so the event always carries the new order.
     */
    fun sortRecord() {
        sort = !sort
        _recordSortingEvent.trySend(CycleTaskDetailData.RecordSortingEvent(sort))
    }

    fun navigationToEdit() {
        _navigationTaskEditEvent.trySend(Unit)
    }

    /**
     * Removes exactly the eight registrations made in init.
     */
    override fun onCleared() {
        super.onCleared()
        XApp.self().eventController.run {
            removeUIEvent(
                this@CycleTaskDetailViewModel,
                EventConst.EVENT_GET_CYCLE_TASK_DETAIL_SUCCESS
            )
            removeUIEvent(
                this@CycleTaskDetailViewModel,
                EventConst.EVENT_GET_CYCLE_TASK_DETAIL_FAIL
            )
            removeUIEvent(
                this@CycleTaskDetailViewModel,
                EventConst.EVENT_GET_CLOSE_CYCLE_TASK_SUCCESS
            )
            removeUIEvent(
                this@CycleTaskDetailViewModel,
                EventConst.EVENT_GET_CLOSE_CYCLE_TASK_FAIL
            )
            removeUIEvent(
                this@CycleTaskDetailViewModel,
                EventConst.EVENT_GET_TASK_OFFLINE_INSPECTION_DETAIL_OK
            )
            removeUIEvent(
                this@CycleTaskDetailViewModel,
                EventConst.EVENT_GET_TASK_OFFLINE_INSPECTION_DETAIL_FAIL
            )
            removeUIEvent(
                this@CycleTaskDetailViewModel,
                EventConst.EVENT_GET_TASK_ONLINE_INSPECTION_DETAIL_OK
            )
            removeUIEvent(
                this@CycleTaskDetailViewModel,
                EventConst.EVENT_GET_TASK_ONLINE_INSPECTION_DETAIL_FAIL
            )
        }
    }

    /**
     * Dispatches on msg.what. Payloads are cast with as?, so a payload of an unexpected type
     * leaves detailResponse unchanged, while loading is still hidden.
     */
    override fun handleUIEvent(msg: Message) {
        when (msg.what) {
            EventConst.EVENT_GET_CYCLE_TASK_DETAIL_SUCCESS -> {
                showLoading(false)
                (msg.obj as? CycleTaskDetailResponse)?.run {
                    _detailResponse.value = Result.Success(this)
                }

            }
            EventConst.EVENT_GET_TASK_ONLINE_INSPECTION_DETAIL_OK -> {
                (msg.obj as? TaskDetailResponse)?.run {
                    _detailResponse.value = Result.Success(this.asCycleTaskResponse())
                }
                showLoading(false)

            }
            EventConst.EVENT_GET_TASK_OFFLINE_INSPECTION_DETAIL_OK -> {
                (msg.obj as? TaskOfflineInspectionDetailResponse)?.run {
                    _detailResponse.value = Result.Success(this.asCycleTaskResponse())
                }
                showLoading(false)
            }
            EventConst.EVENT_GET_CYCLE_TASK_DETAIL_FAIL,
            EventConst.EVENT_GET_TASK_OFFLINE_INSPECTION_DETAIL_FAIL,
            EventConst.EVENT_GET_TASK_ONLINE_INSPECTION_DETAIL_FAIL -> {
                showLoading(false)
                // If msg.obj is not a String, the exception is created with a null message.
                _detailResponse.value = Result.Error(Exception(msg.obj as? String))
            }
            EventConst.EVENT_GET_CLOSE_CYCLE_TASK_SUCCESS -> {
                // A successful close shows a toast and then asks the screen to finish through the
                // conflated close channel.
                _showToastEvent.value = Result.Success(XApp.app().getString(R.string.close_success))
                _closeActivityEvent.trySend(Unit)

            }
            EventConst.EVENT_GET_CLOSE_CYCLE_TASK_FAIL -> {
                // A failed close only shows a toast. The page stays open and detailResponse is
                // unchanged.
                _showToastEvent.value = Result.Success(XApp.app().getString(R.string.close_fail))
            }
        }
    }

    private fun showLoading(isLoading: Boolean) {
        _showLoadingEvent.value = Result.Success(isLoading)
    }

    /**
     * 取消任务
     */
    fun cancelTask() {
        // Does nothing when no detail was requested. taskId is converted with toInt, so it must
        // hold a decimal integer. The request is sent with op set to 2.
        taskId?.run {
            TaskEngine.getInstance().closeTask(CloseCycleTaskRequest().also {
                it.cycle_task_id = this.toInt()
                it.op = 2
            })
        }
    }

}
