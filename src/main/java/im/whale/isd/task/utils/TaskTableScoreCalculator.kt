/*
 * Scores an inspection table bean, either per item (online) or per item detail (offline).
 * CalculateTask first walks the groups, builds a mutable score record for each group, item and,
 * offline, each detail, and stores deferred red-item rules in three maps keyed by detail, item or
 * group id. calculate() then reads those maps to find forbid (type 2) and alert (type 1) effects
 * at item, group and table scope. These effects overwrite calculateScore on the records before the
 * table totals are summed. Because the rules are collected while the groups are scored, that pass
 * must finish before the effect pass reads the maps. The companion entry points choose the mode
 * and build a new CalculateTask for each call.
 */
package im.whale.isd.task.utils

import com.google.android.exoplayer2.util.Log

import im.whale.isd.task.TaskConstant
import im.whale.isd.task.bean.TaskOnlineInspectionTableBean

import java.io.Serializable

import kotlin.jvm.JvmStatic

/**
 * Holds no state of its own: it bundles the score record types, the CalculateTask worker and the
 * static entry points in the companion.
 */
class TaskTableScoreCalculator {

    /**
     * table score data structure.
     *
     * @param totalScore table full score.
     * @param calculateScore table's score of evaluation.
     * @param totalItemCount total item detail's count in this table.
     * @param finishItemCount finished item detail's count in this table.
     * @param groupScores sub group score list.
     */
    data class TableScore(
            val totalScore: Int,
            var calculateScore: Int,
            var totalItemCount: Int,
            var finishItemCount: Int,
            val groupScores: List<GroupScore>
    ) : Serializable

    /**
     * group score data structure.
     *
     * @param groupId group id.
     * @param totalScore group full score.
     * @param calculateScore group's score of evaluation.
     * @param items sub item score list.
     * @param minScore group limit score.
     * @param totalCount group total Object's count in group.
     * @param finishCount group finished Object's count in group.
     * @param effects group effect table.
     */
    data class GroupScore(
            val groupId: Long,
            val totalScore: Int,
            var calculateScore: Int,
            val items: List<CheckListItemScore>,
            val minScore: Int,
            val totalCount: Int,
            val finishCount: Int,
            val effects: MutableList<EffectRule> = mutableListOf()
    ) : Serializable

    /**
     * check list item score data structure.
     *
     * @param isOnline whether this item is online or not.
     * @param itemId task check list item's id.
     * @param totalScore task check list item's full score of valuation.
     * @param calculateScore task check list item's actual score of valuation.
     * @param itemDetails task check list item's sub item detail score list.
     * @param minScore task check list item's limit score.
     * @param totalCount total object's count in item.
     * @param finishCount finished object's count in item.
     * @param effects effects for item.
     * @param hasEffect whether this item has effect or not.
     * @param isNotApply whether this item has been marked as not applicable.
     * @param grade this item's grade.
     */
    data class CheckListItemScore(
            val isOnline: Boolean,
            val itemId: Long,
            val totalScore: Int,
            var calculateScore: Int,
            val itemDetails: List<CheckListItemDetailScore>,
            val minScore: Int,
            val totalCount: Int,
            val finishCount: Int,
            val isNotApply: Boolean,
            val grade: Int,
            val effects: MutableList<EffectRule> = mutableListOf(),
            var hasEffect: Boolean = false
    ) : Serializable


    /**
     * check list item detail score data structure.
     *
     * @param itemDetailId task check list item detail's id.
     * @param totalScore task check list item detail's full score of valuation.
     * @param originScore task check list item detail's origin score of valuation(from server).
     * @param calculateScore task check list item detail's actual score of valuation.
     * @param isComplete whether this item has been finished.
     * @param minScore task check list item detail's limit score of valuation.
     * @param isNotApply whether this item has been marked as not applicable.
     * @param grade this item's grade.
     * @param effects effect for this item.
     * @param hasEffect whether this item detail has effect or not.
     */
    data class CheckListItemDetailScore(
            val itemDetailId: Long,
            val totalScore: Int,
            val originScore: Int,
            var calculateScore: Int,
            val isComplete: Boolean,
            val minScore: Int,
            val isNotApply: Boolean,
            val grade: Int,
            val effects: MutableList<EffectRule> = mutableListOf(),
            var hasEffect: Boolean = false
    ) : Serializable

    /**
     * effect rule data structure.
     *
     * @param effectScore the score at or below which this rule takes effect.
     * @param effectType effect type, such as alert, forbid etc.
     * @param isEffectItem whether the item layer has effect or not.
     * @param isEffectGroup whether the group layer has effect or not.
     * @param isEffectTable whether the table layer has effect or not.
     */
    data class EffectRule(
            var effectScore: Int,
            var effectType: Int,
            var isEffectItem: Boolean = false,
            var isEffectGroup: Boolean = false,
            var isEffectTable: Boolean = false
    )

    /**
     * the real task table score calculator.
     *
     * @param table table bean.
     * @param isOnline whether this table is online or not.
     */
    class CalculateTask(private val table: TaskOnlineInspectionTableBean, private val isOnline: Boolean) {

        /** task table item detail id. -> item detail effect rules. */
        private val itemDetailEffects: MutableMap<Long, MutableList<EffectRule>> = mutableMapOf()

        /** task table item id. -> item effect rules. */
        private val checkListItemEffects: MutableMap<Long, MutableList<EffectRule>> = mutableMapOf()

        /** task table group id. -> group effect rules. */
        private val groupEffects: MutableMap<Long, MutableList<EffectRule>> = mutableMapOf()

        /**
         * to calculate the table score.
         *
         * @return [TableScore]
         */
        fun calculate(): TableScore {
            // group list.
            val groupScoreList = mutableListOf<GroupScore>()

            // do calculate.
            val groups = table.groups
            // A null or empty group list skips all scoring and falls through to the all-zero
            // TableScore at the end, which has an empty group list.
            if (!groups.isNullOrEmpty()) {

                // The maps are cleared before any group is scored because calculateGroupScore
                // fills them. A repeated calculate() on the same CalculateTask therefore sees only
                // the rules registered during this pass.
                itemDetailEffects.clear()
                checkListItemEffects.clear()
                groupEffects.clear()

                // calculate each group.
                groups.forEach {
                    // A group whose id equals TASK_ONLINE_INSPECTION_OTHER_ITEM_ID is dropped
                    // entirely: it yields no GroupScore and adds nothing to the totals. It also
                    // registers no effect rules, since rules are only added while a group is
                    // scored.
                    if (it.id == TaskConstant.TASK_ONLINE_INSPECTION_OTHER_ITEM_ID) {
                        return@forEach
                    }
                    // Besides building the record with pre-effect scores, this call fills
                    // itemDetailEffects, checkListItemEffects and groupEffects, which every effect
                    // check below depends on.
                    val groupScore = calculateGroupScore(it, isOnline)
                    groupScoreList.add(groupScore)
                }

                // calculate full score.
                var totalScore = 0
                // These accumulators are filled only after all effects have been applied, so they
                // reflect the overwritten calculateScore values, not the sums from
                // calculateGroupScore.
                var calculateScore = 0
                var totalItemCount = 0
                var finishItemCount = 0

                // Online item records carry no itemDetails, so this branch applies effects to item
                // calculateScore values. The offline branch applies them to detail values and then
                // rebuilds each item score from its details.
                if (isOnline) {

                    // The table flags outlive the group loop. A table effect raised by any group
                    // is applied after every group has been handled. Once hasTableFailEffect is
                    // true, later groups skip both their group rules and their group-level
                    // assignment.
                    var hasTableFailEffect = false
                    var hasTableAlertEffect = false

                    // first: item level effect.
                    groupScoreList.forEach { groupScore ->
                        var hasGroupFailEffect = false
                        // The group flags are reset for each group, so a group effect found here
                        // affects only this group's items.
                        var hasGroupAlertEffect = false
                        groupScore.items.forEach {
                            // Online items only ever register item rules scoped to group or table
                            // (resultEffect 3 or 4). A resultEffect 2 rule is applied directly
                            // while the item is scored and never reaches this map.
                            val effectRules = checkListItemEffects[it.itemId]
                            // A rule fires when the item's score is at or below effectScore and
                            // the item's grade is above 0. Example: score 2 with effectScore 3
                            // fires; score 4 does not.
                            if (!effectRules.isNullOrEmpty()) {
                                effectRules.forEach { effect ->
                                    if (it.calculateScore <= effect.effectScore && it.grade > 0) {
                                        // effectType is the rule's result_score_category; values
                                        // other than 1 and 2 match no branch and are ignored. Each
                                        // rule is created with a single scope flag, so the else-if
                                        // picks exactly one scope.
                                        when (effect.effectType) {
                                            // forbid type.
                                            2 -> {
                                                if (effect.isEffectGroup) {
                                                    hasGroupFailEffect = true
                                                } else if (effect.isEffectTable) {
                                                    hasTableFailEffect = true
                                                }
                                            }// alert type.
                                            1 -> {
                                                if (effect.isEffectGroup) {
                                                    hasGroupAlertEffect = true
                                                } else if (effect.isEffectTable) {
                                                    hasTableAlertEffect = true
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }

                        // second: group level effect.
                        if (!hasGroupFailEffect && !hasTableFailEffect) {
                            // The group sum and the group rules are evaluated only if no fail
                            // effect exists yet. A group already failed by an item rule therefore
                            // never checks its group rules, including table-scoped ones.
                            var groupCurrentScore = 0
                            var isGroupHasValue = false
                            groupScore.items.forEach {
                                // Not-applicable items are left out of the sum, while ungraded
                                // applicable items still add their score. Example: applicable 5,
                                // not-applicable 3, applicable 2 gives groupCurrentScore 7.
                                if (!it.isNotApply) {
                                    groupCurrentScore += it.calculateScore
                                }

                                // If no item in the group has grade above 0, the group rules are
                                // skipped, even when a sum of 0 would be at or below effectScore.
                                if (it.grade > 0) {
                                    isGroupHasValue = true
                                }
                            }

                            // This list collects one rule for every item in the group whose
                            // red-item rule has condition 3, so a group can hold several rules
                            // that are checked independently.
                            val groupEffectRules = groupEffects[groupScore.groupId]
                            if (!groupEffectRules.isNullOrEmpty() && isGroupHasValue) {
                                groupEffectRules.forEach { effect ->
                                    if (groupCurrentScore <= effect.effectScore && isGroupHasValue) {
                                        when (effect.effectType) {
                                            // forbid type.
                                            2 -> {
                                                if (effect.isEffectGroup) {
                                                    hasGroupFailEffect = true
                                                } else if (effect.isEffectTable) {
                                                    hasTableFailEffect = true
                                                }
                                            }// alert type.
                                            1 -> {
                                                if (effect.isEffectGroup) {
                                                    hasGroupAlertEffect = true
                                                } else if (effect.isEffectTable) {
                                                    hasTableAlertEffect = true
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }

                        // assignment value.
                        if (!hasTableFailEffect) {
                            // Group effects are written only while no table fail has been seen,
                            // including one raised by an earlier group. On fail, every applicable
                            // graded item drops to its minScore and is marked hasEffect. On alert,
                            // applicable graded items that are not yet marked drop to 0, so items
                            // hit by their own direct rule keep their minScore.
                            if (hasGroupFailEffect || hasGroupAlertEffect) {
                                // 对于该组下的所有item 都进行影响.
                                groupScore.items.forEach {
                                    if (!it.isNotApply) {
                                        if (it.grade > 0) {
                                            if (hasGroupFailEffect) {
                                                // Example: an item scored 8 with minScore -5 becomes
                                                // -5. Marking hasEffect protects it from later alert
                                                // zeroing at table level.
                                                it.calculateScore = it.minScore
                                                it.hasEffect = true
                                            } else if (!it.hasEffect) {
                                                // On alert, items already marked hasEffect (by their
                                                // own rule or an earlier fail) keep their current
                                                // score. All other applicable graded items score 0.
                                                it.calculateScore = 0
                                            }
                                        }
                                    } else {
                                        // Not-applicable items are set to 0 under either group
                                        // fail or group alert.
                                        it.calculateScore = 0
                                    }
                                }
                            }
                        }
                    }

                    // last: table level effect.
                    if (hasTableFailEffect) {
                        // A table fail overrides everything else: every applicable graded item in
                        // every group takes its minScore, including groups handled before the fail
                        // was found. Not-applicable items keep their current score, and hasEffect
                        // is not changed here.
                        groupScoreList.forEach { groupScore ->
                            groupScore.items.forEach {
                                if (!it.isNotApply) {
                                    if (it.grade > 0) {
                                        it.calculateScore = it.minScore
                                    }
                                }
                            }
                        }
                    } else if (hasTableAlertEffect) {
                        // A table alert applies only without a table fail. It zeroes every
                        // applicable graded item in the table that is not marked hasEffect; items
                        // failed earlier at group level keep their minScore.
                        groupScoreList.forEach { groupScore ->
                            groupScore.items.forEach {
                                // apply all item non-effect item is zero.
                                if (!it.isNotApply) {
                                    if (it.grade > 0) {
                                        if (!it.hasEffect) {
                                            it.calculateScore = 0
                                        }
                                    }
                                }
                            }
                        }
                    }

                    // Online items always have totalCount 1 and finishCount 0 or 1. So
                    // totalItemCount is the number of items, finishItemCount is the number of
                    // completed items, and totalScore sums the item counts set in
                    // calculateOnlineCheckListItemScore.
                    groupScoreList.forEach { groupScore ->
                        groupScore.items.forEach {
                            totalScore += it.totalScore
                            calculateScore += it.calculateScore
                            totalItemCount += it.totalCount
                            finishItemCount += it.finishCount
                        }
                    }

                } else {

                    // The offline table flags, like the online ones, persist across groups and are
                    // acted on only after every group has been processed.
                    var hasTableFailEffect = false

                    var hasTableAlertEffect = false

                    // For each group the order is: detail rules, then item rules, then item-level
                    // assignment, then group rules, then group-level assignment. Each step runs
                    // only if no fail of equal or wider scope has already been found.
                    groupScoreList.forEach { groupScore ->
                        var hasGroupFailEffect = false

                        var hasGroupAlertEffect = false

                        // first: item detail level effect.
                        groupScore.items.forEach { item ->
                            var hasItemFailEffect = false
                            // The item flags are reset for each item, so an item-scope effect
                            // rewrites only that item's own details.
                            var hasItemAlertEffect = false

                            item.itemDetails.forEach {
                                // This map holds only deferred detail rules (resultEffect 2 to 4).
                                // A resultEffect 1 rule was already applied to the detail's score
                                // in calculateCheckListItemDetailScore.
                                val effectRules = itemDetailEffects[it.itemDetailId]

                                // The grade check comes before the rule loop. A detail with grade
                                // 0 or below never triggers a rule, even if its score is at or
                                // below effectScore.
                                if (!effectRules.isNullOrEmpty() && it.grade > 0) {
                                    effectRules.forEach { effect ->
                                        if (it.calculateScore <= effect.effectScore) {
                                            // Scope is resolved as item, then group, then table by
                                            // the else-if chain. Each rule carries one flag, so it
                                            // sets exactly one of the six flags.
                                            when (effect.effectType) {
                                                // forbid type.
                                                2 -> {
                                                    if (effect.isEffectItem) {
                                                        hasItemFailEffect = true
                                                    } else if (effect.isEffectGroup) {
                                                        hasGroupFailEffect = true
                                                    } else if (effect.isEffectTable) {
                                                        hasTableFailEffect = true
                                                    }
                                                }// alert type.
                                                1 -> {
                                                    if (effect.isEffectItem) {
                                                        hasItemAlertEffect = true
                                                    } else if (effect.isEffectGroup) {
                                                        hasGroupAlertEffect = true
                                                    } else if (effect.isEffectTable) {
                                                        hasTableAlertEffect = true
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }

                            // 对于各个分组下的item 的item影响范围 只针对该item 各个子项.
                            if (!hasTableFailEffect && !hasGroupFailEffect && !hasItemFailEffect) {
                                // Item rules (condition 2, registered by any detail of this item)
                                // are checked only while no item, group or table fail exists, so a
                                // detail-level fail skips them.
                                val effectRules = checkListItemEffects[item.itemId]

                                // The item sum adds the current calculateScore of applicable
                                // details. Example: details 4, -2 and a not-applicable 3 give
                                // itemCurrentScore 2.
                                var itemCurrentScore = 0

                                // This is set when any detail has grade above 0. Without a graded
                                // detail the item rules are skipped even if the sum is low enough.
                                var isItemHasValue = false
                                item.itemDetails.forEach {
                                    if (!it.isNotApply) {
                                        itemCurrentScore += it.calculateScore
                                    }

                                    if (it.grade > 0) {
                                        isItemHasValue = true
                                    }
                                }

                                if (!effectRules.isNullOrEmpty() && isItemHasValue) {
                                    effectRules.forEach { effect ->
                                        if (itemCurrentScore <= effect.effectScore) {
                                            when (effect.effectType) {
                                                // forbid type.
                                                2 -> {
                                                    if (effect.isEffectItem) {
                                                        hasItemFailEffect = true
                                                    } else if (effect.isEffectGroup) {
                                                        hasGroupFailEffect = true
                                                    } else if (effect.isEffectTable) {
                                                        hasTableFailEffect = true
                                                    }
                                                }// alert type.
                                                1 -> {
                                                    if (effect.isEffectItem) {
                                                        hasItemAlertEffect = true
                                                    } else if (effect.isEffectGroup) {
                                                        hasGroupAlertEffect = true
                                                    } else if (effect.isEffectTable) {
                                                        hasTableAlertEffect = true
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }

                            // Item-scope effects are written only when no group or table fail
                            // exists. A fail moves graded applicable details to minScore and marks
                            // them hasEffect. An alert zeroes graded applicable details not yet
                            // marked. Not-applicable details become 0.
                            if (!hasTableFailEffect && !hasGroupFailEffect && (hasItemFailEffect || hasItemAlertEffect)) {
                                item.itemDetails.forEach {
                                    if (!it.isNotApply) {
                                        if (it.grade > 0) {
                                            if (hasItemFailEffect) {
                                                it.calculateScore = it.minScore
                                                it.hasEffect = true
                                            } else if (!it.hasEffect) {
                                                it.calculateScore = 0
                                            }
                                        }
                                    } else {
                                        it.calculateScore = 0
                                    }
                                }
                            }
                        }

                        // 对于各个分组下的item 的分组影响范围 针对item .
                        if (!hasTableFailEffect && !hasGroupFailEffect) {
                            // Group rules are read only if no fail exists yet, so a group already
                            // failed by a detail or item rule skips them, table-scoped ones
                            // included.
                            val effectRules = groupEffects[groupScore.groupId]

                            // This sum differs from the item sum: it adds originScore (the bean's
                            // raw score) of every detail with grade above 0. That includes
                            // not-applicable details (grade 3) and ignores effects already
                            // applied. Example: originScores 3, -1, 2 give 4.
                            var groupCurrentScore = 0
                            var isGroupHasValue = false
                            var logContent = ""
                            groupScore.items.forEach {
                                it.itemDetails.forEach {
                                    if (it.grade > 0) {
                                        groupCurrentScore += it.originScore
                                        // Builds a readable expression for the log. A '+' goes
                                        // before each non-negative value except the first, and
                                        // negatives carry their own sign. Trace: 3, then -1, then
                                        // 2 gives "3-1+2".
                                        if (it.originScore >= 0 && logContent.isNotEmpty()) {
                                            logContent += "+" + it.originScore
                                        } else {
                                            logContent += it.originScore
                                        }
                                        isGroupHasValue = true
                                    }
                                }
                            }
                            // Logs the group sum on every group that reaches this point, whether
                            // or not any rule exists.
                            Log.d(TAG, "group score: $logContent result is: $groupCurrentScore")
                            // Group rules fire only when at least one detail in the group is
                            // graded and the sum is at or below effectScore; the matching rule is
                            // logged as well.
                            if (!effectRules.isNullOrEmpty() && isGroupHasValue) {
                                effectRules.forEach { effect ->
                                    if (groupCurrentScore <= effect.effectScore) {
                                        Log.d(TAG, "group score:$logContent result is: $groupCurrentScore; effect: ${effect.effectScore}, ${effect.effectType}")
                                        when (effect.effectType) {
                                            // forbid type.
                                            2 -> {
                                                if (effect.isEffectGroup) {
                                                    hasGroupFailEffect = true
                                                } else if (effect.isEffectTable) {
                                                    hasTableFailEffect = true
                                                }
                                            }// alert type.
                                            1 -> {
                                                if (effect.isEffectGroup) {
                                                    hasGroupAlertEffect = true
                                                } else if (effect.isEffectTable) {
                                                    hasTableAlertEffect = true
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }

                        // 对于各个分组的影响 只针对该分组下所有item 的各个子项.
                        if (!hasTableFailEffect && (hasGroupFailEffect || hasGroupAlertEffect)) {
                            // Group-scope effects rewrite the details of every item in the group,
                            // unless a table fail has been found. Fail sets minScore and marks
                            // hasEffect; alert zeroes unmarked details; not-applicable details
                            // become 0.
                            groupScore.items.forEach { item ->
                                item.itemDetails.forEach {
                                    // 对于该组下的所有item 都进行影响.
                                    if (!it.isNotApply) {
                                        if (it.grade > 0) {
                                            if (hasGroupFailEffect) {
                                                it.calculateScore = it.minScore
                                                it.hasEffect = true
                                            } else if (!it.hasEffect) {
                                                it.calculateScore = 0
                                            }
                                        }
                                    } else {
                                        it.calculateScore = 0
                                    }
                                }
                            }
                        }

                    }

                    // 对于整表的影响 只有影响 影响完成，再进行计算得分.
                    if (hasTableFailEffect) {
                        // A table fail sets every applicable graded detail in all groups to its
                        // minScore, including details already changed by item or group effects.
                        // Not-applicable details keep their current score.
                        groupScoreList.forEach { groupScore ->
                            groupScore.items.forEach { item ->
                                item.itemDetails.forEach {
                                    // 直接赋值为最小值.
                                    if (!it.isNotApply) {
                                        if (it.grade > 0) {
                                            it.calculateScore = it.minScore
                                        }
                                    }
                                }
                            }
                        }
                    } else if (hasTableAlertEffect) {
                        // 对于非该条规则生效的得分置为0(注意可能包括了之前已经更新过的得分).
                        groupScoreList.forEach { groupScore ->
                            groupScore.items.forEach { item ->
                                item.itemDetails.forEach {
                                    // A table alert zeroes every applicable graded detail that is
                                    // not marked hasEffect. Details failed earlier by an item,
                                    // group or direct rule keep their minScore.
                                    if (!it.isNotApply) {
                                        if (it.grade > 0) {
                                            if (!it.hasEffect) {
                                                it.calculateScore = 0
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }

                    // 开始计算得分.
                    var calculateItemStr = ""
                    // The totals are summed only after all effects. totalItemCount counts details,
                    // not items, and finishItemCount counts completed details. totalScore sums
                    // detail counts, which are 0 for score type 3 or grade 3.
                    groupScoreList.forEach { groupScore ->
                        groupScore.items.forEach { item ->

                            var calculateTemp = 0
                            item.itemDetails.forEach {
                                totalScore += it.totalScore
                                calculateScore += it.calculateScore
                                totalItemCount += 1
                                if (it.isComplete) {
                                    finishItemCount += 1
                                }
                                calculateTemp += it.calculateScore

                                // Same format as the group log: '+' before non-negative values
                                // after the first, so -2, 5, 0 gives "-2+5+0".
                                if (it.calculateScore >= 0 && calculateItemStr.isNotEmpty()) {
                                    calculateItemStr += "+" + it.calculateScore
                                } else {
                                    calculateItemStr += it.calculateScore
                                }
                            }
                            // The item score set in calculateOfflineCheckListItemScore is replaced
                            // by the sum of its details' post-effect scores. Example: details -5,
                            // 0, 3 give -2.
                            item.calculateScore = calculateTemp

                        }
                    }

                    // Logs the whole expression and final table score once per offline
                    // calculation.
                    Log.d(TAG, "table score: $calculateItemStr result is: $calculateScore")

                }

                // Online and offline both return here with the post-effect totals and the same
                // GroupScore records whose items were rewritten in place.
                return TableScore(totalScore, calculateScore, totalItemCount, finishItemCount, groupScoreList)
            }

            // Reached only when the table has no groups.
            return TableScore(0, 0, 0, 0, groupScoreList)
        }

        /**
         * to calculate the group score.
         *
         * @param group group bean.
         * @return [GroupScore]
         */
        private fun calculateGroupScore(group: TaskOnlineInspectionTableBean.Group, isOnline: Boolean): GroupScore {
            // Builds one GroupScore from its items. Its totals are summed from pre-effect item
            // values, and calculate() does not rebuild them.
            val groupId = group.id
            val items = group.items
            val itemScoreList = mutableListOf<CheckListItemScore>()
            var totalScore = 0
            var calculateScore = 0
            var totalCount = 0
            var finishCount = 0
            // A null or empty item list yields a group with zero totals, an empty item list and
            // minScore 0.
            if (!items.isNullOrEmpty()) {
                items.forEach {
                    // Both scorers register the item's red-item rules in the effect maps as a side
                    // effect, using groupId for group-condition rules.
                    val checkListItemScore = if (isOnline) {
                        calculateOnlineCheckListItemScore(it, groupId)
                    } else {
                        calculateOfflineCheckListItemScore(it, groupId)
                    }
                    itemScoreList.add(checkListItemScore)
                    totalScore += checkListItemScore.totalScore
                    calculateScore += checkListItemScore.calculateScore
                    totalCount += checkListItemScore.totalCount
                    finishCount += checkListItemScore.finishCount
                }
            }

            // The group minimum is the sum of the item minimums. Example: items with minScore -5
            // and -3 give -8.
            var minScore = 0
            itemScoreList.forEach {
                minScore += it.minScore
            }

            return GroupScore(groupId, totalScore, calculateScore, itemScoreList, minScore, totalCount, finishCount)
        }

        /**
         * calculate the online check list item score.
         *
         * @param item check list item.
         * @return [CheckListItemScore]
         */
        private fun calculateOnlineCheckListItemScore(item: TaskOnlineInspectionTableBean.Item, groupId: Long): CheckListItemScore {
            // score_type selects how grade maps to a score: 3 and 4 have their own branches, and
            // every other value shares the default branch.
            val scoreType = item.score_type

            var minScore = 0
            var maxScore = 0
            // score_range holds the minimum at index 0 and the maximum at index 1. A missing index
            // falls back to 0, so [-5] gives min -5, max 0, and an empty list gives 0 and 0.
            if (item.score_range != null) {
                val scoreRange = item.score_range
                minScore = scoreRange.getOrNull(0) ?: 0
                maxScore = scoreRange.getOrNull(1) ?: 0
            }

            var hasEffect = false
            // The bean's score is kept as is unless a grade branch or a direct rule overwrites it.
            var calculateScore = item.score

            val itemId = item.id
            val grade = item.grade

            // Grade 3 marks the item not applicable. This flag controls how every effect pass in
            // calculate() treats the item.
            val isNotApply = grade == 3

            when (scoreType) {
                // For score type 3, grades 1 and 2 keep the bean score, grade 4 takes maxScore,
                // and grade 3 and any other grade score 0.
                3 -> {
                    when (grade) {
                        1, 2 -> {

                        }
                        3 -> {
                            calculateScore = 0
                        }
                        4 -> {
                            calculateScore = maxScore
                        }
                        else -> {
                            calculateScore = 0
                        }
                    }
                }
                // For score type 4, the bean score is kept for every grade except 3, which scores
                // 0. The red-item rule is applied after that.
                4 -> {
                    // not applicable item scores zero.
                    val notApplyScore = if (grade == 3) 0 else null

                    val redItemRule = item.red_item_rule
                    if (notApplyScore != null) {
                        calculateScore = notApplyScore
                    }
                    if (redItemRule != null) {
                        val conditionRule = redItemRule.condition_rule
                        val limitScore = redItemRule.condition_score_limit
                        val resultEffect = redItemRule.result_effect_category
                        val resultScore = redItemRule.result_score_category

                        // Only condition 2 (item) and condition 3 (group) act here. Any other
                        // condition leaves the item unchanged.
                        when (conditionRule) {
                            // item condition.
                            2 -> {
                                when (resultEffect) {
                                    // the item itself is affected directly.
                                    2 -> {
                                        // A direct rule fires when the score is at or below
                                        // limitScore: resultScore 1 zeroes the score, and any
                                        // other value gives an applicable item its minScore and
                                        // marks hasEffect. Example: score 1, limit 2, min -10
                                        // gives -10, while a not-applicable item stays 0.
                                        if (calculateScore <= limitScore) {
                                            if (resultScore == 1) {
                                                calculateScore = 0
                                            } else if (notApplyScore == null) {
                                                hasEffect = true
                                                calculateScore = minScore
                                            }
                                        }
                                    }
                                    3 -> {
                                        // A group- or table-scoped item rule is only recorded
                                        // here; calculate() checks it later against the item's
                                        // score after scoring.
                                        addCheckListItemEffectRule(itemId, limitScore, resultScore, isEffectGroup = true)
                                    }
                                    4 -> {
                                        addCheckListItemEffectRule(itemId, limitScore, resultScore, isEffectTable = true)
                                    }
                                    else -> {

                                    }
                                }
                            }
                            // group condition.
                            3 -> {
                                when (resultEffect) {
                                    3 -> {
                                        // Each item with a group condition appends its own rule to
                                        // the group's list, so the same group can gather several
                                        // thresholds.
                                        addGroupEffectRule(groupId, limitScore, resultScore, isEffectGroup = true)
                                    }
                                    4 -> {
                                        addGroupEffectRule(groupId, limitScore, resultScore, isEffectTable = true)
                                    }
                                }
                            }
                            else -> {

                            }
                        }

                    }

                }
                else -> {
                    // For other score types, grades 1 and 2 keep the bean score, grade 4 takes
                    // maxScore, and every other grade, including 3, scores 0.
                    when (grade) {
                        1, 2 -> {

                        }
                        4 -> {
                            calculateScore = maxScore
                        }
                        else -> {
                            calculateScore = 0
                        }
                    }
                }
            }

            // The full score counts only for applicable items of a score type other than 3.
            // Example: score type 4, grade 1, count 10 gives 10; grade 3 gives 0.
            val totalScore = if (scoreType != 3 && grade != 3) {
                item.count
            } else {
                0
            }

            // An online item has no details, so it counts as one object whose completion comes
            // from the bean's isCompleted flag.
            return CheckListItemScore(
                    isOnline = true,
                    itemId = itemId,
                    totalScore = totalScore,
                    calculateScore = calculateScore,
                    itemDetails = listOf(),
                    minScore = minScore,
                    totalCount = 1,
                    finishCount = if (item.isCompleted) 1 else 0,
                    isNotApply = isNotApply,
                    grade = grade,
                    hasEffect = hasEffect
            )
        }

        /**
         * calculate the offline check list item score.
         *
         * @param item check list item.
         * @param groupId group id.
         * @return [CheckListItemScore]
         */
        private fun calculateOfflineCheckListItemScore(item: TaskOnlineInspectionTableBean.Item, groupId: Long): CheckListItemScore {
            // Builds an item record from its details. The item's score, full score and minimum are
            // sums of the detail values, computed before effects.
            val itemId = item.id
            val details = item.details
            val detailScoreList = mutableListOf<CheckListItemDetailScore>()
            var totalScore = 0
            var calculateScore = 0
            var finishCount = 0
            var minScore = 0
            val grade = item.grade
            val isNotApply = grade == 3
            // totalCount is the number of details; a null or empty detail list gives zero counts,
            // zero scores and an empty detail list.
            val totalCount = if (!details.isNullOrEmpty()) {
                details.forEach {
                    // Scoring each detail also registers any deferred detail, item or group rule
                    // it carries, using this item's id and groupId.
                    val score = calculateCheckListItemDetailScore(it, item.id, groupId)
                    detailScoreList.add(score)
                    calculateScore += score.calculateScore
                    totalScore += score.totalScore
                    if (score.isComplete) {
                        finishCount += 1
                    }
                }
                details.size
            } else {
                0
            }

            // The item minimum is the sum of its details' minimums, mirroring how the group
            // minimum is built from items.
            detailScoreList.forEach {
                minScore += it.minScore
            }

            // hasEffect stays false here, so offline direct effects are tracked only on the
            // details. isNotApply comes from the item's own grade.
            return CheckListItemScore(false, itemId, totalScore, calculateScore, detailScoreList, minScore, totalCount, finishCount, isNotApply, grade)
        }

        /**
         * to calculate check list item detail score.
         *
         * @param itemDetail item detail bean.
         * @param itemId item id.
         * @param groupId group id.
         * @return item detail score.
         */
        private fun calculateCheckListItemDetailScore(itemDetail: TaskOnlineInspectionTableBean.ItemDetail, itemId: Long, groupId: Long): CheckListItemDetailScore {
            // Scores one detail. The grade branches match the online item scorer, and the red-item
            // rule can act on the detail, its item, its group or the table.
            val scoreType = itemDetail.score_type

            var minScore = 0
            var maxScore = 0
            // Unlike the online scorer, this also checks for an empty range, though getOrNull
            // alone would already yield 0 and 0.
            if (itemDetail.score_range != null && itemDetail.score_range.isNotEmpty()) {
                val scoreRange = itemDetail.score_range
                minScore = scoreRange.getOrNull(0) ?: 0
                maxScore = scoreRange.getOrNull(1) ?: 0
            }

            var hasEffect = false
            // Starts from the bean's count; it is zeroed below for score type 3 or grade 3.
            var totalScore = itemDetail.count
            var calculateScore = itemDetail.score
            val grade = itemDetail.grade

            when (scoreType) {
                // For score type 3, grades 1 and 2 take the bean score, grade 4 takes maxScore,
                // and grade 3 and other grades score 0.
                3 -> {
                    when (grade) {
                        1, 2 -> {
                            calculateScore = itemDetail.score
                        }
                        3 -> {
                            calculateScore = 0
                        }
                        4 -> {
                            calculateScore = maxScore
                        }
                        else -> {
                            calculateScore = 0
                        }
                    }
                }
                // For score type 4, only grade 3 changes the bean score (to 0) before the red-item
                // rule runs.
                4 -> {
                    // not applicable item detail scores zero.
                    val notApplyScore = if (grade == 3) 0 else null
                    if (notApplyScore != null) {
                        calculateScore = notApplyScore
                    }

                    val redItemRule = itemDetail.red_item_rule
                    if (redItemRule != null) {
                        val conditionRule = redItemRule.condition_rule
                        val limitScore = redItemRule.condition_score_limit
                        val resultEffect = redItemRule.result_effect_category
                        val resultScore = redItemRule.result_score_category

                        when (conditionRule) {
                            // item detail condition.
                            1 -> {
                                when (resultEffect) {
                                    // the item detail itself is affected directly.
                                    1 -> {
                                        // A detail-scoped rule fires at or below limitScore:
                                        // resultScore 1 gives 0, a not-applicable detail stays 0,
                                        // and otherwise the detail takes minScore and is marked
                                        // hasEffect. Example: score 0, limit 1, min -4 gives -4.
                                        if (calculateScore <= limitScore) {
                                            if (resultScore == 1) {
                                                calculateScore = 0
                                            } else if (notApplyScore != null) {
                                                calculateScore = notApplyScore
                                            } else {
                                                hasEffect = true
                                                calculateScore = minScore
                                            }
                                        }
                                    }
                                    2 -> {
                                        // resultEffect 2, 3 or 4 defers the detail rule under the
                                        // detail id with item, group or table scope; calculate()
                                        // checks it against this detail's score.
                                        addItemDetailEffectRule(itemDetail.id, limitScore, resultScore, isEffectItem = true)
                                    }
                                    3 -> {
                                        addItemDetailEffectRule(itemDetail.id, limitScore, resultScore, isEffectGroup = true)
                                    }
                                    4 -> {
                                        addItemDetailEffectRule(itemDetail.id, limitScore, resultScore, isEffectTable = true)
                                    }
                                    else -> {

                                    }
                                }
                            }
                            // item condition.
                            2 -> {
                                // An item-condition rule is stored under the item id, so every
                                // detail carrying one adds a rule checked against the sum of the
                                // item's applicable details.
                                when (resultEffect) {
                                    2 -> {
                                        addCheckListItemEffectRule(itemId, limitScore, resultScore, isEffectItem = true)
                                    }
                                    3 -> {
                                        addCheckListItemEffectRule(itemId, limitScore, resultScore, isEffectGroup = true)
                                    }
                                    4 -> {
                                        addCheckListItemEffectRule(itemId, limitScore, resultScore, isEffectTable = true)
                                    }
                                    else -> {

                                    }
                                }
                            }
                            // group condition.
                            3 -> {
                                // A group-condition rule is stored under the group id and later
                                // checked against the group's originScore sum.
                                when (resultEffect) {
                                    3 -> {
                                        addGroupEffectRule(groupId, limitScore, resultScore, isEffectGroup = true)
                                    }
                                    4 -> {
                                        addGroupEffectRule(groupId, limitScore, resultScore, isEffectTable = true)
                                    }
                                }
                            }
                            else -> {

                            }
                        }

                    }

                }
                else -> {
                    // For other score types, grades 1 and 2 take the bean score, grade 4 takes
                    // maxScore, and every other grade, including 3, scores 0.
                    when (grade) {
                        1, 2 -> {
                            calculateScore = itemDetail.score
                        }
                        4 -> {
                            calculateScore = maxScore
                        }
                        else -> {
                            calculateScore = 0
                        }
                    }
                }
            }

            // Score type 3 and not-applicable details contribute no full score to any total.
            if (scoreType == 3 || grade == 3) {
                totalScore = 0
            }

            // originScore keeps the raw bean score for the offline group-rule sum, even if a
            // direct rule changed calculateScore.
            return CheckListItemDetailScore(itemDetail.id, totalScore, itemDetail.score, calculateScore, itemDetail.isCompleted, minScore, itemDetail.grade == 3, grade, hasEffect = hasEffect)
        }

        /**
         * add the group effect rule.
         *
         * @param groupId current group id which effected group.
         * @param effectScore current group's evaluation result score.
         * @param effectType current group's evaluation result forbid type(FORBID/ALERT).
         * @param isEffectItem whether the item layer has effect or not.
         * @param isEffectGroup whether the group layer has effect or not.
         * @param isEffectTable whether the table layer has effect or not.
         */
        private fun addGroupEffectRule(groupId: Long, effectScore: Int, effectType: Int, isEffectItem: Boolean = false, isEffectGroup: Boolean = false, isEffectTable: Boolean = false) {
            // Creates the group's list on first use and then appends. Rules are kept in insertion
            // order, and duplicates are allowed.
            if (groupEffects[groupId] == null) {
                groupEffects[groupId] = mutableListOf()
            }
            groupEffects[groupId]?.add(EffectRule(effectScore, effectType, isEffectItem, isEffectGroup, isEffectTable))
        }

        /**
         * add the item effect rule.
         *
         * @param itemId current item id which effected item.
         * @param effectScore current item's evaluation result score.
         * @param effectType current item's evaluation result forbid type(FORBID/ALERT).
         * @param isEffectItem whether the item layer has effect or not.
         * @param isEffectGroup whether the group layer has effect or not.
         * @param isEffectTable whether the table layer has effect or not.
         */
        private fun addCheckListItemEffectRule(itemId: Long, effectScore: Int, effectType: Int, isEffectItem: Boolean = false, isEffectGroup: Boolean = false, isEffectTable: Boolean = false) {
            // Same create-then-append pattern as the group map, keyed by item id.
            if (checkListItemEffects[itemId] == null) {
                checkListItemEffects[itemId] = mutableListOf()
            }
            checkListItemEffects[itemId]?.add(EffectRule(effectScore, effectType, isEffectItem, isEffectGroup, isEffectTable))
        }

        /**
         * add the item detail effect rule.
         *
         * @param itemDetailId current item detail id.
         * @param effectScore current item detail's evaluation result score.
         * @param effectType current item detail's evaluation result forbid type(FORBID/ALERT).
         * @param isEffectItem whether the item layer has effect or not.
         * @param isEffectGroup whether the group layer has effect or not.
         * @param isEffectTable whether the table layer has effect or not.
         */
        private fun addItemDetailEffectRule(itemDetailId: Long, effectScore: Int, effectType: Int, isEffectItem: Boolean = false, isEffectGroup: Boolean = false, isEffectTable: Boolean = false) {
            // Same create-then-append pattern, keyed by detail id.
            if (itemDetailEffects[itemDetailId] == null) {
                itemDetailEffects[itemDetailId] = mutableListOf()
            }
            itemDetailEffects[itemDetailId]?.add(EffectRule(effectScore, effectType, isEffectItem, isEffectGroup, isEffectTable))
        }

    }

    /**
     * Each entry point builds a new CalculateTask, so the effect maps are never shared between
     * calls.
     */
    companion object {

        /** the tag of log. */
        private const val TAG = "[task-score-cal]"

        /**
         * calculate the offline task score.
         *
         * @param table table bean.
         * @return calculate result.
         */
        @JvmStatic
        fun calculateOfflineTask(table: TaskOnlineInspectionTableBean?): TableScore? {
            // A null table yields null rather than a zero score, so callers must handle the null
            // case.
            if (table == null) return null
            return CalculateTask(table, false).calculate()
        }

        /**
         * calculate the online task score.
         *
         * @param table table bean.
         * @return calculate result.
         */
        @JvmStatic
        fun calculateOnlineTask(table: TaskOnlineInspectionTableBean?): TableScore? {
            // Same as the offline entry point, but with isOnline true, so effects are applied per
            // item instead of per detail.
            if (table == null) return null
            return CalculateTask(table, true).calculate()
        }

    }

}
