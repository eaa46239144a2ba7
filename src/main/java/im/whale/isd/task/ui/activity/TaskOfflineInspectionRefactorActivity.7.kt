package im.whale.isd.task.ui.activity

import android.view.View
import android.widget.LinearLayout
import androidx.constraintlayout.widget.ConstraintLayout
import com.tencent.event.UIEventListener
import im.whale.isd.R
import im.whale.isd.common.base.BActivity
import im.whale.isd.common.track.WhalePage
import im.whale.isd.common.utils.XLog
import im.whale.isd.common.kotlinext.dp2px
import im.whale.isd.databinding.ActivityTaskOfflineInspectionReconsitutionBinding
import im.whale.isd.task.bean.TaskOnlineInspectionTableBean
import im.whale.isd.task.widget.ScoringPopupWindow
import im.whale.isd.task.widget.TaskItemScorePopWindow
import im.whale.isd.task.widget.TaskOfflineItemEditDialog

/**
 * 任务离线检查明细界面,带检查项分组/排序及评分计算等功能
 */
@WhalePage(pageName = "task_onsite_inspection")
class TaskOfflineInspectionRefactorActivity : BActivity<ActivityTaskOfflineInspectionReconsitutionBinding>(), View.OnClickListener, UIEventListener {
    // 当前分组位置,检查项位置 检查项明细位置,用于拍照更改数据使用
    private var currentGroupPosition = 0
    private var currentItemPosition = 0
    private var currentItemDetailPosition = 0
    //离线需要提交检查项id
    private var itemId : Long =0
    private var groupId: Long = 0

    private var bean: TaskOnlineInspectionTableBean? = null
    private var isShowNotApply = false
    private var isShowRemit = false
    private var firstItemDetailId : Long = 0

    private var taskTableItemDialog: TaskOfflineItemEditDialog? = null
    /**
     * 评分项 合格
     *
     * @param itemDetail       item detail
     * @param grade            grade
     * @param isQualified      is qualified
     * @param groupPosition    group position
     * @param itemPosition     item position
     * @param detailsPositon   检查项明细位置
     */
    private fun showQualifiedItemGrade(
        view: ConstraintLayout,
        itemDetail: TaskOnlineInspectionTableBean.ItemDetail,
        grade: Int,
        isQualified: Boolean,
        groupPosition: Int,
        itemPosition: Int,
        detailsPositon: Int
    ) {
        XLog.d("showUnQualifiedItemGrade===maxScore==" + itemDetail.maxItemScore + "==minScore===" + itemDetail.minItemScore)
        // edit_score 1 and 3 ask for a score in a popup; 2 and 4 take the result directly with no
        // input.
        when (itemDetail.edit_score) {
            1 -> {
                showQualifiedItemScorePopWindow(view,itemDetail, grade, isQualified, detailsPositon,itemPosition,groupPosition,itemId,groupId)
                return
            }
            2, 4 -> {
                //如果是合格d1则直接填最高分,合格都是d1
                if (grade == 1) {
                    itemDetail.score = itemDetail.maxItemScore
                }
                itemDetail.grade = grade
                //adapter重置数据
                val orNullTaskOnlineTableGroup = adapter.data.getOrNull(groupPosition)
                // The adapter row is overwritten only when the detail at these positions still has
                // the same id, so stale positions cannot copy this score onto a different detail.
                orNullTaskOnlineTableGroup?.items?.getOrNull(itemPosition)?.details?.getOrNull(detailsPositon)?.apply {
                    if(this.id == itemDetail.id){
                        this.grade = 1
                        this.score = itemDetail.score
                        this.check_file_list = itemDetail.check_file_list
                    }
                }
                //统计item的完成状态
                val itemId = adapter.data.getOrNull(groupPosition)?.items?.getOrNull(itemPosition)?.id
                // The bean holds its own copy of the groups, separate from adapter.data, so each
                // change is written to both, and the totals come from the bean.
                bean?.apply {
                    groups.forEach mainForEach@ {
                        it.items.forEach { oitem ->
                            if (itemId != null && oitem.id == itemId) {
                                var completeItemCount = 0
                                //提交离线任务检查项不需要过滤必填项都是需要上传的,所以使用Detail的长度作为对比不需要筛选
                                val itemCount = oitem.details.size
                                // Completion is reset first and then recounted on every change, so
                                // an item that had been complete drops back when one of its
                                // details stops being complete.
                                oitem.isCompleted = false
                                oitem.details.forEach details@{ details ->
                                    if (details.completedStatus) completeItemCount++
                                    if(details.id == itemDetail.id){
                                        details.grade = 1
                                        details.score = itemDetail.score
                                    }
                                }
                                // An item is complete only when every detail reports
                                // completedStatus; an item with no details counts as complete,
                                // since 0 == 0.
                                if (itemCount == completeItemCount) {
                                    oitem.isCompleted = true
                                }
                                adapter.data.getOrNull(groupPosition)?.items?.getOrNull(itemPosition)?.isCompleted = oitem.isCompleted
                            }
                        }

                    }
                    // The total is recalculated only after the bean detail holds the new score;
                    // calling it earlier would count the old score.
                    calculateScore()
                }
                // The adapter's rows are groups, so the whole group row is redrawn to show the new
                // detail and item state.
                adapter.notifyItemChanged(groupPosition)
            }
            3 -> {
                showQualifiedItemScorePopWindow(view,itemDetail, grade, isQualified, detailsPositon,itemPosition,groupPosition,itemId,groupId)
                return
            }
        }

    }

    /**
     * 评分项 不合格
     *
     * @param itemDetail       item detail
     * @param grade            grade
     * @param isQualified      is qualified
     * @param groupPosition    group position
     * @param itemPosition     item position
     * @param detailsPositon   检查项明细位置
     */
    private fun showUnQualifiedItemGrade(
        view: ConstraintLayout,
        itemDetail: TaskOnlineInspectionTableBean.ItemDetail,
        grade: Int,
        isQualified: Boolean,
        groupPosition: Int,
        itemPosition: Int,
        detailsPositon: Int
    ) {
        XLog.d("showUnQualifiedItemGrade===maxScore==" + itemDetail.maxItemScore + "==minScore===" + itemDetail.minItemScore)
        when (itemDetail.edit_score) {
            // edit_score 2 and 3 take an unqualified result directly; every other value opens the
            // score popup instead.
            2, 3 -> {
                itemDetail.grade = grade
                if (grade == 2) {
                    // Grade 2 fixes the score at the detail's minimum, mirroring the maximum given
                    // to grade 1 in the qualified case.
                    itemDetail.score = itemDetail.minItemScore
                }
                //adapter重置数据
                adapter.data.getOrNull(groupPosition)?.items?.getOrNull(itemPosition)?.details?.getOrNull(detailsPositon)?.apply {
                    if(this.id == itemDetail.id){
                        this.grade = grade
                        this.score = itemDetail.score
                        this.check_file_list = itemDetail.check_file_list
                    }
                }
                //统计item的完成状态
                val itemId = adapter.data.getOrNull(groupPosition)?.items?.getOrNull(itemPosition)?.id
                bean?.apply {
                    this.groups.forEach mainForEach@ {
                        it.items.forEach { oitem ->
                            if (itemId != null && oitem.id == itemId) {
                                var completeItemCount = 0
                                //提交离线任务检查项不需要过滤必填项都是需要上传的,所以使用Detail的长度作为对比不需要筛选
                                val itemCount = oitem.details.size
                                oitem.isCompleted = false
                                oitem.details.forEach details@{ details ->
                                    if (details.completedStatus) completeItemCount++
                                    if(details.id == itemDetail.id){
                                        details.score = itemDetail.score
                                        details.grade = itemDetail.grade
                                        details.check_file_list = itemDetail.check_file_list
                                    }
                                }
                                if (itemCount == completeItemCount) {
                                    oitem.isCompleted = true
                                }
                                adapter.data.getOrNull(groupPosition)?.items?.getOrNull(itemPosition)?.isCompleted = oitem.isCompleted
                            }
                        }

                    }

                    calculateScore()
                }
            }
            else -> {
                showUnQualifiedItemScorePopWindow(view,itemDetail, grade, isQualified, detailsPositon,itemPosition,groupPosition,itemId,groupId)
                adapter.data.getOrNull(groupPosition)?.items?.getOrNull(itemPosition)?.takeIf { it.id == itemDetail.id }?.apply {
                    this.grade = grade
                }
            }

        }
        // Runs for every branch, including the one that only opens the popup.
        adapter.notifyItemChanged(groupPosition)
    }




    /**
     * 合格item评分弹框
     */
    private fun showQualifiedItemScorePopWindow(
        view: ConstraintLayout,
        itemDetail: TaskOnlineInspectionTableBean.ItemDetail,
        grade: Int,
        isQualified: Boolean,
        detailsPositon: Int,
        itemPosition: Int,
        groupPosition: Int,
        itemId :Long,
        groupId: Long
    ) {
        val itemScorePopWindow = TaskItemScorePopWindow(this)
        itemScorePopWindow.setCallback(
            QualifiedItemScoreCallback(
                itemDetail,
                this,
                groupPosition,
                itemPosition,
                detailsPositon,
                itemScorePopWindow,
                isQualified,
                grade
            )
        )
        val score =
            if (itemDetail.grade == grade) itemDetail.score else null
        itemScorePopWindow.apply {
            setItemDetailScore(itemDetail.maxItemScore, itemDetail.minItemScore, null, grade)
        }

        // The popup is pulled up 60dp so it overlaps the anchor row instead of hanging below it.
        itemScorePopWindow.showAsDropDown(view, 0, -getDp2px(60))
    }

    /**
     * 不合格item评分弹框
     */
    private fun showUnQualifiedItemScorePopWindow(
        view: ConstraintLayout,
        itemDetail: TaskOnlineInspectionTableBean.ItemDetail,
        grade: Int,
        isQualified: Boolean,
        detailsPositon: Int,
        itemPosition: Int,
        groupPosition: Int,
        itemId: Long,
        groupId: Long
    ) {
        val itemScorePopWindow = TaskItemScorePopWindow(this)
        itemScorePopWindow.setCallback(
            UnQualifiedItemScoreCallback(
                itemDetail,
                this,
                groupPosition,
                itemPosition,
                detailsPositon,
                grade,
                itemScorePopWindow,
                isQualified,
            )
        )

        var score =
            if (itemDetail.grade == grade) itemDetail.score else null
        itemScorePopWindow.apply {
            setItemDetailScore(itemDetail.maxItemScore, itemDetail.minItemScore, null, grade)
        }

        // Same vertical offset as the qualified popup, but moved 48dp to the right.
        itemScorePopWindow.showAsDropDown(view, getDp2px(48), -getDp2px(60))
    }


    /**
     * One popup is created on first use and reused; reset() before each show clears what the last
     * use left behind.
     */
    private val scorePopup by lazy {
        ScoringPopupWindow(this)
    }

    /**
     *  显示整理分弹窗
     */
    private fun showPopWindow(view: LinearLayout) {
        scorePopup.reset()
        scorePopup.setShowItem(isShowNotApply, isShowRemit)
        // This x offset lines the popup's right edge up 15dp past the anchor's right edge. With a
        // popup 600px wide, an anchor 200px wide and dp_15 at 45px, x is -355, so the popup's
        // right edge lands at 245px, 45px beyond the anchor's.
        scorePopup.showAsDropDown(
            view, -scorePopup.width + view.width + resources.getDimensionPixelSize(R.dimen.dp_15), 0
        )
    }

    /**
     * 检查项明细填写/调整的dialog
     */
    @Throws(CloneNotSupportedException::class)
    private fun showTaskTableItemDialog(item: TaskOnlineInspectionTableBean.ItemDetail, groupPosition: Int, itemPosition: Int, position: Int) {
        // A new dialog is made on every call and replaces the old reference.
        taskTableItemDialog = TaskOfflineItemEditDialog()
        val itemDetail =
            (item.clone() as TaskOnlineInspectionTableBean.ItemDetail).apply {
                check_file_list = arrayListOf()
                check_file_list.addAll(item.check_file_list ?: arrayListOf())
            }

        taskTableItemDialog?.setData(
            itemDetail,
            position,
            itemPosition,
            groupPosition
        )
        taskTableItemDialog?.setFirstItemDetail(firstItemDetailId)
        taskTableItemDialog?.setMaxItemScore(item.maxItemScore)
        taskTableItemDialog?.setMinItemScore(item.minItemScore)
        taskTableItemDialog?.setShowNotApply(isShowNotApply)
        taskTableItemDialog?.setShowRemit(isShowRemit)
        taskTableItemDialog?.setCallback(object : TaskOfflineItemEditDialog.CallBack {
            // The positions are stored so the picked image or video can be written back to this
            // detail once selection returns.
            override fun onAddImage(itemDetail: TaskOnlineInspectionTableBean.ItemDetail, gPosition: Int, iPosition: Int, dPosition: Int) {
                currentGroupPosition = gPosition
                currentItemPosition = iPosition
                currentItemDetailPosition = dPosition
                showImageVideoSelectDialog()
            }

            override fun onDialogDestroy(itemDetail: TaskOnlineInspectionTableBean.ItemDetail) {
                saveCurrentItemDetail(itemDetail)
            }

            // The current edits are saved before moving, so switching to the previous or next
            // detail keeps them.
            override fun onPreviousClick(itemDetail: TaskOnlineInspectionTableBean.ItemDetail) {
                saveCurrentItemDetail(itemDetail)
                showPreviousItemDetail(itemDetail)
            }

            override fun onNextClick(itemDetail: TaskOnlineInspectionTableBean.ItemDetail) {
                saveCurrentItemDetail(itemDetail)
                showNextItemDetail(itemDetail)
            }

            // A null detail on dismiss means nothing is saved.
            override fun onDismiss(itemDetail: TaskOnlineInspectionTableBean.ItemDetail?) {
                itemDetail?.let {
                    saveCurrentItemDetail(it)
                }
            }

        })
        taskTableItemDialog?.show(supportFragmentManager, "task_table_item_dialog")
    }
}
