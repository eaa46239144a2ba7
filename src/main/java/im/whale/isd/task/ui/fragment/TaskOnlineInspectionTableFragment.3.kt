package im.whale.isd.task.ui.fragment

import android.view.View
import com.tellalor.base.utils.SpUtils
import com.tellalor.base.utils.ToastUtil
import im.whale.isd.R
import im.whale.isd.common.base.BFragment
import im.whale.isd.common.utils.XLog
import im.whale.isd.databinding.FragmentTaskOnlineInspectionTableBinding
import im.whale.isd.task.TaskConstant
import im.whale.isd.task.adapter.TaskOnlineInspectionGroupAdapter
import im.whale.isd.task.bean.TaskOnlineInspectionTableBean
import im.whale.isd.task.bean.TaskOnlineInspectionTableBean.DeviceImg
import im.whale.isd.task.ui.activity.TaskOnlineInspectionRefactorActivity
import im.whale.isd.task.widget.TaskOnlineItemEditDialog
import java.util.ArrayList

class TaskOnlineInspectionTableFragment : BFragment<FragmentTaskOnlineInspectionTableBinding>(),
    View.OnClickListener {
    companion object {
        private const val TASK_CHECK_ITEM_EDIT_DIALOG_TAG = "task_check_item_edit_dialog"
        private const val TASK_ONLINE_INSPECTION_OTHER_ITEM = "task_online_inspection_other_item"
    }

    private var active: TaskOnlineInspectionRefactorActivity? = null
    private lateinit var adapter: TaskOnlineInspectionGroupAdapter
    private var bean: TaskOnlineInspectionTableBean? = null
    private var isShowNotApply = false

    private var isShowRemit = false


    private var taskOnlineItemEditDialog: TaskOnlineItemEditDialog? = null

    //第一个项的id
    private var firstItemId = -1L


    private lateinit var itemList: ArrayList<TaskOnlineInspectionTableBean.Group>

    //添加图片权限
    private lateinit var onlineExaminationImageSourceList: ArrayList<String>


    //更新适配器项的图片
    fun updateAdapterItemImage(
        item: TaskOnlineInspectionTableBean.Item,
        groupPosition: Int,
        position: Int,
        deviceImg: DeviceImg
    ) {
        //其他项
        val otherItem: TaskOnlineInspectionTableBean.Item? =
            SpUtils.getObject(
                TASK_ONLINE_INSPECTION_OTHER_ITEM,
                TaskOnlineInspectionTableBean.Item::class.java
            )

        //如果是其他项，图片容器就不是项的图片集合
        if (otherItem != null && (item.name == otherItem.name)) {
            val resultImg = ArrayList<DeviceImg>()
            resultImg.add(deviceImg)
            // A null check_files falls back to a new list, so the first image of an item still
            // gets stored.
            val deviceImgList = otherItem.check_files ?: ArrayList()
            deviceImgList.addAll(resultImg)
            otherItem.check_files = deviceImgList
            //更新适配器相关项图片集合
            val itemTemp = adapter.data.getOrNull(groupPosition)
                ?.items?.getOrNull(position)
            // When the row at groupPosition/position is not the stored other item (its id or name
            // differs, or the row is missing), the image goes into the persisted copy instead.
            // That copy is saved back and its dialog is reopened with -1 and the current count of
            // other-group items.
            if (itemTemp == null || itemTemp.id != otherItem.id || itemTemp.name != otherItem.name) {
                SpUtils.saveObject(TASK_ONLINE_INSPECTION_OTHER_ITEM, otherItem)
                var itemCount = 0
                bean?.groups?.forEach { groups ->
                    if (groups.id == TaskConstant.TASK_ONLINE_INSPECTION_OTHER_ITEM_ID) {
                        itemCount = groups.items?.size ?: 0
                    }
                }
                showTableOtherItemDialog(-1, itemCount)
            } else {
                val resultImageList = ArrayList<DeviceImg>()
                resultImageList.add(deviceImg)
                // This branch only acts when the item carries the other-item id. For any other id
                // the image is not applied here.
                if (item.id == TaskConstant.TASK_ONLINE_INSPECTION_OTHER_ITEM_ID) {
                    val deviceImgList = adapter.data.getOrNull(groupPosition)
                        ?.items?.getOrNull(position)
                        ?.check_files ?: ArrayList()
                    deviceImgList.addAll(resultImageList)
                    adapter.data.getOrNull(groupPosition)
                        ?.items?.getOrNull(position)?.check_files = deviceImgList
                    adapter.notifyDataSetChanged()
                    // Refilled from adapter.data after the change, so itemList keeps matching the
                    // adapter's group order.
                    itemList.clear()
                    itemList.addAll(adapter.data)
                    //同步bean中其他项的完成状态
                    bean?.let { tableBean ->
                        tableBean.groups.forEach { groups ->
                            groups.items.forEach { beanItem ->
                                if (beanItem.id == TaskConstant.TASK_ONLINE_INSPECTION_OTHER_ITEM_ID && beanItem.name == item.name) {
                                    // A comment or at least one image marks the item completed,
                                    // with upload_file_ng set to 2. With neither, the item keeps
                                    // its previous status.
                                    if (item.comments.isNotEmpty()) {
                                        item.isCompleted = true
                                        item.upload_file_ng = 2
                                    } else if (item.check_files.isNotEmpty()) {
                                        item.isCompleted = true
                                        item.upload_file_ng = 2
                                    }
                                    // Copied onto every bean entry that shares the other-item id
                                    // and name, and onto the adapter row, so the bean, the list
                                    // and the score agree.
                                    beanItem.isCompleted = item.isCompleted
                                    beanItem.upload_file_ng = item.upload_file_ng
                                    adapter.data.getOrNull(groupPosition)?.items?.getOrNull(position)
                                        ?.isCompleted = item.isCompleted
                                }
                            }
                        }
                        // The score is recalculated only after the bean has been updated, because
                        // it is read from the new completion flags.
                        calculateScore()
                    }
                }
            }
        } else {
            //更新适配器相关项图片集合
            val resultImageList = ArrayList<DeviceImg>()
            resultImageList.add(deviceImg)
            if (item.id == TaskConstant.TASK_ONLINE_INSPECTION_OTHER_ITEM_ID) {
                val deviceImgList = adapter.data.getOrNull(groupPosition)
                    ?.items?.getOrNull(position)
                    ?.check_files ?: ArrayList()
                deviceImgList.addAll(resultImageList)
                adapter.data.getOrNull(groupPosition)
                    ?.items?.getOrNull(position)?.check_files = deviceImgList
                adapter.notifyDataSetChanged()
                itemList.clear()
                itemList.addAll(adapter.data)
                //同步bean中其他项的完成状态
                bean?.let { tableBean ->
                    tableBean.groups.forEach { groups ->
                        groups.items.forEach { beanItem ->
                            if (beanItem.id == TaskConstant.TASK_ONLINE_INSPECTION_OTHER_ITEM_ID && beanItem.name == item.name) {
                                if (item.comments.isNotEmpty()) {
                                    item.isCompleted = true
                                    item.upload_file_ng = 2
                                } else if (item.check_files.isNotEmpty()) {
                                    item.isCompleted = true
                                    item.upload_file_ng = 2
                                }
                                beanItem.isCompleted = item.isCompleted
                                beanItem.upload_file_ng = item.upload_file_ng
                                adapter.data.getOrNull(groupPosition)?.items?.getOrNull(position)
                                    ?.isCompleted = item.isCompleted
                            }
                        }
                    }
                    calculateScore()
                    // Reached only when bean is non-null. A null bean falls through without
                    // recalculating the score.
                    return
                }
            } else {
                XLog.d("item============${item.name}" + "========itemId============${item.id}")
                bean?.let { tableBean ->
                    tableBean.groups.forEach { groupBean ->
                        XLog.d(
                            "groupPosition" +
                                    "===" + groupPosition + "==" + "pos=" + position
                        )
                        // The other-item group is skipped. Items in every remaining group whose id
                        // matches receive the image, so a shared id gets it more than once.
                        if (groupBean.id != TaskConstant.TASK_ONLINE_INSPECTION_OTHER_ITEM_ID) {
                            groupBean.items.forEach { itemBean ->
                                if (itemBean.id == item.id) {
                                    val deviceImgList = itemBean.check_files ?: ArrayList()
                                    deviceImgList.addAll(resultImageList)
                                    itemBean.check_files = deviceImgList
                                    // Completion is recomputed from the item's own data after the
                                    // image is appended.
                                    itemBean.isCompleted = itemBean.getCompletedStatus()
                                }
                            }
                        }
                    }
                    // The passed item gets the image as well, so the remark dialog opened next
                    // shows it.
                    val deviceImgList = item.check_files ?: ArrayList()
                    deviceImgList.addAll(resultImageList)
                    item.check_files = deviceImgList
                    showRemark(item, groupPosition, position)
                    calculateScore()
                    // Refreshes the whole group row at groupPosition, not a single item.
                    adapter.notifyItemChanged(groupPosition)
                }
            }

        }
    }

    private fun showRemark(
        item: TaskOnlineInspectionTableBean.Item,
        groupPosition: Int,
        position: Int
    ) {
        //展示备注弹窗
        //设置回调
        active?.let {
            // The settings only apply when the dialog instance already exists. With none, nothing
            // is set and nothing is shown.
            taskOnlineItemEditDialog?.apply {
                // check_files gets a fresh list, so images added in the dialog do not reach item's
                // list through a shared reference.
                val clone = item.clone() as TaskOnlineInspectionTableBean.Item
                clone.check_files = ArrayList()
                clone.check_files.addAll(item.check_files ?: ArrayList())
                setData(clone, position, groupPosition)
            }
            taskOnlineItemEditDialog?.setFirstItemId(firstItemId)
            taskOnlineItemEditDialog?.setMaxItemScore(item.getMaxItemScore())
            taskOnlineItemEditDialog?.setMinItemScore(item.getMinItemScore())
            taskOnlineItemEditDialog?.setShowNotApply(isShowNotApply)
            taskOnlineItemEditDialog?.setShowRemit(isShowRemit)
            taskOnlineItemEditDialog?.setCallback(object :
                TaskOnlineItemEditDialog.CallBack {
                override fun onAddImage(
                    itemDetail: TaskOnlineInspectionTableBean.Item,
                    gPosition: Int,
                    iPosition: Int
                ) {
                    // An empty source list means images may not be added, so a permission message
                    // is shown instead of the picker.
                    if (onlineExaminationImageSourceList.isNotEmpty()) {
                        showSelectImageDialog(itemDetail, gPosition, iPosition)
                    } else {
                        ToastUtil.toastMsg(
                            getString(
                                R.string.rectification_task_permission_info
                            )
                        )
                    }
                }

                override fun onDialogDestroy(itemDetail: TaskOnlineInspectionTableBean.Item) {
                    // Every way of leaving the dialog saves the current item first, so edits are
                    // kept before moving to another item.
                    saveCurrentItem(itemDetail)
                }

                override fun onPreviousClick(itemDetail: TaskOnlineInspectionTableBean.Item) {
                    saveCurrentItem(itemDetail)
                    showPreviousItem(itemDetail)
                }

                override fun onNextClick(itemDetail: TaskOnlineInspectionTableBean.Item) {
                    saveCurrentItem(itemDetail)
                    showNextItem(itemDetail)
                }

                // Dismissal can pass null, and then there is nothing to save.
                override fun onDismiss(itemDetail: TaskOnlineInspectionTableBean.Item?) {
                    if (itemDetail != null) {
                        saveCurrentItem(itemDetail)
                    }
                }

            })
        }
        // The dialog is shown only while the activity is attached.
        active?.supportFragmentManager?.let {
            taskOnlineItemEditDialog?.show(
                it, TASK_CHECK_ITEM_EDIT_DIALOG_TAG
            )
        }
    }

}
