package im.whale.isd.task.ui.activity

import android.view.View
import com.tencent.event.UIEventListener
import com.tellalor.base.utils.ToastUtil
import im.whale.isd.R
import im.whale.isd.common.base.BActivity
import im.whale.isd.common.track.WhalePage
import im.whale.isd.databinding.ActivityTaskOfflineInspectionReconsitutionBinding
import im.whale.isd.task.bean.TaskOnlineInspectionTableBean
import im.whale.isd.task.widget.TaskOfflineImageVideoSelectDialog
import im.whale.isd.task.widget.TaskOfflineItemEditDialog

@WhalePage(pageName = "task_onsite_inspection")
class TaskOfflineInspectionRefactorActivity :
    BActivity<ActivityTaskOfflineInspectionReconsitutionBinding>(), View.OnClickListener, UIEventListener {

    var bean: TaskOnlineInspectionTableBean? = null
    private var isShowNotApply = false
    private var isShowRemit = false
    private var taskTableItemDialog: TaskOfflineItemEditDialog? = null
    /**
     * Value 0 means no source has been chosen yet.
     */
    private var selectType = 0 //1|直拍 2|本地图片 3|本地视频
    private var offlineExaminationImageSourceList = ArrayList<String>()
    private var allItemsDetailList = ArrayList<TaskOnlineInspectionTableBean.ItemDetail>()
    /**
     * Passed to the dialog on every previous or next step.
     */
    private var firstItemDetailId = 0L

    //上一个
    private fun showPreviousItemDetail(itemDetail: TaskOnlineInspectionTableBean.ItemDetail) {
        if (allItemsDetailList.isNotEmpty()) {
            var previousPosition: Int = -1
            var previousGroupPosition: Int = -1
            var previousItemPosition: Int = -1
            //拿到当前的itemDetail的position
            var currentPosition = -1
            // Scans by id. If ids repeat, the last match wins. If the id is absent,
            // currentPosition stays -1 and the first-item branch below is taken.
            allItemsDetailList.forEachIndexed { index, tempItemDetails ->
                if (tempItemDetails.id == itemDetail.id) {
                    currentPosition = index
                }
            }
            val previousPositionTemp = currentPosition - 1
            if (previousPositionTemp >= 0) {
                val previousItemDetail = allItemsDetailList.getOrNull(previousPositionTemp)
                bean?.let {
                    // Maps the flat index back to group, item and detail positions in bean. Any
                    // position not found stays -1 and goes to setData as -1.
                    it.groups.forEachIndexed { groupIndex, itemGroups ->
                        itemGroups.items.forEachIndexed { itemIndex, itemInfoBean ->
                            itemInfoBean.details.forEachIndexed { itemDetailIndex, itemDetail ->
                                if (previousItemDetail != null &&
                                    itemDetail.id == previousItemDetail.id
                                ) { //这里id虽然相同，但是check_file_list 列表可能不同
                                    previousGroupPosition = groupIndex
                                    previousItemPosition = itemIndex
                                    previousPosition = itemDetailIndex
                                }
                            }
                        }
                    }
                }
                if (previousItemDetail != null) {
                    if (taskTableItemDialog != null) {
                        // The copy gets a new check_file_list holding the same entries. Adding or
                        // removing files in the dialog then leaves the list in allItemsDetailList
                        // unchanged.
                        val preItemDetail =
                            allItemsDetailList.getOrNull(previousPositionTemp)?.clone()
                                    as TaskOnlineInspectionTableBean.ItemDetail
                        preItemDetail.check_file_list = arrayListOf()
                        preItemDetail.check_file_list.addAll(previousItemDetail.check_file_list ?: arrayListOf())
                        preItemDetail.comments = previousItemDetail?.comments ?: ""
                        taskTableItemDialog?.setData(
                            preItemDetail,
                            previousPosition,
                            previousItemPosition,
                            previousGroupPosition
                        )
                    }
                    // The first id and both flags are applied again after every step. This runs
                    // even when the dialog was null and setData was skipped.
                    taskTableItemDialog?.setFirstItemDetail(firstItemDetailId)
                    taskTableItemDialog?.refreshData()
                    taskTableItemDialog?.setPreviousImage(true)
                    taskTableItemDialog?.setMaxItemScore(previousItemDetail.maxItemScore)
                    taskTableItemDialog?.setMinItemScore(previousItemDetail.minItemScore)
                    taskTableItemDialog?.setShowNotApply(isShowNotApply)
                    taskTableItemDialog?.setShowRemit(isShowRemit)
                }
            } else {
                // This branch also runs when the current detail is not in allItemsDetailList,
                // because -1 - 1 gives -2.
                ToastUtil.toastMsg(getString(R.string.task_center_item_detail_first))
                //第一条
                taskTableItemDialog?.setPreviousImage(false)
            }
            // Stepping back, or staying on the first item, always leaves a later item, so the next
            // arrow is re-enabled.
            taskTableItemDialog?.setNextImage(true)
        }
    }

    //下一个
    private fun showNextItemDetail(itemDetail: TaskOnlineInspectionTableBean.ItemDetail) {
        if (allItemsDetailList.isNotEmpty()) {
            var nextPosition: Int = -1
            var nextGroupPosition: Int = -1
            var nextItemPosition: Int = -1
            var currentPosition = -1
            allItemsDetailList.forEachIndexed { index, itemDetails ->
                if (itemDetails.id == itemDetail.id) {
                    currentPosition = index;
                }
            }
            val nextPositionTemp = currentPosition + 1
            // If the current id is absent, currentPosition is -1, so nextPositionTemp is 0 and the
            // dialog shows the first detail.
            if (nextPositionTemp < (allItemsDetailList.size)) {
                val nextItemDetail = allItemsDetailList.getOrNull(nextPositionTemp)
                bean?.let {
                    it.groups.forEachIndexed { groupIndex, itemGroups ->
                        itemGroups.items.forEachIndexed { itemIndex, itemInfoBean ->
                            itemInfoBean.details.forEachIndexed { itemDetailIndex, itemDetail ->
                                if (nextItemDetail != null && itemDetail.id == nextItemDetail.id) {
                                    nextGroupPosition = groupIndex
                                    nextItemPosition = itemIndex
                                    nextPosition = itemDetailIndex
                                }
                            }
                        }
                    }
                }
                if (nextItemDetail != null) {
                    if (taskTableItemDialog != null) {
                        val newItemDetail =
                            allItemsDetailList.getOrNull(nextPositionTemp)?.clone()
                                    as TaskOnlineInspectionTableBean.ItemDetail
                        newItemDetail.check_file_list = arrayListOf()
                        newItemDetail.check_file_list.addAll(nextItemDetail.check_file_list ?: arrayListOf())
                        newItemDetail.comments = nextItemDetail?.comments ?: ""
                        taskTableItemDialog?.setData(
                            newItemDetail,
                            nextPosition,
                            nextItemPosition,
                            nextGroupPosition
                        )
                    }
                    taskTableItemDialog?.setFirstItemDetail(firstItemDetailId)
                    taskTableItemDialog?.refreshData()
                    taskTableItemDialog?.setNextImage(true)
                    taskTableItemDialog?.setMaxItemScore(nextItemDetail.maxItemScore)
                    taskTableItemDialog?.setMinItemScore(nextItemDetail.minItemScore)
                    taskTableItemDialog?.setShowNotApply(isShowNotApply)
                    taskTableItemDialog?.setShowRemit(isShowRemit)
                }
            } else {
                ToastUtil.toastMsg(getString(R.string.task_center_item_detail_last))
                //最后一条
                taskTableItemDialog?.setNextImage(false)
            }
            // Moving forward, or staying on the last item, always leaves an earlier item, so the
            // previous arrow is re-enabled.
            taskTableItemDialog?.setPreviousImage(true)
        }
    }

    /**
     * 保存详情
     */
    private fun saveCurrentItemDetail(itemDetail: TaskOnlineInspectionTableBean.ItemDetail) {
        // Looks up positions in adapter.data, not in bean. If an id repeats, the last match wins.
        val data: List<TaskOnlineInspectionTableBean.Group> = adapter.data
        var selectItemId = 0L
        var selectGroupId = 0L
        var indexOfFirstGroup = -1
        var indexOfFirstItem = -1
        var indexOfFirstDetail = -1
        if (data.isNotEmpty()) {
            data.forEachIndexed { indexOfGroup, group ->
                group.items.forEachIndexed { indexOfItem, item ->
                    item.details.forEachIndexed { index, details ->
                        if (details.id == itemDetail.id) {
                            selectItemId = item.id;
                            selectGroupId = group.id;
                            indexOfFirstGroup = indexOfGroup;
                            indexOfFirstItem = indexOfItem
                            indexOfFirstDetail = index
                        }
                    }
                }
            }
        }
        var group = adapter.data.getOrNull(indexOfFirstGroup)
        var item = group?.items?.getOrNull(indexOfFirstItem)
        var details = item?.details?.getOrNull(indexOfFirstDetail)

        // Indices left at -1 make getOrNull return null, so an unknown id updates nothing.
        if (details != null && details.id == itemDetail.id) {
            updateItemInfo(itemDetail, indexOfFirstGroup, indexOfFirstItem, indexOfFirstDetail)
        }
        // Group is read again after the update. Focus moves only when a match was found; otherwise
        // both ids stay 0.
        group = adapter.data.getOrNull(indexOfFirstGroup)
        if (group != null) {
            setFocusId(selectItemId, selectGroupId)
        }
    }

    private var selectLocalType = 0 //1图片2视频
    private fun showImageVideoSelectDialog(
        itemDetail: TaskOnlineInspectionTableBean.ItemDetail,
        groupPosition: Int,
        itemPosition: Int
    ) {
        var imageCount = 0
        var videoCount = 0
        val checkFileList = itemDetail.check_file_list
        // Every entry whose file_type is not "image" counts as a video, null included. For
        // example, two "image" entries and one "video" entry give counts (2, 1).
        if (checkFileList?.isNotEmpty() == true) {
            for (info in checkFileList) {
                if (info.file_type == "image") {
                    imageCount++
                } else {
                    videoCount++
                }
            }
        }
        val taskOfflineImageVideoSelectDialog = TaskOfflineImageVideoSelectDialog()
        taskOfflineImageVideoSelectDialog.setImageAndVideoCount(imageCount, videoCount)
        taskOfflineImageVideoSelectDialog.setOfflineExaminationImageSourceList(
            offlineExaminationImageSourceList
        )
        taskOfflineImageVideoSelectDialog.setCallback(object :
            TaskOfflineImageVideoSelectDialog.Callback {
            // selectType is set before the permission request so the value for this source is
            // already in place when that request continues.
            override fun onLiTakePhoto() {
                selectType = 1
                //相机
                requestCameraPermissions(itemDetail, groupPosition, itemPosition)
                // dismissAllowingStateLoss does not throw if the activity has already saved its
                // state, for example while the permission or camera flow takes over.
                taskOfflineImageVideoSelectDialog.dismissAllowingStateLoss()
            }

            // Device images call selectImageFromDevice directly, without requestCameraPermissions,
            // and change neither selectType nor selectLocalType.
            override fun onLiDeviceImage() {
                //从设备中获取图片
                selectImageFromDevice()
                taskOfflineImageVideoSelectDialog.dismissAllowingStateLoss()
            }

            override fun onLiLocalImage() {
                selectType = 2
                selectLocalType = 1
                //直接从相册里取图片
                requestCameraPermissions(itemDetail, groupPosition, itemPosition)
                taskOfflineImageVideoSelectDialog.dismissAllowingStateLoss()
            }

            override fun onLiLocalVideo() {
                //直接从相册里取视频
                selectType = 3
                selectLocalType = 2
                requestCameraPermissions(itemDetail, groupPosition, itemPosition)
                taskOfflineImageVideoSelectDialog.dismissAllowingStateLoss()
            }

            override fun dismiss() {
            }

        })
        taskOfflineImageVideoSelectDialog.show(
            supportFragmentManager,
            "taskOfflineImageVideoSelectDialog"
        )
    }

}
