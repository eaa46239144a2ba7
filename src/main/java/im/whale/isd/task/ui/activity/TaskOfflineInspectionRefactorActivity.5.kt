package im.whale.isd.task.ui.activity

import android.view.View
import com.tencent.event.UIEventListener
import im.whale.isd.R
import im.whale.isd.common.base.BActivity
import im.whale.isd.common.track.WhalePage
import im.whale.isd.common.utils.XLog
import im.whale.isd.databinding.ActivityTaskOfflineInspectionReconsitutionBinding
import im.whale.isd.task.TaskConstant
import im.whale.isd.task.bean.TaskOnlineInspectionTableBean
import im.whale.isd.task.bean.TaskTableProgressRecord
import im.whale.isd.task.utils.TaskTableScoreCalculator

@WhalePage(pageName = "task_onsite_inspection",)
class TaskOfflineInspectionRefactorActivity : BActivity<ActivityTaskOfflineInspectionReconsitutionBinding>(), View.OnClickListener,
	UIEventListener {

	private var bean: TaskOnlineInspectionTableBean? = null // 表bean
	private var selectedTableId: Long = 0 // 被选中的表的id


	private var focusTableId: Long = 0 // 所在表id
	private var focusGroupId: Long = 0 // 所在组id
	private var focusItemId: Long = 0 // 所在条目id

	private val tableProgressRecords = mutableMapOf<Long, TaskTableProgressRecord>() //所有表对应进度

	//删除其他条目一条详情
	fun deleteOtherItemDetail(itemPosition: Int, groupPosition: Int,itemDetail:TaskOnlineInspectionTableBean.ItemDetail) {
		// Does nothing while bean is null. The detail is removed from two places: from the bean's
		// "other" item (matched by name) and from the adapter's item at the given positions
		// (matched by the object itself).
		bean?.let { tableBean ->
			tableBean.groups?.find { it.id == TaskConstant.TASK_ONLINE_INSPECTION_OTHER_ITEM_ID }?.let { otherGroup ->
				otherGroup.items?.find { it.id == TaskConstant.TASK_ONLINE_INSPECTION_OTHER_ITEM_ID }?.let { otherItem ->
					otherItem.details?.find { it.name ==itemDetail.name }?.let {
						// The match is by name, so only the first detail with that name is
						// removed.
						otherItem.details?.remove(it)
					}
					adapter.data.getOrNull(groupPosition)?.apply {
						this.items?.getOrNull(itemPosition)?.let { item ->
							item.details?.remove(itemDetail)
						}
					}
					// Renumbers the remaining "other" details after the removal so their names and
					// descriptions stay consecutive. For example, deleting the second of three
					// leaves names ending in 1 and 2. Because later deletes match by name, this
					// keeps those names distinct.
					otherItem.details?.forEachIndexed { index, itemDetail ->
						itemDetail.name = (getString(R.string.task_offline_group_item_other_name) + (index + 1))
						itemDetail.desc = (getString(R.string.task_offline_group_item_other_name) + (index + 1))
					}
					// Only the row for this group is redrawn.
					adapter.notifyItemChanged(groupPosition)
					saveCache(tableBean)
				}
			}
		}
	}
	private fun setFocusId(selectItemId: Long,selectGroupId: Long) {
		bean?.let {
			this.focusTableId = it.id
			// The drawers navigate only when the id changes, so selecting the same group or item
			// again does not move them. The table id is always refreshed.
			if(selectGroupId!=this.focusGroupId){
				this.focusGroupId = selectGroupId
				drawerGroupAdapter.navigateToGroup(this.focusGroupId)
			}
			if(selectItemId!=this.focusItemId){
				this.focusItemId = selectItemId
				drawerItemAdapter.navigateToItem(this.focusItemId)
			}
			XLog.d("setFocusId==focusGroupId=" + this.focusGroupId)
			XLog.d("setFocusId==focusItemId=" + this.focusItemId)
			XLog.d("setFocusId==focusTableId=" + this.focusTableId)
		}
	}
	fun calculateScore() {
		bean?.let { mutableBean ->
			TaskTableScoreCalculator.calculateOfflineTask(mutableBean)?.let { tableScoreResult ->
				binding.tvScore.text = "${tableScoreResult.calculateScore}"
				binding.tvTotalScore.text = "${tableScoreResult.totalScore}"
				binding.taskProgressBar.initRate(tableScoreResult.totalItemCount)
				// updateRate is queued on the view's message queue, so it runs after this method
				// returns and after initRate has already been applied.
				binding.taskProgressBar.post {
					binding.taskProgressBar.updateRate(tableScoreResult.finishItemCount)
				}
				saveCache(mutableBean)
				updateSelectedListByBean()
				// A selectedTableId of 0 or less means no table is selected, so no progress record
				// is stored.
				if (selectedTableId > 0) { // 更新某一张表的状态
					tableProgressRecords[selectedTableId] = TaskTableProgressRecord(
						selectedTableId,
						tableScoreResult.totalItemCount,
						tableScoreResult.finishItemCount
					)
				}
				// Scores are flattened into maps keyed by id. If an id appears twice, the last
				// entry wins. An id with no result gets null.
				val groupScoreMap = mutableMapOf<Long, TaskTableScoreCalculator.GroupScore>()
				val itemScoreMap = mutableMapOf<Long, TaskTableScoreCalculator.CheckListItemScore>()
				val detailScoreMap = mutableMapOf<Long, TaskTableScoreCalculator.CheckListItemDetailScore>()
				tableScoreResult.groupScores.forEach { groupScore ->
					groupScoreMap[groupScore.groupId] = groupScore
					groupScore.items.forEach { itemScore ->
						itemScoreMap[itemScore.itemId] = itemScore
						itemScore.itemDetails.forEach { detailScore ->
							detailScoreMap[detailScore.itemDetailId] = detailScore
						}
					}
				}

				mutableBean.groups.forEach { group ->
					group.calculateScore = groupScoreMap[group.id]
					group.items.forEach { item ->
						item.calculateScore = itemScoreMap[item.id]
						item.details.forEach { detail ->
							detail.calculateScore = detailScoreMap[detail.id]
						}
					}
				}

				// The adapter's list is walked separately and gets the same scores by id as the
				// bean.
				adapter.data.forEach { group ->
					group.calculateScore = groupScoreMap[group.id]
					group.items.forEach { item ->
						item.calculateScore = itemScoreMap[item.id]
						item.details.forEach { detail ->
							detail.calculateScore = detailScoreMap[detail.id]
						}
					}
				}
				mutableBean.calculateScore = tableScoreResult
			}
		}
	}

	//===================处理微隐患规则=======================
	//根据条件规则判断每个详情的红色条目规则是否生效
	private fun refreshRedItemEffect() {
		bean?.let {
			// 规则检测和条件满足检测
			it.groups.forEach { group ->
				group.items.forEach { item ->
					item.details.forEach { itemDetail ->
						if (itemDetail.red_item_rule != null) {
							// Only details with score_type 4 are evaluated. isEffect is left
							// unchanged on other details and for condition_rule values other than
							// 1 to 3.
							if (itemDetail.score_type == 4) {
								// Rule 1 compares the detail score, rule 2 the item score and rule
								// 3 the group score. Rules 2 and 3 also require a marked detail in
								// the item. The comparison is inclusive: with a limit of 2, a
								// score of 2 takes effect.
								if (itemDetail.red_item_rule!!.condition_rule == 1) {
									//已选微隐患详情满足条件
									if (itemDetail.score <= itemDetail.red_item_rule!!.condition_score_limit) {
										itemDetail.red_item_rule!!.isEffect = true
									} else {
										itemDetail.red_item_rule!!.isEffect = false
									}
								} else if (itemDetail.red_item_rule!!.condition_rule == 2) {
									//条目分数满足条件
									if (item.haveDetailMarked && item.score <= itemDetail.red_item_rule!!.condition_score_limit) {
										itemDetail.red_item_rule!!.isEffect = true
									} else {
										itemDetail.red_item_rule!!.isEffect = false
									}
								} else if (itemDetail.red_item_rule!!.condition_rule == 3) {
									//组分数满足条件
									if (item.haveDetailMarked && group.score <= itemDetail.red_item_rule!!.condition_score_limit) {
										itemDetail.red_item_rule!!.isEffect = true
									} else {
										itemDetail.red_item_rule!!.isEffect = false
									}
								}
							}
						}
					}
				}
			}
			// Must run after isEffect is refreshed, because the red scores below depend on it.
			redItemTakeEffect()
		}
	}

	//红色条目规则生效： 即条件达成了
	private fun redItemTakeEffect() {
		bean?.let {
			var tableMinimumScore = 0
			var tableEntiretyRedScore = 0 //表分数是否取最低分
			var tableFinalRedScore = 0 //表分数是否置0
			var tableRedScore = 0


			val groups = it.groups
			groups.forEach { group ->
				group.groupRedScore = 0
				var groupMinimumScore = 0  //组最低分
				var groupRedScore = 0  //组分数
				var groupEntiretyRed = 0 //组分数是否置0
				var groupEntiretyGreen = 0 //组分数是否取最低分
				group.items.forEach { item ->
					item.itemRedScore = 0
					var itemMinimumScore = 0  //条目最低分
					var itemRedScore = 0 //条目分数
					var itemGreen = 0 //条目分数是否置0
					var itemRed = 0 //条目分数是否取最低分
					item.details.forEach { itemDetail ->
						if (itemDetail.score_type == 4 &&
							itemDetail.red_item_rule.isEffect
						) {
							//开启了微隐患，且微隐患生效了==》
							var entiretyRed = false
							var entiretyGreen = false
							// Category 1 zeroes the score and category 2 uses the minimum. Any
							// other value keeps the detail's own score.
							if (itemDetail.red_item_rule.result_score_category == 1) {
								//分数置0
								entiretyRed = true
							} else if (itemDetail.red_item_rule.result_score_category == 2) {
								//分数取最低分
								entiretyGreen = true
							}
							// Categories 2 to 4 only set a flag here, and the flagged level is
							// overridden after the loop.
							if (itemDetail.red_item_rule.result_effect_category == 1) {
								//作用于详情
								itemDetail.redScore = if (entiretyRed) 0 else if (entiretyGreen) itemDetail.getMinItemScore() else itemDetail.score
							} else if (itemDetail.red_item_rule.result_effect_category == 2) {
								//作用于条目
								if (entiretyRed) {
									itemGreen = 1
								} else if (entiretyGreen) itemRed = 1
							} else if (itemDetail.red_item_rule.result_effect_category == 3) {
								//作用于组
								if (entiretyRed) {
									groupEntiretyRed = 1
								} else if (entiretyGreen) {
									groupEntiretyGreen = 1
								}
							} else if (itemDetail.red_item_rule.result_effect_category == 4) {
								//作用于表
								if (entiretyRed) {
									tableFinalRedScore = 1
								} else if (entiretyGreen) {
									tableEntiretyRedScore = 1
								}
							}
						} else {
							itemDetail.redScore = itemDetail.score
						}
						// The minimum is summed over every detail, whether or not its rule took
						// effect.
						itemMinimumScore = itemMinimumScore + itemDetail.getMinItemScore()
						itemRedScore = itemRedScore + itemDetail.redScore
					}
					// The minimum is checked before zero, so when both flags are set on an item
					// the minimum wins. The group and table levels use the same order.
					if (itemRed != 0) {//条目分数取最低分
						item.itemRedScore = itemMinimumScore
						item.details.forEach { itemDetail ->
							itemDetail.redScore = itemDetail.getMinItemScore()
							// Every detail in the item is marked as affected, not only the one
							// that triggered the rule.
							itemDetail.red_item_rule.isEffect = true
						}
					} else {
						if (itemGreen != 0) {//条目分数置0
							item.itemRedScore = 0
							item.details.forEach { itemDetail ->
								itemDetail.redScore = 0
								itemDetail.red_item_rule.isEffect = true
							}
						} else {
							item.itemRedScore = itemRedScore
						}
					}
					groupMinimumScore = groupMinimumScore + itemMinimumScore
					groupRedScore = groupRedScore + item.itemRedScore
				}
				if (groupEntiretyGreen != 0) {//组分数取最低分
					group.groupRedScore = groupMinimumScore //组重分为 该组的最低分
					group.items.forEach { item ->
						item.itemRedScore = item.itemMinimumScore
						item.details.forEach { itemDetail ->
							itemDetail.redScore = item.getMinItemScore()
							itemDetail.red_item_rule.isEffect = true
						}
					}
				} else {
					if (groupEntiretyRed != 0) {
						group.groupRedScore = 0
						group.items.forEach { item ->
							item.itemRedScore = 0
							item.details.forEach { itemDetail ->
								itemDetail.redScore = 0
								itemDetail.red_item_rule.isEffect = true
							}
						}
					} else {
						group.groupRedScore = groupRedScore
					}
				}
				tableMinimumScore = tableMinimumScore + group.groupMinScore
				tableRedScore = tableRedScore + group.groupRedScore
			}

			// The table-level result is applied after all groups are done and overwrites the
			// group, item and detail scores set above.
			if (tableEntiretyRedScore != 0) {
				groups.forEach { group ->
					group.groupRedScore = group.groupMinScore
					group.items.forEach { item ->
						item.itemRedScore = item.itemMinimumScore
						item.details.forEach { itemDetail ->
							itemDetail.redScore = itemDetail.getMinItemScore()
							itemDetail.red_item_rule.isEffect = true
						}
					}
				}
				tableRedScore = tableMinimumScore
				XLog.d("rule=========11==$tableMinimumScore")
			} else {
				if (tableFinalRedScore != 0) {
					groups.forEach { group ->
						group.groupRedScore = 0
						group.items.forEach { item ->
							item.itemRedScore = 0
							item.details.forEach { itemDetail ->
								itemDetail.redScore = 0
								itemDetail.red_item_rule.isEffect = true
							}
						}
					}
					tableRedScore = 0
					XLog.d("rule=========22==$tableRedScore")
				} else {
					XLog.d("rule=========33==$tableRedScore")
				}
			}
			// The final table score is cached together with all the red scores on the bean.
			it.tableRedScore = tableRedScore
			saveCache(it)
			XLog.d("rule=========$tableRedScore")

			it.groups.forEach { group ->
				group.items.forEach { item ->
					item.details.forEach { itemDetail ->
						if (itemDetail.red_item_rule != null && itemDetail.red_item_rule.isEffect
							&& itemDetail.red_item_rule.result_score_category != 1) {
							if (itemDetail.red_item_rule.result_score_category == 2) {
								itemDetail.getMinItemScore()
							} else {
								itemDetail.score
							}
						}
					}
				}
			}


			it.groups.forEach { group ->
				group.items.forEach { item ->
					item.details.forEach { itemDetail ->
						if (itemDetail.red_item_rule != null && itemDetail.red_item_rule.isEffect
							&& itemDetail.red_item_rule.result_score_category != 1) {
							if (itemDetail.red_item_rule.result_score_category == 2) {
								itemDetail.getMinItemScore()
							} else {
								itemDetail.score
							}
						}
					}
				}
			}
			XLog.d("rule====finish=====$tableRedScore")
		}
	}
}
