package im.whale.isd.task.ui.fragment

import android.view.View
import com.tellalor.base.utils.ToastUtil
import im.whale.isd.R
import im.whale.isd.common.base.BFragment
import im.whale.isd.common.track.AnalyticsHelper
import im.whale.isd.common.utils.XLog
import im.whale.isd.databinding.FragmentTaskOnlineInspectionTableBinding
import im.whale.isd.task.adapter.TaskOnlineInspectionGroupAdapter
import im.whale.isd.task.bean.TaskOnlineInspectionTableBean
import im.whale.isd.task.widget.TaskOnlineItemEditDialog

class TaskOnlineInspectionTableFragment : BFragment<FragmentTaskOnlineInspectionTableBinding>(), View.OnClickListener {
    private var bean : TaskOnlineInspectionTableBean? = null

    private var isShowNotApply = false
    private var isShowRemit = false

    private var taskOnlineItemEditDialog : TaskOnlineItemEditDialog? = null
    private var firstItemId = -1L
    internal lateinit var adapter: TaskOnlineInspectionGroupAdapter
    private lateinit var allItemsList: java.util.ArrayList<TaskOnlineInspectionTableBean.Item>
    private fun showPreviousItem(currentItem: TaskOnlineInspectionTableBean.Item) {
        allItemsList.let { itemList->
            if(itemList.isNotEmpty()) {
                var itemPosition = -1
                var groupPosition = -1
                var indexPosition = -1
                // Every element is scanned with no break, so if ids repeat, the last match decides
                // the position.
                itemList.forEachIndexed { index, item ->
                    if (currentItem.id == item.id) {
                        indexPosition = index
                    }
                }
                // If the current id is absent, indexPosition stays -1 and -2 < 0, so this takes
                // the "first item" branch rather than showing anything.
                if (indexPosition - 1 >= 0) {
                    val nextItem = itemList.getOrNull(indexPosition - 1)
                    bean?.let { it ->
                        if (it.groups.isNotEmpty()) {
                            // These are positions within bean's groups. The last match wins, and
                            // both stay -1 when the id is not found there.
                            it.groups.forEachIndexed { index, groups ->
                                if (groups.items.isNotEmpty()) {
                                    groups.items.forEachIndexed { itemIndex, itemsBean ->
                                        if (nextItem != null && nextItem.id == itemsBean.id) {
                                            groupPosition = index
                                            itemPosition = itemIndex
                                        }
                                    }
                                }
                            }
                        }
                    }
                    nextItem?.let {
                        taskOnlineItemEditDialog?.let { dialog ->
                            // hand the dialog a copy with its own image list
                            val item = nextItem.clone() as TaskOnlineInspectionTableBean.Item
                            item.check_files = java.util.ArrayList()
                            // A null image list on the source becomes an empty list on the copy.
                            item.check_files.addAll(nextItem.check_files ?: java.util.ArrayList())
                            dialog.setData(item,itemPosition,groupPosition)
                        }
                        taskOnlineItemEditDialog?.firstItemId = firstItemId
                        taskOnlineItemEditDialog?.maxItemScore = nextItem.maxItemScore
                        taskOnlineItemEditDialog?.minItemScore = nextItem.minItemScore
                        taskOnlineItemEditDialog?.showNotApply = isShowNotApply
                        taskOnlineItemEditDialog?.showRemit = isShowRemit
                        taskOnlineItemEditDialog?.refreshData()
                    }
                } else {
                    ToastUtil.toastMsg(getString(R.string.task_center_item_first))
                    taskOnlineItemEditDialog?.setPreviousImage(false)
                }
                // Stepping back, or failing to at the first item, always leaves a following item,
                // so the next arrow is re-enabled.
                taskOnlineItemEditDialog?.setNextImage(true)
            }
        }
    }

    private fun showNextItem(currentItem: TaskOnlineInspectionTableBean.Item) {
        allItemsList.let { itemList->
            if(itemList.isNotEmpty()) {
                var itemPosition = -1
                var groupPosition = -1
                var indexPosition = -1
                itemList.forEachIndexed { index, item ->
                    if (item.id == currentItem.id) {
                        indexPosition = index
                    }
                }
                // If the current id is absent, indexPosition stays -1, so this checks 0 < size and
                // the first item is shown. With three items and the current at index 2, 3 < 3
                // fails and the "last" toast appears instead.
                if (indexPosition + 1 < itemList.size) {
                    val nextItem = itemList.getOrNull(indexPosition + 1)
                    bean?.let { it ->
                        if (it.groups.isNotEmpty()) {
                            it.groups.forEachIndexed { index, groups ->
                                if (groups.items.isNotEmpty()) {
                                    groups.items.forEachIndexed { itemIndex, itemsBean ->
                                        if (nextItem != null && nextItem.id == itemsBean.id) {
                                            groupPosition = index
                                            itemPosition = itemIndex
                                        }
                                    }
                                }
                            }
                        }
                    }
                    nextItem?.let {
                        taskOnlineItemEditDialog?.let { dialog ->
                            // hand the dialog a copy with its own image list
                            val item = nextItem.clone() as TaskOnlineInspectionTableBean.Item
                            item.check_files = java.util.ArrayList()
                            item.check_files.addAll(nextItem.check_files ?: java.util.ArrayList())
                            dialog.setData(item,itemPosition,groupPosition)
                        }
                        taskOnlineItemEditDialog?.firstItemId = firstItemId
                        taskOnlineItemEditDialog?.maxItemScore = nextItem.maxItemScore
                        taskOnlineItemEditDialog?.minItemScore = nextItem.minItemScore
                        taskOnlineItemEditDialog?.showNotApply = isShowNotApply
                        taskOnlineItemEditDialog?.showRemit = isShowRemit
                        taskOnlineItemEditDialog?.refreshData()
                    }
                } else {
                    ToastUtil.toastMsg(getString(R.string.task_center_item_last))
                    taskOnlineItemEditDialog?.setNextImage(false)
                }
                // Stepping forward, or failing to at the last item, always leaves an earlier item,
                // so the previous arrow is re-enabled.
                taskOnlineItemEditDialog?.setPreviousImage(true)
            }
        }
    }

    private fun getAllItemsDetailList(listBean : TaskOnlineInspectionTableBean) {
        // The flat list keeps group order and then item order, which is the order previous and
        // next walk through. allItemsList must be assigned before this call, because reading an
        // unassigned lateinit property throws.
        allItemsList.clear()
        if(listBean.groups.size > 0) {
            for (group in listBean.groups) {
                if(group.items.size > 0) {
                    for (item in group.items) {
                        allItemsList.add(item)
                    }
                }
            }
        }
        // With no items, firstItemId keeps its earlier value, -1 if nothing was ever loaded.
        if(allItemsList.size>0){
            firstItemId = allItemsList[0].id
        }
    }

    private fun saveCurrentItem(currentItem: TaskOnlineInspectionTableBean.Item) {
        //保存当前页面
        var itemPosition = -1
        var groupPosition = -1
        // Positions come from the adapter's data, not from bean.
        adapter.data.let { getData ->
            if(getData.isNotEmpty()) {
                getData.forEachIndexed { index, taskOnlineInspectionTableBean ->
                    if(taskOnlineInspectionTableBean.items.isNotEmpty()) {
                        taskOnlineInspectionTableBean.items.forEachIndexed { itemIndex, itemsBean ->
                            if(itemsBean.id == currentItem.id) {
                                groupPosition = index
                                itemPosition = itemIndex
                            }
                        }
                    }
                }
            }
        }
        // getOrNull handles -1, so an id not found in the adapter leads to no update.
        val nextItems = adapter.data.getOrNull(groupPosition)
        nextItems?.items?.let { nextItemList->
            val nextItemComments = nextItemList.getOrNull(itemPosition)
            nextItemComments?.let{ nextItemsBean->
                if(nextItemsBean.id == currentItem.id) {
                    updateItemInfo(currentItem,groupPosition,itemPosition)
                }
            }
        }
    }

    /**
     * 更新item内容
     * */
    private fun updateItemInfo(currentItem: TaskOnlineInspectionTableBean.Item,groupPosition:Int,itemPosition:Int) {
        XLog.d("updateItemInfo===============itemPosition==$itemPosition==groupPosition==$groupPosition==comments==${currentItem.comments}")
        bean?.let{
            //遍历更新
            if (it.groups.size > 0) {
                for (group in it.groups) {
                    if (group.items.size > 0) {
                        for (item in group.items) {
                            if (item.id == currentItem.id) {
                                if(item.check_files == null) {
                                    item.check_files = java.util.ArrayList()
                                }
                                // A null image list on the edited item leaves the stored images
                                // unchanged.
                                if(currentItem.check_files!=null) {
                                    val itemList = currentItem.check_files
                                    // A non-empty list is replaced by a new one instead of being
                                    // cleared, so any other holder of the old list keeps its
                                    // contents. An empty list is filled in place.
                                    if(item.check_files.size>0) {
                                        item.check_files = java.util.ArrayList()
                                        item.check_files.addAll(itemList)
                                    }else{
                                        item.check_files.addAll(itemList)
                                    }
                                }
                                item.comments = currentItem.comments
                                item.grade = currentItem.grade
                                item.score = currentItem.score
                                item.getCompletedStatus()
                                adapter.setData(groupPosition, itemPosition, item)
                            }
                        }
                    }
                }
            }
            // The score is recalculated once after the scan, even when no item matched.
            calculateScore()
        }
    }

    private fun commonListDialogBuriedPoint(type: Int) {
        // Only types 0–2 map to a name. Any other type still sends the event, with an empty "type"
        // value.
        val value = when (type) {
            0 -> { "CheckDetailFilterPassClicked" }
            1 -> { "CheckDetailFilterFailClicked" }
            2 -> { "CheckDetailFilterImproperClicked" }
            else -> { "" }
        }
        val data = hashMapOf<String, String>()
        data["type"] = value
        XLog.d("commonListDialogBuriedPoint==type==$type==value==$value")
        AnalyticsHelper.trackEvent("task_filter_item_detail",data)
    }

}
