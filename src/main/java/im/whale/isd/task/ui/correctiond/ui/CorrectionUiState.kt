/*
 * Defines a closed set of UI states and one-off events, each carrying only what its case needs:
 * boolean flags for loading, enabling, emptiness and results, subtask details, photo data keyed by
 * an integer type, and a selected index.
 */
package im.whale.isd.task.ui.correctiond.ui

import im.whale.isd.task.bean.TaskOnlineInspectionTableBean
import im.whale.isd.task.ui.correctiond.data.mode.ReformTaskDealBean
import im.whale.isd.task.ui.correctiond.data.model.resp.RectifyGroupSubTaskList

/**
 * Being sealed, a when over these variants can be exhaustive without an else. RemarkRequest
 * defaults to a fresh empty ArrayList per instance; that list stays mutable, so its contents and
 * equality can change after creation.
 */
sealed class CorrectionUiState {

    //刷新数据源
    object Loading : CorrectionUiState()

    //显示提交按钮
    data class ConfirmEnable(val isEnable: Boolean) : CorrectionUiState()

    //整改明细
    data class CorrectionDetail(val detail: List<RectifyGroupSubTaskList.Subtasks>) :
        CorrectionUiState()

    //显示loading mode
    data class ShowLoading(val isShowLoading: Boolean) : CorrectionUiState()

    //图片选择的事件
    data class SelectPhotoEvent(
        val type: Int,
        val selectImage: List<TaskOnlineInspectionTableBean.FileInfo>
    ) : CorrectionUiState()

    //拍照的事件
    data class TakePhoneEvent(val type: Int) : CorrectionUiState()

    //拍照返回的照片
    data class TakePhoneResult(val type: Int, val fileInfo: TaskOnlineInspectionTableBean.FileInfo) :
        CorrectionUiState()

    //提交结果
    data class SubmitResult(val isSuccess: Boolean) : CorrectionUiState()

    //备注结果
    data class RemarkResult(val isSuccess: Boolean) : CorrectionUiState()

    //备注请求
    data class RemarkRequest(val list: MutableList<ReformTaskDealBean> = ArrayList()) :
        CorrectionUiState()

    //显示空布局的event
    data class ShowEmptyEvent(val isEmpty: Boolean) : CorrectionUiState()

    //改变选中的状态
    data class SelectedComplete(val isSelected: Boolean, val index: Int) : CorrectionUiState()

    //选中的index
    data class SelectIndexState(val index: Int) : CorrectionUiState()
}
