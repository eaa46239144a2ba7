package im.whale.isd.task.ui.fragment

import android.app.Activity
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import com.tellalor.base.utils.HandlerUtils
import com.tellalor.base.utils.MemoryCache
import im.whale.isd.common.base.BFragment
import im.whale.isd.common.bean.CaptureBean
import im.whale.isd.common.ui.activity.ImgBrowserActivity
import im.whale.isd.common.utils.XLog
import im.whale.isd.common.utils.getDp2px
import im.whale.isd.databinding.FragmentTaskOnlineInspectionTableBinding
import im.whale.isd.task.TaskConstant
import im.whale.isd.task.adapter.TaskItemInspectionTableHeadAdapter
import im.whale.isd.task.adapter.TaskOnlineInspectionGroupAdapter
import im.whale.isd.task.bean.TaskOnlineInspectionTableBean
import im.whale.isd.task.ui.activity.TaskOnlineInspectionRefactorActivity
import im.whale.isd.task.widget.TaskItemScorePopWindow
import im.whale.isd.task.widget.TaskOnlineImageVideoSelectDialog
import im.whale.isd.task.widget.TaskOnlineItemEditDialog
import im.whale.isd.task.widget.TaskOnlineTableOtherItemDialog

class TaskOnlineInspectionTableFragment : BFragment<FragmentTaskOnlineInspectionTableBinding>(),
    View.OnClickListener {


     /**
      * While this is null, every dialog, popup and image browser action here does nothing.
      */
     var active: TaskOnlineInspectionRefactorActivity? = null

    private var bean: TaskOnlineInspectionTableBean? = null

    lateinit var adapter: TaskOnlineInspectionGroupAdapter

    /**
     * 多个表需要存到数组里边进行存储
     */
    private val selectTableBeanList = ArrayList<TaskOnlineInspectionTableBean>()
    private val tableHeadBeanList = ArrayList<TaskOnlineInspectionTableBean>()
    private var taskOnlineItemEditDialog: TaskOnlineItemEditDialog?=null
    private var taskTableOtherItemDialog: TaskOnlineTableOtherItemDialog?=null
    private var commonSelectImageDialog: TaskOnlineImageVideoSelectDialog?=null
    /**
     * 用于根据ID匹配
     */
    private val tableList = ArrayList<TaskOnlineInspectionTableBean>()

    private var taskItemInspectionTableHeadAdapter: TaskItemInspectionTableHeadAdapter? = null
    /**
     * Both indexes are -1 when the group adapter shows bean.groups unfiltered. deleteItemImage
     * relies on this to pick which list the positions refer to.
     */
    private var inspectionIndex = -1
    private var filtrateIndex = -1
    private var isEvaluation = false
    private var selectTableType = 0

    private val onlineExaminationImageSourceList = ArrayList<String>()

    private fun showUnQualifiedItemScorePopWindow(
        view: ConstraintLayout,
        itemDetail: TaskOnlineInspectionTableBean.Item,
        grade: Int,
        isQualified: Boolean,
        itemPosition: Int,
        groupPosition: Int
    ) {
        active?.let {
            val taskItemScorePopWindow = TaskItemScorePopWindow(it)
            taskItemScorePopWindow.setCallback(ScorePopWindowCallback(itemDetail, this,groupPosition, itemPosition, grade, taskItemScorePopWindow,isQualified))
            val score: Any? = if (grade == itemDetail.grade) itemDetail.score else null
            taskItemScorePopWindow.setItemDetailScore(
                itemDetail.maxItemScore,
                itemDetail.minItemScore,
                null,
                2
            )
            // The negative y offset lifts the popup 60dp above the usual just-below-anchor spot,
            // so it overlaps the tapped row.
            taskItemScorePopWindow.showAsDropDown(
                view, 0, -getDp2px(60)
            )
        }
    }

    /**
     * 查看[item]的标准图片
     */
    private fun itemStandardImage(item: TaskOnlineInspectionTableBean.Item) {
        if (null != item.standard_files && item.standard_files.size > 0) {
            active?.let {
                if (null != item.standard_files && item.standard_files.size > 0) {
                    val imgUrls = ArrayList<String>()

                    imgUrls.addAll(item.standard_files)
                    ImgBrowserActivity.startActivity(
                        it,
                        ImgBrowserActivity.imgUrlsToCaptureBeans(imgUrls),
                        0,
                        false
                    )
                }
            }
        }
    }

    /**
     * 删除点击[item]的已拍照图片
     */
    private fun deleteItemImage(
        item: TaskOnlineInspectionTableBean.Item,
        groupPosition: Int,
        itemPosition: Int,
        deleteImagePosition: Int
    ) {
        XLog.d("deleteItemImage===group=$groupPosition==itemposition==$itemPosition===delete=$deleteImagePosition")
        // When both indexes are -1, the positions index straight into bean.groups. Otherwise they
        // index into adapter.data, and the change is then copied back into bean.
        if (inspectionIndex == -1 && filtrateIndex == -1) {
            bean?.groups?.let { itemGroups ->
                val itemGroupBean: TaskOnlineInspectionTableBean.Group? = itemGroups.getOrNull(groupPosition)
                itemGroupBean?.let { itemGroup ->
                    val itemDetail: TaskOnlineInspectionTableBean.Item? = itemGroup.items?.getOrNull(itemPosition)
                    itemDetail?.let { detail ->
                        if (!detail.check_files.isNullOrEmpty()) {
                            // An out-of-range delete position is ignored rather than thrown.
                            if (deleteImagePosition < detail.check_files.size) {
                                detail.check_files.removeAt(deleteImagePosition)
                            }
                        }
                    }
                }
            }
        } else {
            val itemGroup = adapter.data.getOrNull(groupPosition)
            itemGroup?.let {

                val itemDetail: TaskOnlineInspectionTableBean.Item? = itemGroup.items?.getOrNull(itemPosition)
                itemDetail?.let { detail ->
                    if (!detail.check_files.isNullOrEmpty()) {
                        detail.check_files.removeAt(deleteImagePosition)
                        /**
                         * 同步更新[bean]中相同条目的图片
                        */
                        bean?.groups?.let { itemGroups ->
                            for (groups: TaskOnlineInspectionTableBean.Group? in itemGroups) {
                                if (null != groups) {
                                    groups.items?.let { items ->
                                        for (bean in items) {
                                            if (detail.id == TaskConstant.TASK_ONLINE_INSPECTION_OTHER_ITEM_ID && detail.name == bean.name) {
                                                bean.check_files = detail.check_files
                                            } else {
                                                if (detail.id == bean.id) {
                                                    bean.check_files = detail.check_files
                                                }
                                            }
                                        }
                                    }
                                }

                            }
                        }

                    }
                }


            }

        }
        bean?.groups?.getOrNull(groupPosition)?.items?.getOrNull(itemPosition)?.let {
            it.completedStatus
        }
        // The score is recalculated before the group row is redrawn, so the row shows the score
        // after the image is removed.
        calculateScore()
        adapter.notifyItemChanged(groupPosition)
    }

    /**
     * 预览点击[item]的已拍照图片
     */
    private fun itemPreviewImage(
        item: TaskOnlineInspectionTableBean.Item,
        itemPosition: Int,
        previewPosition: Int,
        isLastGradeFail: Boolean
    ) {
        if (isLastGradeFail) {
            if (null != item.last_fail_check_files && item.last_fail_check_files.size > 0) {
                val captureBeans = ArrayList<CaptureBean>()
                for (check_file in item.last_fail_check_files) {
                    val captureBean = CaptureBean()
                    captureBean.url = check_file.file
                    captureBean.type = check_file.file_type
                    captureBeans.add(captureBean)
                }
                active?.let {
                    ImgBrowserActivity.startActivity(
                        context as Activity,
                        captureBeans,
                        previewPosition,
                        false
                    )
                }
            }
        } else {
            if (null != item.check_files && item.check_files.size > 0) {
                active?.let {
                    val list = ArrayList<CaptureBean>()
                    for (check_file in item.check_files) {
                        list.add(check_file.transformToCaptureImageBean())
                    }
                    ImgBrowserActivity.startActivity(
                        context as Activity,
                        list,
                        previewPosition,
                        false
                    )
                }
            }
        }
    }


    private fun showSelectImageDialog(item: TaskOnlineInspectionTableBean.Item, groupPosition: Int, position: Int) {
        var imageCount = 0
        var fileCount = 0
        if (null != item.check_files) {
            // Anything whose file_type is not exactly "image" counts as a file, so the dialog can
            // limit images and other media separately.
            for (img in item.check_files) {
                if (img.file_type == "image") {
                    imageCount++;
                } else {
                    fileCount++;
                }
            }
        }
        commonSelectImageDialog = TaskOnlineImageVideoSelectDialog()
        commonSelectImageDialog?.setImageAndVideoCount(imageCount, fileCount)
        commonSelectImageDialog?.setOnlineExaminationImageSourceList(onlineExaminationImageSourceList)
        commonSelectImageDialog?.setCallback(object : TaskOnlineImageVideoSelectDialog.Callback {
            override fun onLiLocalImageClick() {
                active?.run {
                    setLocalImageState(1)
                    // Local picking gets a deep copy of the item, while screenshot, history and
                    // record get the live item.
                    val itemBean = item.deepCopy(item)
                    requestPermissionsAndChoosePhotos(itemBean, groupPosition, position)
                }
            }


            /**
             * 显示截屏页面
             * */
            override fun onScreenshotClick() {
                active?.run {
                    // Repeated quick taps are dropped so only one screenshot screen opens.
                    if (!isFastClick()) {
                        screenShotImage(item, groupPosition, position)
                    }
                }
            }

            override fun onLiDeviceImageClick() {
                active?.run {
                    selectImageHistoricalRecord(item, groupPosition, position)
                }
            }

            override fun onRecordClick() {
                // The edit dialog that is open depends on whether this is the "other item", and
                // that one is dismissed before recording starts.
                if (item.id == TaskConstant.TASK_ONLINE_INSPECTION_OTHER_ITEM_ID) {
                    taskTableOtherItemDialog?.dismissAllowingStateLoss()
                } else {
                    taskOnlineItemEditDialog?.dismissAllowingStateLoss()
                }
                active?.run {
                    setBottomSheetBehavior()
                    startVideoRecord(item, groupPosition, position)
                }
            }

            override fun dismiss() {
            }
        })

        active?.supportFragmentManager?.let {
            commonSelectImageDialog?.show(it, "common_select_image_dialog")
        }

    }

    fun setData(tableBean: TaskOnlineInspectionTableBean, selectType: Int, isEvaluation: Boolean ,finishTableList:ArrayList<Long>) {
        bean = tableBean
        getAllItemsDetailList(tableBean)
        selectTableType = selectType
        this.isEvaluation = isEvaluation
        // 用于设置选中的展示的数据源

        // selectType为1的时候展示多个表头的数据源

        if (selectType == 1) {
            // The cached table list is consumed once. It is reset to an empty list right away, so
            // a later call with selectType 1 sees no tables and leaves both lists unchanged.
            val selectTableBeans = MemoryCache.getInstance()
                .getObj("task_online_refactor_tables") as ArrayList<TaskOnlineInspectionTableBean>

            MemoryCache.getInstance().set("task_online_refactor_tables", ArrayList<TaskOnlineInspectionTableBean>())

            if (selectTableBeans.size > 0) {
                selectTableBeanList.clear()
                tableHeadBeanList.clear()
                selectTableBeanList.addAll(selectTableBeans)

                if (selectTableBeanList.isNotEmpty()) {
                    for (it in selectTableBeanList) {
                        it.isTableSelect = false
                        val currentBean = bean
                        if (currentBean != null && it.id == currentBean.id) {
                            // With a single table, nothing is highlighted. With several, only the
                            // table whose id matches bean is marked selected.
                            it.isTableSelect = selectTableBeanList.size != 1
                        }
                    }
                    tableHeadBeanList.addAll(selectTableBeanList)
                } else {
                    bean.let {
                        it?.isTableSelect = false
                    }
                    bean?.let {
                        tableHeadBeanList.add(it)
                    }
                }
                taskItemInspectionTableHeadAdapter?.setList(tableHeadBeanList)
            }
        } else {
            selectTableBeanList.clear()
            // bean was assigned from tableBean above, so it is non-null here. The header list is
            // filled only when empty, so an existing header list is kept.
            selectTableBeanList.add(bean!!)
            if (tableHeadBeanList.isEmpty()) {
                bean?.let {
                    tableHeadBeanList.add(it)
                    taskItemInspectionTableHeadAdapter?.setList(tableHeadBeanList)
                }
            }


        }
        val list = ArrayList<TaskOnlineInspectionTableBean>()
        // Finished tables are dropped from the selection. For example, with ids 1, 2, 3 and
        // finished [2], the selection becomes 1, 3. If every table is finished, the list stays
        // empty and the selection is kept unchanged.
        if (finishTableList.isNotEmpty()) {
            selectTableBeanList.forEach{
                if (!finishTableList.contains(it.id))
                    list.add(it)
            }
        }
        if (list.isNotEmpty()){
            selectTableBeanList.clear()
            selectTableBeanList.addAll(list)
        }
        XLog.d("refreshSubmitFragment==6==" + selectTableBeanList.size)
        // addData is posted to the main handler with a 10 ms delay, so it runs after setData has
        // returned.
        HandlerUtils.getMainHandler().postDelayed({
            addData()
        }, 10)

    }


    /**
     * 更新[tableList]
     */
    fun updateTable(bean: TaskOnlineInspectionTableBean) {
        // Only an entry with a matching id is replaced. A bean with a new id is added only when
        // the list is empty, and is otherwise dropped.
        if (tableList.isNotEmpty()) {
            tableList.forEachIndexed { index, it ->
                if (it.id == bean.id) {
                    tableList[index] = bean
                }
            }
        } else {
            tableList.add(bean)
        }
    }


    /**
     * 更新选中的表并进入检查
     */
    fun updateSelectTableBeanList(selectList: ArrayList<TaskOnlineInspectionTableBean>) {
        // tableList is always cleared. An empty selectList leaves selectTableBeanList as it was
        // but passes an empty tableList on to inspection.
        tableList.clear()
        if (selectList.isNotEmpty()) {
            selectTableBeanList.clear()
            selectTableBeanList.addAll(selectList)
            tableList.addAll(selectList)
        }

        getTableList()
        enterIntoTaskInspection(tableList, false)
        XLog.d("refreshSubmitFragment==8==" + selectTableBeanList.size)


    }

    /**
     * 更新表头数据并选中当前表
     */
    fun updateHeadAdaptData(list: ArrayList<TaskOnlineInspectionTableBean>) {
        XLog.d("refreshSubmitFragment==9==" + selectTableBeanList.size)
        tableHeadBeanList.clear()
        tableHeadBeanList.addAll(list)
        taskItemInspectionTableHeadAdapter?.setList(tableHeadBeanList)
        bean?.let { tableBean ->
            if (tableHeadBeanList.size > 1) {
                taskItemInspectionTableHeadAdapter?.data?.let {
                    for (index in it.indices) {
                        val tableTitleBean = it[index]
                        tableTitleBean.isTableSelect = false
                        if (tableBean.id == tableTitleBean.id) {
                            tableTitleBean.isTableSelect = true
                            binding.rvTableTitle.smoothScrollToPosition(index)
                        }
                    }
                }
            }
        }
    }

    fun getTableList() : ArrayList<TaskOnlineInspectionTableBean> {
        return tableList
    }
}
