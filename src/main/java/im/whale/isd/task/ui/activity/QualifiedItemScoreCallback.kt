/*
 * Applies a score for one inspection detail, taken from either the slider in
 * TaskItemScorePopWindow or a value typed into TaskTableItemInputScoreDialog. Both paths run in
 * the same order. The score goes into itemDetail, then grade, score and check_file_list are copied
 * into the matching adapter row and into the same-id detail in activity.bean. After that the
 * parent item's isCompleted is recomputed, activity.calculateScore runs and the group row is
 * refreshed.
 */
package im.whale.isd.task.ui.activity

import androidx.appcompat.widget.AppCompatEditText
import com.tellalor.base.utils.ToastUtil
import im.whale.isd.R
import im.whale.isd.common.utils.XLog
import im.whale.isd.task.bean.TaskOnlineInspectionTableBean
import im.whale.isd.task.widget.TaskItemScorePopWindow
import im.whale.isd.task.widget.TaskTableItemInputScoreDialog

class QualifiedItemScoreCallback(
	private val itemDetail: TaskOnlineInspectionTableBean.ItemDetail,
	private val activity: TaskOfflineInspectionRefactorActivity,
	private val groupPosition :Int,
	private val itemPosition :Int,
	private val position:Int,
	private val taskItemScorePopWindow: TaskItemScorePopWindow,
	private val isQualified: Boolean,
	private val grade: Int
)
	: TaskItemScorePopWindow.Callback {
	/**
	 * The slider path always sets grade to 1; the constructor's grade is used only by the
	 * typed-input path below.
	 */
	override fun onSlideUpdateItemScoreClick(selectScore: Int) {
		XLog.d("selectScore===========$selectScore")
		itemDetail.score = selectScore

		//更新数据源
		activity.adapter.data.getOrNull(this.groupPosition)?.items?.getOrNull(this.itemPosition)?.details?.getOrNull(this.position)?.run {
			// The write happens only if the detail at that position carries itemDetail's id, so a
			// position holding another detail is left unchanged.
			if (id == itemDetail.id) {
				grade = 1
				score = itemDetail.score
				check_file_list = itemDetail.check_file_list
			}

		}
		val itemId: Long? = activity.adapter.data.getOrNull(this.groupPosition)?.items?.getOrNull(this.itemPosition)?.id
		activity.bean?.run {
			val detail = itemDetail
			for (group in groups) {
				for (item in group.items) {
					val equal = item.id == itemId
					if (equal) {
						val size = item.details.size
						var num = 0
						// Completion is recounted from scratch. For example, three details with
						// two completedStatus give num 2, not 3, so isCompleted stays false. An
						// item with no details counts 0 of 0 and becomes complete.
						item.isCompleted = false
						for (it in item.details) {
							if (it.id == detail.id) {
								it.grade = 1
								it.score = detail.score
								it.check_file_list = detail.check_file_list
							}
							if (it.completedStatus) ++num
						}
						if (size == num) {
							item.isCompleted = true
						}
						activity.adapter.data.getOrNull(this@QualifiedItemScoreCallback.groupPosition)?.items?.getOrNull(this@QualifiedItemScoreCallback.itemPosition)?.apply {
							isCompleted = item.isCompleted
						}
					}
				}
			}

			activity.calculateScore()
		}

		activity.adapter.notifyItemChanged(this.groupPosition)
	}

	/**
	 * Closes the pop window first, then opens the input dialog with this detail's bounds, score
	 * type and the constructor's grade.
	 */
	override fun onShowScoreDialogClick() {
		taskItemScorePopWindow.dismiss()
		val dialog = TaskTableItemInputScoreDialog()
		dialog.setIsQualified(isQualified)
		dialog.setMaxScore(itemDetail.maxItemScore)
		dialog.setMinScore(itemDetail.minItemScore)
		dialog.setScoreType(itemDetail.score_type, itemDetail.count, itemDetail.edit_score, grade)
		dialog.setCallback(object : TaskTableItemInputScoreDialog.CallBack {
			override fun onDismiss() {
			}

			override fun onInputContent(content: String?, editText: AppCompatEditText, changeState: Int) {
				val etContent = editText.text.toString()
				// Only the content argument is tested, so null content still proceeds. An empty
				// string skips every update and just closes the dialog.
				if (content != "") {
					val detail = itemDetail
					// Each rejection returns before dismissAllowingStateLoss, so the dialog stays
					// open for another try.
					if (etContent.length > 4) {
						ToastUtil.toastMsg(activity.getString(R.string.task_online_input_correct))
						return
					}
					// Modes 0 and -1024 accept 0 up to maxItemScore inclusive. With max 5, "5" is
					// kept and "6" or "-1" is rejected.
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
					if (changeState == 1) {

						// Mode 1 stores the typed number negated as a deduction. With minItemScore
						// -10, "3" becomes -3 and is kept. "12" gives -12, below the minimum, and
						// "-2" gives 2, which is at least 1; both are rejected.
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
					activity.adapter.data.getOrNull(this@QualifiedItemScoreCallback.groupPosition)?.items?.getOrNull(this@QualifiedItemScoreCallback.itemPosition)?.details?.getOrNull(this@QualifiedItemScoreCallback.position)?.run {
						// Any changeState other than 0, 1 or -1024 leaves detail.score as it was,
						// but it is still written back here and into bean.
						if (id == detail.id) {
							grade = this@QualifiedItemScoreCallback.grade
							score = detail.score
							check_file_list = detail.check_file_list
						}
					}
					val itemId: Long? = activity.adapter.data.getOrNull(this@QualifiedItemScoreCallback.groupPosition)?.items?.getOrNull(this@QualifiedItemScoreCallback.itemPosition)?.id
					activity.bean?.run {
						for (group in groups) {
							for (item in group.items) {
								val equal = item.id == itemId
								if (equal) {
									val size = item.details.size
									var num = 0
									item.isCompleted = false
									for (it in item.details) {
										if (it.id == detail.id) {
											it.grade = this@QualifiedItemScoreCallback.grade
											it.score = detail.score
											it.check_file_list = detail.check_file_list
										}
										if (it.completedStatus) ++num
									}
									if (size == num) {
										item.isCompleted = true
									}
									activity.adapter.data.getOrNull(this@QualifiedItemScoreCallback.groupPosition)?.items?.getOrNull(this@QualifiedItemScoreCallback.itemPosition)?.apply {
										isCompleted = item.isCompleted
									}
								}
							}
						}

						activity.calculateScore()
					}
					activity.adapter.notifyItemChanged(groupPosition)
				}
				dialog.dismissAllowingStateLoss()
			}
		})
		dialog.show(activity.supportFragmentManager, "task_table_item_input_dialog")
	}
	}
