package im.whale.isd.task.ui.fragment

import android.view.View
import com.tellalor.base.utils.SpUtils
import com.tellalor.base.utils.ToastUtil
import im.whale.isd.R
import im.whale.isd.common.base.BFragment
import im.whale.isd.common.utils.XLog
import im.whale.isd.databinding.FragmentTaskOnlineInspectionTableBinding
import im.whale.isd.task.TaskConstant
import im.whale.isd.task.adapter.TaskItemInspectionTableHeadAdapter
import im.whale.isd.task.adapter.TaskOnlineInspectionGroupAdapter
import im.whale.isd.task.bean.TaskOnlineInspectionTableBean
import im.whale.isd.task.ui.activity.TaskOnlineInspectionRefactorActivity
import im.whale.isd.task.utils.TaskTableScoreCalculator
import im.whale.isd.task.widget.TaskOnlineTableOtherItemDialog

class TaskOnlineInspectionTableFragment :
  BFragment<FragmentTaskOnlineInspectionTableBinding>(),
  View.OnClickListener {

  private var taskTableOtherItemDialog: TaskOnlineTableOtherItemDialog? = null
  private var isShowNotApply: Boolean = false
  private var isShowRemit: Boolean = false

  private fun showTableOtherItemDialog(count: Int, otherItemCount: Int) {
    // Nothing is shown while the fragment has no activity. Every call is a no-op while the dialog
    // is null.
    active?.let {
      taskTableOtherItemDialog?.setOtherCount(count, otherItemCount)
      taskTableOtherItemDialog?.setShowNotApply(isShowNotApply)
      taskTableOtherItemDialog?.setShowRemit(isShowRemit)
      taskTableOtherItemDialog?.setCallback(object : TaskOnlineTableOtherItemDialog.CallBack {
        override fun onDismiss() {

        }

        override fun onAddImage(item: TaskOnlineInspectionTableBean.Item) {

          // Adding images needs at least one image source. Otherwise only a permission hint is
          // shown.
          if (onlineExaminationImageSourceList.isNotEmpty()) {
            bean?.groups?.let { groups ->
              val position = count
              groups.forEachIndexed { index, group ->
                TaskConstant.TASK_ONLINE_INSPECTION_OTHER_ITEM_ID?.let {
                  if (group.id == it) {
                    // The dialog's count is passed on as the item position in the other-item
                    // group.
                    showSelectImageDialog(item, index, position)
                  }
                }
              }
            }
          } else {
            ToastUtil.toastMsg(getString(R.string.rectification_task_permission_info))
            return
          }
        }
      })
      taskTableOtherItemDialog?.show(it.supportFragmentManager, "task_table_other_item_dialog")
    }
  }

  private fun refreshRedItemEffect() {
    bean?.let { table ->
      table.groups.forEach { group ->
        group.items.forEach { item ->
          if (item.red_item_rule != null && item.score_type == 4) {
            item.red_item_rule?.let { red ->
              //触发条件:单项 2  分组 3
              if (red.condition_rule == 2) {
                // Rule 2 compares the item's own score and rule 3 the whole group's score. With a
                // limit of 3, a score of 2 or 3 makes the red item take effect and a score of 4
                // does not.
                red.isEffect = item.score <= red.condition_score_limit
              } else if (red.condition_rule == 3) {
                red.isEffect = group.score <= red.condition_score_limit
              }
            }
          }
        }
      }
      //红项生效
      redItemTakeEffect()
    }
  }

  fun addOtherItem(otherItem: TaskOnlineInspectionTableBean.Item) {
    XLog.d("addOtherItem===")
    //插入数据
    bean?.groups?.forEach { group ->
      TaskConstant.TASK_ONLINE_INSPECTION_OTHER_ITEM_ID?.let {
        if (group.id == it) {
          if (group.items.isEmpty()) {
            //本地新建一个对象
            val item = TaskOnlineInspectionTableBean().Item()
            item.id = it
            item.name = otherItem.name
            item.desc = otherItem.desc
            item.comments = otherItem.comments
            item.grade = otherItem.grade
            item.check_files = arrayListOf()
            if (otherItem.check_files.isNotEmpty()) {
              item.check_files.addAll(otherItem.check_files)
            }
            // A local item counts as completed once it has comments or check files.
            if (item.comments.isNotEmpty()) {
              item.isCompleted = true
              item.upload_file_ng = 2
            } else {
              if (item.check_files.isNotEmpty()) {
                item.isCompleted = true
                item.upload_file_ng = 2
              }
            }
            group.items.add(otherItem)
            val otherGroup = adapter.data.firstOrNull { otherItemGroup ->
              otherItemGroup.id == it
            }
            if (otherGroup != null) {
              // Both groups now point at one list, so later additions to the bean group also show
              // in the adapter.
              otherGroup.items = group.items
              val otherIndex = adapter.data.indexOf(otherGroup)
              adapter.setData(otherIndex, otherGroup)
            } else {
              // This leaves addOtherItem entirely, so scoring and the activity updates below are
              // skipped.
              return
            }
          } else {
            group.items.add(otherItem)
            val otherGroup = adapter.data.firstOrNull { otherItemGroup ->
              otherItemGroup.id == it
            }
            if (otherGroup != null) {
              if (otherGroup.items != null) {
                var hasExistOtherItem: TaskOnlineInspectionTableBean.Item? = null
                otherGroup.items.forEach { item ->
                  if (item.name == otherItem.name) {
                    hasExistOtherItem = item
                    // return@forEach only ends this one lambda call, so the scan goes on. Only
                    // whether a match exists is checked afterwards.
                    return@forEach
                  }
                }
                // If the adapter group shares the bean's list from the empty-group branch, the add
                // above already put otherItem there. The name match then finds it, so no second
                // copy is added.
                if (hasExistOtherItem == null) {
                  if (otherGroup.items == null) {
                    otherGroup.items = arrayListOf()
                    otherGroup.items.add(otherItem)
                  } else {
                    otherGroup.items.add(otherItem)
                  }
                }
              } else {
                otherGroup.items = arrayListOf()
                otherGroup.items.add(otherItem)
              }
              val otherIndex = adapter.data.indexOf(otherGroup)
              adapter.setData(otherIndex, otherGroup)
            } else {
              return
            }
          }
        }
      }
    }
    bean?.let {
      calculateScore()
      active?.let { active ->
        bean?.groups?.forEach { group ->
          TaskConstant.TASK_ONLINE_INSPECTION_OTHER_ITEM_ID?.let { otherItemId ->
            if (group.id == otherItemId) {
              if (group.items != null && group.items.size > 0) {
                // Items in the other-item group show desc as their name from here on.
                group.items.forEach { item ->
                  if (item.name != item.desc) {
                    item.name = item.desc
                  }
                }
              }
            }
          }
        }
        active.updateGroup(it)
        TaskConstant.TASK_ONLINE_INSPECTION_OTHER_ITEM_ID?.let { otherItemId ->
          if (otherItem.id == otherItemId) {
            adapter.data.forEachIndexed { position, group ->
              if (group.id == otherItemId) {
                if (group.items.isNotEmpty()) {
                  val adapterGroup = adapter.data.getOrNull(position)
                  var handleGroup = TaskOnlineInspectionTableBean().Group()
                  var groupIndex = 0
                  var groupItemIndex = 0
                  // If no bean group matches, groupIndex stays 0 and handleGroup stays an empty
                  // new Group.
                  bean?.groups?.forEachIndexed { groupPosition, mGroup ->
                    if (adapterGroup?.id == mGroup.id) {
                      groupIndex = groupPosition
                      handleGroup = mGroup
                    }
                  }
                  handleGroup.items.forEachIndexed { itemPosition, item ->
                    if (otherItem.id == otherItemId) {
                      if (otherItem.name == item.name) {
                        // The last item with a matching name wins. If nothing matches, the index
                        // stays 0.
                        groupItemIndex = itemPosition
                      }
                    } else {
                      if (otherItem.id == item.id) {
                        groupItemIndex = itemPosition
                      }
                    }
                  }
                  active.setOtherItem(
                    handleGroup, groupIndex, groupItemIndex, otherItem.name
                  )
                }
              }
            }
          }
        }
        active.updateOtherItemSelectState()
      }
    }
  }

  fun calculateScore() {
    bean?.let { bean ->
      //本章节保存bean
      SpUtils.saveObject("task_event_inspection_save_table_${bean.id}", bean)
      hashSetSelectTable.add(bean)
      // Rebuilt from the selection on every call, then the entry with this table's id is replaced
      // by the current bean.
      submitTableList.clear()
      submitTableList.addAll(selectTableBeanList)
      submitTableList.forEachIndexed { index, task ->
        if (task.id == bean.id) {
          submitTableList[index] = bean
        }
      }
      // With several tables the head adapter highlights the current one. A single table is always
      // left unselected.
      if (tableHeadBeanList.size > 1) {
        tableHeadBeanList.forEachIndexed { index, task ->
          if (task.id == bean.id) {
            tableHeadBeanList[index] = bean
          }
        }
        taskItemInspectionTableHeadAdapter?.setList(tableHeadBeanList)
        taskItemInspectionTableHeadAdapter?.data?.forEach { task ->
          task.isTableSelect = false
          if (task.id == bean.id) {
            task.isTableSelect = true
            taskItemInspectionTableHeadAdapter?.notifyDataSetChanged()
          }
        }
      } else {
        tableHeadBeanList.forEachIndexed { index, task ->
          if (task.id == bean.id) {
            tableHeadBeanList[index] = bean
            tableHeadBeanList[index].isTableSelect = false
          }
        }
        taskItemInspectionTableHeadAdapter?.setList(tableHeadBeanList)
      }
      val score = TaskTableScoreCalculator.calculateOnlineTask(bean)
      score?.let { table ->
        active?.saveCache(bean, table.totalItemCount, table.finishItemCount)

        // Scores are looked up by id. With duplicate ids the later one wins, and a group or item
        // with no score gets null.
        val groupScoreMap = mutableMapOf<Long, TaskTableScoreCalculator.GroupScore>()
        val itemScoreMap = mutableMapOf<Long, TaskTableScoreCalculator.CheckListItemScore>()

        table.groupScores.forEach { group ->
          groupScoreMap[group.groupId] = group
          group.items.forEach { item ->
            itemScoreMap[item.itemId] = item
          }
        }

        bean.groups.forEach { group ->
          group.calculateScore = groupScoreMap[group.id]
          group.items.forEach { item ->
            item.calculateScore = itemScoreMap[item.id]
          }
        }

        bean.calculateScore = table
      }
    }
  }
  lateinit var adapter: TaskOnlineInspectionGroupAdapter
  internal var active: TaskOnlineInspectionRefactorActivity? = null
  private var bean: TaskOnlineInspectionTableBean? = null
  private lateinit var selectTableBeanList: ArrayList<TaskOnlineInspectionTableBean>
  private lateinit var hashSetSelectTable: HashSet<TaskOnlineInspectionTableBean>
  private lateinit var submitTableList: ArrayList<TaskOnlineInspectionTableBean>
  private lateinit var onlineExaminationImageSourceList: ArrayList<String>
  private lateinit var tableHeadBeanList: ArrayList<TaskOnlineInspectionTableBean>

  private var taskItemInspectionTableHeadAdapter: TaskItemInspectionTableHeadAdapter? = null
}
