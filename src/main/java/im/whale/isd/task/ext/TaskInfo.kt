/*
 * Shared constants for inspection item result types, score types and the String keys under which
 * current item scores are passed.
 */
package im.whale.isd.task.ext

class TaskInfo {
    /**
     * TYPE_QUALIFIED and TYPE_SCORE_TYPE_NORMAL are both 1, so result types and score types can be
     * told apart only by where they are used.
     */
    companion object {
        //合格
        const val TYPE_QUALIFIED = 1

        //不合格-得分
        const val TYPE_DEDUCTION_QUALIFIED = 2

        //不合格-扣分
        const val TYPE_DEDUCTION_UNQUALIFIED = 3

        //普通
        const val TYPE_SCORE_TYPE_NORMAL = 1

        //扣分上次到本类里面
        const val TYPE_SCORE_TYPE_DEDUCTION = 2

        //当前
        const val CURRENT_ITEM_SCORE = "currentItemScore"
        const val CURRENT_ITEM_DEDUCTION_OF_POINTS_SCORE =
            "currentItemDeductionOfPointsScore"

        //分数
        const val CURRENT_ITEM_UNQUALIFIED_SCORE =
            "currentItemUnqualifiedScore"
        const val CURRENT_ITEM_DEDUCTION_OF_POINTS_UNQUALIFIED_SCORE =
            "currentItemDeductionOfPointsUnqualifiedScore"
    }
}
