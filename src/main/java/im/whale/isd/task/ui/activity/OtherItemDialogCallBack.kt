/*
 * Connects TaskTableOtherItemDialog to TaskOfflineInspectionRefactorActivity. The dialog calls in,
 * and only the add-image event reaches the activity.
 */
package im.whale.isd.task.ui.activity

import im.whale.isd.task.widget.TaskTableOtherItemDialog

/**
 * 其它项弹框回调适配器。
 *
 * - [onAddImage]：弹框选择照片/视频（委托 [TaskOfflineInspectionRefactorActivity.showImageVideoSelectDialog]）
 * - [onDismiss] 空操作
 */
internal class OtherItemDialogCallBack(
    private val activity: TaskOfflineInspectionRefactorActivity,
) : TaskTableOtherItemDialog.CallBack {

    override fun onAddImage() {
        activity.showImageVideoSelectDialog()
    }

    override fun onDismiss() {
        // 无动作
    }
}
