/*
 * Handles a typed deduction for one detail. It validates the text from
 * TaskTableItemInputScoreDialog and stores it as itemDetail.score. It then writes grade, score and
 * check_file_list into the adapter row at the given group, item and detail positions and into the
 * same-id detail in activity.bean. Finally it recomputes that item's isCompleted, recalculates the
 * total and refreshes the group row. The dialog closes unless a value is rejected.
 */
package im.whale.isd.task.ui.activity

import androidx.appcompat.widget.AppCompatEditText
import com.tellalor.base.utils.ToastUtil
import im.whale.isd.R
import im.whale.isd.task.bean.TaskOnlineInspectionTableBean
import im.whale.isd.task.widget.TaskTableItemInputScoreDialog

/**
 * 输入不合格扣分
 */
class UnQualifiedItemScoreCallback(
	private val itemDetail: TaskOnlineInspectionTableBean.ItemDetail,
	private val inputUnqualifiedDialog: TaskTableItemInputScoreDialog,
	private val activity: TaskOfflineInspectionRefactorActivity,
	private val groupPosition :Int,
	private val itemPosition :Int,
	private val position:Int,
	private val grade: Int
)	: TaskTableItemInputScoreDialog.CallBack {
	override fun onDismiss() {
	}

	override fun onInputContent(content: String?, editText: AppCompatEditText, changeState: Int) {
		val etContent = editText.text.toString()

		if (content != "") {
			val detail = itemDetail
			// A rejected value returns before inputUnqualifiedDialog is dismissed, leaving it open
			// for correction.
			if (etContent.length > 4) {
				ToastUtil.toastMsg(activity.getString(R.string.task_online_input_correct))
				return
			}
			// Modes 0 and -1024 take a value from 0 to maxItemScore inclusive.
			if (changeState == 0) {
				val max = detail.maxItemScore
				val min = etContent.toInt()
				if (min < 0 || min > max) {
					ToastUtil.toastMsg(activity.getString(R.string.task_online_input_correct))
					return
				} else {
					detail.score = etContent.toInt()
				}
			}
			// Mode 1 records a deduction. With minItemScore -8, input "5" is stored as -5. "9"
			// gives -9, below the minimum, and "-1" gives 1; both are rejected.
			if (changeState == 1) {

				val value = -(etContent.toInt())

				if (detail.minItemScore > value || -etContent.toInt() >= 1) {
					ToastUtil.toastMsg(activity.getString(R.string.task_online_input_correct))
					return
				} else {
					detail.score = -etContent.toInt()
				}
			}
			if (changeState == -1024) {
				val max = detail.maxItemScore
				val min = etContent.toInt()
				if (min < 0 || min > max) {
					ToastUtil.toastMsg(activity.getString(R.string.task_online_input_correct))
					return
				} else {
					detail.score = etContent.toInt()
				}
			}

			//更新数据源
			activity.adapter.data.getOrNull(this.groupPosition)?.items?.getOrNull(this.itemPosition)?.details?.getOrNull(this.position)?.run {
				if (id == detail.id) {
					grade = this@UnQualifiedItemScoreCallback.grade
					score = detail.score
					check_file_list = detail.check_file_list
				}
			}
			val itemId: Long? = activity.adapter.data.getOrNull(this.groupPosition)?.items?.getOrNull(this.itemPosition)?.id
			activity.bean?.run {
				for (group in groups) {
					for (item in group.items) {
						val equal = item.id == itemId
						if (equal) {
							// Every detail counts toward completion. With four details all having
							// completedStatus, the item becomes complete; an empty details list
							// also counts as complete.
							val size = item.details.size
							var num = 0
							item.isCompleted = false
							for (it in item.details) {
								if (it.id == detail.id) {
									it.grade = this@UnQualifiedItemScoreCallback.grade
									it.score = detail.score
									it.check_file_list = detail.check_file_list
								}
								if (it.completedStatus) ++num
							}
							if (size == num) {
								item.isCompleted = true
							}
							activity.adapter.data.getOrNull(this@UnQualifiedItemScoreCallback.groupPosition)?.items?.getOrNull(this@UnQualifiedItemScoreCallback.itemPosition)?.apply {
								isCompleted = item.isCompleted
							}
						}
					}
				}

				// Runs only when bean is non-null; the row refresh below runs regardless.
				activity.calculateScore()
			}
			activity.adapter.notifyItemChanged(groupPosition)
		}

		inputUnqualifiedDialog.dismissAllowingStateLoss()
	}

	}
