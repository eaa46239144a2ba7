/*
 * Passes each grade it receives through unchanged, with no validation or range check.
 */
package im.whale.isd.task.ui.activity

/**
 * 评分回调适配器
 *
 * 委托Activity的updateItemGradeState()方法。
 */
internal class ScoreGradeCallback(
    private val activity: TaskOfflineInspectionRefactorActivity
) : (Int) -> Unit {

    override fun invoke(grade: Int) {
        activity.updateItemGradeState(grade)
    }
}
