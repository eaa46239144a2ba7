/*
 * Reacts to the capture dialog's two actions, and both close the dialog first. Editing opens the
 * doodle activity on the captured file. Saving shows a loading dialog and uploads the chosen file,
 * and ShowCaptureUploadCallback finishes the flow when the upload returns.
 */
package im.whale.isd.task.ui.fragment

import im.whale.isd.task.ui.activity.ImgDoodleActivity
import im.whale.isd.task.ui.activity.TaskOnlineInspectionRefactorActivity
import im.whale.isd.task.widget.TaskOnlineInspectionCheckItemCaptureDialog
import im.whale.isd.wos.WosManager

import java.io.File

import kotlin.jvm.internal.Ref

internal class ShowCaptureListener(
    private val dialog: Ref.ObjectRef<TaskOnlineInspectionCheckItemCaptureDialog?>,
    private val fragment: TaskOnlineInspectionRefactorFragment,
    private val filePath: String
) : TaskOnlineInspectionCheckItemCaptureDialog.OnListener {
    override fun onImgEdit() {
        dialog.element?.dismissAllowingStateLoss()
        ImgDoodleActivity.startActivity(
            fragment.requireActivity(),
            File(filePath),
            fragment.config?.sn,
            fragment.config?.getCameraName(),
            "spot-check-center",
            "Inspection_Center"
        )
    }

    /**
     * Uses its own filePath argument, not the constructor's; a null path does nothing and leaves
     * the dialog open.
     */
    override fun onSavePhoto(filePath: String?) {
        if (filePath == null) {
            return
        }
        dialog.element?.dismissAllowingStateLoss()
        (fragment.getActivity() as TaskOnlineInspectionRefactorActivity).showLoadingDialog()
        TaskOnlineInspectionRefactorActivity.setUploadLoadingImg(true)
        WosManager.asyncUploadFile(
            "spot-check-center",
            "Inspection_Center",
            File(filePath),
            ShowCaptureUploadCallback(fragment)
        )
    }
}
