package im.whale.isd.task.ui.correctiond.ui

import im.whale.isd.task.bean.TaskOnlineInspectionTableBean

/**
 * States of an upload of picked files: Loading while it runs, UploadFile with the result (data 1
 * when every file went up) and the uploaded files, then LoadingFinished.
 */
sealed class CommonUiState {
    object Loading : CommonUiState()
    object LoadingFinished : CommonUiState()
    data class UploadFile(
        val data: Int,
        val liPass: List<TaskOnlineInspectionTableBean.FileInfo>
    ) : CommonUiState()
}
