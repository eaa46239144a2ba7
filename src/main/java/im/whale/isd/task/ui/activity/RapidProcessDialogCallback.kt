/*
 * Records the grade the user taps in TaskRapidProcessDialog into a shared IntRef that the caller
 * also holds. When the deal action fires, it hands that grade and the unfinished details to
 * activity.rapidProcessDetail and closes the dialog.
 */
package im.whale.isd.task.ui.activity

import android.view.View
import im.whale.isd.task.bean.TaskOnlineInspectionTableBean
import im.whale.isd.task.widget.TaskRapidProcessDialog
import kotlin.jvm.internal.Ref

/**
 *等级：1->合格 2->不合格 3->不涉及 4->汇款
 */
class RapidProcessDialogCallback(
	private val grade: Ref.IntRef,
	private val activity: TaskOfflineInspectionRefactorActivity,
	private val unFinishItemDetailList: ArrayList<TaskOnlineInspectionTableBean.ItemDetail>,
	private val taskRapidProcessDialog: TaskRapidProcessDialog
) : TaskRapidProcessDialog.CallBack {

	override fun onLinearQualified(view: View) {
		grade.element = 1
	}

	override fun onLinearUnQualified() {
		grade.element = 2
	}

	override fun onLinearNotApply() {
		grade.element = 3
	}

	/**
	 * If no grade option was tapped, this passes whatever value the caller left in the IntRef.
	 */
	override fun onLinearDeal() {
		activity.rapidProcessDetail(grade.element,unFinishItemDetailList)
		taskRapidProcessDialog.dismissAllowingStateLoss()
	}

	override fun onRemit() {
		grade.element = 4
	}

	override fun onDismiss() {
	}
}
